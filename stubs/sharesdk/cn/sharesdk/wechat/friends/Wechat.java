/*
 * Stand-in for the ShareSDK sign-in/share service (not served by any registry): the Wechat platform.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, "wechat");
    }
}
