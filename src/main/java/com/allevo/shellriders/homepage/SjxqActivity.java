/*
 * Shows one merchant's details and takes an order for its services. onCreate reads the merchant id
 * from the intent in initView, then posts a detail request whose reply fills the header, loads the
 * first tab's remark page into the WebView and puts its price on the checkbox. The three tabs
 * (btnWashCar, btnMeirong, btnBaoyang) share that WebView and checkbox. Each tab keeps its own
 * checked flag, picked by currentPosition. Both order buttons post "addOrder" with the three flags
 * as "1"/"2" under request code 62. onSuccess then shows a message, opens SqddyyActivity, or
 * offers a recharge when the flag is 7.
 */
package com.allevo.shellriders.homepage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.homepage.bean.requestbean.SjxqBean;
import com.allevo.shellriders.homepage.bean.responsebean.BusinessInfoRsBean;
import com.allevo.shellriders.persionalcenter.ChareInActivity;
import com.allevo.shellriders.persionalcenter.SqddyyActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.Utils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 商家详情
 */
public class SjxqActivity extends BaseActivity implements HttpUtil.HttpCallBack, View.OnClickListener {

    /**
     * Name of the intent extra that carries the merchant id; "0" is the extra's key, not an id
     * value.
     */
    public static final String EXTRA_SJ_ID = "0";
    private ImageButton leftBtn;
    private TextView rightImg;
    private ImageView rightImgPic;
    private TextView centerTitle;
    private RelativeLayout titleBorder;
    private CheckBox cbMoney;
    private LinearLayout btnWashCar;
    private TextView txtWashcar;
    private ImageView imgLineWashcar;
    private LinearLayout btnMeirong;
    private TextView txtMeirong;
    private ImageView imgLineMeirong;
    private LinearLayout btnBaoyang;
    private TextView txtBaoyang;
    private ImageView imgLineBaoyang;
    private ImageView imgPay;
    private ImageView imgYuyue;
    private WebView webView;

    /**
     * Merchant id from the intent, sent both in the detail request and as "id" in every addOrder
     * body; it is null if the extra was absent, because getStringExtra returns null then.
     */
    String extra_sj_id = "";
    /**
     * Index of the tab now shown (0, 1 or 2); the checkbox listener uses it to decide which of the
     * three flags below it writes.
     */
    private int currentPosition = 0;
    private ImageView imgIcon;
    private TextView txtName;
    private TextView txtInfo;
    private TextView txtAddress;
    /**
     * Per-tab inclusion flags; they survive tab switches and are each sent to addOrder as "1" when
     * true and "2" when false.
     */
    private boolean washCarIsChecked = false;
    private boolean meirongIsChecked = false;
    private boolean baoyangIsChecked = false;
    private ImageView imgGo;
    /**
     * Detail reply; stays null until the BUSINESSINFO response arrives, so every click that reads
     * it checks for null first.
     */
    private BusinessInfoRsBean bean;


