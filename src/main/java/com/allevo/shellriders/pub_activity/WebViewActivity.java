/*
 * Shows a web page in a WebView with a title bar, a share button and, when the title is 车头条, a
 * comment and like bar. onCreate reads the url, id, thumbnail and share-link extras, and init
 * wires the views and loads the url. onResume can show a timed loading overlay and, for that
 * title, asks the server for the article's details. Both that request and the like request answer
 * through onSuccess, keyed by EXTRA_PRAIS_COMMENT_COUNT or EXTRA_PRAIS, which store the like state
 * and swap the praise icon. onClick sends every button except back through a login check.
 */
package com.allevo.shellriders.pub_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.allevo.shellriders.R;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.UrlConfig;
import com.allevo.shellriders.tools.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 资讯转发页面
 */
public class WebViewActivity extends Activity implements View.OnClickListener, HttpUtil.HttpCallBack {

    @BindView(R.id.txtLoadingInfo)
    TextView mTxtLoadingInfo;
    @BindView(R.id.imgLoadingPic)
    ImageView mImgLoadingPic;
    @BindView(R.id.imgLogo)
    ImageView mImgLogo;
    @BindView(R.id.lytLoading)
    RelativeLayout mLytLoading;
    private WebView webviewInfo;
    private ImageButton btnShare;
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TYPE = "TYPE";
    /**
     * Request codes passed to HttpUtil.postBkHttp and returned as the type in onSuccess: 81 for
     * the details fetch, 82 for a like.
     */
    public static final int EXTRA_PRAIS_COMMENT_COUNT = 81;
    public static final int EXTRA_PRAIS = 82;
    private LinearLayout llCommentPart;
    private ImageView ivPraise;
    private ImageView ivComment;
    private ImageView ivHasComment;
    private TextView tvComment;
    private TextView txtTitle;
    private String url;
    private String thumbs;
    private String share_url;
    private String id;
    private String title;
    private String comment;
    private String hits;
    private String is_like;
    private String likecount;
    private String likebywho;
    /**
     * The TYPE extra, read in onResume; 1 shows the loading overlay and keeps onPageStarted from
     * opening the progress dialog.
     */
    private int intExtra;
    private String url_info ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Fills the four @BindView fields through the generated binder; it must run before
        // onResume touches mLytLoading or mImgLoadingPic.
        ButterKnife.bind(this);
        // thumbs and share_url are used only by doShare, url is loaded by init, and id is sent
        // with the details and like requests.
        thumbs = getIntent().getStringExtra("thumbs");
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        share_url = getIntent().getStringExtra("share_url");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        intExtra = getIntent().getIntExtra(EXTRA_TYPE, 0);
        if (intExtra == 1) {
            mLytLoading.setVisibility(View.VISIBLE);

            // Hides the overlay 2000 ms after each resume whose TYPE is 1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLytLoading.setVisibility(View.GONE);
                }
            }, 2000);
            // Slides the picture to the right, from one to five times its own width, at even speed
            // over 1700 ms, and leaves it at the end position.
            TranslateAnimation trans = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1.0f,//fromXDelta
                    Animation.RELATIVE_TO_SELF, 5.0f,//toXDelta
                    Animation.RELATIVE_TO_SELF, 0,//fromYDelta
                    Animation.RELATIVE_TO_SELF, 0);//toYDelta
            trans.setDuration(1700);
            trans.setInterpolator(new LinearInterpolator());
            trans.setFillAfter(true);
            mImgLoadingPic.setAnimation(trans);
            trans.startNow();
        }
        // Runs on every resume, not only the first, so coming back to this screen fetches the like
        // state again.
        if (txtTitle.getText().equals("车头条")) {
            RequestParams r = new RequestParams(UrlConfig.WEN_ZHANG_XIANG_QING);
            r.addBodyParameter("id", id);
            // The user is identified to the server by the phone number from MyAccountManagerUtil.
            r.addBodyParameter("memberName", MyAccountManagerUtil.getPhoneNumber());
            HttpUtil.postBkHttp(this, EXTRA_PRAIS_COMMENT_COUNT, r, this);
        }
    }

    /**
     * 控件初始化
     */
    private void init() {
        //评论区域
        llCommentPart = ((LinearLayout) findViewById(R.id.ll_comment_part));
        //webview
        webviewInfo = (WebView) findViewById(R.id.webviewInfo);
        //分享
        btnShare = (ImageButton) findViewById(R.id.btn_share);
        btnShare.setOnClickListener(this);
        //弹出键盘
        tvComment = (TextView) findViewById(R.id.tv_wenzhang_comment);
        tvComment.setOnClickListener(this);
        //查看所有评论
        ivComment = (ImageView) findViewById(R.id.iv_comment);
        ivComment.setOnClickListener(this);
        //点赞
        ivPraise = (ImageView) findViewById(R.id.iv_praise);
        ivPraise.setOnClickListener(this);

        ivHasComment = (ImageView) findViewById(R.id.iv_has_comment);
        //退出
        findViewById(R.id.btn_back).setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        // A title extra wins; without one the title falls back to 车头条, which is also the only
        // title that shows the comment bar below and triggers the details fetch in onResume.
        if (getIntent().hasExtra(EXTRA_TITLE)) {
            txtTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        } else {
            txtTitle.setText("车头条");
        }

        if (txtTitle.getText().equals("车头条")) {
            llCommentPart.setVisibility(View.VISIBLE);

        } else {
            llCommentPart.setVisibility(View.GONE);
        }


        //启用JavaScript
        webviewInfo.getSettings().setJavaScriptEnabled(true);
        //是否显示缩放按钮，默认true
        webviewInfo.getSettings().setDisplayZoomControls(false);
        // Pages show a progress dialog from start to finish unless TYPE is 1; any exception while
        // showing it is swallowed, so loading goes on without a dialog.
        webviewInfo.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    if (intExtra != 1) {
                        Utils.showProgress(WebViewActivity.this, "   请稍后...  ");

                    }

                } catch (Exception e) {
                    return;
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens inside this WebView, and returning true tells the WebView that
                // the app has handled the navigation.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Utils.closeProgress();
            }
        });
        webviewInfo.loadUrl(url);
    }

    /**
     * 物理键拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back walks the WebView history first; with no history left the activity
                // finishes.
                if (webviewInfo.canGoBack()) {
                    webviewInfo.goBack();
                    return true;
                } else if (!webviewInfo.canGoBack()) {

                    finish();
                }
                break;
        }

        // Every other key, and back after finish, goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Every button but back needs a logged-in user. Otherwise only a toast is shown.
        if (view.getId() == R.id.btn_back || Utils.isLogin(this)) {
            switch (view.getId()) {

                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_share:
                    doShare();
                    break;
                case R.id.tv_wenzhang_comment:
                    Intent intent = new Intent(this, CommentActivity.class);
                    // The only difference from the iv_comment case is the IS_POP_UP_KEYBOARD
                    // extra; both pass the article id and the last known is_like.
                    intent.putExtra(CommentActivity.IS_POP_UP_KEYBOARD, "YES");
                    intent.putExtra("id", id);
                    // is_like is null until the details response has arrived.
                    intent.putExtra("is_like", is_like);
                    startActivity(intent);
                    break;
                case R.id.iv_comment:
                    intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("is_like", is_like);
                    startActivity(intent);
                    break;
                case R.id.iv_praise:
                    doPraise();
                    break;
            }
        } else {
            ToastUtil.showShort(this, getString(R.string.weidenglu));
        }
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        // Any result other than "success" ends in the no-network toast, whatever the request code.
        if (jsonObject.optString("result").equals("success")) {
            switch (type) {
                case EXTRA_PRAIS_COMMENT_COUNT:
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONObject toutiao = data.optJSONObject("toutiao");
                    // The details response overwrites id with the server's id, which later like
                    // and comment requests send.
                    id = toutiao.optString("id");
                    title = toutiao.optString("title");
                    likecount = toutiao.optString("likecount");
                    comment = toutiao.optString("comment");
                    hits = toutiao.optString("hits");
                    is_like = toutiao.optString("is_like");
                    likebywho = toutiao.optString("likebywho");

                    //点赞了
                    if (is_like.equals("1")) {

                        ivPraise.setImageResource(R.drawable.car_video_details_yizan);
                    }
                    break;
                case EXTRA_PRAIS://点赞
                    if (jsonObject.optString("result").equals("success")) {
                        // Shows the server's "jieguo" text as a toast; the icon changes only when
                        // that text is exactly 点赞成功.
                        ToastUtil.showShort(this, (jsonObject.optJSONObject("data")).optString("jieguo"));
                        if ((jsonObject.optJSONObject("data")).optString("jieguo").equals("点赞成功")) {
                            ivPraise.setImageResource(R.drawable.car_video_details_yizan);
                        }
                    } else {
                        ToastUtil.showShort(this,getString(R.string.weilianjiewangluo));
                    }
                    break;
            }
        } else {
            ToastUtil.showShort(this, getString(R.string.weilianjiewangluo));
        }
    }

    private void doShare() {
        try {
            // An empty share_url falls back to a fixed site address; a null share_url throws here
            // and ends in the catch block's toast.
            String url_web = TextUtils.isEmpty(share_url.toString())?"http://www.sample-app.example":share_url.toString();
            String qrcode = thumbs;
            String title = "示例出行欢迎你";
            String msg = "示例出行是一款为用户提供汽车服务的app，欢迎您的加入www.sample-app.example";
            // The SDK is initialized on each share, before the OnekeyShare dialog is built and
            // shown.
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            // title标题
            oks.setTitle(title);
            // titleUrl是标题的网络链接
            oks.setTitleUrl(url_web);
            // text是分享文本
            oks.setText(msg);
            // imageUrl是图片的网络路径
            oks.setImageUrl(qrcode);
            // url是分享的链接
            oks.setUrl(share_url);
            // imageUrl是网络的网络路径

            oks.setImageUrl(qrcode);
            // site是分享此内容的网站名称
            oks.setSite(getString(R.string.app_name));
            // siteUrl是分享此内容的网站地址
            oks.setSiteUrl(url_web);

            // 启动分享GUI
            oks.show(this);
        } catch (Exception  e){
            // Any failure while building or showing the share dialog ends with a "please try again
            // later" toast.
            Toast.makeText(this,"请稍后再试",Toast.LENGTH_SHORT).show();
            return;
        }


    }

    private void doPraise() {
        // Like request: the article id and the user's phone number as username; the answer returns
        // to onSuccess as EXTRA_PRAIS.
        RequestParams r4 = new RequestParams(UrlConfig.WEN_ZHANG_DIAN_ZAN);
        r4.addBodyParameter("id", id);
        r4.addBodyParameter("username", MyAccountManagerUtil.getPhoneNumber());
        HttpUtil.postBkHttp(this, EXTRA_PRAIS, r4, this);

    }
}
