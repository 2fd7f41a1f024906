/*
 * Routes runnables between the main thread and other threads through a Handler bound to the main
 * Looper, created when the class loads.
 */
package common.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils extends ApplicationHolder {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 主线程运行代码
     *
     * @param run 代码块
     */
    public static void runOnMainThread(Runnable run) {
        // Inline on the main thread, so the task finishes before this returns; otherwise it is
        // queued and runs later.
        if (isMainThread()) {
            run.run();
        } else {
            postToMainThread(run);
        }
    }

    /**
     * 主线程运行代码
     *
     * @param run 代码块
     */
    public static void postToMainThread(Runnable run) {
        postToMainThreadDelayed(run, 0);
    }

    public static void runAsync(Runnable run) {
        // The inverse check: main-thread callers go to the cached pool, while callers already off
        // the main thread run the task inline and block until it ends.
        if (isMainThread()) {
            ThreadPoolManager.getInstance().executeCached(run);
        } else {
            run.run();
        }
    }

    /**
     * 主线程运行代码
     *
     * @param run   代码块
     * @param delay 延时启动时间
     */
    public static void postToMainThreadDelayed(Runnable run, long delay) {
        if (mainHandler != null && run != null) {
            mainHandler.postDelayed(run, delay);
        }
    }

    /**
     * 把runnable从主线程消息队里中移除
     */
    public static final void removeFromMainThread(Runnable run) {
        if (mainHandler != null && run != null) {
            mainHandler.removeCallbacks(run);
        }
    }

    /**
     * 是否是主线程
     *
     * @return true:是主线程; false:不是主线程
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().equals(Looper.myLooper());
    }

    public static void runOnHandler(Handler handler, Runnable run) {
        if (handler.getLooper() == Looper.myLooper()) {
            run.run();
        } else {
            handler.post(run);
        }
    }
}
