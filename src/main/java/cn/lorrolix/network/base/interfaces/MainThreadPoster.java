/*
 * Runs Runnables on the Android main thread by posting them to a Handler bound to the main Looper.
 */
package cn.lorrolix.network.base.interfaces;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {

    /**
     * 主线程运行
     */
    public static void post(Runnable runnable) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }


}
