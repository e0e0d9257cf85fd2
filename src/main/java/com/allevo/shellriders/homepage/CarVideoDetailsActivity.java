/*
 * Shows one car video, described by the Intent extras, above a paged, pull-to-refresh list of its
 * comments and their replies. It also lets the user like the video, post a comment or reply, and
 * share. Each request goes through HttpUtil.postBkHttp with a request code, and onSuccess switches
 * on that code to update the list or show a toast. A successful comment or reply calls comment(),
 * which reloads the list from page 1. A local "carvideo_reply_in_comment" broadcast stores the
 * reply marks (beid, isreply, replywho) and sets TYPE to "1", so the next submit sends a reply
 * instead of a comment. The receiver is registered at the end of onCreate and unregistered in
 * onDestroy.
 */
package com.allevo.shellriders.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.adapter.CarVideoCommentAdapter;
import com.allevo.shellriders.pub_activity.bean.CommentBean;
import com.allevo.shellriders.pub_activity.bean.ReplyBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.UrlConfig;
import com.allevo.shellriders.tools.Utils;
import com.allevo.shellriders.view.XListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CarVideoDetailsActivity extends AppCompatActivity implements View.OnClickListener, HttpUtil.HttpCallBack {

    public static final int PING_LUN = 17;//评论

    private XListView mListView;
    private View headview;
    private TextView centerTitle;
    private ImageButton leftBtn;
    private CarVideoCommentAdapter commentAdapter;
    private EditText etComment;
    /**
     * Request codes passed to HttpUtil.postBkHttp and handed back as the type argument of
     * onSuccess, whose switch picks the handling for each answer.
     */
    private static final int INIT_CAR_VIDEO_DETAILS = 48;
    private static final int INIT_CAR_VIDEO_COMMENT = 49;
    public static final int WRITE_COMMENT_CAR = 33;//发表评论
    public static final int WRITE_REPLY_CAR = 50;//发表回复
    private static final int CAR_ZAN = 51;//赞


    /**
     * 记录是否弹出键盘的标识位
     */
    public static String IS_POP_UP_KEYBOARD = "NO";
    /**
     * Taken from the extra whose key is IS_POP_UP_KEYBOARD; the constant's value is the key, not a
     * flag. When this equals "YES", the first onClick resets it to "" and pops up the keyboard, so
     * it acts once.
     */
    public String isPopUpKeyboard = "";

    /**
     * layout相关
     */
    private TextView tvTitle;
    private TextView tvPlayNum;
    private TextView tvTimes;    //时间
    private TextView tvAtticle;  //内容
    private TextView tvComment;  //评论
    private TextView tvDianzan;  //赞
    private ImageView ivCarvideoBg;
    private ImageButton ivDianzan;
    private TextView tvShowComment; //评论

    /**
     * 点赞标志
     */
    private static final String YES_ZAN = "1";
    private static final String NO_ZAN = "2";

    /**
     * Video id from the Intent, sent as "id" with every comment, reply and like request.
     */
    private String id;
    private String is_like;
    private String thumbs;
    private String share_url;

    SensorManager sensorManager;
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;

    /**
     * 分页相关参数
     */
    private int page = 1;
    /**
     * page is 1-based: refresh and comment() set it to 1, load-more raises it before requesting,
     * and onSuccess clears commentList only on page 1, so later pages append.
     */
    private int epage = 10;

    /**
     * Set to "1" by the broadcast receiver; the submit button checks and clears it, so one
     * broadcast turns one submit into a reply.
     */
    public String TYPE = "";//记录是否为回复评论

    /**
     * Filled by onSuccess and given to the adapter in onCreate; notifyDataSetChanged is called
     * after each fill.
     */
    private ArrayList<CommentBean> commentList = new ArrayList<>();
    private ArrayList<String> mlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carvideodetails);

        // Without the extra, isPopUpKeyboard stays "" and no keyboard pops up on click.
        if (getIntent().hasExtra(IS_POP_UP_KEYBOARD)){
            isPopUpKeyboard = getIntent().getStringExtra(IS_POP_UP_KEYBOARD);
        }

        /** 使用XListView实现下接刷新, 注意：首先要将自己编写的View removeHeadView调*/
        mListView = (XListView) findViewById(R.id.lv_carvideodetails_listview);
        mListView.removeHeaderView(headview);
        headview = getLayoutInflater().inflate(R.layout.item_head_videodetails, null);
        // The header is added before setAdapter below, the order older ListView versions require
        // for headers.
        mListView.addHeaderView(headview);

        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {//刷新操作
                // Resetting to 1 makes onSuccess clear the old rows before adding the first page.
                // The refresh time is stamped when the request is sent, not when the answer
                // arrives.
                page = 1;
                requstData();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
                simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
                mListView.setRefreshTime(simpleDateFormat.format(new Date()));

            }

            @Override
            public void onLoadMore() {//加载操作
                // If the answer has total_items of 0, onSuccess turns load-more off and shows a
                // no-more-data toast; page keeps the raised value.
                page++;
                requstData();
            }
        });



        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        centerTitle = (TextView) findViewById(R.id.centerTitle);
        centerTitle.setTextColor(Color.WHITE);
        centerTitle.setText("车视频详情");
        leftBtn.setImageResource(R.drawable.icon_back);//back
        final String title = getIntent().getStringExtra("title");//标题
        String hits = getIntent().getStringExtra("hits");//播放次数hits
        final String add_time = getIntent().getStringExtra("add_time");//时间
        final String summary = getIntent().getStringExtra("summary");//视频的存放地址
        thumbs = getIntent().getStringExtra("thumbs");//视频的背景
        id = getIntent().getStringExtra("id");//视频的ID
        final String contents = getIntent().getStringExtra("contents");//介绍【文字】
        share_url = getIntent().getStringExtra("share_url");//分享地址
        String comment = getIntent().getStringExtra("comment");//评论条数
        String likecount = getIntent().getStringExtra("likecount");//点赞条数
        is_like = getIntent().getStringExtra("is_like");//判断是否点赞

        findViewById(R.id.fl_carvideo_play_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ie = new Intent(getBaseContext(),CarVideoPlayActivity.class);
                ie.putExtra("summary",summary);
                startActivity(ie);
            }
        });

        ivCarvideoBg = (ImageView) findViewById(R.id.iv_carvideo_bg_details);
        TextView tvCarvideoTitle = (TextView) findViewById(R.id.tv_carvideo_title_details);
        Utils.loadPic(thumbs, ivCarvideoBg);
        tvCarvideoTitle.setText(title);

        tvTitle = (TextView) findViewById(R.id.tv_car_details_title);//标题
        tvPlayNum = (TextView) findViewById(R.id.tv_car_details_playnum);//播放次数
        tvTimes = (TextView) findViewById(R.id.tv_carvideodetails_times);//时间
        tvAtticle = (TextView) findViewById(R.id.tv_carvideodetails_article);//内容
        tvComment = (TextView) findViewById(R.id.tv_carvideodetails_show_comment);//评论

        ivDianzan = (ImageButton) findViewById(R.id.iv_carvideodetails_praise);//点赞
        // Only the exact value "1" shows the already-liked icon; any other string shows the plain
        // praise icon.
        if (is_like.equals("1")) {//is_like == "1" 已点赞
            ivDianzan.setImageResource(R.drawable.car_video_details_yizan);
        } else {
            ivDianzan.setImageResource(R.drawable.icon_praise);
        }
        findViewById(R.id.btn_carvideodetails_submit).setOnClickListener(this);//发表
        findViewById(R.id.iv_carvideodetails_praise).setOnClickListener(this);//点赞
        etComment = (EditText) findViewById(R.id.et_carvideodetails_wenzhang_comment);
       etComment.clearFocus();

        commentAdapter = new CarVideoCommentAdapter(this,commentList);
        mListView.setAdapter(commentAdapter);

        tvTitle.setText(title);//设置标题
        tvPlayNum.setText(hits + "次播放");//设置播放次数
        tvTimes.setText(add_time);//播放时间
        tvAtticle.setText(contents);//视频文字介绍
        // The count from the extras is shown in parentheses, e.g. "3" becomes "(3)"; it is set
        // only here.
        tvComment.setText("(" + comment + ")");//评论条数

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();

        tvDianzan = (TextView) findViewById(R.id.tv_dianzan);
        // Set once from the extras; the CAR_ZAN answer in onSuccess only shows a toast and changes
        // neither this text nor the icon.
        tvDianzan.setText("赞(" + likecount + ")");//点赞条数
        tvDianzan.setOnClickListener(this);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_pengyouquan).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);

        // Loads page 1 of the comments; page is still 1 here.
        requstData();

        // receiver is already built, since its field initializer runs when the activity object is
        // constructed, before onCreate. Only broadcasts sent through LocalBroadcastManager in this
        // app reach it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("carvideo_reply_in_comment");//评论的回复
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);



    }

    /**
     * Focuses the input and asks for the soft keyboard at once. A new Timer then asks again 990 ms
     * later on the Timer's own thread.
     */
    private void popJianPan() {
        etComment.setFocusable(true);
        etComment.setFocusableInTouchMode(true);
        etComment.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etComment, 0);
        Timer timer = new Timer();//定时器
        timer.schedule(new TimerTask() {//弹出键盘
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etComment, 0);
            }

        }, 990);

    }

    /**
     * 请求评论
     */
    private void requstData() {
        // Asks for the current page of comments, sending the account name as username. The answer
        // comes back under INIT_CAR_VIDEO_COMMENT.
        RequestParams params = new RequestParams(UrlConfig.CAR_VIDEO_COMMENT);
        params.addBodyParameter("id", id);
        params.addBodyParameter("username", MyAccountManagerUtil.getName());
        params.addBodyParameter("page",String.valueOf(page));
        HttpUtil.postBkHttp(this, INIT_CAR_VIDEO_COMMENT, params, this);
    }

    @Override
    public void onSuccess(int type, String result) throws JSONException {

        switch (type) {
            // On "success", clears the input and reloads page 1 through comment(). Any other
            // result shows nothing.
            case WRITE_COMMENT_CAR://评论
                JSONObject object1 = new JSONObject(result);
                String result1 = object1.optString("result");
                if (result1.equals("success")) {
                    ToastUtil.showShort(this, "评论成功");
                    etComment.setText("");//清空输入框
                    comment();
                }
                break;
            case INIT_CAR_VIDEO_COMMENT:
                JSONObject json = new JSONObject(result);
                String detailsResult = json.optString("result");

                if (detailsResult.equals("success")) {
                    JSONObject data = json.optJSONObject("data");
                    Log.d("data++++++++++++++",data.toString());
                    // total_items is the overall count, parsed as a Double; e.g. "0" gives 0.0 and
                    // takes the else branch, which disables load-more.
                    Double itemNum =Double.valueOf(data.optString("total_items"));

                    if(itemNum > 0){
                        JSONArray comment_list = data.optJSONArray("items");
                        // Page 1 replaces the list (refresh or reload after posting); later pages
                        // are appended to it.
                        if (page == 1){
                            commentList.clear();
                        }
                        for (int i = 0;i < comment_list.length(); i++){
                            JSONObject dataObj = (JSONObject) comment_list.get(i);
                            CommentBean bean = new CommentBean();//头像,名字等
                            bean.setName(dataObj.optString("member_name"));//名字
                            bean.setImgUrl(dataObj.optString("avatar"));//头像
                            bean.setContent(dataObj.optString("comment"));//评论内容
                            bean.setId(dataObj.optString("id"));//评论id

                            bean.setMember_id(dataObj.optString("member_id"));
                            bean.setTime(dataObj.optString("add_time"));

                            // Each comment carries its own allReplay object with total_items and
                            // items. Replies are attached only when that total is above 0, and
                            // each reply name gets ":" appended, e.g. "abc" becomes "abc:".
                            JSONObject allReplay = dataObj.optJSONObject("allReplay");

                            bean.setReplyTotalItems(allReplay.optString("total_items"));

                            if (Double.valueOf(allReplay.optString("total_items")) > 0){
                                ArrayList<ReplyBean> replyList = new ArrayList<>();//回复
                                JSONArray replays = allReplay.optJSONArray("items");
                                for (int j = 0;j<replays.length();j++){
                                    ReplyBean replyBean = new ReplyBean();
                                    JSONObject replay = replays.optJSONObject(j);
                                    replyBean.setReplyName(replay.optString("member_name")+":");//回复名字
                                    replyBean.setContent(replay.optString("comment"));//回复内容
                                    replyList.add(replyBean);
                                }
                                bean.setReplys(replyList);
                            }
                            commentList.add(bean);
                        }
                        commentAdapter.notifyDataSetChanged();
                        mListView.setPullLoadEnable(true);
                        int index = mListView.getLastVisiblePosition();
                        mListView.setSelection(index);
                    }else {
                        mListView.setPullLoadEnable(false);
                        ToastUtil.showShort(this,"无更多数据");
                    }
                } else {
                    ToastUtil.showShort(this, getString(R.string.weilianjiewangluo));
                }
                // Both the pull header and the footer are stopped after a success or non-success
                // answer from the list request.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                break;

                // Handled like a new comment: on "success" the input is cleared and the list
                // reloads from page 1.
                case WRITE_REPLY_CAR://发表回复
                    JSONObject obj = new JSONObject(result);
                    String replyRet=obj.optString("result");
                    if (replyRet.equals("success")){
                        ToastUtil.showShort(this, "回复成功");
                        etComment.setText("");
                        comment();
                    }
                break;

            case CAR_ZAN:
                JSONObject object = new JSONObject(result);
                String ret = object.optString("result");
                if (ret.equals("success")) {
                    Log.d("=========", object.optJSONObject("data").toString());
                    // The toast text is whatever the server returns in data.jieguo.
                    ToastUtil.showShort(this, object.optJSONObject("data").optString("jieguo"));
                } else {
                    ToastUtil.showShort(this, getString(R.string.weilianjiewangluo));
                }
                break;
        }
    }


    /**
     * Sets page to 1 so onSuccess replaces the list, then requests without a page parameter.
     * Unlike requstData, it sends the phone number as username.
     */
    private void comment() {
        //车视频评论
        page = 1;
        RequestParams params = new RequestParams(UrlConfig.CAR_VIDEO_COMMENT);
        params.addBodyParameter("id", id);
        params.addBodyParameter("username", MyAccountManagerUtil.getPhoneNumber());
        HttpUtil.postBkHttp(this, INIT_CAR_VIDEO_COMMENT, params, this);
    }


    private void requestData() {
        //车视频详情评论和点赞
        RequestParams r = new RequestParams(UrlConfig.CAR_VIDEO_DETAILS_COMMENT_ZAN_REPLY);
        r.addBodyParameter("id", id);
        r.addBodyParameter("username", MyAccountManagerUtil.getPhoneNumber());
        r.addBodyParameter("page", page + "");//当前页
        r.addBodyParameter("epage", String.valueOf(epage));//每页显示条数
        r.addBodyParameter("is_like", "1");//是否是赞 1是，空为否
        HttpUtil.postBkHttp(this, PING_LUN, r, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ivCarvideoBg.requestFocus();
        ivCarvideoBg.setFocusable(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Every click but back needs a login. Without one, only a toast is shown.
        if (v.getId() == R.id.leftBtn || Utils.isLogin(this)) {
            switch (v.getId()) {
                case R.id.leftBtn:
                    finish();
                    break;
                case R.id.iv_carvideodetails_praise://点赞
                    if (Utils.isLogin(this)) {
                        sendDianzan();
                    } else {
                        ToastUtil.showShort(this, getString(R.string.weidenglu));
                    }
                    break;
                case R.id.btn_carvideodetails_submit://发表
                    // Only an exactly empty string is rejected, so text made only of spaces is
                    // sent.
                    if (etComment.getText().toString().equals("")) {
                        ToastUtil.showShort(this, R.string.ping_lun_wei_kong);
                    } else {
                        // TYPE is cleared before the request goes out, so the next submit is a
                        // plain comment whether or not the reply succeeds.
                        if (TYPE.equals("1")){
                            TYPE = "";
                            sendReply(beid,isreply,replywho);
                        }else {
                            sendComment();
                        }
                    }
                    break;
                // All three share buttons open the same share dialog; none of them picks a
                // platform.
                case R.id.tv_qq:
                    doShare();
                    break;
                case R.id.tv_wechat:
                    doShare();
                    break;
                case R.id.tv_pengyouquan:
                    doShare();
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.showShort(this, getString(R.string.weidenglu));
        }

        // Runs after the switch for any click, including back and clicks without a login. Once
        // "YES" is consumed, it is reset so the keyboard pops up only once.
        if (isPopUpKeyboard.equals("YES")) {
            isPopUpKeyboard = "";
            etComment.requestFocus();
            etComment.setFocusable(true);
            popJianPan();
        }

    }

    /**
     * 赞
     */
    private void sendDianzan() {

        // Posts a like for this video; the answer is handled under CAR_ZAN.
        RequestParams r = new RequestParams(UrlConfig.CAR_VIDEO_DIANZAN);
        r.addBodyParameter("id", id);
        r.addBodyParameter("username", MyAccountManagerUtil.getPhoneNumber());
        HttpUtil.postBkHttp(this, CAR_ZAN, r, this);
    }

    /**
     * 发表回复
     */
    public void sendReply(String beid, String isreply, String replywho) {
        // Uses the same URL as sendComment but adds the three reply marks, which come from the
        // broadcast receiver through onClick. The text is read from etComment.
        RequestParams r = new RequestParams(UrlConfig.CAR_VIDEO_DETAILS_COMMENT_ZAN_REPLY);
        r.addBodyParameter("id", id);
        r.addBodyParameter("commentstr", etComment.getText().toString());
        r.addBodyParameter("beid", beid);
        r.addBodyParameter("isreply", isreply);
        r.addBodyParameter("replywho", replywho);
        r.addBodyParameter("username", MyAccountManagerUtil.getPhoneNumber());
        HttpUtil.postBkHttp(this,WRITE_REPLY_CAR,r,this);
    }

    /**
     * 发表评论
     */
    private void sendComment() {
        // Posts the input text as a top-level comment; the answer is handled under
        // WRITE_COMMENT_CAR.
        RequestParams r = new RequestParams(UrlConfig.CAR_VIDEO_DETAILS_COMMENT_ZAN_REPLY);
        r.addBodyParameter("id", id);
        r.addBodyParameter("commentstr", etComment.getText().toString());
        r.addBodyParameter("username", MyAccountManagerUtil.getPhoneNumber());
        HttpUtil.postBkHttp(this, WRITE_COMMENT_CAR, r, this);
    }

    /**
     * 分享
     */
    private void doShare() {
        try {
            String url;
            // An empty share_url falls back to a fixed site address. If share_url is null,
            // toString throws and the catch shows a try-later toast instead of the dialog.
            if (TextUtils.isEmpty(share_url.toString())) {
                url = "http://www.carclub.example";//分享网址
            } else {
                url = share_url.toString();
            }

            String imageurl = thumbs;  //分享图片
            String title = "贝壳车友欢迎你";//标题
            String content = "贝壳车友是一款为用户提供汽车服务的app，欢迎您的加入www.carclub.example";
            // ShareSDK is initialised on every share, just before the dialog is built.
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            oks.setTitle(title);
            oks.setTitleUrl(url);
            oks.setText(content);
            oks.setImageUrl(imageurl);
            oks.setUrl(share_url);
            oks.setSite(getString(R.string.app_name));
            oks.setSiteUrl(url);
            oks.show(this);

        } catch (Exception e) {
            Toast.makeText(this, "请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before the activity goes away.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**二层评论的标记*/
    String beid="";
    /**
     * The reply marks are written by the receiver and read by onClick only while TYPE is "1"; a
     * later broadcast overwrites them.
     */
    String isreply="";
    String replywho="";

    /**
     * Stores the target of a reply sent from the comment list, sets TYPE to "1" and pops up the
     * keyboard, so the next submit calls sendReply.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver{


        @Override
        public void onReceive(Context context, Intent intent) {
            beid = intent.getStringExtra("beid");
            isreply = intent.getStringExtra("isreply");
            replywho = intent.getStringExtra("replywho");

            TYPE = "1";

            etComment.requestFocus();//自动获取焦点,并弹出键盘
            etComment.setFocusable(true);
            popJianPan();//弹出键盘
        }
    }

    /**
     * 动态注册广播接收器 即车视频评论的回复
     */
    private MyBroadcastReceiver receiver = new MyBroadcastReceiver();

}
