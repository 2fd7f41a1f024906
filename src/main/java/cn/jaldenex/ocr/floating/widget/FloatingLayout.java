/*
 * Lets a LinearLayout be dragged by touch and reports its position to a listener.
 * onInterceptTouchEvent watches gestures that start on children and takes them over once movement
 * exceeds touchSlop, so taps still reach the children. onTouchEvent then reports onMove and
 * onMoveEnd with the layout's top-left, given relative to the visible window frame. The layout
 * implements the listener interface itself and forwards each callback to the registered
 * changeListener when one is set. setCanMove(false) returns both touch methods to plain
 * LinearLayout behaviour.
 */
package cn.jaldenex.ocr.floating.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import listener.OnFloatingLayoutChangeListener;

public class FloatingLayout extends LinearLayout implements OnFloatingLayoutChangeListener {

    //按下时的原始坐标（相对于view的左上角）
    private float downX;
    private float downY;

    /**
     * Drag threshold of 5 dp converted to pixels; with the three-argument constructor it stays 0,
     * so any movement of one pixel or more counts as a drag.
     */
    private int touchSlop;
    /**
     * True while the gesture is treated as a drag: set in onInterceptTouchEvent once the slop is
     * passed, and on each down that reaches onTouchEvent directly.
     */
    private boolean dragging = false;

    //状态栏高度
    private int windowTop;
    private int windowLeft;

    //能否被移动
    private boolean canMove = true;

    private OnFloatingLayoutChangeListener changeListener;

    public FloatingLayout(Context context) {
        super(context);
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: at density 3.0 the slop is 15 pixels.
        touchSlop = (int) (5.0f * scale);
    }

    public FloatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float scale = context.getResources().getDisplayMetrics().density;
        touchSlop = (int) (5.0f * scale);
    }

    public FloatingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMoveEnd(View v, int x, int y, int windowTop, int windowLeft) {
        // With no listener registered, the event is dropped.
        if (changeListener != null) {
            changeListener.onMoveEnd(v, x, y, windowTop, windowLeft);
        }
    }

    @Override
    public void onMove(View v, int x, int y) {
        if (changeListener != null) {
            changeListener.onMove(v, x, y);
        }
    }

    @Override
    public void onMoveStart(View v, int x, int y) {
        if (changeListener != null) {
            changeListener.onMoveStart(v, x, y);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canMove) {
            return super.onInterceptTouchEvent(event);
        }
        int action = event.getAction();
        // Once dragging, further moves are intercepted outright, so the child receives
        // ACTION_CANCEL and this view's onTouchEvent handles the rest.
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();

                // 获取应用区域
                Rect rect = new Rect();
                getWindowVisibleDisplayFrame(rect);
                windowTop = rect.top;  //状态栏高度
                windowLeft = rect.left;
                dragging = false;

                // The reported position is the layout's top-left: the raw screen point minus the
                // touch offset inside the view, minus the frame origin. Example: rawX 300, downX
                // 40 and windowLeft 0 give x 260.
                onMoveStart(this, (int) (event.getRawX() - downX - windowLeft),
                        (int) (event.getRawY() - downY - windowTop));
                break;
            case MotionEvent.ACTION_MOVE:
                //通过current判断点击还是移动
                float currentX = event.getX();
                float currentY = event.getY();
                int advanceX = (int) Math.abs(currentX - downX);
                int advanceY = (int) Math.abs(currentY - downY);
                // Passing the slop on either axis turns the gesture into a drag; returning true
                // then routes the remaining events to onTouchEvent.
                if (advanceY > touchSlop || advanceX > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (!canMove) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();

                // 获取应用区域
                Rect rect = new Rect();
                getWindowVisibleDisplayFrame(rect);
                windowTop = rect.top;  //状态栏高度
                windowLeft = rect.left;
                // A down arriving here means no child consumed it, so dragging starts at once with
                // no slop check.
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    onMove(this, (int) (event.getRawX() - downX - windowLeft),
                            (int) (event.getRawY() - downY - windowTop));
                }
                break;
            case MotionEvent.ACTION_UP:
                // Reported on each up, whether or not the layout moved, together with the frame
                // origin so the listener can convert back to screen coordinates.
                onMoveEnd(this, (int) (event.getRawX() - downX - windowLeft),
                        (int) (event.getRawY() - downY - windowTop), windowTop, windowLeft);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel reports one last position through onMove rather than onMoveEnd.
                if (dragging) {
                    onMove(this, (int) (event.getRawX() - downX - windowLeft),
                            (int) (event.getRawY() - downY - windowTop));
                }
                break;
        }
        // The event is always consumed, so the whole gesture stays with this view.
        return true;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setOnFloatingLayoutChangeListener(OnFloatingLayoutChangeListener listener) {
        this.changeListener = listener;
    }
}
