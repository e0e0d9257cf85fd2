/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birthday and address, plus
 * a masked phone number and whether QQ, WeChat and Weibo accounts are bound. Every server call
 * goes through HttpUtil.postHttp with this activity as callback, so all replies come back to
 * onSuccess, which dispatches on the int type passed with the request. The profile is fetched on
 * create, on each resume, after a login event and after a successful bind or any unbind, and that
 * reply rewrites every field and binding label. The binding labels then act as state: the click
 * handlers read the label text to choose between binding through a ShareSDK authorization and
 * unbinding. A new avatar goes from the image picker to the system crop screen, then to a cached
 * PNG that is shown and uploaded.
 */
package com.allevo.shellriders.persionalcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.allevo.shellriders.persionalcenter.bean.requestbean.OutBean;
import com.allevo.shellriders.persionalcenter.bean.responsebean.MyPersionInfoBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.Utils;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Acts as its own click listener and HTTP callback. Requests pass an int type, and onSuccess uses
 * that type to tell the replies apart.
 */
public class ChangeMyInfoActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {

    /**
     * 顶部布局
     */
    private RelativeLayout titleBorder;
    private ImageButton leftBtn;
    private TextView rightImg;
    private TextView centerTitle;
    /**
     * 壳驴大神 布局
     */
    private RelativeLayout pcTopBorder;
    /**
     * 头像
     */
    private ImageView pcHeaderIconImg;
    /**
     * Disabled in initView and enabled only when nicknameXiugai is tapped. Save still reads its
     * text either way.
     */
    private EditText txtNickName;
    /**
     * 修改昵称
     */
    private TextView nicknameXiugai;
    /**
     * 性别
     */
    private EditText txtSex;
    /**
     * 生日
     */
    private EditText txtBirthday;
    /**
     * 地址
     */
    private EditText txtAddress;
    /**
     * 登录退出登录
     */
    private Button btnLoginOut;
    /**
     * 电话号码
     */
    private TextView txtPhone;
    /**
     * 修改性别
     */
    private LinearLayout linear_sex;
    /**
     * 修改生日
     */
    private LinearLayout linear_birthday;
    /**
     * 修改地址
     */
    private LinearLayout linear_address;
    /**
     * 修改密码
     */
    private LinearLayout linear_change_password;
    /**
     * TYPE_LOGIN_OUT, GETPERSONAL, SOLUTION_TO_THE_THIRD_PARTY and DO_LOGIN_THIRE_PART_BIND are
     * HTTP request types handled in onSuccess. The save and avatar-upload requests use the literal
     * types 30 and 34 instead.
     */
    private static final int TYPE_LOGIN_OUT = 1;
    private static final int GETPERSONAL = 2;
    /**
     * An Activity request code for the image picker, not an HTTP type. The crop step that follows
     * uses the literal code 200.
     */
    private static final int REQUEST_CODE_LOCAL = 3;
    private static final int SOLUTION_TO_THE_THIRD_PARTY = 4;
    private static final int DO_LOGIN_THIRE_PART_BIND = 5;// 第3方平台登录绑定

