/*
 * Paged request whose response data is an ArrayDataBean. page and pageSize are carried in
 * requestBean, so collectParams can send and sign them.
 */
package cn.lorrolix.network.base;

import cn.lorrolix.bean.request.ArrayDataBean;

import java.lang.reflect.Type;

/**
 * 网络请求基类:分页类型
 */
public abstract class PagedRequest<T> extends ObjectRequest<ArrayDataBean<T>> {

    /**
     * 默认页码长度
     */
    public static final int DEFAULT_PAGE_SIZE = 10;

    public PagedRequest() {
        // Every instance starts with pageSize 10 until setPageSize changes it.
        requestBean.pageSize = DEFAULT_PAGE_SIZE;
    }

    @Override
    public Type getResponseType() {
        Type superClass = this.getClass().getGenericSuperclass();
        return HttpManager.getInstance().arrayEntityType(superClass);
    }

    public void setPageSize(int pageSize) {
        this.requestBean.pageSize = pageSize;
    }

    public PagedRequest setPage(int page) {
        this.requestBean.page = page;
        return this;
    }
}
