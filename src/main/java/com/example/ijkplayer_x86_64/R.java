package com.example.ijkplayer_x86_64;

/**
 * auto-generated file
 */
public final class R {
    public static final class string {
        public static final int app_name = 0x7f07007f;// 资源中app_name的id
    }
}
