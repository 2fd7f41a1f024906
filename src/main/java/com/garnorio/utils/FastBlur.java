package com.garnorio.utils;

import android.graphics.Bitmap;

import common.util.BlurUtils;

/**
 * 图片模糊
 */
public class FastBlur {

    /**
     * Scales the bitmap by scaleFactor, then stack-blurs it with the given radius; the work is done
     * by common.util.BlurUtils.stackBlur, which takes the same arguments. Returns a new bitmap, or
     * the input itself when radius is below 1.
     */
    public static Bitmap blur(Bitmap bitmap, float scaleFactor, int radius) {
        return BlurUtils.stackBlur(bitmap, scaleFactor, radius);
    }
}
