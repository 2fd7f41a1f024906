package cn.lorrolix.network.base.interfaces;

import okhttp3.Request;

/**
 * 这里可以对请求添加参数或者头信息
 */
public interface RequestInterceptor {
    /**
     * 这里可以对请求添加参数或者头信息
     */
    void apply(Request.Builder builder);
}
