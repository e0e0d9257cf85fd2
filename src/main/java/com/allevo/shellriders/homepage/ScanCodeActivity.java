/*
 * Shows the activity_scancode layout on creation and adds no other behaviour to what BaseActivity
 * provides.
 */
package com.allevo.shellriders.homepage;

import android.os.Bundle;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;

public class ScanCodeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scancode);
    }

}
