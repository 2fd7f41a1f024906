/*
 * Variant of HttpRequest that sends the url field as a JSON body instead of form fields. execute
 * follows the base flow, with two differences. It signs by seeding signParams with the body text
 * rather than reflected RequestBean params. It posts with the headers set up in setUrl.
 */
package cn.lorrolix.network.base;

import com.garnorio.utils.LogUtils;
import com.garnorio.utils.ThreadPools;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import cn.lorrolix.network.base.interfaces.ErrorCallback;
import cn.lorrolix.network.base.interfaces.MainThreadCallback;

/**
 * 请求基类，以json作为请求体
 */

public abstract class ApiRequest<T> extends HttpRequest<T> {

    /**
     * 请求体内容，同时参与签名
     */
    public String url;

    public ApiRequest() {
        super();
    }

    @Override
    public Type getResponseType() {
        Type superClass = this.getClass().getGenericSuperclass();
        return HttpManager.getInstance().entityType(superClass);
    }

    @Override
    public void execute() {
        if (isContextGone()) {
            return;
        }
        ThreadPools.getInstance().executeCached(new Runnable() {
            @Override
            public void run() {
                isCancelled = false;

                // The signature input is the body text followed by the path, the token and a
                // constant, so the MD5 changes whenever the body changes.
                signParams(new StringBuilder(url));
                MainThreadCallback.dispatchStart(callback);

                if (loadCache()) {
                    return;
                }

                LogUtils.logDebug("mHeaderBuild");
                // This local url is the endpoint built from baseUrl and the path suffix; the body
                // below reads the field through ApiRequest.this.url.
                String url = String.format(baseUrl, getSign());
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ApiRequest.this.url);
                HttpManager.getInstance().postWithHeaders(url, headersBuilder.build(), body, new ErrorCallback() {
                    @Override
                    public void onError(int state, String message) {
                        onFailure(-1, "网络请求错误");
                    }
                    @Override
                    public void onMessage(String response) {
                        handleJson(response, false);
                    }
                });
            }
        });
    }

    /**
     * Call this before execute: it sets both the body and the api_key header that postWithHeaders
     * sends.
     */
    public void setUrl(String url) {
        this.url = url;
        this.headersBuilder.set("api_key", "YOUR_API_KEY");//添加请求头信息
    }

    public String getUrl() {
        return url;
    }
}
