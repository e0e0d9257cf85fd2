/*
 * Binds JifenBean.ResponseBean records to a ListView, one layout_jifen_item row per record.
 * Callers replace, extend, shrink or empty the backing list through the four mutators, and each
 * one notifies the attached view. getView recycles rows through a ViewHolder kept in the view's
 * tag. initializeViews then writes the time, the name and a signed amount whose sign comes from
 * the record's types.
 */
package com.allevo.shellriders.persionalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.bean.responsebean.JifenBean;

import java.util.ArrayList;
import java.util.List;

public class JifenAdapter extends BaseAdapter {

    public JifenAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The list starts empty, so getCount is 0 before any data arrives. setObjects swaps in the
     * caller's list itself, so later add and remove calls change that same list.
     */
    private List<JifenBean.ResponseBean> objects = new ArrayList<JifenBean.ResponseBean>();
    /**
     * This field is shared by all rows and overwritten on each bind; it holds the text computed
     * for the row bound most recently.
     */
    private String jifen;

    public void setObjects(List<JifenBean.ResponseBean> objects) {
        this.objects = objects;
        JifenAdapter.this.notifyDataSetInvalidated();
    }

    public void addObjects(List<JifenBean.ResponseBean> objects) {
        this.objects.addAll(objects);
        JifenAdapter.this.notifyDataSetChanged();
    }

    public void removeObject(int position) {
        this.objects.remove(position);
        JifenAdapter.this.notifyDataSetChanged();
    }

    public void clearObjects() {
        this.objects.clear();
        JifenAdapter.this.notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public JifenBean.ResponseBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // A new row is inflated only when the ListView has none to recycle; the holder stored in
        // the tag saves repeating the findViewById lookups for reused rows.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.layout_jifen_item, null);

            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        JifenBean.ResponseBean object = getItem(position);
        initializeViews(object, viewHolder, position);

        return convertView;
    }

    private void initializeViews(final JifenBean.ResponseBean object, ViewHolder viewHolder, final int position) {
        viewHolder.txt_time.setText(object.getAdd_time());
        viewHolder.txt_info.setText(object.getName());
        // types is parsed as a number, and Integer.parseInt throws NumberFormatException on a
        // non-numeric string. Types 1, 3 and 5 show income with a plus sign, and 2 and 4 show
        // spend with a minus; for example, types "4" with spend "20" gives "-20".
        switch (Integer.parseInt(object.getTypes())) {
            case 1:
            case 3:
            case 5:
                jifen = "+" + object.getIncome();
                break;
            case 2:
            case 4:
                jifen = "-" + object.getSpend();
                break;
        }
        viewHolder.txt_jifen.setText(jifen);
    }

    public static class ViewHolder {
        public View rootView;
        public TextView txt_time;
        public TextView txt_info;
        public TextView txt_jifen;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            txt_time = (TextView) rootView.findViewById(R.id.txt_time);
            txt_info = (TextView) rootView.findViewById(R.id.txt_info);
            txt_jifen = (TextView) rootView.findViewById(R.id.txt_jifen);

        }

    }
}
