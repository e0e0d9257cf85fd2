/*
 * Drives the butler menu and its form screens under Robolectric against the stub server, checking
 * toasts, started intents and the records the stub's Db keeps. Each test builds its activity
 * fresh, logs in through the inherited AccountSteps helpers where it needs an account, fills
 * fields with type and click, and polls with waitFor until the stub's answer shows up as a toast,
 * a filled spinner or a started activity. The helpers settle, waitFilled and clickItem advance the
 * paused main looper, because spinner selections, list clicks and stub replies only take effect
 * once it runs. Tests that submit compare Db record counts before and after, so a refused
 * submission is shown to store nothing.
 */
package com.allevo.shellriders.butler_riders;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.allevo.shellriders.AccountSteps;
import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.WzcxActivity;
import com.allevo.shellriders.persionalcenter.GpnsSqActivity;
import com.allevo.shellriders.persionalcenter.MyCarDetailInfoActivity;
import com.allevo.shellriders.persionalcenter.WdsjActivity;
import com.allevo.shellriders.persionalcenter.WymcActivity;
import com.allevo.shellriders.persionalcenter.regiest_login.LoginActivity;
import com.allevo.shellriders.tools.MyAccountManagerUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Db;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Butler area jobs (车友管家): need, rescue lists, annual inspection, driver, selling a car, violation entry. */
public class ButlerTest extends AccountSteps {
    /**
     * Aliases the seed account's number from AccountSteps: driverFormChecks types it as a
     * well-formed phone, and violationEntryFollowsTheCarLookup matches it against the stub's car
     * records.
     */
    private static final String PHONE = SEED_PHONE;

