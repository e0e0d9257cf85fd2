/*
 * Shows one paged pull-to-refresh list, either an article feed or a club list, chosen by the label
 * in the type extra; any other label sends no request. Requests go out through HttpUtil.getHttp
 * tagged with a request code, and onSuccess switches on that code to parse the JSON with Gson and
 * fill the matching adapter. The page counter p is shared: init and refresh use page 1, load-more
 * increments it, and onSuccess appends when p is above 1 and replaces the list otherwise. For
 * articles, the first item of a first page also becomes a header image that opens its link in a
 * web view for logged-in users.
 */
package com.allevo.shellriders.pub_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.homepage.adapter.CheYouAdapter;
import com.allevo.shellriders.homepage.adapter.ShowListAdapter;
import com.allevo.shellriders.homepage.bean.requestbean.ArticleListBean;
import com.allevo.shellriders.homepage.bean.requestbean.ClubListBean;
import com.allevo.shellriders.homepage.bean.responsebean.ClubListRsBean;
import com.allevo.shellriders.homepage.bean.responsebean.ShowListRsBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.Utils;
import com.allevo.shellriders.view.XListView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CheYouHuiListActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {
    private ShowListAdapter adapter;
    private CheYouAdapter cheYouAdapter;
    /**
     * Request codes passed to HttpUtil and handed back as the type argument of onSuccess, where
     * each selects the Gson response class and the adapter to fill.
     */
    private static final int INIT_ARTICLE = 1;
    public static final int INIT_CHEYOU = 2;
    /**
     * EXTRA_TYPE carries the list kind label, which also becomes the initial title; EXTRA_GROUP_ID
     * carries "1", "2" or "3" to pick an article category title.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_GROUP_ID = "GROUP";

    private XListView listView;
    private TextView rightImg, centerTitle;
    private ImageButton leftBtn;
    private View headView;
    private ImageView rightImgPic;
    private RelativeLayout titleBorder;

    private int total_pages;
    /**
     * Article category sent with every article request; set once in init from the title and reused
     * unchanged by refresh and load-more.
     */
    String typeStr;
    /**
     * Page of the latest request; onSuccess reads it to choose append or replace, so it must
     * already hold the requested page when that response arrives.
     */
    private int p = 1;
    private int page = 1;
    private int epage = 10;
    String link = "";
    /**
     * Title text captured when the first article page loads, given to the article adapter and
     * passed to the web view as its title.
     */
    String currentTitleType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        centerTitle.setTextColor(Color.WHITE);
        listView = (XListView) findViewById(R.id.listView);
        init();
    }

    private void init() {
        String typeExtra = getIntent().getStringExtra(EXTRA_TYPE);
        centerTitle.setText(typeExtra);
        cheYouAdapter = new CheYouAdapter(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        leftBtn.setImageResource(R.drawable.icon_back);
        leftBtn.setOnClickListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // Refresh resets p to 1 and reloads, while load-more bumps p before requesting, so a
        // response for page 2 or later is appended rather than replacing the list.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                p = 1;
                //请求服务器数据
                if ("文章列表".equals(typeExtra)) {
                    ArticleListBean articleListBean = new ArticleListBean(p + "", typeStr);
                    HttpUtil.getHttp(CheYouHuiListActivity.this, INIT_ARTICLE, articleListBean, CheYouHuiListActivity.this);
                } else if ("车友会".equals(typeExtra)) {
                    ClubListBean clubListBean = new ClubListBean(p);
                    HttpUtil.getHttp(CheYouHuiListActivity.this, INIT_CHEYOU, clubListBean, CheYouHuiListActivity.this);
                }
                SimpleDateFormat sdf = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
                sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
                listView.setRefreshTime(sdf.format(new Date()));
            }

            @Override
            public void onLoadMore() {
                p++;
                if ("文章列表".equals(typeExtra)) {
                    ArticleListBean articleListBean = new ArticleListBean(p + "", typeStr);
                    HttpUtil.getHttp(CheYouHuiListActivity.this, INIT_ARTICLE, articleListBean, CheYouHuiListActivity.this);
                } else if ("车友会".equals(typeExtra)) {
                    ClubListBean clubListBean = new ClubListBean(p);
                    HttpUtil.getHttp(CheYouHuiListActivity.this, INIT_CHEYOU, clubListBean, CheYouHuiListActivity.this);
                }

            }
        });
        // A known group id overrides the title set from EXTRA_TYPE above; any other value leaves
        // that title in place.
        String type = getIntent().getStringExtra(EXTRA_GROUP_ID);
        if ("1".equals(type)) {
            centerTitle.setText("车头条");
        } else if ("2".equals(type)) {
            centerTitle.setText("车友分享");
        } else if ("3".equals(type)) {
            centerTitle.setText("车问答");
        }
        // typeStr comes from the title text, not straight from the group id: group "1" gives 车头条
        // and typeStr "1", group "3" gives 车问答 and typeStr "2", and group "2" or any other title
        // falls through to "3".
        if ("文章列表".equals(typeExtra)) {
            if ("车头条".equals(centerTitle.getText().toString())) {
                typeStr = "1";
            } else if ("车问答".equals(centerTitle.getText().toString())) {
                typeStr = "2";
            } else {
                typeStr = "3";
            }
            ArticleListBean articleListBean = new ArticleListBean(p + "", typeStr);
            HttpUtil.getHttp(CheYouHuiListActivity.this, INIT_ARTICLE, articleListBean, CheYouHuiListActivity.this);
        } else if ("车友会".equals(typeExtra)) {
            ClubListBean clubListBean = new ClubListBean(p);
            HttpUtil.getHttp(CheYouHuiListActivity.this, INIT_CHEYOU, clubListBean, CheYouHuiListActivity.this);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            // Tap on the header image set up in onSuccess; it opens link only when Utils.isLogin
            // reports a logged-in user, otherwise it shows the not-logged-in toast.
            case R.id.ll_head_images:
                if (Utils.isLogin(this)) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", link);
                    intent.putExtra("title", currentTitleType);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(this, getResources().getString(R.string.weidenglu));
                }


                break;
        }
    }

    @Override
    public void onSuccess(int type, String result) {
        switch (type) {
            case INIT_ARTICLE:
                // Only a flag of "200" counts as success; anything else shows the server message
                // and turns load-more off until a later success turns it back on.
                ShowListRsBean showListRsBean = new Gson().fromJson(result, ShowListRsBean.class);
                if (("200").equals(showListRsBean.getFlag())) {
                    if (p > 1) {
                        adapter.addObjects(showListRsBean.getResponse());
                    } else {
                        currentTitleType = centerTitle.getText().toString();
                        // A fresh adapter is built for every first page, so a refresh drops all
                        // earlier items.
                        adapter = new ShowListAdapter(this, currentTitleType);
                        // The previous header is removed before a new one may be added, so
                        // repeated refreshes keep at most one header image.
                        listView.removeHeaderView(headView);
                        // An empty first page gets no header, and link keeps whatever value it
                        // held before.
                        if (!showListRsBean.getResponse().isEmpty()) {
                            headView = getLayoutInflater().inflate(R.layout.head_cartopnews_item, null);
                            ImageView head_images = (ImageView) headView.findViewById(R.id.head_images);
                            LinearLayout ll_head_images = (LinearLayout) headView.findViewById(R.id.ll_head_images);
                            Picasso.with(this).load(showListRsBean.getResponse().get(0).getPicture()).into(head_images);
                            listView.addHeaderView(headView);
                            link = showListRsBean.getResponse().get(0).getLink();
                            ll_head_images.setVisibility(View.VISIBLE);
                            ll_head_images.setOnClickListener(this);
                        }
                        listView.setAdapter(adapter);
                        adapter.setObjects(showListRsBean.getResponse());
                        adapter.notifyDataSetChanged();
                    }
                    listView.setPullLoadEnable(true);
                } else {
                    Toast.makeText(this, showListRsBean.getMsg(), Toast.LENGTH_SHORT).show();
                    listView.setPullLoadEnable(false);
                }
                // Both spinners are stopped after every article response, success or not, so
                // neither refresh nor load-more is left running.
                listView.stopLoadMore();
                listView.stopRefresh();
                break;
            case INIT_CHEYOU:
                ClubListRsBean clubListRsBean = new Gson().fromJson(result, ClubListRsBean.class);
                if (("200").equals(clubListRsBean.getFlag())) {
                    // The club adapter was built once in init, so a first page only attaches it
                    // and replaces its items, while later pages append to it.
                    if (p > 1) {
                        cheYouAdapter.addObjects(clubListRsBean.getResponse());
                    } else {
                        listView.setAdapter(cheYouAdapter);
                        cheYouAdapter.setObjects(clubListRsBean.getResponse());
                    }
                    listView.setPullLoadEnable(true);
                } else {
                    Toast.makeText(this, clubListRsBean.getMsg(), Toast.LENGTH_SHORT).show();
                    listView.setPullLoadEnable(false);
                }
                listView.stopLoadMore();
                listView.stopRefresh();
                break;
        }

    }


}
