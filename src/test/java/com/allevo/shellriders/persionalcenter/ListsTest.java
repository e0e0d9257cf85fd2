/*
 * Robolectric tests for the message list, the six application lists and their detail screens, the
 * car-wash order and appointment tabs, and the recommendation screen. Each test logs in a fresh
 * account with loginNewUser and seeds rows owned by it with record. It then builds the screen and
 * polls with waitFor until the asynchronous load shows a row count, text or toast before
 * asserting. Intents a screen starts are read with shadowOf(...).getNextStartedActivity and often
 * passed to buildActivity, so one test walks from a list into the screen it opens.
 */
package com.allevo.shellriders.persionalcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.pub_activity.ListViewActivity;
import com.allevo.shellriders.pub_activity.SpaceImageDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Db;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 24 to 27: messages, applications and their details, orders and appointments, my recommendation. */
public class ListsTest extends PersonalTestBase {

    @Test
    public void messagesArePaged() {
        loginNewUser(0);
        // Only this message is seeded, yet the first page is expected to fill 10 rows, and this
        // record is expected as row 0 with title and content joined by a carriage return.
        record("message", "title", "订单提醒", "content", "您的预约已确认");
        Activity a = Robolectric.buildActivity(WdxxActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listMessage);
        waitFor(() -> count(list) == 10);
        assertEquals("订单提醒\r您的预约已确认", text(row(list, 0), R.id.txtMessage));
        // loadMore must append rather than replace: 10 rows from the first page plus 3 from the
        // next give 13.
        loadMore(list);
        waitFor(() -> count(list) == 13);
    }

    @Test
    public void eachApplicationListOpensItsDetail() {
        loginNewUser(0);
        // One record per application kind, in the order load, review, driver, sale, insurance,
        // withdraw, which is the type index 0 to 5 used by the arrays and the loop below.
        record("load", "name", "王五", "phone", "13911112222", "city", "山东 济南", "load_way", "2", "load_type", "4", "status", "1");
        // Status codes are read per kind: load with 1 is expected as states[0], review with 3 as
        // states[1], driver with 2 as states[2], and sale with 3 shows the same text as review.
        record("review", "cph", "鲁A1", "cxxh", "大众-朗逸", "scspsj", "2018-05-01", "jqx", "1", "nsdq", "2027-05-01", "name", "王五", "phone", "13911112222", "city", "山东 济南", "status", "3");
        record("driver", "cxxh", "大众 朗逸", "sjlx", "3", "name", "王五", "phone", "13911112222", "city", "山东 济南", "status", "2");
        record("sale", "cxxh", "丰田-卡罗拉", "scspsj", "2016-03-10", "xslc", "86000", "name", "王五", "phone", "13911112222", "city", "山东 济南", "status", "3");
        // A coverage flag of 1 shows a tick and 0 a cross, which the type 4 checks rely on: jqxccs
        // 1, clssx 0, qcdqx 0, zrssx 1.
        record("insurance", "name", "王五", "phone", "13911112222", "city", "山东 济南", "cph", "鲁A1", "expire", "2026-12-31", "jqxccs", "1", "dsfzrx", "50",
                "clssx", "0", "sjzwzrx", "1", "ckzwzrx", "0", "qcdqx", "0", "blddpsx", "2", "zrssx", "1", "status", "1");
        record("withdraw", "money", "80", "account", "6222", "bank", "工行", "realname", "王五", "status", "3");

        FragmentActivity tabs = Robolectric.buildActivity(SqddyyActivity.class).setup().get();
        // The first tab entry opens the application list with int extra 0 under key "0", the type
        // index for load records.
        tabs.findViewById(R.id.txtDksq).performClick();
        assertEquals(0, shadowOf(tabs).getNextStartedActivity().getIntExtra("0", -1));

        // The four arrays are parallel and indexed by type, so reordering the kinds means
        // reordering every array together.
        Class<?>[] details = {DksqActivity.class, GpnsSqActivity.class, WdsjActivity.class, WymcActivity.class, BxdbActivity.class, TxActivity.class};
        String[] states = {"通过审核", "审核中", "未通过", "审核中", "通过审核", "提现失败"};
        int[] field = {R.id.txt_dklx, R.id.txt_cphm, R.id.txt_sjlx, R.id.txt_xslc, R.id.txt_bldd, R.id.txt_money};
        String[] shown = {"贷款类型 房易贷(分期房)", "鲁A1", "长途", "86000", "进口", "80"};
        for (int type = 0; type < 6; type++) {
            Activity list = Robolectric.buildActivity(ShenqingListActivity.class, extra("0", type)).setup().get();
            ListView rows = (ListView) list.findViewById(R.id.listView);
            // A fresh user owns only the one seeded record of each kind, so each list settles at
            // one row.
            waitFor(() -> count(rows) == 1);
            assertEquals(states[type], text(row(rows, 0), R.id.txtState));
            rows.performItemClick(row(rows, 0), 1, 1);
            Intent open = shadowOf(list).getNextStartedActivity();
            assertEquals(details[type].getName(), open.getComponent().getClassName());
            // The detail screen is built from the intent the list started, so it gets the list's
            // extras; asSubclass narrows the Class to what buildActivity accepts.
            Activity detail = Robolectric.buildActivity(details[type].asSubclass(Activity.class), open).setup().get();
            final int t = type;
            // btnSubmit shows the state text only once the detail request has returned, so it
            // doubles as the load signal.
            waitFor(() -> states[t].equals(text(detail, R.id.btnSubmit)));
            // contains is used because some fields put a label before the value, as with the load
            // type; the first argument prints the actual text on failure.
            assertTrue(text(detail, field[type]), text(detail, field[type]).contains(shown[type]));
            if (type == 4) {
                // each coverage shows its own flag
                assertEquals("交强险+车船险：√", text(detail, R.id.txt_jqx));
                assertEquals("车辆损失险：×", text(detail, R.id.txt_clss));
                assertEquals("全车盗抢险：×", text(detail, R.id.txt_qcdq));
                assertEquals("自燃损失险：√", text(detail, R.id.txt_zr));
            }
        }
    }

