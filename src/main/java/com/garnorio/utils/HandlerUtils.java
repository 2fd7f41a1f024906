package com.garnorio.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Handler辅助类
 */
public class HandlerUtils {
    /**
     * 移除Handler中标记为what的所有延迟消息。
     *
     * @param handler
     * @param what
     */
    public static final void removeMessages(Handler handler, int what) {
        // Every method here does nothing when the handler is null. post and sendMessage methods
        // then drop the task or message without notice.
        if (handler != null) {
            // Removes only messages still in the queue. A message already being handled keeps
            // running.
            handler.removeMessages(what);
        }
    }

    /**
     * 让handler执行一个任务
     *
     * @param handler
     * @param r
     */
    public static final void postDelayed(Handler handler, Runnable r, long delayMillis) {
        if (handler != null && r != null) {
            handler.postDelayed(r, delayMillis);
        }
    }

    /**
     * 让handler执行一个任务
     *
     * @param handler
     * @param r
     */
    public static final void post(Handler handler, Runnable r) {
        postDelayed(handler, r, 0);
    }

    /**
     * 清空handler中的消息
     *
     * @param handler
     */
    public static final void removeAll(Handler handler) {
        removeAllCallbacksAndMessages(handler);
    }

    /**
     * 移除handler中执行某个任务
     *
     * @param handler
     * @param r
     */
    public static final void removeCallbacks(Handler handler, Runnable r) {
        if (handler != null && r != null) {
            handler.removeCallbacks(r);
        }
    }

    /**
     * 清除handler中所有消息与任务
     *
     * @param handler
     */
    public static final void removeAllCallbacksAndMessages(Handler handler) {
        if (handler != null) {
            // A null token matches everything, so this also removes callbacks and messages that
            // other code posted to the same handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 让handler在指定时间后执行what类型的消息
     *
     * @param handler
     * @param what
     */
    public static final void sendEmptyMessageDelayed(Handler handler, int what, long delayMillis) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    /**
     * 让handler立刻执行what类型的消息
     *
     * @param handler
     * @param what
     */
    public static final void sendEmptyMessage(Handler handler, int what) {
        sendEmptyMessageDelayed(handler, what, 0);
    }

    /**
     * 让handler在指定时间后执行某个消息
     *
     * @param handler
     * @param msg
     * @param delayMillis
     */
    public static final void sendMessageDelayed(Handler handler, Message msg, long delayMillis) {
        if (handler != null) {
            handler.sendMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * 获取消息实例
     *
     * @param what
     * @param arg1
     * @param arg2
     */
    public static final Message obtainMessage(int what, int arg1, int arg2) {
        // Built with new rather than taken from the pool. No target is set, so the message must be
        // sent through a handler.
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        return msg;
    }


}
