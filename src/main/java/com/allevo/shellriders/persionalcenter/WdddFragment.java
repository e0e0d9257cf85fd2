/*
 * Loads the signed-in member's orders from the server one page at a time and shows them in a
 * pull-to-refresh XListView through MyOrderAdapterBk. Resuming the fragment or pulling down asks
 * for page 1, and pulling up asks for the next page. Each request goes through HttpUtil with the
 * code MYORDER, and the answer returns to onSuccess. The page counter p and the list orderBeanBks
 * are shared by the request side and the response side. onSuccess reads p when the answer arrives
 * to decide whether to replace the list or add to it.
 */
package com.allevo.shellriders.persionalcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.adapter.MyOrderAdapter;
import com.allevo.shellriders.persionalcenter.adapter.MyOrderAdapterBk;
import com.allevo.shellriders.persionalcenter.bean.responsebean.MyOrderBeanBk;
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
 * 我的订单
 */
public class WdddFragment extends Fragment implements HttpUtil.HttpCallBack {

    /**
     * The inflated layout is cached here, so a second onCreateView call reuses the same view tree
     * instead of inflating it again.
     */
    private View rootView;
    private XListView listWddd;

    private static final int MYORDER = 1;
    /**
     * Page number sent with every request. onResume and refresh set it to 1, load-more increases
     * it, and onSuccess compares it with 1 to choose between replacing and appending.
     */
    private int p = 1;
    private int epage = 10;
    /**
     * Holds the parsed orders of every page loaded since the last page 1. It is cleared only when
     * a page-1 answer that has items arrives.
     */
    private ArrayList<MyOrderBeanBk> orderBeanBks = new ArrayList<>();
    private MyOrderAdapterBk adapterBk;

    private MyOrderAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wddd, null);
        }
        // A view can have only one parent, so the cached view is detached from its old container
        // before it is returned for reuse.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the page before the request makes each return to the fragment reload from the
        // first page and replace the list.
        p = 1;
        initHttp();
    }

    private void initHttp() {
        RequestParams requestParams = new RequestParams(UrlConfig.PERSONAL_CENTER_MY_ORDER);
        // Orders are selected by the member's phone number, and the page is sent as a string.
        requestParams.addBodyParameter("memberName", MyAccountManagerUtil.getPhoneNumber());
        requestParams.addBodyParameter("page", p + "");
        HttpUtil.postBkHttp(getActivity(), MYORDER, requestParams, this);
    }

    private void initView(View rootView) {
        listWddd = (XListView) rootView.findViewById(R.id.listWddd);
        // The adapter is created here but attached to the list only when the first page-1 answer
        // with items arrives.
        adapterBk = new MyOrderAdapterBk(getActivity());
        listWddd.setPullRefreshEnable(true);
        listWddd.setPullLoadEnable(true);
        listWddd.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                p = 1;
                initHttp();
                // The refresh time shown in the header is the time the request was sent, not the
                // time its answer arrived.
                SimpleDateFormat format = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
                format.applyPattern("yyyy-MM-dd HH:mm:ss");
                listWddd.setRefreshTime(format.format(new Date()));
            }

            @Override
            public void onLoadMore() {
                p++;
                initHttp();
            }
        });
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            case MYORDER:
                JSONObject jsonObject = new JSONObject(result);
                // Only a "result" value of exactly "success" is parsed. Any other value shows the
                // network string resource and leaves the list unchanged.
                String responseMsg = jsonObject.optString("result");
                if (responseMsg.equals("success")) {
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    Log.d("我的订单", dataObject.toString());
                    // total_items must be a numeric string, and it is read as a Double. For
                    // example, "0" takes the else branch: the toast is shown and pull-up is
                    // switched off.
                    if (Double.valueOf(dataObject.optString("total_items")) > 0) {
                        JSONArray array = dataObject.optJSONArray("items");
                        // the first page replaces the list, later pages are appended
                        if (p == 1) {
                            orderBeanBks.clear();
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = (JSONObject) array.get(i);
                            MyOrderBeanBk addBean = new MyOrderBeanBk();
                            addBean.setOrder_sn(object.optString("order_sn"));
                            addBean.setBusiness_name(object.optString("business_name"));
                            addBean.setBusinessType(object.optString("businessType"));
                            addBean.setAdd_time(object.optString("add_time"));
                            addBean.setWash_price(object.optString("wash_price"));
                            addBean.setStatus(object.optString("status"));
                            orderBeanBks.add(addBean);
                        }
                        // The adapter holds orderBeanBks from page 1 on, so a later page only
                        // notifies it and the list stays where the user scrolled to.
                        if (p == 1) {
                            listWddd.setAdapter(adapterBk);
                            adapterBk.setObjects(orderBeanBks);
                        } else {
                            adapterBk.notifyDataSetChanged();
                        }
                        // Pull-up is switched back on after every page that has items, because an
                        // earlier empty answer may have turned it off.
                        listWddd.setPullLoadEnable(true);
                    } else {
                        ToastUtil.showShort(getActivity(), "无更多数据");
                        listWddd.setPullLoadEnable(false);
                    }
                } else {
                    ToastUtil.showShort(getActivity(), getString(R.string.weilianjiewangluo));
                }
                // Both indicators are stopped whichever gesture started the request, so the header
                // and footer stop spinning once the answer is handled.
                listWddd.stopLoadMore();
                listWddd.stopRefresh();
                break;
        }
    }
}
