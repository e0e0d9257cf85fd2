/*
 * Robolectric tests of scanning a merchant code from the album and paying for it in points. scan()
 * opens CaptureActivity, presses the album button, answers its pick request with a picture from
 * stubs/server/data/media, and returns whatever activity is started next. The tests then open
 * DisplayScanResultActivity with that intent and check the amount shown, the toast, and the user's
 * points in Db. Before each test, login() sets the logged-in state and resets the points, so the
 * balances asserted here start from a known value.
 */
package com.allevo.shellriders.zxing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.allevo.shellriders.AppTest;
import com.allevo.shellriders.R;
import com.allevo.shellriders.tools.MyAccountManagerUtil;
import com.allevo.shellriders.zxing.activity.CaptureActivity;
import com.allevo.shellriders.zxing.activity.DisplayScanResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner: a merchant's code picked from the album is decoded and paid with points (ServicesApi takes the payment). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanPayTest extends AppTest {
    /**
     * This number must already be a key in Db.users, because login() dereferences the user it gets
     * without a null check.
     */
    private static final String PHONE = "13800138000";

    @Before
    public void login() {
        MyAccountManagerUtil.setLoginState(true);
        MyAccountManagerUtil.setPhoneNumber(PHONE);
        // The points are reset because paying changes them; with 500 as the start, the first test
        // expects 500 - 20 = 480.
        Db.users.get(PHONE).points = 500;
    }

    /** Picks the picture from the album and returns the screen the scanner opens (null if none). */
    private static Intent scan(String picture) {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.findViewById(R.id.btn_capture_album).performClick();
        ShadowActivity shadow = shadowOf(capture);
        // The album button is expected to start the pick with a result request; the first such
        // request is the pick checked below.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // A request made for a result is also kept in the list of plain started activities. This
        // call drains it, so the call at the end returns only what starts after the result.
        shadow.getNextStartedActivity();
        // The file Uri is relative to the working directory of the test run.
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/data/media/" + picture))));
        // Null when nothing was started; pictureWithoutCodeSaysSo relies on this.
        return shadow.getNextStartedActivity();
    }

    private static DisplayScanResultActivity open(Intent result) {
        return Robolectric.buildActivity(DisplayScanResultActivity.class, result).setup().get();
    }

    @Test
    public void merchantCodeIsScannedAndPaid() {
        Intent result = scan("qr_pay1.png");
        assertEquals(DisplayScanResultActivity.class.getName(), result.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from type 0.
        assertEquals(0, result.getIntExtra("scan_type", -1));
        assertTrue(result.getStringExtra("scan_result").contains("\"business_id\":\"1\""));

        DisplayScanResultActivity pay = open(result);
        assertEquals("20积分", ((TextView) pay.findViewById(R.id.scan_result_content_tv_num)).getText().toString());
        pay.findViewById(R.id.btn_pay).performClick();
        // The payment answers asynchronously, so the test waits until the screen closes instead of
        // asserting right away.
        waitFor(pay::isFinishing);
        assertEquals("支付成功，消费20积分", lastToast());
        assertEquals(480, Db.users.get(PHONE).points);
    }

    @Test
    public void payRefusedWhenPointsAreShort() {
        // 10 points is below the 35 that qr_pay2.png asks for.
        Db.users.get(PHONE).points = 10;
        DisplayScanResultActivity pay = open(scan("qr_pay2.png"));
        assertEquals("35积分", ((TextView) pay.findViewById(R.id.scan_result_content_tv_num)).getText().toString());
        pay.findViewById(R.id.btn_pay).performClick();
        // On refusal the screen stays open, so the test waits for the toast instead of for
        // finishing.
        waitFor(() -> "积分不足，需要35积分，当前10积分".equals(lastToast()));
        assertTrue(!pay.isFinishing());
        assertEquals(10, Db.users.get(PHONE).points);
    }

    @Test
    public void pictureWithoutCodeSaysSo() {
        assertNull(scan("club.png"));
        assertEquals("未识别到二维码", lastToast());
    }

    @Test
    public void cameraPictureIsAskedFromTheCameraApp() {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.findViewById(R.id.btn_capture_camera).performClick();
        // Only the request is checked; no camera result is delivered.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(capture).getNextStartedActivityForResult().intent.getAction());
    }
}
