/*
 * Shows one paged list in one of two modes, chosen by the "type" intent extra: the club list when
 * the extra equals "车友会", otherwise the article list. Pull-to-refresh resets page to 1 and
 * load-more increments it before the mode's request is sent. Club requests go through
 * HttpUtil.getHttp with a ClubListBean, and article requests post page and epage as form fields.
 * Both responses return to onSuccess, keyed by request code, which fills the matching adapter and
 * then stops XListView's refresh and load-more indicators. The article list is shared state that
 * the head-image click reads its first entry from.
 */
package com.allevo.shellriders.pub_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.homepage.adapter.CheYouAdapter;
import com.allevo.shellriders.homepage.adapter.ShowTouTiaoAdapter;
import com.allevo.shellriders.homepage.bean.requestbean.ClubListBean;
import com.allevo.shellriders.homepage.bean.responsebean.ClubListRsBean;
import com.allevo.shellriders.pub_activity.bean.WenzhangListBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.UrlConfig;
import com.allevo.shellriders.tools.Utils;
import com.allevo.shellriders.view.XListView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class WenzhangListActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {
    /**
     * Request codes handed to HttpUtil and passed back as requestType in onSuccess, where they
     * select how the response body is parsed.
     */
    private static final int INIT_ARTICLE = 0x01;
    public static final int INIT_CHEYOU = 0x02;
    private static final int BK_INIT_ARTICLE = 327953;
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_GROUP_ID = "GROUP";
    private ImageButton leftBtn;
    /**
     * 当前活动标题
     */
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    private XListView listView;
    private ShowTouTiaoAdapter adapter;
    private CheYouAdapter cheYouAdapter;
    private TextView rightImg;
    private ImageView rightImgPic;
    /**
     * One-based page number sent with every request; onRefresh sets it to 1 and onLoadMore raises
     * it before the request is sent.
     */
    private int page = 1;
    /**
     * Page size posted as the "epage" field of each article request.
     */
    private int epage = 10;
    private int total_pages;
    private View headView;
    String typeStr;
    /**
     * All article rows loaded so far, across pages; onSuccess fills it and onClick reads index 0
     * for the head item.
     */
    ArrayList<WenzhangListBean> list = new ArrayList<WenzhangListBean>();
    String link = "";
    /**
     * Title captured from centerTitle on each successful article load, then passed to
     * ShowTouTiaoAdapter and to the web page as its title.
     */
    String currentTitleType = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        rightImg=(TextView) findViewById(R.id.rightImg);
        rightImgPic=(ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        centerTitle.setTextColor(Color.WHITE);
        listView = (XListView) findViewById(R.id.listView);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        // The extra both sets the first title and, compared with "车友会", picks the mode for the
        // initial load and for every later refresh and load-more.
        final String typeExtra = intent.getStringExtra(EXTRA_TYPE);
        centerTitle.setText(typeExtra);
        cheYouAdapter = new CheYouAdapter(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        leftBtn.setImageResource(R.drawable.icon_back);
        leftBtn.setOnClickListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                if ("车友会".equals(typeExtra)) {
                    ClubListBean init_bean = new ClubListBean(page);
                    HttpUtil.getHttp(WenzhangListActivity.this, INIT_CHEYOU, init_bean, WenzhangListActivity.this);
                } else {
                    requestData();
                }
                // Records when the list was refreshed, as year-month-day and 24-hour time, shown
                // by XListView in its refresh header.
                SimpleDateFormat format = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
                format.applyPattern("yyyy-MM-dd HH:mm:ss");
                listView.setRefreshTime(format.format(new Date()));
            }

            @Override
            public void onLoadMore() {
                // The page rises before the response arrives, so a failed load leaves page one
                // step ahead of the data shown.
                page++;
                if ("车友会".equals(typeExtra)) {
                    ClubListBean init_bean = new ClubListBean(page);
                    HttpUtil.getHttp(WenzhangListActivity.this, INIT_CHEYOU, init_bean, WenzhangListActivity.this);
                } else {
                    requestData();
                }

            }
        });
        if ("车友会".equals(typeExtra)) {
            ClubListBean init_bean = new ClubListBean(page);
            HttpUtil.getHttp(WenzhangListActivity.this, INIT_CHEYOU, init_bean, WenzhangListActivity.this);
        }
        if ("车友会".equals(typeExtra)) {
            centerTitle.setText("车友会");
            ClubListBean init_bean = new ClubListBean(page);
            HttpUtil.getHttp(this, INIT_CHEYOU, init_bean, this);
        } else {
            centerTitle.setText("车头条");
            requestData();
            // Load-more stays off until the first article response; onSuccess turns it back on
            // whether that response has items or not.
            listView.setPullLoadEnable(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.ll_head_images:
                if(Utils.isLogin(this)){
                  final Intent intent=new Intent(this,WebViewActivity.class);
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  // These extras describe the first loaded article, so the head click only makes
                  // sense after at least one article page has arrived.
                  intent.putExtra("imgUrl", list.get(0).getThumbs());
                  intent.putExtra("id", list.get(0).getId());
                  // Builds the page address by appending the article id, then "&memberName=" and
                  // the account phone number, to the base article URL.
                  intent.putExtra("url",UrlConfig.WEN_ZHANG_WEB_URL+list.get(0).getId()+"&memberName="+ MyAccountManagerUtil.getPhoneNumber());
                  intent.putExtra("title", currentTitleType);
                  startActivity(intent);
                }else {
                    ToastUtil.showShort(this, getResources().getString(R.string.weidenglu));
                }
                break;
            default:
                break;
        }
    }

    private void requestData() {
        RequestParams params = new RequestParams(UrlConfig.WEN_ZHANG_LIE_BIAO);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("epage", epage + "");
        HttpUtil.postBkHttp(this, BK_INIT_ARTICLE, params, this);
    }

    @Override
    public void onSuccess(int requestType, String jsonStr) throws JSONException {
        switch (requestType) {
            case INIT_CHEYOU:
                ClubListRsBean clrb = new Gson().fromJson(jsonStr, ClubListRsBean.class);
                // The flag is compared as text, so only the exact string "200" counts as success.
                if ("200".equals(clrb.getFlag())) {
                    // Page 1 attaches the adapter and replaces its rows; later pages only append.
                    // For example, an initial load at page 1 sets ten rows, and a load-more at
                    // page 2 adds ten more to those.
                    if (page > 1) {
                        cheYouAdapter.addObjects(clrb.getResponse());
                    } else {
                        listView.setAdapter(cheYouAdapter);
                        cheYouAdapter.setObjects(clrb.getResponse());
                    }
                    listView.setPullLoadEnable(true);
                } else {
                    Toast.makeText(this, clrb.getMsg(), Toast.LENGTH_SHORT).show();
                    // A non-200 reply stops further load-more until a later success turns it back
                    // on.
                    listView.setPullLoadEnable(false);
                }
                listView.stopLoadMore();
                listView.stopRefresh();
                break;
            case BK_INIT_ARTICLE:
                JSONObject json = new JSONObject(jsonStr);
                if (json.optString("result").equals("success")) {
                        JSONObject data = json.optJSONObject("data");
                    Log.d("车头条列表",data.toString());
                        // total_items arrives as text and is parsed as a double, so "10" and
                        // "10.0" both count as more than zero.
                        if (Double.valueOf(data.optString("total_items")) > 0) {
                            JSONArray items = data.optJSONArray("items");
                            // Only the first page clears the list, so refresh replaces rows while
                            // load-more appends. Page 1 with 10 items leaves 10 rows; page 2 with
                            // 10 more leaves 20.
                            if (page == 1) {
                                list.clear();
                            }
                            for (int i = 0; i < items.length(); i++) {
                                WenzhangListBean wz = new WenzhangListBean();
                                wz.setSummary(items.getJSONObject(i).optString("summary"));
                                wz.setThumbs(items.getJSONObject(i).optString("thumbs"));
                                wz.setId(items.getJSONObject(i).optString("id"));
                                wz.setLikecount(items.getJSONObject(i).optString("likecount"));
                                wz.setHits(items.getJSONObject(i).optString("hits"));
                                wz.setTitle(items.getJSONObject(i).optString("title"));
                                wz.setArticalid(items.getJSONObject(i).optString("articalid"));
                                wz.setAdd_time(items.getJSONObject(i).optString("add_time"));
                                wz.setComment(items.getJSONObject(i).optString("comment"));
                                wz.setShare_url(items.getJSONObject(i).optString("share_url"));
                                list.add(wz);
                            }
                            currentTitleType=centerTitle.getText().toString();
                             // A fresh adapter is made over the whole accumulated list on every
                             // response, so the view is rebuilt from page 1 onward each time.
                             adapter = new ShowTouTiaoAdapter(this,currentTitleType);
                             adapter.setObjects(list);
                             listView.setAdapter(adapter);
                             listView.setPullLoadEnable(true);
                        }else {
                            // No items means no more pages, so load-more is switched off and the
                            // "无更多数据" message is shown.
                            listView.setPullLoadEnable(false);
                            ToastUtil.showShort(this, "无更多数据");
                        }
                }else{
                    // Any result other than "success" shows the no-network string and leaves the
                    // list as it was.
                    ToastUtil.showShort(this, getString(R.string.weilianjiewangluo));
                    }
                // Both indicators are stopped whatever the outcome, as in the club case.
                listView.stopLoadMore();
                listView.stopRefresh();
                break;
            default:
                break;
        }
    }

}
