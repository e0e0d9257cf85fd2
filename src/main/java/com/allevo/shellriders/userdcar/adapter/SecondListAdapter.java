/*
 * Binds each CarAttrsBean of the list to one used-car row, in list order. getView reuses a
 * recycled row view when the ListView supplies one. It sets every field again on each call, so a
 * recycled row never keeps another car's data.
 */
package com.allevo.shellriders.userdcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.tools.Utils;
import com.allevo.shellriders.userdcar.list_bean.CarAttrsBean;

import java.util.ArrayList;

/**
 * Rows of the used-car list: picture, brand, registration date, mileage, gearbox and price.
 */
public class SecondListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CarAttrsBean> list;

    public SecondListAdapter(Context context, ArrayList<CarAttrsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CarAttrsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id changes whenever rows are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent only for its layout params and not attached; the ListView
            // attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_second_car_list, parent, false);
        }
        CarAttrsBean bean = list.get(position);
        ImageView ivPicture = (ImageView) convertView.findViewById(R.id.iv_second_car_picture);
        // Picture loading is left to Utils.loadPic with the bean's picture value and this row's
        // ImageView, on every call, including for recycled rows.
        Utils.loadPic(bean.getCar_picture(), ivPicture);
        ((TextView) convertView.findViewById(R.id.tv_second_car_brand)).setText(bean.getCar_brand());
        ((TextView) convertView.findViewById(R.id.tv_second_car_info)).setText(context.getString(R.string.usedcar_car_info,
                bean.getCar_report_card_time(), bean.getCar_kilometer(), bean.getCar_transmission()));
        ((TextView) convertView.findViewById(R.id.tv_second_car_price)).setText(context.getString(R.string.usedcar_price,
                bean.getSales_price()));
        return convertView;
    }
}
