/*
 * Tests CarSecondListActivity, the used-car list, together with the screens it starts for a
 * result: the filter screen, the brand picker and search, plus the detail page that a row opens.
 * Helpers build a list from an Intent, wait for its first page and settle the second city request.
 * They then read the cars straight from the adapter that XListView wraps. Results from child
 * screens are either produced by building that screen and clicking through it, or fed back with
 * receiveResult. Each change is checked by waiting until every row fits the chosen filter. reset
 * clears the statics MyApplication.cityPosition and CarSecondListActivity.START_TYPE before each
 * test.
 */
package com.allevo.shellriders.userdcar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.allevo.shellriders.AppTest;
import com.allevo.shellriders.MyApplication;
import com.allevo.shellriders.R;
import com.allevo.shellriders.tools.UrlConfig;
import com.allevo.shellriders.userdcar.activity.CarBrandSelectorActivity;
import com.allevo.shellriders.userdcar.activity.CarUserdScreenActivity;
import com.allevo.shellriders.userdcar.adapter.CitySelectorAdapter;
import com.allevo.shellriders.userdcar.list_bean.CarAttrsBean;
import com.allevo.shellriders.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The used-car list with its sort, price, city, brand, filter-screen and search choices, against the stub. */
public class UsedCarListTest extends AppTest {

    @Before
    public void reset() {
        // Both statics outlive an activity: a remembered city would change which rows the first
        // page holds, and START_TYPE goes back to the empty string that the search test later
        // expects.
        MyApplication.cityPosition = -1;
        CarSecondListActivity.START_TYPE = "";
    }

    /**
     * Starts the list with the given extras and returns only after the first rows are in and the
     * repeated request has settled, so a late answer cannot replace the rows a test is about to
     * check.
     */
    static CarSecondListActivity list(Intent intent) {
        CarSecondListActivity a = Robolectric.buildActivity(CarSecondListActivity.class, intent).setup().get();
        waitFor(() -> rows(a).size() > 0);
        // Robolectric's spinner calls the city listener from setSelection as well as after layout, so the list asks twice
        settleRequests();
        return a;
    }

    static XListView listView(Activity a) {
        return (XListView) a.findViewById(R.id.lv_carwash_binsuness);
    }

    /** The cars the list shows (the adapter inside the header/footer wrapper). */
    static List<CarAttrsBean> rows(Activity a) {
        // getAdapter() is null until the list has its adapter; the h != null guard then yields an
        // empty list, so a wait on the rows simply keeps going.
        HeaderViewListAdapter h = (HeaderViewListAdapter) listView(a).getAdapter();
        List<CarAttrsBean> out = new ArrayList<>();
        // Index 0 here is the first car, while on the ListView itself that car sits at position 1
        // because the header comes first, which is why clicks and getView below use position 1.
        for (int i = 0; h != null && i < h.getWrappedAdapter().getCount(); i++) {
            out.add((CarAttrsBean) h.getWrappedAdapter().getItem(i));
        }
        return out;
    }

    /** Waits until every row satisfies the check (and the list is not empty). */
    interface Check {
        boolean ok(CarAttrsBean c);
    }

    /**
     * Each poll takes a fresh snapshot of the rows, so rows left from an earlier answer keep
     * failing the check until they are replaced.
     */
    static void waitRows(Activity a, Check check) {
        waitFor(() -> {
            List<CarAttrsBean> rows = rows(a);
            for (CarAttrsBean c : rows) {
                if (!check.ok(c)) return false;
            }
            return !rows.isEmpty();
        });
    }

    /**
     * Sales prices are strings in 万, e.g. "2.5" parses to 2.5; a price that is not a number throws
     * NumberFormatException and fails the test.
     */
    static double price(CarAttrsBean c) {
        return Double.parseDouble(c.getSales_price());
    }

