/*
 * Exercises the used-car home fragment and the service outlets screen with Robolectric against the
 * stub. The first test hosts AuserdCarFragment in a bare FragmentActivity and waits for the
 * recommendation grid to fill for the account's city. It then switches city, clicks a grid cell
 * and each shortcut, and reads every Intent started in response from the activity's shadow. The
 * second test builds CarWashActivity, checks the outlet rows and opens each filter popup in turn,
 * checking that a pick closes the popup and relabels its tab. Before each test, reset clears the
 * static MyApplication.cityPosition.
 */
package com.allevo.shellriders.userdcar;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.allevo.shellriders.AppTest;
import com.allevo.shellriders.MyApplication;
import com.allevo.shellriders.R;
import com.allevo.shellriders.butler_riders.SellCarActivity;
import com.allevo.shellriders.homepage.MapActivity;
import com.allevo.shellriders.homepage.bean.responsebean.CarWashBaoYangRsBean;
import com.allevo.shellriders.homepage.bean.responsebean.CarWashBusinessListRsBean;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.tools.Utils;
import com.allevo.shellriders.userdcar.fragment.AuserdCarFragment;
import com.allevo.shellriders.userdcar.list_bean.CarAttrsBean;
import com.allevo.shellriders.view.MyGridView;
import com.allevo.shellriders.view.ObservableScrollView;
import com.allevo.shellriders.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The used-car home (by city, car page, shortcuts, title fade) and the service outlets screen, against the stub. */
public class UsedCarHomeTest extends AppTest {

    @Before
    public void reset() {
        // cityPosition is static and outlives each activity, so clearing it keeps a city picked in
        // one test from steering the first request of the next.
        MyApplication.cityPosition = -1;
    }

    static MyGridView grid(View root) {
        return (MyGridView) root.findViewById(R.id.mgv_car_recommend);
    }

    /**
     * Reads the bean behind grid position i straight from the adapter, so the checks do not depend
     * on how the cell is drawn.
     */
    static CarAttrsBean cell(View root, int i) {
        return (CarAttrsBean) grid(root).getAdapter().getItem(i);
    }

