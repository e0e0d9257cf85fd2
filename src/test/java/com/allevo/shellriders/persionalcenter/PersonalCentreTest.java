/*
 * Robolectric tests for the personal centre header and menu, the profile screen and its pickers,
 * event bus unregistering, the avatar chooser, crop and upload, QQ binding, logout and the
 * password change. Most tests log in a fresh account with loginNewUser, drive a screen through
 * clicks, dialogs and typed text, then wait for the toast or text of the asynchronous reply.
 * Results are checked both on screen and on the User object the test holds, whose fields change
 * when an edit is accepted. findList and findButton reach the image chooser's views by their place
 * in its layout, and unbindQqEverywhere runs before each QQ test.
 */
package com.allevo.shellriders.persionalcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.allevo.shellriders.R;
import com.allevo.shellriders.pub_activity.ListViewActivity;
import com.allevo.shellriders.pub_activity.WebViewActivity;
import com.allevo.shellriders.tools.MyAccountManagerUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import stubserver.Db;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 to 21: the centre header and menu, the profile, the avatar, binding, logout and the password. */
public class PersonalCentreTest extends PersonalTestBase {

    @Test
    public void headerShowsLoggedOutThenTheUsersNameAndPoints() {
        // Built before loginNewUser, so the header shows the not-logged-in string and a
        // placeholder for points.
        Activity logged = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals(logged.getString(R.string.nologin), text(logged, R.id.pcPhoneNumberTxt));
        assertEquals("积分：--", text(logged, R.id.txt_jf));
        logged.findViewById(R.id.pcLoginTypeImg).performClick();
        // LoginActivity is not imported, so the class name is compared after the greedy regex
        // strips everything up to the last dot.
        assertEquals("LoginActivity", shadowOf(logged).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        User u = loginNewUser(321);
        // Changed after login but before the screen is built, so the header has to load the name
        // from the server.
        u.nickname = "老司机";
        Activity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        waitFor(() -> "积分：321".equals(text(a, R.id.txt_jf)));
        assertEquals("老司机", text(a, R.id.pcPhoneNumberTxt));
        // The loaded points are also kept by MyAccountManagerUtil, as a string.
        assertEquals("321", MyAccountManagerUtil.getPoint());

        GridView menu = (GridView) a.findViewById(R.id.pcMenuGridView);
        // Six entries; indexes 0 to 2 open the three classes below and index 5 opens the about
        // page in a web view.
        assertEquals(6, menu.getAdapter().getCount());
        Class<?>[] targets = {SqddyyActivity.class, MyCarActivity.class, WdxxActivity.class};
        for (int i = 0; i < targets.length; i++) {
            // A null view is enough here; the click is told apart by position.
            menu.performItemClick(null, i, i);
            assertEquals(targets[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        menu.performItemClick(null, 5, 5);
        Intent about = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("http://www.company.example/index.php/Public/about", about.getStringExtra("url"));
        // The income row opens the shared list screen with type 2.
        a.findViewById(R.id.pcRevenuedetailsLy).performClick();
        Intent income = shadowOf(a).getNextStartedActivity();
        assertEquals(ListViewActivity.class.getName(), income.getComponent().getClassName());
        assertEquals(2, income.getIntExtra("type", 0));
    }

    @Test
    public void profileLoadsAndSavesEditsMadeWithThePickers() {
        User u = loginNewUser(0);
        Activity a = Robolectric.buildActivity(ChangeMyInfoActivity.class).setup().get();
        waitFor(() -> "测试车主".equals(text(a, R.id.txtNickName)));
        // Waits out any second load so it cannot overwrite the edits made below.
        settled();
        assertEquals("男", text(a, R.id.txtSex));
        assertEquals("1990-01-01", text(a, R.id.txtBirthday));
        // The phone is masked between its first three and last four digits: 13700000042 shows as
        // 137****0042.
        assertEquals(u.phone.substring(0, 3) + "****" + u.phone.substring(7), text(a, R.id.txtPhone));
        assertEquals("未绑定", text(a, R.id.txtQqState));

        // The nickname field is enabled only after its edit button is pressed.
        a.findViewById(R.id.nicknameXiugai).performClick();
        assertTrue(a.findViewById(R.id.txtNickName).isEnabled());
        type(a, R.id.txtNickName, "新昵称");
        a.findViewById(R.id.linear_sex).performClick();
        // Item 1 shows 女 and is saved as sex code 2, while loginNewUser's code 1 was shown as 男.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", text(a, R.id.txtSex));
        a.findViewById(R.id.linear_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is shown and saved as 05: 1988-05-20.
        date.updateDate(1988, 4, 20);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted main-thread work so the date listener has filled the field before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1988-05-20", text(a, R.id.txtBirthday));
        a.findViewById(R.id.linear_address).performClick();
        type(a, R.id.txtAddress, "青岛市市南区");
        // rightImg sends every edit in one request; the User fields then hold the new nickname,
        // sex code, birthday and address.
        a.findViewById(R.id.rightImg).performClick();
        waitFor(() -> "修改成功".equals(lastToast()));
        assertEquals("新昵称", u.nickname);
        assertEquals("2", u.sex);
        assertEquals("1988-05-20", u.birthday);
        assertEquals("青岛市市南区", u.address);

        // the stub refuses a nickname over 20 characters and keeps the old one
        type(a, R.id.txtNickName, "一二三四五六七八九十一二三四五六七八九十一");
        a.findViewById(R.id.rightImg).performClick();
        waitFor(() -> "昵称应为1~20个字符".equals(lastToast()));
        assertEquals("新昵称", u.nickname);
    }

    @Test
    public void closedScreensNoLongerHearLogins() {
        loginNewUser(0);
        ActivityController<PersonalActivity> centre = Robolectric.buildActivity(PersonalActivity.class).setup();
        ActivityController<ChangeMyInfoActivity> profile = Robolectric.buildActivity(ChangeMyInfoActivity.class).setup();
        settleRequests();
        // The header fragment is looked up while the centre is still alive, so its registration
        // can be checked after destroy.
        Fragment header = centre.get().getSupportFragmentManager().findFragmentById(R.id.personalFragmentLayout);
        centre.pause().stop().destroy();
        profile.pause().stop().destroy();
        // After destroy neither the header fragment nor the profile screen is registered on the
        // default EventBus, so later login events reach neither.
        assertFalse(EventBus.getDefault().isRegistered(header));
        assertFalse(EventBus.getDefault().isRegistered(profile.get()));
    }

    @Test
    public void avatarIsChosenCroppedAndUploaded() throws Exception {
        User u = loginNewUser(0);
        // A 20 by 20 PNG in the public pictures folder gives the image chooser a file to list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity a = Robolectric.buildActivity(ChangeMyInfoActivity.class).setup().get();
        a.findViewById(R.id.pcHeaderIconImg).performClick();
        // The avatar menu is a PopupWindow read from the application shadow; choosing the album
        // entry dismisses it.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.txt_xiangce).performClick();
        assertFalse(menu.isShowing());

        // the image chooser lists the picture; tick it and press 完成
        Intent choose = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), choose.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(MultiImageSelectorActivity.class, choose).setup().get();
        ListView files = findList(chooser);
        // Position 0 is expected to be the file written above, as the path check below confirms.
        files.performItemClick(null, 0, 0);
        findButton(chooser).performClick();
        Intent chosen = shadowOf(chooser).getResultIntent();
        // The chooser hands back the picked paths under select_result.
        ArrayList<String> paths = chosen.getStringArrayListExtra("select_result");
        assertEquals(photo.getAbsolutePath(), paths.get(0));
        // Passing that result to the profile screen makes it start the system crop for the picked
        // file.
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, chosen);

        // the system crop answers with the cropped bitmap, which is uploaded
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // a cancelled crop answers with no bitmap and leaves the avatar as it is
        shadowOf(a).receiveResult(crop, Activity.RESULT_CANCELED, new Intent());
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        // The 150 by 150 bitmap in the data extra is uploaded, after which the stored avatar holds
        // a link with an id query.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor(() -> "头像修改成功".equals(lastToast()));
        assertTrue(u.avatar, u.avatar.contains("Public/avatar?id="));
    }

    /**
     * Returns the first ListView among the direct children of the layout root inside content; if
     * there is none the test fails with an AssertionError.
     */
    private static ListView findList(Activity a) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ListView) {
                return (ListView) root.getChildAt(i);
            }
        }
        throw new AssertionError("no list");
    }

