/*
 * Groups HttpRequest items into one composite call, each optionally with its own callback; the
 * prepare and per-item hooks do nothing here.
 */
package cn.lorrolix.network.base;

import cn.lorrolix.bean.BaseDataBean;
import cn.lorrolix.bean.request.EntityResponseBean;
import cn.lorrolix.network.base.interfaces.ResultCallback;

//执行多个请求，全部返回结果后一次性返回数据
public class BatchRequest extends CompositeRequest<BaseDataBean> {


    /**
     * Registers the callback on the item itself, not on the batch.
     */
    public void addItem(HttpRequest request, ResultCallback callback) {
        requests.add(request);
        request.setCallback(callback);
    }

    public void addItem(HttpRequest request) {
        requests.add(request);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onItemComplete(EntityResponseBean<BaseDataBean> response, HttpRequest instance, EntityResponseBean lastResponse, int requestCount) {

    }

    @Override
    public void onItemSuccess(EntityResponseBean<BaseDataBean> response, HttpRequest instance, EntityResponseBean lastResponse, int requestCount) {

    }


    @Override
    public void hideLoading(EntityResponseBean<BaseDataBean> response) {
        for (HttpRequest request : requests) {
            // When loading ends, every item whose loading flag is false gets onFailure with code
            // -2, whatever the composite response holds.
            if (!request.loading) {
                request.onFailure(-2, "网络请求错误");
            }
        }
    }


}
