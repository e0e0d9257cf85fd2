/*
 * Robolectric tests for the club list, the headline and older article lists, and a few layout-only
 * screens, all served from stubserver's Db. A login is set in the local account store before each
 * test, and the article URLs the screens build include that phone. Lists are checked through their
 * row count and adapter views, and paged through loadMore and pullToRefresh. Each row click is
 * followed to the next activity, which is then built from the intent it was started with.
 */
package com.allevo.shellriders.pub_activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.allevo.shellriders.AppTest;
import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.CarFriendsActivity;
import com.allevo.shellriders.homepage.CarShopActivity;
import com.allevo.shellriders.homepage.ScanCodeActivity;
import com.allevo.shellriders.homepage.bean.responsebean.ClubListRsBean;
import com.allevo.shellriders.homepage.bean.responsebean.ShowListRsBean;
import com.allevo.shellriders.pub_activity.bean.WenzhangListBean;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.UrlConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clubs, the headline list, the older article list and the plain layout screens. */
public class ClubArticleTest extends AppTest {

    /**
     * Only the local login state and phone are set; no server login is made.
     */
    @Before
    public void login() {
        MyAccountManagerUtil.setLoginState(true);
        MyAccountManagerUtil.setPhoneNumber("13800138000");
    }

    /**
     * Builds an activity from an intent with the two extras the list screens read: type selects
     * the kind of list and GROUP the article group.
     */
    private static <T extends android.app.Activity> T open(Class<T> cls, String type, String group) {
        Intent intent = new Intent().putExtra("type", type).putExtra("GROUP", group);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.centerTitle)).getText().toString();
    }

    @Test
    public void clubListPagesAndOpensAClub() {
        WenzhangListActivity clubs = open(WenzhangListActivity.class, "车友会", null);
        ListView list = (ListView) clubs.findViewById(R.id.listView);
        settleRequests(); // the club list asks for page 1 twice on opening
        // Page 1 holds ten clubs.
        assertEquals(10, count(list));
        assertEquals("车友会", title(clubs));
        View row = rows(list).getView(0, null, list);
        assertEquals("济南大众朗逸车友会", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("车系：大众朗逸", ((TextView) row.findViewById(R.id.txtDes)).getText().toString());
        // Page 2 holds the eleventh club; asking again after that gets the no-more toast.
        loadMore(list);
        waitFor(() -> count(list) == 11);
        assertEquals("德州奔驰C级车友会", ((ClubListRsBean.ResponseBean) rows(list).getItem(10)).getName());
        loadMore(list);
        waitFor(() -> "没有更多车友会了".equals(lastToast()));

        // The row view was built for position 0, so the click opens the first club and passes its
        // name.
        row.findViewById(R.id.carInfoItemBorder).performClick();
        Intent intent = shadowOf(clubs).getNextStartedActivity();
        assertEquals("济南大众朗逸车友会", intent.getStringExtra("club_name"));
        CheyouDetailsActivity club = Robolectric.buildActivity(CheyouDetailsActivity.class, intent).setup().get();
        // The join button becomes visible once the club's details have loaded, so the fields are
        // read after that.
        waitFor(() -> club.tvRightBtn.getVisibility() == View.VISIBLE);
        assertEquals("济南大众朗逸车友会", club.tvClubName.getText().toString());
        assertEquals("大众朗逸", club.tvChexi.getText().toString());
        assertEquals("club201", club.tvWeixin.getText().toString());
        assertEquals("300100", club.tvQQ.getText().toString());
        assertEquals("80", club.tvHuiyuan.getText().toString());
        assertTrue(club.tvSimpleShow.getText().toString().startsWith("济南的大众朗逸车主交流群"));

        // join the group: the QQ app is asked with the club's key
        club.tvRightBtn.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();//ButterKnife's click debounce is lifted on the looper
        // The QQ key sits URL-encoded at the end of the started intent's data, %3D standing for
        // '='.
        assertTrue(shadowOf(club).getNextStartedActivity().getDataString().endsWith("k%3Dk00000201"));
    }

    @Test
    public void headlinesOpenTheArticlePage() {
        WenzhangListActivity news = open(WenzhangListActivity.class, "文章列表", "1");
        ListView list = (ListView) news.findViewById(R.id.listView);
        // GROUP 1 lists the headlines, ten per page.
        waitFor(() -> count(list) == 10);
        assertEquals("车头条", title(news));
        WenzhangListBean first = (WenzhangListBean) rows(list).getItem(0);
        assertEquals("油价调整最新解读", first.getTitle());
        View row = rows(list).getView(0, null, list);
        assertEquals("560", ((TextView) row.findViewById(R.id.tv_cartopnews_look)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_banner).getVisibility());

        row.findViewById(R.id.carInfoItemBorder).performClick();
        Intent intent = shadowOf(news).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The article URL is the base article URL, then the article id, then the phone set in
        // login; the WebView must load the same string.
        String url = UrlConfig.WEN_ZHANG_WEB_URL + first.getId() + "&memberName=13800138000";
        assertEquals(url, intent.getStringExtra("url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webviewInfo)).getLastLoadedUrl());
    }

    /** The XListView header's hint ("正在刷新..." while a refresh is under way). */
    private static String headerHint(ListView list) {
        // getAdapter() is the list's own adapter, whose position 0 is the header; the hint
        // TextView is the first child of its first child.
        ViewGroup header = (ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        return ((TextView) header.getChildAt(0)).getText().toString();
    }

    @Test
    public void headlinesLoadTheirNextPageAndARefreshWithNoneEnds() {
        WenzhangListActivity news = open(WenzhangListActivity.class, "文章列表", "1");
        ListView list = (ListView) news.findViewById(R.id.listView);
        waitFor(() -> count(list) == 10);
        loadMore(list);
        // The second page must add at least one headline.
        waitFor(() -> count(list) > 10);

        // the server has no headlines any more
        List<Map<String, Object>> headlines = new ArrayList<>();
        // Headlines are group 1 or have no group. They are collected first and removed after the
        // loop, since removing inside the for-each would change the collection being iterated.
        for (Map<String, Object> a : Db.records("toutiao")) {
            if (a.get("group") == null || "1".equals(a.get("group"))) headlines.add(a);
        }
        Db.records("toutiao").removeAll(headlines);
        try {
            pullToRefresh(list);
            // The header shows its refreshing hint while the request is out, and returns to the
            // pull hint when the refresh ends with no data.
            assertEquals("正在刷新...", headerHint(list));
            waitFor(() -> "无更多数据".equals(lastToast()));
            assertEquals("下拉刷新", headerHint(list));
        } finally {
            // Restored even if an assertion fails, so the shared Db keeps its headlines for other
            // tests.
            Db.records("toutiao").addAll(headlines);
        }
    }

    @Test
    public void olderArticleListByGroup() {
        CheYouHuiListActivity share = open(CheYouHuiListActivity.class, "文章列表", "2");
        ListView list = (ListView) share.findViewById(R.id.listView);
        // GROUP 2 has three articles.
        waitFor(() -> count(list) == 3);
        assertEquals("车友分享", title(share));
        assertEquals("十万公里用车心得", ((ShowListRsBean.ResponseBean) rows(list).getItem(1)).getTitle());
        // row 0 is shown as the header; its emptied row is not reused for another article
        View first = rows(list).getView(0, null, list);
        // Row 0's view is passed as the reused view for position 2, which must still be filled
        // with its own title and child views.
        View third = rows(list).getView(2, first, list);
        assertEquals("提车作业分享", ((TextView) third.findViewById(R.id.txtTitle)).getText().toString());
        assertTrue(((android.view.ViewGroup) third.findViewById(R.id.carInfoItemBorder)).getChildCount() > 0);
        loadMore(list);
        // All three articles fit on one page, so loading more gets the no-more toast.
        waitFor(() -> "没有更多文章了".equals(lastToast()));

        // the first article is the header; opening it needs a login
        View header = share.findViewById(R.id.ll_head_images);
        // Logged out, the header click only shows a toast and starts nothing.
        MyAccountManagerUtil.setLoginState(false);
        header.performClick();
        assertEquals("您还没有登录，请先登录", lastToast());
        MyAccountManagerUtil.setLoginState(true);
        header.performClick();
        Intent intent = shadowOf(share).getNextStartedActivity();
        // The header article's URL carries only its id, with no phone.
        assertEquals(UrlConfig.WEN_ZHANG_WEB_URL + "401", intent.getStringExtra("url"));

        CheYouHuiListActivity answers = open(CheYouHuiListActivity.class, "文章列表", "3");
        ListView answerList = (ListView) answers.findViewById(R.id.listView);
        // GROUP 3 holds two answers under its own title.
        waitFor(() -> count(answerList) == 2);
        assertEquals("车问答", title(answers));
    }

    @Test
    public void layoutScreensOpen() {
        CarShopActivity shop = Robolectric.buildActivity(CarShopActivity.class).setup().get();
        assertEquals("车友商城", title(shop));
        // The left button closes the shop screen; the other two screens only need to show.
        shop.findViewById(R.id.leftBtn).performClick();
        assertTrue(shop.isFinishing());
        assertTrue(Robolectric.buildActivity(CarFriendsActivity.class).setup().get().getWindow().getDecorView().isShown());
        assertTrue(Robolectric.buildActivity(ScanCodeActivity.class).setup().get().getWindow().getDecorView().isShown());
    }
}
