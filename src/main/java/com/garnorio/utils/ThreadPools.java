/*
 * Process-wide holder of four executors. Each is created on first use inside a synchronized method
 * of the singleton, so concurrent first calls share one pool. A task always runs on the pool
 * belonging to the method it was passed to.
 */
package com.garnorio.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池封装类
 */
public final class ThreadPools {
    private ThreadPools() {
    }

    private static volatile ThreadPools instance;

    /**
     * 获取单例实例
     * @return ThreadPools单例
     */
    public static ThreadPools getInstance() {
        if (instance == null) {
            synchronized (ThreadPools.class) {
                if (instance == null) {
                    instance = new ThreadPools();
                }
            }
        }
        return instance;
    }

    // 定时任务线程池
    private ExecutorService scheduledPool;
    // 单线程池
    private ExecutorService singlePool;
    // 缓存线程池
    private ExecutorService cachedPool;
    // 固定大小线程池
    private ExecutorService fixedPool;

    /**
     * 使用定时任务线程池执行任务
     * @param runnable 可执行任务
     */
    public synchronized void executeScheduled(Runnable runnable) {
        if (scheduledPool == null) {
            // Five core threads. The pool is stored as an ExecutorService, so execute runs the
            // task right away, with no delay or repeat.
            scheduledPool = Executors.newScheduledThreadPool(5);
        }
        scheduledPool.execute(runnable);
    }

    /**
     * 执行单线程任务
     * @param runnable 可执行任务
     */
    public synchronized void executeSingle(Runnable runnable) {
        if (singlePool == null) {
            // One worker thread, so tasks run one at a time in the order they were submitted.
            singlePool = Executors.newSingleThreadExecutor();
        }
        singlePool.execute(runnable);
    }

    /**
     * 执行缓存线程池任务
     * @param runnable 可执行任务
     */
    public synchronized void executeCached(Runnable runnable) {
        if (cachedPool == null) {
            // Starts a new thread when no idle one exists and reuses idle threads otherwise.
            cachedPool = Executors.newCachedThreadPool();
        }
        cachedPool.execute(runnable);
    }

    /**
     * 执行固定大小线程池任务
     * @param runnable 可执行任务
     */
    public synchronized void executeFixed(Runnable runnable) {
        if (fixedPool == null) {
            // At most five tasks run at once; the rest wait in the queue.
            fixedPool = Executors.newFixedThreadPool(5);
        }
        fixedPool.execute(runnable);
    }
}
