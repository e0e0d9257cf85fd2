/*
 * Binds MyOrderBeanBk orders into the same order-row layout as MyOrderAdapter, with no payment
 * action. Callers replace, append, remove or clear the backing list, and each change is followed
 * by a notification. getView reuses inflated rows through a tagged ViewHolder. initializeViews
 * then writes the order number, business name, business type, a formatted time, wash price and raw
 * status text.
 */
package com.allevo.shellriders.persionalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.bean.responsebean.MyOrderBeanBk;
import com.allevo.shellriders.tools.KLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyOrderAdapterBk extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Empty until setObjects swaps in the caller's own list. The add, remove and clear methods
     * then edit that list in place, so it must be mutable.
     */
    private List<MyOrderBeanBk> objects = new ArrayList<>();

    public MyOrderAdapterBk(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setObjects(List<MyOrderBeanBk> objects) {
        this.objects = objects;
        notifyDataSetInvalidated();
    }

    public void addObjects(List<MyOrderBeanBk> objects) {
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
    public MyOrderBeanBk getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated and given a holder. Recycled rows keep their holder, and each
        // bind overwrites every text it sets.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_my_order, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(final MyOrderBeanBk object, ViewHolder holder, int position) {
        holder.txt_orderId.setText("订单号：" + object.getOrder_sn());
        holder.txt_sjmc.setText(object.getBusiness_name());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
        simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
        holder.txt_fwnr.setText("服务内容：" + object.getBusinessType());

        // Add_time is taken as seconds and becomes milliseconds by appending "000", e.g.
        // "1600000000" becomes 1600000000000. Unlike MyOrderAdapter, "0" gets no special text, and
        // a non-numeric value makes Long.valueOf throw.
        holder.txt_fksj.setText("付款时间：" + simpleDateFormat.format(new Date(Long.valueOf(object.getAdd_time() + "000"))));

        KLog.d(object.getPay_time());
        holder.txt_zj.setText("总价：" + object.getWash_price());
        // Status is shown as received after the label, with no mapping from codes to words.
        holder.txt_zfzt.setText("状态：" + object.getStatus());

    }

    public static class ViewHolder {
        public TextView txt_fwnr;
        public TextView txt_fksj;
        public TextView txt_zj;
        public TextView txt_zfzt;
        public TextView txt_orderId;
        public TextView txt_state;
        public View rootView;
        public TextView txt_sjmc;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.txt_orderId = (TextView) rootView.findViewById(R.id.txt_orderId);
            this.txt_state = (TextView) rootView.findViewById(R.id.txt_state);
            this.txt_sjmc = (TextView) rootView.findViewById(R.id.txt_sjmc);
            this.txt_fwnr = (TextView) rootView.findViewById(R.id.txt_fwnr);
            this.txt_fksj = (TextView) rootView.findViewById(R.id.txt_fksj);
            this.txt_zj = (TextView) rootView.findViewById(R.id.txt_zj);
            this.txt_zfzt = (TextView) rootView.findViewById(R.id.txt_zfzt);

        }
    }
}
