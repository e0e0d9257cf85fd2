/*
 * Lists car-wash outlets near the stored coordinates in an XListView, ten per page.
 * Pull-to-refresh resets page to 1 and load-more increments it. requestData tags each post with a
 * type that tells onSuccess whether to replace the shared list or append to it. onSuccess parses
 * items with Gson into the list behind CarWashAdapter, and tapping a row passes that outlet's
 * fields to WangdianDetailsActivity.
 */
package com.allevo.shellriders.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.homepage.adapter.CarWashAdapter;
import com.allevo.shellriders.homepage.bean.responsebean.CarWashBusinessListRsBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.UrlConfig;
import com.allevo.shellriders.view.XListView;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import java.util.ArrayList;

/**
 * 洗车：附近的洗车网点(分页)，点一行进入网点详情(WangdianDetailsActivity)。
 */
public class CarWashTActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {
    /**
     * Type for page-1 requests; its reply replaces the list instead of extending it.
     */
    private static final int INIT_LIST = 1;
    private static final int MORE_LIST = 2;//后续页，onSuccess只追加它的回复
    private XListView lvCarWash;
    private final ArrayList<CarWashBusinessListRsBean> list = new ArrayList<>();
    private CarWashAdapter adapter;
    /**
     * 1-based page of the latest request. Both listeners change it, and onSuccess rolls it back
     * when a later page comes back empty.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_wash_t);
        ImageButton leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        TextView centerTitle = (TextView) findViewById(R.id.centerTitle);
        leftBtn.setImageResource(R.drawable.icon_back);
        leftBtn.setOnClickListener(this);
        centerTitle.setText("洗车");
        centerTitle.setTextColor(Color.WHITE);
        lvCarWash = (XListView) findViewById(R.id.lv_car_wash_t);
        lvCarWash.setPullRefreshEnable(true);
        lvCarWash.setPullLoadEnable(true);
        adapter = new CarWashAdapter(this, list);
        lvCarWash.setAdapter(adapter);
        lvCarWash.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1, which requestData sends as INIT_LIST.
                page = 1;
                requestData();
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page before requesting it; onSuccess undoes the step if that
                // page is empty.
                page++;
                requestData();
            }
        });
        lvCarWash.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are read through the list's own adapter, which may wrap header or footer
                // rows. The instanceof check skips any row that is not an outlet.
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof CarWashBusinessListRsBean) {
                    openDetails((CarWashBusinessListRsBean) item);
                }
            }
        });
        requestData();
    }

    private void requestData() {
        RequestParams params = new RequestParams(UrlConfig.XI_CHE_WANG_DIAN_LIE_BIAO);
        params.addBodyParameter("page", page + "");
        // epage is the page size; the server is asked for 10 outlets per page.
        params.addBodyParameter("epage", "10");
        params.addBodyParameter("longitude", MyAccountManagerUtil.getLongitude());
        params.addBodyParameter("latitude", MyAccountManagerUtil.getLatitude());
        // The type follows the page: a refresh sends INIT_LIST, while a load-more for page 3 sends
        // MORE_LIST.
        HttpUtil.postBkHttp(this, page == 1 ? INIT_LIST : MORE_LIST, params, this);
    }

    private void openDetails(CarWashBusinessListRsBean bean) {
        // Each outlet field is copied into an extra under its own field name.
        Intent intent = new Intent(this, WangdianDetailsActivity.class);
        intent.putExtra("id", bean.getId());
        intent.putExtra("business_id", bean.getBusiness_id());
        intent.putExtra("business_name", bean.getBusiness_name());
        intent.putExtra("business_pic", bean.getBusiness_pic());
        intent.putExtra("product_subdivide", bean.getProduct_subdivide());
        intent.putExtra("order_quantity", bean.getOrder_quantity());
        intent.putExtra("mini_car_old_price", bean.getMini_car_old_price());
        intent.putExtra("minitype_car_price", bean.getMinitype_car_price());
        intent.putExtra("is_open", bean.getIs_open());
        intent.putExtra("city", bean.getCity());
        intent.putExtra("area", bean.getArea());
        intent.putExtra("distance", bean.getDistance());
        intent.putExtra("longitude", bean.getLongitude());
        intent.putExtra("latitude", bean.getLatitude());
        startActivity(intent);
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        // Both indicators are stopped whichever request replied, including replies that are not
        // "success".
        lvCarWash.stopRefresh();
        lvCarWash.stopLoadMore();
        JSONObject jsonObject = new JSONObject(result);
        // A non-success reply shows the server description and leaves the list as it was.
        if (!"success".equals(jsonObject.optString("result"))) {
            ToastUtil.showShort(this, jsonObject.optString("description"));
            return;
        }
        if (type == MORE_LIST && page == 1) {
            return;//刷新已经盖过这次加载更多
        }
        if (type == INIT_LIST) {
            // A fresh first page replaces everything and re-enables load-more, which an earlier
            // empty page may have switched off.
            list.clear();
            lvCarWash.setPullLoadEnable(true);
        }
        // A reply without data.items throws JSONException out of onSuccess after the indicators
        // have already stopped.
        JSONArray items = jsonObject.getJSONObject("data").getJSONArray("items");
        Gson gson = new Gson();
        for (int i = 0; i < items.length(); i++) {
            list.add(gson.fromJson(items.getJSONObject(i).toString(), CarWashBusinessListRsBean.class));
        }
        // Example: if page 3 comes back empty, page returns to 2 and load-more is disabled until
        // the next refresh. An empty first page just leaves the list cleared, with no toast.
        if (items.length() == 0 && page > 1) {
            ToastUtil.showShort(this, "无更多数据");
            page--;
            lvCarWash.setPullLoadEnable(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
    }
}
