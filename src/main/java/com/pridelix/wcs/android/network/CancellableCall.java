/*
 * Tracks whether an OkHttp call was canceled or finished, plus a caller-defined tag; its flags are
 * volatile so other threads can read them without locking.
 */
package com.pridelix.wcs.android.network;

import okhttp3.Call;

public class CancellableCall {
    private volatile Call call;
    private Object tag;
    private volatile boolean canceled;
    private volatile boolean done;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isCanceled() {
        // Cancellation counts if it was requested here or directly on the attached call.
        return this.canceled || (this.call != null && this.call.isCanceled());
    }

    public boolean isStopped() {
        return this.isCanceled() || this.isDone();
    }

    public boolean isDone() {
        return this.done;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public void cancel() {
        if (this.call != null) {
            this.call.cancel();
        }

        // The flag is set even when no call is attached yet, so isCanceled reports true from then
        // on.
        this.canceled = true;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public Object getTag() {
        return tag;
    }
}
