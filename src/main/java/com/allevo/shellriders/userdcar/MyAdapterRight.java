package com.allevo.shellriders.userdcar;

import android.content.Context;

import com.allevo.shellriders.homepage.bean.responsebean.CarWashBaoYangRsBean;

import java.util.List;

/**
 * Rows of the service products (or a product's child items) of the product popup; the selected row is highlighted.
 */
public class MyAdapterRight extends PopAdapter<CarWashBaoYangRsBean> {

    public MyAdapterRight(Context context, List<? extends CarWashBaoYangRsBean> list) {
        super(context, list);
    }

    @Override
    String getName(CarWashBaoYangRsBean item) {
        return item.getName();
    }
}
