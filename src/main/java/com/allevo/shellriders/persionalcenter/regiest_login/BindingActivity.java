/*
 * Lets a user bind an account by filling in a nickname, phone number, SMS code, password twice and
 * an optional inviter phone. The nickname is prefilled from the launching intent. The
 * "sendCodeBinding" request sends the code and starts a 60-second countdown on the code button.
 * The "binding" request runs only after every local check passes. Both replies come back to
 * onSuccess, which tells them apart by the GET_CODE and DO_BINDING type codes. A successful bind
 * closes the screen, and onDestroy stops any running countdown.
 */
package com.allevo.shellriders.persionalcenter.regiest_login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.pub_activity.WebViewActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class BindingActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {

    /**
     * Intent extra key; onCreate reads this string extra and puts it into the nickname field.
     */
    public static final String BIND_USER_NAME = "bind_user_name";

    String userName;

    /**
     * Request type codes handed to HttpUtil.postHttp and matched in onSuccess to tell the code
     * reply from the bind reply.
     */
    private static final int GET_CODE = 1;
    private static final int DO_BINDING = 2;
    private TimeCount timeCount;//定时器相关
    private TextView btnGetCode;//获取验证码按钮
    private TextView btnRegiest;//注册按钮
    private TextView txtRegInfo;
    private ImageButton leftBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding);
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtn.setImageResource(R.drawable.icon_back);
        leftBtn.setOnClickListener(this);
        TextView tvCenterTitle = (TextView) findViewById(R.id.centerTitle);
        tvCenterTitle.setText("马上绑定");
        tvCenterTitle.setTextColor(Color.WHITE);

        // A missing extra leaves userName null.
        userName = getIntent().getStringExtra(BIND_USER_NAME);
        getEdNickName().setText(userName);
        btnGetCode = (TextView) findViewById(R.id.btnGetCode);
        btnRegiest = (TextView) findViewById(R.id.btnRegiest);
        txtRegInfo = (TextView) findViewById(R.id.txtRegInfo);

        btnRegiest.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        init();

    }

    private void init() {
        // The clickable part runs from the first "《" in the reg_info string to its end. Tapping it
        // opens WebViewActivity with the public "agreement" URL and a title.
        String regInfo = getResources().getString(R.string.reg_info);
        SpannableString spannableString = new SpannableString(regInfo);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link keeps the primaryText color with no underline, so it does not look like
                // a default link.
                ds.setColor(getResources().getColor(R.color.primaryText));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(BindingActivity.this, WebViewActivity.class);
                intent.putExtra("url", HttpUtil.getBaseUrlPublic("agreement"));
                intent.putExtra("title", "注册协议");
                startActivity(intent);
            }
        }, regInfo.indexOf("《"), regInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtRegInfo.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
        txtRegInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGetCode:
                getCode();
                break;
            case R.id.btnRegiest:
                doRegiest();
                break;
            case R.id.leftBtn:
                BindingActivity.this.finish();
                break;
            default:
                break;
        }
    }

    private void doRegiest() {
        // The checks run in order and only the first failure is toasted. Nickname lengths 1 to 19
        // pass, so 0 and anything 20 or longer are rejected. The nickname field is also made
        // editable.
        if (20 <= getEdNickName().getText().toString().length() || getEdNickName().getText().toString().length() < 1) {
            Toast.makeText(this, "请检查您的昵称，在1~20个字符之间", Toast.LENGTH_SHORT).show();
            getEdNickName().setEnabled(true);
        } else if (!Utils.isPhone(getEdPhoneNumber().getText().toString())) {
            Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
        } else if (!getEdPassword().getText().toString().equals(getEdRePassword().getText().toString())) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        } else if (getEdPassword().getText().toString().length() < 6 || getEdPassword().getText().toString().length() > 20) {
            Toast.makeText(this, "请检查您的密码，在6~20个字符之间", Toast.LENGTH_SHORT).show();
        } else if (6 != getEdCode().getText().toString().length()) {
            Toast.makeText(this, "请检查您的短信验证码", Toast.LENGTH_SHORT).show();
        } else if (!"".equals(getEdInvaliPhone().getText().toString()) && !Utils.isPhone(getEdInvaliPhone().getText().toString())) {
            Toast.makeText(this, "请填写正确的邀请人手机号码", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams p = new RequestParams(HttpUtil.getBaseUrlPublic("binding"));
            p.addBodyParameter("nickname", getEdNickName().getText().toString());
            p.addBodyParameter("username", getEdPhoneNumber().getText().toString());
            p.addBodyParameter("password", getEdPassword().getText().toString());
            p.addBodyParameter("linecode", getEdCode().getText().toString());
            // presenter is sent even when empty.
            p.addBodyParameter("presenter", getEdInvaliPhone().getText().toString());
            HttpUtil.postHttp(this, DO_BINDING, p, this);
        }
    }

    private void getCode() {
        // The countdown starts as soon as the request is posted, without waiting for the reply. It
        // runs 60000 ms in 1000 ms ticks.
        if (Utils.isPhone(getEdPhoneNumber().getText().toString())) {
            RequestParams p = new RequestParams(HttpUtil.getBaseUrlPublic("sendCodeBinding"));
            p.addBodyParameter("username", getEdPhoneNumber().getText().toString());
            HttpUtil.postHttp(this, GET_CODE, p, this);
            timeCount = new TimeCount(60000, 1000);
            timeCount.start();
        } else {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each helper calls findViewById on every use instead of caching the view.
     */
    private EditText getEdNickName() {
        return (EditText) findViewById(R.id.edNickName);
    }

    private EditText getEdPhoneNumber() {
        return (EditText) findViewById(R.id.edPhoneNumber);
    }

    private EditText getEdCode() {
        return (EditText) findViewById(R.id.edCode);
    }

    private EditText getEdPassword() {
        return (EditText) findViewById(R.id.edPassword);
    }

    private EditText getEdRePassword() {
        return (EditText) findViewById(R.id.edRePassword);
    }

    private EditText getEdInvaliPhone() {
        return (EditText) findViewById(R.id.edInvaliPhone);
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        switch (type) {
            case GET_CODE:
                JSONObject jsonObject = new JSONObject(result);
                String msg = jsonObject.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                int flag = jsonObject.getInt("flag");
                // Flags 2 and 5 stop the countdown and make the button usable again at once. Flag
                // 3 clears the phone field and focuses it, leaving the countdown running. Any
                // other flag changes nothing beyond the toast.
                switch (flag) {
                    case 2:
                        timeCount.cancel();
                        btnGetCode.setText("获取验证码");
                        btnGetCode.setClickable(true);
                        break;
                    case 3:
                        getEdPhoneNumber().requestFocus();
                        getEdPhoneNumber().setText("");
                        break;
                    case 5:
                        timeCount.cancel();
                        btnGetCode.setText("获取验证码");
                        btnGetCode.setClickable(true);
                        break;
                }
                break;
            case DO_BINDING:
                JSONObject jsonObject2 = new JSONObject(result);
                String msg2 = jsonObject2.getString("msg");
                int flag2 = jsonObject2.getInt("flag");
                Toast.makeText(this, msg2, Toast.LENGTH_SHORT).show();
                switch (flag2) {
                    // Only flag 1 closes the screen; for other flags the user stays and can
                    // correct the form.
                    case 1:
                        finish();
                        break;
                    case 2:
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // timeCount exists only after getCode has run. Cancelling it stops tick callbacks from
        // writing to btnGetCode after the activity is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Countdown that locks the code button while it runs and unlocks it when time is up.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // The button reads "重新验证" once time runs out, so the user can ask for another code.
            btnGetCode.setText("重新验证");
            btnGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btnGetCode.setClickable(false);
            // Integer division drops the fraction; for example 59400 ms left shows "59秒".
            btnGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
