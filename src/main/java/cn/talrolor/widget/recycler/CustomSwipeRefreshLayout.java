/*
 * Extends SwipeRefreshLayout so that, while needStop is set, a vertical drag must go beyond the
 * system touch slop plus 100 px before the layout takes the gesture from its child. When needStop
 * is off, the superclass's interception result is returned unchanged.
 */
package cn.talrolor.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * touchSlop锁定
     */
    private int touchSlop;
    private boolean needStop;
    private float touchDownY;

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean shouldIntercept = super.onInterceptTouchEvent(ev);
        if (needStop) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // With a touch slop of 24 px the threshold is 124 px: a move 80 px from the
                    // down point is forced to false, while a 130 px move keeps the superclass
                    // result. touchDownY is recorded only while needStop is set.
                    if (Math.abs(ev.getY() - touchDownY) < (touchSlop + 100)) {
                        shouldIntercept = false;
                    }
                    break;
            }
        }
        return shouldIntercept;
    }

    public void setNeedStop(boolean needStop) {
        this.needStop = needStop;
    }
}
