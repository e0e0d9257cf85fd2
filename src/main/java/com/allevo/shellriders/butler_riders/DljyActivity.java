/*
 * Road-rescue screen with a back button and three text entries. initView looks up the views and
 * registers this activity as the click listener for the back button and the three entries. onClick
 * starts MfbaActivity for any of the three, each passing a different value under extra key "0",
 * and finishes the activity when the back button is pressed.
 */
package com.allevo.shellriders.butler_riders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;

/**
 * 道路救援
 *
 * @function 1. 道路救援
 */
public class DljyActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton leftBtn;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    private TextView txtBxgs;
    private TextView txtPpsh;
    private TextView txtTywx;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after setContentView, since it looks up views in that layout.
        setContentView(R.layout.activity_dljy);
        initView();
    }

    private void initView() {
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);

        txtBxgs = (TextView) findViewById(R.id.txtBxgs);
        txtPpsh = (TextView) findViewById(R.id.txtPpsh);
        txtTywx = (TextView) findViewById(R.id.txtTywx);

        // Registering the back button lets onClick finish the activity through its leftBtn case.
        leftBtn.setOnClickListener(this);

        leftBtn.setImageResource(R.drawable.icon_back);
        centerTitle.setText("道路救援");
        centerTitle.setTextColor(getResources().getColor(R.color.white));

        txtBxgs.setOnClickListener(this);
        txtTywx.setOnClickListener(this);
        txtPpsh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three entries open the same activity and differ only in the string stored under key
        // "0": txtBxgs sends "1", txtPpsh "2" and txtTywx "3".
        Intent intent ;
        switch (v.getId()){
            case R.id.txtBxgs:
                intent = new Intent(this,MfbaActivity.class);
                intent.putExtra("0","1");
                startActivity(intent);
                break;
            case R.id.txtPpsh:
                intent = new Intent(this,MfbaActivity.class);
                intent.putExtra("0","2");
                startActivity(intent);
                break;
            case R.id.txtTywx:
                intent = new Intent(this,MfbaActivity.class);
                intent.putExtra("0","3");
                startActivity(intent);
                break;
            case R.id.leftBtn:
                finish();
                break;
        }
    }
}
