/*
 * Shows one of five paged server lists in a pull-to-refresh XListView, picked by the integer
 * "type" intent extra. initHttp chooses the endpoint and body parameters from that extra and the
 * page counter p, and passes the same value to HttpUtil as the callback code, which comes back as
 * the type argument of onSuccess. onSuccess parses the response with Gson into the bean for that
 * code and fills the matching adapter. Pull-to-refresh sets p back to 1 and load-more increments
 * it, then each calls initHttp again, so p decides whether a response replaces the list or is
 * appended to it.
 */
package com.allevo.shellriders.pub_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.persionalcenter.adapter.JifenAdapter;
import com.allevo.shellriders.persionalcenter.adapter.ShouruAdapter;
import com.allevo.shellriders.persionalcenter.adapter.TuijianAdapter;
import com.allevo.shellriders.persionalcenter.bean.responsebean.JifenBean;
import com.allevo.shellriders.persionalcenter.bean.responsebean.ShouruBean;
import com.allevo.shellriders.persionalcenter.bean.responsebean.TuijianBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.view.XListView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.xutils.http.RequestParams;

public class ListViewActivity extends BaseActivity implements HttpUtil.HttpCallBack {
    /**
     * Key of the intent extra; its value is one of the five codes below and also serves as the
     * HTTP request code, so each code must stay distinct.
     */
    public static final String EXTRA_KEY_TYPE = "type";
    public static final int EXTRA_VALUE_JIFEN = 1;
    public static final int EXTRA_VALUE_SHOURU = 2;
    public static final int EXTRA_VALUE_TJ_TODAY = 3;
    public static final int EXTRA_VALUE_TJ_MONTH = 4;
    public static final int EXTRA_VALUE_TJ_ALL = 5;

