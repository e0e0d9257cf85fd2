/*
 * Covers the car-wash outlets, an outlet's points payment and the map screens, using
 * ServicesTestBase's open, next, row, tapRow, login with a points balance, user and records.
 * firstOutlet walks list, first row, detail and waits until the stub's outlet name arrives;
 * confirm answers the payment dialog. Payment tests check both the toast and the stub's state, the
 * user's points and the washorder records. The map tests reach markers by reflection, marker by
 * walking the SDK's object graph and markers by reading MapActivity's private list, then call
 * render on a hand-inflated info window.
 */
package com.allevo.shellriders.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.bean.responsebean.BusinessRsBean;
import com.allevo.shellriders.persionalcenter.ChareInActivity;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car-wash outlets (CarWashTActivity), outlet detail and payment (WangdianDetailsActivity), the map screens. */
public class CarWashAndMapTest extends ServicesTestBase {

    /** Opens the outlet list, taps the first outlet and returns its detail screen once loaded. */
    private Activity firstOutlet() {
        Activity list = open(CarWashTActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_car_wash_t);
        // The first page holds 10 outlets.
        waitFor(() -> count(lv) == 10);
        tapRow(lv, 0);
        Intent detail = next(list);
        assertEquals(WangdianDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 is outlet 101 of business 1; both ids travel as intent extras.
        assertEquals("101", detail.getStringExtra("id"));
        assertEquals("1", detail.getStringExtra("business_id"));
        Activity a = open(WangdianDetailsActivity.class, detail);
        waitFor(() -> "星光洗车美容店".equals(text(a, R.id.tv_wangdian_dianpu_name)));
        return a;
    }

    private static void confirm() {
        // Must be called after the pay click shows its dialog, since getLatestAlertDialog returns
        // whichever dialog was shown last.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认支付？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void outletsPageAndAnOutletIsPaidWithPoints() throws Exception {
        login(100);
        Activity list = open(CarWashTActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_car_wash_t);
        waitFor(() -> count(lv) == 10);
        View first = row(lv, 0);
        assertEquals("星光洗车美容店", text(first, R.id.tv_dian_ming));
        assertEquals("最近成交10单", text(first, R.id.tv_dan_shu));
        assertEquals("20积分", text(first, R.id.tv_carwash_jifen));
        assertEquals("￥35", text(first, R.id.tv_old_price));
        assertEquals("0.0km", text(first, R.id.tv_distance));
        loadMore(lv);
        waitFor(() -> count(lv) == 12);
        loadMore(lv);
        waitFor(() -> "无更多数据".equals(lastToast()));
        assertEquals(12, count(lv));

        Activity a = firstOutlet();
        assertEquals("￥35", text(a, R.id.tv_xiaoxingche_price));
        assertEquals("30积分", text(a, R.id.tv_daxingche_jifen));
        assertEquals("08:00-08:30", text(a, R.id.tv_open_and_close_time));
        click(a, R.id.btn_confirm_pay);
        assertEquals("请先选择服务", lastToast());
        // Choosing one service clears the other's mark, so only one is selected when paying.
        click(a, R.id.ll_daxingche);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_daxingche).getVisibility());
        click(a, R.id.ll_xiaoxingche);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_daxingche).getVisibility());
        click(a, R.id.btn_confirm_pay);
        confirm();
        // The small car costs 20 points, so a balance of 100 ends at 80.
        waitFor(() -> "支付成功，消费20积分".equals(lastToast()));
        assertEquals(80, user.points);
        Map<String, Object> order = records("washorder").get(0);
        assertEquals("小型车洗车", order.get("businessType"));

        Activity again = open(WangdianDetailsActivity.class, a.getIntent());
        // A fresh detail reads the deal count again, up by one from 10 to 11.
        waitFor(() -> "最近成交11单".equals(text(again, R.id.tv_wangdian_danshu)));

        // the address row shows the outlet on the map; its window names the address and opens the merchant
        click(again, R.id.ll_wangdian_adress);
        PositionMapActivity position = open(PositionMapActivity.class, next(again));
        // An identity set makes the walk visit each object once by reference, whatever its equals
        // does.
        Marker marker = marker(((MapView) position.findViewById(R.id.mapView)).getMap(), Collections.newSetFromMap(new IdentityHashMap<>()), 0);
        View window = position.getLayoutInflater().inflate(R.layout.layout_map_infowindow, null);
        // render is called directly because the SDK draws no info window here.
        position.render(marker, window);
        assertEquals("济南市泉城路10号", text(window, R.id.txtAddress));
        window.findViewById(R.id.inerSjInfo).performClick();
        Activity merchant = open(SjxqActivity.class, next(position));
        waitFor(() -> "星光洗车美容店".equals(text(merchant, R.id.txtName)));
    }

    @Test
    public void outletPaymentShortOfPointsOffersRecharge() {
        // 25 points against 30 for a large car: the server offers recharge, and accepting opens
        // ChareInActivity with no points taken and no order stored.
        login(25);
        Activity a = firstOutlet();
        click(a, R.id.ll_daxingche);
        click(a, R.id.btn_confirm_pay);
        confirm();
        waitFor(() -> "剩余积分不足，是否前往充值？".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals(ChareInActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals(25, user.points);
        assertTrue(records("washorder").isEmpty());
    }

    @Test
    public void outletPaymentNeedsLogin() {
        // No login: payment is refused with the not-logged-in string, but the map still opens.
        Activity list = open(CarWashTActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_car_wash_t);
        waitFor(() -> count(lv) == 10);
        tapRow(lv, 0);
        Activity a = open(WangdianDetailsActivity.class, next(list));
        click(a, R.id.ll_xiaoxingche);
        click(a, R.id.btn_confirm_pay);
        assertEquals(a.getString(R.string.weidenglu), lastToast());
        click(a, R.id.ll_wangdian_adress);
        Intent map = next(a);
        assertEquals(PositionMapActivity.class.getName(), map.getComponent().getClassName());
        Activity position = open(PositionMapActivity.class, map);
        assertEquals("服务网点", text(position, R.id.centerTitle));
    }

    /**
     * The first marker held by the AMap SDK's objects under a map. The SDK lists only the markers it has drawn on screen, and under
     * Robolectric it draws none.
     */
    private static Marker marker(Object o, Set<Object> seen, int depth) throws IllegalAccessException {
        // A Marker is returned even when found past the depth limit, because this check runs
        // first.
        if (o instanceof Marker) {
            return (Marker) o;
        }
        // Depth beyond 5 or an object already seen ends the branch, which keeps cycles and deep
        // graphs from recursing without end.
        if (o == null || depth > 5 || !seen.add(o)) {
            return null;
        }
        // Maps are searched by their values only, collections element by element, returning the
        // first marker found.
        if (o instanceof Map || o instanceof Collection) {
            for (Object v : o instanceof Map ? ((Map<?, ?>) o).values() : (Collection<?>) o) {
                Marker m = marker(v, seen, depth + 1);
                if (m != null) {
                    return m;
                }
            }
            return null;
        }
        // Walks the class and its superclasses while their names start with com.a, which covers
        // the com.amap types imported here and stops at the first class outside that prefix;
        // static and primitive fields are skipped.
        for (Class<?> c = o.getClass(); c.getName().startsWith("com.a"); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!f.getType().isPrimitive() && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    Marker m = marker(f.get(o), seen, depth + 1);
                    if (m != null) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(MapActivity a) throws Exception {
        // Reads MapActivity's private field markers; renaming it makes getDeclaredField throw
        // NoSuchFieldException.
        Field f = MapActivity.class.getDeclaredField("markers");
        f.setAccessible(true);
        return (List<Marker>) f.get(a);
    }

    @Test
    public void merchantMapShowsAllMerchantsWithTheirWindows() throws Exception {
        login(0);
        MapActivity a = open(MapActivity.class);
        // The stub's 12 merchants each get one marker.
        waitFor(() -> markers(a).size() == 12);
        Marker marker = markers(a).get(1);
        BusinessRsBean.ResponseBean bean = (BusinessRsBean.ResponseBean) marker.getObject();
        assertEquals(bean.getName(), marker.getTitle());
        View window = a.getLayoutInflater().inflate(R.layout.layout_map_infowindow, null);
        a.render(marker, window);
        assertEquals("顺达汽车养护中心", text(window, R.id.txtName));
        assertEquals("济南市经十路17号", text(window, R.id.txtAddress));
        assertEquals("1.4km", text(window, R.id.txtFar));
        window.findViewById(R.id.inerSjInfo).performClick();
        // The merchant screen gets the merchant id under the extra key "0"; the marker at index 1
        // carries id "2".
        assertEquals("2", next(a).getStringExtra("0"));
        window.findViewById(R.id.lnerNavigat).performClick();
        Intent nav = next(a);
        assertEquals(NavigationActivity.class.getName(), nav.getComponent().getClassName());
        Activity navigation = open(NavigationActivity.class, nav);
        // The navigation screen shows the same 1.4km distance as the info window.
        assertEquals("距目的地约1.4km", text(navigation, R.id.txtNavInfo));
    }
}
