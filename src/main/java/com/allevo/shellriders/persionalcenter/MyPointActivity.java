/*
 * Displays the user's point balance, with buttons opening ChareInActivity, ExchangeActivity and
 * IntegralliftActivity and a 积分 detail list. The balance first shows the value stored in
 * MyAccountManagerUtil. It is then refreshed by the getPersonal request, which onResume sends when
 * the user is logged in and onEvent sends when a LoginSuccessBean reports a login. onSuccess
 * handles the reply: it updates the label and writes nickname, avatar, balance and user id back
 * into MyAccountManagerUtil. The activity registers with the default EventBus in onCreate and
 * unregisters in onDestroy, so events stop reaching it once it is destroyed.
 */
package com.allevo.shellriders.persionalcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.homepage.bean.simplebean.LoginSuccessBean;
import com.allevo.shellriders.persionalcenter.bean.responsebean.MyPersionInfoBean;
import com.allevo.shellriders.pub_activity.ListViewActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.Utils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.json.JSONException;
import org.xutils.http.RequestParams;

public class MyPointActivity extends BaseActivity  implements HttpUtil.HttpCallBack{
    private ImageButton leftBtn;
    private TextView rightImg;
    private TextView centerTitle;
    private ImageView leftBtnImg;
    private ImageView rightImgPic;
    private TextView myPointInfoTxt;
    private FrameLayout lytPoint;
    private LinearLayout chongzhiBtn;
    private TextView textView11;
    private LinearLayout duihuanBtn;
    private LinearLayout tixianBtn;
    private RelativeLayout titleBorder;
    /**
     * Request code for the personal-info call; onSuccess handles only this value.
     */
    private final static int GETPERSONAL=0x001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_point);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so the balance reflects changes made in screens opened from
        // here; when not logged in it skips the call and keeps the stored value.
        if (MyAccountManagerUtil.getLoginState()) {
            RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("getPersonal"));
            HttpUtil.postHttp(this, GETPERSONAL, r, this,false);  //获取个人基本信息
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Covers a login that completes while this screen is alive; it sends the same request as
     * onResume.
     */
    @Subscribe
    public void onEvent(LoginSuccessBean event){
        if (event.isLogin()) {
            RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("getPersonal"));
            HttpUtil.postHttp(this, GETPERSONAL, r, this, false);
        }
    }

    private void initView() {
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        rightImg = (TextView) findViewById(R.id.rightImg);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        leftBtnImg = (ImageView) findViewById(R.id.leftBtnImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        myPointInfoTxt = (TextView) findViewById(R.id.myPointInfoTxt);
        lytPoint = (FrameLayout) findViewById(R.id.lytPoint);
        lytPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRedirictJfdetail();
            }
        });
        chongzhiBtn = (LinearLayout) findViewById(R.id.chongzhiBtn);
        textView11 = (TextView) findViewById(R.id.textView11);
        duihuanBtn = (LinearLayout) findViewById(R.id.duihuanBtn);
        tixianBtn = (LinearLayout) findViewById(R.id.tixianBtn);
        rightImg.setText("积分明细");
        rightImg.setTextColor(Color.WHITE);
        centerTitle.setText("我的积分");
        centerTitle.setTextColor(Color.WHITE);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftBtn.setImageResource(R.drawable.icon_back);
        // Shows the cached balance immediately; onSuccess overwrites it once getPersonal answers.
        myPointInfoTxt.setText(MyAccountManagerUtil.getPoint());
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRedirictJfdetail();
            }
        });
        chongzhiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.intentChecker(MyPointActivity.this,ChareInActivity.class);
            }
        });
        duihuanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.intentChecker(MyPointActivity.this,ExchangeActivity.class);
            }
        });
        tixianBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.intentChecker(MyPointActivity.this,IntegralliftActivity.class);
            }
        });
    }

    /**
     * Shared by the balance area and the title's right-hand text; both open ListViewActivity in
     * its 积分 mode.
     */
    private void doRedirictJfdetail(){
        Intent i = new Intent();
        i.putExtra(ListViewActivity.EXTRA_KEY_TYPE, ListViewActivity.EXTRA_VALUE_JIFEN);//积分
        Utils.intentChecker(this, ListViewActivity.class, i);
    }



    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type){
            case GETPERSONAL:
                MyPersionInfoBean myPersionInfoBean = new Gson().
                        fromJson(result,MyPersionInfoBean.class);
                // The label is set from the money field, which is also saved as the point value
                // below, so the next initView shows the same figure before the refresh returns.
                myPointInfoTxt.setText(myPersionInfoBean.getResponse().getMoney());
                MyAccountManagerUtil.setName(myPersionInfoBean.getResponse().getNickname());//昵称
                MyAccountManagerUtil.setIcon(myPersionInfoBean.getResponse().getAvatar());//用户头像
                MyAccountManagerUtil.setPoint(myPersionInfoBean.getResponse().getMoney());//积分
                MyAccountManagerUtil.setUserid(myPersionInfoBean.getResponse().getUser_id());//用户id
                break;
        }
    }
}
