/*
 * Adapts a list of home-page article beans for a list widget, showing each row's thumbnail, title
 * and summary. The constructor stores the caller's list reference, not a copy, so the caller
 * changes that same list and then calls notifyDataSetChanged; getCount and getView read it at draw
 * time. Rows are recycled through a holder kept in each view's tag.
 */
package com.allevo.shellriders.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.bean.responsebean.ShowHomeArticleBean;
import com.allevo.shellriders.tools.Utils;

import java.util.ArrayList;

/**
 * 首页文章列表：缩略图、标题、摘要。列表由调用者持有并刷新(notifyDataSetChanged)。
 */
public class ShowHomeArticalAdapter extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    /**
     * Shared with the caller: a null list makes getCount throw, and items added without
     * notifyDataSetChanged leave the widget out of step with getCount.
     */
    private final ArrayList<ShowHomeArticleBean> list;

    public ShowHomeArticalAdapter(Context context, ArrayList<ShowHomeArticleBean> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ShowHomeArticleBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items are inserted before
        // it or the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its three
        // child views are cached in a holder tag; later binds then skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_home_article, parent, false);
            holder = new ArticleHolder();
            holder.imgThumbs = (ImageView) convertView.findViewById(R.id.img_home_article);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txt_home_article_title);
            holder.txtSummary = (TextView) convertView.findViewById(R.id.txt_home_article_summary);
            convertView.setTag(holder);
        } else {
            // Recycled rows come from the branch above, so the tag holds an ArticleHolder.
            holder = (ArticleHolder) convertView.getTag();
        }
        ShowHomeArticleBean bean = list.get(position);
        holder.txtTitle.setText(bean.getTitle());
        holder.txtSummary.setText(bean.getSummary());
        // Every field is rebound on each call, so a recycled row's title and summary are
        // overwritten with this item's text; loading the image is left to Utils.loadPic.
        Utils.loadPic(bean.getThumbs(), holder.imgThumbs);
        return convertView;
    }

    private static class ArticleHolder {
        ImageView imgThumbs;
        TextView txtTitle;
        TextView txtSummary;
    }
}
