/*
 * Initialises the xUtils framework once per process, before any activity starts.
 */
package com.allevo.shellriders;

import android.app.Application;

import org.xutils.x;

public class MyApplication extends Application {
    //-1表示还没有通过下拉框选择过城市
    public static int cityPosition = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
