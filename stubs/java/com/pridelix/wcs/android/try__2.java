package com.pridelix.wcs.android;

/**
 * Stand-in for the cloud upload SDK's client settings (the SDK is not served on Maven Central):
 * how many uploads may run at once.
 */
public class try__2 {

    public int maxConcurrentRequest = 5;

    public void break__4(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }
}
