/*
 * Shows an article's comments and lets a logged-in user post a comment or a reply. On start it
 * reads the article id, sets up the adapter, registers a local broadcast receiver for reply
 * requests and asks the Bk backend for the list. A reply broadcast stores the target and opens the
 * keyboard, and the next send includes that target. Both requests come back through onSuccess,
 * told apart by request code. A successful post clears the input and the reply target, then
 * reloads the list.
 */
package com.allevo.shellriders.pub_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.pub_activity.adapter.CommentAdapter;
import com.allevo.shellriders.pub_activity.bean.CommentBean;
import com.allevo.shellriders.pub_activity.bean.ReplyBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.ToastUtil;
import com.allevo.shellriders.tools.UrlConfig;
import com.allevo.shellriders.tools.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import java.util.ArrayList;

/**
 * 文章评论：评论列表、发表评论、回复评论
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener, HttpUtil.HttpCallBack {
    public static final String IS_POP_UP_KEYBOARD = "is_pop_up_keyboard";
    private static final int COMMENT_LIST = 1;//评论列表
    private static final int WRITE_COMMENT = 2;//发表评论或回复

    private String id;//文章id
    private EditText etComment;
    private CommentAdapter adapter;
    private ArrayList<CommentBean> commentList = new ArrayList<>();
    //回复时的被回复评论
    private String beid;
    private String isreply;
    private String replywho;

    /**
     * Handles reply_in_comment broadcasts by saving the three target fields and showing the
     * keyboard. A later broadcast overwrites the previous target.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            beid = intent.getStringExtra("beid");
            isreply = intent.getStringExtra("isreply");
            replywho = intent.getStringExtra("replywho");
            // The hint is the only visible sign of reply mode; it is restored after a successful
            // post.
            etComment.setHint("回复评论");
            popKeyboard();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        id = getIntent().getStringExtra("id");
        ImageButton leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtn.setImageResource(R.drawable.icon_back);
        leftBtn.setOnClickListener(this);
        TextView tvCenterTitle = (TextView) findViewById(R.id.centerTitle);
        tvCenterTitle.setText(R.string.account_comment_title);
        tvCenterTitle.setTextColor(Color.WHITE);
        //已点赞的文章显示已赞图标
        if ("1".equals(getIntent().getStringExtra("is_like"))) {
            ((ImageView) findViewById(R.id.iv_comment_praise)).setImageResource(R.drawable.car_video_details_yizan);
        }
        etComment = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.tv_comment_send).setOnClickListener(this);
        adapter = new CommentAdapter(this, commentList);
        ((ListView) findViewById(R.id.lv_comment)).setAdapter(adapter);
        // Registered here and unregistered in onDestroy, so the receiver's lifetime matches the
        // activity's.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("reply_in_comment"));
        // Only the exact string YES opens the keyboard; any other value, or a missing extra,
        // leaves it closed.
        if ("YES".equals(getIntent().getStringExtra(IS_POP_UP_KEYBOARD))) {
            popKeyboard();
        }
        requestComments();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void popKeyboard() {
        etComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etComment, 0);
    }

    /**
     * Posts the article id with COMMENT_LIST as the request code. It runs on open and again after
     * every successful post. No loading dialog appears, because postBkHttp never asks for one.
     */
    private void requestComments() {
        RequestParams params = new RequestParams(UrlConfig.WEN_ZHANG_PING_LUN_LIE_BIAO);
        params.addBodyParameter("id", id);
        HttpUtil.postBkHttp(this, COMMENT_LIST, params, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.tv_comment_send:
                sendComment();
                break;
        }
    }

    /**
     * Login is checked before content, so a logged-out user sees the not-logged-in toast even with
     * an empty box. Content is trimmed, so whitespace alone counts as empty. When a reply target
     * is set, its three fields go into the same request.
     */
    private void sendComment() {
        String content = etComment.getText().toString().trim();
        if (!Utils.isLogin(this)) {
            ToastUtil.showShort(this, getString(R.string.weidenglu));
        } else if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(this, "评论内容不能为空");
        } else {
            RequestParams params = new RequestParams(UrlConfig.WEN_ZHANG_PING_LUN);
            params.addBodyParameter("id", id);
            params.addBodyParameter("commentstr", content);
            // The saved phone number is sent as the username; it is null if no number was ever
            // saved.
            params.addBodyParameter("username", MyAccountManagerUtil.getPhoneNumber());
            // beid alone decides reply mode; isreply and replywho are sent as they are, even if
            // null.
            if (beid != null) {
                params.addBodyParameter("beid", beid);
                params.addBodyParameter("isreply", isreply);
                params.addBodyParameter("replywho", replywho);
            }
            HttpUtil.postBkHttp(this, WRITE_COMMENT, params, this);
        }
    }

    /**
     * A reply whose result is not success shows its description, or a generic network message when
     * that is empty. It returns before the request code is checked, so a failed post keeps the
     * typed text and the reply target.
     */
    @Override
    public void onSuccess(int type, String result) throws JSONException {
        JSONObject json = new JSONObject(result);
        if (!"success".equals(json.optString("result"))) {
            String description = json.optString("description");
            ToastUtil.showShort(this, TextUtils.isEmpty(description) ? getString(R.string.weilianjiewangluo) : description);
            return;
        }
        switch (type) {
            case COMMENT_LIST:
                JSONArray items = json.optJSONObject("data").optJSONArray("items");
                ArrayList<CommentBean> list = new ArrayList<>();
                // A missing items array is treated like an empty one, which leads to the
                // no-comments toast.
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    CommentBean bean = new CommentBean();
                    bean.setId(item.optString("id"));
                    bean.setMember_id(item.optString("member_id"));
                    bean.setName(item.optString("member_name"));
                    bean.setImgUrl(item.optString("avatar"));
                    bean.setContent(item.optString("comment"));
                    bean.setTime(item.optString("add_time"));
                    // Replies sit under allReplay.items; if allReplay or items is missing, the
                    // comment gets zero replies.
                    JSONObject allReplay = item.optJSONObject("allReplay");
                    JSONArray replays = allReplay == null ? null : allReplay.optJSONArray("items");
                    ArrayList<ReplyBean> replyList = new ArrayList<>();
                    for (int j = 0; replays != null && j < replays.length(); j++) {
                        ReplyBean replyBean = new ReplyBean();
                        // A colon is appended so the adapter can show the name right before the
                        // text, for example a member name A becomes A:.
                        replyBean.setReplyName(replays.getJSONObject(j).optString("member_name") + ":");
                        replyBean.setContent(replays.getJSONObject(j).optString("comment"));
                        replyList.add(replyBean);
                    }
                    // The count comes from the replies actually parsed, not from a server total;
                    // for example, three reply items give "3".
                    bean.setReplyTotalItems(String.valueOf(replyList.size()));
                    bean.setReplys(replyList);
                    list.add(bean);
                }
                adapter.setObjects(list);
                if (list.isEmpty()) {
                    ToastUtil.showShort(this, "暂无评论，快来抢沙发");
                }
                break;
            // Shows the server's jieguo message, then resets the input, hint and reply target
            // before reloading. The next send is then a plain comment unless another reply
            // broadcast arrives.
            case WRITE_COMMENT:
                ToastUtil.showShort(this, json.optJSONObject("data").optString("jieguo"));
                etComment.setText("");
                etComment.setHint(R.string.account_write_comment);
                beid = null;
                isreply = null;
                replywho = null;
                requestComments();
                break;
        }
    }
}
