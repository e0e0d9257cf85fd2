/*
 * Shows one of six paged lists of application records, chosen by the int extra under EXTRA_TYPE.
 * onCreate reads that type, initView wires the list's pull-to-refresh and load-more gestures to
 * initHttp, and initHttp sends a request for page p to the endpoint that belongs to the type.
 * onSuccess parses the reply into ShenqingBean. On page 1 it builds a new adapter, and on later
 * pages it appends to the existing one. Tapping a row opens a detail screen for that list type and
 * passes it the row's id.
 */
package com.allevo.shellriders.persionalcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.persionalcenter.adapter.ShenqingAdapter;
import com.allevo.shellriders.persionalcenter.bean.responsebean.ShenqingBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.view.XListView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.xutils.http.RequestParams;

public class ShenqingListActivity extends BaseActivity implements HttpUtil.HttpCallBack {

    /**
     * Intent extra key whose int value selects one of the six list constants below. A missing
     * extra reads as 0, which is the load list.
     */
    static final String EXTRA_TYPE = "0";
    /**
     * Each constant picks the endpoint in initHttp and is also passed as the request code, so
     * onSuccess can match a reply to the list type that asked for it.
     */
    static final int EXTRA_TYPE_LOADLIST = 0;
    static final int EXTRA_TYPE_REVIEWLIST = 1;
    static final int EXTRA_TYPE_DRIVERLIST = 2;
    static final int EXTRA_TYPE_SALELIST = 3;
    static final int EXTRA_TYPE_INSURANCELIST = 4;
    static final int EXTRA_TYPE_WITHDRAWLIST = 5;
    private ImageButton leftBtn;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    private XListView listView;
    private ShenqingAdapter adapter;
    /**
     * Page number sent as the "p" body parameter. It starts at 1, is reset to 1 on pull-to-refresh
     * and goes up by one on each load-more. onSuccess treats 1 as a fresh list.
     */
    private int p = 1;
    /**
     * List type read once in onCreate. It fixes the endpoint for every later page request,
     * including refreshes and load-more.
     */
    private int intExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenqing_list);
        // Read before initHttp, because the first request depends on it.
        intExtra = getIntent().getIntExtra(EXTRA_TYPE, 0);
        // initView runs before the first request so that listView is already bound when onSuccess
        // stops its indicators.
        initView();
        initHttp();

    }

    //通过传过来的参数,判断请求的不同地址
    private void initHttp() {
        RequestParams r;
        // The six cases build the same request and differ only in the endpoint name and request
        // code. A value outside 0 to 5 matches no case, so no request is sent and the list stays
        // empty. p goes out as a decimal string, so page 3 is sent as "3".
        switch (intExtra) {
            case EXTRA_TYPE_LOADLIST:
                r = new RequestParams(HttpUtil.getBaseUrlClient("loadList"));
                r.addBodyParameter("p", p+"");
                // The request code given here is the same constant that onSuccess switches on, so
                // the two must be changed together.
                HttpUtil.getHttp(this, EXTRA_TYPE_LOADLIST, r, this);
                break;
            case EXTRA_TYPE_REVIEWLIST:
                r = new RequestParams(HttpUtil.getBaseUrlClient("reviewList"));
                r.addBodyParameter("p", p+"");
                HttpUtil.getHttp(this, EXTRA_TYPE_REVIEWLIST, r, this);
                break;
            case EXTRA_TYPE_DRIVERLIST:
                r = new RequestParams(HttpUtil.getBaseUrlClient("driverList"));
                r.addBodyParameter("p", p+"");
                HttpUtil.getHttp(this, EXTRA_TYPE_DRIVERLIST, r, this);
                break;
            case EXTRA_TYPE_SALELIST:
                r = new RequestParams(HttpUtil.getBaseUrlClient("saleList"));
                r.addBodyParameter("p", p+"");
                HttpUtil.getHttp(this, EXTRA_TYPE_SALELIST, r, this);
                break;
            case EXTRA_TYPE_INSURANCELIST:
                r = new RequestParams(HttpUtil.getBaseUrlClient("insuranceList"));
                r.addBodyParameter("p", p+"");
                HttpUtil.getHttp(this, EXTRA_TYPE_INSURANCELIST, r, this);
                break;
            case EXTRA_TYPE_WITHDRAWLIST:
                r = new RequestParams(HttpUtil.getBaseUrlClient("withdrawList"));
                r.addBodyParameter("p", p+"");
                HttpUtil.getHttp(this, EXTRA_TYPE_WITHDRAWLIST, r, this);
                break;
        }
    }


    private void initView() {
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        listView = (XListView) findViewById(R.id.listView);
        // Both gestures are enabled. Each one adjusts p before calling initHttp, so the request
        // carries the new page number.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Setting p back to 1 before initHttp makes onSuccess build a new adapter instead
                // of appending, so a refresh shows only the first page again.
                p =1;
                initHttp();
                // The formatter is created with an empty pattern and then given the real one. The
                // label shows the refresh moment as year-month-day followed by 24-hour hours,
                // minutes and seconds.
                SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
                dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
                listView.setRefreshTime(dateFormat.format(new Date()));
            }

            @Override
            public void onLoadMore() {
                // The increment happens before the request so that it asks for the next page. For
                // example, after the first page p becomes 2 and onSuccess appends those rows to
                // the adapter.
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
        centerTitle.setText("申请列表");
        centerTitle.setTextColor(Color.WHITE);
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        // Both indicators are stopped on every successful reply, whichever gesture started the
        // request, so neither stays visible.
        listView.stopLoadMore();
        listView.stopRefresh();
        // Every case parses the reply into ShenqingBean. They differ only in the detail screen
        // opened, the intent extra key used for the id and, for withdrawals, the adapter
        // constructor.
        switch (type) {
            case EXTRA_TYPE_LOADLIST: //请求装载申请列表
                ShenqingBean shenqingBean = new Gson().fromJson(result, ShenqingBean.class);
                // A null or empty list only shows the "no content" toast. The current adapter and
                // p are left as they are, so rows already shown stay on screen.
                if (null != shenqingBean.getResponse() && shenqingBean.getResponse().size() > 0) {
                    // On page 1 a new adapter replaces any earlier one, which drops rows from a
                    // previous load. Later pages append to the existing adapter, so a page-1 reply
                    // must have created it first.
                    if (p == 1) {
                        adapter = new ShenqingAdapter(this);
                        listView.setAdapter(adapter);
                        adapter.setObjects(shenqingBean.getResponse());
                        // The click listener is set again each time page 1 loads. The row object
                        // is taken from the parent's adapter via getItemAtPosition rather than by
                        // indexing the parsed list.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ShenqingBean.ResponseBean bean = (ShenqingBean.ResponseBean) parent.getItemAtPosition(position);
                                Intent intent = new Intent(ShenqingListActivity.this,DksqActivity.class);
                                // Load-list and review-list rows pass the id under the key "0".
                                intent.putExtra("0",bean.getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        adapter.addObjects(shenqingBean.getResponse());
                    }
                } else {
                    Toast.makeText(this, "暂无内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case EXTRA_TYPE_REVIEWLIST://审核申请列表
                ShenqingBean shenqingBean1 = new Gson().fromJson(result, ShenqingBean.class);
                if (null != shenqingBean1.getResponse() && shenqingBean1.getResponse().size() > 0) {
                    if (p == 1) {
                        adapter = new ShenqingAdapter(this);
                        listView.setAdapter(adapter);
                        adapter.setObjects(shenqingBean1.getResponse());
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ShenqingBean.ResponseBean item = (ShenqingBean.ResponseBean) parent.getItemAtPosition(position);
                                // Review rows open a different detail screen but use the same "0"
                                // key as the load list.
                                Intent intent = new Intent(ShenqingListActivity.this, GpnsSqActivity.class);
                                intent.putExtra("0", item.getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        adapter.addObjects(shenqingBean1.getResponse());
                    }
                } else {
                    Toast.makeText(this, "暂无内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case EXTRA_TYPE_DRIVERLIST:
                ShenqingBean shenqingBean2 = new Gson().fromJson(result, ShenqingBean.class);
                if (null != shenqingBean2.getResponse() && shenqingBean2.getResponse().size() > 0) {
                    if (p == 1) {
                        adapter = new ShenqingAdapter(this);
                        listView.setAdapter(adapter);
                        adapter.setObjects(shenqingBean2.getResponse());
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ShenqingBean.ResponseBean item = (ShenqingBean.ResponseBean) parent.getItemAtPosition(position);
                                Intent intent = new Intent(ShenqingListActivity.this, WdsjActivity.class);
                                // Driver, sale and insurance rows pass the id under the key "1",
                                // unlike the first two lists.
                                intent.putExtra("1",item.getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        adapter.addObjects(shenqingBean2.getResponse());
                    }
                } else {
                    Toast.makeText(this, "暂无内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case EXTRA_TYPE_SALELIST://查看销售名册开始
                ShenqingBean shenqingBean3 = new Gson().fromJson(result, ShenqingBean.class);
                if (null != shenqingBean3.getResponse() && shenqingBean3.getResponse().size() > 0) {
                    if (p == 1) {
                        adapter = new ShenqingAdapter(this);
                        listView.setAdapter(adapter);
                        adapter.setObjects(shenqingBean3.getResponse());
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ShenqingBean.ResponseBean item = (ShenqingBean.ResponseBean) parent.getItemAtPosition(position);
                                Intent intent = new Intent(ShenqingListActivity.this, WymcActivity.class);
                                intent.putExtra("1",item.getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        adapter.addObjects(shenqingBean3.getResponse());
                    }
                } else {
                    Toast.makeText(this, "暂无内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case EXTRA_TYPE_INSURANCELIST:
                ShenqingBean shenqingBean4 = new Gson().fromJson(result, ShenqingBean.class);
                if (null != shenqingBean4.getResponse() && shenqingBean4.getResponse().size() > 0) {
                    if (p == 1) {
                        adapter = new ShenqingAdapter(this);
                        listView.setAdapter(adapter);
                        adapter.setObjects(shenqingBean4.getResponse());
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ShenqingBean.ResponseBean item = (ShenqingBean.ResponseBean) parent.getItemAtPosition(position);
                                Intent intent = new Intent(ShenqingListActivity.this, BxdbActivity.class);
                                intent.putExtra("1", item.getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        adapter.addObjects(shenqingBean4.getResponse());
                    }
                } else {
                    Toast.makeText(this, "暂无内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case EXTRA_TYPE_WITHDRAWLIST://积分提现列表开始
                ShenqingBean shenqingBean5 = new Gson().fromJson(result, ShenqingBean.class);
                if (null != shenqingBean5.getResponse() && shenqingBean5.getResponse().size() > 0) {
                    if (p == 1) {
                        // The withdrawal list is the only one built with the two-argument adapter
                        // constructor, passing 2. The other five use the one-argument form.
                        adapter = new ShenqingAdapter(this,2);
                        listView.setAdapter(adapter);
                        adapter.setObjects(shenqingBean5.getResponse());
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ShenqingBean.ResponseBean item = (ShenqingBean.ResponseBean) parent.getItemAtPosition(position);
                                Intent intent = new Intent(ShenqingListActivity.this, TxActivity.class);
                                // TxActivity.EXTRA_ID is the key TxActivity.initHttp reads the id
                                // from, so using the constant keeps both sides in step.
                                intent.putExtra(TxActivity.EXTRA_ID,item.getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        adapter.addObjects(shenqingBean5.getResponse());
                    }
                } else {
                    Toast.makeText(this, "暂无内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
