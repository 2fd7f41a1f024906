/*
 * Text view that dims its text to half alpha while pressed. onTouchEvent sets the pressed state on
 * down and clears it on up or cancel, and onDraw picks the colour from that state before drawing.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.widget2.CompoundDrawableTextView;
import com.garnorio.utils.ViewStyleHelper;

public class PressableTextView extends CompoundDrawableTextView {

    /** 默认的文字颜色 */
    public int defaultColor;

    public PressableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (defaultColor == 0) {
            // Captured lazily on the first draw; a colour of 0 is treated as unset and re-read
            // from the current text colour.
            defaultColor = getCurrentTextColor();
        }
        // 按下时将alpha设为0x80
        int color = isPressed() ? defaultColor & 0xffffff | 0x80000000 : defaultColor;
        ViewStyleHelper.getInstance().setCurTextColor(this, color);
        super.onDraw(canvas);
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base handler runs first, and its result is returned unchanged; only the press state
        // is updated afterwards.
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setPressed(false);
                invalidate();
                break;
            default:
                break;
        }
        return result;
    }
}
