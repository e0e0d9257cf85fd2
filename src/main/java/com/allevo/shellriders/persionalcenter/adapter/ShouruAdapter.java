/*
 * Shows income records as rows of the points-item layout. The public methods replace, extend, trim
 * or clear the backing list, and each change is followed by a notification. getView inflates a row
 * only when none is recycled and caches its views in a tagged ViewHolder. The row is then filled
 * with time, name and income.
 */
package com.allevo.shellriders.persionalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.bean.responsebean.ShouruBean;

import java.util.ArrayList;
import java.util.List;

public class ShouruAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * setObjects replaces this with the caller's own list, and later edits change that list in
     * place.
     */
    private List<ShouruBean.ResponseBean> objects = new ArrayList<>();

    public ShouruAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setObjects(List<ShouruBean.ResponseBean> objects) {
        this.objects = objects;
        notifyDataSetInvalidated();
    }

    public void addObjects(List<ShouruBean.ResponseBean> objects) {
        this.objects.addAll(objects);
        notifyDataSetChanged();
    }

    /**
     * The index must lie in 0..getCount()-1, otherwise List.remove throws.
     */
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
    public ShouruBean.ResponseBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row gets a holder in its tag; a recycled row reuses it, and all three texts are
        // overwritten on every bind.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_jifen_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(final ShouruBean.ResponseBean object, ViewHolder holder, int position) {
        holder.txt_time.setText(object.getAdd_time());
        holder.txt_info.setText(object.getName());
        // Income is shown with a leading plus, e.g. "15" becomes "+15". The value is not checked,
        // so a negative income would read "+-15".
        holder.txt_jifen.setText("+" + object.getIncome());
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
