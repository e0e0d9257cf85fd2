/*
 * Activity that only inflates the activity_carfriends layout when created, and passes each touch
 * event to the default dispatch unchanged.
 */
package com.allevo.shellriders.homepage;

import android.os.Bundle;
import android.view.MotionEvent;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;

public class CarFriendsActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carfriends);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