    @Test
    public void emptyApplicationListAndForeignRecordsAreRefused() {
        loginNewUser(0);
        // Type 2 with no records of that kind ends in an empty-list toast instead of rows.
        Activity list = Robolectric.buildActivity(ShenqingListActivity.class, extra("0", 2)).setup().get();
        waitFor(() -> "暂无内容".equals(lastToast()));
        // a record of another user is not shown to this one
        Activity detail = Robolectric.buildActivity(DksqActivity.class, extra("0", (String) Db.records("load").get(0).get("id"))).setup().get();
        waitFor(() -> "申请不存在".equals(lastToast()));
        assertEquals("", text(detail, R.id.btnSubmit));
        assertEquals(0, count((ListView) list.findViewById(R.id.listView)));
    }

    @Test
    public void carWashOrdersComeFromTheBkBackEnd() {
        loginNewUser(0);
        // Int 1 under key "1" opens the car-wash order tab; value 2 under the same key opens the
        // appointment tab further down.
        FragmentActivity empty = Robolectric.buildActivity(SqddyyActivity.class, extra("1", 1)).setup().get();
        waitFor(() -> "无更多数据".equals(lastToast()));
        assertEquals(0, count((ListView) empty.findViewById(R.id.listWddd)));

        // add_time is epoch seconds in a string; this status value leaves the state label blank
        // with no background, as the next checks show.
        record("washorder", "order_sn", "WO1", "business_name", "经十路洗车网点", "businessType", "小型车洗车", "add_time", "1762050000", "wash_price", "25", "status", "已支付");
        FragmentActivity a = Robolectric.buildActivity(SqddyyActivity.class, extra("1", 1)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listWddd);
        waitFor(() -> count(list) == 1);
        assertEquals("订单号：WO1", text(row(list, 0), R.id.txt_orderId));
        assertEquals("经十路洗车网点", text(row(list, 0), R.id.txt_sjmc));
        assertEquals("总价：25", text(row(list, 0), R.id.txt_zj));
        assertEquals("", text(row(list, 0), R.id.txt_state));
        assertNull(row(list, 0).findViewById(R.id.txt_state).getBackground());

        // the next page is added below the rows the user has scrolled to
        for (int i = 2; i <= 12; i++) {
            record("washorder", "order_sn", "WO" + i, "business_name", "经十路洗车网点", "businessType", "小型车洗车", "add_time", "1762050000", "wash_price", "25", "status", "已支付");
        }
        FragmentActivity more = Robolectric.buildActivity(SqddyyActivity.class, extra("1", 1)).setup().get();
        ListView orders = (ListView) more.findViewById(R.id.listWddd);
        waitFor(() -> count(orders) == 10);
        // Scrolls to row 6 first; a first visible position still at 6 afterwards shows the list
        // kept its place instead of jumping to the top.
        orders.setSelection(6);
        loadMore(orders);
        waitFor(() -> count(orders) == 12);
        assertEquals(6, orders.getFirstVisiblePosition());
    }

    @Test
    public void theChosenTabOutlivesRecreation() {
        loginNewUser(0);
        ActivityController<SqddyyActivity> tabs = Robolectric.buildActivity(SqddyyActivity.class).setup();
        tabs.get().findViewById(R.id.btnWdyy).performClick();
        // Lets the chosen tab's requests finish before the activity is torn down and rebuilt.
        settleRequests();
        tabs.recreate();
        settleRequests();
        assertNotNull(tabs.get().findViewById(R.id.list_wdyy));
        assertEquals(View.VISIBLE, tabs.get().findViewById(R.id.lineWdyy).getVisibility());
        assertEquals(View.INVISIBLE, tabs.get().findViewById(R.id.lineWdsq).getVisibility());
    }

