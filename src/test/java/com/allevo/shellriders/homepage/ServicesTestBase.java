package com.allevo.shellriders.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.allevo.shellriders.AccountSteps;
import com.allevo.shellriders.tools.MyAccountManagerUtil;

import com.amap.api.maps.MapsInitializer;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Db;
import stubserver.User;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the home-services tests: a fresh stub account per test, logged in through the login screen. */
public abstract class ServicesTestBase extends AccountSteps {
    private static final AtomicInteger SEQ = new AtomicInteger();
    protected User user;

    /** The device clock shows today (Robolectric's starts in 1970), as the forms offer dates up to now. */
    @Before
    public void setClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        MapsInitializer.setNetWorkEnable(false);//地图不联网(这里没有网络)
    }

    /** A new stub account with the points, logged in through LoginActivity; the user's position is set in Jinan. */
    protected User login(int points) {
        user = new User();
        user.phone = String.format("1360000%04d", SEQ.incrementAndGet());
        user.password = "123456";
        user.nickname = "服务测试";
        user.points = points;
        Db.users.put(user.phone, user);
        login(user.phone, user.password);
        MyAccountManagerUtil.setLongitude("117.000000");
        MyAccountManagerUtil.setLatitude("36.660000");
        return user;
    }

    /** The test user's records of a kind on the stub. */
    protected List<Map<String, Object>> records(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (Db.records(kind)) {
            for (Map<String, Object> m : Db.records(kind)) {
                if (user.phone.equals(m.get("username"))) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    /** Waits until the spinner has items (its reply arrived). */
    protected static void waitItems(Activity a, int spinnerId) {
        waitFor(() -> ((Spinner) a.findViewById(spinnerId)).getAdapter() != null && ((Spinner) a.findViewById(spinnerId)).getAdapter().getCount() > 0);
    }

    /** Clicks row i of a list as the user taps it. */
    protected static void tapRow(ListView list, int i) {
        int p = i + list.getHeaderViewsCount();
        list.performItemClick(row(list, i), p, list.getAdapter().getItemId(p));
    }

    /** Taps the list's "查看更多" footer (XListView's load more). */
    protected static void loadMore(ListView list) {
        int last = list.getAdapter().getCount() - 1;
        ((ViewGroup) list.getAdapter().getView(last, null, list)).getChildAt(0).performClick();
    }

    /** Starts the screen as the user sees it (shown, so its views are laid out). */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
