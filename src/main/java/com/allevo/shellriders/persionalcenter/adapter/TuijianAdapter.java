/*
 * Lists TuijianBean records in the same points-item layout as ShouruAdapter, filling its three
 * text slots with registration time, nickname and username. The list methods swap, extend, shrink
 * or empty the backing list and notify the view. getView binds each row through a ViewHolder
 * cached in the tag of the recycled row.
 */
package com.allevo.shellriders.persionalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.bean.responsebean.TuijianBean;

import java.util.ArrayList;
import java.util.List;

public class TuijianAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * After setObjects this is the caller's list, so addObjects and removeObject change it
     * directly.
     */
    private List<TuijianBean.ResponseBean> objects = new ArrayList<>();

    private String jifen;
    public TuijianAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setObjects(List<TuijianBean.ResponseBean> objects) {
        this.objects = objects;
        notifyDataSetInvalidated();
    }

    public void addObjects(List<TuijianBean.ResponseBean> objects) {
        this.objects.addAll(objects);
        notifyDataSetChanged();
    }

    public void removeObject(int position) {
        objects.remove(position);
        notifyDataSetChanged();
    }

    public void clearObjects() {
        objects.clear();
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public TuijianBean.ResponseBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable across removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated and tagged; recycled rows keep their holder and are fully
        // rewritten below.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_jifen_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(final TuijianBean.ResponseBean object, ViewHolder holder, int position) {
        holder.txt_time.setText(object.getReg_time());
        holder.txt_info.setText(object.getNickname());
        // The username goes into the txt_jifen slot, which ShouruAdapter uses for the income
        // value.
        holder.txt_jifen.setText(object.getUsername());
    }

    /**
     * Holds lookups of the three TextViews so each bind skips findViewById.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView txt_info;
        public TextView txt_time;
        public TextView txt_jifen;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.txt_info = (TextView) rootView.findViewById(R.id.txt_info);
            this.txt_time = (TextView) rootView.findViewById(R.id.txt_time);
            this.txt_jifen = (TextView) rootView.findViewById(R.id.txt_jifen);
        }
    }
}
