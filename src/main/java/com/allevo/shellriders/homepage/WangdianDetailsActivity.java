/*
 * Shows one business's detail screen and lets a logged-in user pay for one of two mutually
 * exclusive options, xiaoxingche or daxingche. onCreate reads intent extras and posts the id to a
 * details endpoint. The TYPE_REQUEST branch of onSuccess then fills the views and overwrites
 * phoneNumber, latitude, longitude, product_subdivide and the two Jf values. The click handlers
 * and confirmPay read this shared state, so they act on intent values or empty strings until the
 * response arrives. Payment passes through a login check, a selection check and a confirmation
 * dialog. confirmPay then posts the chosen option's value, and the TYPE_PAY branch handles the
 * reply.
 */
package com.allevo.shellriders.homepage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.persionalcenter.ChareInActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.UrlConfig;
import com.allevo.shellriders.tools.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Implements HttpUtil.HttpCallBack so responses arrive in onSuccess, tagged with the type code
 * passed to postBkHttp.
 */
public class WangdianDetailsActivity extends BaseActivity implements HttpUtil.HttpCallBack, View.OnClickListener {


    /**
     * These fields are assigned by WangdianDetailsActivity$$ViewBinder when ButterKnife.bind runs
     * in onCreate.
     */
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_wangdian_dianpu_name)
    TextView tvWangdianDianpuName;
    @BindView(R.id.tv_wangdian_danshu)
    TextView tvWangdianDanshu;
    @BindView(R.id.iv_call_number)
    ImageView ivCallNumber;
    @BindView(R.id.tv_adress)
    TextView tvAdress;
    @BindView(R.id.ll_wangdian_adress)
    LinearLayout llWangdianAdress;
    @BindView(R.id.iv_xiaoxingche)
    ImageView ivXiaoxingche;
    @BindView(R.id.tv_xiaoxingche_price)
    TextView tvXiaoxingchePrice;
    @BindView(R.id.tv_xiaoxingche_jifen)
    TextView tvXiaoxingcheJifen;
    @BindView(R.id.ll_xiaoxingche)
    LinearLayout llXiaoxingche;
    @BindView(R.id.iv_daxingche)
    ImageView ivDaxingche;
    @BindView(R.id.tv_daxingche_price)
    TextView tvDaxingchePrice;
    @BindView(R.id.tv_daxingche_jifen)
    TextView tvDaxingcheJifen;
    @BindView(R.id.ll_daxingche)
    LinearLayout llDaxingche;
    @BindView(R.id.btn_confirm_pay)
    Button btnConfirmPay;
    @BindView(R.id.tv_open_and_close_time)
    TextView tv_open_and_close_time;

    /**
     * Stays "" until the details response sets it, and while it is empty the call icon does
     * nothing.
     */
    private String phoneNumber = "";
    /**
     * Selection flags for the two options. The click handlers keep at most one of them true.
     */
    private boolean xiaoxingche = false;
    private boolean daxingche = false;
    /**
     * Request codes echoed back as onSuccess's type, which tells the details reply apart from the
     * payment reply.
     */
    private static final int TYPE_REQUEST = 17;
    private static final int TYPE_PAY = 18;
    /**
     * Filled from the details response and sent as the amount in confirmPay, so they stay "" if no
     * response has arrived.
     */
    private String daxingcheJf = "";
    private String xiaoxingcheJf = "";
    /**
     * getStringExtra returns null for an absent extra, so onCreate can replace these "" defaults
     * with null.
     */
    private String order_quantity = "";
    private String product_subdivide = "";
    private String mini_car_old_price = "";
    private String is_open = "";
    private String product_type = "";
    private String city = "";
    private String business_name = "";
    private String id = "";
    private String distance = "";
    private String area = "";
    private String business_id = "";
    private String longitude = "";
    private String latitude = "";
    private String business_pic = "";
    private String minitype_car_price = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wangdian_details);
        // Binding must come after setContentView, because the lookups search the inflated layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        order_quantity = intent.getStringExtra("order_quantity");
        product_subdivide = intent.getStringExtra("product_subdivide");
        mini_car_old_price = intent.getStringExtra("mini_car_old_price");
        is_open = intent.getStringExtra("is_open");
        city = intent.getStringExtra("city");
        business_name = intent.getStringExtra("business_name");
        id = intent.getStringExtra("id");
        distance = intent.getStringExtra("distance");
        area = intent.getStringExtra("area");
        business_id = intent.getStringExtra("business_id");
        longitude = intent.getStringExtra("longitude");
        latitude = intent.getStringExtra("latitude");
        business_pic = intent.getStringExtra("business_pic");
        minitype_car_price = intent.getStringExtra("minitype_car_price");
        // Runs after the extras are read, because the request sends id.
        requestData();
    }

    /**
     * Posts id as product_id. The reply is handled under TYPE_REQUEST in onSuccess.
     */
    private void requestData() {
        RequestParams requestParams = new RequestParams(UrlConfig.XI_CHE_WANG_DIAN_XIANG_QING);
        requestParams.addBodyParameter("product_id", id);
        HttpUtil.postBkHttp(this, TYPE_REQUEST, requestParams, this);
    }

    @OnClick({R.id.leftBtnImg, R.id.iv_call_number, R.id.ll_wangdian_adress, R.id.ll_xiaoxingche, R.id.ll_daxingche, R.id.btn_confirm_pay})
    @Override
    public void onClick(View view) {
        // Both the @OnClick ids and the binder's listeners lead here, and the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.leftBtnImg:
                finish();
                break;
            case R.id.iv_call_number:
                if (!phoneNumber.equals("")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.DIAL");
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call.
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    startActivity(intent);
                }
                break;
            case R.id.ll_wangdian_adress:
                // The title and address are read from the TextViews, so they show the loaded text.
                // The coordinates are the intent values until the details response replaces them.
                Intent intent = new Intent(WangdianDetailsActivity.this, PositionMapActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                intent.putExtra("title", tvWangdianDianpuName.getText().toString());
                intent.putExtra("business_id", business_id);
                intent.putExtra("address", tvAdress.getText().toString());
                startActivity(intent);
                break;
            case R.id.ll_xiaoxingche:
                // Toggles this option and always clears the other one. For example, with daxingche
                // true, a tap here shows ivXiaoxingche, sets xiaoxingche true, sets daxingche
                // false and hides ivDaxingche.
                if (xiaoxingche) {
                    ivXiaoxingche.setVisibility(View.INVISIBLE);
                } else {
                    ivXiaoxingche.setVisibility(View.VISIBLE);
                }
                xiaoxingche = xiaoxingche ? false : true;
                daxingche = false;
                ivDaxingche.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_daxingche:
                if (daxingche) {
                    ivDaxingche.setVisibility(View.INVISIBLE);
                } else {
                    ivDaxingche.setVisibility(View.VISIBLE);
                }
                daxingche = daxingche ? false : true;
                xiaoxingche = false;
                ivXiaoxingche.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_confirm_pay:
                // The order of checks is login, then selection, then confirmation. Only the
                // positive button reaches confirmPay, and the null negative listener just
                // dismisses the dialog.
                if(Utils.isLogin(this)){
                    if (!xiaoxingche&&!daxingche){
                        ToastUtil.showShort(this,"请先选择服务");
                        return;
                    }
                    new AlertDialog.Builder(this).setMessage("是否确认支付？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int count) {
                                    confirmPay();
                                }
                            }).setNegativeButton("取消", null).show();
                }else{
                    ToastUtil.showShort(this,getString(R.string.weidenglu));
                    }
                break;
        }
    }

    private void confirmPay() {
        // Nothing is sent while business_id is empty. The selection is checked again here because
        // confirmPay is reached through the dialog.
        if (!business_id.equals("")) {
            if(!xiaoxingche&&!daxingche){
                ToastUtil.showShort(this,"请先选择服务");
                return;
            }
            RequestParams requestParams = new RequestParams(UrlConfig.XI_CHE_WANG_DIAN_ZHI_FU);
            requestParams.addBodyParameter("memberName", MyAccountManagerUtil.getPhoneNumber());
            requestParams.addBodyParameter("id", business_id);
            requestParams.addBodyParameter("longitude", MyAccountManagerUtil.getLongitude());
            requestParams.addBodyParameter("latitude", MyAccountManagerUtil.getLatitude());
            String amount ;
            // The flags are exclusive, so amount is the value of the one selected option, as
            // delivered by the details response.
            if (xiaoxingche){
                amount = xiaoxingcheJf;
            }else{
                amount = daxingcheJf;
            }
            requestParams.addBodyParameter("amount",amount);
            // product_subdivide starts as the intent extra and is replaced by the details response
            // when one has arrived.
            requestParams.addBodyParameter("type",product_subdivide);
            HttpUtil.postBkHttp(this, TYPE_PAY, requestParams, this);
        }
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            case TYPE_REQUEST:
                JSONObject jsonObject = new JSONObject(result);
                // optString yields "" for a missing key, so the views are filled only on an exact
                // "success".
                if (jsonObject.optString("result").equals("success")) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONObject businessMap = data.optJSONObject("businessMap");
                    // This local shadows the business_pic field. Only the image view gets the
                    // server value, and the field keeps the intent value.
                    String business_pic = businessMap.optString("business_pic");
                    Utils.loadPic(business_pic,ivImg);
                    tvWangdianDianpuName.setText(businessMap.optString("business_name"));
                    // For example, a start of "08:00" and an end of "20:00" give "08:00-20:00".
                    tv_open_and_close_time.setText(businessMap.optString("business_start_date")+"-"+businessMap.optString("business_end_date"));
                    phoneNumber = businessMap.optString("link_phone");
                    tvAdress.setText(businessMap.optString("address"));
                    // Overwrites the intent coordinates, so the map screen opened from the address
                    // row uses the server's values.
                    latitude = businessMap.optString("latitude");
                    longitude = businessMap.optString("longitude");
                    JSONObject productInfo = data.optJSONObject("productInfo");
                    product_subdivide = productInfo.optString("product_subdivide");
                    tvDaxingchePrice.setText("￥"+productInfo.optString("large_car_old_price"));
                    // The old prices are drawn struck through, next to the Jf values shown below
                    // them.
                    tvDaxingchePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tvXiaoxingchePrice.setText("￥"+productInfo.optString("mini_car_old_price"));
                    tvXiaoxingchePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // The same string is both displayed and later posted as the amount, so what
                    // the user sees is what confirmPay sends.
                    daxingcheJf = productInfo.optString("large_car_price");
                    tvDaxingcheJifen.setText(daxingcheJf+"积分");
                    xiaoxingcheJf = productInfo.optString("minitype_car_price");
                    tvXiaoxingcheJifen.setText(xiaoxingcheJf+"积分");
                    tvWangdianDanshu.setText("最近成交"+productInfo.optString("order_quantity")+"单");
                }
                break;
            case TYPE_PAY:
                JSONObject payJsonObject = new JSONObject(result);
                // Code "100" is checked before result. On that code, a dialog offers
                // ChareInActivity through Utils.intentChecker, and the method returns without
                // reading result.
                if(payJsonObject.optString("code").equals("100")){
                    new AlertDialog.Builder(this).setMessage("剩余积分不足，是否前往充值？")
                            .setPositiveButton("充值", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int count) {
                                    Utils.intentChecker(WangdianDetailsActivity.this, ChareInActivity.class);
                                }
                            }).setNegativeButton("取消", null).show();
                    return;
                }
                // On success, the server's jieguo text is shown as a short toast, and no local
                // state changes.
                if (payJsonObject.optString("result").equals("success")) {
                    JSONObject data = payJsonObject.optJSONObject("data");
                    String jieguo = data.optString("jieguo");
                    ToastUtil.showShort(this,jieguo);
                }
                break;
        }
    }
}