    /**
     * Request code handed to HttpUtil and passed back as type in onSuccess; the order requests use
     * the literal 62 instead.
     */
    private static final int BUSINESSINFO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjxq);
        initView();
        // Must follow initView, since initView sets extra_sj_id, which the request reads.
        initHttp();
    }

    /**
     * 获取商家详情
     */
    private void initHttp() {

        // This local bean shadows the field; the field is assigned only when the reply is parsed
        // in onSuccess.
        SjxqBean bean = new SjxqBean(extra_sj_id);
        HttpUtil.postHttp(this, BUSINESSINFO, bean, this);
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        // type is the request code given to postHttp: 62 for both addOrder requests, BUSINESSINFO
        // for the details.
        switch (type) {
            case 62://提交订单
                JSONObject jsonObject = new JSONObject(result);

                // getInt throws JSONException if "flag" is missing, and onSuccess passes it on as
                // its signature declares.
                int flag = jsonObject.getInt("flag");
                if (flag == 1 || flag == 2) {
                    Toast.makeText(SjxqActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    // The extra "1" carries the same value as flag (1 or 2) into SqddyyActivity.
                    if (flag == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("1", 1);
                        Utils.intentChecker(SjxqActivity.this, SqddyyActivity.class, intent);
                    } else if (flag == 2) {
                        Intent intent = new Intent();
                        intent.putExtra("1", 2);
                        Utils.intentChecker(SjxqActivity.this, SqddyyActivity.class, intent);
                    }
                } else {
                    Toast.makeText(SjxqActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    // Every other flag only shows the server message; 7 also opens a dialog whose
                    // positive button goes to ChareInActivity.
                    if (flag == 7) {
                        new AlertDialog.Builder(this)
                                .setMessage("剩余积分不足，是否前往充值？")
                                .setPositiveButton("充值", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Utils.intentChecker(SjxqActivity.this, ChareInActivity.class);
                                    }
                                }).setNegativeButton("取消", null)
                                .show();
                    }
                }
                break;
            case BUSINESSINFO:
                // Setting the field here makes the tab buttons and the navigation button work.
                bean = new Gson().fromJson(result, BusinessInfoRsBean.class);
                try {
                    // The picture load is wrapped, so any exception from it does not keep the
                    // name, phone and address below from being filled.
                    Utils.loadPic_Cir(bean.getResponse().getPicture(), imgIcon);
                } catch (Exception e) {
                }
                txtName.setText(bean.getResponse().getName());
                // Declared final so the click listener can capture it; each detail reply replaces
                // the listener with one for the new number.
                final String link_phone = bean.getResponse().getLink_phone();
                txtInfo.setText(link_phone);

                txtInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in but places no
                        // call; for example, link_phone "123" gives the URI "tel:123".
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + link_phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                txtAddress.setText(bean.getResponse().getAddress());
                // Loads the same remark URL and price that a btnWashCar click loads, matching the
                // initial currentPosition of 0.
                webView.loadUrl(bean.getResponse().getWash_remark());
                setCbMoneyText(bean.getResponse().getWash_price());
                break;
            default:
                break;

        }

    }

    private void setCbMoneyText(String money) {
        // For example, money "30" gives the text "价格：30积分".
        cbMoney.setText(String.format("价格：%s积分", money));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn://返回
                finish();
                break;
            case R.id.rightImg://地图
                Intent intent = new Intent(this, MapActivity.class);
                startActivity(intent);
                // Unlike the back button, this finishes the screen after starting the map, so
                // pressing back from the map does not return here.
                finish();
                break;
            case R.id.imgGo://导航
                // The tabs and navigation read bean, so they wait for the detail reply.
                if (bean == null) {
                    break;
                }
                new AlertDialog.Builder(SjxqActivity.this)
                        .setTitle("导航")
                        .setMessage("确定开启导航吗？")
                        .setPositiveButton("导航", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                // Longitude goes under the key "3" and latitude under "2".
                                intent.putExtra("3", bean.getResponse().getLongitude());
                                intent.putExtra("2", bean.getResponse().getLatitude());
                                Utils.intentChecker(SjxqActivity.this, NavigationActivity.class, intent);
                            }
                        }).setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.btnWashCar:
                if (bean == null) {
                    break;
                }
                // removeChecked resets all three tabs to black with hidden lines; setChecked then
                // highlights the chosen tab and restores that tab's checkbox state.
                removeChecked();
                setChecked(0);
                webView.loadUrl(bean.getResponse().getWash_remark());
                setCbMoneyText(bean.getResponse().getWash_price());
                break;
            case R.id.btnMeirong:
                if (bean == null) {
                    break;
                }
                removeChecked();
                setChecked(1);
                webView.loadUrl(bean.getResponse().getBeauty_remark());
                setCbMoneyText(bean.getResponse().getBeauty_price());
                break;
            case R.id.btnBaoyang:
                if (bean == null) {
                    break;
                }
                removeChecked();
                setChecked(2);
                webView.loadUrl(bean.getResponse().getUpkeep_remark());
                setCbMoneyText(bean.getResponse().getUpkeep_price());
                break;
            case R.id.imgPay://商家积分抵扣
                // Builds the order body; for example, with only btnMeirong's checkbox ticked it
                // sends wash=2, beauty=1, upkeep=2, types=1.
                RequestParams p = new RequestParams(HttpUtil.getBaseUrlClient("addOrder"));
                String id = extra_sj_id;
                p.addBodyParameter("id", id);
                String wash;
                if (washCarIsChecked) {
                    wash = "1";//勾选
                } else {
                    wash = "2";
                }
                p.addBodyParameter("wash", wash);
                String beauty;
                if (meirongIsChecked) {
                    beauty = "1";//勾选
                } else {
                    beauty = "2";
                }
                p.addBodyParameter("beauty", beauty);
                String upkeep;
                if (baoyangIsChecked) {
                    upkeep = "1";//勾选
                } else {
                    upkeep = "2";
                }
                p.addBodyParameter("upkeep", upkeep);
                String types = "1";//商家积分
                p.addBodyParameter("types", types);
                // Code 62 sends the reply to the first case of onSuccess.
                HttpUtil.postHttp(this, 62, p, this);
                break;
            case R.id.imgYuyue://立即预约
                // Same body as imgPay except that types is "2".
                RequestParams p2 = new RequestParams(HttpUtil.getBaseUrlClient("addOrder"));
                String id2 = extra_sj_id;
                p2.addBodyParameter("id", id2);
                String wash2;
                if (washCarIsChecked) {
                    wash2 = "1";
                } else {
                    wash2 = "2";
                }
                p2.addBodyParameter("wash", wash2);
                String beauty2;
                if (meirongIsChecked) {
                    beauty2 = "1";
                } else {
                    beauty2 = "2";
                }
                p2.addBodyParameter("beauty", beauty2);
                String upkeep2;
                if (baoyangIsChecked) {
                    upkeep2 = "1";
                } else {
                    upkeep2 = "2";
                }
                p2.addBodyParameter("upkeep", upkeep2);
                String types2 = "2";//立即预约
                p2.addBodyParameter("types", types2);
                HttpUtil.postHttp(this, 62, p2, this);
                break;

        }
    }


    /**
     * 控件实例化
     */
    private void initView() {

        extra_sj_id = getIntent().getStringExtra(EXTRA_SJ_ID);

        cbMoney = (CheckBox) findViewById(R.id.cbMoney);
        imgIcon = (ImageView) findViewById(R.id.imgIcon);
        txtName = (TextView) findViewById(R.id.txtName);
        txtInfo = (TextView) findViewById(R.id.txtInfo);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        webView = (WebView) findViewById(R.id.webView);
        // A progress dialog opens when each page starts and closes when it finishes or fails.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown again for each page, as an error on an earlier one hid it.
                webView.setVisibility(View.VISIBLE);
                try {
                    Utils.showProgress(SjxqActivity.this, "  请稍后  ");
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Utils.closeProgress();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The WebView stays hidden until the next load starts, when onPageStarted shows it
                // again.
                webView.setVisibility(View.INVISIBLE); // 隐藏网页
                Toast.makeText(SjxqActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                Utils.closeProgress();
            }
        });
        rightImg = (TextView) findViewById(R.id.rightImg);
        rightImgPic = (ImageView) findViewById(R.id.rightImgPic);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        btnWashCar = (LinearLayout) findViewById(R.id.btnWashCar);
        btnMeirong = (LinearLayout) findViewById(R.id.btnMeirong);
        btnBaoyang = (LinearLayout) findViewById(R.id.btnBaoyang);

        rightImg.setText("地图");
        rightImg.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        leftBtn.setImageResource(R.drawable.icon_back);
        imgGo = (ImageView) findViewById(R.id.imgGo);
        imgGo.setOnClickListener(this);
        btnBaoyang.setOnClickListener(this);
        btnWashCar.setOnClickListener(this);
        btnMeirong.setOnClickListener(this);

        txtWashcar = (TextView) findViewById(R.id.txtWashcar);
        imgLineWashcar = (ImageView) findViewById(R.id.imgLineWashcar);
        txtMeirong = (TextView) findViewById(R.id.txtMeirong);
        imgLineMeirong = (ImageView) findViewById(R.id.imgLineMeirong);
        txtBaoyang = (TextView) findViewById(R.id.txtBaoyang);
        imgLineBaoyang = (ImageView) findViewById(R.id.imgLineBaoyang);
        centerTitle.setText("商家详情");
        centerTitle.setTextColor(Color.parseColor("#e67102"));
        imgPay = (ImageView) findViewById(R.id.imgPay);
        imgPay.setOnClickListener(this);
        imgYuyue = (ImageView) findViewById(R.id.imgYuyue);
        imgYuyue.setOnClickListener(this);
        // The listener runs only when the checked state changes, whether from a user tap or from
        // setChecked. It stores the new state in the flag of the tab at currentPosition.
        cbMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (currentPosition == 0) {
                    washCarIsChecked = isChecked;
                } else if (currentPosition == 1) {
                    meirongIsChecked = isChecked;

                } else if (currentPosition == 2) {
                    baoyangIsChecked = isChecked;
                }
            }
        });
    }

    /**
     * 设置选中
     *
     * @param position
     */
    private void setChecked(int position) {
        // currentPosition is set before cbMoney.setChecked on purpose. The listener that fires
        // then writes the value back to the new tab's flag. In the opposite order it would
        // overwrite the old tab's flag with the new tab's state.
        switch (position) {
            case 0:
                txtWashcar.setTextColor(Color.parseColor("#ebad13"));
                imgLineWashcar.setVisibility(View.VISIBLE);
                currentPosition = 0;
                cbMoney.setChecked(washCarIsChecked);
                break;
            case 1:
                txtMeirong.setTextColor(Color.parseColor("#ebad13"));
                imgLineMeirong.setVisibility(View.VISIBLE);
                currentPosition = 1;
                cbMoney.setChecked(meirongIsChecked);
                break;
            case 2:
                txtBaoyang.setTextColor(Color.parseColor("#ebad13"));
                imgLineBaoyang.setVisibility(View.VISIBLE);
                currentPosition = 2;
                cbMoney.setChecked(baoyangIsChecked);
                break;
            default:
                break;

        }
    }

    /**
     * 去除选中
     */
    private void removeChecked() {

        // Changes only the look; the flags and currentPosition stay as they were.
        imgLineBaoyang.setVisibility(View.INVISIBLE);
        imgLineMeirong.setVisibility(View.INVISIBLE);
        imgLineWashcar.setVisibility(View.INVISIBLE);

        txtWashcar.setTextColor(Color.BLACK);
        txtBaoyang.setTextColor(Color.BLACK);
        txtMeirong.setTextColor(Color.BLACK);

    }
}
