/*
 * Lists article entries from ShowListRsBean responses, each row with picture, title and abstract,
 * and opens a row's link in WebViewActivity when its border is tapped. The first row is special:
 * its border container is emptied and left without a click handler. An emptied row would be blank
 * at any other position, so getView checks a recycled row's container and inflates a fresh row
 * when that container has no children. Data arrives through setObjects, addObjects, removeObject
 * and clearObjects, and each of these notifies the attached view.
 */
package com.allevo.shellriders.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.bean.responsebean.ShowListRsBean;
import com.allevo.shellriders.pub_activity.WebViewActivity;
import com.allevo.shellriders.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShowListAdapter extends BaseAdapter {
    private static LinearLayout carHeadImage;
    private Context context;
    private LayoutInflater layoutInflater;

    private List<ShowListRsBean.ResponseBean> objects = new ArrayList<ShowListRsBean.ResponseBean>();
    /**
     * Passed to WebViewActivity as the page title for every row opened from this list.
     */
    private final String currentTitleType;

    public ShowListAdapter(Context context, String currentTitleType) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.currentTitleType = currentTitleType;
    }

    /**
     * Keeps the caller's list itself, so later additions and removals change that same list.
     */
    public void setObjects(List<ShowListRsBean.ResponseBean> objects) {
        this.objects = objects;
        notifyDataSetInvalidated();
    }

    public void addObjects(List<ShowListRsBean.ResponseBean> objects) {
        this.objects.addAll(objects);
        notifyDataSetChanged();
    }

    public void removeObject(int position) {
        this.objects.remove(position);
        notifyDataSetChanged();
    }

    public void clearObjects() {
        this.objects.clear();
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return this.objects.size();
    }

    @Override
    public ShowListRsBean.ResponseBean getItem(int position) {
        return this.objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row whose border container has no children was emptied for row 0, so it is
        // dropped and a new row is inflated. For example, the row used for position 0 scrolls off
        // and is offered back for position 9: its child count is 0, so position 9 gets a fresh
        // layout instead of a blank one.
        if (convertView == null || ((ViewHolder) convertView.getTag()).carInfoItemBorder.getChildCount() == 0) {
            convertView = layoutInflater.inflate(R.layout.layout_carfriendslist, null);
            convertView.setTag(new ViewHolder(convertView));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(final ShowListRsBean.ResponseBean object, ViewHolder holder,
                                 final int position) {
        // Any exception from picture loading is swallowed, so a failed picture does not stop the
        // text from being bound.
        try {
            Utils.loadPic(object.getPicture(), holder.imgIcon);
        } catch (Exception e) {
        }

        holder.txtTitle.setText(object.getTitle());
        holder.txtDes.setText(object.getAbstracts());
        // The first row has its border container emptied and loses any click handler a reused
        // row brought. Every other row opens its link.
        if (position == 0) {
            holder.carInfoItemBorder.removeAllViews();
            holder.carInfoItemBorder.setOnClickListener(null);
        } else {
            // The link comes from the object captured when this row was bound, and the title comes
            // from the adapter's fixed type.
            holder.carInfoItemBorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowListRsBean.ResponseBean item = getItem(position);
                    Intent intent = new Intent(context,
                            WebViewActivity.class);
                    intent.putExtra("url",object.getLink());
                    intent.putExtra("title", currentTitleType);
                    context.startActivity(intent);
                }
            });
        }
    }

    static class ViewHolder {
        private ImageView imgIcon;
        private TextView txtTitle;
        private TextView txtDes;
        private ImageView imgSplide;
        private LinearLayout carInfoItemBorder;

        public ViewHolder(View view) {
            imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtDes = (TextView) view.findViewById(R.id.txtDes);
            imgSplide = (ImageView) view.findViewById(R.id.imgSplide);
            carInfoItemBorder = (LinearLayout) view
                    .findViewById(R.id.carInfoItemBorder);
        }
    }
}
