/*
 * Turns an installed package's icon into a Bitmap. getAppIcon asks the PackageManager for the icon
 * Drawable. On Android 8.0 and later it passes the Drawable to drawableToBitmap, which either
 * reads a bitmap directly or paints an adaptive icon's layers onto a new canvas. On older releases
 * it casts the Drawable straight to BitmapDrawable. Any exception inside getAppIcon is printed and
 * ends in a null result.
 */
package com.garnorio.utils;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

/**
 * 应用程序图标工具类
 */
public class AppIconUtils {

    /**
     * 获取应用程序图标
     *
     * @param pm
     * @param packageName
     * @return
     */
    public static Bitmap getAppIcon(final PackageManager pm, String packageName) {
        Bitmap icon = null;
        Drawable drawable;
        try {
            // An unknown package name throws here, and the method returns null.
            drawable = pm.getApplicationIcon(packageName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                icon = drawableToBitmap(drawable);
            } else {
                // If the icon is not a BitmapDrawable, this cast throws and is caught, which gives
                // null.
                BitmapDrawable bd = (BitmapDrawable) (drawable);
                icon = bd.getBitmap();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Android 8.0将drawable转换成bitmap
     *
     * @param drawable
     * @return
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            return bitmap;
        } else if (drawable instanceof AdaptiveIconDrawable) {
            // The background goes in slot 0 and the foreground in slot 1 because LayerDrawable
            // draws in index order, so the foreground ends up on top. No icon mask is applied, so
            // the result is the full square of both layers.
            Drawable[] layers = new Drawable[2];
            AdaptiveIconDrawable adaptiveIconDrawable = (AdaptiveIconDrawable) drawable;
            layers[0] = adaptiveIconDrawable.getBackground();
            layers[1] = adaptiveIconDrawable.getForeground();
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            int width = layerDrawable.getIntrinsicWidth();
            int height = layerDrawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            int left = 0, top = 0;
            // The bounds match the bitmap size, so both layers are stretched to fill it.
            layerDrawable.setBounds(left, top, canvas.getWidth(), canvas.getHeight());
            layerDrawable.draw(canvas);
            return bitmap;
        }
        // Any other drawable type, such as a vector icon, gives null.
        return null;
    }
}