    private TextView centerTitle;
    private XListView listView_info;
    private ImageButton leftBtn;
    private ImageView leftBtnImg;
    private TextView rightImg;
    private ImageView rightImgPic;
    private RelativeLayout titleBorder;
    private JifenAdapter adapter1;
    private ShouruAdapter adapter2;
    /**
     * Page number sent as body parameter "p"; it starts at 1, is changed by the list listener and
     * is read by onSuccess to tell a first page from a later one.
     */
    private int p = 1;
    private TuijianAdapter adapter3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view2);
        initView();
        initHttp();
    }


    private void initHttp() {
        // The default 0 matches no case, so an intent without a known type leaves the title unset
        // and sends no request.
        int type = getIntent().getIntExtra(EXTRA_KEY_TYPE, 0);
        switch (type) {
            case EXTRA_VALUE_JIFEN:
                centerTitle.setText("积分明细");
                // Points list: the moneyList endpoint, asked only for page p.
                RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("moneyList"));
                r.addBodyParameter("p", "" + p);
                HttpUtil.getHttp(this, EXTRA_VALUE_JIFEN, r, this);
                break;
            case EXTRA_VALUE_SHOURU:
                centerTitle.setText("收入详情");
                RequestParams r2 = new RequestParams(HttpUtil.getBaseUrlClient("moneyList"));
                r2.addBodyParameter("p", "" + p);
                // Uses the same endpoint as the points list, but its own callback code, so
                // onSuccess parses this response in case EXTRA_VALUE_SHOURU.
                HttpUtil.getHttp(this, EXTRA_VALUE_SHOURU, r2, this);
                break;
            case EXTRA_VALUE_TJ_TODAY:
                centerTitle.setText("我的推荐");
                RequestParams r3 = new RequestParams(HttpUtil.getBaseUrlClient("recommendList"));
                r3.addBodyParameter("p", "" + p);
                // The three recommendation codes hit the same recommendList endpoint and differ
                // only in the "date" filter: today, month or all.
                r3.addBodyParameter("date", "today");
                HttpUtil.getHttp(this, EXTRA_VALUE_TJ_TODAY, r3, this);
                break;
            case EXTRA_VALUE_TJ_MONTH:
                centerTitle.setText("我的推荐");
                RequestParams r4 = new RequestParams(HttpUtil.getBaseUrlClient("recommendList"));
                r4.addBodyParameter("p", "" + p);
                r4.addBodyParameter("date", "month");
                HttpUtil.getHttp(this, EXTRA_VALUE_TJ_MONTH, r4, this);
                break;
            case EXTRA_VALUE_TJ_ALL:
                centerTitle.setText("我的推荐");
                RequestParams r5 = new RequestParams(HttpUtil.getBaseUrlClient("recommendList"));
                r5.addBodyParameter("p", "" + p);
                r5.addBodyParameter("date", "all");
                HttpUtil.getHttp(this, EXTRA_VALUE_TJ_ALL, r5, this);
                break;
        }
    }

    private void initView() {
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtnImg = (ImageView) findViewById(R.id.leftBtnImg);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        centerTitle.setTextColor(getResources().getColor(R.color.white));
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        listView_info = (XListView) findViewById(R.id.listView_info);
        listView_info.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The page is reset before the request, so the response arrives with p == 1 and
                // onSuccess builds a new adapter instead of appending.
                p = 1;
                initHttp();
                // Shows the refresh time in the header as year-month-day hours:minutes:seconds,
                // taken when the request is sent rather than when it returns.
                SimpleDateFormat format = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
                format.applyPattern("yyyy-MM-dd HH:mm:ss");
                listView_info.setRefreshTime(format.format(new Date()));
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, e.g. after page 1 has loaded, p becomes 2 and
                // onSuccess appends the rows to the current adapter.
                p++;
                initHttp();
            }
        });
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        leftBtn.setImageResource(R.drawable.icon_back);
        listView_info.setPullLoadEnable(true);
        listView_info.setPullRefreshEnable(true);

    }
    @Override
    public void onSuccess(int type, String result) throws JSONException {
        // Both header and footer spinners are stopped on every response, whichever gesture started
        // the request.
        listView_info.stopLoadMore();
        listView_info.stopRefresh();
        switch (type) {
            case EXTRA_VALUE_JIFEN:
                JifenBean bean = new Gson().fromJson(result, JifenBean.class);
                if (bean.getResponse().size() > 0) {
                    // Page 1 creates a fresh adapter, which drops any rows shown before; a later
                    // page appends to adapter1, which a page-1 response must already have created.
                    if (1 == p) {
                        adapter1 = new JifenAdapter(this);
                        listView_info.setAdapter(adapter1);
                        adapter1.setObjects(bean.getResponse());
                    } else {
                        adapter1.addObjects(bean.getResponse());
                    }
                } else {
                    // An empty list only shows a "no content" toast and keeps the rows already
                    // shown.
                    Toast.makeText(this, "暂无内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case EXTRA_VALUE_SHOURU:
                // Same replace-or-append rule as above, using ShouruBean and adapter2.
                ShouruBean bean2 = new Gson().fromJson(result, ShouruBean.class);
                if (bean2.getResponse().size() > 0) {
                    if (1 == p) {
                        adapter2 = new ShouruAdapter(this);
                        listView_info.setAdapter(adapter2);
                        adapter2.setObjects(bean2.getResponse());
                    } else {
                        adapter2.addObjects(bean2.getResponse());
                    }
                } else {
                    Toast.makeText(this, "暂无内容", Toast.LENGTH_SHORT).show();
                }
                break;
            // The today and month codes fall through to the all code because all recommendation
            // lists share one bean and adapter.
            case EXTRA_VALUE_TJ_TODAY:

            case EXTRA_VALUE_TJ_MONTH:

            case EXTRA_VALUE_TJ_ALL:
                // One bean type and one adapter, adapter3, serve all three recommendation filters,
                // so switching filters means starting a new activity with a new type.
                TuijianBean bean3 = new Gson().fromJson(result, TuijianBean.class);
                if (bean3.getResponse().size() > 0) {
                    if (1 == p) {
                        adapter3 = new TuijianAdapter(this);
                        listView_info.setAdapter(adapter3);
                        adapter3.setObjects(bean3.getResponse());
                    } else {
                        adapter3.addObjects(bean3.getResponse());
                    }
                } else {
                    Toast.makeText(this, "暂无内容", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }



}
