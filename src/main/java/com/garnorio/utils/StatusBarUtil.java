/*
 * Changes status bar appearance: dark or light icons, a transparent bar drawn over content, and
 * full-screen flags, chosen by API level and ROM. setStatusBarMode records the mode in a static
 * field and routes it through applyStatusBarMode. From API 23 it uses the platform
 * light-status-bar flag; otherwise it makes a reflective vendor call chosen through RomUtils. The
 * lazily built instance measures the status bar height once in its constructor. getToolbarHeight
 * adds to that height using ScreenUtils and caches the sum.
 */
package com.garnorio.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏相关的工具类
 * 沉浸式状态栏
 * 深色模式状态栏
 * 浅色模式状态栏
 */
public class StatusBarUtil extends BaseUtils {

    /**
     * Type codes read by applyStatusBarMode; any value other than the first two takes the API 23
     * path.
     */
    public static final int TYPE_MIUI = 0;
    public static final int TYPE_FLYME = 1;
    public static final int TYPE_M = 2;

    /**
     * 状态栏的高度
     */
    public int statusBarHeight = 0;

    /**
     * 工具栏的高度
     */
    public int cachedHeight = 0;

    /**
     * 是否为深色主题
     */
    private static boolean darkMode;

    /**
     * 静态实例
     */
    private static volatile StatusBarUtil instance;

    /**
     * 构造函数
     */
    private StatusBarUtil() {
        // getContext is inherited. The height is measured only here, so later changes to the
        // status bar size are not picked up.
        initStatusBarHeight(getContext());
    }

