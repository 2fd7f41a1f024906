package com.pridelix.wcs.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import callback.JSONObjectRet;

import error.UploadError;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Stand-in for the cloud upload SDK's file uploader (the SDK is not served on Maven Central).
 * static__3 sets the upload URL, public__3 the client settings, return__3 the parameters of the
 * next upload; default__3 posts the file as multipart/form-data (fields token, key, fileName,
 * mimeType and the part "file") to the upload URL with OkHttp and reports the JSON reply on the
 * main thread: a 2xx status is success.
 */
public class try__2 {

    private static String uploadUrl;
    private static else__2 params;
    private static OkHttpClient client = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void static__3(String url) {
        uploadUrl = url;
    }

    public static void public__3(com.pridelix.wcs.android.try__2 config) {
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(config.maxConcurrentRequest);
        client = new OkHttpClient.Builder().dispatcher(dispatcher).build();
    }

    public static void return__3(else__2 conf) {
        params = conf;
    }

    public static void default__3(Context context, String token, File file,
                                  HashMap<String, String> callbackBody, final JSONObjectRet ret) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("mimeType", params.case__4)
                .addFormDataPart("fileName", params.try__4)
                .addFormDataPart("key", params.new__4)
                .addFormDataPart("file", params.try__4, RequestBody.create(file, MediaType.parse(params.case__4)))
                .build();
        Request request = new Request.Builder().url(uploadUrl).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(ret);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int status = response.code();
                final String text = response.body().string();
                if (!response.isSuccessful()) {
                    fail(ret);
                    return;
                }
                final JSONObject json;
                try {
                    json = new JSONObject(text);
                } catch (Exception e) {
                    fail(ret);
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        ret.onSuccess(status, json);
                    }
                });
            }
        });
    }

    private static void fail(final JSONObjectRet ret) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                ret.onFailure(new UploadError());
            }
        });
    }
}
