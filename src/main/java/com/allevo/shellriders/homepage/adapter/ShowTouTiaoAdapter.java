/*
 * Lists articles as WenzhangListBean rows showing thumbnail, title, summary, hit count and comment
 * count, with a banner image visible only on the first row. Tapping a row opens WebViewActivity on
 * an article URL built from the item's id and the current account's phone number, and also passes
 * the title type, thumbnail, id and share URL. Rows are inflated once and reused through a
 * ViewHolder kept in the view's tag. Callers change the data through setObjects, addObjects,
 * removeObject and clearObjects, and each of these notifies the attached view.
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
import com.allevo.shellriders.pub_activity.WebViewActivity;
import com.allevo.shellriders.pub_activity.bean.WenzhangListBean;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.UrlConfig;
import com.allevo.shellriders.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShowTouTiaoAdapter extends BaseAdapter {
    private static LinearLayout carHeadImage;
    private Context context;
    private LayoutInflater layoutInflater;

    private List<WenzhangListBean> objects = new ArrayList<WenzhangListBean>();
    private final String currentTitleType;

    public ShowTouTiaoAdapter(Context context, String currentTitleType) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.currentTitleType = currentTitleType;
    }

    /**
     * Stores the caller's list itself, so later add, remove and clear calls change that same list.
     */
    public void setObjects(List<WenzhangListBean> objects) {
        this.objects = objects;
        notifyDataSetInvalidated();
    }

    public void addObjects(List<WenzhangListBean> objects) {
        this.objects.addAll(objects);
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..getCount()-1, or List.remove throws IndexOutOfBoundsException.
     */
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
    public WenzhangListBean getItem(int position) {
        return this.objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShowTouTiaoAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_carfriendslist, null);
            convertView.setTag(new ShowTouTiaoAdapter.ViewHolder(convertView));
        } else {
            holder = (ShowTouTiaoAdapter.ViewHolder) convertView.getTag();
        }
        initializeViews(getItem(position), (ShowTouTiaoAdapter.ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(final WenzhangListBean object, ViewHolder holder, final int position) {
        try {
            Utils.loadPic(object.getThumbs(), holder.imgIcon);
        } catch (Exception e) {
        }
        // Visibility is set in both branches because a recycled row may come from position 0 with
        // the banner showing, or go to position 0 with the banner hidden.
        if (position == 0) {
            holder.imgBanner.setVisibility(View.VISIBLE);
        } else {
            holder.imgBanner.setVisibility(View.GONE);
        }
        // Having a listener makes the banner clickable, so taps on it are consumed there and do
        // nothing.
        holder.imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.txtTitle.setText(object.getTitle());
        holder.txtDes.setText(object.getSummary());
        holder.tv_cartopnews_look.setText(object.getHits());

        holder.tv_cartopnews_mesg.setText(object.getComment());
        // A fresh listener replaces any listener left on the recycled row, tying it to this row's
        // position.
        holder.carInfoItemBorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the row's position at tap time, so the list must still hold an
                // entry there.
                WenzhangListBean item = getItem(position);
                Intent intent = new Intent(context,
                        WebViewActivity.class);
                // The URL is the configured base, then the id, then the memberName parameter; for
                // example, id 42 gives base + "42&memberName=" + the phone number.
                intent.putExtra("url", UrlConfig.WEN_ZHANG_WEB_URL + item.getId() + "&memberName=" + MyAccountManagerUtil.getPhoneNumber());
                intent.putExtra("title", currentTitleType);
                intent.putExtra("thumbs",item.getThumbs());
                intent.putExtra("id", item.getId());
                intent.putExtra("share_url",item.getShare_url());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds each row's child views, found once when the row is inflated.
     */
    static class ViewHolder {
        private ImageView imgIcon;
        private ImageView imgBanner;
        private TextView txtTitle;
        private TextView txtDes;
        private TextView tv_cartopnews_look;
        private TextView tv_cartopnews_mesg;
        private ImageView imgSplide;
        private LinearLayout carInfoItemBorder;

        public ViewHolder(View view) {
            imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
            imgBanner = (ImageView) view.findViewById(R.id.iv_banner);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtDes = (TextView) view.findViewById(R.id.txtDes);
            tv_cartopnews_look = (TextView) view.findViewById(R.id.tv_cartopnews_look);
            tv_cartopnews_mesg = (TextView) view.findViewById(R.id.tv_cartopnews_mesg);
            imgSplide = (ImageView) view.findViewById(R.id.imgSplide);
            carInfoItemBorder = (LinearLayout) view
                    .findViewById(R.id.carInfoItemBorder);
        }
    }
}
