/*
 * Lazily builds one instance that snapshots the default display's DisplayMetrics and the
 * application Resources. It then offers px/dp/sp conversions, screen size queries, resource
 * lookups and a view size setter. density, densityDpi and scaledDensity are copied once in the
 * constructor, so later changes such as a new font scale are not seen by this instance. dpToPx and
 * dpToPxFloat memoize their results per dp value in concurrent maps.
 */
package com.garnorio.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 手机屏幕相关的各种工具类
 */
public class ScreenUtils extends BaseUtils {

    /**
     * 实例化
     */
    private static volatile ScreenUtils instance;
    /**
     * DisplayMetrics
     */
    private DisplayMetrics displayMetrics = null;
    /**
     * 密度
     */
    private float density = 1.0F;
    /**
     * 密度的dpi
     */
    private int densityDpi = 1;
    /**
     * 密度的比例
     */
    private float scaledDensity = 1.0F;
    /**
     * Resource对象
     */
    private Resources resources = null;

    /**
     * Keys are the dp argument boxed as a Float. Entries are never removed, so each distinct dp
     * value passed in keeps one entry.
     */
    private ConcurrentMap<Object, Integer> intCache = null;

    private ConcurrentMap<Object, Float> floatCache = null;

    private ScreenUtils() {

        intCache = new ConcurrentHashMap<>();
        floatCache = new ConcurrentHashMap<>();

        resources = BaseUtils.application.getResources();

        displayMetrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) BaseUtils.application.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        density = displayMetrics.density;
        densityDpi = displayMetrics.densityDpi;
        scaledDensity = displayMetrics.scaledDensity;
    }

    public static ScreenUtils getInstance() {
        if (instance == null) {
            synchronized (ScreenUtils.class) {
                if (instance == null) {
                    instance = new ScreenUtils();
                }
            }
        }
        return instance;
    }

    public final DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    public float getDensity(Context context) {
        return density;
    }

    /**
     * 像素转dp
     *
     * @param context 上下文
     * @param pxValue 像素值
     * @return dp值
     */
    public int pxToDp(Context context, float pxValue) {
        // Adding 0.5 before truncating rounds to the nearest value for positive input. For
        // example, 100 px at density 3.0 gives 33.33 + 0.5 = 33.83, which becomes 34. Negative
        // values are truncated toward zero instead.
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * 像素转sp
     *
     * @param context 上下文
     * @param spValue 像素值
     * @return sp值
     */
    public float pxToSp(Context context, float spValue) {
        return (spValue / scaledDensity);
    }

    /**
     * dp 转像素
     *
     * @param dp dp值
     * @return 像素值
     */
    public int dpToPx(float dp) {
        Integer i = intCache.get(dp);
        if (i == null) {
            // Rounded the same way as pxToDp: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which
            // becomes 28.
            i = (int) (density * dp + 0.5F);
            // get and put are separate steps, so two threads may both compute the same dp. They
            // store the same value, so the result does not change.
            intCache.put(dp, i);
        }
        return i;
    }

    /**
     * dp 转像素
     *
     * @param dp dp值
     * @return 像素值
     */
    public float dpToPxFloat(float dp) {
        Float i = floatCache.get(dp);
        if (i == null) {
            i = density * dp;
            floatCache.put(dp, i);
        }
        return i;
    }

    /**
     * sp 转像素
     *
     * @param context 上下文
     * @param spValue sp值
     * @return 像素值
     */
    public float spToPx(Context context, float spValue) {
        return spValue * scaledDensity;
    }

    /**
     * 设置View的宽高，小于等于0的值不修改
     *
     * @param view   目标View
     * @param width  宽度
     * @param height 高度
     */
    public void setViewSize(View view, int width, int height) {

        // Edits the view's existing params, so the view must already have some, for example after
        // being added to a parent. With null params this line throws.
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        if (width > 0) {
            lp.width = width;
        }

        if (height > 0) {
            lp.height = height;
        }

        // Setting the params back makes the view request a new layout; changing the fields alone
        // would not.
        view.setLayoutParams(lp);
    }

    /**
     * 获取屏幕的宽度
     *
     * @return px
     */
    public int getScreenWidth() {
        return this.displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕的高度
     *
     * @return px
     */
    public int getScreenHeight() {
        return this.displayMetrics.heightPixels;
    }


    /**
     * 获取真实手机高度 带虚拟键的高度
     *
     * @return px
     */
    public int getRealScreenHeight() {
        // getRealSize exists only from API 17; below that, the height from the metrics is
        // returned.
        if (Build.VERSION.SDK_INT < 17)
            return getScreenHeight();

        WindowManager wm = null;
        if(application != null) {
            wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        } else {
            wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        }

        if (wm == null)
            return getScreenHeight();

        Display display = wm.getDefaultDisplay();
        Point outPoint = new Point();
        // getRealSize reports the full display, including areas such as the navigation bar, so the
        // result can exceed getScreenHeight.
        display.getRealSize(outPoint);
        return outPoint.y;
    }

    /**
     * @param id 资源id
     * @return Drawable
     */
    public Drawable getDrawable(int id) {
        return resources.getDrawable(id);
    }

    /**
     * @param id 资源id
     * @return 颜色值
     */
    public int getColor(int id) {
        return resources.getColor(id);
    }

    /**
     * 获取通知栏高度
     *
     * @return 获取失败时返回50
     */
    public int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 50;
        try {
            // Reads the status bar dimension id from the platform's internal R class by
            // reflection. If any step throws, the fallback of 50 is returned as it is, in px
            // rather than dp.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }
}
