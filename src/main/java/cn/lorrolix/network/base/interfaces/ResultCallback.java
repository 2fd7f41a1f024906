package cn.lorrolix.network.base.interfaces;

import cn.lorrolix.bean.request.EntityResponseBean;

/**
 * Through MainThreadCallback the order is onStart, then onSuccess or onError, then onComplete.
 */
public interface ResultCallback<T> {

    /**
     * 开始请求的时候调用
     */
    void onStart();

    /**
     * Called when the request results in successfully
     */
    void onSuccess(EntityResponseBean<T> result);

    /**
     * Called when the request finished
     */
    void onComplete(EntityResponseBean<T> result);

    /**
     * Called when the request results in error
     */
    void onError(EntityResponseBean<T> response);


}
