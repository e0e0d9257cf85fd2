/*
 * Login screen offering phone-and-password login and third-party login through ShareSDK with
 * WeChat, QQ or Weibo. Clicks arrive in onClick, which either validates the form and posts a
 * DO_LOGIN request, or starts a platform authorization whose completion callback posts a
 * DO_LOGIN_THIRE_PART request with the platform user id. Both requests report back through
 * onSuccess, keyed by the request code. On success it stores the account details through
 * MyAccountManagerUtil, broadcasts a LoginSuccessBean over EventBus and closes the screen. The
 * fields openid, userName and currentLoginType carry state from the authorization callback to
 * onSuccess, so a third-party reply is handled with whatever values the latest authorization left
 * in them.
 */
package com.allevo.shellriders.persionalcenter.regiest_login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.homepage.bean.simplebean.LoginSuccessBean;
import com.allevo.shellriders.persionalcenter.regiest_login.bean.requestbean.LoginBean;
import com.allevo.shellriders.persionalcenter.regiest_login.bean.responsebean.LoginRsBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.Utils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener ,HttpUtil.HttpCallBack{
    /**
     * Request codes passed to HttpUtil.postHttp and handed back as the what argument of onSuccess,
     * which switches on them to tell the two login replies apart.
     */
    private static final int DO_LOGIN = 1;//登录
    private static final int DO_LOGIN_THIRE_PART = 2;//第三方登录

    private TextView btnForgetPassword;//忘记密码
    private LinearLayout btnWXLogin;//微信登录按钮
    private LinearLayout btnQQLogin;//QQ登录按钮
    private LinearLayout btnWBLogin;//微博登录按钮
    /**
     * Set from the platform profile in each authorization callback and forwarded to
     * BindingActivity when the server answers a third-party login with flag 2.
     */
    private String userName;//第三方授权用户名
    private Context context;//上下文
    /**
     * Platform user id from the latest completed authorization; starts as "0" and is what
     * onSuccess saves as the stored openid after a successful third-party login.
     */
    public String openid = "0";
    /**
     * Platform tag ("wechat", "qq" or "sina") of the last third-party request, recorded in
     * doThireLogin and saved as the login type on success.
     */
    private String currentLoginType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // ShareSDK is initialised here, before any click handler can ask it for a Platform.
        ShareSDK.initSDK(this);
        btnForgetPassword = (TextView) findViewById(R.id.btnForgetPassword);
        btnForgetPassword.setOnClickListener(this);

        //微信登录
        btnWXLogin = (LinearLayout) findViewById(R.id.btnWXLogin);
        btnWXLogin.setOnClickListener(this);

        //QQ登录
        btnQQLogin = (LinearLayout) findViewById(R.id.btnQQLogin);
        btnQQLogin.setOnClickListener(this);
        //微博登录
        btnWBLogin = (LinearLayout) findViewById(R.id.btnWBLogin);
        btnWBLogin.setOnClickListener(this);

        findViewById(R.id.iv_login_back).setOnClickListener(this);
        findViewById(R.id.login_btn_go).setOnClickListener(this);
        findViewById(R.id.btn_login_regs).setOnClickListener(this);
        // Runs after the views are looked up, since init fills the phone field.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 初始化
     */
    private void init() {
        //注册部分
        String content = "还没有车友账号? 快速注册";
        // The clickable span starts at index 8, the space just before "快速注册", and runs to the end
        // of the text; tapping it opens RegiestActivity, and it is drawn in the primary text
        // colour without an underline.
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
                KLog.d();
                Intent intent = new Intent(LoginActivity.this,
                        RegiestActivity.class);
                startActivity(intent);
            }
        }, 8, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //注册部分结束
        //显示上次登录的手机号
        if (MyAccountManagerUtil.getPhoneNumber() != null) {
            getEdPhontNumber().setText(MyAccountManagerUtil.getPhoneNumber());
        }
        //显示上次登录的手机号结束
    }


    //实现点击事件
    @Override
    public void onClick(View view) {
        // Dispatches by view id. Each of the three platform buttons fetches its Platform, attaches
        // a listener and calls showUser(null), so the result arrives later in the listener rather
        // than in this method.
        switch (view.getId()) {
            case R.id.iv_login_back:
                this.finish();
                break;
            case R.id.btnForgetPassword://跳转忘记密码
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                this.startActivity(intent);
                break;
            case R.id.login_btn_go: //登录
                doLogin();
                break;
            case R.id.btn_login_regs: //注册
                Intent rg = new Intent(LoginActivity.this, RegiestActivity.class);
                this.startActivity(rg);
                break;
            case R.id.btnWXLogin://微信登录
                Platform wxLoginPlatform = ShareSDK.getPlatform(this, Wechat.NAME);
                wxLoginPlatform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // The toast is posted to the main looper so it is shown from the UI
                        // thread, whatever thread delivers this callback.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                //需要操作主线程的代码
                                Toast.makeText(LoginActivity.this, "微信授权成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                        KLog.d(hashMap);
                        // PlatformDb holds the authorized profile; its user id becomes the openid,
                        // which is both kept in the field and sent to the server together with the
                        // avatar URL.
                        PlatformDb db = platform.getDb();
                        String opid = db.getUserId();
                        KLog.d(opid);
                        openid = opid;
                        userName = db.getUserName();
                        doThireLogin(opid, "wechat",db.getUserIcon());
                        KLog.d("wechat头像", db.getUserIcon());
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                wxLoginPlatform.SSOSetting(true);
                wxLoginPlatform.showUser(null);
                break;
            case R.id.btnQQLogin://QQ登录
                Platform qqLoginPlatform = ShareSDK.getPlatform(this, QQ.NAME);
                qqLoginPlatform.SSOSetting(true);//单独授权
                qqLoginPlatform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        KLog.d(hashMap);
                        final PlatformDb db = platform.getDb();
                        String opid = db.getUserId();
                        KLog.d(opid);
                        openid = opid;
                        userName = db.getUserName();
                        doThireLogin(opid, "qq",db.getUserIcon());
                        KLog.d("qq头像", db.getUserIcon());
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        // Cancelling discards the platform's stored account, so a later tap
                        // authorizes from scratch.
                        platform.removeAccount();
                    }
                });
                qqLoginPlatform.showUser(null);
                break;
            case R.id.btnWBLogin://微博登录
                Platform weiboLoginPlatform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
                weiboLoginPlatform.SSOSetting(true);//单独授权
                weiboLoginPlatform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        KLog.d(hashMap);
                        final PlatformDb db = platform.getDb();
                        String opid = db.getUserId();
                        KLog.d(opid);
                        openid = opid;
                        userName = db.getUserName();
                        doThireLogin(opid, "sina",db.getUserIcon());
                        KLog.d("sina头像", db.getUserIcon());
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        platform.removeAccount();
                    }
                });
                weiboLoginPlatform.showUser(null);
                break;
        }
    }

    /**
     * 发送第三方登录请求
     */
    private void doThireLogin(String openid, String types, String avatar) {
        // Posts the platform user id, platform tag and avatar to the thirdLogin endpoint. The tag
        // is remembered before posting so that onSuccess can save it when the reply arrives.
        RequestParams params = new RequestParams(HttpUtil.getBaseUrlPublic("thirdLogin"));
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("types", types);
        params.addBodyParameter("avatar", avatar);
        this.currentLoginType = types;
        HttpUtil.postHttp(this, DO_LOGIN_THIRE_PART, params, this);
    }


    /**
     * 请求登录
     */
    private void doLogin() {
        // Checks run in order and stop at the first failure with a toast. The phone format is
        // checked first via Utils.isPhone, then the password length must be 6 to 20 inclusive: a
        // 5-character password is refused, 6 or 20 characters are accepted, and 21 is refused.
        // Only then is a LoginBean with both values posted.
        if (!Utils.isPhone(getEdPhontNumber().getText().toString())) {
            Toast.makeText(LoginActivity.this, "请输入正确的手机号",
                    Toast.LENGTH_SHORT).show();
        } else if (!(getEdPassword().getText().toString().length() >= 6 && getEdPassword()
                .getText().toString().length() <= 20)) {
            Toast.makeText(this, "请输入6~20位的密码", Toast.LENGTH_SHORT)
                    .show();
        } else {
            HttpUtil.postHttp(this, DO_LOGIN,
                    new LoginBean(getEdPhontNumber().getText().toString(),
                            getEdPassword().getText().toString()), this);
        }
    }

    /**
     * 返回手机号编辑框
     */
    private EditText getEdPhontNumber() {
        // Looked up again on every call rather than cached; the same field supplies the number
        // that is validated, sent and saved.
        return (EditText) findViewById(R.id.edPhontNumber);
    }

    /**
     * 返回密码编辑框
     */
    private EditText getEdPassword() {
        return (EditText) findViewById(R.id.edPassword);
    }


    @Override
    public void onSuccess(int what, String jsonString) {
        switch (what) {
            case DO_LOGIN://登录请求返回
                // Flag 1 means success. msg is saved as the icon, the phone and password just
                // typed are stored, and openid and login type are cleared so the account is
                // recorded as a password login. Then LoginSuccessBean(true) is posted and the
                // screen closes.
                LoginRsBean loginRsBean = new Gson().fromJson(jsonString, LoginRsBean.class);
                if (loginRsBean.getFlag() == 1) {
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    //保存登录信息
                    MyAccountManagerUtil.setIcon(loginRsBean.getMsg());
                    MyAccountManagerUtil.setPhoneNumber(getEdPhontNumber().getText().toString());
                    MyAccountManagerUtil.setLoginPassword(getEdPassword().getText().toString());
                    MyAccountManagerUtil.setOpenid(null);
                    MyAccountManagerUtil.setLoginType("");
                    MyAccountManagerUtil.setLoginState(true);
                    EventBus.getDefault().post(new LoginSuccessBean(true));
                    finish();
                } else {//清空密码
                    // Any other flag shows the server's msg, empties the password field and
                    // records the user as logged out with no icon.
                    Toast.makeText(LoginActivity.this, loginRsBean.getMsg(),
                            Toast.LENGTH_SHORT).show();
                    getEdPassword().setText("");
                    MyAccountManagerUtil.setIcon(null);
                    MyAccountManagerUtil.setLoginState(false);
                }
                break;
            case DO_LOGIN_THIRE_PART://第三方登录
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // optInt falls back to 0 when flag is missing or not a number, which lands in
                    // the default branch and is treated as a failure.
                    int flag = jsonObject.optInt("flag", 0);
                    switch (flag) {
                        case 1:
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                            //发送通知告知登录成功
                            EventBus.getDefault().post(new LoginSuccessBean(true));
                            //保存登录信息
                            MyAccountManagerUtil.setIcon(jsonObject.optString("msg"));
                            MyAccountManagerUtil.setOpenid(openid);
                            MyAccountManagerUtil.setLoginType(currentLoginType);
                            MyAccountManagerUtil.setPhoneNumber(null);
                            MyAccountManagerUtil.setLoginPassword(null);
                            MyAccountManagerUtil.setLoginState(true);
                            finish();
                            break;
                        // Flag 2 opens BindingActivity with the platform user name and leaves this
                        // screen open, without posting any login event.
                        case 2://跳转绑定页面
                            Toast.makeText(LoginActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(LoginActivity.this, BindingActivity.class);
                            intent.putExtra("bind_user_name", userName);
                            startActivity(intent);
                            break;
                        default:
                            Toast.makeText(LoginActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            //发送通知告知登录失败
                            EventBus.getDefault().post(new LoginSuccessBean(false));
                            break;
                    }
                } catch (JSONException e) {
                    //返回内容无法解析时告知登录失败
                    Toast.makeText(LoginActivity.this, R.string.weilianjiewangluo, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new LoginSuccessBean(false));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截非重复按下的返回键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
