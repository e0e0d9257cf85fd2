/*
 * Shows a paged, pull-to-refresh list of businesses under a car-wash navigation title. Each page
 * is requested with its page number and the account's stored longitude and latitude. initHttp tags
 * page 1 as INIT_LIST and later pages as MORE_LIST. onSuccess parses the answer with Gson and
 * either builds a new adapter or appends to the current one. Tapping a row opens SjxqActivity with
 * the business id under extra key "0".
 */
package com.allevo.shellriders.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.homepage.adapter.LayoutCarWashNavigationItemAdapter;
import com.allevo.shellriders.homepage.bean.requestbean.BusinessListBean;
import com.allevo.shellriders.homepage.bean.responsebean.BusinessRsBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.view.XListView;
import com.google.gson.Gson;

/**
 * 洗车导航
 */
public class CarWashNacigationActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {
    /**
     * Request code for page 1; its answer replaces the adapter and its rows.
     */
    private static final int INIT_LIST = 0x001;
    /**
     * Request code of a later page, so that onSuccess appends only the answers of load-more.
     */
    private static final int MORE_LIST = 0x002;
    private XListView listCarNavigation;
    private LayoutCarWashNavigationItemAdapter adapter;
    /**
     * 1-based page number. Refresh sets it to 1 and load-more raises it before requesting; its
     * value at send time picks the request code.
     */
    private int p = 1;
    private TextView centerTitle;
    private ImageButton leftBtn;
    private RelativeLayout titleBorder;
    private TextView rightImg;
    private ImageView rightImgPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_wash_nacigation);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        listCarNavigation = (XListView) findViewById(R.id.listCarNavigation);
        listCarNavigation.setPullLoadEnable(true);
        listCarNavigation.setPullRefreshEnable(true);
        init();
        initHttp();
    }

    private void initHttp() {
        BusinessListBean businessBean = new BusinessListBean(p, MyAccountManagerUtil.getLongitude(), MyAccountManagerUtil.getLatitude());
        // E.g. p = 1 sends INIT_LIST, and p = 3 sends MORE_LIST.
        HttpUtil.getHttp(this, p == 1 ? INIT_LIST : MORE_LIST, businessBean, this);
    }

    private void init() {
        listCarNavigation.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the answer rebuild the adapter, dropping the old
                // rows.
                p = 1;
                initHttp();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request, so the answer comes back under MORE_LIST and is
                // appended.
                p++;
                initHttp();
            }
        });
        centerTitle.setText("洗车导航");
        centerTitle.setTextColor(Color.WHITE);
        leftBtn.setImageResource(R.drawable.icon_back);
        leftBtn.setOnClickListener(this);
        rightImg.setText("地图");
        // The map label is hidden, so its listener, which finishes this screen and then opens
        // MapActivity, cannot be tapped while it stays GONE.
        rightImg.setVisibility(View.GONE);
        rightImg.setTextColor(getResources().getColor(R.color.white));
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(CarWashNacigationActivity.this, MapActivity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn://返回按钮
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int type, String result) {
        // Both indicators are stopped before parsing, so they reset even if Gson throws on the
        // result.
        listCarNavigation.stopLoadMore();
        listCarNavigation.stopRefresh();
        switch (type) {
            case INIT_LIST:
            case MORE_LIST:
                BusinessRsBean businessRsBean = new Gson().fromJson(result, BusinessRsBean.class);
                // Page 1 builds a new adapter, dropping the old rows. Later pages append to the
                // existing one, unless a refresh has since reset the page.
                if (type == INIT_LIST) {
                    adapter = new LayoutCarWashNavigationItemAdapter(this);
                    listCarNavigation.setAdapter(adapter);
                    adapter.setObjects(businessRsBean.getResponse());
                    // The listener is set again on every page-1 answer. It reads the row through
                    // parent.getAdapter(), so the position is resolved by the adapter the list is
                    // actually using.
                    listCarNavigation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            BusinessRsBean.ResponseBean item = (BusinessRsBean.ResponseBean) parent.getAdapter().getItem(position);
                            Intent intent = new Intent(CarWashNacigationActivity.this, SjxqActivity.class);
                            intent.putExtra("0", item.getId());
                            startActivity(intent);
                        }
                    });
                } else if (p > 1) {
                    adapter.addObjects(businessRsBean.getResponse());
                }
                break;
        }

    }
}
