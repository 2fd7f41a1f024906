/*
 * A lazily created singleton that is both a ListenerRegistry of OverlayCallback and an
 * OverlayCallback itself. Each overlay callback it receives is forwarded, with the same Context,
 * to the listeners stored in listenersByTarget under the string key context.toString(). A listener
 * is reached only if it was added with a target equal to that string, for example through
 * addListenerFor.
 */
package com.garnorio.helper;

import android.content.Context;

import app.callback.OverlayCallback;

/**
 * 将回调派发给以 Context 注册的监听器，单例
 */
public class LifecycleDispatcher extends ListenerRegistry<OverlayCallback> implements OverlayCallback {
    // 单例实例
    private static volatile LifecycleDispatcher instance;

    private LifecycleDispatcher() {
    }

    /**
     * 获取单例实例（双重检查锁定模式）
     */
    public static LifecycleDispatcher getInstance() {
        // Double-checked locking: the first test avoids locking once the instance exists, the
        // second stops two threads that both saw null from creating two instances, and volatile
        // makes the finished object visible to other threads.
        if (instance == null) {
            synchronized (LifecycleDispatcher.class) {
                if (instance == null) {
                    instance = new LifecycleDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 将 onOverlayGranted 派发给以该 Context 注册的监听器
     *
     * @param context 上下文，其 toString() 作为查找监听器的键
     */
    @Override
    public void onOverlayGranted(final Context context) {
        // If nothing is registered for the key, getListeners returns a new empty list and nothing
        // is called; an exception from one listener is printed and the rest are still called.
        dispatchEach(getListeners(context.toString()), new ItemAction<OverlayCallback>() {
            @Override
            public void accept(OverlayCallback overlayCallback) {
                overlayCallback.onOverlayGranted(context);
            }
        });
    }

    /**
     * 将 onOverlayRequested 派发给以该 Context 注册的监听器
     *
     * @param context 上下文，其 toString() 作为查找监听器的键
     */
    @Override
    public void onOverlayRequested(final Context context) {
        dispatchEach(getListeners(context.toString()), new ItemAction<OverlayCallback>() {
            @Override
            public void accept(OverlayCallback overlayCallback) {
                overlayCallback.onOverlayRequested(context);
            }
        });
    }
}
