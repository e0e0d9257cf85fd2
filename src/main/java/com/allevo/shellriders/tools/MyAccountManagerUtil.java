/*
 * Stores the signed-in account's details and the last location in one private SharedPreferences
 * file, opened through the xUtils application context on every call. Each getter returns a fixed
 * default when its key is absent. Each setter writes with apply, so the new value is seen at once
 * by later reads in this process but reaches disk later.
 */
package com.allevo.shellriders.tools;

import android.content.Context;
import android.content.SharedPreferences;

import org.xutils.x;

/**
 * 账号信息，保存在SharedPreferences里，重启后仍在
 */
public class MyAccountManagerUtil {
    private static final String PREFS = "account";

    /**
     * Fetched on each call rather than kept in a field, so it depends on the xUtils application
     * being set before first use.
     */
    private static SharedPreferences prefs() {
        return x.app().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(String key, String def) {
        return prefs().getString(key, def);
    }

    private static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Reads false until setLoginState(true) has been stored.
     */
    public static boolean getLoginState() {
        return prefs().getBoolean("loginState", false);
    }

    public static void setLoginState(boolean loginState) {
        prefs().edit().putBoolean("loginState", loginState).apply();
    }

    //未登录过时为null
    public static String getPhoneNumber() {
        return get("phoneNumber", null);
    }

    public static void setPhoneNumber(String phoneNumber) {
        set("phoneNumber", phoneNumber);
    }

    //积分，默认"0"
    public static String getPoint() {
        return get("point", "0");
    }

    public static void setPoint(String point) {
        set("point", point);
    }

    public static void setLoginPassword(String loginPassword) {
        set("loginPassword", loginPassword);
    }

    public static void setOpenid(String openid) {
        set("openid", openid);
    }

    /**
     * This getter and those below default to the empty string, so callers can test with isEmpty
     * instead of a null check.
     */
    public static String getLoginType() {
        return get("loginType", "");
    }

    public static void setLoginType(String loginType) {
        set("loginType", loginType);
    }

    public static String getIcon() {
        return get("icon", "");
    }

    public static void setIcon(String icon) {
        set("icon", icon);
    }

    public static String getName() {
        return get("name", "");
    }

    public static void setName(String name) {
        set("name", name);
    }

    public static void setUserid(String userid) {
        set("userid", userid);
    }

    public static String getCity() {
        return get("city", "");
    }

    public static void setCity(String city) {
        set("city", city);
    }

    /**
     * Longitude and latitude are kept as strings and are not validated; parse them before use.
     */
    public static String getLongitude() {
        return get("longitude", "");
    }

    public static void setLongitude(String longitude) {
        set("longitude", longitude);
    }

    public static String getLatitude() {
        return get("latitude", "");
    }

    public static void setLatitude(String latitude) {
        set("latitude", latitude);
    }
}
