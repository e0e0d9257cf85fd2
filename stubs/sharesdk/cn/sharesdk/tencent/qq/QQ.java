/*
 * Stand-in for the ShareSDK sign-in/share service (not served by any registry): the QQ platform.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME, "qq");
    }
}