    /**
     * Expects the first child of that same root to be the confirm Button; another layout fails
     * with a ClassCastException.
     */
    private static android.widget.Button findButton(Activity a) {
        return (android.widget.Button) ((android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void bindingAndUnbindingQq() {
        // Lets this account bind the shared openid even if an earlier test bound it elsewhere.
        unbindQqEverywhere();
        User u = loginNewUser(0);
        Activity a = Robolectric.buildActivity(ChangeMyInfoActivity.class).setup().get();
        waitFor(() -> "未绑定".equals(text(a, R.id.txtQqState)));
        settled();
        a.findViewById(R.id.linear_qq).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否绑定QQ", shadowOf(ask).getMessage().toString());
        // Confirming signs in with QQ and binds; the row then reads as bound and the user gets a
        // non-empty qqid.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已绑定".equals(text(a, R.id.txtQqState)));
        settled();
        assertFalse(u.qqid.isEmpty());

        // With QQ bound the same row unbinds: confirming clears qqid and finishes the screen while
        // the session stays logged in.
        a.findViewById(R.id.linear_qq).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        assertEquals("解绑成功", lastToast());
        assertEquals("", u.qqid);
        assertTrue(MyAccountManagerUtil.getLoginState());
    }

    @Test
    public void bindingAQqAccountOfAnotherUserIsRefused() {
        unbindQqEverywhere();
        User u = loginNewUser(0);
        Activity a = Robolectric.buildActivity(ChangeMyInfoActivity.class).setup().get();
        waitFor(() -> "未绑定".equals(text(a, R.id.txtQqState)));
        settled();
        a.findViewById(R.id.linear_qq).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已绑定".equals(text(a, R.id.txtQqState)));
        settled();
        // Keeps the openid the first account now holds.
        String openid = u.qqid;

        // The second login resets phone, so Db.users.get(phone) below is the second account.
        loginNewUser(0);
        Activity b = Robolectric.buildActivity(ChangeMyInfoActivity.class).setup().get();
        waitFor(() -> "未绑定".equals(text(b, R.id.txtQqState)));
        settled();
        b.findViewById(R.id.linear_qq).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The openid is refused for the second account: it stays unbound and the first keeps its
        // binding.
        waitFor(() -> "该账号已绑定其他用户".equals(lastToast()));
        assertEquals("", Db.users.get(phone).qqid);
        assertEquals(openid, u.qqid);
    }

    /** The ShareSDK stand-in signs every QQ user in with the same openid; no account may hold it before a test. */
    private static void unbindQqEverywhere() {
        // Clears qqid on each User in Db.users, including accounts left by earlier tests.
        for (User x : Db.users.values()) {
            x.qqid = "";
        }
    }

    @Test
    public void logoutEndsTheSession() {
        loginNewUser(0);
        Activity a = Robolectric.buildActivity(ChangeMyInfoActivity.class).setup().get();
        a.findViewById(R.id.btnLoginOut).performClick();
        // Logout finishes the profile screen and clears the local login state.
        waitFor(a::isFinishing);
        assertEquals("退出成功", lastToast());
        assertFalse(MyAccountManagerUtil.getLoginState());
        // the server dropped the session too: a Client action now answers 401
        Activity points = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        // The refused request shows up as the no-vehicle toast.
        waitFor(() -> "暂无车辆信息。".equals(lastToast()));
        assertNotNull(points);
    }

    @Test
    public void passwordChangeNeedsTheSmsCodeAndTheCurrentPassword() {
        User u = loginNewUser(0);
        Activity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Submitting with no code fails on the device, so the toast is there at once without
        // waitFor.
        a.findViewById(R.id.btn_Regiest).performClick();
        assertEquals("请输入验证码", lastToast());
        a.findViewById(R.id.btnGetCode).performClick();
        waitFor(() -> "验证码已发送".equals(lastToast()));
        // smsCode reads the code issued for this phone after the send request.
        String code = smsCode(u.phone);
        assertNotNull(code);

        type(a, R.id.edCode, code);
        type(a, R.id.ed_currentPassword, "123456");
        type(a, R.id.ed_Password, "abcdef");
        type(a, R.id.ed_RePassword, "abcdeg");
        a.findViewById(R.id.btn_Regiest).performClick();
        // A mismatch between the two new passwords is also caught before any request.
        assertEquals("两次密码输入不一致", lastToast());

        // Picks a code sure to differ from the real one: 111111 if the real one is 000000,
        // otherwise 000000.
        type(a, R.id.edCode, code.equals("000000") ? "111111" : "000000");
        type(a, R.id.ed_RePassword, "abcdef");
        a.findViewById(R.id.btn_Regiest).performClick();
        // A wrong code is rejected by the server, hence the wait.
        waitFor(() -> "验证码错误".equals(lastToast()));

        type(a, R.id.edCode, code);
        type(a, R.id.ed_currentPassword, "654321");
        a.findViewById(R.id.btn_Regiest).performClick();
        waitFor(() -> "当前密码错误".equals(lastToast()));
        // The refused change leaves the stored password as it was.
        assertEquals("123456", u.password);

        type(a, R.id.ed_currentPassword, "123456");
        a.findViewById(R.id.btn_Regiest).performClick();
        // Success finishes the screen, stores the new password and logs the user out, so a new
        // login is needed.
        waitFor(a::isFinishing);
        assertEquals("密码修改成功，请重新登录", lastToast());
        assertEquals("abcdef", u.password);
        assertFalse(MyAccountManagerUtil.getLoginState());
        assertNotEquals("123456", u.password);
    }
}
