/*
 * Lists merchant offers in a paged XListView with pull-to-refresh and load-more, filtered by a
 * category tab and by the user's location from MyAccountManagerUtil. Clicking a tab or pulling to
 * refresh resets page to 1 and calls initHttp. Load-more increments page first. initHttp maps page
 * 1 to PREFERENTIALLIST and later pages to PREFERENTIALLIST_MORE. onSuccess then replaces the
 * adapter or appends to it. Tapping a row opens WebViewActivity with the row's link.
 */
package com.allevo.shellriders.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.homepage.adapter.LayoutCarWashNavigationItemAdapter;
import com.allevo.shellriders.homepage.bean.requestbean.PreferentialListBean;
import com.allevo.shellriders.homepage.bean.responsebean.BusinessRsBean;
import com.allevo.shellriders.pub_activity.WebViewActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.Utils;
import com.allevo.shellriders.view.XListView;
import com.google.gson.Gson;

import org.json.JSONException;

/**
 * 商家优惠
 */
public class SjyhActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {
    private ImageButton leftBtn;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    private LinearLayout btnWashCar;
    private TextView txtWashcar;
    private ImageView imgLineWashcar;
    private LinearLayout btnWeixiu;
    private TextView txtWeixiu;
    private ImageView imgLineWeixiu;
    private LinearLayout btnBaoyang;
    private TextView txtBaoyang;
    private ImageView imgLineBaoyang;
    private TextView txtOther;
    private ImageView imgLineOhter;
    private LinearLayout btnOther;
    private XListView listSjyh;
    /**
     * Category sent with each request: btnWashCar sets "1", btnWeixiu "2", btnBaoyang "3" and
     * btnOther "4".
     */
    private String type = "1";
    /**
     * 1-based page number, sent as a string.
     */
    private int page = 1;

    private LayoutCarWashNavigationItemAdapter adapter;

