/*
 * Lists the user's vehicles. On creation it sends a request built from an empty request bean, and
 * the reply is parsed into the response bean of the same simple name. A non-empty list is shown
 * through a new adapter; otherwise the list is hidden and a toast says there are no vehicles. The
 * back button finishes the screen, and the title's right text opens WzcxActivity to add a vehicle.
 */
package com.allevo.shellriders.persionalcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.homepage.WzcxActivity;
import com.allevo.shellriders.persionalcenter.adapter.MyCarListViewAdapter;
import com.allevo.shellriders.persionalcenter.bean.responsebean.MyCarBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.Utils;
import com.google.gson.Gson;

import org.json.JSONException;

/**
 * 我的车辆
 */
public class MyCarActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {

    /**
     * Request tag, matched in onSuccess to route the vehicle-list reply.
     */
    private static final int MYCAR = 1;
    private ListView myCarListView;
    //标题栏相关
    private ImageButton leftBtn;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    private MyCarListViewAdapter adapter;
    /**
     * Keeps the last parsed reply after onSuccess returns.
     */
    private MyCarBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        initView();
        initHttp();
    }

    /**
     * 初始化获取数据链接
     */
    private void initHttp() {
        // Written with its full name because the response class imported above has the same simple
        // name.
        com.allevo.shellriders.persionalcenter.bean.requestbean.MyCarBean bean = new com.allevo.shellriders.persionalcenter.bean.requestbean.MyCarBean();
        HttpUtil.getHttp(this, MYCAR, bean, this);
    }

    private void initView() {
        //车辆管理相关
        //标题栏相关
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);

        myCarListView = (ListView) findViewById(R.id.myCarListView);


        //标题栏相关
        leftBtn.setImageResource(R.drawable.icon_back);
        centerTitle.setText("我的车辆");
        centerTitle.setTextColor(Color.WHITE);
        // The back button and the "添加车辆" text share this activity as listener; onClick tells them
        // apart by view id.
        leftBtn.setOnClickListener(this);

        rightImg.setText("添加车辆");
        rightImg.setTextColor(Color.WHITE);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.rightImg:     //添加车辆
                Utils.intentChecker(this, WzcxActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            case MYCAR:
                bean = new Gson().fromJson(result, MyCarBean.class);
                // A missing or empty response list both take the else branch, so there is no null
                // access and the hidden list replaces an empty one.
                if (null != bean.getResponse() && bean.getResponse().size() > 0) {
                    adapter = new MyCarListViewAdapter(this);
                    myCarListView.setAdapter(adapter);
                    adapter.setObjects(bean.getResponse());
                } else {
                    myCarListView.setVisibility(View.GONE);
                    Toast.makeText(this, "暂无车辆信息。", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