    public static StatusBarUtil getInstance() {
        if (instance == null) {
            synchronized (StatusBarUtil.class) {
                if (instance == null) {
                    instance = new StatusBarUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 设置浅色主题
     *
     * @param activity 传入并不为fragment
     */
    public static void setLightMode(Activity activity) {
        setStatusBarMode(activity, false);
    }

    /**
     * 设置深色主题
     *
     * @param activity 传入并不为fragment
     */
    public static void setDarkMode(Activity activity) {
        setStatusBarMode(activity, true);
    }

    /**
     * 设置魅族状态栏的样式
     * 更改状态栏字体颜色
     *
     * @param activity 传入并不为fragment
     * @param dark     深色主题传入true，反之false
     */
    public static void setMeizuStatusBarMode(Activity activity, boolean dark) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both fields are looked up on WindowManager.LayoutParams by name. Where they are not
            // declared, getDeclaredField throws and the empty catch leaves the window unchanged.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag constant is static, so it is read with a null target; the flags value is
            // read from this window's params.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception e) {
        }
    }

    /**
     * 设置Miui，小米状态栏的样式
     * 更改状态栏字体颜色
     *
     * @param activity 传入并不为fragment
     * @param dark     深色主题传入true，反之false
     */
    public static void setMiuiStatusBarMode(Activity activity, boolean dark) {
        try {
            Window window = activity.getWindow();
            Class<? extends Window> clazz = activity.getWindow().getClass();
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            // setExtraFlags is looked up on the window's runtime class. Where no such public
            // method exists, an exception is thrown and ignored, and the window stays as it was.
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                //状态栏亮色且黑色字体
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                //清除黑色字体
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置6.0 黑色状态栏样式
     * 更改状态栏字体颜色
     *
     * @param activity 传入并不为fragment
     * @param dark     深色主题传入true，反之false
     */
    public static void setMarshmallowStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (dark) {
                // LIGHT_STATUS_BAR requests dark icons and LAYOUT_FULLSCREEN lets content draw
                // under the bar. setSystemUiVisibility replaces all flags, so any others set
                // earlier are cleared.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag, including the
                // LAYOUT_FULLSCREEN set by the dark branch.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * 设置21及以上系统的状态栏
     *
     * @param activity 传入并不为fragment
     * @param dark     传入true时同时隐藏导航栏
     */

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setLollipopStatusBar(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        try {
            // Translucent status must be cleared for setStatusBarColor below to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (dark) {
                // dark also hides the navigation bar in immersive mode. Both branches let layout
                // extend under the status bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // From API 28, lets the window extend into a display cutout on the short edges.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            // The window must draw its system bar backgrounds for the transparent color to be
            // shown.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception e) {
        }
    }


    /**
     * 状态栏模式切换
     * 此方法非透明只是依旧保留状态栏
     *
     * @param activity 传入并不为fragment
     * @param darkMode 深色主题传入true，反之false
     */
    public static void setStatusBarMode(Activity activity, boolean darkMode) {
        // Records the requested mode even when none of the branches below runs.
        StatusBarUtil.darkMode = darkMode;
        // API 23 is checked first, so on newer devices the platform flag is used instead of the
        // vendor calls.
        if (Build.VERSION.SDK_INT >= 23) {
            applyStatusBarMode(activity, TYPE_M, darkMode);
        } else if (RomUtils.isMiui()) {
            applyStatusBarMode(activity, TYPE_MIUI, darkMode);
        } else if (RomUtils.isFlyme()) {
            applyStatusBarMode(activity, TYPE_FLYME, darkMode);
        }
    }

    /**
     * 统一状态栏修改
     *
     * @param activity 传入并不为fragment
     * @param type     状态栏的类型
     * @param dark     深色传入true，反之false
     */
    public static void applyStatusBarMode(Activity activity, int type, boolean dark) {
        // MIUI and Flyme use their own calls; any other type uses the API 23 call, which changes
        // nothing below API 23 because setMarshmallowStatusBar checks the level itself.
        if (type == TYPE_MIUI) {
            setMiuiStatusBarMode(activity, dark);
        } else if (type == TYPE_FLYME) {
            setMeizuStatusBarMode(activity, dark);
        } else {
            setMarshmallowStatusBar(activity, dark);
        }
    }


    /**
     * 设置透明状态栏
     * 此方法为隐藏状态栏
     *
     * @param activity 传入并不为fragment
     * @param dark     传递给具体的实现方法
     */
    public void setTransparentStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the bar is made transparent by color; on API 19 and 20 the translucent
            // flag is used; below API 19 nothing is changed here.
            setLollipopStatusBar(activity, dark);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentFlag(activity, true, dark);
            }
        }
        // Afterwards, always applies light mode through setStatusBarMode, whatever the value of
        // dark.
        setStatusBarMode(activity, false);
    }

    /**
     * 设置透明状态栏
     * 此方法用于4.4系统
     *
     * @param activity  传入并不为fragment
     * @param on        开启传入true，反之false
     * @param statusBar 传入true时添加FLAG_DIM_BEHIND
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentFlag(Activity activity, Boolean on, boolean statusBar) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        try {
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= bits;
            }
            if (statusBar) {
                // setTransparentStatusBar passes its dark value as this argument, so dark adds
                // FLAG_DIM_BEHIND.
                winParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            }
            window.setAttributes(winParams);
        } catch (Exception e) {
        }
    }

    /**
     * 初始化状态栏高度
     *
     * @param context 上下文
     */
    public void initStatusBarHeight(Context context) {
        try {
            // First source: the dimension resource id is read from the platform's internal R class
            // by reflection.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = (Integer) field.get(o);
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            // Fallback for an Activity context: uses the top edge of the window's visible display
            // frame. Other contexts keep the current value.
            if (context instanceof Activity) {
                Activity a = (Activity) context;
                Rect frame = new Rect();
                a.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                statusBarHeight = frame.top;
            }
        }
        // Last resort when the height is still 0 or less: the public android dimen is looked up by
        // name. getIdentifier returns 0 when the dimen is not found, which leaves the height
        // unchanged.
        if (statusBarHeight <= 0) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
    }

    /**
     * 设置全屏
     *
     * @param activity 传入并不为fragment
     * @param landscape 传入true时隐藏状态栏和导航栏
     */
    public void setImmersiveFlags(Activity activity, boolean landscape) {
        Window window = activity.getWindow();
        if (landscape) {
            // 隐藏状态栏和导航栏
            if (Build.VERSION.SDK_INT >= 19) {
                // FULLSCREEN and HIDE_NAVIGATION hide both bars, IMMERSIVE_STICKY lets a swipe
                // show them for a short time, and the LAYOUT flags keep content sized as if the
                // bars were hidden.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 19) {
                // Content is laid out under the status bar, but no bar is hidden.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }

        }
    }

    /**
     * 获取工具栏的高度
     *
     * @return 工具栏的高度，单位px
     */
    public int getToolbarHeight() {
        // A cached value of 0 counts as not yet computed, so a result of 0 would be recomputed on
        // every call.
        if (cachedHeight != 0) {
            return cachedHeight;
        }
        Paint textPaint = new Paint();
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(ScreenUtils.getInstance().dpToPxFloat(18));
        // Adds half the space left over in a 48 dp bar after one line of 18 dp bold text. For
        // example, with statusBarHeight 72, 48 dp = 144 px and a text height of 63 px, the result
        // is 72 + (144 - 63) / 2 = 112.5, truncated to 112.
        return cachedHeight = (int) (StatusBarUtil.getInstance().statusBarHeight + ((ScreenUtils.getInstance().dpToPx(48) - (textPaint.descent() - textPaint.ascent())) / 2));
    }
}
