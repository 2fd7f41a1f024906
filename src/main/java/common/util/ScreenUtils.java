/*
 * Lazily creates one shared object that reads the default display's metrics through the held
 * Application and converts sp and dp to pixels with them. The metrics are read once in the
 * constructor, so setApplication must have run before the first getInstance call, and later
 * display or font-scale changes are not seen.
 */
package common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 屏幕工具类
 */
public class ScreenUtils extends ApplicationHolder {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ScreenUtils instance;

    private DisplayMetrics displayMetrics = null;
    private float density = 1.0f;
    private int densityDpi = 1;
    private float scaledDensity = 1.0f;
    private ConcurrentMap<Object, Integer> scaleCache;

    private ScreenUtils() {
        scaleCache = new ConcurrentHashMap<>();

        displayMetrics = new DisplayMetrics();
        WindowManager windowMgr = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowMgr.getDefaultDisplay();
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

    public float spToPx(float sp) {
        return (sp * scaledDensity);
    }

    public final DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    /**
     * 获取屏幕高度，单位:px
     */
    public int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽度，单位:px
     */
    public int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    /**
     * 把dp转换为px
     *
     * @param dp dp值
     * @return px值
     */
    public int dpToPx(float dp) {
        Object obj = Float.valueOf(dp);
        Integer v = scaleCache.get(obj);

        if (v == null) {
            // Rounds by adding 0.5 before truncating: density 2.75 and 10 dp give 27.5 + 0.5 = 28.
            // Each dp value is computed once, then served from scaleCache.
            v = (int) (density * dp + 0.5f);
            scaleCache.put(obj, v);
        }

        return v;
    }
}
