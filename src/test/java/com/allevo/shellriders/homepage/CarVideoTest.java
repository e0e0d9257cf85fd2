/*
 * Exercises the car video screens against stub data: list paging, a video's comments and replies,
 * likes, and playback. openVideo builds the list, lets its requests finish, taps row n's play area
 * and returns the detail intent, which details turns into a detail activity. submit types into the
 * single comment box and presses send; whether that posts a comment or a reply depends on the
 * detail's TYPE field, which tapping a row's reply changes. Waits key on toast texts, so several
 * tests first wait for the toast that ends the initial comment load, keeping it from being
 * mistaken for a later answer.
 */
package com.allevo.shellriders.homepage;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allevo.shellriders.AppTest;
import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.bean.responsebean.CarVideoRsBean;
import com.allevo.shellriders.pub_activity.bean.CommentBean;
import com.allevo.shellriders.tools.MyAccountManagerUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car videos: the paged list, a video's comments, replies and likes, and playing it. */
public class CarVideoTest extends AppTest {

    @Before
    public void login() {
        // Each test starts logged in with this phone and name; 车主 is the name the comment and
        // reply rows are expected to show.
        MyAccountManagerUtil.setLoginState(true);
        MyAccountManagerUtil.setPhoneNumber("13800138000");
        MyAccountManagerUtil.setName("车主");
    }

    /** Opens the video list and taps the picture of row n; returns the details intent. */
    private static Intent openVideo(int n) {
        CarVideoActivity activity = Robolectric.buildActivity(CarVideoActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_carvideo_listview);
        settleRequests(); // the list asks for page 1 from onCreate and again from onResume
        assertEquals(10, count(list));
        // getView builds a fresh row from the adapter instead of using the list's own child, so
        // the tap reaches the listener the adapter sets for row n.
        rows(list).getView(n, null, list).findViewById(R.id.fl_carvideo_play).performClick();
        // The click starts the detail synchronously, so the intent is already queued.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarVideoDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static CarVideoDetailsActivity details(Intent intent) {
        return Robolectric.buildActivity(CarVideoDetailsActivity.class, intent).setup().get();
    }

    private static void submit(CarVideoDetailsActivity d, String text) {
        ((EditText) d.findViewById(R.id.et_carvideodetails_wenzhang_comment)).setText(text);
        d.findViewById(R.id.btn_carvideodetails_submit).performClick();
    }

    @Test
    public void videoListPagesToTheEnd() {
        ActivityController<CarVideoActivity> screen = Robolectric.buildActivity(CarVideoActivity.class).setup();
        CarVideoActivity activity = screen.get();
        ListView list = (ListView) activity.findViewById(R.id.lv_carvideo_listview);
        settleRequests(); // the list asks for page 1 from onCreate and again from onResume
        assertEquals(10, count(list));
        CarVideoRsBean first = (CarVideoRsBean) rows(list).getItem(0);
        assertEquals("新车试驾：城市SUV的日常表现", first.getTitle());
        View row = rows(list).getView(0, null, list);
        assertEquals("1200播放", ((TextView) row.findViewById(R.id.tv_carvideo_playnum)).getText().toString());
        loadMore(list);
        // Page 2 holds two videos, so the list grows from 10 to 12.
        waitFor(() -> count(list) == 12);
        assertEquals("高速公路跟车距离讲解", ((CarVideoRsBean) rows(list).getItem(11)).getTitle());
        // leaving and coming back shows the first page again, once
        screen.pause().stop().restart().start().resume();
        settleRequests();
        assertEquals(10, count(list));
        loadMore(list);
        waitFor(() -> count(list) == 12);
        // The third page is empty: the no-more-data toast appears and the count stays at 12.
        loadMore(list);
        waitFor(() -> "无更多数据".equals(lastToast()));
        assertEquals(12, count(list));
    }

