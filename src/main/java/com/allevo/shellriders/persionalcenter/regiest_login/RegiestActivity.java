/*
 * Registration screen that requests an SMS code for a phone number, then submits a nickname,
 * phone, password, code and optional inviter phone. getCode posts a GET_CODE request and starts a
 * 60-second TimeCount that locks the code button; doRegiest validates the form and posts a
 * DO_REGIEST request. Both replies come back to onSuccess by request code, which may stop the
 * countdown early or close the screen once registration succeeds. timeCount is shared between
 * getCode, onSuccess and onDestroy.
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
import com.allevo.shellriders.persionalcenter.regiest_login.bean.requestbean.RegiestBean;
import com.allevo.shellriders.persionalcenter.regiest_login.bean.requestbean.SendCodeBean;
import com.allevo.shellriders.pub_activity.WebViewActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegiestActivity extends BaseActivity implements View.OnClickListener,
        HttpUtil.HttpCallBack {
    private static final int GET_CODE = 1; //验证码
    private static final int DO_REGIEST = 2; //注册
    private  TextView btnGetCode;//获取验证码button
    private  TextView btnRegiest;//注册button
    private  TextView txtRegInfo;//注册协议显示
    /**
     * Countdown for the code button; null until the first valid code request, and replaced by a
     * new timer on each later request.
     */
    private TimeCount timeCount;
    private ImageButton leftBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiest);
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtn.setImageResource(R.drawable.icon_back);
        leftBtn.setOnClickListener(this);
        TextView tvCenterTitle =(TextView) findViewById(R.id.centerTitle);
        tvCenterTitle.setText("注册");
        tvCenterTitle.setTextColor(Color.WHITE);


        btnGetCode = (TextView) findViewById(R.id.btnGetCode);
        btnRegiest = (TextView) findViewById(R.id.btnRegiest);
        txtRegInfo = (TextView) findViewById(R.id.txtRegInfo);
        btnRegiest.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        init();
    }

    /**
     * 用户协议显示
     */
    private void init() {
        // The link span runs from the first "《" to the end of the reg_info string, so that string
        // must contain "《"; otherwise indexOf gives -1 and setSpan rejects the range. Tapping the
        // span opens WebViewActivity on the agreement URL.
        String content = getResources().getString(R.string.reg_info);
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.primaryText));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegiestActivity.this,WebViewActivity.class);
                intent.putExtra("url", HttpUtil.getBaseUrlPublic("agreement"));
                intent.putExtra("title","注册协议");
                startActivity(intent);
            }
        }, content.indexOf("《"), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtRegInfo.setText(spannableString);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it the span
        // is drawn but never receives clicks.
        txtRegInfo.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGetCode: //获取验证码
                getCode();
                break;
            case R.id.btnRegiest://注册
                doRegiest();
                break;
            case R.id.leftBtn://返回
                finish();
                break;
        }
    }

    /**
     * 注册方法
     */
    private void doRegiest() {
        // Checks stop at the first failure, in this order: nickname length 1 to 20, phone format,
        // the two passwords equal, password length 6 to 20, code exactly 6 characters, then the
        // optional inviter phone. For example, "abc" typed in both password fields passes the
        // match check and is then refused for its length.
        if (!(getEdNickName().getText().toString().length() <= 20)
                || getEdNickName().getText().toString().length() < 1) {
            Toast.makeText(RegiestActivity.this, "请检查您的昵称，在1~20个字符之间", Toast.LENGTH_SHORT)
                    .show();
        } else if (!Utils.isPhone(getEdPhoneNumber().getText().toString())) {
            Toast.makeText(RegiestActivity.this, "请填写正确的手机号码",
                    Toast.LENGTH_SHORT).show();
        } else if (!getEdPassword().getText().toString()
                .equals(getEdRePassword().getText().toString())) {
            Toast.makeText(RegiestActivity.this, "两次输入的密码不一致",
                    Toast.LENGTH_SHORT).show();
        } else if (!(getEdPassword().getText().toString().length() >= 6 && getEdPassword()
                .getText().toString().length() <= 20)) {
            Toast.makeText(RegiestActivity.this, "请检查您的密码，在6~20个字符之间",
                    Toast.LENGTH_SHORT).show();
        } else if (6 != getEdCode().getText().toString().length()) {
            Toast.makeText(RegiestActivity.this, "请检查您的短信验证码", Toast.LENGTH_SHORT)
                    .show();
        } else if (!"".equals(getEdInvaliPhone().getText().toString())) {
            if (!Utils.isPhone(getEdInvaliPhone().getText().toString())) {
                Toast.makeText(RegiestActivity.this, "请填写正确的邀请人手机号码",
                        Toast.LENGTH_SHORT).show();
            } else {
                RegiestBean regiestBean = new RegiestBean(getEdNickName().getText()
                        .toString(), getEdPhoneNumber().getText().toString(),
                        getEdPassword().getText().toString(), getEdCode().getText()
                        .toString(), getEdInvaliPhone().getText().toString());
                HttpUtil.postHttp(this, DO_REGIEST, regiestBean, this);
            }

        } else {
            RegiestBean regiestBean = new RegiestBean(getEdNickName().getText()
                    .toString(), getEdPhoneNumber().getText().toString(),
                    getEdPassword().getText().toString(), getEdCode().getText()
                    .toString(), getEdInvaliPhone().getText().toString());
            HttpUtil.postHttp(this, DO_REGIEST, regiestBean, this);
        }
    }

    /**
     * 请求验证码方法
     */
    private void getCode() {
        // The countdown starts as soon as the request is posted, without waiting for the reply;
        // replies with flag 2 or 5 unlock the button early.
        if (Utils.isPhone(getEdPhoneNumber().getText().toString())) {
            HttpUtil.postHttp(this, GET_CODE, new SendCodeBean(getEdPhoneNumber()
                    .getText().toString()), this);
            // 60000 ms in total with 1000 ms ticks gives about sixty updates of the button label.
            timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
            timeCount.start();// 开始计时
        } else {
            Toast.makeText(RegiestActivity.this, "请输入正确的手机号",
                    Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling here stops the ticks and onFinish from touching btnGetCode after the activity
        // is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // After the full minute the button becomes clickable again with a retry label.
            btnGetCode.setText("重新验证");
            btnGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // The label shows whole seconds left by integer division; for example, 59999 ms
            // becomes "59秒".
            btnGetCode.setClickable(false);
            btnGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Each getter looks its field up again with findViewById instead of caching it.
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
    public void onSuccess(int what, String jsonString) throws JSONException {
        switch (what) {
            case GET_CODE://获取验证码返回
                // getString and getInt throw JSONException when msg or flag is missing, and the
                // exception leaves through the method's throws clause before any flag handling.
                JSONObject jsonObject = new JSONObject(jsonString);
                String msg = jsonObject.getString("msg");
                Toast.makeText(RegiestActivity.this, msg, Toast.LENGTH_SHORT)
                        .show();
                int flag = jsonObject.getInt("flag");
                // Flags 2 and 5 stop the countdown and restore the button, flag 3 clears and
                // focuses the phone field, and any other flag leaves the countdown running.
                // getCode sets timeCount before posting the request, so it is not null when a
                // GET_CODE reply arrives.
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
            case DO_REGIEST://注册请求返回
                JSONObject jsonObjectRg = new JSONObject(jsonString);
                String msgRg = jsonObjectRg.getString("msg");
                int flagRg = jsonObjectRg.getInt("flag");
                Toast.makeText(RegiestActivity.this, msgRg, Toast.LENGTH_SHORT).show();
                // Only flag 1 closes the screen; every other flag just shows msg and keeps the
                // form filled in.
                switch (flagRg) {
                    case 1:
                        finish();
                        break;
                }
                break;
        }
    }
}
