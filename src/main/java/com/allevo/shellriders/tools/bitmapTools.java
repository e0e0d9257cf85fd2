/*
 * Loads an image file shrunk by powers of two so neither side exceeds MAX_SIDE pixels: a
 * bounds-only decode sizes it first, then the real decode uses the computed sample.
 */
package com.allevo.shellriders.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * 图片压缩
 */
public class bitmapTools {
    private static final int MAX_SIDE = 1000;

    /**
     * 按2的倍数缩小图片，直到宽高都不超过MAX_SIDE
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that is not a readable image leaves both sizes non-positive.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("不是图片: " + path);
        }
        int sample = 1;
        // 4000×3000: at 2, 2000 is still over; at 4, 1000 is not, so sample is 4.
        while ((options.outWidth / sample) > MAX_SIDE || (options.outHeight / sample) > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("无法读取图片: " + path);
        }
        return bitmap;
    }
}
