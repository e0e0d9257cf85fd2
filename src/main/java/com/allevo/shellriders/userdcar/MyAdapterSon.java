package com.allevo.shellriders.userdcar;

import android.content.Context;

import java.util.List;

/**
 * Rows of the sort options of the distance popup; the selected row is highlighted.
 */
public class MyAdapterSon extends PopAdapter<son> {

    public MyAdapterSon(Context context, List<son> list) {
        super(context, list);
    }

    @Override
    String getName(son item) {
        return item.getName();
    }
}