    /**
     * Clicks the view with the given id and returns the Intent the host started in response; the
     * shadow hands out each started Intent once, so each click must be read before the next one.
     */
    static Intent clicked(FragmentActivity host, View root, int id) {
        root.findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheAccountCitysNewestCarsAndItsShortcutsOpenTheList() {
        // The account city decides which city the home asks for first; the spinner check below
        // confirms it was used.
        MyAccountManagerUtil.setCity("上海市");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AuserdCarFragment f = new AuserdCarFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        // commit() only schedules the transaction, so running the pending transactions here is
        // what makes f.getView() non-null.
        host.getSupportFragmentManager().executePendingTransactions();
        View root = f.getView();
        // The first page for 上海市 holds four cars.
        waitFor(() -> grid(root).getAdapter().getCount() == 4);
        settleRequests(); // the home asks again from its city spinner; a late answer would hide the next
        assertEquals("上海市", ((Spinner) root.findViewById(R.id.sp_city)).getSelectedItem());
        assertEquals("比亚迪", cell(root, 0).getCar_brand());
        View first = grid(root).getAdapter().getView(0, null, grid(root));
        // The price text is built as 新车价 plus the value plus 万, so 22.0 shows as 新车价22.0万.
        assertEquals("新车价22.0万", ((TextView) first.findViewById(R.id.tv_recommend_new_price)).getText().toString());

        ((Spinner) root.findViewById(R.id.sp_city)).setSelection(0);
        // Spinner position 0 answers with six cars led by 宝马; checking the brand as well as the
        // count keeps an older answer of the same size from passing.
        waitFor(() -> grid(root).getAdapter().getCount() == 6 && cell(root, 0).getCar_brand().equals("宝马"));
        // The chosen spinner index is saved application-wide.
        assertEquals(0, MyApplication.cityPosition);

        // Tapping the first cell opens the detail page with that car's web URL as the url extra.
        grid(root).performItemClick(null, 0, 0);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(UserdCarDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(cell(root, 0).getWebUrl(), page.getStringExtra("url"));

        // The 5-10万 shortcut sends both bounds as strings: top_price 10 and dow_price 5.
        Intent price = clicked(host, root, R.id.tv_five_to_ten);
        assertEquals(CarSecondListActivity.class.getName(), price.getComponent().getClassName());
        assertEquals("10", price.getStringExtra("top_price"));
        assertEquals("5", price.getStringExtra("dow_price"));
        assertEquals("丰田", clicked(host, root, R.id.ll_choose_toyota).getStringExtra("car_brand"));
        assertEquals("1", clicked(host, root, R.id.tv_new_car).getStringExtra("car_abel"));
        // The all-list shortcut adds no brand, so the list starts unfiltered.
        assertFalse(clicked(host, root, R.id.tv_all_list).hasExtra("car_brand"));
        assertEquals(SearchActivity.class.getName(), clicked(host, root, R.id.ll_search_in_second_hand).getComponent().getClassName());
        assertEquals(SellCarActivity.class.getName(), clicked(host, root, R.id.btn_sell_car_second_hand).getComponent().getClassName());

        ObservableScrollView scroll = (ObservableScrollView) root.findViewById(R.id.scrollview);
        // The assert expects the title bar's alpha to grow with the scroll over 155dp: halfway
        // gives about 255 / 2 = 127, and the tolerance of 2 covers rounding from dp to pixels.
        int half = Utils.Dp2Px(host, 155) / 2;
        scroll.scrollTo(0, half);
        int color = ((ColorDrawable) root.findViewById(R.id.rl_second_home_title).getBackground()).getColor();
        assertEquals(127, Color.alpha(color), 2);
    }

    /**
     * Clicks a tab, takes the latest PopupWindow the application shadow has recorded, and fails at
     * once unless it is showing.
     */
    static PopupWindow popup(int tab, CarWashActivity a) {
        a.findViewById(tab).performClick();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p;
    }

    @Test
    public void outletsListNearestFirstAndThePopupsRelabelTheirTabs() {
        CarWashActivity a = Robolectric.buildActivity(CarWashActivity.class).setup().get();
        assertEquals("服务网点", ((TextView) a.findViewById(R.id.centerTitle)).getText().toString());
        XListView lv = (XListView) a.findViewById(R.id.lv_carwash_binsuness);
        // The adapter may still be null, and XListView wraps it in a HeaderViewListAdapter, so the
        // wait checks both before it reads the inner row count.
        waitFor(() -> lv.getAdapter() != null && ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == 4);
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        assertEquals("东城洁净汽车美容", ((CarWashBusinessListRsBean) rows.getItem(0)).getBusiness_name());
        // Outlets come nearest first: row 0 is 2.0km away.
        assertEquals("2.0km", ((CarWashBusinessListRsBean) rows.getItem(0)).getDistance());
        assertEquals("海淀速保养护中心", ((CarWashBusinessListRsBean) rows.getItem(3)).getBusiness_name());

        PopupWindow area = popup(R.id.rb_quyu, a);
        ListView areas = (ListView) area.getContentView().findViewById(R.id.lv1);
        assertEquals(4, areas.getAdapter().getCount());
        // Area position 1 is 西城区; the pick closes the popup and becomes the tab's label.
        areas.performItemClick(null, 1, 1);
        assertFalse(area.isShowing());
        assertEquals("西城区", ((TextView) a.findViewById(R.id.rb_quyu)).getText().toString());

        PopupWindow sort = popup(R.id.rb_juli, a);
        ListView sorts = (ListView) sort.getContentView().findViewById(R.id.lv3);
        assertEquals(4, sorts.getAdapter().getCount());
        // Sort position 2 is 单量最多, which becomes the label of the sort tab.
        sorts.performItemClick(null, 2, 2);
        assertEquals("单量最多", ((TextView) a.findViewById(R.id.rb_juli)).getText().toString());

        PopupWindow product = popup(R.id.rb_baoyang, a);
        ListView products = (ListView) product.getContentView().findViewById(R.id.lv1);
        ListView children = (ListView) product.getContentView().findViewById(R.id.lv2);
        assertEquals(3, products.getAdapter().getCount());
        // Choosing product category 1 fills the second list with its three sub-items; sub-item 2,
        // 空调清洗, then closes the popup and relabels the tab.
        products.performItemClick(null, 1, 1);
        assertEquals(3, children.getAdapter().getCount());
        children.performItemClick(null, 2, 2);
        assertFalse(product.isShowing());
        assertEquals("空调清洗", ((TextView) a.findViewById(R.id.rb_baoyang)).getText().toString());
        // Picking an area afterwards leaves the product popup's lists as they were.
        popup(R.id.rb_quyu, a);
        // The list views fetched earlier are clicked and read again, so these checks rely on each
        // tab reopening the same popup content.
        areas.performItemClick(null, 0, 0);
        popup(R.id.rb_baoyang, a);
        assertEquals(3, products.getAdapter().getCount());
        assertEquals("空调清洗", ((CarWashBaoYangRsBean) children.getAdapter().getItem(2)).getName());

        // The right title image opens the map screen.
        a.findViewById(R.id.rightImgPic).performClick();
        assertEquals(MapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
