/*
 * Stand-in for StringUtils of Alibaba's UTDID library (com.ta.utdid2), which no package
 * registry serves. Only the member the app calls is here.
 */
package com.ta.utdid2.android.utils;

public class StringUtils {

    /** True when the text is null or has no characters. */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
