/*
 * Robolectric tests that drive the points screens against the stubserver back end. Each test logs
 * in a new user with a starting balance, builds an activity, clicks or types into its views, then
 * checks both the screen and the server-side User or Db records. Checks that depend on a server
 * reply go through waitFor. Checks made right after a click expect the screen to have answered
 * without a request. PaidBilling is a global switch that decides whether a recharge payment
 * completes, and it is put back to unpaid after every test.
 */
package com.allevo.shellriders.persionalcenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.adapter.ShouruAdapter;
import com.allevo.shellriders.pub_activity.ListViewActivity;
import com.allevo.shellriders.tools.MyAccountManagerUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import billing.PaidBilling;
import de.greenrobot.event.EventBus;
import stubserver.Db;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: points, their detail lists, recharge, redeem cards and withdrawal. */
public class PointsTest extends PersonalTestBase {

    /**
     * Runs after each test, including failed ones, so a test that turned payment on cannot make
     * the unpaid-recharge test see a completed payment.
     */
    @After
    public void unpaidAgain() {
        PaidBilling.set(false);
    }

    @Test
    public void myPointsShowsTheBalanceAndLeadsToItsScreens() {
        // A new user starting with 250 points; the balance text must show exactly that number once
        // the server has answered.
        loginNewUser(250);
        ActivityController<MyPointActivity> screen = Robolectric.buildActivity(MyPointActivity.class).setup();
        Activity a = screen.get();
        waitFor(() -> "250".equals(text(a, R.id.myPointInfoTxt)));
        a.findViewById(R.id.rightImg).performClick();
        // The right-hand image opens the shared list screen with type 1, the same value the detail
        // test below uses for the points history.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ListViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("type", 0));
        // Buttons and target screens are matched by index: recharge opens ChareInActivity, redeem
        // ExchangeActivity and withdraw IntegralliftActivity. getNextStartedActivity consumes each
        // intent, so every click is checked against its own start.
        int[] buttons = {R.id.chongzhiBtn, R.id.duihuanBtn, R.id.tixianBtn};
        Class<?>[] targets = {ChareInActivity.class, ExchangeActivity.class, IntegralliftActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(targets[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // left with back, the screen no longer hears logins
        settleRequests();
        // Outstanding requests are settled before teardown so the last check is about destroy
        // alone: after it, the activity must be off the EventBus.
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(a));
    }

    @Test
    public void pointsDetailPagesIncomeAndSpend() {
        loginNewUser(0);
        // Ten income records of 1 to 10 points are added first and one spend of 30 last, eleven
        // records in all.
        for (int i = 1; i <= 10; i++) {
            record("money", "name", "积分充值" + i, "types", "1", "income", String.valueOf(i), "spend", "0");
        }
        record("money", "name", "订单支付", "types", "2", "income", "0", "spend", "30");
        Activity a = Robolectric.buildActivity(ListViewActivity.class, extra("type", 1)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listView_info);
        // Only ten of the eleven rows arrive on the first page.
        waitFor(() -> count(list) == 10);
        assertEquals("积分明细", text(a, R.id.centerTitle));
        // Newest record first: the 30-point spend is row 0 with a minus sign, then the income of
        // 10 with a plus sign.
        assertEquals("订单支付", text(row(list, 0), R.id.txt_info));
        assertEquals("-30", text(row(list, 0), R.id.txt_jifen));
        assertEquals("+10", text(row(list, 1), R.id.txt_jifen));
        loadMore(list);
        // The next page brings the single remaining row, the oldest income of 1, at index 10.
        waitFor(() -> count(list) == 11);
        assertEquals("+1", text(row(list, 10), R.id.txt_jifen));

        // Type 2 reuses the same list screen for income, with its own title and a ShouruAdapter
        // behind the rows.
        Activity income = Robolectric.buildActivity(ListViewActivity.class, extra("type", 2)).setup().get();
        ListView incomeList = (ListView) income.findViewById(R.id.listView_info);
        waitFor(() -> count(incomeList) == 10);
        assertEquals("收入详情", text(income, R.id.centerTitle));
        assertTrue(rows(incomeList) instanceof ShouruAdapter);
    }

    @Test
    public void rechargeIsLeftUnpaidAndNothingIsCredited() {
        // The user's points field is the server-side balance, so later asserts read it directly.
        User u = loginNewUser(40);
        Activity a = Robolectric.buildActivity(ChareInActivity.class).setup().get();
        a.findViewById(R.id.btnChareInPay).performClick();
        // Asserted right after the click, without waitFor, so a missing amount must be caught
        // before any request.
        assertEquals("请选择充值金额", lastToast());
        ((RadioButton) a.findViewById(R.id.rbChareIn50)).setChecked(true);
        a.findViewById(R.id.btnChareInPay).performClick();
        // With PaidBilling left off, the payment does not complete and the screen reports that no
        // points were credited.
        waitFor(() -> "支付未完成，积分未到账".equals(text(a, R.id.txtChareInResult)));
        assertEquals(40, u.points);
        // A recharge order is still written, but the newest one keeps status "0" and the balance
        // stays at 40.
        assertEquals("0", Db.records("recharge").get(Db.records("recharge").size() - 1).get("status"));
    }

    @Test
    public void aPaidRechargeIsCreditedOnce() {
        User u = loginNewUser(40);
        // Payment completes in this test only; unpaidAgain switches it back afterwards.
        PaidBilling.set(true);
        Activity a = Robolectric.buildActivity(ChareInActivity.class).setup().get();
        ((RadioButton) a.findViewById(R.id.rbChareIn100)).setChecked(true);
        a.findViewById(R.id.btnChareInPay).performClick();
        waitFor(() -> "充值成功".equals(text(a, R.id.txtChareInResult)));
        // 40 + 100 = 140, credited once; the server balance, the screen text and the locally
        // stored point string must all agree.
        assertEquals(140, u.points);
        assertEquals("当前积分：140", text(a, R.id.txtChareInPoint));
        assertEquals("140", MyAccountManagerUtil.getPoint());
    }

    @Test
    public void redeemCardIsCheckedThenRedeemedOnlyOnce() {
        User u = loginNewUser(10);
        Activity a = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        a.findViewById(R.id.imgBtn).performClick();
        // An empty card number is refused before any request.
        assertEquals("卡号不能为空", lastToast());
        type(a, R.id.ed_carnumber, "CARD20269999");
        // A twelve-character number the server does not know is refused by toast.
        waitFor(() -> "兑换码不存在".equals(lastToast()));
        type(a, R.id.ed_carnumber, "CARD2026000");
        // An eleven-character number must leave the count at 0 immediately, without waiting for a
        // reply.
        assertEquals("积分数量：0", text(a, R.id.txt_jifennumber));
        type(a, R.id.ed_carnumber, "CARD20260002");
        // A known card shows its 300 points before it is redeemed.
        waitFor(() -> "积分数量：300".equals(text(a, R.id.txt_jifennumber)));
        a.findViewById(R.id.imgBtn).performClick();
        waitFor(a::isFinishing);
        assertEquals("兑换成功，获得300积分", lastToast());
        // Redeeming closes the screen and adds the card's points: 10 + 300 = 310.
        assertEquals(310, u.points);

        // A second screen with the same card: the lookup already reports it as used, and pressing
        // redeem keeps the screen open and the balance at 310.
        Activity again = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        type(again, R.id.ed_carnumber, "CARD20260002");
        waitFor(() -> "该兑换码已使用".equals(lastToast()));
        again.findViewById(R.id.imgBtn).performClick();
        waitFor(() -> !again.isFinishing() && "该兑换码已使用".equals(lastToast()));
        assertEquals(310, u.points);
    }

    @Test
    public void withdrawFillsTheFormFromACardAndTakesThePoints() {
        User u = loginNewUser(200);
        // A finished withdrawal record with status "2" supplies the saved card that the form is
        // filled from.
        record("withdraw", "money", "20", "account", "6222000011112222", "bank", "招商银行济南分行", "realname", "李四", "status", "2");
        // The screen shows the locally stored balance, so it is set to match the server's 200.
        MyAccountManagerUtil.setPoint("200");
        Activity a = Robolectric.buildActivity(IntegralliftActivity.class).setup().get();
        assertEquals("积分数量：200", text(a, R.id.txt_jifen));
        Spinner cards = (Spinner) a.findViewById(R.id.sp_card);
        // The spinner's adapter appears only after the card list has loaded; the holder, account
        // and bank fields are then filled from the saved card.
        waitFor(() -> cards.getAdapter() != null && "李四".equals(text(a, R.id.ed_car_person)));
        assertEquals("6222000011112222", text(a, R.id.ed_car_number));
        assertEquals("招商银行济南分行", text(a, R.id.ed_kaihuhang));

        a.findViewById(R.id.imgbtn).performClick();
        // Amount checks run in order before any request: empty, then more than the 200 available,
        // then a value far past the int range, which gets the same error as too many.
        assertEquals("提现积分不能为空", lastToast());
        type(a, R.id.ed_jifen, "201");
        a.findViewById(R.id.imgbtn).performClick();
        assertEquals("提现积分输入错误", lastToast());
        type(a, R.id.ed_jifen, "20000000000");
        a.findViewById(R.id.imgbtn).performClick();
        assertEquals("提现积分输入错误", lastToast());
        type(a, R.id.ed_jifen, "150");
        // Points convert to money one to one, so 150 points show as 150.
        assertEquals("积分=150元", text(a, R.id.txt_money_jf));
        a.findViewById(R.id.imgbtn).performClick();
        // A password is required once the amount passes.
        assertEquals("输入登录密码", lastToast());
        type(a, R.id.ed_password, "wrong1");
        a.findViewById(R.id.imgbtn).performClick();
        // A wrong password is refused by the server, and no points are taken.
        waitFor(() -> "登录密码错误".equals(lastToast()));
        assertEquals(200, u.points);

        type(a, R.id.ed_password, "123456");
        a.findViewById(R.id.imgbtn).performClick();
        // On success the form opens the list screen, and the server balance drops by the 150
        // withdrawn: 200 - 150 = 50.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(ListViewActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(50, u.points);

        // the withdrawal is now an application in the withdraw list
        Activity apps = Robolectric.buildActivity(ShenqingListActivity.class, extra("0", 5)).setup().get();
        ListView rows = (ListView) apps.findViewById(R.id.listView);
        // The new application comes first, with amount 150 and the in-progress state. The seeded
        // record follows, and its row carries that record's account number.
        waitFor(() -> count(rows) == 2);
        assertEquals("提现金额：150", text(row(rows, 0), R.id.txtPhone));
        assertEquals("提现中", text(row(rows, 0), R.id.txtState));
        assertTrue(text(row(rows, 1), R.id.txtLxr).contains("6222000011112222"));
    }
}
