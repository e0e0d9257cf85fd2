/*
 * Drives the insurance agent form and the feedback screen under Robolectric, and checks toasts,
 * started intents and the records the stub stores for the logged-in user. offerPhoto taps a
 * licence image, picks the album entry in the newest popup, checks for a GET_CONTENT intent and
 * hands back a temporary copy of a stub PNG as that intent's result. pickPhoto adds a wait until
 * the ImageView holds a different drawable. The insurance tests call login first, because records
 * and photos filter by the phone of the account it creates.
 */
package com.allevo.shellriders.homepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.BxdbActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Insurance (InsuranceAgentActivity) with both licence photos, seen in its detail; feedback (YjfkActivity). */
public class InsuranceAndFeedbackTest extends ServicesTestBase {

    /** Taps a licence photo, picks "album" in the menu, returns a picture file as the gallery would, waits till it shows. */
    private void pickPhoto(Activity a, int imageId) throws Exception {
        ImageView view = (ImageView) a.findViewById(imageId);
        // The wait compares object identity with this reference, so any newly set drawable ends
        // it, even one that looks the same.
        Drawable before = view.getDrawable();
        offerPhoto(a, imageId);
        waitFor(() -> view.getDrawable() != before);
    }

    /** Taps a licence photo, picks "album" in the menu and returns a picture file as the gallery would. */
    private void offerPhoto(Activity a, int imageId) throws Exception {
        click(a, imageId);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.txt_xiangce).performClick();
        Intent pick = next(a);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // createTempFile already creates an empty file, which is why the copy below needs
        // REPLACE_EXISTING; without it Files.copy throws FileAlreadyExistsException.
        File png = File.createTempFile("licence", ".png");
        Files.copy(new File("stubs/server/data/services/img/shop1.png").toPath(), png.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    private long photos(String face) {
        // Counts only this user's upload records for the plate the tests type, and for the
        // photoFace value the caller passes.
        return records("upload").stream().filter(m -> "鲁A12345".equals(m.get("licensePlateNo")) && face.equals(m.get("photoFace"))).count();
    }

    @Test
    public void insuranceWithBothLicencePhotosIsShownInItsDetail() throws Exception {
        login(0);
        Activity a = open(InsuranceAgentActivity.class);
        waitItems(a, R.id.spinnerShi);
        // Tapping a photo before a plate is typed only raises a toast, so the plate check comes
        // before the photo menu.
        click(a, R.id.iv_cxdb_front);
        assertEquals("请先输入车牌号", lastToast());
        type(a, R.id.edCarNumber, "鲁A12345");
        // With a plate but no photos, submit is refused before any request is made.
        click(a, R.id.btnSubmit);
        assertEquals("请先上传行驶证正反面照片", lastToast());
        pickPhoto(a, R.id.iv_cxdb_front);
        pickPhoto(a, R.id.iv_cxdb_behand);

        type(a, R.id.edRealName, "李四");
        // A four-digit phone is refused before a code is requested; the real number follows.
        type(a, R.id.edPhoneNumber, "1234");
        click(a, R.id.btnGetCode);
        assertEquals("请输入正确的手机号", lastToast());
        type(a, R.id.edPhoneNumber, user.phone);
        click(a, R.id.btnGetCode);
        smsCode(user.phone);
        // The code button has turned into a countdown, so the request for a code went through.
        assertTrue(text(a, R.id.btnGetCode).endsWith("秒"));
        type(a, R.id.edCode, smsCode(user.phone));
        click(a, R.id.cbQuanche);
        click(a, R.id.cbChengke);
        click(a, R.id.btnSubmit);
        // A one-slot array lets the lambda keep the intent; getNextStartedActivity removes the
        // intent it returns, so it has to be stored on the first call that finds it.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = next(a)) != null);
        assertEquals(BxdbActivity.class.getName(), next[0].getComponent().getClassName());

        Map<String, Object> ins = records("insurance").get(0);
        // The detail intent carries the new record's id under the extra key "1".
        assertEquals(ins.get("id"), next[0].getStringExtra("1"));
        // Each option is stored as a string flag: "1" here shows as √ in the detail and "0" as ×.
        assertEquals("100", ins.get("dsfzrx"));
        assertEquals("1", ins.get("qcdqx"));
        assertEquals("0", ins.get("ckzwzrx"));
        assertEquals("1", ins.get("blddpsx"));
        Activity detail = open(BxdbActivity.class, next[0]);
        // The plate shows up only once the detail reply has arrived, so the other fields are read
        // after it.
        waitFor(() -> text(detail, R.id.txt_clpz).contains("鲁A12345"));
        assertEquals("第三者责任险：100万", text(detail, R.id.txt_dsz));
        assertEquals("全车盗抢险：√", text(detail, R.id.txt_qcdq));
        assertEquals("乘客座位责任险：×万", text(detail, R.id.txt_ckzw));
    }

    @Test
    public void insuranceIsRefusedWithAWrongCode() throws Exception {
        login(0);
        Activity a = open(InsuranceAgentActivity.class);
        waitItems(a, R.id.spinnerShi);
        type(a, R.id.edCarNumber, "鲁A12345");
        pickPhoto(a, R.id.iv_cxdb_front);
        pickPhoto(a, R.id.iv_cxdb_behand);
        type(a, R.id.edRealName, "李四");
        type(a, R.id.edPhoneNumber, user.phone);
        // No code was requested, so the stub rejects this fixed code.
        type(a, R.id.edCode, "000000");
        click(a, R.id.btnSubmit);
        waitFor(() -> "验证码错误".equals(lastToast()));
        // A rejected code leaves no stored record and starts no screen.
        assertTrue(records("insurance").isEmpty());
        assertNull(next(a));
    }

    @Test
    public void insuranceWhoseCityListDidNotComeAsksForACity() throws Exception {
        login(0);
        // The screen opens offline, so the city list never arrives and the spinner has nothing to
        // select.
        Activity a = offline(() -> open(InsuranceAgentActivity.class));
        type(a, R.id.edCarNumber, "鲁A12345");
        pickPhoto(a, R.id.iv_cxdb_front);
        pickPhoto(a, R.id.iv_cxdb_behand);
        click(a, R.id.btnSubmit);
        assertEquals("请选择城市", lastToast());
        // Lets pending requests finish first, so the empty-record check cannot pass early.
        settleRequests();
        assertTrue(records("insurance").isEmpty());
    }

    @Test
    public void aPhotoThatCannotBeStoredIsNotUploaded() throws Exception {
        login(0);
        Activity a = open(InsuranceAgentActivity.class);
        type(a, R.id.edCarNumber, "鲁A12345");
        // the storage cannot be written: a plain file stands where its folder was
        File storage = Environment.getExternalStorageDirectory();
        // Only direct children are deleted, so a folder that still has content makes the delete
        // below fail and the assertion report it.
        for (File f : storage.listFiles()) {
            f.delete();
        }
        assertTrue(storage.delete() && storage.createNewFile());
        // offerPhoto rather than pickPhoto, since no new picture is expected to appear to end a
        // wait.
        offerPhoto(a, R.id.iv_cxdb_front);
        assertEquals("无法存储照片！", lastToast());
        settleRequests();
        assertEquals(0, photos("1"));
    }

    @Test
    public void feedbackIsSentAndThanked() {
        // No login here, so records() cannot be used; the feedback record is read straight from Db
        // below.
        Activity a = open(YjfkActivity.class);
        click(a, R.id.btnSubmit);
        assertEquals("请留下您的宝贵意见，让示例应用不断进步，谢谢！", lastToast());
        type(a, R.id.info, "希望增加夜间洗车网点");
        type(a, R.id.userName, "王五");
        type(a, R.id.phoneNumber, "12345");
        click(a, R.id.btnSubmit);
        waitFor(() -> "联系电话格式不正确".equals(lastToast()));
        // After the phone format error, the edit panel is still showing.
        assertEquals(View.VISIBLE, a.findViewById(R.id.editInfo).getVisibility());
        type(a, R.id.phoneNumber, "13900001111");
        click(a, R.id.btnSubmit);
        waitFor(() -> a.findViewById(R.id.successInfo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.editInfo).getVisibility());
        // Takes the newest feedback record, since Db keeps those of earlier tests too.
        Map<String, Object> f = stubserver.Db.records("feedback").get(stubserver.Db.records("feedback").size() - 1);
        assertEquals("希望增加夜间洗车网点", f.get("content"));
        assertNotNull(f.get("add_time"));
    }
}
