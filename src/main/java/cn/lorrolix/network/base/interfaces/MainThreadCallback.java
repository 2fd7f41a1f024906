/*
 * Base ResultCallback with empty hooks, plus static helpers that deliver start, success and error
 * events to a callback on the Android main thread. Each dispatcher compares the current thread's
 * Looper with the main Looper. On the main thread it calls the callback at once; otherwise it
 * posts a Runnable through MainThreadPoster. Success and error delivery both end with onComplete,
 * so cleanup put there runs on either outcome. A null callback is skipped on every path.
 */
package cn.lorrolix.network.base.interfaces;

import android.os.Looper;

import cn.lorrolix.bean.request.EntityResponseBean;

/**
 * Callback for main thread
 */
public class MainThreadCallback<T> implements ResultCallback<T> {

    /**
     * Called when the request results in successfully
     */
    @Override
    public void onSuccess(EntityResponseBean<T> result) {
    }

    /**
     * Called when the request finished
     */
    @Override
    public void onComplete(EntityResponseBean<T> result) {
    }


    @Override
    public void onStart() {
        // Records the start time in milliseconds, so a subclass that overrides onStart must call
        // super for startTime to be set.
        startTime = System.currentTimeMillis();
    }

    /**
     * Called when the request results in error
     */
    @Override
    public void onError(EntityResponseBean<T> response) {
    }

    /**
     * Set only by onStart; it stays 0 if onStart never ran.
     */
    public long startTime;


    /**
     * 异常回调
     */
    public static void dispatchError(final ResultCallback errorCallback, final EntityResponseBean response) {
        // Looper.myLooper() is null on a thread without a looper, which never equals the main
        // looper, so such calls are posted.
        Looper looper = Looper.myLooper();
        if (looper == Looper.getMainLooper()) {
            if (errorCallback != null) {
                errorCallback.onError(response);
                errorCallback.onComplete(response);
            }
        } else {
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    if (errorCallback != null) {
                        errorCallback.onError(response);
                        errorCallback.onComplete(response);
                    }
                }
            });
        }

    }

    public static void dispatchStart(final ResultCallback startCallback) {
        Looper looper = Looper.myLooper();
        if (looper == Looper.getMainLooper()) {
            if (startCallback != null) {
                startCallback.onStart();
            }
        } else {
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    if (startCallback != null) {
                        startCallback.onStart();
                    }
                }
            });
        }
    }

    /**
     * 成功回调
     */
    public static void dispatchSuccess(final ResultCallback successCallback, final EntityResponseBean response) {
        Looper looper = Looper.myLooper();

        if (looper == Looper.getMainLooper()) {
            if (successCallback != null) {
                successCallback.onSuccess(response);
                successCallback.onComplete(response);
            }
        } else {
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    // Only the posted path catches exceptions thrown by the callback; on the
                    // direct main-thread path they propagate to the caller.
                    try {
                        if (successCallback != null) {
                            successCallback.onSuccess(response);
                            successCallback.onComplete(response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 回调中的异常交给 error 回调处理
                        EntityResponseBean entityResponseBean = new EntityResponseBean();
                        // A throwing success callback is turned into an error response with code
                        // -2. Because this runs on the main thread, dispatchError calls onError
                        // and onComplete directly.
                        entityResponseBean.code = -2;
                        entityResponseBean.msg = "网络请求错误";
                        dispatchError(successCallback, entityResponseBean);
                    }
                }
            });
        }
    }
}