    @Test
    public void homeBrandShortcutFiltersTheListAndLoadMoreAppendsTheNextPage() {
        // car_brand is the extra that the home's brand shortcuts send.
        CarSecondListActivity a = list(new Intent().putExtra("car_brand", "大众"));
        waitRows(a, c -> c.getCar_brand().equals("大众"));
        assertEquals(2, rows(a).size());
        // The brand also becomes the label of the brand tab.
        assertEquals("大众", text(a, R.id.rb_pin_pai));

        CarSecondListActivity all = list(new Intent());
        // Unfiltered, the first page holds 10 cars.
        waitFor(() -> rows(all).size() == 10);
        HeaderViewListAdapter h = (HeaderViewListAdapter) listView(all).getAdapter();
        // The footer is the wrapper's last item, and its first child is the load-more control;
        // clicking it appends the next page of 6, for 16 in all.
        ViewGroup footer = (ViewGroup) h.getView(h.getCount() - 1, null, listView(all));
        footer.getChildAt(0).performClick();
        waitFor(() -> rows(all).size() == 16);
        // The row's info line joins registration time, mileage in 万公里 and transmission with " | ",
        // and the price gets a 万 suffix.
        View row = h.getView(1, null, listView(all));
        CarAttrsBean first = rows(all).get(0);
        assertEquals(first.getCar_report_card_time() + "上牌 | " + first.getCar_kilometer() + "万公里 | " + first.getCar_transmission(),
                ((TextView) row.findViewById(R.id.tv_second_car_info)).getText().toString());
        assertEquals(first.getSales_price() + "万", ((TextView) row.findViewById(R.id.tv_second_car_price)).getText().toString());
    }

