/*
 * Wraps a Future for an upload result together with its task, so callers can wait, read or cancel.
 */
package com.pridelix.wcs.android.network;

import java.util.concurrent.Future;

public class ResultFuture<T extends ResponseInfo> {
    private volatile boolean cancelled;
    private Future<T> future;
    private UploadTask task;

    /**
     * Uses raw types, so the result type is checked only by the cast in getResult.
     */
    public static ResultFuture create(Future future, UploadTask task) {
        ResultFuture resultFuture = new ResultFuture();
        resultFuture.future = future;
        resultFuture.task = task;
        return resultFuture;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public boolean isDone() {
        return future.isDone();
    }

    /**
     * Blocks until the future completes and ignores any exception, so it returns after a failure
     * too; getResult shows the outcome.
     */
    public void waitUntilFinished() {
        try {
            future.get();
        }catch (Exception e){

        }

    }

    /**
     * Sets the flag and cancels the task's call, but leaves the Future itself running; isCancelled
     * reports only this flag.
     */
    public void cancel() {
        this.cancelled = true;
        if (this.task != null) {
            this.task.getCall().cancel();
        }
    }

    /**
     * Blocks and rethrows what Future.get throws, such as an execution failure or interruption.
     */
    public T getResult() throws Exception {
        return (T) future.get();
    }
}
