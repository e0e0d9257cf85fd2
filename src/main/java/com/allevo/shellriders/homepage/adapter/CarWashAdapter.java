/*
 * Shows car wash businesses in a list, one row per CarWashBusinessListRsBean supplied at
 * construction. There are no mutator methods, so the caller changes its own list and then calls
 * notifyDataSetChanged for the rows to refresh. getView inflates or recycles a row and caches its
 * children in a ViewHolder tag. It then formats the business picture, name, recent order count,
 * points price, struck-through old price, distance and open state.
 */
package com.allevo.shellriders.homepage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.bean.responsebean.CarWashBusinessListRsBean;
import com.allevo.shellriders.tools.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 洗车adapter
 */
public class CarWashAdapter extends BaseAdapter {

    /**
     * The constructor overwrites this with its argument. A null argument makes getCount throw.
     */
    private List<CarWashBusinessListRsBean> objects = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;


    public CarWashAdapter(Context context, ArrayList<CarWashBusinessListRsBean> list) {
        this.objects = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public CarWashBusinessListRsBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycled rows keep their holder. Every field and the open-state background are set again
     * below, so no value from the previous business survives.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Fills the holder field by field on first inflation, then stores it as the row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_car_wash, null);
            holder.ll_carwash_item = (LinearLayout) convertView.findViewById(R.id.ll_carwash_item);
            holder.iv_carwash_icon = (ImageView) convertView.findViewById(R.id.iv_carwash_icon);
            holder.tv_dian_ming = (TextView) convertView.findViewById(R.id.tv_dian_ming);
            holder.tv_dan_shu = (TextView) convertView.findViewById(R.id.tv_dan_shu);
            holder.tv_carwash_jifen = (TextView) convertView.findViewById(R.id.tv_carwash_jifen);
            holder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.tv_open_time = (TextView)convertView.findViewById(R.id.tv_open_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Utils.loadPic(objects.get(position).getBusiness_pic(), holder.iv_carwash_icon);
        holder.tv_dian_ming.setText(objects.get(position).getBusiness_name());
        // Text is built by concatenation; for example, order quantity 12 gives "最近成交12单". A null
        // value shows as "null".
        holder.tv_dan_shu.setText("最近成交" + objects.get(position).getOrder_quantity() + "单");
        holder.tv_carwash_jifen.setText(objects.get(position).getMinitype_car_price() + "积分");
        // Prefixes the currency sign; for example, old price 30 shows as "￥30".
        holder.tv_old_price.setText("￥" + objects.get(position).getMini_car_old_price());
        // Applied on every bind, so recycled rows also show the old price struck through.
        holder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Only the background of tv_open_time depends on open state: "-1" gets the gray shape, and
        // any other value, including an empty string, gets the orange one. A null value throws
        // here.
        if(objects.get(position).getIs_open().equals("-1")){
            holder.tv_open_time.setBackgroundResource(R.drawable.shape_wash_car_gray);
        }else {
            holder.tv_open_time.setBackgroundResource(R.drawable.shape_wash_car_orange);
        }
        // Distance gets a "km" suffix; for example, 2.5 shows as "2.5km".
        holder.tv_distance.setText(objects.get(position).getDistance() + "km");
        return convertView;
    }

    class ViewHolder {
        private LinearLayout ll_carwash_item;

        private ImageView iv_carwash_icon;

        private TextView tv_dian_ming;

        private TextView tv_dan_shu;

        private TextView tv_carwash_jifen;

        private TextView tv_old_price;

        private TextView tv_distance;

        public TextView tv_open_time;

    }

}
