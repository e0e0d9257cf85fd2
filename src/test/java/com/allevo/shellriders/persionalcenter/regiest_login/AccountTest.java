/*
 * Robolectric tests for the account screens: password login, registration with an SMS code,
 * password reset, and third-party login that must be bound to a phone before it logs in. Each test
 * fills a screen's fields with type, clicks a button and waits for the toast that step should
 * produce. The stubserver Db holds the users the server checks and changes. AccountSteps supplies
 * the seeded phone and password, the code sent to a number, and a full login. The register, reset
 * and binding tests use that login to prove the new credentials work.
 */
package com.allevo.shellriders.persionalcenter.regiest_login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.allevo.shellriders.AccountSteps;
import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.bean.simplebean.LoginSuccessBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.MyAccountManagerUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import stubserver.Db;
import stubserver.StubServer;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 to 14: password login, register with an SMS code, forgotten password, third-party login and binding. */
public class AccountTest extends AccountSteps {

    /**
     * Clicks, then waits for that exact toast text, since most answers come from the server after
     * the click returns.
     */
    private static void clickAndWaitToast(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        waitFor(() -> toast.equals(lastToast()));
    }

    /**
     * Login events caught while this test instance is registered on the EventBus; the register
     * test reads the first one.
     */
    private final List<LoginSuccessBean> events = new ArrayList<>();

    @Subscribe
    public void onEvent(LoginSuccessBean bean) {
        events.add(bean);
    }

    @Test
    public void registerWithTheSentCodeThenLogInAndKeepTheSession() {
        String phone = "13900000001";
        RegiestActivity reg = Robolectric.buildActivity(RegiestActivity.class).setup().get();
        type(reg, R.id.edNickName, "新车主");
        type(reg, R.id.edPhoneNumber, phone);
        clickAndWaitToast(reg, R.id.btnGetCode, "验证码已发送");
        // The code is read back for this phone after the server has reported it sent.
        type(reg, R.id.edCode, smsCode(phone));
        type(reg, R.id.edPassword, "abc12345");
        type(reg, R.id.edRePassword, "abc12345");
        clickAndWaitToast(reg, R.id.btnRegiest, "注册成功，请登录");
        assertTrue(reg.isFinishing());
        // The finished register screen has stored the user with the nickname typed.
        assertEquals("新车主", Db.users.get(phone).nickname);

        // Registered only around the login, so events from other steps are not collected and the
        // test object is not left on the bus.
        EventBus.getDefault().register(this);
        login(phone, "abc12345");
        EventBus.getDefault().unregister(this);
        assertEquals("登录成功", lastToast());
        assertEquals(phone, MyAccountManagerUtil.getPhoneNumber());
        // A new login screen comes up filled with the phone that logged in last.
        assertEquals(phone, text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.edPhontNumber));
        assertEquals(StubServer.url("img/avatar.png"), MyAccountManagerUtil.getIcon());
        // The event posted by the login reports a logged-in state.
        assertTrue(events.get(0).isLogin());

