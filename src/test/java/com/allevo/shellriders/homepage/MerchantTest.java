/*
 * Exercises merchant screens: the offer list filtered by type buttons, the paged car-wash
 * navigation list with its load-more footer and pull-to-refresh, and a merchant's detail with
 * tabbed prices, point payment and booking. Tests read rows through the base helpers and check
 * started intents, dialogs, the user's points and stored "order" records. merchant() opens
 * merchant 1 and waits for its name, so the detail tests begin once its data is in. One test
 * drives the main looper by hand so that a refresh answer lands only after a second load-more.
 */
package com.allevo.shellriders.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.SqddyyActivity;
import com.allevo.shellriders.persionalcenter.regiest_login.LoginActivity;
import com.allevo.shellriders.pub_activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchant offers by type (SjyhActivity), the car-wash navigation list (CarWashNacigationActivity), merchant detail and orders (SjxqActivity). */
public class MerchantTest extends ServicesTestBase {

    @Test
    public void offersAreListedByTypeAndOpenTheirPage() {
        login(0);
        Activity a = open(SjyhActivity.class);
        ListView list = (ListView) a.findViewById(R.id.listSjyh);
        // The default type lists six offers, and the repair button narrows the list to three.
        waitFor(() -> count(list) == 6);
        assertEquals("星光洗车美容店", text(row(list, 0), R.id.txtMerchantName));
        assertEquals("0.0km", text(row(list, 0), R.id.txtPosition));
        click(a, R.id.btnWeixiu);
        waitFor(() -> count(list) == 3);
        assertEquals("顺达汽车养护中心", text(row(list, 0), R.id.txtMerchantName));
        tapRow(list, 0);
        Intent page = next(a);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("商家优惠", page.getStringExtra("title"));
        // The first repair row opens merchant 2's offer page in the web view.
        assertTrue(page.getStringExtra("url").endsWith("businessPage?id=2&kind=offer"));
    }

    @Test
    public void navigationListPagesAndOpensTheMerchant() {
        Activity a = open(CarWashNacigationActivity.class);
        ListView list = (ListView) a.findViewById(R.id.listCarNavigation);
        // The first page has ten rows, and load-more adds two more, so the last row is index 11.
        waitFor(() -> count(list) == 10);
        loadMore(list);
        waitFor(() -> count(list) == 12);
        assertEquals("泉城汽车服务站", text(row(list, 11), R.id.txtMerchantName));
        View row = row(list, 0);
        row.findViewById(R.id.imgGo).performClick();
        AlertDialog go = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定开启导航吗？", shadowOf(go).getMessage().toString());
        go.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // With no login in this test, confirming navigation starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        tapRow(list, 1);
        Intent detail = next(a);
        assertEquals(SjxqActivity.class.getName(), detail.getComponent().getClassName());
        // The second row opens the detail with merchant id "2" under extra key "0".
        assertEquals("2", detail.getStringExtra("0"));
    }

