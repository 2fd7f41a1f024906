/*
 * Hands runnables to one of four executors on a single lazily built instance: a scheduled pool and
 * a fixed pool of five threads each, a single-thread executor and a cached pool. Each executor is
 * created on first use inside a synchronized method, so concurrent first calls cannot build it
 * twice.
 */
package common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理类
 */
public final class ThreadPoolManager {
    private static volatile ThreadPoolManager instance;
    private ExecutorService scheduledExecutor;
    private ExecutorService singleExecutor;
    private ExecutorService cachedExecutor;
    private ExecutorService fixedExecutor;

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public synchronized void executeScheduled(Runnable runnable) {
        if (scheduledExecutor == null) {
            // execute on a scheduled pool runs the task at once with no delay; the single
            // executor, by contrast, runs tasks one at a time in submission order.
            scheduledExecutor = Executors.newScheduledThreadPool(5);
        }
        scheduledExecutor.execute(runnable);
    }

    public synchronized void executeSingle(Runnable runnable) {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.execute(runnable);
    }

    public synchronized void executeCached(Runnable runnable) {
        if (cachedExecutor == null) {
            cachedExecutor = Executors.newCachedThreadPool();
        }
        cachedExecutor.execute(runnable);
    }

    public synchronized void executeFixed(Runnable runnable) {
        if (fixedExecutor == null) {
            fixedExecutor = Executors.newFixedThreadPool(5);
        }
        fixedExecutor.execute(runnable);
    }
}
