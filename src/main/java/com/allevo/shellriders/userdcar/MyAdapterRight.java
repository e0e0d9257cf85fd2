package com.allevo.shellriders.userdcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.bean.responsebean.CarWashBaoYangRsBean;

import java.util.List;

/**
 * Rows of the service products (or a product's child items) of the product popup; the selected row is highlighted.
 */
public class MyAdapterRight extends BaseAdapter {
    private Context context;
    private List<? extends CarWashBaoYangRsBean> list;
    private int selectItem = -1;

    public MyAdapterRight(Context context, List<? extends CarWashBaoYangRsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CarWashBaoYangRsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_carwash_pop, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_pop_name);
        tvName.setText(getItem(position).getName());
        tvName.setActivated(position == selectItem);
        return convertView;
    }
}
