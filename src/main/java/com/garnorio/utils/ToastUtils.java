/*
 * Shows at most one toast at a time through a lazily created singleton, inflating a custom layout
 * for the text. The show methods run on the caller's thread. The post methods hand the work to a
 * handler bound to the main looper, optionally delayed. The resource-id variants resolve the
 * string when called, not when the toast appears.
 */
package com.garnorio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils extends BaseUtils {

    private Toast toast = null;
    private Handler handler = null;
    private volatile static ToastUtils instance;

    private ToastUtils() {
        handler = new Handler(Looper.getMainLooper());
    }


    public static ToastUtils getInstance() {
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a toast whose view is the inflated toast layout, with msg placed in its text view;
     * the duration is passed through unchanged.
     */
    private Toast createToast(Context context, String msg, int duration) {
        // 创建 Toast
        Toast sToast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastsLayout = inflater.inflate(ResourceIds.AnimIds.toastLayout, null);
        TextView toastText = toastsLayout.findViewById(ResourceIds.ViewIds.toastText);
        toastText.setText(msg);
        // 设置 Toast 视图
        sToast.setView(toastsLayout);
        // 设置 Toast 持续时间
        sToast.setDuration(duration);
        return sToast;
    }

    public void showToast(String msg, int duration) {
        // Null or empty messages show nothing and leave any current toast in place.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The previous toast is cancelled first, so a rapid series of messages replaces each other
        // instead of queueing.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(application.getContext(), msg, duration);
        // 创建 Toast
        toast = createToast(application.getContext(), msg, duration);
        // 显示 Toast
        toast.show();
    }

    /**
     * Hands a runnable that calls showToast to HandlerUtils.postDelayed, together with the
     * main-looper handler and the delay.
     */
    public void postToast(final String msg, final int duration, long delay) {
        HandlerUtils.postDelayed(handler, new Runnable() {
            @Override
            public void run() {
                showToast(msg, duration);
            }
        }, delay);
    }

    public void showShort(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void showShortRes(int msgId) {
        showToast(application.getString(msgId), Toast.LENGTH_SHORT);
    }

    public void postShortRes(int msgId) {
        postToast(application.getString(msgId), Toast.LENGTH_SHORT, 0);
    }

    public void postShort(String msg) {
        postToast(msg, Toast.LENGTH_SHORT, 0);
    }

    public void showLong(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public void showLongRes(int msgId) {
        showToast(application.getString(msgId), Toast.LENGTH_LONG);
    }

    public void postLongRes(int msgId) {
        postToast(application.getString(msgId), Toast.LENGTH_LONG, 0);
    }

    public void postLong(String msg) {
        postToast(msg, Toast.LENGTH_LONG, 0);
    }

    /**
     * The duration reaches the toast unchanged, so callers pass Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public void postDelayedRes(int id, int duration, long delay) {
        postToast(application.getString(id), duration, delay);
    }
}
