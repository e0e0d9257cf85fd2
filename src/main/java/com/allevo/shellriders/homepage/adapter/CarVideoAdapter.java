/*
 * Feeds a list view with car video rows: callers replace or extend the backing list through the
 * mutator methods, and each one notifies observers so the list redraws. getView reuses recycled
 * row views and caches their child lookups in a ViewHolder stored as the view's tag.
 * initializeViews then binds one CarVideoRsBean to those children. Tapping a row's play area opens
 * CarVideoDetailsActivity and passes the item's fields to it as intent extras.
 */
package com.allevo.shellriders.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.CarVideoDetailsActivity;
import com.allevo.shellriders.homepage.bean.responsebean.CarVideoRsBean;
import com.allevo.shellriders.tools.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车视频适配器
 */
public class CarVideoAdapter extends BaseAdapter {


    /**
     * Backing list. It starts empty, so getCount returns 0 before any setObjects call. setObjects
     * replaces this reference with the caller's list, so later addObjects, removeObject and
     * clearObjects calls change that caller-owned list.
     */
    private List<CarVideoRsBean> objects = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;


    public CarVideoAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in a new list and signals invalidation, which tells the attached view to drop its
     * current data rather than just refresh it. Passing null makes the next getCount call throw.
     */
    public void setObjects(List<CarVideoRsBean> objects) {
        this.objects = objects;
        notifyDataSetInvalidated();
    }

    /**
     * Appends in order to whatever list is current. After setObjects, that is the list the caller
     * passed in.
     */
    public void addObjects(List<CarVideoRsBean> objects) {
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
    public CarVideoRsBean getItem(int position) {
        return objects.get(position);
    }

    /**
     * The position is used as the id, so a row's id shifts when items before it are removed or
     * inserted.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row only when no recycled view is offered. Otherwise it reuses the holder
     * saved in the tag, so findViewById runs once per row view rather than on every scroll.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_car_video, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    /**
     * Holds the child views of one inflated row. It is created once per row and kept as that row's
     * tag.
     */
    class ViewHolder {
        FrameLayout fl_carvideo_play;
        ImageView iv_carvideo_bg;
        TextView tv_carvideo_title;
        TextView tv_carvideo_playnum;
        TextView tv_carvideo_comments;
        TextView tv_carvideo_times;

        public ViewHolder(View view) {
            fl_carvideo_play = (FrameLayout) view.findViewById(R.id.fl_carvideo_play);
            iv_carvideo_bg = (ImageView) view.findViewById(R.id.iv_carvideo_bg);
            tv_carvideo_title = (TextView) view.findViewById(R.id.tv_carvideo_title);
            tv_carvideo_playnum = (TextView) view.findViewById(R.id.tv_carvideo_playnum);
            tv_carvideo_comments = (TextView) view.findViewById(R.id.tv_carvideo_comments);
            tv_carvideo_times = (TextView) view.findViewById(R.id.tv_carvideo_times);
        }
    }

    /**
     * Sets every field and replaces the click listener on each call, because a recycled row still
     * carries the previous item's values and listener.
     */
    private void initializeViews(final CarVideoRsBean object, ViewHolder holder, int position) {
        // Any exception from image loading is swallowed, so the text fields and the click handler
        // are still bound.
        try {
            Utils.loadPic(object.getThumbs(), holder.iv_carvideo_bg);
        } catch (Exception e) {
        }
        holder.tv_carvideo_title.setText(object.getTitle());
        // Counts get a fixed suffix; for example, hits 120 becomes "120播放" and comment 5 becomes
        // "5评论".
        holder.tv_carvideo_playnum.setText(object.getHits() + "播放");
        holder.tv_carvideo_comments.setText(object.getComment() + "评论");
        holder.tv_carvideo_times.setText(object.getAdd_time());

        // The listener captures the final bean, so a tap sends the item that was last bound to
        // this row.
        holder.fl_carvideo_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CarVideoDetailsActivity.class);
                intent.putExtra("summary", object.getSummary());
                intent.putExtra("title", object.getTitle());
                intent.putExtra("hits", object.getHits());
                intent.putExtra("add_time", object.getAdd_time());
                intent.putExtra("thumbs", object.getThumbs());
                intent.putExtra("id", object.getId());
                intent.putExtra("contents", object.getContents());
                intent.putExtra("share_url", object.getShare_url());
                intent.putExtra("comment", object.getComment());
                intent.putExtra("likecount", object.getLikecount());
                intent.putExtra("is_like", object.getIs_like());
                context.startActivity(intent);
            }
        });
    }

}
