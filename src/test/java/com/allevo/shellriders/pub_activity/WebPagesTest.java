/*
 * Robolectric tests for WebViewActivity and CommentActivity: an article page with like, share,
 * comments and replies, what a logged-out reader can do, and the agreement and about pages.
 * Screens are built from intents like the ones the lists start. The server is also asked directly
 * through HttpUtil to show what it serves or refuses. Likes and comments are kept in stubserver's
 * Db, so the second visit and the comment list read back what the earlier steps wrote.
 */
package com.allevo.shellriders.pub_activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.allevo.shellriders.AccountSteps;
import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.regiest_login.RegiestActivity;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.UrlConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15 and 16: the article page (details, like, share, comments and replies) and the agreement and about pages. */
public class WebPagesTest extends AccountSteps {

    /**
     * Builds the intent an article row would send: the load URL with the seeded phone as
     * memberName, the id passed on to the comment screen, and the link used in the share text.
     */
    private static Intent article(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        i.putExtra("url", UrlConfig.WEN_ZHANG_WEB_URL + id + "&memberName=" + SEED_PHONE);
        i.putExtra("id", id);
        i.putExtra("share_url", "http://www.carclub.example/share/toutiao/" + id);
        return i;
    }

    /**
     * Sends a GET through the app's HttpUtil and returns the first reply once it arrives.
     */
    private static String get(String url) {
        List<String> replies = new ArrayList<>();
        HttpUtil.getHttp(RuntimeEnvironment.getApplication(), 1, new RequestParams(url), (type, result) -> replies.add(result));
        waitFor(() -> !replies.isEmpty());
        return replies.get(0);
    }

    @Test
    public void anArticleIsLikedOnceAndCommentedAndRepliedTo() {
        // A full login, so likes and comments are made by the seeded account.
        login();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, article("2")).setup().get();
        assertEquals(UrlConfig.WEN_ZHANG_WEB_URL + "2&memberName=" + SEED_PHONE,
                shadowOf((WebView) page.findViewById(R.id.webviewInfo)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_comment_part).getVisibility());
        // The server itself serves the article page by id.
        assertTrue(get(UrlConfig.WEN_ZHANG_WEB_URL + "2").contains("新手上路的十个习惯"));

        page.findViewById(R.id.iv_praise).performClick();
        waitFor(() -> "点赞成功".equals(lastToast()));
        page.findViewById(R.id.iv_praise).performClick();
        // A second like is refused as already given.
        waitFor(() -> "您已经赞过了".equals(lastToast()));

        page.findViewById(R.id.btn_share).performClick();
        // Sharing only shows a toast with the share text and the link from the intent.
        assertEquals("分享: 示例出行欢迎你 http://www.carclub.example/share/toutiao/2", lastToast());

