/*
 * Backs the popup lists: a subclass supplies only getName, and getView shows that name in
 * item_carwash_pop's tv_pop_name, marking the row at selectItem as activated so its
 * activated-state style applies.
 */
package com.allevo.shellriders.userdcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevo.shellriders.R;

import java.util.List;

/**
 * Rows of a popup list of the outlets screen, each showing its item's name; the selected row is highlighted.
 */
public abstract class PopAdapter<T> extends BaseAdapter {
    private Context context;
    private List<? extends T> list;
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem runs.
     */
    private int selectItem = -1;

    PopAdapter(Context context, List<? extends T> list) {
        this.context = context;
        this.list = list;
    }

    abstract String getName(T item);

    public void setSelectItem(int selectItem) {
        // The list is not redrawn here; the caller must call notifyDataSetChanged for the
        // highlight to move.
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows come back with old text and activated state, which is why both are set
            // again for every position.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_carwash_pop, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_pop_name);
        tvName.setText(getName(getItem(position)));
        tvName.setActivated(position == selectItem);
        return convertView;
    }
}
