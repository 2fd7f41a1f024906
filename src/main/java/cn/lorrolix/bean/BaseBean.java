/*
 * Gives list items a settable view type through ViewTypeHolder, plus title and event id and name
 * strings; the no-arg constructor leaves the view type at 0.
 */
package cn.lorrolix.bean;

import app.list.ViewTypeHolder;

public class BaseBean implements ViewTypeHolder {

    public int mViewType;

    public BaseBean() {
    }

    public BaseBean(int viewType) {
        mViewType = viewType;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    public String mTitleDesc;
    /*事件id*/
    public String eventId;
    /*操作名称*/
    public String eventName;
}
