/*
 * Shows the payload of a scanned code and lets the user pay it to a merchant. onCreate loads the
 * layout and calls assignViews, which parses the scan_result intent extra as JSON into the
 * activity's fields and wires the back, pay and cancel buttons. Pressing pay posts those values
 * with the account phone number through HttpUtil under the PAY tag, and onSuccess matches that tag
 * to show the server's message and close the screen on success.
 */
package com.allevo.shellriders.zxing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class DisplayScanResultActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack{
    private String mScanResult;
    private JSONObject object;
    private String id;
    private String product_type;
    private String business_id;
    private String product_subdivide;
    private String amount;
    /**
     * Request tag 16, passed to postBkHttp and matched in onSuccess to tell this reply apart from
     * any other.
     */
    private static final int  PAY = 0X10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_scan_result);
        assignViews();
    }
    private void assignViews() {
        ImageView actionBack = (ImageView) findViewById(R.id.action_back);
        actionBack.setOnClickListener(this);
        TextView scanResultContentTv = (TextView) findViewById(R.id.scan_result_content_tv_num);
        mScanResult = getIntent().getStringExtra("scan_result");
        try {
            // optString returns an empty string for a missing key, so after a good parse every
            // field below is non-null; if parsing throws, they all stay null.
            object = new JSONObject(mScanResult);
            id = object.optString("id");
            product_type = object.optString("product_type");
            business_id = object.optString("business_id");
            product_subdivide = object.optString("product_subdivide");
            amount = object.optString("amount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // scan_type defaults to 0 when the extra is absent, so the amount text is shown unless the
        // sender passes another type.
        int type = getIntent().getIntExtra("scan_type",0);
        if (type==0){
            scanResultContentTv.setText(amount+"积分");
        }
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.btn_pay:
                //去支付
                confirmPayment();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * 线上商户支付
     */
    private void confirmPayment() {
        // A null business_id (parse failed) or an empty one (key missing) makes the pay button do
        // nothing, and no request is sent.
        if (business_id != null && !business_id.equals("")) {
            RequestParams params = new RequestParams(UrlConfig.XI_CHE_WANG_DIAN_ZHI_FU);
            params.addBodyParameter("memberName", MyAccountManagerUtil.getPhoneNumber());
            params.addBodyParameter("product_subdivide", product_subdivide);
            params.addBodyParameter("amount", amount);
            params.addBodyParameter("id", business_id);
            params.addBodyParameter("product_type", product_type);
            HttpUtil.postBkHttp(this, PAY, params, this);
        }

    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            case PAY:
                JSONObject ob = new JSONObject(result);
                // Code "100" is checked first and only shows the description, leaving the screen
                // open; otherwise the screen closes only when result is "success", and any other
                // reply does nothing.
                if (ob.optString("code").equals("100")) {
                    ToastUtil.showShort(this, ob.optString("description"));
                }else {
                    if (ob.optString("result").equals("success")){
                        ToastUtil.showShort(this,ob.optJSONObject("data").optString("jieguo"));
                        finish();
                    }
                }
                break;
        }
    }

}