        // the session cookie of the login reaches Client actions
        StubServer.php("Client/whoami", r -> StubServer.php(200, r.user(), null));
        List<String> replies = new ArrayList<>();
        HttpUtil.getHttp(RuntimeEnvironment.getApplication(), 1, new RequestParams(HttpUtil.getBaseUrlClient("whoami")),
                (type, result) -> replies.add(result));
        waitFor(() -> !replies.isEmpty());
        assertTrue(replies.get(0), replies.get(0).contains(phone));
    }

    @Test
    public void loginChecksTheFieldsAndTheServerRefusesAWrongPassword() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A ten-digit phone is refused before the password is judged.
        type(a, R.id.edPhontNumber, "1380013800");
        type(a, R.id.edPassword, SEED_PASSWORD);
        clickAndWaitToast(a, R.id.login_btn_go, "请输入正确的手机号");
        type(a, R.id.edPhontNumber, SEED_PHONE);
        // A five-character password fails the 6 to 20 rule.
        type(a, R.id.edPassword, "12345");
        clickAndWaitToast(a, R.id.login_btn_go, "请输入6~20位的密码");

        type(a, R.id.edPassword, "654321");
        // The server refuses a wrong password, and the password field is emptied.
        clickAndWaitToast(a, R.id.login_btn_go, "密码错误");
        assertEquals("", ((EditText) a.findViewById(R.id.edPassword)).getText().toString());
        type(a, R.id.edPhontNumber, "13911112222");
        type(a, R.id.edPassword, SEED_PASSWORD);
        // An unknown number is refused too; after all four failures the screen stays open and the
        // stored login state is still false.
        clickAndWaitToast(a, R.id.login_btn_go, "该手机号未注册");
        assertFalse(a.isFinishing());
        assertFalse(MyAccountManagerUtil.getLoginState());
    }

    @Test
    public void registerChecksEachFieldInTurn() {
        RegiestActivity a = Robolectric.buildActivity(RegiestActivity.class).setup().get();
        // With an empty form the nickname is checked first, then each later field once the ones
        // before it pass.
        clickAndWaitToast(a, R.id.btnRegiest, "请检查您的昵称，在1~20个字符之间");
        type(a, R.id.edNickName, "车主");
        // An eleven-digit number that starts with 2 is still not a valid phone.
        type(a, R.id.edPhoneNumber, "23800138000");
        clickAndWaitToast(a, R.id.btnRegiest, "请填写正确的手机号码");
        type(a, R.id.edPhoneNumber, "13900000009");
        type(a, R.id.edPassword, "abc123");
        type(a, R.id.edRePassword, "abc124");
        clickAndWaitToast(a, R.id.btnRegiest, "两次输入的密码不一致");
        // Equal passwords of five characters pass the match check but not the length check.
        type(a, R.id.edPassword, "abc12");
        type(a, R.id.edRePassword, "abc12");
        clickAndWaitToast(a, R.id.btnRegiest, "请检查您的密码，在6~20个字符之间");
        type(a, R.id.edPassword, "abc123");
        type(a, R.id.edRePassword, "abc123");
        // A three-digit code fails the local check; six digits pass it.
        type(a, R.id.edCode, "123");
        clickAndWaitToast(a, R.id.btnRegiest, "请检查您的短信验证码");
        type(a, R.id.edCode, "123456");
        // A malformed inviter number is refused, while an empty one is allowed.
        type(a, R.id.edInvaliPhone, "123");
        clickAndWaitToast(a, R.id.btnRegiest, "请填写正确的邀请人手机号码");
        type(a, R.id.edInvaliPhone, "");
        // Every local check now passes, but no code was requested for this number, so the server
        // refuses the code and no user is created.
        clickAndWaitToast(a, R.id.btnRegiest, "验证码错误");
        assertFalse(a.isFinishing());
        assertFalse(Db.users.containsKey("13900000009"));
    }

    @Test
    public void codeRequestsAreRefusedForATakenNumberOrTooSoon() {
        RegiestActivity a = Robolectric.buildActivity(RegiestActivity.class).setup().get();
        TextView button = (TextView) a.findViewById(R.id.btnGetCode);
        type(a, R.id.edPhoneNumber, SEED_PHONE);
        // The seeded phone is already registered: the request is refused and the phone field is
        // cleared.
        clickAndWaitToast(a, R.id.btnGetCode, "该手机号已注册");
        assertEquals("", ((EditText) a.findViewById(R.id.edPhoneNumber)).getText().toString());

        type(a, R.id.edPhoneNumber, "13900000008");
        clickAndWaitToast(a, R.id.btnGetCode, "验证码已发送");
        // After a code is sent, the button shows a countdown ending in seconds.
        assertTrue(button.getText().toString().endsWith("秒"));
        // An immediate second request is refused as too frequent, and the button text goes back to
        // its idle label.
        clickAndWaitToast(a, R.id.btnGetCode, "验证码发送太频繁，请稍后再试");
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSentCode() {
        String phone = "13900000002";
        // A user with a known old password is put straight into Db.
        User u = new User();
        u.phone = phone;
        u.password = "oldpass1";
        u.nickname = "忘记密码";
        Db.users.put(phone, u);

        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // With no phone entered, the submit button asks for one.
        clickAndWaitToast(a, R.id.btn_Regiest, "请输入手机号");
        type(a, R.id.ed_PhoneNumber, "13900000007");
        // A code can only be sent to a registered number.
        clickAndWaitToast(a, R.id.btn_GetCode, "该手机号未注册");
        type(a, R.id.ed_PhoneNumber, phone);
        clickAndWaitToast(a, R.id.btn_GetCode, "验证码已发送");
        // Picks a code certain to differ from the real one: if the sent code is 000000 it types
        // 111111, otherwise 000000.
        type(a, R.id.ed_Code, "000000".equals(smsCode(phone)) ? "111111" : "000000");
        type(a, R.id.ed_Password, "newpass1");
        // The confirm password is checked for presence, then for a match, before the code goes to
        // the server.
        clickAndWaitToast(a, R.id.btn_Regiest, "请输入确认密码");
        type(a, R.id.ed_RePassword, "newpass2");
        clickAndWaitToast(a, R.id.btn_Regiest, "两次输入密码不一致");
        type(a, R.id.ed_RePassword, "newpass1");
        // The wrong code is refused by the server; the real one then resets the password.
        clickAndWaitToast(a, R.id.btn_Regiest, "验证码错误");
        type(a, R.id.ed_Code, smsCode(phone));
        clickAndWaitToast(a, R.id.btn_Regiest, "密码已重置，请用新密码登录");

        // Logging in with the new password proves the reset reached the server's user.
        login(phone, "newpass1");
    }

    @Test
    public void thirdPartyLoginAsksToBindFirstThenLogsIn() {
        String phone = "13900000003";
        // Every user's WeChat id is cleared so the third-party login finds no bound account.
        for (User u : Db.users.values()) {
            u.wechatid = "";
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnWXLogin).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The unbound login opens BindingActivity, shows a toast and leaves the user logged out.
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindingActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("请绑定手机号", lastToast());
        assertFalse(MyAccountManagerUtil.getLoginState());

        // The binding screen is built from that same intent and arrives with a nickname already
        // filled in.
        BindingActivity b = Robolectric.buildActivity(BindingActivity.class, bind).setup().get();
        assertEquals("Wechat车友", ((EditText) b.findViewById(R.id.edNickName)).getText().toString());
        type(b, R.id.edPhoneNumber, phone);
        clickAndWaitToast(b, R.id.btnGetCode, "验证码已发送");
        type(b, R.id.edCode, smsCode(phone));
        type(b, R.id.edPassword, "bind1234");
        type(b, R.id.edRePassword, "bind1234");
        // Binding registers the phone and closes the screen; the user must log in again.
        clickAndWaitToast(b, R.id.btnRegiest, "绑定成功，请重新登录");
        assertTrue(b.isFinishing());

        // The same login button now finds a bound account and finishes the login screen.
        login.findViewById(R.id.btnWXLogin).performClick();
        waitFor(login::isFinishing);
        assertEquals("登录成功", lastToast());
        assertTrue(MyAccountManagerUtil.getLoginState());
        assertEquals("wechat", MyAccountManagerUtil.getLoginType());
        // A WeChat login stores its type and icon but no phone number.
        assertNull(MyAccountManagerUtil.getPhoneNumber());
        assertEquals("http://www.carclub.example/stub/account/avatar_wechat.png", MyAccountManagerUtil.getIcon());
    }

    @Test
    public void bindingChecksTheFormAndAnExistingAccountsPassword() {
        User existing = new User();
        existing.phone = "13900000004";
        existing.password = "exist123";
        existing.nickname = "老用户";
        Db.users.put(existing.phone, existing);
        // QQ ids are cleared so the QQ login also needs binding.
        for (User u : Db.users.values()) {
            u.qqid = "";
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnQQLogin).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindingActivity b = Robolectric.buildActivity(BindingActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

        // A nineteen-character nickname is within the 1 to 20 limit, so the first error is the
        // ten-digit phone.
        type(b, R.id.edNickName, "1234567890123456789");
        type(b, R.id.edPhoneNumber, "1380013800");
        clickAndWaitToast(b, R.id.btnRegiest, "请填写正确的手机号码");
        type(b, R.id.edPhoneNumber, existing.phone);
        clickAndWaitToast(b, R.id.btnGetCode, "验证码已发送");
        type(b, R.id.edCode, smsCode(existing.phone));
        type(b, R.id.edPassword, "wrong1");
        type(b, R.id.edRePassword, "wrong1");
        // Binding to an existing phone needs that account's password; a wrong one is refused and
        // the screen stays open.
        clickAndWaitToast(b, R.id.btnRegiest, "该手机号已注册，密码不正确");
        assertFalse(b.isFinishing());
        type(b, R.id.edPassword, existing.password);
        type(b, R.id.edRePassword, existing.password);
        clickAndWaitToast(b, R.id.btnRegiest, "绑定成功，请重新登录");
        // With the right password, the existing user gets the QQ id that the login carried.
        assertEquals("qq_openid_10001", Db.users.get(existing.phone).qqid);
    }
}
