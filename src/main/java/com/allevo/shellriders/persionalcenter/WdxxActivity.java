/*
 * Shows the user's messages in a pull-to-refresh XListView, fetched one page at a time by an HTTP
 * GET built from MyMessageBean. onCreate binds the views and asks for page 1. A pull-down resets
 * the page counter p to 1, and a pull-up increases it, with each step sending a new request.
 * onSuccess reads p when the answer arrives: page 1 replaces the adapter's data and later pages
 * are added after it. A page of exactly 10 items keeps pull-up enabled.
 */
package com.allevo.shellriders.persionalcenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.adapter.MyMessageAdapter;
import com.allevo.shellriders.persionalcenter.bean.requestbean.MyMessageBean;
import com.allevo.shellriders.persionalcenter.bean.responsebean.MyMessageRsBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.view.XListView;
import com.google.gson.Gson;

import org.json.JSONException;

public class WdxxActivity extends Activity implements View.OnClickListener, HttpUtil.HttpCallBack {

    private ImageButton leftBtn;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;

    private XListView listMessage;

    private static final int GET_MESSAGE = 1;
    /**
     * Page counter shared by initHttp, the list listener and onSuccess, starting at 1.
     */
    private int p = 1;


    private MyMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdxx);
        initView();
        // initView runs first because the request's answer writes to listMessage and adapter.
        initHttp();
    }

    private void initHttp() {
        // MyMessageBean carries the page number as a string, and GET_MESSAGE is the code onSuccess
        // switches on.
        MyMessageBean bean = new MyMessageBean(p + "");
        HttpUtil.getHttp(WdxxActivity.this, GET_MESSAGE, bean, WdxxActivity.this);
    }

    private void initView() {
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        listMessage = (XListView) findViewById(R.id.listMessage);
        // Both gestures are enabled from the start. After each good answer, onSuccess sets pull-up
        // from the size of the page.
        listMessage.setPullLoadEnable(true);
        listMessage.setPullRefreshEnable(true);

        // Only leftBtn is registered with this listener, so onClick has just the one case.
        leftBtn.setOnClickListener(this);
        leftBtn.setImageResource(R.drawable.icon_back);
        centerTitle.setText("我的消息");
        centerTitle.setTextColor(Color.WHITE);
        // One adapter is created for the activity's lifetime. It is attached only when a page-1
        // answer arrives, and each refresh attaches the same adapter again.
        adapter = new MyMessageAdapter(WdxxActivity.this);
        listMessage.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                p = 1;
                initHttp();
            }

            @Override
            public void onLoadMore() {
                p++;
                initHttp();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftBtn:
                finish();
                break;
        }
    }


    @Override
    public void onSuccess(int type, String result) throws JSONException {
        // Both indicators are stopped before parsing, so they stop even when the flag is not 200
        // or Gson fails to parse the text.
        listMessage.stopLoadMore();
        listMessage.stopRefresh();
        switch (type) {
            case GET_MESSAGE:
                MyMessageRsBean rsBean = new Gson().fromJson(result, MyMessageRsBean.class);
                if (200 == rsBean.getFlag()) {
                    if (p > 1) {
                        // For example, after two pull-ups p is 3, and page 3's messages are added
                        // after those of pages 1 and 2.
                        adapter.addObjects(rsBean.getResponse());
                    }else {
                        // Page 1 attaches the adapter and replaces its data, which discards pages
                        // loaded earlier.
                        listMessage.setAdapter(adapter);
                        adapter.setObjects(rsBean.getResponse());
                    }
                    // a full page of 10 means there may be more to load
                    if (rsBean.getResponse().size() == 10) {
                        listMessage.setPullLoadEnable(true);
                    }else {
                        listMessage.setPullLoadEnable(false);
                    }
                } else if (p > 1) {
                    // the page was not loaded, so the next pull-up asks for it again
                    p--;
                }
                break;

        }
    }
}
