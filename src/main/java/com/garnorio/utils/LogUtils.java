/*
 * Wraps android.util.Log behind a single switch, stored as a boolean in the app's default
 * SharedPreferences under the current TAG string. Each log method reads that switch on every call
 * through the private instance. Output therefore stays off until setDebugEnabled(true) has been
 * written under the same TAG, and any failure while reading the switch counts as off. The class
 * also offers a call-stack dump and a Bundle formatter.
 */
package com.garnorio.utils;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Log System Manager
 */
public final class LogUtils {
    /**
     * 单例
     */
    private static final LogUtils INSTANCE = new LogUtils();

    /**
     * 标签
     */
    public static String TAG = "Logger";

    /**
     * Debug符号
     */
    public static final boolean DEBUG = false;

    private LogUtils() {
        super();
    }

    /**
     * 空实现
     */
    public static final void setEnabled(boolean flag) {
    }

    /**
     * 是否开启日志输出
     */
    public final boolean isDebugEnabled() {
        boolean debugEnable = false;

        try {
            // debugEnable starts as false, so a missing key, a null BaseUtils.application or any
            // other failure during the lookup all leave logging disabled.
            debugEnable = PreferenceManager.getDefaultSharedPreferences(BaseUtils.application.getContext()).getBoolean(TAG, false);
        } catch (Throwable t) {
        }

        return debugEnable;
    }

    public static final void setDebugEnabled(final boolean flag) {
        // The switch is stored under the current TAG. Calling setTag afterwards points
        // isDebugEnabled at a different key, and the value stored here no longer applies. apply()
        // writes asynchronously.
        PreferenceManager.getDefaultSharedPreferences(BaseUtils.application.getContext()).edit().putBoolean(TAG, flag).apply();
    }

    /**
     * 设置默认标签，同时作为开关的存储键
     */
    public static void setTag(String TAG) {
        LogUtils.TAG = TAG;
    }

    public static final void logStackTrace() {
        // Unlike the other log methods, this one logs regardless of the stored switch. The first
        // element of the trace is logStackTrace itself, followed by its callers.
        StackTraceElement[] eles = new Throwable().getStackTrace();

        for (StackTraceElement ele : eles) {
            Log.i(TAG, ele.getMethodName() + "_" + ele.getClassName());
        }
    }

    public static final void logDebug(final Object msg) {
        if (INSTANCE.isDebugEnabled()) {
            // Forwards using the current TAG. logDebugMsg checks the switch again, so the
            // preference is read twice per call.
            logDebugMsg(TAG, msg);
        }
    }

    public static final void logDebugMsg(final Object tag, final Object msg) {
        if (INSTANCE.isDebugEnabled()) {
            try {
                Log.d(String.valueOf(tag), String.valueOf(msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final void logError(Object msg) {
        if (INSTANCE.isDebugEnabled()) {
            logErrorMsg(TAG, msg);
        }
    }

    public static final void logErrorMsg(Object tag, Object msg) {
        if (INSTANCE.isDebugEnabled()) {
            logErrorWithThrowable(tag, msg, null);
        }
    }

    public static final void logErrorWithThrowable(final Object tag, final Object msg, final Throwable t) {
        if (INSTANCE.isDebugEnabled()) {
            try {
                Log.e(String.valueOf(tag), String.valueOf(msg), t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final void logInfo(final Object msg) {
        if (INSTANCE.isDebugEnabled()) {
            // The message is logged as is under the current tag.
            Log.i(TAG, String.valueOf(msg));
        }
    }

    /**
     * 将所有参数以逗号连接后输出
     */
    public static final void logInfoAll(final Object... msg) {
        if (INSTANCE.isDebugEnabled()) {
            // Each value is followed by a comma, including the last one, so logInfoAll("a", null,
            // 3) logs "a,null,3,". Calling it with no arguments logs an empty string.
            StringBuffer sb = new StringBuffer();
            for (Object object : msg) {
                sb.append(String.valueOf(object));
                sb.append(",");
            }
            Log.i(TAG, sb.toString());
        }
    }

    public static final void logVerbose(Object msg) {
        if (INSTANCE.isDebugEnabled()) {
            logVerboseMsg(TAG, msg);
        }
    }

    public static final void logVerboseMsg(Object tag, Object msg) {
        if (INSTANCE.isDebugEnabled()) {
            try {
                Log.v(String.valueOf(tag), String.valueOf(msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final void logWarn(Object msg) {
        if (INSTANCE.isDebugEnabled()) {
            logWarnMsg(TAG, msg);
        }
    }

    public static final void logWarnMsg(Object tag, Object msg) {
        if (INSTANCE.isDebugEnabled()) {
            logWarnWithThrowable(tag, msg, null);
        }
    }

    public static final void logWarnWithThrowable(Object tag, Object msg, Throwable t) {
        if (INSTANCE.isDebugEnabled()) {
            try {
                Log.w(String.valueOf(tag), String.valueOf(msg), t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final String bundleToString(Bundle bundle) {
        if (bundle == null) {
            // Returns fixed marker text for null instead of throwing, so the result can be passed
            // straight to a log call.
            return "bundle == null";
        }
        StringBuilder sb = new StringBuilder();
        try {
            // Each key is written as key >>>>> value followed by a newline. If reading the bundle
            // throws, the loop stops and the lines built so far are returned.
            for (String key : bundle.keySet()) {
                sb.append(key).append(" >>>>> ").append(bundle.get(key)).append("\n");
            }
        } catch (Exception e) {
        }
        return sb.toString();
    }

}
