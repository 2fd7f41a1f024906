/*
 * Callback contract for a failed request's numeric code and message, or a bare message.
 */
package cn.lorrolix.network.base.interfaces;

/**
 * 网络请求出错的回调接口
 */
public interface ErrorCallback {

    /**
     * 请求错误
     */
    void onError(int code, String message);

    void onMessage(String message);
}
