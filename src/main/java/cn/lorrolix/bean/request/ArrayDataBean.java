/*
 * Holds one page of a list result with page counters and the items. The Builder fills zero
 * counters with defaults before copying its values into a new instance.
 */
package cn.lorrolix.bean.request;

import cn.lorrolix.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArrayDataBean<T> extends BaseBean implements Serializable {
    /**
     * 当前第几页
     */
    public int currentPage;

    /**
     * 总共多少页
     */
    public int totalPage;

    /**
     * 总共多少条
     */
    public int totalCount;

    /**
     * 数据源
     */
    public List<T> list;

    /**
     * 是否还有下一页
     */
    public int hasNext;

    /**
     * Starts at page 1 with an empty, non-null list; totalPage, totalCount and hasNext stay 0.
     */
    public ArrayDataBean() {
        this.currentPage = 1;
        this.list = new ArrayList<>();
    }

    public static class Builder<T> {
        public int currentPage = 0;
        public int totalPage = 0;
        public int totalCount = 0;
        public List<T> mList;

        public Builder() {
        }

        /**
         * Zero means unset for each counter: current and total page become 1 and total count
         * becomes the list size, so a list must be set first in that case. For example, a
         * three-item list and nothing else gives 1, 1, 3.
         */
        public ArrayDataBean<T> build() {
            if (this.currentPage == 0) {
                this.currentPage = 1;
            }

            if (this.totalPage == 0) {
                this.totalPage = 1;
            }

            if (this.totalCount == 0) {
                this.totalCount = this.mList.size();
            }

            ArrayDataBean arrayData = new ArrayDataBean();
            arrayData.currentPage = this.currentPage;
            arrayData.totalPage = this.totalPage;
            arrayData.totalCount = this.totalCount;
            // The builder's list reference is stored as is, replacing the constructor's empty
            // list; hasNext is never set here.
            arrayData.list = this.mList;
            return arrayData;
        }

        public Builder<T> setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
            return this;
        }

        public Builder<T> setTotalPage(int totalPage) {
            this.totalPage = totalPage;
            return this;
        }

        public Builder<T> setTotalCount(int totalCount) {
            this.totalCount = totalCount;
            return this;
        }

        public Builder<T> setList(List<T> list) {
            this.mList = list;
            return this;
        }
    }
}
