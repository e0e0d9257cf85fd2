/*
 * Screen that hosts PersonCenterFragment in the personalFragmentLayout container.
 */
package com.allevo.shellriders.persionalcenter;

import android.os.Bundle;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;

/**
 * 个人中心（首页头像进入）：承载 PersonCenterFragment。
 */
public class PersonalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and replacing it again would throw away its restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.personalFragmentLayout, new PersonCenterFragment()).commit();
        }
    }
}
