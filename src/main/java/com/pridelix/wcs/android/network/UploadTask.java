package com.pridelix.wcs.android.network;

import okhttp3.OkHttpClient;

/**
 * Groups what one upload needs: an OkHttp client, a generic value, request parameters, a progress
 * listener and a cancellable call handle. ResultFuture.cancel reaches the call through getCall, so
 * setCall must run before cancel is used.
 */
public class UploadTask<T>{
    private upload.RequestParams request;
    private T value;
    private upload.ProgressListener listener;
    private CancellableCall call;
    private OkHttpClient client;

    /**
     * The request, listener and call begin as null and are filled in through the setters.
     */
    public UploadTask(OkHttpClient client, T value){
        this.client = client;
        this.value = value;

    }

    public void setClient(OkHttpClient client){
        this.client = client;
    }

    public upload.ProgressListener getListener() {
        return listener;
    }

    public void setListener(upload.ProgressListener listener) {
        this.listener = listener;
    }

    public void setRequest(upload.RequestParams request) {
        this.request = request;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public upload.RequestParams getRequest() {
        return request;
    }

    public T getValue() {
        return value;
    }

    public CancellableCall getCall() {
        // Stays null until setCall is called.
        return call;
    }

    public void setCall(CancellableCall call) {
        this.call = call;
    }

    public OkHttpClient getClient(){
        return client;
    }

}
