package com.allevo.shellriders;

import android.widget.EditText;

import com.allevo.shellriders.persionalcenter.regiest_login.LoginActivity;
import com.allevo.shellriders.tools.MyAccountManagerUtil;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;

/**
 * Steps other tests reuse: log in through the real LoginActivity, and read the SMS code the stub "sent".
 * Extend this class (or call watchSms() before a code is asked for) so that the stub's SMS log is watched.
 */
public abstract class AccountSteps extends AppTest {
    /** The seed account of data/users.json. */
    public static final String SEED_PHONE = "13800138000";
    public static final String SEED_PASSWORD = "123456";

    private static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static final Pattern SMS_LINE = Pattern.compile("SMS code for (\\d+): (\\d{6})");

    static {
        watchSms();
    }

    /** Watches stdout for the stub's "SMS code for <phone>: <code>" lines (once per JVM). */
    public static synchronized void watchSms() {
        if (System.out instanceof SmsWatch) {
            return;
        }
        System.setOut(new SmsWatch(System.out));
    }

    /** The last code the stub sent to the phone; waits for it. */
    public static String smsCode(final String phone) {
        waitFor(() -> SMS.containsKey(phone));
        return SMS.get(phone);
    }

    /** Logs in through LoginActivity (phone, password, login button) and waits until it closes logged in. */
    public static void login(String phone, String pwd) {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edPhontNumber)).setText(phone);
        ((EditText) activity.findViewById(R.id.edPassword)).setText(pwd);
        activity.findViewById(R.id.login_btn_go).performClick();
        waitFor(() -> activity.isFinishing() || ((EditText) activity.findViewById(R.id.edPassword)).length() == 0);
        assertTrue("login refused: " + lastToast(), activity.isFinishing() && MyAccountManagerUtil.getLoginState());
    }

    /** Logs in as the seed user. */
    public static void login() {
        login(SEED_PHONE, SEED_PASSWORD);
    }

    private static final class SmsWatch extends PrintStream {
        SmsWatch(final PrintStream out) {
            super(new OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                }

                @Override
                public void write(byte[] b, int off, int len) {
                    out.write(b, off, len);
                }

                @Override
                public void flush() {
                    out.flush();
                }
            }, true);
        }

        @Override
        public synchronized void println(String x) {
            Matcher m = SMS_LINE.matcher(String.valueOf(x));
            if (m.find()) {
                SMS.put(m.group(1), m.group(2));
            }
            super.println(x);
        }
    }
}
