/*
 * Shows a paged list of car videos loaded from the server, with pull-down refresh and pull-up
 * load-more on an XListView. The page counter is shared: refresh and onResume reset it to 1,
 * load-more increments it, and requestData sends it in an asynchronous POST. HttpUtil calls back
 * into onSuccess, tagged INIT_CAR_VIDEO. onSuccess parses the JSON into beans, clears the list
 * when page is 1 and appends otherwise, then refreshes the adapter and turns load-more on or off
 * depending on whether items came back.
 */
package com.allevo.shellriders.homepage;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.homepage.adapter.CarVideoAdapter;
import com.allevo.shellriders.homepage.bean.responsebean.CarVideoRsBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.UrlConfig;
import com.allevo.shellriders.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Description:首页车视频
 */

public class CarVideoActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {


    private XListView mListView;
    private CarVideoAdapter carVideoAdapter;
    /**
     * Page numbers start at 1. Both building the request and onSuccess read this value, and
     * onSuccess uses it to decide whether to clear the list or append to it.
     */
    private int page = 1;
    /**
     * Page size, sent unchanged as epage with every request.
     */
    private int epage = 10;
    /**
     * Request tag passed to HttpUtil and matched in onSuccess to route the response.
     */
    public static final int INIT_CAR_VIDEO = 1;
    /**
     * Accumulates beans across pages. The adapter receives this same list once, so later additions
     * show after notifyDataSetChanged.
     */
    ArrayList<CarVideoRsBean> list = new ArrayList<>();
    private TextView centerTitle;
    private ImageButton leftBtn;
    private int total_pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carvideo);
        // The request is sent before the views are looked up, and the reply is handled later in
        // onSuccess, which uses mListView.
        requestData();
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        centerTitle.setTextColor(Color.WHITE);
        centerTitle.setText("车视频");
        leftBtn.setImageResource(R.drawable.icon_back);
        mListView = (XListView) findViewById(R.id.lv_carvideo_listview);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
//设置 XListView 的监听事件
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            //下拉刷新时调用的方法
            public void onRefresh() {
                // Going back to page 1 makes onSuccess replace the current items instead of
                // appending to them.
                page = 1;
                requestData();
                //更新XListView 的刷新时间
                SimpleDateFormat format1 = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
                // The formatter starts with an empty pattern, so the real date-time pattern is
                // applied here before formatting.
                format1.applyPattern("yyyy-MM-dd HH:mm:ss");
                mListView.setRefreshTime(format1.format(new Date()));
            }

            //上拉加载时调用的方法
            public void onLoadMore() {
                // For example, after page 2 this asks for page 3, and since page is not 1 its
                // items are appended to the list.
                page++;
                requestData();
            }
        });
    }

    private void requestData() {
        // Sends page, page size and the account's phone number as form body parameters to the car
        // video endpoint.
        RequestParams params = new RequestParams(UrlConfig.CAR_VIDEO_HOME);
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("epage", String.valueOf(epage));
        params.addBodyParameter("username", MyAccountManagerUtil.getPhoneNumber());
        // The call is asynchronous, and its result arrives in onSuccess with INIT_CAR_VIDEO as the
        // type.
        HttpUtil.postBkHttp(this, INIT_CAR_VIDEO, params, this);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button closes this screen.
            case R.id.leftBtn:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            case INIT_CAR_VIDEO:

                JSONObject jsonObject = new JSONObject(result);
                // Only a result field equal to success is processed; any other reply skips
                // straight to stopping the loading indicators.
                if (jsonObject.optString("result").equals("success")) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // total_items arrives as a string and is parsed as a number. A value of zero
                    // goes to the else branch, which disables load-more.
                    if (Double.valueOf(data.optString("total_items"))>0){
                        JSONArray array = data.optJSONArray("items");
                        // The first page replaces earlier content, and later pages are added after
                        // it.
                        if (page == 1){
                            list.clear();
                        }
                        // Each item's fields are copied as strings. optString gives an empty
                        // string for a missing key, so absent fields never make the bean null.
                        for (int i = 0; i < array.length(); i++) {
                            CarVideoRsBean carVideoRsBean = new CarVideoRsBean();
                            carVideoRsBean.setAdd_time(array.getJSONObject(i).optString("add_time"));
                            carVideoRsBean.setTitle(array.getJSONObject(i).optString("title"));
                            carVideoRsBean.setThumbs(array.getJSONObject(i).optString("thumbs"));
                            carVideoRsBean.setComment(array.getJSONObject(i).optString("comment"));
                            carVideoRsBean.setHits(array.getJSONObject(i).optString("hits"));
                            carVideoRsBean.setSummary(array.getJSONObject(i).optString("summary"));
                            carVideoRsBean.setId(array.getJSONObject(i).optString("id"));
                            carVideoRsBean.setContents(array.getJSONObject(i).optString("contents"));
                            carVideoRsBean.setShare_url(array.getJSONObject(i).optString("share_url"));
                            carVideoRsBean.setComment(array.getJSONObject(i).optString("comment"));
                            carVideoRsBean.setLikecount(array.getJSONObject(i).optString("likecount"));
                            carVideoRsBean.setIs_like(array.getJSONObject(i).optString("is_like"));
                            list.add(carVideoRsBean);
                        }


                        Log.d("车视频",array.toString());
                        // The adapter is set once and holds the accumulated list itself, so all
                        // pages loaded so far are shown and the list keeps its scroll position.
                        if (carVideoAdapter == null) {
                            carVideoAdapter = new CarVideoAdapter(this);
                            mListView.setAdapter(carVideoAdapter);
                            carVideoAdapter.setObjects(list);
                        }
                        // The adapter shares list, so this one call is enough to show the newly
                        // added items.
                        carVideoAdapter.notifyDataSetChanged();
                        // Re-enables pull-up loading in case an earlier empty response had turned
                        // it off.
                        mListView.setPullLoadEnable(true);
                    }else {
                        ToastUtil.showShort(CarVideoActivity.this, "无更多数据");
                        // An empty response, including a page past the last one, stops further
                        // pull-up loading until a later non-empty page turns it back on.
                        mListView.setPullLoadEnable(false);
                    }
                }
                // Both indicators are stopped after every response of this type, whether or not it
                // succeeded, so the list always leaves its loading state.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                break;
        }

    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, including right after onCreate, from page 1
        // so that pages already shown are not appended again.
        page = 1;
        requestData();
        super.onResume();
    }
}
