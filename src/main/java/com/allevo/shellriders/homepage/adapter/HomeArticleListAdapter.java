/*
 * Binds home-page articles (ShowListRsBean.ResponseBean) to layout_showlist rows that show a
 * picture, a title and an abstract. The title type fixed at construction never appears in the
 * rows. It is only forwarded, with the tapped article's link, to WebViewActivity as the "title"
 * extra, so every article opened from one adapter carries the same title. Rows are recycled
 * through a ViewHolder tag, and the list mutators notify observers after changing the backing
 * list.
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
import com.allevo.shellriders.homepage.bean.responsebean.ShowListRsBean.ResponseBean;
import com.allevo.shellriders.pub_activity.WebViewActivity;
import com.allevo.shellriders.tools.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 内容：首页文章列表Adapter，点击条目在网页中打开文章
 *
 *
 */
public class HomeArticleListAdapter extends BaseAdapter {

    /**
     * Starts empty. setObjects swaps in the caller's list, and addObjects, removeObject and
     * clearObjects then change that list in place.
     */
    private List<ResponseBean> objects = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Set once in the constructor and sent as the web page title on every tap, whatever article
     * was tapped.
     */
    private final String currentTitleType;

    public HomeArticleListAdapter(Context context ,String currentTitleType){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.currentTitleType= currentTitleType;
    }

    /**
     * Invalidation makes the view drop its old rows. A null list makes getCount throw.
     */
    public void setObjects(List<ResponseBean> objects) {
        this.objects = objects;
        notifyDataSetInvalidated();
    }

    /**
     * Appends in order to the current list.
     */
    public void addObjects(List<ResponseBean> objects) {
        this.objects.addAll(objects);
        notifyDataSetChanged();
    }

    /**
     * Removes by index. An index outside 0..getCount()-1 throws from the list.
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
        return objects.size();
    }

    @Override
    public ResponseBean getItem(int position) {
        return objects.get(position);
    }

    /**
     * The position doubles as the id, so ids shift after removals.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates only when no recycled view is offered. Otherwise it reuses the holder stored in the
     * tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_showlist, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    /**
     * Looks up the row's child views once, when the row is first inflated.
     */
    protected class ViewHolder {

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
            carInfoItemBorder = (LinearLayout) view.findViewById(R.id.carInfoItemBorder);
        }
    }

    /**
     * Sets every field and replaces the listener on each call, so a recycled row shows and opens
     * only the current article.
     */
    private void initializeViews(final ResponseBean object, ViewHolder holder, int position) {
        // Any exception from image loading is swallowed, so the title, abstract and click handler
        // are still bound.
        try {
            Utils.loadPic(object.getPicture(), holder.imgIcon);
        } catch (Exception e) {
        }
        holder.txtTitle.setText(object.getTitle());
        holder.txtDes.setText(object.getAbstracts());

        // The listener captures the final bean, so a tap opens the link of the article last bound
        // to this row.
        holder.carInfoItemBorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", object.getLink());
                intent.putExtra("title", currentTitleType);
                context.startActivity(intent);
            }
        });
    }

}