    @Test
    public void commentAndReplyAreShownUnderTheVideo() {
        Intent intent = openVideo(2);
        assertEquals("103", intent.getStringExtra("id"));
        CarVideoDetailsActivity d = details(intent);
        assertEquals("1126次播放", ((TextView) d.findViewById(R.id.tv_car_details_playnum)).getText().toString());
        // The initial comment load ends with this toast when the video has none, so waiting for it
        // keeps it from hiding the submit's toast.
        waitFor(() -> "无更多数据".equals(lastToast()));
        ListView list = (ListView) d.findViewById(R.id.lv_carvideodetails_listview);

        submit(d, "讲得很清楚");
        waitFor(() -> "评论成功".equals(lastToast()) && count(list) == 1);
        View row = rows(list).getView(0, null, list);
        assertEquals("讲得很清楚", ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals("车主", ((TextView) row.findViewById(R.id.tv_comment_name)).getText().toString());
        assertFalse(((TextView) row.findViewById(R.id.tv_time)).getText().toString().isEmpty());
        assertEquals("", ((EditText) d.findViewById(R.id.et_carvideodetails_wenzhang_comment)).getText().toString());

        // Tapping reply on a row switches the detail into reply mode, TYPE "1"; idle runs the work
        // the tap posted.
        row.findViewById(R.id.tv_reply).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1", d.TYPE);
        submit(d, "同感");
        // A reply attaches to the comment's reply list rather than adding a row, so the list count
        // stays 1.
        waitFor(() -> "回复成功".equals(lastToast()) && ((CommentBean) rows(list).getItem(0)).getReplys().size() == 1);
        LinearLayout replies = (LinearLayout) rows(list).getView(0, null, list).findViewById(R.id.layout);
        assertEquals("车主:", ((TextView) replies.getChildAt(0).findViewById(R.id.tv_reply_name)).getText().toString());
        assertEquals("同感", ((TextView) replies.getChildAt(0).findViewById(R.id.tv_reply_content)).getText().toString());

        // the next submit is a plain comment again, and the list shows it with the comment count
        submit(d, "再看一遍");
        waitFor(() -> "评论成功".equals(lastToast()) && count(list) == 2);
        // Newest comments come first, so the new one sits at index 0.
        assertEquals("再看一遍", ((CommentBean) rows(list).getItem(0)).getContent());
        CarVideoActivity videos = Robolectric.buildActivity(CarVideoActivity.class).setup().get();
        ListView all = (ListView) videos.findViewById(R.id.lv_carvideo_listview);
        settleRequests();
        // Row 2's comment count is 2: the two comments, not the reply.
        assertEquals("2", ((CarVideoRsBean) rows(all).getItem(2)).getComment());
    }

    @Test
    public void commentsArePagedAndReloadFromTheFirstPage() {
        CarVideoDetailsActivity d = details(openVideo(4));
        ListView list = (ListView) d.findViewById(R.id.lv_carvideodetails_listview);
        waitFor(() -> "无更多数据".equals(lastToast()));
        // Eleven comments give 11 in total, but each reload shows page 1 only, 10 rows with the
        // newest on top; loadMore then adds the oldest, 第1条, at index 10.
        for (int i = 1; i <= 11; i++) {
            String text = "第" + i + "条";
            submit(d, text);
            // each comment's reload lands before the next is sent, as no reader types faster
            waitFor(() -> count(list) > 0 && text.equals(((CommentBean) rows(list).getItem(0)).getContent()));
        }
        assertEquals("评论成功", lastToast());
        assertEquals(10, count(list));
        loadMore(list);
        waitFor(() -> count(list) == 11);
        assertEquals("第1条", ((CommentBean) rows(list).getItem(10)).getContent());
        // A new comment reloads from page 1, so the count drops back to 10 instead of growing to
        // 12.
        submit(d, "第12条");
        waitFor(() -> count(list) == 10 && "第12条".equals(((CommentBean) rows(list).getItem(0)).getContent()));
    }

    @Test
    public void likeCountsOncePerUser() {
        CarVideoDetailsActivity d = details(openVideo(1));
        waitFor(() -> "无更多数据".equals(lastToast())); // the comments' answer would hide the like's toast
        d.findViewById(R.id.iv_carvideodetails_praise).performClick();
        waitFor(() -> "点赞成功".equals(lastToast()));
        d.findViewById(R.id.iv_carvideodetails_praise).performClick();
        waitFor(() -> "您已经赞过了".equals(lastToast()));

        // Reopening the list fetches fresh data; after two taps the row's extras show the like
        // counted once, likecount 1 and is_like 1.
        Intent again = openVideo(1);
        assertEquals("1", again.getStringExtra("likecount"));
        assertEquals("1", again.getStringExtra("is_like"));
        assertEquals("赞(1)", ((TextView) details(again).findViewById(R.id.tv_dianzan)).getText().toString());
    }

    @Test
    public void videoPlaysInThePlayer() {
        Intent intent = openVideo(0);
        CarVideoDetailsActivity d = details(intent);
        d.findViewById(R.id.fl_carvideo_play_details).performClick();
        Intent play = shadowOf(d).getNextStartedActivity();
        assertEquals(CarVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(intent.getStringExtra("summary"), play.getStringExtra("summary"));
        // The summary extra carries the media URL, served by the stub under its media path, and is
        // passed unchanged to the player.
        assertTrue(play.getStringExtra("summary").endsWith("/stub/media/carvideo.mp4"));

        CarVideoPlayActivity player = Robolectric.buildActivity(CarVideoPlayActivity.class, play).setup().get();
        JCVideoPlayerStandard view = (JCVideoPlayerStandard) player.findViewById(R.id.jc_carvideo_player);
        assertEquals(play.getStringExtra("summary"), view.url);
        // not on Wi-Fi: the player asks first, then starts
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Preparing is the state the player reaches once its start is accepted; the test does not
        // wait for playback.
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, view.currentState);
    }

    @Test
    public void refusals() {
        CarVideoDetailsActivity d = details(openVideo(3));
        waitFor(() -> "无更多数据".equals(lastToast()));
        // An empty comment is refused locally and synchronously.
        submit(d, "");
        assertEquals("评论内容不能为空", lastToast());

        // a phone the server does not know: the like is refused
        MyAccountManagerUtil.setPhoneNumber("13900000000");
        d.findViewById(R.id.iv_carvideodetails_praise).performClick();
        waitFor(() -> "网络连接失败，请检查网络".equals(lastToast()));

        // logged out: nothing is sent
        MyAccountManagerUtil.setLoginState(false);
        submit(d, "看不到");
        assertEquals("您还没有登录，请先登录", lastToast());
        // The left title button finishes the detail screen.
        d.findViewById(R.id.leftBtn).performClick();
        assertTrue(d.isFinishing());

        // a video the server does not have
        CarVideoDetailsActivity missing = details(new Intent().putExtra("id", "999").putExtra("is_like", "0"));
        waitFor(() -> "网络连接失败，请检查网络".equals(lastToast()));
        assertEquals(0, count((ListView) missing.findViewById(R.id.lv_carvideodetails_listview)));
    }
}
