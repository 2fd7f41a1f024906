/*
 * Wraps the system InputMethodManager in a lazily created singleton. It shows, hides or toggles
 * the soft keyboard for a view or an activity window, and it nulls out view fields that the
 * manager holds, using reflection. The manager is fetched once from BaseUtils.application in the
 * constructor, so that field must be set before the first getInstance call. Each public method
 * catches exceptions and prints the stack trace instead of throwing.
 */
package com.garnorio.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 键盘操作相关的各种工具类
 */
public class KeyboardUtils extends BaseUtils {

    /**
     * 实例化
     */
    private static volatile KeyboardUtils instance;
    /**
     * 输入法
     */
    private InputMethodManager inputMethodManager = null;

    private KeyboardUtils() {
        inputMethodManager = (InputMethodManager) BaseUtils.application.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Double-checked locking. The volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock makes sure only one instance is created when the first calls
     * run concurrently.
     */
    public static KeyboardUtils getInstance() {
        if (instance == null) {
            synchronized (KeyboardUtils.class) {
                if (instance == null) {
                    instance = new KeyboardUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 清除输入法持有的View引用
     */
    public void clearInputMethodLeak() {
        try {
            // All three declared fields are looked up before any one is cleared. If any of them is
            // missing on this platform build, getDeclaredField throws and nothing is changed, and
            // the Throwable catch swallows the error.
            Field mCurRootView = inputMethodManager.getClass().getDeclaredField("mCurRootView");
            Field mServedView = inputMethodManager.getClass().getDeclaredField("mServedView");
            Field mNextServedView = inputMethodManager.getClass().getDeclaredField("mNextServedView");
            if (!mCurRootView.isAccessible()) {
                mCurRootView.setAccessible(true);
            }
            Object viewObj = mCurRootView.get(inputMethodManager);
            if (viewObj != null) {
                mCurRootView.set(inputMethodManager, null);
            }
            if (!mServedView.isAccessible()) {
                mServedView.setAccessible(true);
            }
            Object obj_get = mServedView.get(inputMethodManager);
            if (obj_get != null) {
                mServedView.set(inputMethodManager, null);
            }
            if (!mNextServedView.isAccessible()) {
                mNextServedView.setAccessible(true);
            }
            Object objget = mNextServedView.get(inputMethodManager);
            if (objget != null) {
                mNextServedView.set(inputMethodManager, null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 显示键盘
     *
     * @param editText 对应的编辑框
     */
    public void showKeyboard(View editText) {
        try {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换键盘显示状态
     *
     * @param activity 键盘所在的activity
     */

    public void toggleKeyboard(Activity activity) {
        try {
            // The window token of the activity's decor view identifies which window's keyboard to
            // toggle.
            IBinder windowToken = activity.getWindow().getDecorView().getWindowToken();
            inputMethodManager.toggleSoftInputFromWindow(windowToken, 0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 强制打开输入法
     */
    public void forceShowKeyboard(View view) {
        try {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            // HIDE_IMPLICIT_ONLY is the hide flag, so a keyboard that the line above already
            // showed with SHOW_FORCED is not hidden again by this toggle.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏键盘
     *
     * @param activity 键盘所在的activity
     */
    public void hideKeyboardByActivity(Activity activity) {
        try {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏键盘
     *
     * @param view 键盘对应的View
     */
    public void hideKeyboardByView(View view) {
        try {
            // Only the window token is used, so any view attached to the target window gives the
            // same result.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
