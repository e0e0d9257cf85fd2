/*
 * Lists application records in one of two modes chosen at construction. Type 1, the default of the
 * one-argument constructor, shows contact name, time, phone and a review status. Any other type
 * reuses the same four TextViews for withdrawal account, time, amount and a withdrawal status.
 * Data enters through setObjects or addObjects and leaves through removeObject or clearObjects,
 * each of which notifies the list. getView reuses each inflated row's ViewHolder.
 */
package com.allevo.shellriders.persionalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.bean.responsebean.ShenqingBean;

import java.util.ArrayList;
import java.util.List;

public class ShenqingAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * After setObjects this holds the caller's own list, which add, remove and clear then modify
     * in place.
     */
    private List<ShenqingBean.ResponseBean> objects = new ArrayList<>();
    /**
     * Fixed for the adapter's lifetime; both constructors overwrite the -1 start value.
     */
    private int type = -1;

    public ShenqingAdapter(Context context, int type) {
        this.context = context;
        this.type = type;

        layoutInflater = LayoutInflater.from(context);
    }

    public ShenqingAdapter(final Context context) {
        this(context, 1);
    }

    public void setObjects(List<ShenqingBean.ResponseBean> objects) {
        this.objects = objects;
        notifyDataSetInvalidated();
    }

    public void addObjects(List<ShenqingBean.ResponseBean> objects) {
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
    public ShenqingBean.ResponseBean getItem(int position) {
        return objects.get(position);
    }

    /**
     * Ids equal positions, so they change when earlier rows are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_sq_list, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(final ShenqingBean.ResponseBean object, ViewHolder holder, int position) {
        // Each branch writes all four views, so a recycled row never keeps text from the other
        // mode.
        if (type != 1) {
            String status = "";
            // Status codes "1", "2" and "3" map to withdrawal in progress, succeeded and failed.
            // Any other code, including null, leaves the state text empty, and "1".equals avoids
            // calling equals on a null status.
            if ("1".equals(object.getStatus())) {
                status = "提现中";
            } else if ("2".equals(object.getStatus())) {
                status = "提现成功";
            } else if ("3".equals(object.getStatus())) {
                status = "提现失败";
            }
            holder.txtState.setText(status);
            holder.txtLxr.setText(String.format("提现账户：%s", object.getAccount()));
            holder.txtTime.setText(String.format("申请时间：%s", object.getAdd_time()));
            holder.txtPhone.setText(String.format("提现金额：%s", object.getMoney()));
        } else {
            holder.txtLxr.setText(String.format("联系人：%s", object.getName()));
            holder.txtTime.setText(String.format("申请时间：%s", object.getAdd_time()));
            holder.txtPhone.setText(String.format("电话：%s", object.getPhone()));

            String status = "";
            // In this mode the same codes mean approved, rejected and under review, so what a code
            // means depends on type.
            if ("1".equals(object.getStatus())) {
                status = "通过审核";
            } else if ("2".equals(object.getStatus())) {
                status = "未通过";
            } else if ("3".equals(object.getStatus())) {
                status = "审核中";
            }

            holder.txtState.setText(status);
        }
    }

    public static class ViewHolder {
        public TextView txtTime;
        public TextView txtState;
        public TextView txtLxr;
        public TextView txtPhone;
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.txtTime = (TextView) rootView.findViewById(R.id.txtTime);
            this.txtState = (TextView) rootView.findViewById(R.id.txtState);
            this.txtLxr = (TextView) rootView.findViewById(R.id.txtLxr);
            this.txtPhone = (TextView) rootView.findViewById(R.id.txtPhone);

        }
    }
}
