/*
 * Lists MyCarDetailInfoRsBean.Response2Bean records, one layout_my_car_detail_info_item row each.
 * The mutators change the backing list and notify the ListView, and getView reuses recycled rows
 * through a ViewHolder in the tag. initializeViews formats money and fen with unit suffixes and
 * turns the numeric handled code into a status text.
 */
package com.allevo.shellriders.persionalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.bean.responsebean.MyCarDetailInfoRsBean;

import java.util.ArrayList;
import java.util.List;

public class MyCarDetailInfoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Empty until setObjects or addObjects is called, so the list renders no rows at first.
     */
    private List<MyCarDetailInfoRsBean.Response2Bean> objects = new ArrayList<MyCarDetailInfoRsBean.Response2Bean>();

    public MyCarDetailInfoAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setObjects(List<MyCarDetailInfoRsBean.Response2Bean> objects) {
        this.objects = objects;
        MyCarDetailInfoAdapter.this.notifyDataSetInvalidated();
    }

    public void addObjects(List<MyCarDetailInfoRsBean.Response2Bean> objects) {
        this.objects.addAll(objects);
        MyCarDetailInfoAdapter.this.notifyDataSetChanged();
    }

    /**
     * position is an index into the current list and must be in range, or List.remove throws
     * IndexOutOfBoundsException.
     */
    public void removeObject(int position) {
        this.objects.remove(position);
        MyCarDetailInfoAdapter.this.notifyDataSetChanged();
    }

    public void clearObjects() {
        this.objects.clear();
        MyCarDetailInfoAdapter.this.notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public MyCarDetailInfoRsBean.Response2Bean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // Rows are inflated only for a null convertView; a recycled view already carries its
        // ViewHolder as its tag.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.layout_my_car_detail_info_item, null);

            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyCarDetailInfoRsBean.Response2Bean object = getItem(position);
        initializeViews(object, viewHolder, position);

        return convertView;
    }

    private void initializeViews(final MyCarDetailInfoRsBean.Response2Bean object, ViewHolder viewHolder, final int position) {
        // Each value is formatted with %s and a unit suffix; for example, money 200 shows "200元"
        // and fen 3 shows "3分". A null value is formatted as "null".
        viewHolder.txtFk.setText(String.format("%s元",object.getMoney()));
        viewHolder.txtWfsj.setText(object.getDate());
        viewHolder.txtWfxw.setText(object.getAct());
        viewHolder.txtWfdz.setText(object.getArea());
        viewHolder.txtKf.setText(String.format("%s分",object.getFen()));
        // handled maps 0 to 未处理 and 1 to 已处理; any other number falls through to 未知, so unexpected
        // codes still display a text.
        String jkjl;
        if(object.getHandled()==0)
            jkjl = "未处理";
        else if(1==object.getHandled())
            jkjl = "已处理";
        else
            jkjl = "未知";
        viewHolder.txtJkjl.setText(jkjl);
    }

    /**
     * Looks up the six TextViews once per inflated row, so rebinding a recycled row only sets
     * text.
     */
    class ViewHolder {
        public View rootView;
        public TextView txtWfsj;
        public TextView txtWfxw;
        public TextView txtWfdz;
        public TextView txtFk;
        public TextView txtKf;
        public TextView txtJkjl;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.txtWfsj = (TextView) rootView.findViewById(R.id.txtWfsj);
            this.txtWfxw = (TextView) rootView.findViewById(R.id.txtWfxw);
            this.txtWfdz = (TextView) rootView.findViewById(R.id.txtWfdz);
            this.txtFk = (TextView) rootView.findViewById(R.id.txtFk);
            this.txtKf = (TextView) rootView.findViewById(R.id.txtKf);
            this.txtJkjl = (TextView) rootView.findViewById(R.id.txtJkjl);

        }

    }
}
