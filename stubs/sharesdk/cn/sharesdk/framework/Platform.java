/*
 * Stand-in for the ShareSDK sign-in/share service (not served by any registry): a plain replacement
 * with only the members this app calls, no network. showUser "authorises" at once and answers the
 * listener, on the main thread, with a user id, name and icon for this platform.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final String key;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Signs the user in on this platform and reports the user's id, name and icon. */
    public void showUser(String account) {
        db.set(key + "_openid_10001", name + "车友", "http://www.carclub.example/stub/account/avatar_" + key + ".png");
        final HashMap<String, Object> info = new HashMap<>();
        info.put("id", db.getUserId());
        info.put("nickname", db.getUserName());
        info.put("icon", db.getUserIcon());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, info);
                }
            }
        });
    }

    public void removeAccount() {
        db.set(null, null, null);
    }
}