    /**
     * Request code for page 1, whose reply replaces the adapter.
     */
    private static final int PREFERENTIALLIST = 1;
    /**
     * Request code of a later page, so that onSuccess appends only the answers of load-more.
     */
    private static final int PREFERENTIALLIST_MORE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sjyh);
        initView();
        initHttp();
    }

    /**
     * 获取商家优惠
     */
    private void initHttp() {
        // page + "" turns the number into a string, e.g. 3 into "3". The coordinates are read
        // again on each call, so each request uses the location stored at that moment.
        PreferentialListBean bean = new PreferentialListBean(page + "", MyAccountManagerUtil.getLongitude(),
                MyAccountManagerUtil.getLatitude(), type);
        // For example, after two load-mores page is 3, so the code is PREFERENTIALLIST_MORE.
        HttpUtil.getHttp(this, page == 1 ? PREFERENTIALLIST : PREFERENTIALLIST_MORE, bean, this);
    }

    private void initView() {
        txtWashcar = (TextView) findViewById(R.id.txtWashcar);
        imgLineWashcar = (ImageView) findViewById(R.id.imgLineWashcar);
        btnWashCar = (LinearLayout) findViewById(R.id.btnWashCar);
        txtWeixiu = (TextView) findViewById(R.id.txtWeixiu);
        imgLineWeixiu = (ImageView) findViewById(R.id.imgLineWeixiu);
        btnWeixiu = (LinearLayout) findViewById(R.id.btnWeixiu);
        txtBaoyang = (TextView) findViewById(R.id.txtBaoyang);
        imgLineBaoyang = (ImageView) findViewById(R.id.imgLineBaoyang);
        btnBaoyang = (LinearLayout) findViewById(R.id.btnBaoyang);
        txtOther = (TextView) findViewById(R.id.txtOther);
        imgLineOhter = (ImageView) findViewById(R.id.imgLineOhter);
        btnOther = (LinearLayout) findViewById(R.id.btnOther);
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        listSjyh = (XListView) findViewById(R.id.listSjyh);
        // Both gestures are enabled; the listener set below turns them into requests.
        listSjyh.setPullLoadEnable(true);
        listSjyh.setPullRefreshEnable(true);

        leftBtn.setOnClickListener(this);
        leftBtn.setImageResource(R.drawable.icon_back);

        centerTitle.setTextColor(getResources().getColor(R.color.white));
        centerTitle.setText("商家优惠");

        rightImg.setText("地图");
        rightImg.setTextColor(getResources().getColor(R.color.white));

        rightImg.setOnClickListener(this);
        btnBaoyang.setOnClickListener(this);
        btnOther.setOnClickListener(this);
        btnWashCar.setOnClickListener(this);
        btnWeixiu.setOnClickListener(this);

        listSjyh.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the reply arrive as PREFERENTIALLIST, which builds a
                // new adapter.
                page = 1;
                initHttp();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so initHttp sends the next page number
                // and picks the append code.
                page++;
                initHttp();
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.rightImg:
                // The map opens on top without finishing this screen, so back returns to the list.
                Intent intent = new Intent(this, MapActivity.class);
                startActivity(intent);
                break;
            case R.id.btnWashCar:
                removeChecked();
                imgLineWashcar.setVisibility(View.VISIBLE);
                txtWashcar.setTextColor(getResources().getColor(R.color.colorAccent));
                // Each tab resets all the highlights, marks itself, sets its category and restarts
                // from page 1, so its reply replaces the list.
                type = "1";
                page = 1;
                initHttp();
                break;
            case R.id.btnBaoyang:
                removeChecked();

                imgLineBaoyang.setVisibility(View.VISIBLE);
                txtBaoyang.setTextColor(getResources().getColor(R.color.colorAccent));
                type = "3";
                page = 1;
                initHttp();
                break;
            case R.id.btnWeixiu:
                removeChecked();
                imgLineWeixiu.setVisibility(View.VISIBLE);
                txtWeixiu.setTextColor(getResources().getColor(R.color.colorAccent));
                type = "2";
                page = 1;
                initHttp();
                break;
            case R.id.btnOther:
                removeChecked();

                imgLineOhter.setVisibility(View.VISIBLE);
                txtOther.setTextColor(getResources().getColor(R.color.colorAccent));
                type = "4";
                page = 1;
                initHttp();
                break;

        }
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        // This parameter type shadows the category field; here it holds the request code.
        switch (type) {
            case PREFERENTIALLIST:
            case PREFERENTIALLIST_MORE:
                // Both indicators are stopped, because the reply may answer either a refresh or a
                // load-more.
                listSjyh.stopLoadMore();
                listSjyh.stopRefresh();
                final BusinessRsBean businessRsBean = new Gson().fromJson(result, BusinessRsBean.class);
                // Page 1 builds a fresh adapter; later pages append to the adapter built by an
                // earlier page-1 response, unless a refresh or another tab has since reset the page.
                if (PREFERENTIALLIST == type) {
                    adapter = new LayoutCarWashNavigationItemAdapter(this);
                    listSjyh.setAdapter(adapter);
                    adapter.setObjects(businessRsBean.getResponse());
                } else if (page > 1) {
                    adapter.addObjects(businessRsBean.getResponse());
                }

                // The listener is set again on each reply. It reads the row from the adapter at
                // click time, so rows appended later are included.
                listSjyh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        BusinessRsBean.ResponseBean responseBean = (BusinessRsBean.ResponseBean) parent.getAdapter().getItem(position);
                        Intent intent = new Intent();
                        intent.putExtra("url", responseBean.getLink());
                        intent.putExtra("title", "商家优惠");
                        Utils.intentChecker(SjyhActivity.this, WebViewActivity.class, intent);
                    }
                });


                break;
            default:
                break;
        }
    }

    /**
     * Resets all four tabs to black text with hidden lines; each tab click then highlights one of
     * them.
     */
    public void removeChecked() {
        txtBaoyang.setTextColor(Color.BLACK);
        txtOther.setTextColor(Color.BLACK);
        txtWashcar.setTextColor(Color.BLACK);
        txtWeixiu.setTextColor(Color.BLACK);
        imgLineBaoyang.setVisibility(View.INVISIBLE);
        imgLineOhter.setVisibility(View.INVISIBLE);
        imgLineWashcar.setVisibility(View.INVISIBLE);
        imgLineWeixiu.setVisibility(View.INVISIBLE);
    }
}
