/*
 * Wraps a server response as a code, a message and typed data, which fastjson maps to those three
 * keys. isNone lets a caller react to a fixed set of codes by closing the page. The nested Builder
 * assembles a response whose data is a paged ArrayDataBean and leaves the remaining counter
 * defaults to ArrayDataBean.Builder.
 */
package cn.lorrolix.bean.request;

import android.app.Activity;

import com.alibaba.fastjson.annotation.JSONField;
import com.garnorio.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntityResponseBean<T> implements Serializable {

    /**
     * 错误码
     * */
    @JSONField(name = "code")
    public int code = 0;

    /**
     * 错误信息
     * */
    @JSONField(name = "msg")
    public String msg = "";

    /**
     * 具体的业务的数据
     * */
    @JSONField(name = "data")
    public T data = null;

    public EntityResponseBean() {
    }

    /**
     * 是否需要关闭页面
     * */
    public boolean isNone(Activity activity) {
        // Codes 200009 through 200012 finish the given activity, then toast msg and return true.
        // Any other code returns false with no side effect, so activity is only used for those
        // four codes.
        boolean isNone = false;
        switch (this.code) {
            case 200009:
            case 200010:
            case 200011:
            case 200012:
                isNone = true;
                activity.finish();
                ToastUtils.getInstance().showShort(msg);
                break;
            default:
                break;
        }

        return isNone;
    }

    public void setData(T data){
        this.data = data;
    }
    public static class Builder<T> {
        public int currentPage = 0;
        public int totalPage = 0;
        public int totalCount = 0;
        private List<T> mList;

        public Builder() {
        }

        /**
         * A null list becomes empty and page 0 becomes 1 here; totalPage and totalCount defaults
         * come from ArrayDataBean.Builder. So addAll of two items alone yields page 1, total pages
         * 1, count 2, while code stays 0 and msg stays empty.
         */
        public EntityResponseBean<ArrayDataBean<T>> build() {
            if(this.mList == null) {
                this.mList = new ArrayList();
            }

            EntityResponseBean responseBean =new EntityResponseBean();
            if(this.currentPage == 0) {
                this.currentPage = 1;
            }

            responseBean.data=  new ArrayDataBean.Builder<T>().setCurrentPage(this.currentPage).setTotalPage(this.totalPage).setTotalCount(this.totalCount).setList(this.mList).build();
            return responseBean;
        }

        public EntityResponseBean.Builder<T> addAll(List list) {
            if(mList == null) {
                this.mList = new ArrayList<>();
            }
            // Appends into the held list, so after setList it adds into the caller's own list
            // object; a later setList discards whatever was appended.
            this.mList.addAll(list);
            return this;
        }

        public EntityResponseBean.Builder<T> setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
            return this;
        }

        public EntityResponseBean.Builder<T> setTotalPage(int totalPage) {
            this.totalPage = totalPage;
            return this;
        }

        public EntityResponseBean.Builder<T> setTotalCount(int totalCount) {
            this.totalCount = totalCount;
            return this;
        }

        public EntityResponseBean.Builder<T> setList(List<T> list) {
            this.mList = list;
            return this;
        }
    }
}
