/*
 * Shows toasts through one shared instance that keeps the last toast and cancels it before showing
 * the next, so messages replace each other rather than queue. The held Application serves as the
 * context.
 */
package common.util;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * toast 辅助类
 */
public class ToastUtils extends ApplicationHolder {
    private static volatile ToastUtils instance;
    private Toast toast = null;

    private ToastUtils() {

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
     * 长时间显示toast
     *
     * @param message 消息
     */
    public void showLong(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * 短时间显示toast
     *
     * @param message 消息
     */
    public void showShort(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showToast(String message, int duration) {
        // Null or empty messages are ignored and leave any current toast showing.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        // Toast.makeText needs a thread with a Looper, so calls belong on the main thread.
        toast = Toast.makeText(application, message, duration);
        toast.show();
    }
}
