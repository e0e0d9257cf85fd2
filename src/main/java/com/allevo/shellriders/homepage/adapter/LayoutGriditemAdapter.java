/*
 * Supplies a grid of function tiles, each an icon resource and a title, with every title drawn in
 * one text color fixed when the adapter is built (black unless given). Tiles are appended through
 * addObject. getView inflates or reuses a cell, and xUtils injects the cell's child views into the
 * ViewHolder from its annotations.
 */
package com.allevo.shellriders.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.bean.simplebean.FunctionBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LayoutGriditemAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private int color;

	private List<FunctionBean> objects = new ArrayList<FunctionBean>();

	public LayoutGriditemAdapter(Context context, int color) {
		this.context = context;
		this.color = color;
		this.layoutInflater = LayoutInflater.from(context);
	}

	public LayoutGriditemAdapter(Context context) {
		this(context, Color.BLACK);
	}

	/**
	 * Does not notify observers, so tiles should be added before the grid shows them, or
	 * notifyDataSetChanged should be called afterwards.
	 */
	public void addObject(FunctionBean object) {
		this.objects.add(object);
	}

	@Override
	public int getCount() {
		return this.objects.size();
	}

	@Override
	public FunctionBean getItem(int position) {
		return this.objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.layout_griditem,
					null);
			convertView.setTag(new ViewHolder(convertView));
		}
		initializeViews(getItem(position), (ViewHolder) convertView.getTag(),
				position);
		return convertView;
	}

	private void initializeViews(final FunctionBean object, ViewHolder holder,
			final int position) {
		holder.ivItem.setImageResource(object.getIcoResId());
		holder.tvItem.setText(object.getIcoTitle());
		// The color is set on every bind, so a recycled cell always carries this adapter's color.
		holder.tvItem.setTextColor(color);
	}

	protected class ViewHolder {
		@ViewInject(R.id.iv_item)
		private ImageView ivItem;
		@ViewInject(R.id.tv_item)
		private TextView tvItem;

		public ViewHolder(View view) {
			// xUtils fills the @ViewInject fields by looking up their ids in the inflated cell.
			x.view().inject(this, view);
		}
	}
}
