/*
 * Drives MainActivity under Robolectric against the stub server in the same JVM. Each test opens a
 * tab through selectTab and takes the visible fragment of the wanted type, taps its views, and
 * checks which activity was started, which toast showed, or what the stub's Db now holds. start()
 * keeps the activity's controller so that close() can tear the activity down after the test.
 * Logging in and reading SMS codes come from AccountSteps, and the logged-out start comes from
 * AppTest. Tests that change Db records put them back in a finally block, because the stub's data
 * lasts across tests.
 */
package com.allevo.shellriders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.allevo.shellriders.butler_riders.ButlerRidersFragment;
import com.allevo.shellriders.carinsurance.fragment.CarInsuranceFragment;
import com.allevo.shellriders.carloan.fragment.CarLoanFragment;
import com.allevo.shellriders.homepage.CarShopActivity;
import com.allevo.shellriders.homepage.CarVideoActivity;
import com.allevo.shellriders.homepage.CarWashTActivity;
import com.allevo.shellriders.homepage.CydActivity;
import com.allevo.shellriders.homepage.HomeFragment;
import com.allevo.shellriders.homepage.HomePageFragment;
import com.allevo.shellriders.homepage.MapActivity;
import com.allevo.shellriders.homepage.QcdkActivity;
import com.allevo.shellriders.homepage.SjyhActivity;
import com.allevo.shellriders.homepage.WzcxActivity;
import com.allevo.shellriders.homepage.YjfkActivity;
import com.allevo.shellriders.homepage.bean.responsebean.ShowHomeArticleBean;
import com.allevo.shellriders.homepage.bean.simplebean.EventBean;
import com.allevo.shellriders.homepage.bean.simplebean.LoginSuccessBean;
import com.allevo.shellriders.my_recommendation.MyRecommendationFragment;
import com.allevo.shellriders.persionalcenter.BxdbActivity;
import com.allevo.shellriders.persionalcenter.MyCarActivity;
import com.allevo.shellriders.persionalcenter.PersionalCenterFragment;
import com.allevo.shellriders.persionalcenter.PersonalActivity;
import com.allevo.shellriders.persionalcenter.WdxxActivity;
import com.allevo.shellriders.persionalcenter.regiest_login.LoginActivity;
import com.allevo.shellriders.pub_activity.ListViewActivity;
import com.allevo.shellriders.pub_activity.WebViewActivity;
import com.allevo.shellriders.pub_activity.WenzhangListActivity;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.UrlConfig;
import com.allevo.shellriders.userdcar.fragment.AuserdCarFragment;
import com.allevo.shellriders.zxing.activity.CaptureActivity;
import com.amap.api.location.AMapLocation;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.xutils.http.cookie.DbCookieStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: the start, its tabs, location, the home pages and the fragment forms (jobs 1 to 9). */
public class MainScreenTest extends AccountSteps {
    /**
     * Controller of the activity the current test started; start() replaces it. Tests that destroy
     * the activity themselves set it to null, so close() does not destroy it a second time.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        // Null when the test started no activity or already tore it down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * setup() takes the activity through create, start and resume, and visible() attaches its
     * window. Fragment.isVisible(), which tab() relies on, is false while a fragment's view has no
     * window token.
     */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        return controller.get();
    }

    /**
     * Selects the tab and waits until getCurrentTab reports it. It then returns the first fragment
     * of the given type that is visible, which skips the hidden fragments of other tabs. If none
     * is shown, for example because the tab holds a fragment of another type, it throws an
     * AssertionError.
     */
    private static <T extends Fragment> T tab(MainActivity a, int index, Class<T> type) {
        a.selectTab(index);
        waitFor(() -> a.getCurrentTab() == index);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Searches only the fragment's own view. HomeFragment and HomePageFragment use the same ids
     * (showListView, pagerBanner, llMessageInfo), so a search over the whole activity could return
     * the other tab's view.
     */
    private static View in(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) in(f, id)).getText().toString();
    }

    /**
     * Runs the main looper until the shadow reports a started activity, so a start posted by a
     * handler or by a network answer still counts. getNextStartedActivity takes the intent off the
     * queue, so each call uses up one start and the next call waits for a newer one. The
     * one-element array lets the lambda hand its result out.
     */
    private static Intent started(Activity a) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Compares class names, because the intent's component carries only the name.
     */
    private static void assertStarts(Activity a, Class<?> screen) {
        assertEquals(screen.getName(), started(a).getComponent().getClassName());
    }

    /**
     * Unlike AppTest.click(Activity, int), this does not idle the main looper afterwards; the
     * waitFor inside started() or later waits runs whatever the tap posted.
     */
    private static void click(Fragment f, int id) {
        in(f, id).performClick();
    }

    /**
     * Passes the grid's child at the same index as the clicked view and uses the position as the
     * id as well.
     */
    private static void clickItem(AdapterView<?> grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /**
     * Asserts that the latest popup is still showing, so a tap lands on the menu just opened and
     * not on one already dismissed.
     */
    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /**
     * The adapter is null until the city list answer arrives, so both null and an empty adapter
     * count as not filled yet.
     */
    private static void waitFilled(Fragment f, int spinner) {
        waitFor(() -> ((Spinner) in(f, spinner)).getAdapter() != null && ((Spinner) in(f, spinner)).getAdapter().getCount() > 0);
    }

    @Test
    public void startShowsHomeTabWithBannersAndArticlesFromTheStub() {
        MainActivity a = start();
        HomeFragment home = tab(a, MainActivity.TAB_HOME, HomeFragment.class);
        ViewGroup dots = (ViewGroup) in(home, R.id.pointLayout);
        ListView list = (ListView) in(home, R.id.showListView);
        // Waits until the banner indicator has three dots and the article list has rows; the two
        // come from separate requests.
        waitFor(() -> dots.getChildCount() == 3 && list.getAdapter().getCount() > 0);
        assertEquals(5, list.getAdapter().getCount());
        // Among the headlines with no group or with group "1", takes the one with the greatest
        // add_time, compared as strings. Row 0 must be that headline, so the list shows the newest
        // first.
        Map<String, Object> newestHeadline = Db.records("toutiao").stream()
                .filter(h -> h.get("group") == null || "1".equals(h.get("group")))
                .max((x, y) -> ((String) x.get("add_time")).compareTo((String) y.get("add_time"))).get();
        ShowHomeArticleBean newest = (ShowHomeArticleBean) list.getAdapter().getItem(0);
        assertEquals(newestHeadline.get("title"), newest.getTitle());
        // Logged out, the message bar stays hidden.
        assertEquals(View.GONE, in(home, R.id.llMessageInfo).getVisibility());

        // The page url must start with the article address plus the row's id and "&memberName=";
        // whatever follows, such as an empty logged-out name, is not checked.
        list.performItemClick(null, 0, 0);
        Intent page = started(a);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith(UrlConfig.WEN_ZHANG_WEB_URL + newest.getId() + "&memberName="));
        assertEquals(newest.getShare_url(), page.getStringExtra("share_url"));

        // Banner pages appear only after their images are loaded, so the test waits for a child
        // before tapping. The link must point to a stub page named banner followed by a single
        // digit.
        ViewPager banner = (ViewPager) in(home, R.id.pagerBanner);
        waitFor(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent link = started(a);
        assertEquals("资讯", link.getStringExtra("title"));
        assertTrue(link.getStringExtra("url").matches(".*/stub/pages/banner\\d\\.html"));
    }

    @Test
    public void eventsBroadcastAndTabBarSwitchTabs() {
        MainActivity a = start();
        // EventBean 1, 2 and 3 switch to the butler, recommendation and personal tabs; each tab()
        // call waits for its switch.
        EventBus.getDefault().post(new EventBean(1));
        tab(a, MainActivity.TAB_BUTLER, ButlerRidersFragment.class);
        EventBus.getDefault().post(new EventBean(2));
        tab(a, MainActivity.TAB_RECOMMEND, MyRecommendationFragment.class);
        EventBus.getDefault().post(new EventBean(3));
        tab(a, MainActivity.TAB_PERSONAL, PersionalCenterFragment.class);

        HomeFragment home = tab(a, MainActivity.TAB_HOME, HomeFragment.class);
        // The car-logo shortcut on the home tab moves to the used-car tab, after which the home
        // fragment is hidden.
        click(home, R.id.ll_home_carlogo);
        waitFor(() -> a.getCurrentTab() == MainActivity.TAB_USERD_CAR);
        tab(a, MainActivity.TAB_USERD_CAR, AuserdCarFragment.class);
        assertFalse(home.isVisible());

        // The tab bar switches at once: getCurrentTab is checked right after the tap, with no
        // wait.
        a.findViewById(R.id.main_tab_loan).performClick();
        assertEquals(MainActivity.TAB_LOAN, a.getCurrentTab());
        tab(a, MainActivity.TAB_LOAN, CarLoanFragment.class);
    }

    @Test
    public void aLocationFixFillsTheAccountStore() {
        MainActivity a = start();
        HomeFragment open = tab(a, MainActivity.TAB_HOME, HomeFragment.class);
        String before = MyAccountManagerUtil.getCity();
        // A fix with a non-zero error code leaves the stored city unchanged, even though it
        // carries a city.
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(12);
        failed.setCity("北京市");
        a.onLocationChanged(failed);
        assertEquals(before, MyAccountManagerUtil.getCity());

        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(0);
        fix.setCity("济南市");
        fix.setLongitude(117.12);
        fix.setLatitude(36.65);
        // A fix with error code 0 stores the city and coordinates as strings (117.12 becomes
        // "117.12") and updates the title of the home tab already open.
        a.onLocationChanged(fix);
        assertEquals("济南市", MyAccountManagerUtil.getCity());
        assertEquals("117.12", MyAccountManagerUtil.getLongitude());
        assertEquals("36.65", MyAccountManagerUtil.getLatitude());
        assertEquals("济南市", text(open, R.id.tv_base_title_location));

        // A freshly started activity shows the city read back from the account store; start() also
        // replaces the controller that close() will tear down.
        controller.pause().stop().destroy();
        HomeFragment home = tab(start(), MainActivity.TAB_HOME, HomeFragment.class);
        assertEquals("济南市", text(home, R.id.tv_base_title_location));
    }

    @Test
    public void homeShortcutsAndMenuLoggedOut() {
        MainActivity a = start();
        HomeFragment home = tab(a, MainActivity.TAB_HOME, HomeFragment.class);
        // Logged out, the violation-query and loan shortcuts lead to login, while car wash, shop,
        // video and news open directly; news gets group "1".
        click(home, R.id.ll_home_quary);
        assertStarts(a, LoginActivity.class);
        click(home, R.id.ll_home_loan);
        assertStarts(a, LoginActivity.class);
        click(home, R.id.ll_home_washcar);
        assertStarts(a, CarWashTActivity.class);
        click(home, R.id.rb_home_shop);
        assertStarts(a, CarShopActivity.class);
        click(home, R.id.rb_home_video);
        assertStarts(a, CarVideoActivity.class);
        click(home, R.id.rb_home_news);
        Intent news = started(a);
        assertEquals(WenzhangListActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("1", news.getStringExtra("GROUP"));

        click(home, R.id.base_title_more);
        TextView scan = (TextView) popup().findViewById(R.id.btn_yjfk);
        assertEquals("扫码支付", scan.getText().toString());
        // Logged out, the scan item only toasts the not-logged-in text. popup() then asserts the
        // menu is still showing, so its dial item can be tapped next.
        scan.performClick();
        assertEquals(a.getString(R.string.weidenglu), lastToast());
        popup().findViewById(R.id.btn_kfdh).performClick();
        Intent dial = started(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void homeAfterLoginShowsMessagesAndOpensLoggedInScreens() {
        // Logs in before the activity starts, so it opens in the logged-in state and asks for
        // messages.
        login();
        MainActivity a = start();
        HomeFragment home = tab(a, MainActivity.TAB_HOME, HomeFragment.class);
        waitFor(() -> in(home, R.id.llMessageInfo).getVisibility() == View.VISIBLE);
        String messages = text(home, R.id.txtXiaoxi);
        assertTrue(messages, messages.length() > 0);
        // After a pause and resume, and once its requests have settled, the message text must
        // equal the text shown before.
        controller.pause().resume();
        settleRequests();
        assertEquals(messages, text(home, R.id.txtXiaoxi));
        click(home, R.id.txtXiaoxi);
        assertStarts(a, WdxxActivity.class);

        // Follows the stub data: if the seed user owns a car in Db, the query shortcut must open
        // MyCarActivity, and otherwise WzcxActivity.
        boolean hasCar = Db.records("car").stream().anyMatch(c -> SEED_PHONE.equals(c.get("username")));
        click(home, R.id.ll_home_quary);
        assertStarts(a, hasCar ? MyCarActivity.class : WzcxActivity.class);
        click(home, R.id.ll_home_loan);
        assertStarts(a, QcdkActivity.class);
        click(home, R.id.base_title_icon);
        assertStarts(a, PersonalActivity.class);
        click(home, R.id.base_title_more);
        // Logged in, the same menu item that toasted while logged out now opens the scanner.
        popup().findViewById(R.id.btn_yjfk).performClick();
        assertStarts(a, CaptureActivity.class);
    }

    @Test
    public void homePageGridShowListAndMessagesAfterLogin() {
        MainActivity a = start();
        HomePageFragment page = tab(a, MainActivity.TAB_HOMEPAGE, HomePageFragment.class);
        ListView shows = (ListView) in(page, R.id.showListView);
        waitFor(() -> shows.getAdapter() != null && shows.getAdapter().getCount() > 0);
        // another row's view reused for the emptied first row opens no link
        rows(shows).getView(0, rows(shows).getView(1, null, shows), shows).findViewById(R.id.carInfoItemBorder).performClick();
        // getNextStartedActivity returns null here because no activity was started by the tap.
        assertNull(shadowOf(a).getNextStartedActivity());
        AdapterView<?> grid = (AdapterView<?>) in(page, R.id.grid8btn);
        assertEquals(8, grid.getAdapter().getCount());
        // Grid positions 0, 1, 2, 4 and 5 start screens; position 3 switches to the butler tab.
        clickItem(grid, 0);
        assertStarts(a, MapActivity.class);
        clickItem(grid, 1);
        assertStarts(a, LoginActivity.class);
        clickItem(grid, 2);
        assertStarts(a, LoginActivity.class);
        clickItem(grid, 4);
        assertEquals("爱车估价", started(a).getStringExtra("title"));
        clickItem(grid, 5);
        assertStarts(a, SjyhActivity.class);
        AdapterView<?> articles = (AdapterView<?>) in(page, R.id.grid3Btn);
        // The second item of the article grid opens the article list with group "2".
        clickItem(articles, 1);
        assertEquals("2", started(a).getStringExtra("GROUP"));
        clickItem(grid, 3);
        waitFor(() -> a.getCurrentTab() == MainActivity.TAB_BUTLER);

        page = tab(a, MainActivity.TAB_HOMEPAGE, HomePageFragment.class);
        click(page, R.id.leftBtnImg);
        waitFor(() -> a.getCurrentTab() == MainActivity.TAB_PERSONAL);

        // Logging in while the home page tab is open makes its message bar appear without a
        // restart.
        HomePageFragment shown = tab(a, MainActivity.TAB_HOMEPAGE, HomePageFragment.class);
        assertEquals(View.GONE, in(shown, R.id.llMessageInfo).getVisibility());
        login();
        waitFor(() -> in(shown, R.id.llMessageInfo).getVisibility() == View.VISIBLE);
        assertTrue(text(shown, R.id.txtXiaoxi).length() > 0);

        // Once destroyed, the fragment must no longer be registered with EventBus; controller is
        // nulled so close() skips a second destroy.
        controller.pause().stop().destroy();
        controller = null;
        assertFalse(EventBus.getDefault().isRegistered(shown));
    }

    @Test
    public void homePageAsksForFailedMessagesOnceMore() {
        login();
        // The account store still says logged in, but the message request is now sent without the
        // session cookie.
        DbCookieStore.INSTANCE.removeAll(); // the server no longer knows the session
        MainActivity a = start();
        HomePageFragment page = tab(a, MainActivity.TAB_HOMEPAGE, HomePageFragment.class);
        // After the login event and its requests have settled, the message bar must still be
        // hidden.
        EventBus.getDefault().post(new LoginSuccessBean(true));
        settleRequests();
        assertEquals(View.GONE, in(page, R.id.llMessageInfo).getVisibility());
    }

    @Test
    public void anEmptyBannerListShowsNoBannerOnEitherHomeTab() {
        // Copies the banner records before emptying Db's list in place. The finally block adds
        // them back, so later tests in this JVM see the banners even when an assertion here fails.
        List<Map<String, Object>> banners = new ArrayList<>(Db.records("banner"));
        Db.records("banner").clear();
        try {
            MainActivity a = start();
            HomeFragment home = tab(a, MainActivity.TAB_HOME, HomeFragment.class);
            settleRequests();
            assertEquals(0, ((ViewGroup) in(home, R.id.pagerBanner)).getChildCount());
            HomePageFragment page = tab(a, MainActivity.TAB_HOMEPAGE, HomePageFragment.class);
            settleRequests();
            assertEquals(0, ((ViewGroup) in(page, R.id.pagerBanner)).getChildCount());
        } finally {
            Db.records("banner").addAll(banners);
        }
    }

    /** Lets the requests in flight answer. */
    private static File picture(File file) throws Exception {
        // Writes a 40×30 PNG to the file, creating its folders first, and returns the same file so
        // the caller can build a Uri from it.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void insuranceLicencePhotosThroughTheHostThenSubmission() throws Exception {
        login();
        MainActivity a = start();
        CarInsuranceFragment form = tab(a, MainActivity.TAB_INSURANCE, CarInsuranceFragment.class);
        waitFilled(form, R.id.spinnerShi);
        // The form checks the photos before anything else, and the front photo tap checks the
        // plate number before opening the picker menu.
        click(form, R.id.btnSubmit);
        assertEquals("请先上传行驶证正反面照片", lastToast());
        click(form, R.id.iv_cxdb_front);
        assertEquals("请先输入车牌号", lastToast());

        ((EditText) in(form, R.id.edCarNumber)).setText("鲁A12345");
        click(form, R.id.iv_cxdb_front);
        popup().findViewById(R.id.txt_xiangce).performClick();
        Intent pick = started(a);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File album = picture(new File(a.getCacheDir(), "album.png"));
        // The album answer carries a file Uri; only the front flag turns true.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
        waitFor(() -> form.left);
        assertFalse(form.right);

        click(form, R.id.iv_cxdb_behand);
        // The camera item is used only with external storage mounted. The test writes a picture
        // under the name from EXTRA_OUTPUT, as a camera app would, and returns null data.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        popup().findViewById(R.id.txt_zhaoxiang).performClick();
        Intent camera = started(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> form.right);

        ((EditText) in(form, R.id.edRealName)).setText("张三");
        ((EditText) in(form, R.id.edPhoneNumber)).setText(SEED_PHONE);
        // With the photos, name and phone set, the empty code is the next check.
        click(form, R.id.btnSubmit);
        assertEquals("验证码不能为空", lastToast());
        click(form, R.id.btnGetCode);
        ((EditText) in(form, R.id.edCode)).setText(smsCode(SEED_PHONE));
        click(form, R.id.btnSubmit);
        Intent detail = started(a);
        assertEquals(BxdbActivity.class.getName(), detail.getComponent().getClassName());
        // Extra "1" of the detail intent holds the id of the insurance record the stub stored,
        // which the test looks up in Db.
        Map<String, Object> sent = Db.records("insurance").stream().filter(m -> detail.getStringExtra("1").equals(m.get("id"))).findFirst().get();
        assertEquals("100", sent.get("dsfzrx")); // the boxes checked at start, with their amounts
        assertEquals("1", sent.get("sjzwzrx"));
        assertEquals("1", sent.get("blddpsx"));
    }

    @Test
    public void formsWhoseCityListDidNotComeAskForACity() {
        // With the proxy at a closed port, every request made while the activity starts and the
        // tab opens fails, so the city list never fills.
        MainActivity a = offline(this::start);
        CarInsuranceFragment form = offline(() -> tab(a, MainActivity.TAB_INSURANCE, CarInsuranceFragment.class));
        // The photo flags are set directly to pass the photo check.
        form.left = form.right = true; // both licence photos uploaded, as in the test above
        ((EditText) in(form, R.id.edRealName)).setText("张三");
        ((EditText) in(form, R.id.edCode)).setText("123456");
        ((EditText) in(form, R.id.edCarNumber)).setText("鲁A12345");
        click(form, R.id.btnSubmit);
        assertEquals("请选择城市", lastToast());

        CarLoanFragment loan = offline(() -> tab(a, MainActivity.TAB_LOAN, CarLoanFragment.class));
        ((EditText) in(loan, R.id.edLianxiren)).setText("李四");
        ((EditText) in(loan, R.id.edShoujihao)).setText("13900139000");
        ((EditText) in(loan, R.id.edYanzhengma)).setText("123456");
        // This tap is made online again, after offline() has restored the proxy. Requests it sends
        // are settled before the toast is read.
        click(loan, R.id.btnSubmit);
        settleRequests();
        assertEquals("请选择城市", lastToast());
    }

    @Test
    public void carLoanApplicationWithCode() {
        login();
        MainActivity a = start();
        CarLoanFragment form = tab(a, MainActivity.TAB_LOAN, CarLoanFragment.class);
        waitFilled(form, R.id.spShi);
        ((EditText) in(form, R.id.edLianxiren)).setText("李四");
        ((EditText) in(form, R.id.edShoujihao)).setText("13900139000");
        click(form, R.id.txtHuoquyanzhengma);
        String code = smsCode("13900139000");
        ((EditText) in(form, R.id.edYanzhengma)).setText("000000".equals(code) ? "111111" : "000000");
        click(form, R.id.btnSubmit);
        // A wrong code gives a toast mentioning the code and starts nothing.
        waitFor(() -> lastToast() != null && lastToast().contains("验证码"));
        assertNull(shadowOf(a).getNextStartedActivity());

        ((EditText) in(form, R.id.edYanzhengma)).setText(code);
        click(form, R.id.btnSubmit);
        assertStarts(a, CydActivity.class);
    }

    @Test
    public void recommendationLoggedOutThenIn() {
        MainActivity a = start();
        MyRecommendationFragment rec = tab(a, MainActivity.TAB_RECOMMEND, MyRecommendationFragment.class);
        // Logged out, the recommendation tab shows the login prompt in place of its content.
        assertEquals(View.VISIBLE, in(rec, R.id.nologin).getVisibility());
        assertEquals(View.GONE, in(rec, R.id.scrollView).getVisibility());
        click(rec, R.id.btnLogin);
        assertStarts(a, LoginActivity.class);

        login();
        // login() runs through its own LoginActivity, so the tab sees the new state only after a
        // pause and resume.
        controller.pause().resume();
        assertEquals(View.VISIBLE, in(rec, R.id.scrollView).getVisibility());
        waitFor(() -> text(rec, R.id.txtUrl).length() > 0);
        assertTrue(text(rec, R.id.txtPeopleCount).matches("推荐注册总人数为\\d+人"));
        click(rec, R.id.txtThisMonth);
        Intent month = started(a);
        assertEquals(ListViewActivity.class.getName(), month.getComponent().getClassName());
        // The this-month entry opens the list screen with type 4.
        assertEquals(4, month.getIntExtra("type", 0));
        click(rec, R.id.rightImgPic);
        popup().findViewById(R.id.btn_yjfk).performClick();
        assertStarts(a, YjfkActivity.class);
    }

    @Test
    public void closedTabsNoLongerHearLogins() {
        MainActivity a = start();
        Fragment rec = tab(a, MainActivity.TAB_RECOMMEND, MyRecommendationFragment.class);
        Fragment centre = tab(a, MainActivity.TAB_PERSONAL, PersionalCenterFragment.class);
        // Lets the opening requests land before teardown, so no answer arrives after the fragments
        // are gone.
        settleRequests();
        close();
        controller = null;
        assertFalse(EventBus.getDefault().isRegistered(rec));
        assertFalse(EventBus.getDefault().isRegistered(centre));
    }
}
