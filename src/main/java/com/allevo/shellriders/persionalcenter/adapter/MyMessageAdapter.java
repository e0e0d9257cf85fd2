/*
 * Binds MyMessageRsBean.ResponseBean records to a ListView, one layout_my_message_item row each
 * with a single text view. The mutators change the backing list and notify the view, and getView
 * reuses recycled rows through the ViewHolder in the tag. initializeViews writes the title and the
 * content together into that one view.
 */
package com.allevo.shellriders.persionalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.bean.responsebean.MyMessageRsBean;

import java.util.ArrayList;
import java.util.List;

public class MyMessageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The list is empty at start, so the ListView shows nothing until data is set. setObjects
     * keeps the caller's list itself rather than a copy of it.
     */
    private List<MyMessageRsBean.ResponseBean> objects = new ArrayList<MyMessageRsBean.ResponseBean>();

    public MyMessageAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setObjects(List<MyMessageRsBean.ResponseBean> objects) {
        this.objects = objects;
        MyMessageAdapter.this.notifyDataSetInvalidated();
    }

    public void addObjects(List<MyMessageRsBean.ResponseBean> objects) {
        this.objects.addAll(objects);
        MyMessageAdapter.this.notifyDataSetChanged();
    }

    /**
     * removeObject needs a valid index; an out-of-range position makes List.remove throw
     * IndexOutOfBoundsException.
     */
    public void removeObject(int position) {
        this.objects.remove(position);
        MyMessageAdapter.this.notifyDataSetChanged();
    }

    public void clearObjects() {
        this.objects.clear();
        MyMessageAdapter.this.notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public MyMessageRsBean.ResponseBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // A row is inflated only when there is no recycled view; a reused view returns its holder
        // through getTag, which skips the lookup.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.layout_my_message_item, null);

            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyMessageRsBean.ResponseBean object = getItem(position);
        initializeViews(object, viewHolder, position);

        return convertView;
    }

    private void initializeViews(final MyMessageRsBean.ResponseBean object, ViewHolder viewHolder, final int position) {
        // Title and content share one TextView, joined by a carriage return; for example, title
        // "A" and content "B" give "A\rB". A null part is concatenated as "null".
        viewHolder.txtMessage.setText(object.getTitle()+"\r"+object.getContent());
    }

    /**
     * Finds txtMessage once per inflated row, so later binds only set its text.
     */
    class ViewHolder {
        public View rootView;
        public TextView txtMessage;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.txtMessage = (TextView) rootView.findViewById(R.id.txtMessage);

        }

    }
}
