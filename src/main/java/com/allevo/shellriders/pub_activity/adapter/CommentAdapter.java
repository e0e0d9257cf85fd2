/*
 * Binds a list of CommentBean to rows of a ListView, keeping each row's child views in a ViewHoler
 * stored in the row's tag so recycled rows skip the lookups. Each bind fills avatar, name,
 * content, time and a seat label from the row position, then rebuilds the nested reply lines.
 * Tapping reply sends a local broadcast with action "reply_in_comment", carrying the comment id,
 * "1" as isreply and the commenter's member id, for any receiver registered with
 * LocalBroadcastManager.
 */
package com.allevo.shellriders.pub_activity.adapter;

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

public class CommentAdapter extends BaseAdapter {
	/**
	 * Held by reference rather than copied, so addObjects, removeObject and clearObjects also
	 * change the list the caller passed in.
	 */
	private ArrayList<CommentBean> list;
	private int index = 0;
	View[] views = null;
	private ArrayList<String> imgUrls;

	public CommentAdapter(Context context, ArrayList<CommentBean> list) {
		this.mContext = context;
		this.list = list;
		this.inflater = LayoutInflater.from(mContext);
	}

	private Context mContext;
	private LayoutInflater inflater;

	/**
	 * Swaps in a new list and invalidates, so the view rebuilds from the new data instead of
	 * assuming the old rows stay valid.
	 */
	public void setObjects(ArrayList<CommentBean> bean) {
		list = bean;
		this.notifyDataSetInvalidated();
	}

	public void addObjects(ArrayList<CommentBean> bean) {
		list.addAll(bean);
		this.notifyDataSetChanged();
	}

	public void removeObject(int position) {
		list.remove(position);
		this.notifyDataSetChanged();
	}

	public void clearObjects() {
		list.clear();
		this.notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CommentBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids shift after removeObject.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CommentBean commentBean = list.get(position);
		System.out.println("item position-----------" + position);
		ViewHoler viewHoler;
		if (convertView == null) {
			viewHoler = new ViewHoler();
			convertView = inflater.inflate(R.layout.list, null);
			viewHoler.commentName = (TextView) convertView
					.findViewById(R.id.tv_comment_name);
			viewHoler.image = (ImageView) convertView
					.findViewById(R.id.iv_icon_head);
			viewHoler.tvPosition = (TextView) convertView
					.findViewById(R.id.tv_position);
			viewHoler.tvContent = (TextView) convertView
					.findViewById(R.id.tv_comment_content);
			viewHoler.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			viewHoler.tvReply = (TextView) convertView.findViewById(R.id.tv_reply);
			viewHoler.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHoler) convertView.getTag();
		}
		// Image loading failures are caught and printed so the rest of the row still binds.
		try {
			Utils.loadPic_Cir_ctr(commentBean.getImgUrl(), viewHoler.image);
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewHoler.commentName.setText(commentBean.getName());
		// Position 0 shows "沙发", position 1 shows "板凳", and every later position shows "地板".
		switch (position) {
            case 0:
                viewHoler.tvPosition.setText("沙发");
                break;
            case 1:
                viewHoler.tvPosition.setText("板凳");
                break;
            default:
                viewHoler.tvPosition.setText("地板");
                break;
        }
		viewHoler.tvContent.setText(commentBean.getContent());
		viewHoler.tvTime.setText(commentBean.getTime());
		// The listener is replaced on every bind, so a recycled row always replies to the comment
		// it currently shows.
		viewHoler.tvReply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("reply_in_comment");
				intent.putExtra("beid", commentBean.getId());
				intent.putExtra("isreply", "1");
				intent.putExtra("replywho", commentBean.getMember_id());
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			}
		});
		/* 动态添加子布局 */
		viewHoler.layout.removeAllViews();
		// The layout is cleared before this, so reused rows drop earlier replies. Rows come from
		// the getReplys list, not the total: with a total of "3" but two entries, two rows are
		// added, and with a total of "0" none are.
		if (!list.get(position).getReplyTotalItems().equals("0")) {
			int replays = list.get(position).getReplys().size();
			if (replays > 0) {
				for (int i = 0; i < replays; i++) {

					View v = inflater.inflate(R.layout.layout_inflate, null);
					TextView replyName = (TextView) v
							.findViewById(R.id.tv_reply_name);
					TextView replyContent = (TextView) v
							.findViewById(R.id.tv_reply_content);
					replyName.setText(getItem(position).getReplys().get(i)
							.getReplyName());
					replyContent.setText(getItem(position).getReplys().get(i)
							.getContent());
					viewHoler.layout.addView(v);
				}
			}
		}
		return convertView;
	}

	/**
	 * Keeps the row's child views, stored in the row tag when the row is first inflated.
	 */
	class ViewHoler {
		TextView commentName, tvPosition, tvContent, tvTime, tvReply;
		ImageView image;
		LinearLayout layout;
	}
}
