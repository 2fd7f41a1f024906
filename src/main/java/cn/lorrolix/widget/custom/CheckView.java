/*
 * A clickable toggle view that hands drawing, layout bounds and touch handling to a SlideSwitch
 * and keeps its on/off state in checked. checked changes only in onToggled, which also forwards
 * the change to the optional listener; setCheck asks the helper to slide and does not set checked
 * itself.
 */
package cn.lorrolix.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.talrolor.utils.helper.SlideSwitch;
import cn.talrolor.utils.helper.SlideSwitch.OnToggleListener;

public class CheckView extends View implements SlideSwitch.OnToggleListener {

    public SlideSwitch checkHelper;
    public OnToggleListener listener;
    public boolean checked;

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkHelper = new SlideSwitch().init(context);
        //设置是否可以点击
        setClickable(true);
    }

    @Override
    public void onToggled(final View view, final boolean on) {
        checked = on;
        if (null != listener) {
            listener.onToggled(view, on);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != checkHelper) {
            checkHelper.reset();
        }
        // Detaching resets the helper and drops the listener, so a view that is attached again
        // needs its listener set again.
        listener = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null != checkHelper) {
            checkHelper.draw(canvas, checked);
        }
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (null != checkHelper) {
            // The bounds are inset one pixel on every side, so a 100 by 40 view gives 1,1 to
            // 99,39.
            checkHelper.setBounds(1, 1, this.getWidth() - 1, this.getHeight() - 1, checked);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // super runs first so normal click handling still happens; because the constructor made
        // the view clickable, it returns true and the view keeps receiving the rest of the
        // gesture.
        boolean iHandled = super.onTouchEvent(event);
        if (null != checkHelper) {
            checkHelper.onTouch(event, this, checked);
        }
        return iHandled;
    }

    public void setCheck(boolean enabled) {
        if (null != checkHelper) {
            checkHelper.slideTo(this, enabled);
        }
    }

    public void setOnCheckListener(OnToggleListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }
}
