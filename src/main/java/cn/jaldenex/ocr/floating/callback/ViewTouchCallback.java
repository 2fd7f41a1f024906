package cn.jaldenex.ocr.floating.callback;

import cn.jaldenex.ocr.floating.bean.TextBean;

/**
 * A panel's events: notifyEvent for an action with its item, notifyDetach when the panel closes.
 */
public interface ViewTouchCallback {

    void notifyEvent(int id, TextBean item);

    void notifyDetach();
}
