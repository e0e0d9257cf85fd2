/*
 * Screen that inflates its layout and sets up a title bar with a white title and a back icon. The
 * activity is the click listener for that button, and tapping it finishes the screen.
 */
package com.allevo.shellriders.homepage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;

/**
 * Description:车友商城
 */

public class CarShopActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton leftBtn;
    private TextView centerTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_shop);
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        // The activity handles its own clicks in onClick, which reacts only to this button.
        leftBtn.setOnClickListener(this);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        centerTitle.setTextColor(Color.WHITE);
        // setTextSize with a single number takes scaled pixels, so 17 here means 17sp.
        centerTitle.setTextSize(17);
        centerTitle.setText("车友商城");
        leftBtn.setImageResource(R.drawable.icon_back);
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through the switch and does nothing.
        switch (view.getId()){
            case R.id.leftBtn:
                finish();
                break;

        }
    }
}
