package com.allevo.shellriders.userdcar;

import android.content.Context;

import com.allevo.shellriders.homepage.bean.responsebean.CarWashBusinessDiquListRsBean;

import java.util.List;

/**
 * Rows of the areas of the area popup; the selected row is highlighted.
 */
public class MyAdapterLeft extends PopAdapter<CarWashBusinessDiquListRsBean> {

    public MyAdapterLeft(Context context, List<CarWashBusinessDiquListRsBean> list) {
        super(context, list);
    }

    @Override
    String getName(CarWashBusinessDiquListRsBean item) {
        return item.getName();
    }
}
