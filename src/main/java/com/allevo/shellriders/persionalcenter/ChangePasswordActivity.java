/*
 * Changes the logged-in user's password in two steps. First a verification code is sent by SMS to
 * the stored account phone, with a 60-second countdown on the code button; then the form is
 * validated and posted to updatePw. Both requests go through HttpUtil with this activity as the
 * callback, and onSuccess tells them apart by request code (GETCHECK_CODE for the code, 33 for the
 * update). The timeCount field is shared by getCode, which creates and starts it, onSuccess, which
 * cancels it on some failure flags, and onDestroy, which stops it.
 */
package com.allevo.shellriders.persionalcenter;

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
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 修改登陆密码输入
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {

    private ImageButton btnBack;
    private TextView txtTitle;
    private EditText ed_currentPassword;
    private EditText ed_Password;
    private EditText ed_RePassword;
    /**
     * Although it is named like a register button, clicking it submits the password change.
     */
    private TextView btn_Regiest;
    private EditText edCode;
    private TextView btnGetCode;
    /**
     * Stays null until the first code request, which is why onDestroy checks it before cancelling.
     */
    private TimeCount timeCount;
    private static final int GETCHECK_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initView();
    }

    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        ed_currentPassword = (EditText) findViewById(R.id.ed_currentPassword);
        ed_Password = (EditText) findViewById(R.id.ed_Password);
        ed_RePassword = (EditText) findViewById(R.id.ed_RePassword);
        btn_Regiest = (TextView) findViewById(R.id.btn_Regiest);
        btnBack.setOnClickListener(this);
        btn_Regiest.setOnClickListener(this);

        edCode = (EditText) findViewById(R.id.edCode);
        btnGetCode = (TextView) findViewById(R.id.btnGetCode);
        btnGetCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGetCode:
                // The code goes to the phone number stored for the account, not to a number typed
                // on this screen.
                RequestParams codeParams = new RequestParams(HttpUtil.getBaseUrlClient("sendCode"));
                getCode(MyAccountManagerUtil.getPhoneNumber(), codeParams);

                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.btn_Regiest:
                submit();
                break;
        }
    }

    /**
     * Sends the request and starts a 60000 ms countdown with 1000 ms ticks only if the phone
     * passes Utils.isPhone; otherwise it shows a toast and sends nothing.
     */
    private void getCode(String phone, RequestParams params) {
        if (Utils.isPhone(phone)) {
            HttpUtil.postHttp(this, GETCHECK_CODE, params, this);
            timeCount = new TimeCount(60000, 1000);
            timeCount.start(); // 开始计时
        } else {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the fields in order: verification code, current password, new password, confirmation,
     * then whether new and confirmation match. It stops at the first failure, so only one toast is
     * shown; for example, "abc" and "abd" fail only the match check.
     */
    private void submit() {
        // 手机验证码
        String ed_Code = edCode.getText().toString().trim();
        if (TextUtils.isEmpty(ed_Code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // 当前密码
        String currentPassword = ed_currentPassword.getText().toString().trim();
        if (TextUtils.isEmpty(currentPassword)) {
            Toast.makeText(this, "请输入当前密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // 新密码
        String Password = ed_Password.getText().toString().trim();
        if (TextUtils.isEmpty(Password)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // 二次确认密码
        String RePassword = ed_RePassword.getText().toString().trim();
        if (TextUtils.isEmpty(RePassword)) {
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Password.equals(RePassword)) {
            Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
            return;
        }


        RequestParams params = new RequestParams(HttpUtil.getBaseUrlClient("updatePw"));
        // 手机验证码
        String linecode = edCode.getText().toString();
        // Posts linecode, old_password and password; the confirmation is checked locally and not
        // sent.
        params.addBodyParameter("linecode", linecode);

        // 当前密码
        params.addBodyParameter("old_password", currentPassword);
        // 新密码
        params.addBodyParameter("password", Password);
        // Request code 33 routes the reply to the matching case in onSuccess.
        HttpUtil.postHttp(this, 33, params, this);
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            // The server's msg is shown for every flag. Flags 2 and 5 also stop the countdown and
            // restore the button so a new code can be requested at once; any other flag leaves the
            // countdown running.
            case GETCHECK_CODE:
                JSONObject json = new JSONObject(result);
                String msg = json.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                int flag = json.getInt("flag");
                switch (flag) {
                    case 2:
                        timeCount.cancel();
                        btnGetCode.setText("获取验证码");
                        btnGetCode.setClickable(true);
                        break;
                    case 5:
                        timeCount.cancel();
                        btnGetCode.setText("获取验证码");
                        btnGetCode.setClickable(true);
                        break;
                }
                break;
            case 33:
                JSONObject jsonObject = new JSONObject(result);
                int flag1 = jsonObject.getInt("flag");

                // Flag 1 means the change succeeded: the stored login state is set to false and
                // the screen closes. Any other flag only shows the msg.
                if (1 == flag1) {
                    Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    MyAccountManagerUtil.setLoginState(false);
                    finish();
                } else {
                    Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further tick and finish callbacks from writing to the views
        // of a destroyed activity.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Drives the code button's countdown text, keeping the button unclickable while it runs and
     * making it clickable again when it finishes.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长, 时间间隔
        }

        @Override
        public void onFinish() { // 计时完毕时触发
            btnGetCode.setText("重新验证");
            btnGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            btnGetCode.setClickable(false);
            // Integer division drops the fraction, so 59999 ms remaining is shown as "59秒".
            btnGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
