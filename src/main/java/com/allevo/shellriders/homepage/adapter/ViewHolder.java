/*
 * Holds package-visible references to the text, icon and container views of one car-wash row, set
 * directly by whoever uses it.
 */
package com.allevo.shellriders.homepage.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    TextView tv_dian_ming;

    TextView tv_open_time;

    TextView tv_old_price;

    TextView tv_carwash_jifen;

    ImageView iv_carwash_icon;

    TextView tv_dan_shu;

    TextView tv_distance;

    LinearLayout ll_carwash_item;
}
