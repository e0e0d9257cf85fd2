/*
 * Adapts a list of rescue-list response entries for an AdapterView, showing each entry's name and
 * phone in a row inflated from layout_dljy_item. Rows are recycled: on first inflation a
 * ViewHolder caching the row's child views is stored in the row's tag, and getView reads it back
 * for later bindings. Callers change the data through the four list methods, and each of them
 * notifies observers so the attached view redraws.
 */
package com.allevo.shellriders.butler_riders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.butler_riders.bean.responsebean.RescueListRsBean;

import java.util.ArrayList;
import java.util.List;

public class DljyAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Backing list. setObjects stores the caller's list itself, so later addObjects, removeObject
     * and clearObjects change that same list.
     */
    private List<RescueListRsBean.ResponseBean> objects = new ArrayList<RescueListRsBean.ResponseBean>();

    public DljyAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setObjects(List<RescueListRsBean.ResponseBean> objects) {
        this.objects = objects;
        // Invalidated rather than changed, telling observers the previous data set is no longer
        // valid, as clearObjects does too.
        notifyDataSetInvalidated();
    }

    public void addObjects(List<RescueListRsBean.ResponseBean> objects) {
        this.objects.addAll(objects);
        notifyDataSetChanged();
    }

    public void removeObject(int position) {
        // List.remove(int) throws IndexOutOfBoundsException for a position outside 0..size-1, and
        // later rows shift down by one.
        this.objects.remove(position);
        notifyDataSetChanged();
    }

    public void clearObjects() {
        this.objects.clear();
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        // Falls back to 0 when size() throws, for example after setObjects(null).
        int count = 0;
        try {
            count = objects.size();
        } catch (Exception e) {

        }
        return count;
    }

    @Override
    public RescueListRsBean.ResponseBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when removeObject shifts the rows
        // after it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the root's layout parameters from the XML are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.layout_dljy_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(RescueListRsBean.ResponseBean object, ViewHolder holder, int position) {
        holder.txtName.setText(object.getName());
        holder.txtPhone.setText(object.getPhone());
    }

    /**
     * Looked up once per inflated row, so rebinding a recycled row needs no further findViewById
     * calls.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView imgIcon;
        public TextView txtName, txtPhone;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.txtName = (TextView) rootView.findViewById(R.id.txtName);
            this.txtPhone = (TextView) rootView.findViewById(R.id.txtPhone);
            this.imgIcon = (ImageView) rootView.findViewById(R.id.imgIcon);
        }

    }
}
