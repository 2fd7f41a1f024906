/*
 * Glide transformation that turns each pixel into a weighted gray of its red, green and blue
 * channels and returns the result as a new ARGB_4444 bitmap. The pool and the requested output
 * size are not used.
 */
package cn.lantemex.utils.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 变为灰色图像的Glide工具类
 */
public class GrayscaleTransformation extends BitmapTransformation {

    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        int[] pixels = new int[width * height];
        bmpOriginal.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int index = i * width + j;
                // Only the exact value 0 is skipped below; any other pixel, even one with zero
                // alpha and nonzero colour bits, comes out fully opaque.
                int color = pixels[index];
                // 完全透明的像素保持不变
                if (color != 0) {
                    int red = (color & 0x00ff0000) >> 16;
                    int green = (color & 0x0000ff00) >> 8;
                    int blue = (color & 0x000000ff);
                    // The weights sum to 1.0, so gray stays within 0..255. For red 200, green 100
                    // and blue 50 it is 88 + 45 + 5.5 = 138.5, which is truncated to 138.
                    int gray = (int) (red * 0.44 + green * 0.45 + blue * 0.11);
                    pixels[index] = 0xff000000 | gray << 16 | gray << 8 | gray;
                }
            }
        }
        // ARGB_4444 keeps only four bits per channel, so the stored gray levels are coarser than
        // the computed 0..255 values.
        Bitmap resultBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        resultBmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return resultBmp;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return toGrayscale(toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update("cn.lantemex.utils.glide.GrayscaleTransformation".getBytes(Key.CHARSET));
    }
}
