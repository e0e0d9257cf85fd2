/*
 * Robolectric tests that drive XListView with raw touch events and footer clicks, and record each
 * listener callback in calls so a test can check the exact order and count. listView() gives every
 * test a fresh list with a three-item adapter, a listener that writes into calls, and a fixed 480
 * by 800 size. Touches go straight to onTouchEvent, so the event-dispatch path is not used.
 */
package com.allevo.shellriders.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    private XListView listView() {
        XListView list = new XListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        // The list is measured and laid out before any event arrives, so it has a size when the
        // touches come in.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static void touch(XListView list, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // The down time and the event time are both now, x is fixed at 100 and the meta state is
        // 0; only the action and y change from call to call.
        list.onTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
    }

    @Test
    public void pullingDownAtTheTopAndReleasingRefreshes() {
        XListView list = listView();
        touch(list, MotionEvent.ACTION_DOWN, 10);
        // From the press at y 10, the two moves bring the finger 190 and then 390 px down;
        // releasing there is expected to ask for one refresh.
        touch(list, MotionEvent.ACTION_MOVE, 200);
        touch(list, MotionEvent.ACTION_MOVE, 400);
        touch(list, MotionEvent.ACTION_UP, 400);

        assertEquals(Arrays.asList("refresh"), calls);
    }

    @Test
    public void theFooterLoadsMoreOnlyWhenEnabled() {
        XListView list = listView();
        int last = list.getAdapter().getCount() - 1;
        // The last position of the list's adapter, past the three strings, is taken as the footer,
        // and its first child is the view that gets clicked.
        View footerHint = ((ViewGroup) list.getAdapter().getView(last, null, list)).getChildAt(0);
        footerHint.performClick();
        assertEquals(0, calls.size());

        list.setPullLoadEnable(true);
        footerHint.performClick();
        footerHint.performClick(); // still loading: asked once
        assertEquals(Arrays.asList("more"), calls);

        // After stopLoadMore, one more click must ask again, giving a second "more".
        list.stopLoadMore();
        footerHint.performClick();
        assertEquals(Arrays.asList("more", "more"), calls);
    }
}