    @Test
    public void aLoadMoreAnswerOvertakenByARefreshIsNotShown() throws Exception {
        Activity a = open(CarWashNacigationActivity.class);
        ListView list = (ListView) a.findViewById(R.id.listCarNavigation);
        waitFor(() -> count(list) == 10);
        // Lets every pending request finish, so only the two answers set up below are still
        // waiting to land.
        settleRequests();
        String first = text(row(list, 0), R.id.txtMerchantName);
        answeredNotLanded(() -> loadMore(list));
        answeredNotLanded(() -> pullToRefresh(list));
        // the page-2 answer lands (the list takes gestures again), then the user loads more before the refresh lands
        TextView footer = (TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
        // Runs main-looper tasks one at a time until the footer reads "查看更多" again, meaning the
        // page-2 answer has landed. The isIdle check fails the test instead of looping forever if
        // the queue empties first.
        while (!"查看更多".equals(footer.getText().toString())) {
            assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        loadMore(list);
        settleRequests();
        // After the second load-more and the late refresh, the list still has 12 rows with the
        // same first merchant.
        assertEquals(12, count(list));
        assertEquals(first, text(row(list, 0), R.id.txtMerchantName));
    }

    /** Opens merchant 1 and waits for its detail. */
    private Activity merchant() {
        Intent i = new Intent();
        // The detail screen takes the merchant id as a string under extra key "0".
        i.putExtra("0", "1");
        Activity a = open(SjxqActivity.class, i);
        waitFor(() -> "星光洗车美容店".equals(text(a, R.id.txtName)));
        return a;
    }

    @Test
    public void merchantServicesArePaidWithPoints() {
        login(500);
        Activity a = merchant();
        assertEquals("0531-88880001", text(a, R.id.txtInfo));
        // The wash tab prices its service at 20 points.
        assertEquals("价格：20积分", text(a, R.id.cbMoney));
        click(a, R.id.imgPay);
        waitFor(() -> "请先勾选服务项目".equals(lastToast()));
        ((CheckBox) a.findViewById(R.id.cbMoney)).setChecked(true);
        click(a, R.id.btnBaoyang);
        // The upkeep tab shows 200 points. Ticking it too makes the order 20 + 200 = 220, so 500
        // points leave 280.
        assertEquals("价格：200积分", text(a, R.id.cbMoney));
        ((CheckBox) a.findViewById(R.id.cbMoney)).setChecked(true);
        click(a, R.id.imgPay);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = next(a)) != null);
        assertEquals("支付成功，消费220积分", lastToast());
        assertEquals(SqddyyActivity.class.getName(), next[0].getComponent().getClassName());
        // The order screen gets 1 under extra "1" for a paid order, against 2 for a booking in the
        // last test.
        assertEquals(1, next[0].getIntExtra("1", 0));
        assertEquals(280, user.points);
        Map<String, Object> order = records("order").get(0);
        assertEquals("1", order.get("wash"));
        assertEquals("0", order.get("beauty"));
        assertEquals("1", order.get("upkeep"));
        // The order stores wash and upkeep as "1", beauty as "0", and status "1" once paid.
        assertEquals("1", order.get("status"));
    }

    @Test
    public void merchantTabsAndNavigationWaitForItsDetailAndItsPagesShowAfterAnError() {
        Intent i = new Intent();
        i.putExtra("0", "1");
        // Opened offline, so the detail never loads; the tab and navigation taps must not bring up
        // the navigation prompt. The assertion also accepts no dialog at all.
        Activity early = offline(() -> open(SjxqActivity.class, i));
        click(early, R.id.btnBaoyang);
        click(early, R.id.imgGo);
        AlertDialog go = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(go == null || !"确定开启导航吗？".equals(String.valueOf(shadowOf(go).getMessage())));

        Activity m = merchant();
        WebView web = (WebView) m.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // a picture on the wash page fails to load; the next tab's page starts
        client.onReceivedError(web, (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false), null);
        click(m, R.id.btnBaoyang);
        client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        // Starting the next tab's page leaves the web view showing despite the earlier error.
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void shortPointsOfferRechargeAndBookingIsUnpaid() {
        // 10 points cannot cover the 20-point wash, so payment is refused and offers a recharge.
        login(10);
        Activity a = merchant();
        ((CheckBox) a.findViewById(R.id.cbMoney)).setChecked(true);
        click(a, R.id.imgPay);
        waitFor(() -> String.valueOf(lastToast()).startsWith("剩余积分不足"));
        assertEquals("剩余积分不足，是否前往充值？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(10, user.points);
        // A refused payment spends no points and stores no order.
        assertTrue(records("order").isEmpty());

        click(a, R.id.imgYuyue);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = next(a)) != null);
        // Booking starts the order screen with 2 under extra "1", spends nothing, and stores the
        // order with status "0".
        assertEquals(2, next[0].getIntExtra("1", 0));
        assertEquals(10, user.points);
        assertEquals("0", records("order").get(0).get("status"));
    }
}
