/*
 * Resets a password by phone in two steps. getCode checks the phone with Utils.isPhone, posts
 * "sendCodeFind" under request type 46 and starts a 60-second button countdown. submit checks that
 * every field is filled and that the passwords match, then posts "findPassword" under type 47.
 * onSuccess only shows the server's msg for either type. The screen stays open whatever the
 * result, and onDestroy cancels any running countdown.
 */
package com.allevo.shellriders.persionalcenter.regiest_login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {
    private EditText ed_PhoneNumber;
    private TextView btn_GetCode;
    private EditText ed_Code;
    private EditText ed_Password;
    private EditText ed_RePassword;
    private TextView btn_Regiest;
    private ImageButton leftBtn;
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initView();
    }

    private void initView() {
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtn.setImageResource(R.drawable.icon_back);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
        TextView tvCenterTitle = (TextView) findViewById(R.id.centerTitle);
        tvCenterTitle.setText(R.string.zhmm);
        tvCenterTitle.setTextColor(Color.parseColor("#ffffff"));
        ed_PhoneNumber = (EditText) findViewById(R.id.ed_PhoneNumber);
        ed_Code = (EditText) findViewById(R.id.ed_Code);
        btn_GetCode = (TextView) findViewById(R.id.btn_GetCode);
        ed_Password = (EditText) findViewById(R.id.ed_Password);
        ed_RePassword = (EditText) findViewById(R.id.ed_RePassword);
        btn_Regiest = (TextView) findViewById(R.id.btn_Regiest);
        btn_GetCode.setOnClickListener(this);
        btn_Regiest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.btn_Regiest:
                submit();
                break;
            case R.id.btn_GetCode:
                getCode();
                break;
        }
    }

    private void getCode() {
        // The untrimmed text is checked, and the trimmed text is sent as the "phone" parameter.
        if (Utils.isPhone(ed_PhoneNumber.getText().toString())) {
            RequestParams r = new RequestParams(HttpUtil.getBaseUrlPublic("sendCodeFind"));
            String phone = ed_PhoneNumber.getText().toString().trim();
            r.addBodyParameter("phone", phone);
            // Type 46 is matched in onSuccess for the code request.
            HttpUtil.postHttp(this, 46, r, this);
            // Each call creates and starts a new 60000 ms timer with 1000 ms ticks, before any
            // reply arrives.
            timeCount = new TimeCount(60000, 1000);
            timeCount.start();
        } else {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        // Both replies only toast the server's msg. Neither stops the countdown nor closes the
        // screen, whatever the outcome.
        switch (type) {
            case 46:
                Toast.makeText(this, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
                break;
            case 47:
                Toast.makeText(this, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Each field is trimmed and must be non-empty, checked in order with a return on the first
     * failure. Unlike getCode, the phone format is not checked here, and no lengths are checked.
     */
    private void submit() {
        String phoneNumber = ed_PhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        String code = ed_Code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        String password = ed_Password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String rePassword = ed_RePassword.getText().toString().trim();
        if (TextUtils.isEmpty(rePassword)) {
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed values are compared, so passwords that differ only by surrounding spaces
        // count as matching.
        if (!ed_Password.getText().toString().trim().equals(ed_RePassword.getText().toString().trim())) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone goes under "username" and the code under "linecode", with the trimmed
        // password. Type 47 routes the reply to onSuccess.
        RequestParams r = new RequestParams(HttpUtil.getBaseUrlPublic("findPassword"));
        String username = ed_PhoneNumber.getText().toString().trim();
        r.addBodyParameter("username", username);
        String linecode = ed_Code.getText().toString().trim();
        r.addBodyParameter("linecode", linecode);
        r.addBodyParameter("password", password);
        HttpUtil.postHttp(this, 47, r, this);
    }

    @Override
    protected void onDestroy() {
        // Stops tick callbacks from reaching btn_GetCode after the activity is destroyed; the
        // timer is null until getCode runs.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btn_GetCode.setText("重新验证");
            btn_GetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btn_GetCode.setClickable(false);
            btn_GetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