    //第三方依赖的变量
    private String openid;
    /**
     * Filled, along with openid, by a platform's onComplete just before doThireBinding is called.
     * For QQ the value comes from the returned nickname rather than the platform DB.
     */
    private String userName;
    /**
     * The text of these three labels ("未绑定" or "已绑定") is written from the GETPERSONAL reply and
     * read by onClick to decide whether a tap binds or unbinds.
     */
    TextView txtQqState;
    TextView txtWechatState;
    TextView txtWeiboState;
    /**
     * Set to the platform key ("wechatid", "qqid" or "sinaid") each time a bind request is sent.
     */
    private String currentLoginType;
    LinearLayout linear_qq;
    LinearLayout linear_wechat;
    LinearLayout linear_weibo;
    /**
     * Remembers which platform key was last sent for unbinding, so the unbind reply knows which
     * local login type it may have to clear.
     */
    private String currentSolutionThird;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_my_info);
        // Must run before ShareSDK.getPlatform is used by the bind flows.
        ShareSDK.initSDK(this);
        // Registration lets onEvent receive LoginSuccessBean. It is paired with the unregister in
        // onDestroy, so the bus does not keep a finished activity.
        EventBus.getDefault().register(this);
        titleBorder = (RelativeLayout) findViewById(R.id.titleBorder);
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        rightImg = (TextView) findViewById(R.id.rightImg);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        pcTopBorder = (RelativeLayout) findViewById(R.id.pcTopBorder);
        pcHeaderIconImg = (ImageView) findViewById(R.id.pcHeaderIconImg);
        txtNickName = (EditText) findViewById(R.id.txtNickName);
        txtSex = (EditText) findViewById(R.id.txtSex);
        txtBirthday = (EditText) findViewById(R.id.txtBirthday);
        txtAddress = (EditText) findViewById(R.id.txtAddress);
        btnLoginOut = (Button) findViewById(R.id.btnLoginOut);
        txtPhone = (TextView) findViewById(R.id.txtPhone);
        // 绑定第三方
        txtQqState = (TextView) findViewById(R.id.txtQqState);
        txtWechatState = (TextView) findViewById(R.id.txtWechatState);
        txtWeiboState = (TextView) findViewById(R.id.txtWeiboState);
        linear_wechat = (LinearLayout) findViewById(R.id.linear_wechat);
        linear_qq = (LinearLayout) findViewById(R.id.linear_qq);
        linear_weibo = (LinearLayout) findViewById(R.id.linear_weibo);
        // The order matters: all views are looked up before initView and init attach listeners to
        // them, and initView itself looks up the remaining rows. The profile request is sent last,
        // so its reply finds every view in place.
        initView();
        init();
        inithttp();
    }

    private void inithttp() {
        initPersonal();
    }

    private void initPersonal() {
        // Sends no body parameters; the reply, type GETPERSONAL, is parsed in onSuccess into
        // MyPersionInfoBean.
        RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("getPersonal"));
        HttpUtil.postHttp(this, GETPERSONAL, r, this);
    }

    /**
     * When a login event reports success, the profile is fetched again so the screen shows the
     * newly signed-in account. Events with isLogin false are ignored.
     */
    @Subscribe
    public void onEvent(LoginSuccessBean event) {
        if (event.isLogin()) {
            inithttp();
        }
    }

    /**
     * Sets up the title bar as back button, title and a "保存" save action, and routes the remaining
     * rows through onClick.
     */
    private void init() {
        leftBtn.setImageResource(R.drawable.icon_back);
        centerTitle.setText("我的贝壳");
        centerTitle.setTextColor(Color.WHITE);
        rightImg.setText("保存");
        rightImg.setTextColor(Color.WHITE);
        // The save text view, the back button, logout and the three binding rows all share the
        // switch in onClick.
        rightImg.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        btnLoginOut.setOnClickListener(this);
        linear_qq.setOnClickListener(this);
        linear_wechat.setOnClickListener(this);
        linear_weibo.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, and again whenever the user returns from the picker, the
        // crop screen or a platform's authorization. Each return therefore refreshes the fields
        // and binding labels from the server.
        initPersonal();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, so no event can arrive at a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sends the platform's user id and a key naming the platform. The reply, type
     * DO_LOGIN_THIRE_PART_BIND, shows the server's msg and reloads the profile on flag 1.
     */
    private void doThireBinding(String openid, String type) {
        RequestParams p = new RequestParams(HttpUtil.getBaseUrlClient("binding"));
        p.addBodyParameter("openid", openid);
        p.addBodyParameter("types", type);
        // Recorded here, but none of the bind reply handling reads it.
        currentLoginType = type;
        HttpUtil.postHttp(this, DO_LOGIN_THIRE_PART_BIND, p, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.rightImg:// 保存
                RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("updatePersonal"));

                // Sends all four fields in one request. Nickname, birthday and address are trimmed
                // and sent even when they are empty.
                String nickname = txtNickName.getText().toString().trim();
                r.addBodyParameter("nickname", nickname);
                String sex;
                // Sex is sent as a code: "男" becomes "1" and "女" becomes "2". Any other text,
                // including an empty field before the profile loads, shows a toast and returns, so
                // nothing is sent.
                if (txtSex.getText().toString().trim().equals("男")) {
                    sex = "1";
                } else if (txtSex.getText().toString().trim().equals("女")) {
                    sex = "2";
                } else {
                    Toast.makeText(this, "请输入正确的性别",Toast.LENGTH_SHORT).show();
                    return;
                }
                r.addBodyParameter("sex", sex);

                String birthday = txtBirthday.getText().toString().trim();

                // Sent in the picker's yyyy-MM-dd form, or as the server's own text if the user
                // never used the picker.
                r.addBodyParameter("birthday", birthday);
                String address = txtAddress.getText().toString().trim();
                r.addBodyParameter("address", address);
                // The literal type 30 marks this reply in onSuccess, which only shows its msg.
                HttpUtil.postHttp(this, 30, r, this);
                break;
            // Opens the password screen and closes this one, so returning from it does not land
            // back here.
            case R.id.linear_change_password:// 修改密码
                Utils.intentChecker(this, ChangePasswordActivity.class);
                finish();
                break;
            case R.id.linear_wechat:

                // The label text decides the action. "未绑定" offers a WeChat authorization, "已绑定"
                // offers an unbind of "wechatid", and any other text means the profile has not
                // loaded yet, which shows a retry toast.
                if (txtWechatState.getText().toString().equals("未绑定")) {
                    new AlertDialog.Builder(ChangeMyInfoActivity.this).setMessage("是否绑定微信").setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            wechatLogin();
                        }
                    }).setNegativeButton("取消", null).show();
                } else if (txtWechatState.getText().toString().equals("已绑定")) {
                    new AlertDialog.Builder(ChangeMyInfoActivity.this).setMessage("是否解绑微信").setPositiveButton("解绑", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            solutionThird("wechatid");
                        }
                    }).setNegativeButton("取消", null).show();
                } else {
                    // Reached while the label still holds its layout text, that is, before the
                    // first GETPERSONAL reply has set it.
                    Toast.makeText(ChangeMyInfoActivity.this, "稍候重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_qq:
                // Same label-driven choice as WeChat. Binding goes through qqLogin, and unbinding
                // sends the key "qqid".
                if (txtQqState.getText().toString().equals("未绑定")) {
                    new AlertDialog.Builder(ChangeMyInfoActivity.this).setMessage("是否绑定QQ").setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            qqLogin();
                        }
                    }).setNegativeButton("取消", null).show();
                } else if (txtQqState.getText().toString().equals("已绑定")) {
                    new AlertDialog.Builder(ChangeMyInfoActivity.this).setMessage("是否解绑QQ").setPositiveButton("解绑", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            solutionThird("qqid");
                        }
                    }).setNegativeButton("取消", null).show();
                } else {
                    Toast.makeText(ChangeMyInfoActivity.this, "稍候重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_weibo:
                // Same label-driven choice. Binding goes through weiboLogin, and unbinding sends
                // the key "sinaid".
                if (txtWeiboState.getText().toString().equals("未绑定")) {
                    new AlertDialog.Builder(ChangeMyInfoActivity.this).setMessage("是否绑定微博").setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            weiboLogin();
                        }
                    }).setNegativeButton("取消", null).show();
                } else if (txtWeiboState.getText().toString().equals("已绑定")) {
                    new AlertDialog.Builder(ChangeMyInfoActivity.this).setMessage("是否解绑微博").setPositiveButton("解绑", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            solutionThird("sinaid");
                        }
                    }).setNegativeButton("取消", null).show();
                } else {
                    Toast.makeText(ChangeMyInfoActivity.this, "稍候重试", Toast.LENGTH_SHORT).show();
                }
                break;
            // The reply, type TYPE_LOGIN_OUT, clears the local login state and closes the screen
            // only when the server returns flag 1.
            case R.id.btnLoginOut:
                OutBean bean = new OutBean();
                HttpUtil.postHttp(this, TYPE_LOGIN_OUT, bean, this);
        }
    }


    /**
     * 解绑第三方
     *
     * @param types
     */
    private void solutionThird(String types) {
        // Must be stored before the request is sent, because the reply handler reads it to decide
        // whether the current local login must be cleared.
        currentSolutionThird = types;
        RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("jiebang"));
        r.addBodyParameter("types", types);
        HttpUtil.postHttp(this, SOLUTION_TO_THE_THIRD_PARTY, r, this);
    }

    /**
     * 微信授权登录
     */
    private void wechatLogin(){
        // Starts WeChat authorization. Success feeds the platform's user id into doThireBinding
        // with the key "wechatid", and failure or cancel drops the cached authorization.
        Platform wechat=ShareSDK.getPlatform(this, Wechat.NAME);
        // WeChat is the only one of the three platforms here set with false.
        wechat.SSOSetting(false);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                KLog.d(hashMap);
                // The user id stored in the platform DB after authorization is the openid that is
                // bound to the account.
                String openid=platform.getDb().getUserId();
                KLog.d(openid);
                ChangeMyInfoActivity.this.openid=openid;
                userName=platform.getDb().getUserName();
                doThireBinding(openid,"wechatid");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                KLog.d();
                KLog.d(throwable.toString());
                // Dropping the cached authorization means the next bind attempt starts a fresh
                // authorization instead of reusing a failed one.
                platform.removeAccount();
                // Posting to the main looper shows the Toast on the UI thread, whatever thread
                // ShareSDK uses for the callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(ChangeMyInfoActivity.this, "微信授权失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onCancel(Platform platform, int i) {
                KLog.d();
                platform.removeAccount();
            }
        });
        // Triggers authorization and a user-info fetch; the result arrives in the listener set
        // above.
        wechat.showUser(null);
    }

    /**
     * 微博授权登录
     */
    private void weiboLogin() {
        Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        // Set to true here, as for QQ. On success the Weibo user id is bound with the key
        // "sinaid".
        weibo.SSOSetting(true);
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                KLog.d(hashMap);
                PlatformDb db = platform.getDb();
                String openid = db.getUserId();//获取用户账号
                KLog.d(openid);
                ChangeMyInfoActivity.this.openid = openid;
                userName = db.getUserName();
                doThireBinding(openid, "sinaid");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {
                platform.removeAccount();
            }
        });
        weibo.showUser(null);
    }

    /**
     * QQ授权登录
     */
    private void qqLogin() {
        // Initialises ShareSDK again before the QQ platform is fetched, as onCreate already does.
        ShareSDK.initSDK(this);
        Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
        qq.SSOSetting(true);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                KLog.d(hashMap);
                String openid = platform.getDb().getUserId();//获取用户账号
                KLog.d(openid);
                ChangeMyInfoActivity.this.openid = openid;
                // For QQ, the display name is taken from the "nickname" entry of the returned user
                // map rather than from the platform DB.
                userName = hashMap.get("nickname").toString();
                doThireBinding(openid, "qqid");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                platform.removeAccount();
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(ChangeMyInfoActivity.this, "QQ授权失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onCancel(Platform platform, int i) {
                platform.removeAccount();
            }
        });
        qq.showUser(null);
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        // Each case matches the type given to postHttp: 30 is save, 34 is avatar upload, and the
        // named constants cover logout, profile fetch, bind and unbind.
        switch (type) {
            // Shows the server's msg whatever the outcome. A reply without "msg" makes getString
            // throw JSONException out of onSuccess.
            case 30:
                JSONObject json = new JSONObject(result);
                String msg = json.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                break;

            // Only flag 1 marks the user as logged out and closes the screen. Any other flag shows
            // a generic retry toast and keeps the screen open.
            case TYPE_LOGIN_OUT:
                JSONObject jsonObject1 = new JSONObject(result);
                int flag1 = jsonObject1.getInt("flag");
                KLog.d(flag1);
                if (1 == flag1) {
                    MyAccountManagerUtil.setLoginState(false);
                    Toast.makeText(this, jsonObject1.getString("msg"), Toast.LENGTH_SHORT).show();
                    finish();
                }
                else {
                    Toast.makeText(this, "请稍后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case GETPERSONAL:
                // Parses the whole reply with Gson. Every field below reads from getResponse().
                MyPersionInfoBean bean = new Gson().fromJson(result, MyPersionInfoBean.class);
                KLog.a("个人中心手机号");
                Log.d("个人中心=============", bean.toString());
                // Any exception while loading the avatar or storing the user id falls back to the
                // default avatar. If loading the picture throws, setUserid is skipped.
                try {
                    Utils.loadPic_Cir(bean.getResponse().getAvatar(), pcHeaderIconImg);
                    MyAccountManagerUtil.setUserid(bean.getResponse().getUser_id());
                } catch (Exception e) {
                    pcHeaderIconImg.setImageResource(R.drawable.pc_icon_picwei);
                }
                // A null or empty id counts as unbound. These labels then drive the bind or unbind
                // choice in onClick.
                if (TextUtils.isEmpty(bean.getResponse().getWechatid())) {
                    txtWechatState.setText("未绑定");
                } else {
                    txtWechatState.setText("已绑定");
                }
                if (TextUtils.isEmpty(bean.getResponse().getQqid())) {
                    txtQqState.setText("未绑定");
                } else {
                    txtQqState.setText("已绑定");
                }
                if (TextUtils.isEmpty(bean.getResponse().getSinaid())) {
                    txtWeiboState.setText("未绑定");
                } else {
                    txtWeiboState.setText("已绑定");
                }
                txtNickName.setText(bean.getResponse().getNickname());
                txtBirthday.setText(bean.getResponse().getBirthday());
                // Reverses the save mapping: "1" shows "男", and every other value, including "2",
                // shows "女".
                if (bean.getResponse().getSex().equals("1")) {
                    txtSex.setText("男");
                } else {
                    txtSex.setText("女");
                }
                txtAddress.setText(bean.getResponse().getAddress());
                String username = bean.getResponse().getUsername();

                // Keeps the first three and last four characters of the phone number. For example,
                // "13812345678" (length 11) gives "138" plus substring(7, 11) "5678", so the label
                // shows "138****5678".
                String s = username.substring(0, 3);
                String weihao = username.substring(username.length() - 1 - 3, username.length());
                txtPhone.setText(s + "****" + weihao);
                break;
            // 绑定登陆
            case DO_LOGIN_THIRE_PART_BIND: {
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    // A missing or non-numeric flag reads as 0, so the profile is not reloaded.
                    // The server's msg is still shown.
                    int cod = jsonobject.optInt("flag", 0);
                    Toast.makeText(this, jsonobject.optString("msg"), Toast.LENGTH_SHORT).show();
                    if (1 == cod) {
                        // Reloading the profile turns the platform's label to "已绑定", so the next
                        // tap on it offers an unbind.
                        initPersonal();
                    }
                } catch (JSONException e) {
                }
                break;
            }
            case SOLUTION_TO_THE_THIRD_PARTY: {// 解绑第三方平台
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    Toast.makeText(this, jsonobject.optString("msg"), Toast.LENGTH_SHORT).show();
                    // The profile is reloaded whether or not the unbind succeeded, so the labels
                    // always reflect the server's state.
                    initPersonal();
                    if (1 == jsonobject.optInt("flag")) {
                        KLog.d(MyAccountManagerUtil.getLoginType());
                        // Each unbound platform key is paired with a local login type: "qqid" with
                        // "qq", "sinaid" with "sina" and "wechatid" with "wechat". Only when the
                        // current login used the unbound platform are the login state, login type
                        // and openid cleared.
                        if ("qqid".equals(currentSolutionThird)) {
                            if ("qq".equals(MyAccountManagerUtil.getLoginType())) {
                                MyAccountManagerUtil.setLoginState(false);
                                MyAccountManagerUtil.setLoginType("");
                                MyAccountManagerUtil.setOpenid("");
                            }
                        } else if ("sinaid".equals(currentSolutionThird)) {
                            if ("sina".equals(MyAccountManagerUtil.getLoginType())) {
                                MyAccountManagerUtil.setLoginState(false);
                                MyAccountManagerUtil.setLoginType("");
                                MyAccountManagerUtil.setOpenid("");
                            }
                        } else if ("wechatid".equals(currentSolutionThird)) {
                            if ("wechat".equals(MyAccountManagerUtil.getLoginType())) {
                                MyAccountManagerUtil.setLoginState(false);
                                MyAccountManagerUtil.setLoginType("");
                                MyAccountManagerUtil.setOpenid("");
                            }
                        }
                        // On flag 1 the screen closes after any unbind, whether or not the local
                        // login was cleared.
                        finish();
                    }
                } catch (Exception e) {
                }
                break;
            }

            // The reply to the avatar upload sent from onActivityResult. Only its msg is shown;
            // the cropped image is already on screen.
            case 34:
                JSONObject json1 = new JSONObject(result);
                String msg1 = json1.getString("msg");
                Toast.makeText(this, msg1, Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * 选择图片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first step of the avatar change. The picker returns a list of paths under
        // "select_result", and initView limits it to one image.
        if (requestCode == REQUEST_CODE_LOCAL) {
            if (data != null && resultCode == RESULT_OK) {
                List<String> list = data.getStringArrayListExtra("select_result");
                // With at least one path, only the first is used. An empty list shows a "nothing
                // selected" toast.
                if (list.size() >= 1) {

                    // Turns the picked file path into a file Uri for the crop intent.
                    Uri uri = Uri.fromFile(new File(list.get(0)));
                    if (uri != null) {
                        // 调用系统裁剪
                        Intent intent = new Intent();
                        // Asks the system crop screen for a square crop (aspect 1:1) scaled to
                        // 150×150. With "return-data", the bitmap comes back in the result extras
                        // rather than as a file.
                        intent.setAction("com.android.camera.action.CROP");
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 1);        //裁剪框比例
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", 150);     //输出图片大小
                        intent.putExtra("outputY", 150);
                        intent.putExtra("return-data", true);   //返回数据
                        // Request code 200 sends the crop result to the branch below.
                        startActivityForResult(intent, 200);
                    }

                } else {
                    Toast.makeText(ChangeMyInfoActivity.this, "未选择图片", Toast.LENGTH_SHORT).show();
                }

            }
        } else if (requestCode == 200 && data != null) {
            // The cropped bitmap arrives in the "data" extra because "return-data" was set to
            // true.
            Bitmap bmap = data.getParcelableExtra("data");
            // A cancelled crop, or one that returns no bitmap, leaves the avatar as it is.
            if (bmap == null) {
                return;
            }
            FileOutputStream fos = null;
            try {
                // Each crop overwrites the same icon.png in the app's external cache directory.
                File imageFile = new File(getExternalCacheDir().getAbsolutePath() + "/" + "icon.png");
                fos = new FileOutputStream(imageFile);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                try {
                    // The new avatar is shown from the local file at once, then uploaded as a
                    // multipart request whose reply type is 34.
                    Utils.loadPic_Cir(imageFile.toURI().toString(), pcHeaderIconImg);
                    RequestParams params = new RequestParams(HttpUtil.getBaseUrlClient("updateAvatar"));
                    params.setMultipart(true);
                    // The file is sent under the form field "avatar".
                    params.addBodyParameter("avatar", new File(imageFile.getAbsolutePath()), "\"image/*\"");
                    HttpUtil.postHttp(this, 34, params, this);
                } catch (Exception e) {

                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in every path, including when opening the file fails.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * 初始化视图
     */
    private void initView() {
        // Tapping the avatar opens a full-screen popup menu. Both picture options launch the
        // single-image picker with REQUEST_CODE_LOCAL, and cancel or a tap on the menu background
        // only closes the popup.
        pcHeaderIconImg.setOnClickListener(new View.OnClickListener() {
            private TextView txt_quxiao;
            private TextView txt_xiangce;
            private TextView txt_zhaoxiang;

            @Override
            public void onClick(View v) {
                // Sized to match the parent, so its background fills the screen and can catch taps
                // outside the menu items.
                final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                final View inflate = getLayoutInflater().inflate(R.layout.layout_menu_persion_center_change_icon, null, false);
                inflate.findViewById(R.id.txt_zhaoxiang).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the single-image picker with "use_camera" set to true. The other
                        // option below omits that extra and is otherwise the same.
                        Intent intent = new Intent(ChangeMyInfoActivity.this, MultiImageSelectorActivity.class);
                        // whether show camera
                        intent.putExtra("show_camera", false);

                        // whether use camera
                        intent.putExtra("use_camera", true);

                        // max select image amount
                        intent.putExtra("max_select_count", 1);

                        // select mode
                        intent.putExtra("select_count_mode", 1);
                        startActivityForResult(intent, REQUEST_CODE_LOCAL);
                        popupWindow.dismiss();
                    }
                });
                inflate.findViewById(R.id.txt_xiangce).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the single-image picker with one selection allowed and the camera
                        // cell hidden. Its result also arrives under REQUEST_CODE_LOCAL.
                        Intent intent = new Intent(ChangeMyInfoActivity.this, MultiImageSelectorActivity.class);
                        // whether show camera
                        intent.putExtra("show_camera", false);

                        // max select image amount
                        intent.putExtra("max_select_count", 1);

                        // select mode
                        intent.putExtra("select_count_mode", 1);
                        startActivityForResult(intent, REQUEST_CODE_LOCAL);
                        popupWindow.dismiss();
                    }
                });
                popupWindow.setContentView(inflate);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
                // Anchored to the bottom of the window, with the logout button's position used as
                // the x and y offsets.
                popupWindow.showAtLocation(v, Gravity.BOTTOM, (int) btnLoginOut.getX(),(int) btnLoginOut.getY());
                inflate.findViewById(R.id.txt_quxiao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                // Tapping the menu's background layout closes the popup, just like the cancel
                // item.
                inflate.findViewById(R.id.menu_border).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        });
        nicknameXiugai = (TextView) findViewById(R.id.nicknameXiugai);
        // All four text fields start disabled. Nickname and address are enabled by tapping their
        // rows, while sex and birthday change only through the pickers.
        txtNickName.setEnabled(false);
        linear_sex = (LinearLayout) findViewById(R.id.linear_sex);
        txtSex.setEnabled(false);

        linear_birthday = (LinearLayout) findViewById(R.id.linear_birthday);
        txtBirthday.setEnabled(false);
        linear_address = (LinearLayout) findViewById(R.id.linear_address);
        txtAddress.setEnabled(false);
        // 昵称
        nicknameXiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enables the field and moves focus to it so the nickname can be typed.
                txtNickName.setEnabled(true);
                txtNickName.setEnabled(true);
                txtNickName.requestFocus();
            }
        });
        // 性别
        linear_sex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 弹出选择性别后做相应处理
                OptionsPickerView pvOptions = new OptionsPickerView<>(ChangeMyInfoActivity.this);
                //选项1
                final ArrayList<String> options1Items = new ArrayList<>();
                // Only these two values can be picked, which keeps the sex text in the form that
                // save maps to "1" or "2".
                options1Items.add("男");
                options1Items.add("女");
                pvOptions.setPicker(options1Items);//一级选择器
                pvOptions.setCyclic(false);
                // options1 is the index into options1Items, so 0 writes "男" and 1 writes "女".
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        //返回的分别是三个级别的选中位置
                        txtSex.setText(options1Items.get(options1));
                    }
                });
                pvOptions.show();
            }
        });
        // 生日
        linear_birthday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 生日
                TimePickerView pvTime = new TimePickerView(ChangeMyInfoActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
                Calendar calendar = Calendar.getInstance();
                // Limits the year wheel to the last hundred years. For example, a current year of
                // 2000 would allow 1900 to 2000.
                pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
                // The picker opens on today's date rather than on the birthday already shown.
                pvTime.setTime(new Date());
                pvTime.setCyclic(false);
                pvTime.setCancelable(true);
                //时间选择后回调
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        txtBirthday.setText(getTime(date));
                    }

                    private String getTime(Date date) {//可根据需要自行截取数据显示
                        // Formats the date as year-month-day, so 7 May 1990 becomes "1990-05-07",
                        // the text that save sends as the birthday.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        return format.format(date);
                    }
                });
                // 弹出时间选择器
                pvTime.show();
            }
        });
        // 地址
        linear_address.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Enables the address field and moves focus to it so it can be typed directly.
                txtAddress.setEnabled(true);
                txtAddress.requestFocus();
            }
        });
        // 修改密码
        linear_change_password = (LinearLayout) findViewById(R.id.linear_change_password);
        // This row is handled by the shared onClick switch, which opens the password screen and
        // closes this one.
        linear_change_password.setOnClickListener(this);
    }
}