        // a new visit reads the like back from the details and hands it to the comments
        WebViewActivity again = Robolectric.buildActivity(WebViewActivity.class, article("2")).setup().get();
        // The like state comes from the details request, so the comment button is clicked until
        // the intent it starts carries is_like 1. Each click's intent is consumed, so a new one is
        // taken afterwards.
        waitFor(() -> {
            again.findViewById(R.id.tv_wenzhang_comment).performClick();
            Intent next = shadowOf(again).getNextStartedActivity();
            return next != null && "1".equals(next.getStringExtra("is_like"));
        });
        again.findViewById(R.id.tv_wenzhang_comment).performClick();
        Intent open = shadowOf(again).getNextStartedActivity();
        // The comment screen is asked to open the keyboard and gets the article id.
        assertEquals("YES", open.getStringExtra(CommentActivity.IS_POP_UP_KEYBOARD));
        assertEquals("2", open.getStringExtra("id"));

        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, open).setup().get();
        ListView list = (ListView) comments.findViewById(R.id.lv_comment);
        EditText input = (EditText) comments.findViewById(R.id.et_comment);
        // An article with no comments says so on opening.
        waitFor(() -> "暂无评论，快来抢沙发".equals(lastToast()));
        comments.findViewById(R.id.tv_comment_send).performClick();
        // An empty comment is refused before any request.
        assertEquals("评论内容不能为空", lastToast());
        input.setText("写得很实用");
        comments.findViewById(R.id.tv_comment_send).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("评论成功", lastToast());

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("写得很实用", ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals("车主", ((TextView) row.findViewById(R.id.tv_comment_name)).getText().toString());
        // The first comment is marked with the first position, under the seeded account's
        // nickname.
        assertEquals("沙发", ((TextView) row.findViewById(R.id.tv_position)).getText().toString());
        row.findViewById(R.id.tv_reply).performClick();
        // Reply switches the input's hint, so the next send posts a reply to this comment.
        waitFor(() -> "回复评论".equals(String.valueOf(input.getHint())));
        input.setText("同意");
        comments.findViewById(R.id.tv_comment_send).performClick();
        waitFor(() -> "回复成功".equals(lastToast()));
        // The reply is nested inside the comment row rather than added as a row, so the count
        // stays at one.
        waitFor(() -> ((LinearLayout) list.getAdapter().getView(0, null, list).findViewById(R.id.layout)).getChildCount() == 1);
        View reply = ((LinearLayout) list.getAdapter().getView(0, null, list).findViewById(R.id.layout)).getChildAt(0);
        assertEquals("车主:", ((TextView) reply.findViewById(R.id.tv_reply_name)).getText().toString());
        assertEquals("同意", ((TextView) reply.findViewById(R.id.tv_reply_content)).getText().toString());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void loggedOutReadersCanOnlyReadAndLeave() {
        // No login here: the page opens, but liking only shows the not-logged-in string and the
        // comment icon starts nothing.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, article("1")).setup().get();
        page.findViewById(R.id.iv_praise).performClick();
        assertEquals(page.getString(R.string.weidenglu), lastToast());
        page.findViewById(R.id.iv_comment).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());

        // the stub refuses comments from no account
        List<String> replies = new ArrayList<>();
        // Posts a comment straight to the server with no session; the reply asks for a
        // phone-account login and Db gets no such comment.
        RequestParams p = new RequestParams(UrlConfig.WEN_ZHANG_PING_LUN);
        p.addBodyParameter("id", "1");
        p.addBodyParameter("commentstr", "匿名");
        HttpUtil.postBkHttp(RuntimeEnvironment.getApplication(), 1, p, (type, result) -> replies.add(result));
        waitFor(() -> !replies.isEmpty());
        assertTrue(replies.get(0), replies.get(0).contains("请使用手机号账号登录后评论"));
        for (Map<String, Object> c : Db.records("toutiao_comment")) {
            assertTrue(!"匿名".equals(c.get("comment")));
        }
    }

    @Test
    public void theAgreementOpensFromRegisterAndTheServerServesItAndAbout() {
        RegiestActivity reg = Robolectric.buildActivity(RegiestActivity.class).setup().get();
        TextView info = (TextView) reg.findViewById(R.id.txtRegInfo);
        Spanned text = (Spanned) info.getText();
        // Clicks the first clickable span in the register notice, which starts the web screen with
        // the agreement URL.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(info);
        Intent open = shadowOf(reg).getNextStartedActivity();
        assertEquals(HttpUtil.getBaseUrlPublic("agreement"), open.getStringExtra("url"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        assertEquals("注册协议", ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
        // A page that is not an article hides the comment bar.
        assertEquals(View.GONE, page.findViewById(R.id.ll_comment_part).getVisibility());
        assertEquals(HttpUtil.getBaseUrlPublic("agreement"), shadowOf((WebView) page.findViewById(R.id.webviewInfo)).getLastLoadedUrl());
        assertTrue(get(HttpUtil.getBaseUrlPublic("agreement")).contains("用户注册协议"));
        // The about page is fetched from the server directly.
        assertTrue(get("http://www.company.example/index.php/Public/about").contains("关于我们"));
    }
}