    @Test
    public void appointmentsArePaidWithPointsOrOfferRecharge() {
        // 100 points cover the 30-point order PO1 but not the 500-point order PO2.
        User u = loginNewUser(100);
        record("order", "order_sn", "PO1", "name", "泉城洗车", "wash", "1", "beauty", "0", "upkeep", "0", "total_price", "30", "status", "0", "pay_time", "0", "types", "2");
        record("order", "order_sn", "PO2", "name", "保养店", "wash", "0", "beauty", "0", "upkeep", "1", "total_price", "500", "status", "0", "pay_time", "0", "types", "2");
        FragmentActivity a = Robolectric.buildActivity(SqddyyActivity.class, extra("1", 2)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.list_wdyy);
        waitFor(() -> count(list) == 2);
        // Row 0 is PO2, the later record with upkeep set, and row 1 is PO1.
        assertEquals("服务内容：保养", text(row(list, 0), R.id.txt_fwnr));
        assertEquals("未支付", text(row(list, 1), R.id.txt_zfzt));

        row(list, 1).findViewById(R.id.txt_state).performClick();
        AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定支付此订单吗？", shadowOf(pay).getMessage().toString());
        pay.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已支付".equals(text(row(list, 1), R.id.txt_zfzt)));
        // The stub deducts from the same User object the test holds: 100 - 30 = 70.
        assertEquals(70, u.points);
        // a recycled paid row shown for an unpaid order offers payment again
        android.widget.ListAdapter rows = list.getAdapter();
        android.view.View paid = rows.getView(2, null, list);
        assertEquals("已支付", text(paid, R.id.txt_state));
        // Passing the paid view as the convert view checks that getView resets the state label
        // rather than keeping the recycled text.
        assertEquals("", text(rows.getView(1, paid, list), R.id.txt_state));

        // PO2 needs 500 points while 70 remain, so the server refuses, a toast appears and a
        // second dialog offers recharging; the points stay at 70.
        row(list, 0).findViewById(R.id.txt_state).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "剩余积分不足，是否前往充值？".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals("剩余积分不足", lastToast());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // peek leaves the intent queued so the next line can still take it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ChareInActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(70, u.points);
    }

    @Test
    public void recommendationShowsCountsListsLinkAndQrCode() {
        loginNewUser(0);
        // Three friends whose presenter is this user's phone, so they count as its
        // recommendations.
        for (int i = 0; i < 3; i++) {
            User friend = new User();
            // For 13700000042, substring(7, 10) is 004 and the friends become 13600000040 to
            // 13600000042.
            friend.phone = "1360000" + phone.substring(7, 10) + i;
            friend.nickname = "好友" + i;
            friend.presenter = phone;
            Db.users.put(friend.phone, friend);
        }
        Activity a = Robolectric.buildActivity(MyRecommendationActivity.class).setup().get();
        waitFor(() -> text(a, R.id.txtPeopleCount).startsWith("推荐注册总人数为"));
        assertEquals("推荐注册总人数为3人", text(a, R.id.txtPeopleCount));
        assertEquals("今日推荐注册人数为3", text(a, R.id.txtThisWeek));
        assertTrue(text(a, R.id.txtUrl).endsWith("presenter=" + phone));
        // A long press copies the link, compared with the shown text.
        a.findViewById(R.id.txtUrl).performLongClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(a, R.id.txtUrl), clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Tapping the total opens the shared list screen with type 5, which lists the three
        // friends.
        a.findViewById(R.id.txtPeopleCount).performClick();
        Intent all = shadowOf(a).getNextStartedActivity();
        assertEquals(5, all.getIntExtra("type", 0));
        Activity lists = Robolectric.buildActivity(ListViewActivity.class, all).setup().get();
        ListView rows = (ListView) lists.findViewById(R.id.listView_info);
        waitFor(() -> count(rows) == 3);
        assertTrue(text(row(rows, 0), R.id.txt_info).startsWith("好友"));

        // The QR code opens a full-image screen with the image path in the images extra; tapping
        // its root finishes it.
        a.findViewById(R.id.imgEwm).performClick();
        Intent big = shadowOf(a).getNextStartedActivity();
        assertEquals(SpaceImageDetailActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getStringExtra("images").endsWith("personal/qrcode.png"));
        Activity image = Robolectric.buildActivity(SpaceImageDetailActivity.class, big).setup().get();
        image.findViewById(R.id.spaceImageRoot).performClick();
        assertTrue(image.isFinishing());
    }
}
