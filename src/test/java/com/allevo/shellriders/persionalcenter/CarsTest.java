/*
 * Tests the personal car screens against the stub: the my-car list with opening and deleting rows,
 * two deletes sent before either answer lands, adding a car through WzcxActivity with its field
 * checks, and a car's violation detail by city. Cars are seeded with record, whose returned id is
 * what the screens pass under extra key "0". mine counts the logged-in user's records straight
 * from Db, and car finds a car record by id, failing the test with an AssertionError when none
 * matches.
 */
package com.allevo.shellriders.persionalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.WzcxActivity;
import com.allevo.shellriders.tools.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;


import java.util.Map;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23 and 28: my cars, deleting one, adding one, its detail and violation queries. */
public class CarsTest extends PersonalTestBase {

    @Test
    public void myCarsAreListedDeletedAndOpened() {
        loginNewUser(0);
        // Keeps the id of the first car, to match it later against the intent the detail opens
        // with.
        String first = record("car", "cph", "鲁A11111", "carseries", "朗逸", "cjh", "C1", "fdjh", "F1", "city", "370100");
        record("car", "cph", "鲁A22222", "carseries", "卡罗拉", "cjh", "C2", "fdjh", "F2", "city", "370100");
        Activity a = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.myCarListView);
        waitFor(() -> count(list) == 2);
        // The list shows the newest car first, so the car seeded second is row 0.
        View newest = row(list, 0);
        assertEquals("卡罗拉", text(newest, R.id.carNameTxt));
        assertEquals("鲁A22222", text(newest, R.id.carNumberTxt));

