/*
 * Text view that sends touches to its movement method only when that method is a
 * LinkMovementMethod and the text is spannable. If either check fails, or the method does not
 * consume the event, it returns false, and the base TextView touch handling never runs.
 */
package app.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可点击链接的TextView
 */
public class LinkTextView extends AppCompatTextView {

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((getMovementMethod() instanceof LinkMovementMethod)
                && (getText() instanceof Spannable)) {
            boolean result = getMovementMethod().onTouchEvent(this,
                    (Spannable) getText(), event);
            if (result) {
                return result;
            }
        }
        return false;
    }
}