    @Test
    public void sortPanelAndPricePresetsReorderAndFilter() {
        CarSecondListActivity a = list(new Intent());
        // rb_paixu opens the sort panel, and ll_paixu_03 picks the lowest price first and hides
        // the whole popup area.
        click(a, R.id.rb_paixu);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_paixu).getVisibility());
        click(a, R.id.ll_paixu_03);
        assertEquals(View.GONE, a.findViewById(R.id.id_total_pop).getVisibility());
        assertEquals("价格最低", text(a, R.id.rb_paixu));
        // Waiting for the cheapest car, 2.5, at the top tells the re-sorted page apart from the
        // first one; the loop then checks that the prices never go down.
        waitFor(() -> rows(a).size() == 10 && price(rows(a).get(0)) == 2.5);
        for (int i = 1; i < 10; i++) {
            assertTrue(price(rows(a).get(i - 1)) <= price(rows(a).get(i)));
        }
        // ll_paixu_04 reverses the order, so the dearest car, 28.0, comes first.
        click(a, R.id.ll_paixu_04);
        waitFor(() -> price(rows(a).get(0)) == 28.0);

        click(a, R.id.rb_jia_ge);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_jiage).getVisibility());
        // The 5-7 preset keeps cars priced 5 to 7 inclusive; three match.
        click(a, R.id.rb_five_to_seven);
        assertEquals("5万-7万", text(a, R.id.rb_jia_ge));
        waitRows(a, c -> price(c) >= 5 && price(c) <= 7);
        assertEquals(3, rows(a).size());
        // Above 20 has no upper bound; again three match.
        click(a, R.id.rb_above_tweenty);
        waitRows(a, c -> price(c) >= 20);
        assertEquals(3, rows(a).size());

        // After a preset the custom range starts again at 0万-不限: its upper bound steps to 1万 and back.
        click(a, R.id.rb_jia_ge);
        click(a, R.id.btn_top_price_add);
        assertEquals("1万", text(a, R.id.tv_top_price));
        click(a, R.id.btn_top_price_reduce);
        assertEquals("不限", text(a, R.id.tv_top_price));
    }

    @Test
    public void priceStepperSendsTheShownRangeAndLabelsItLowToHigh() {
        CarSecondListActivity a = list(new Intent());
        click(a, R.id.rb_jia_ge);
        // Six steps of 1万 from 0 take the lower bound to 6万, while the upper stays 不限.
        for (int i = 0; i < 6; i++) {
            click(a, R.id.btn_dow_price_add);
        }
        assertEquals("6万", text(a, R.id.tv_dow_price));
        assertEquals("不限", text(a, R.id.tv_top_price));
        // From 不限, one step up lands one above the lower bound at 7万; two more reach 9万, and one
        // step down gives 8万.
        click(a, R.id.btn_top_price_add);
        assertEquals("7万", text(a, R.id.tv_top_price));
        click(a, R.id.btn_top_price_add);
        click(a, R.id.btn_top_price_add);
        click(a, R.id.btn_top_price_reduce);
        assertEquals("8万", text(a, R.id.tv_top_price));
        // Commit sends 6 and 8, and the tab label reads low to high as 6万-8万.
        click(a, R.id.btn_commit);
        assertEquals("6万-8万", text(a, R.id.rb_jia_ge));
        waitRows(a, c -> price(c) >= 6 && price(c) <= 8);
        assertEquals(3, rows(a).size());

        // The upper bound cannot go below one step above the lower: it turns to "不限".
        click(a, R.id.rb_jia_ge);
        // The upper bound goes 8万 → 7万 → 不限, since 6万 would equal the lower bound.
        click(a, R.id.btn_top_price_reduce);
        click(a, R.id.btn_top_price_reduce);
        assertEquals("不限", text(a, R.id.tv_top_price));
        click(a, R.id.btn_commit);
        // With only the 6万 floor sent, the page is full again with 10 rows, and it still starts at
        // 6 or above.
        waitFor(() -> rows(a).size() == 10);
        assertTrue(price(rows(a).get(0)) >= 6);
    }

    @Test
    public void aNewCityPriceOrFilterAfterLoadMoreShowsItsFirstPage() {
        // Every change below is made after a second page has been loaded (16 rows), so reading
        // from the wrong page would show as the wrong row count.
        CarSecondListActivity a = list(new Intent());
        Spinner sp = (Spinner) a.findViewById(R.id.sp_city);
        loadMore(listView(a));
        waitFor(() -> rows(a).size() == 16);
        // Spinner index 2 is 上海市 with four cars; settling drains the duplicate request the spinner
        // makes before the next switch.
        sp.setSelection(2);
        waitFor(() -> rows(a).size() == 4);
        settleRequests();
        // Index 0, 全国地区, shows its first page of 10 again rather than continuing from page 2.
        sp.setSelection(0);
        waitFor(() -> rows(a).size() == 10);
        settleRequests();
        loadMore(listView(a));
        waitFor(() -> rows(a).size() == 16);
        click(a, R.id.rb_jia_ge);
        // Committing the price panel without any step also reloads page one.
        click(a, R.id.btn_commit);
        waitFor(() -> rows(a).size() == 10);
        loadMore(listView(a));
        waitFor(() -> rows(a).size() == 16);
        click(a, R.id.rb_shai_xuan);
        Intent toScreen = shadowOf(a).getNextStartedActivityForResult().intent;
        // A filter result of seatno 1,4 narrows the list to three cars, again from the first page.
        shadowOf(a).receiveResult(toScreen, Activity.RESULT_OK, new Intent().putExtra("seatno", "1,4"));
        waitFor(() -> rows(a).size() == 3);
    }

    @Test
    public void citySpinnerFiltersAndIsRememberedForTheNextList() {
        CarSecondListActivity a = list(new Intent());
        Spinner sp = (Spinner) a.findViewById(R.id.sp_city);
        // With no remembered city the spinner starts on 全国地区.
        assertEquals("全国地区", sp.getSelectedItem());
        sp.setSelection(2);
        waitFor(() -> rows(a).size() == 4);
        assertEquals(2, MyApplication.cityPosition);

        // A new list opens on the stored city, 上海市, and shows its four cars.
        CarSecondListActivity again = list(new Intent());
        assertEquals("上海市", ((Spinner) again.findViewById(R.id.sp_city)).getSelectedItem());
        waitFor(() -> rows(again).size() == 4);
    }

    @Test
    public void filterScreenReturnsItsChoicesAndTheListAppliesThem() {
        CarSecondListActivity a = list(new Intent());
        click(a, R.id.rb_shai_xuan);
        // The filter tab starts CarUserdScreenActivity for a result, and the test builds that
        // screen from the same Intent.
        Intent toScreen = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CarUserdScreenActivity.class.getName(), toScreen.getComponent().getClassName());

        CarUserdScreenActivity s = Robolectric.buildActivity(CarUserdScreenActivity.class, toScreen).setup().get();
        click(s, R.id.rbt_car_screening_suv);
        click(s, R.id.rbt_car_screening_transmission_auto);
        click(s, R.id.btn_car_screening_color_black);
        click(s, R.id.btn_car_screening_color_darkgrey);
        // btn_car_screening_view ends the screen with RESULT_OK and returns every choice as a
        // string extra.
        click(s, R.id.btn_car_screening_view);
        ShadowActivity ss = shadowOf(s);
        assertEquals(Activity.RESULT_OK, ss.getResultCode());
        Intent result = ss.getResultIntent();
        // SUV is sent as car_type 1 and automatic as transmission 2.
        assertEquals("1", result.getStringExtra("car_type"));
        assertEquals("2", result.getStringExtra("transmission"));
        // Colours are joined with commas, dark grey before black even though black was clicked
        // first; untouched bounds such as top_car_age come back as empty strings.
        assertEquals("深灰,黑色", result.getStringExtra("car_color"));
        assertEquals("", result.getStringExtra("top_car_age"));

        shadowOf(a).receiveResult(toScreen, Activity.RESULT_OK, result);
        // The condition holds only when every row is automatic and there are exactly two rows.
        waitRows(a, c -> c.getCar_transmission().equals("自动") && rows(a).size() == 2);
    }

    @Test
    public void filterScreenSteppersKeepTheLowerBoundBelowTheUpperAndClearResetsAll() {
        CarUserdScreenActivity s = Robolectric.buildActivity(CarUserdScreenActivity.class).setup().get();
        // Two steps take the upper age to 2, and three steps of the lower to 3 push the upper up
        // to 4, one above it.
        click(s, R.id.btn_car_screening_carold_end_add);
        click(s, R.id.btn_car_screening_carold_end_add);
        for (int i = 0; i < 3; i++) {
            click(s, R.id.btn_car_screening_carold_start_add);
        }
        assertEquals("3年", text(s, R.id.btn_car_screening_carold_start_num));
        assertEquals("4年", text(s, R.id.btn_car_screening_carold_end_num));
        // Raising the lower mileage to 1 makes the upper show 2万公里.
        click(s, R.id.btn_car_screening_mileage_start_add);
        assertEquals("2万公里", text(s, R.id.btn_car_screening_mileage_end_num));
        // Six steps show 5升, which is sent as top_displacement 5.
        for (int i = 0; i < 6; i++) {
            click(s, R.id.btn_car_screening_displacement_end_add);
        }
        assertEquals("5升", text(s, R.id.btn_car_screening_displacement_end_num));
        // Car types are exclusive: checking SUV after MPV unchecks MPV.
        click(s, R.id.rbt_car_screening_mpv);
        click(s, R.id.rbt_car_screening_suv);
        assertTrue(((RadioButton) s.findViewById(R.id.rbt_car_screening_suv)).isChecked());
        assertTrue(!((RadioButton) s.findViewById(R.id.rbt_car_screening_mpv)).isChecked());
        click(s, R.id.btn_car_screening_view);
        Intent result = shadowOf(s).getResultIntent();
        assertEquals("3", result.getStringExtra("dow_car_age"));
        assertEquals("4", result.getStringExtra("top_car_age"));
        assertEquals("1", result.getStringExtra("dow_mileage"));
        assertEquals("", result.getStringExtra("top_mileage"));
        assertEquals("5", result.getStringExtra("top_displacement"));
        assertEquals("1", result.getStringExtra("car_type"));

        CarUserdScreenActivity c = Robolectric.buildActivity(CarUserdScreenActivity.class).setup().get();
        click(c, R.id.btn_car_screening_carold_start_add);
        click(c, R.id.btn_car_screening_emission_five);
        // rightImg clears every choice: the age shows 0年 again, and both the age and the emission
        // standard go back as empty strings.
        click(c, R.id.rightImg);
        assertEquals("0年", text(c, R.id.btn_car_screening_carold_start_num));
        click(c, R.id.btn_car_screening_view);
        assertEquals("", shadowOf(c).getResultIntent().getStringExtra("emission_standard"));
        assertEquals("", shadowOf(c).getResultIntent().getStringExtra("dow_car_age"));
    }

    @Test
    public void filterScreenSendsTheBoundThatAStepperPushesOrPulls() {
        // Each row holds one stepper's lower-add, upper-add and upper-reduce button ids, in the
        // same order as the extra names in names.
        int[][] steppers = {
                {R.id.btn_car_screening_carold_start_add, R.id.btn_car_screening_carold_end_add, R.id.btn_car_screening_carold_end_reduce},
                {R.id.btn_car_screening_mileage_start_add, R.id.btn_car_screening_mileage_end_add, R.id.btn_car_screening_mileage_end_reduce},
                {R.id.btn_car_screening_displacement_start_add, R.id.btn_car_screening_displacement_end_add, R.id.btn_car_screening_displacement_end_reduce}};
        String[] names = {"car_age", "mileage", "displacement"};
        CarUserdScreenActivity s = Robolectric.buildActivity(CarUserdScreenActivity.class).setup().get();
        for (int[] st : steppers) {
            click(s, st[1]); // upper 2
            click(s, st[0]);
            click(s, st[0]); // lower 2 pushes the upper to 3
        }
        click(s, R.id.btn_car_screening_view);
        for (String n : names) {
            // Each pair is read from the dow_ and top_ extras for that name, so "2-3" means lower
            // 2 and upper 3.
            assertEquals("2-3", shadowOf(s).getResultIntent().getStringExtra("dow_" + n) + "-" + shadowOf(s).getResultIntent().getStringExtra("top_" + n));
        }
        for (int[] st : steppers) {
            click(s, st[2]); // upper 2 pulls the lower to 1
        }
        click(s, R.id.btn_car_screening_view);
        for (String n : names) {
            assertEquals("1-2", shadowOf(s).getResultIntent().getStringExtra("dow_" + n) + "-" + shadowOf(s).getResultIntent().getStringExtra("top_" + n));
        }
    }

    @Test
    public void brandPickerIndexesByLetterAndReturnsTheBrand() {
        CarBrandSelectorActivity b = Robolectric.buildActivity(CarBrandSelectorActivity.class).setup().get();
        ListView lv = (ListView) b.findViewById(R.id.lvCity);
        CitySelectorAdapter adapter = (CitySelectorAdapter) lv.getAdapter();
        // 17 rows, with the 不限品牌 entry at position 0.
        assertEquals(17, adapter.getCount());
        View first = adapter.getView(0, null, lv);
        assertEquals("不限品牌", ((TextView) first.findViewById(R.id.tv_brand_name)).getText().toString());
        // getStartPositionOfSection gives the first row under a letter, and only that row shows
        // the letter header; a letter with no brands, like Z, gives -1.
        int d = adapter.getStartPositionOfSection("D");
        assertEquals("大众", adapter.getItem(d).getName());
        assertEquals(View.VISIBLE, adapter.getView(d, null, lv).findViewById(R.id.tv_brand_letter).getVisibility());
        assertEquals(View.GONE, adapter.getView(3, null, lv).findViewById(R.id.tv_brand_letter).getVisibility());
        assertEquals(-1, adapter.getStartPositionOfSection("Z"));
        // Picking a brand finishes the picker with RESULT_OK and the brand name as car_brand.
        lv.performItemClick(null, d, d);
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        Intent result = shadowOf(b).getResultIntent();
        assertEquals("大众", result.getStringExtra("car_brand"));

        CarSecondListActivity a = list(new Intent());
        click(a, R.id.rb_pin_pai);
        Intent toBrand = shadowOf(a).getNextStartedActivityForResult().intent;
        // An empty car_brand labels the tab 不限品牌; its reload is settled before the 大众 result is
        // fed in, so it cannot overwrite the filtered rows.
        shadowOf(a).receiveResult(toBrand, Activity.RESULT_OK, new Intent().putExtra("car_brand", ""));
        assertEquals("不限品牌", text(a, R.id.rb_pin_pai));
        settleRequests();
        shadowOf(a).receiveResult(toBrand, Activity.RESULT_OK, result);
        assertEquals("大众", text(a, R.id.rb_pin_pai));
        waitRows(a, c -> c.getCar_brand().equals("大众"));

        CarBrandSelectorActivity back = Robolectric.buildActivity(CarBrandSelectorActivity.class).setup().get();
        // Leaving the picker without a pick gives RESULT_CANCELED.
        click(back, R.id.leftBtn);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }

    @Test
    public void searchFromTheListReturnsTheKeywordAndFromHomeOpensTheList() {
        CarSecondListActivity a = list(new Intent());
        click(a, R.id.ll_search_in_second_car);
        Intent toSearch = shadowOf(a).getNextStartedActivityForResult().intent;
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, toSearch).setup().get();
        ((EditText) s.findViewById(R.id.et_search_keyword)).setText(" 速腾 ");
        click(s, R.id.btn_search);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals("速腾", shadowOf(s).getResultIntent().getStringExtra("car_brand"));
        // Searching from the list leaves START_TYPE at the empty string set in reset.
        assertEquals("", CarSecondListActivity.START_TYPE);
        shadowOf(a).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        // The stub answers 速腾 with a single 大众 car.
        waitFor(() -> rows(a).size() == 1 && rows(a).get(0).getCar_brand().equals("大众"));

        // Built without an Intent, as from the home, search starts the list itself instead of
        // returning a result.
        SearchActivity home = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.et_search_keyword)).setText("丰田");
        click(home, R.id.btn_search);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CarSecondListActivity.class.getName(), next.getComponent().getClassName());
        CarSecondListActivity found = list(next);
        waitRows(found, c -> c.getCar_brand().equals("丰田"));
    }

    @Test
    public void aTappedCarOpensItsPage() throws Exception {
        CarSecondListActivity a = list(new Intent().putExtra("car_brand", "宝马"));
        waitFor(() -> rows(a).size() == 1);
        XListView lv = listView(a);
        lv.performItemClick(null, 1, 1);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(UserdCarDetailsActivity.class.getName(), open.getComponent().getClassName());
        String url = open.getStringExtra("url");
        // The detail URL is the BK base plus /usedcar/page?id= and the car's id.
        assertTrue(url.startsWith(UrlConfig.BK + "/usedcar/page?id="));

        UserdCarDetailsActivity d = Robolectric.buildActivity(UserdCarDetailsActivity.class, open).setup().get();
        // The detail page loads that exact URL into its WebView.
        assertEquals(url, shadowOf((WebView) d.findViewById(R.id.wv_userd_car)).getLastLoadedUrl());
        assertEquals("车辆详情", text(d, R.id.centerTitle));
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes Scanner return the whole body as one token.
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(html, html.contains("宝马 3系") && html.contains("24.5万"));
        }
    }

    @Test
    public void screenFiltersAccumulateAndAnEmptyFirstPageClearsTheList() {
        CarSecondListActivity a = list(new Intent());
        click(a, R.id.rb_shai_xuan);
        Intent toScreen = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(toScreen, Activity.RESULT_OK, new Intent().putExtra("seatno", "1,4"));
        waitFor(() -> rows(a).size() == 3);
        // Empty extras keep the filters already set; a new code narrows them further.
        shadowOf(a).receiveResult(toScreen, Activity.RESULT_OK, new Intent().putExtra("seatno", "").putExtra("car_abel", "3,5"));
        waitFor(() -> rows(a).size() == 1 && rows(a).get(0).getCar_brand().equals("马自达"));
        // A lower mileage of 3 leaves no car, and the empty first page clears the rows instead of
        // keeping the previous ones.
        shadowOf(a).receiveResult(toScreen, Activity.RESULT_OK, new Intent().putExtra("dow_mileage", "3"));
        waitFor(() -> rows(a).isEmpty());
        // A cancelled result carries no data; the list stays empty after any pending request
        // settles.
        shadowOf(a).receiveResult(toScreen, Activity.RESULT_CANCELED, null);
        settleRequests();
        assertTrue(rows(a).isEmpty());
    }
}