        View oldest = row(list, 1);
        oldest.findViewById(R.id.linearMyCarItem).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCarDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first, detail.getStringExtra("0"));

        // Deleting the newest leaves one row and one stored car, the first one seeded.
        newest.findViewById(R.id.relDelete).performClick();
        waitFor(() -> count(list) == 1);
        assertEquals("删除成功", lastToast());
        assertEquals("鲁A11111", text(row(list, 0), R.id.carNumberTxt));
        assertEquals(1, mine("car"));

        // The right header image opens the add-car screen.
        a.findViewById(R.id.rightImg).performClick();
        assertEquals(WzcxActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoCarsDeletedBeforeTheFirstAnswerAreTheOnesRemoved() throws Exception {
        loginNewUser(0);
        record("car", "cph", "鲁A11111", "carseries", "朗逸", "cjh", "C1", "fdjh", "F1", "city", "370100");
        record("car", "cph", "鲁A22222", "carseries", "卡罗拉", "cjh", "C2", "fdjh", "F2", "city", "370100");
        record("car", "cph", "鲁A33333", "carseries", "速腾", "cjh", "C3", "fdjh", "F3", "city", "370100");
        Activity a = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.myCarListView);
        waitFor(() -> count(list) == 3);
        View newest = row(list, 0);
        View middle = row(list, 1);
        // The first delete is answered before the second tap but has not yet reached the list. The
        // result must still remove exactly the two tapped cars and keep the oldest.
        answeredNotLanded(() -> newest.findViewById(R.id.relDelete).performClick());
        middle.findViewById(R.id.relDelete).performClick();
        waitFor(() -> count(list) == 1);
        assertEquals("鲁A11111", text(row(list, 0), R.id.carNumberTxt));
        assertEquals(1, mine("car"));
    }

    @Test
    public void withoutCarsTheListIsHidden() {
        loginNewUser(0);
        Activity a = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        waitFor(() -> "暂无车辆信息。".equals(lastToast()));
        assertEquals(View.GONE, a.findViewById(R.id.myCarListView).getVisibility());
    }

    @Test
    public void addingACarChecksItsNumbersAndOpensItsDetail() {
        loginNewUser(0);
        Activity a = Robolectric.buildActivity(WzcxActivity.class).setup().get();
        Spinner city = (Spinner) a.findViewById(R.id.spinnerShi);
        Spinner series = (Spinner) a.findViewById(R.id.spinnerCheXi);
        // Waits for the city to default to Jinan and for the series adapter, then idles the main
        // looper so no queued task changes the form while it is being filled.
        waitFor(() -> "济南".equals(String.valueOf(city.getSelectedItem())) && series.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();

        type(a, R.id.edCph, "鲁B54321");
        type(a, R.id.edCjh, "LSVAM0000000001");
        a.findViewById(R.id.btnSubmitWzcx).performClick();
        // Plate and frame number alone are refused; the engine number is checked before any
        // request.
        assertEquals("请输入发动机号", lastToast());
        type(a, R.id.edFdjh, "778899");
        // A plate cut to "鲁B" is refused with a toast, and no car is stored.
        type(a, R.id.edCph, "鲁B");
        a.findViewById(R.id.btnSubmitWzcx).performClick();
        waitFor(() -> "请输入正确的车牌号".equals(lastToast()));
        assertEquals(0, mine("car"));

        type(a, R.id.edCph, "鲁B54321");
        // a brand whose series list is empty is answered without error, and refused
        noSeries(a, R.id.spinnerChexing, R.id.spinnerCheXi);
        a.findViewById(R.id.btnSubmitWzcx).performClick();
        waitFor(() -> "请选择品牌车系".equals(lastToast()));
        // Choosing a brand refills the series list, so the submit below goes through and opens the
        // new car's detail.
        Utils.setSpinnerItemSelectedByValue((Spinner) a.findViewById(R.id.spinnerChexing), "大众");
        waitFor(() -> series.getAdapter().getCount() > 0);
        a.findViewById(R.id.btnSubmitWzcx).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCarDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        Map<String, Object> car = car(detail.getStringExtra("0"));
        assertEquals("鲁B54321", car.get("cph"));
        assertEquals("朗逸", car.get("carseries"));
        // The new car keeps the selected series and the same city value as the seeded cars.
        assertEquals("370100", car.get("city"));
    }

    @Test
    public void carDetailShowsViolationsPerCityAndRequeriesWithNewNumbers() {
        loginNewUser(0);
        String id = record("car", "cph", "鲁A12345", "carseries", "朗逸", "cjh", "LSVAM4187C2184620", "fdjh", "184620", "city", "370100");
        Activity a = Robolectric.buildActivity(MyCarDetailInfoActivity.class, extra("0", id)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listCarDetail);
        // Waits for both violation rows and for the city spinner to reach Jinan, since the totals
        // depend on both.
        waitFor(() -> count(list) == 2 && "济南".equals(String.valueOf(((Spinner) a.findViewById(R.id.spShi)).getSelectedItem())));
        assertEquals("鲁A12345", text(a, R.id.txtCph));
        assertEquals("2", text(a, R.id.txtWzTotal));
        assertEquals("3", text(a, R.id.txtKfTotal));
        // The fine total is 350 and the first row shows 200元, so the second row accounts for 150.
        assertEquals("350", text(a, R.id.txtFkTotal));
        assertEquals("200元", text(row(list, 0), R.id.txtFk));
        assertEquals("未处理", text(row(list, 0), R.id.txtJkjl));
        assertEquals("已处理", text(row(list, 1), R.id.txtJkjl));

        ((Spinner) a.findViewById(R.id.spShi)).setSelection(1);
        // Selecting city position 1 queries again, shows one violation with a fine of 100, and
        // saves city "370200" onto the car.
        waitFor(() -> count(list) == 1);
        assertEquals("1", text(a, R.id.txtWzTotal));
        assertEquals("100", text(a, R.id.txtFkTotal));
        assertEquals("青岛市香港中路", text(row(list, 0), R.id.txtWfdz));
        assertEquals("370200", car(id).get("city"));

        // Searching with an empty frame number is refused before any request.
        type(a, R.id.txtCjh, "");
        a.findViewById(R.id.ibtnSearch).performClick();
        assertEquals("请输入车架号", lastToast());
        type(a, R.id.txtCph, "京B88888");
        type(a, R.id.txtCjh, "NEWFRAME01");
        a.findViewById(R.id.ibtnSearch).performClick();
        waitFor(() -> "0".equals(text(a, R.id.txtWzTotal)));
        assertEquals("正在查询……", lastToast());
        // A search with new numbers saves the plate onto the stored car, and the new query finds
        // no violations.
        assertEquals("京B88888", car(id).get("cph"));
        assertEquals("NEWFRAME01", text(a, R.id.txtCjh));
    }

    private int mine(String kind) {
        int n = 0;
        for (Map<String, Object> m : Db.records(kind)) {
            // Compares against the phone of the account loginNewUser created, so records of other
            // tests' users are not counted.
            n += phone.equals(m.get("username")) ? 1 : 0;
        }
        return n;
    }

    private static Map<String, Object> car(String id) {
        for (Map<String, Object> m : Db.records("car")) {
            // The id is read as the stored value and compared with equals, so it must match the
            // string record returned.
            if (m.get("id").equals(id)) {
                return m;
            }
        }
        throw new AssertionError("no car " + id);
    }
}
