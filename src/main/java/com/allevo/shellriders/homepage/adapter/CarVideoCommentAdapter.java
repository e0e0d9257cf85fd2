/*
 * Renders comment rows for a car video: each row has the author's avatar, name, text and time,
 * plus a nested list of replies. The list passed to the constructor is held by reference, and the
 * mutator methods change or replace it before notifying observers. getView binds one CommentBean
 * per row, reuses recycled views through the ViewHoler tag, and rebuilds the reply views from
 * scratch on every call. Tapping a row's reply button sends a local broadcast with action
 * "carvideo_reply_in_comment", carrying the comment id, the replied-to member id and a reply flag.
 */
package com.allevo.shellriders.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.pub_activity.bean.CommentBean;
import com.allevo.shellriders.tools.Utils;

import java.util.ArrayList;

public class CarVideoCommentAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Comment data shared with the caller. addObjects, removeObject and clearObjects change it in
     * place.
     */
    private ArrayList<CommentBean> list;
    private LayoutInflater inflater;
    private int index = 0;
    View[] views = null;
    private ArrayList<String> imgUrls;

    public CarVideoCommentAdapter(Context context, ArrayList<CommentBean> list) {
        mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }


    /**
     * Replaces the reference, so later changes the caller makes to the list it passed at
     * construction no longer reach this adapter.
     */
    public void setObjects(ArrayList<CommentBean> objects) {
        list = objects;
        notifyDataSetInvalidated();
    }

    public void addObjects(ArrayList<CommentBean> objects) {
        list.addAll(objects);
        notifyDataSetChanged();
    }

    public void removeObject(int position) {
        this.list.remove(position);
        notifyDataSetChanged();
    }

    public void clearObjects() {
        this.list.clear();
        notifyDataSetInvalidated();
    }

    /**
     * A null list from the constructor makes this throw.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CommentBean getItem(int postion) {

        return list.get(postion);
    }


    @Override
    public long getItemId(int id) {

        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoler holder = null;
        // Fetched before view setup so the reply listener below can capture it as a final local.
        final CommentBean commentBean = list.get(position);
        System.out.println("item position-----------" + position);
        if (convertView == null) {
            holder = new ViewHoler();
            convertView = inflater.inflate(R.layout.list, null);
            holder.commentName = (TextView) convertView
                    .findViewById(R.id.tv_comment_name);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.iv_icon_head);
            holder.tvPosition = (TextView) convertView
                    .findViewById(R.id.tv_position);
            // The position label is hidden once, at inflation. Recycled rows keep it hidden
            // because nothing here shows it again.
            holder.tvPosition.setVisibility(View.GONE);
            holder.tvContent = (TextView) convertView
                    .findViewById(R.id.tv_comment_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvReply = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoler) convertView.getTag();
        }

        Utils.loadPic(commentBean.getImgUrl(), holder.image);
        holder.commentName.setText(commentBean.getName());
        holder.tvContent.setText(commentBean.getContent());
        holder.tvTime.setText(commentBean.getTime());

        // The listener is replaced on every bind, so a recycled row reports the comment it now
        // shows, not the one it was inflated for.
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("carvideo_reply_in_comment");
                intent.putExtra("beid", commentBean.getId());
                // The flag is sent as the string "1" rather than a boolean, so it has to be read
                // back with getStringExtra.
                intent.putExtra("isreply", "1");
                intent.putExtra("replywho", commentBean.getMember_id());
                // LocalBroadcastManager delivers only within this app's process, to receivers
                // registered for this action.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        });


        // Clearing first is required. The container may belong to a recycled row and would
        // otherwise keep the previous comment's replies and add more below them.
        holder.layout.removeAllViews();
        // Compares the string total to "0"; a null total throws here. When the total is not "0",
        // the rows come from getReplys: for example, a total of "3" with two reply beans yields
        // two rows, and an empty list yields none.
        if (!list.get(position).getReplyTotalItems().equals("0")) {
            int replays = list.get(position).getReplys().size();
            if (replays > 0)
                for (int i = 0; i < replays; i++) {
                    // Each reply inflates a fresh view on every getView call, so reply views are
                    // never recycled.
                    View v = inflater.inflate(R.layout.layout_inflate, null);
                    TextView replyName = (TextView) v.findViewById(R.id.tv_reply_name);
                    TextView replyContent = (TextView) v.findViewById(R.id.tv_reply_content);

                    replyName.setText(getItem(position).getReplys().get(i).getReplyName());
                    replyContent.setText(getItem(position).getReplys().get(i).getContent());
                    holder.layout.addView(v);
                }
        }
        return convertView;
    }


    class ViewHoler {
        TextView commentName;
        TextView tvReply;
        TextView tvPosition;
        TextView tvContent;
        TextView tvTime;
        ImageView image;
        LinearLayout layout;
    }

}
