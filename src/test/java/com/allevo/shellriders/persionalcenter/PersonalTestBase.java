package com.allevo.shellriders.persionalcenter;

import android.content.Intent;

import com.allevo.shellriders.AccountSteps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Db;
import stubserver.User;

/** Each test gets its own stub account (so tests don't share points or records) and logs in through LoginActivity. */
public abstract class PersonalTestBase extends AccountSteps {
    private static final AtomicInteger SEQ = new AtomicInteger();
    protected String phone;

    /** A new account on the stub with the given points, logged in through the login screen. */
    protected User loginNewUser(int points) {
        User u = new User();
        u.phone = String.format("1370000%04d", SEQ.incrementAndGet());
        u.password = "123456";
        u.nickname = "测试车主";
        u.sex = "1";
        u.birthday = "1990-01-01";
        u.address = "济南";
        u.userId = String.valueOf(Db.nextId());
        u.qqid = u.wechatid = u.sinaid = u.presenter = "";
        u.points = points;
        Db.users.put(u.phone, u);
        phone = u.phone;
        login(u.phone, u.password);
        return u;
    }

    /** Waits until no request with a loading dialog is still open (a screen may load the same data twice). */
    protected static void settled() {
        waitFor(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d instanceof android.app.ProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Adds a record of a kind owned by the test user; returns its id. */
    protected String record(String kind, String... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(Db.nextId()));
        m.put("username", phone);
        m.put("add_time", Db.now());
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put(keyValues[i], keyValues[i + 1]);
        }
        Db.records(kind).add(m);
        return (String) m.get("id");
    }

    protected static Intent extra(String key, Object value) {
        Intent i = new Intent();
        if (value instanceof Integer) {
            i.putExtra(key, (Integer) value);
        } else {
            i.putExtra(key, (String) value);
        }
        return i;
    }
}