    /** The forms list years up to this year: set the device clock to today (Robolectric's starts in 1970). */
    @Before
    public void today() {
        // JUnit runs this before each test body, so every activity built in a test already sees
        // the host's wall-clock time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** Lets the views lay out (spinners report their selections then), as time passes on a device. */
    private static void settle() {
        // idleFor moves the paused main looper 50 ms of fake time forward and runs every message
        // due in that window, including delayed ones that a plain idle() would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitToast(String expected) throws Exception {
        // Matches only when the latest toast equals the expected text exactly; an earlier toast
        // with other text keeps the poll going, and how long it may go on is waitFor's own limit.
        waitFor(() -> expected.equals(lastToast()));
    }

    /** Waits until every spinner of the form shows an item (cities, brands and series come from the stub). */
    private static void waitFilled(Activity a) throws Exception {
        waitFor(() -> {
            // Each poll first lets the looper run so adapters filled by stub replies attach and
            // their spinners pick an item, then checks the whole view tree.
            settle();
            return allSelected(a.getWindow().getDecorView());
        });
    }

    private static boolean allSelected(View v) {
        // Depth-first walk that stops at the first Spinner with no selected item; a tree without
        // any Spinner counts as all selected, so on such a screen the wait ends at once.
        if (v instanceof Spinner) return ((Spinner) v).getSelectedItem() != null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (!allSelected(((ViewGroup) v).getChildAt(i))) return false;
            }
        }
        return true;
    }

    /** Asks the form for a code and types in the one the stub sent. */
    private static void getCode(Activity a, String phone) throws Exception {
        // The code has to be requested before it can be typed: smsCode(phone) reads what the stub
        // sent for that number, so the phone typed here and the one passed to smsCode must match.
        type(a, R.id.edPhoneNumber, phone);
        click(a, R.id.txtGetCheckCode);
        waitToast("验证码已发送");
        type(a, R.id.edCheckCode, smsCode(phone));
    }

    private static Intent next(Activity a) {
        // getNextStartedActivity takes the intent off the shadow's queue, so successive calls give
        // successive launches and null once none is left; the tests wait with
        // peekNextStartedActivity, which leaves the intent in place for this call.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void clickItem(AdapterView<?> v, int position) {
        // performItemClick needs the child view at that position, so the position must be a row
        // the adapter view has laid out; idle then runs what the click handler posted, such as a
        // toast or a launch.
        v.performItemClick(v.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void needIsSentAndRefusedWhenEmpty() throws Exception {
        login();
        Activity a = Robolectric.buildActivity(ButlerRidersActivity.class).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.gridCygjMenu);
        assertEquals(6, grid.getAdapter().getCount());
        click(a, R.id.button);
        assertEquals("请先输入需求后再点击提交", lastToast());
        // Baseline count so the new record can be found at index before, whatever other tests
        // already stored.
        int before = Db.records("need").size();
        // The surrounding spaces check trimming: the record stored at index before holds the text
        // without them, and the field is cleared after success.
        type(a, R.id.edXq, "  明天上午帮我做保养  ");
        click(a, R.id.button);
        waitToast("提交成功，我们会尽快与您联系");
        assertEquals("", text(a, R.id.edXq));
        assertEquals(before + 1, Db.records("need").size());
        assertEquals("明天上午帮我做保养", Db.records("need").get(before).get("need"));

        // Grid position 5 is the placeholder item that only shows a toast; position 0 launches
        // DljyActivity.
        clickItem(grid, 5);
        assertEquals("更多内容，敬请期待", lastToast());
        clickItem(grid, 0);
        assertEquals(DljyActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void fragmentMenuOpensItsScreens() throws Exception {
        login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FragmentActivity hosts the fragment in the content view;
        // executePendingTransactions applies the commit now, and settle lets the grid lay out,
        // without which getChildAt(2) would be null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ButlerRidersFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        settle();
        GridView grid = (GridView) host.findViewById(R.id.gridCygjMenu);
        assertEquals("我要卖车", ((TextView) grid.getChildAt(2).findViewById(R.id.txtCygjTitle)).getText().toString());
        Class<?>[] expected = {SellCarActivity.class, GpnsActivity.class, WysjActivity.class};
        for (int i = 0; i < expected.length; i++) {
            // i + 2 maps grid positions 2, 3 and 4 in order onto the three expected classes.
            clickItem(grid, i + 2);
            assertEquals(expected[i].getName(), next(host).getComponent().getClassName());
        }
    }

    @Test
    public void rescueListsShowTheirGroupAndDial() throws Exception {
        Activity dljy = Robolectric.buildActivity(DljyActivity.class).setup().get();
        int[] entries = {R.id.txtBxgs, R.id.txtPpsh, R.id.txtTywx};
        String[] titles = {"保险公司免费报案", "品牌售后支持", "特约维修"};
        String[] firstPhone = {"95518", "4008171888", "053186001234"};
        // Each rescue entry passes its one-based index as EXTRA_TYPE, "1" to "3", and the list
        // screen picks its title and numbers from it.
        for (int i = 0; i < 3; i++) {
            click(dljy, entries[i]);
            Intent intent = next(dljy);
            assertEquals(String.valueOf(i + 1), intent.getStringExtra(MfbaActivity.EXTRA_TYPE));
            Activity mfba = Robolectric.buildActivity(MfbaActivity.class, intent).setup().get();
            ListView list = (ListView) mfba.findViewById(R.id.listBxgs);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            assertEquals(titles[i], text(mfba, R.id.txtTitle));
            // populateItems makes the ListView create its rows, so getChildAt(0) exists for
            // reading and clicking.
            shadowOf(list).populateItems();
            assertEquals(firstPhone[i], ((TextView) list.getChildAt(0).findViewById(R.id.txtPhone)).getText().toString());
            clickItem(list, 0);
            Intent dial = next(mfba);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // The dial intent's data is "tel:" plus the listed number, for example "tel:95518" for
            // the first entry.
            assertEquals("tel:" + firstPhone[i], dial.getDataString());
        }
    }

    @Test
    public void annualInspectionIsAppliedAndShownInItsDetail() throws Exception {
        login();
        Activity a = Robolectric.buildActivity(GpnsActivity.class).setup().get();
        // The province and city lists come from the stub, so their default selections can only be
        // read once every spinner is filled.
        waitFilled(a);
        assertEquals("山东", ((Spinner) a.findViewById(R.id.spSheng)).getSelectedItem());
        assertEquals("济南", ((Spinner) a.findViewById(R.id.spShi)).getSelectedItem());
        type(a, R.id.edCphm, "鲁A12345");
        type(a, R.id.edLxr, "王先生");
        getCode(a, "13500135001");
        click(a, R.id.btnSubmit);
        // The submission goes to the stub and answers asynchronously; the wait ends when a launch
        // is queued, which next then removes.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent detail = next(a);
        assertEquals(GpnsSqActivity.class.getName(), detail.getComponent().getClassName());

        Activity d = Robolectric.buildActivity(GpnsSqActivity.class, detail).setup().get();
        // The detail screen loads from the stub, so the wait is on the plate text before the other
        // fields are compared.
        waitFor(() -> text(d, R.id.txt_cphm).contains("鲁A12345"));
        assertEquals("联系人: 王先生", text(d, R.id.txt_lxr));
        assertEquals("所在城市: 山东 济南", text(d, R.id.txt_szcs));
        assertEquals("审核中", text(d, R.id.btnSubmit));
    }

    @Test
    public void annualInspectionChecksAndRefusals() throws Exception {
        login();
        Activity a = Robolectric.buildActivity(GpnsActivity.class).setup().get();
        waitFilled(a);
        click(a, R.id.btnSubmit);
        // The local checks run in this order: contact, phone present, code present; each refusal
        // is synchronous, so lastToast is read directly.
        assertEquals("联系人不能为空", lastToast());
        type(a, R.id.edLxr, "王先生");
        click(a, R.id.btnSubmit);
        assertEquals("手机号码不能为空", lastToast());
        type(a, R.id.edPhoneNumber, "12345");
        click(a, R.id.txtGetCheckCode);
        assertEquals("请输入正确的手机号", lastToast());
        // Submit only checks that the phone is not empty, so the five-digit number passes through
        // to the empty-code check.
        click(a, R.id.btnSubmit);
        assertEquals("验证码不能为空", lastToast());

        // a wrong code and a missing plate are refused by the server, and nothing is recorded
        int before = Db.records("review").size();
        type(a, R.id.edPhoneNumber, "13500135002");
        // A code the stub never sent; the server refuses it and stores no review record.
        type(a, R.id.edCheckCode, "000000");
        click(a, R.id.btnSubmit);
        waitToast("验证码错误");
        // A real code this time, but the plate was never typed, so the server refuses for the
        // plate instead.
        getCode(a, "13500135002");
        click(a, R.id.btnSubmit);
        waitToast("车牌号码不能为空");
        assertEquals(before, Db.records("review").size());
        assertNull(next(a));
    }

    @Test
    public void driverIsAppliedAndShownInItsDetail() throws Exception {
        login();
        Activity a = Robolectric.buildActivity(WysjActivity.class).setup().get();
        waitFilled(a);
        ((Spinner) a.findViewById(R.id.spSjlx)).setSelection(1);
        type(a, R.id.edLianxiren, "李女士");
        type(a, R.id.edBzxx, "周末用车");
        getCode(a, "13700137000");
        click(a, R.id.btnSubmit);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent detail = next(a);
        assertEquals(WdsjActivity.class.getName(), detail.getComponent().getClassName());

        Activity d = Robolectric.buildActivity(WdsjActivity.class, detail).setup().get();
        waitFor(() -> text(d, R.id.txt_lxr).contains("李女士"));
        assertEquals("司机类型：短途", text(d, R.id.txt_sjlx));
        assertEquals("手机号码：13700137000", text(d, R.id.txt_sjhm));
    }

    @Test
    public void driverFormChecks() throws Exception {
        // No login and no waitFilled: every refusal here comes from the form's own checks, which
        // answer before anything that needs the account or the stub lists.
        Activity a = Robolectric.buildActivity(WysjActivity.class).setup().get();
        click(a, R.id.btnSubmit);
        assertEquals("请输入联系人", lastToast());
        type(a, R.id.edLianxiren, "一二三四五六七八九十一二三四五六七八九十");
        click(a, R.id.btnSubmit);
        assertEquals("请检查您的昵称，在1~20个字符之间", lastToast());
        type(a, R.id.edLianxiren, "李女士");
        // Ten digits, one short of a mobile number, so the format check refuses it.
        type(a, R.id.edPhoneNumber, "1380013800");
        click(a, R.id.btnSubmit);
        assertEquals("请填写正确的手机号码", lastToast());
        type(a, R.id.edPhoneNumber, PHONE);
        // A five-digit code fails the local code check.
        type(a, R.id.edCheckCode, "12345");
        click(a, R.id.btnSubmit);
        assertEquals("请检查您的短信验证码", lastToast());
    }

    @Test
    public void carIsOfferedForSaleAndShownInTheSaleDetail() throws Exception {
        login();
        Activity a = Robolectric.buildActivity(SellCarActivity.class).setup().get();
        waitFilled(a);
        type(a, R.id.edLianxiren, "张先生");
        // Checks run contact, phone, then mileage; each missing field is reported in that order.
        click(a, R.id.btnSubmit);
        assertEquals("电话号码不能为空", lastToast());
        getCode(a, "13600136000");
        click(a, R.id.btnSubmit);
        assertEquals("里程数不能为空", lastToast());
        type(a, R.id.edLicheng, "5.5");
        click(a, R.id.btnSubmit);
        waitToast("提交成功，我们会尽快与您联系");

        List<Map<String, Object>> sales = Db.records("sale");
        // The sale's id is taken from the newest sale record in Db and passed as EXTRA_ID to open
        // its detail.
        Intent detail = new Intent().putExtra(WymcActivity.EXTRA_ID, (String) sales.get(sales.size() - 1).get("id"));
        Activity d = Robolectric.buildActivity(WymcActivity.class, detail).setup().get();
        waitFor(() -> text(d, R.id.txt_xlr).contains("张先生"));
        assertEquals("行驶里程：5.5", text(d, R.id.txt_xslc));
        assertEquals("车辆所在地：山东 济南", text(d, R.id.txt_clszd));
    }

    @Test
    public void saleIsRefusedWithoutAnAccount() throws Exception {
        // Clearing the stored phone number stands for being logged out; the local checks still
        // pass, and the refusal arrives asynchronously from the server.
        MyAccountManagerUtil.setPhoneNumber(null);
        Activity a = Robolectric.buildActivity(SellCarActivity.class).setup().get();
        waitFilled(a);
        type(a, R.id.edLianxiren, "张先生");
        getCode(a, "13600136001");
        type(a, R.id.edLicheng, "3");
        click(a, R.id.btnSubmit);
        waitToast("请先登录");
    }

    /** Fills a form's text fields so that its own checks pass (the code is checked by the server only). */
    private static void fill(Activity a) {
        // The forms name their contact field differently, so whichever id this screen has is
        // filled.
        type(a, a.findViewById(R.id.edLxr) != null ? R.id.edLxr : R.id.edLianxiren, "王先生");
        type(a, R.id.edPhoneNumber, "13600136009");
        // A six-digit code passes the local format check; submit is refused before the server
        // would check it.
        type(a, R.id.edCheckCode, "123456");
        if (a.findViewById(R.id.edLicheng) != null) type(a, R.id.edLicheng, "3");
    }

    @Test
    public void aBrandWithNoSeriesLeavesEachFormsSeriesEmpty() throws Exception {
        // Row i pairs the brand and series spinner ids of forms[i].
        int[][] spinners = {{R.id.spCpp, R.id.spCx}, {R.id.spChexing, R.id.spChexi}, {R.id.spChexing, R.id.spChexi}};
        List<Class<? extends Activity>> forms = Arrays.asList(GpnsActivity.class, SellCarActivity.class, WysjActivity.class);
        for (int i = 0; i < forms.size(); i++) {
            Activity a = Robolectric.buildActivity(forms.get(i)).setup().get();
            waitFilled(a);
            noSeries(a, spinners[i][0], spinners[i][1]); // after the first brand's series, asked for twice
        }
    }

    @Test
    public void formsWhoseListsDidNotComeAskForACityAndCar() throws Exception {
        // offline builds the forms while the stub is unreachable, so their lists never fill; fill
        // then lets the local checks pass, leaving the city-and-car check as the refusal.
        List<Activity> forms = offline(() -> {
            List<Activity> opened = new ArrayList<>();
            for (Class<? extends Activity> c : Arrays.asList(GpnsActivity.class, SellCarActivity.class, WysjActivity.class)) {
                opened.add(Robolectric.buildActivity(c).setup().get());
            }
            return opened;
        });
        for (Activity a : forms) {
            fill(a);
            click(a, R.id.btnSubmit);
            assertEquals("请选择城市和车型", lastToast());
        }
    }

    @Test
    public void violationEntryFollowsTheCarLookup() throws Exception {
        // The controller keeps one activity across three accounts, so each click on grid item 1 is
        // decided by whichever account is current.
        ActivityController<ButlerRidersActivity> c = Robolectric.buildActivity(ButlerRidersActivity.class).setup();
        GridView grid = (GridView) c.get().findViewById(R.id.gridCygjMenu);
        // With no account, item 1 leads to LoginActivity.
        clickItem(grid, 1);
        waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), next(c.get()).getComponent().getClassName());

        // A new user with no car records, added straight to the stub's users map; logged in, item
        // 1 leads to WzcxActivity.
        User carless = new User();
        carless.phone = "13900139099";
        carless.password = "123456";
        carless.nickname = "新车主";
        Db.users.put(carless.phone, carless);
        login(carless.phone, "123456");
        clickItem(grid, 1);
        waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        assertEquals(WzcxActivity.class.getName(), next(c.get()).getComponent().getClassName());

        // the seed account has a car (personal centre data)
        String carId = null;
        // If several car records match the seed phone, the last one wins; carId stays null if none
        // does.
        for (Map<String, Object> m : Db.records("car")) if (PHONE.equals(m.get("username"))) carId = (String) m.get("id");
        login();
        clickItem(grid, 1);
        waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        Intent car = next(c.get());
        assertEquals(MyCarDetailInfoActivity.class.getName(), car.getComponent().getClassName());
        assertEquals(carId, car.getStringExtra(MyCarDetailInfoActivity.EXTRA_CAR_ID));
    }
}
