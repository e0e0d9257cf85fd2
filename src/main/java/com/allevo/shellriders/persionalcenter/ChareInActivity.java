/*
 * Recharges points through callbacks chained across one activity that acts as click, HTTP and
 * payment listener. A pay tap turns the checked radio button into an amount and posts a request
 * tagged RECHARGE; its reply goes through onSuccess to BillingClient.pay; onPayResult posts a
 * request tagged NOTIFY only when paid; the NOTIFY reply updates the stored balance and the
 * labels. The amount field carries the chosen value from the tap to the payment step.
 */
package com.allevo.shellriders.persionalcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.MyAccountManagerUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import billing.BillingClient;

/**
 * 积分充值：选金额 → 服务器开充值单(recharge) → 支付(BillingClient) → 支付成功才通知服务器入账(rechargeNotify)。
 */
public class ChareInActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack, BillingClient.PayListener {

    /**
     * Request codes given to HttpUtil.postHttp and returned as type in onSuccess, so each reply
     * reaches its own branch; the two values must differ.
     */
    private static final int RECHARGE = 1;//开充值单
    private static final int NOTIFY = 2;//支付成功后入账
    private TextView txtChareInPoint;
    private TextView txtChareInResult;
    private RadioGroup rgChareIn;
    /**
     * Read later in onSuccess, so it must still hold the tapped value when the recharge reply
     * arrives.
     */
    private int amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chare_in);
        ImageButton leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        TextView centerTitle = (TextView) findViewById(R.id.centerTitle);
        txtChareInPoint = (TextView) findViewById(R.id.txtChareInPoint);
        txtChareInResult = (TextView) findViewById(R.id.txtChareInResult);
        rgChareIn = (RadioGroup) findViewById(R.id.rgChareIn);
        Button btnChareInPay = (Button) findViewById(R.id.btnChareInPay);
        leftBtn.setImageResource(R.drawable.icon_back);
        leftBtn.setOnClickListener(this);
        btnChareInPay.setOnClickListener(this);
        centerTitle.setText("积分充值");
        centerTitle.setTextColor(Color.WHITE);
        // Balance comes from MyAccountManagerUtil and is redrawn here only after a successful
        // notify.
        txtChareInPoint.setText("当前积分：" + MyAccountManagerUtil.getPoint());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.btnChareInPay:
                // getCheckedRadioButtonId returns -1 when nothing is checked, which falls through
                // to the final else.
                int checked = rgChareIn.getCheckedRadioButtonId();
                if (checked == R.id.rbChareIn10) {
                    amount = 10;
                } else if (checked == R.id.rbChareIn50) {
                    amount = 50;
                } else if (checked == R.id.rbChareIn100) {
                    amount = 100;
                } else if (checked == R.id.rbChareIn200) {
                    amount = 200;
                } else {
                    Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
                    // This break leaves the switch, so no request is sent without an amount.
                    break;
                }
                RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("recharge"));
                // Sent as text, e.g. the 50 button sends money=50.
                r.addBodyParameter("money", amount + "");
                HttpUtil.postHttp(this, RECHARGE, r, this);
                break;
        }
    }

    @Override
    public void onPayResult(String orderSn, boolean paid) {
        // Only a paid result asks the server to credit points; an unpaid one just reports that
        // nothing was credited and sends no request.
        if (paid) {
            RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("rechargeNotify"));
            // orderSn is passed on as reported by the pay callback.
            r.addBodyParameter("order_sn", orderSn);
            HttpUtil.postHttp(this, NOTIFY, r, this);
        } else {
            txtChareInResult.setText("支付未完成，积分未到账");
            Toast.makeText(this, "支付未完成，积分未到账", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        // A reply that is not JSON, or that lacks flag, response or msg, throws JSONException,
        // which this method declares rather than catches.
        JSONObject json = new JSONObject(result);
        switch (type) {
            case RECHARGE:
                // A flag of 1 means the order was opened; its order_sn and the amount chosen
                // earlier go to BillingClient.pay with this activity as the listener.
                if (1 == json.getInt("flag")) {
                    BillingClient.pay(json.getJSONObject("response").getString("order_sn"), amount, this);
                } else {
                    Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                break;
            case NOTIFY:
                if (1 == json.getInt("flag")) {
                    // The server's response.money is stored as the balance before the label is
                    // redrawn from it, so the label shows the server's value.
                    MyAccountManagerUtil.setPoint(json.getJSONObject("response").getString("money"));
                    txtChareInPoint.setText("当前积分：" + MyAccountManagerUtil.getPoint());
                    txtChareInResult.setText(json.getString("msg"));
                }
                // The message toast is shown after both success and failure.
                Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
