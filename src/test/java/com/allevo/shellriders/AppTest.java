package com.allevo.shellriders;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.allevo.shellriders.tools.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the stub server runs in this JVM and the app reaches it through the HTTP proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static int port;

    @BeforeClass
    public static void startStub() throws Exception {
        if (port == 0) {
            port = StubServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        ShadowLog.stream = System.out;
    }

    /** Runs what a test left posted, such as ButterKnife's re-enabling of clicks, which is shared by all tests. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each test starts and ends logged out, with no session cookie: x.app() (behind the account store) and xUtils'
     * cookie store outlive Robolectric's per-test application.
     */
    @Before
    @After
    public void loggedOut() {
        x.app().getSharedPreferences("account", 0).edit().clear().commit();
        DbCookieStore.INSTANCE.removeAll();
    }

    /** Runs the main looper until the condition holds, as xUtils answers on it; fails after 15 s. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in 15 s");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The pool that runs xUtils' requests. */
    private static ThreadPoolExecutor httpExecutor() {
        try {
            Field f = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
            f.setAccessible(true);
            return ((PriorityExecutor) f.get(null)).getThreadPoolExecutor();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until no xUtils request is in flight and every answer has landed. */
    protected static void settleRequests() {
        ThreadPoolExecutor http = httpExecutor();
        waitFor(() -> {
            if (http.getActiveCount() > 0 || !http.getQueue().isEmpty()) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return http.getActiveCount() == 0 && http.getQueue().isEmpty();
        });
    }

    /** Runs the step and waits until the requests it sent are answered, their answers still queued on the main thread. */
    protected static void answeredNotLanded(Runnable step) throws InterruptedException {
        ThreadPoolExecutor http = httpExecutor();
        long before = http.getTaskCount();
        step.run();
        long end = System.currentTimeMillis() + 15000;
        while (http.getTaskCount() == before || http.getCompletedTaskCount() < http.getTaskCount()) {
            assertTrue("no answer in 15 s", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Runs the step with the network down (the proxy at a closed port), waits until its requests have failed and gives its result. */
    protected static <T> T offline(Callable<T> step) {
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            T result = step.call();
            settleRequests();
            return result;
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Taps a view and lets the main looper run what the tap posted (ButterKnife takes one tap per frame). */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of a list, without the header and footer that an XListView wraps them in. */
    protected static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    protected static int count(ListView list) {
        return rows(list) == null ? 0 : rows(list).getCount();
    }

    /** The view of row i of a list. */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /**
     * Picks the brand whose series list the server answers empty (红旗) once the opening requests have settled, and
     * waits for that answer, which must be handled without error.
     */
    protected static void noSeries(Activity a, int brandSpinner, int seriesSpinner) {
        Spinner series = (Spinner) a.findViewById(seriesSpinner);
        settleRequests();
        Utils.setSpinnerItemSelectedByValue((Spinner) a.findViewById(brandSpinner), "红旗");
        waitFor(() -> series.getAdapter().getCount() == 0);
        assertTrue(ShadowLog.getLogsForTag("HttpUtil").isEmpty());
    }

    /** Pulls the list down past its refresh height and lets go, as a user refreshes it. */
    protected static void pullToRefresh(ListView list) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    /** Taps the XListView footer (查看更多), as a user loads the next page. */
    protected static void loadMore(ListView list) {
        ListAdapter a = list.getAdapter();
        ((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0).performClick();
    }
}
