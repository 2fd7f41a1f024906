/*
 * TextView base that sizes its compound drawables from dp values before TextView receives them.
 * Subclasses override the width and height getters of a side. setCompoundDrawables passes each
 * drawable to the matching side method, which sets its bounds from 0,0 to those sizes converted to
 * pixels by ScreenUtils. If a side's width or height stays at the default 0, that drawable keeps
 * the bounds it already had.
 */
package app.widget2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.garnorio.utils.ScreenUtils;

public abstract class CompoundDrawableTextView extends AppCompatTextView {

    public CompoundDrawableTextView(Context context) {
        super(context);
    }

    public CompoundDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All size getters are in dp, and 0 means that side's bounds are left alone.
     */
    public int getLeftWidth() {
        return 0;
    }

    public int getLeftHeight() {
        return 0;
    }

    public int getTopWidth() {
        return 0;
    }

    public int getTopHeight() {
        return 0;
    }

    public int getRightWidth() {
        return 0;
    }

    public int getRightHeight() {
        return 0;
    }

    public int getBottomWidth() {
        return 0;
    }

    public int getBottomHeight() {
        return 0;
    }

    /**
     * This method only sets bounds and does not attach the drawable. With width 24 and height 16,
     * the bounds become 0, 0, dpToPx(24), dpToPx(16).
     */
    public void setCompoundDrawableBottom(Drawable drawable) {
        if (drawable != null && getBottomWidth() > 0 && getBottomHeight() > 0) {
            drawable.setBounds(0, 0,
                    ScreenUtils.getInstance().dpToPx(getBottomWidth()),
                    ScreenUtils.getInstance().dpToPx(getBottomHeight()));
        }
    }

    public void setCompoundDrawableLeft(Drawable drawable) {
        if (drawable != null && getLeftWidth() > 0 && getLeftHeight() > 0) {
            drawable.setBounds(0, 0,
                    ScreenUtils.getInstance().dpToPx(getLeftWidth()),
                    ScreenUtils.getInstance().dpToPx(getLeftHeight()));
        }
    }

    public void setCompoundDrawableRight(Drawable drawable) {
        if (drawable != null && getRightWidth() > 0 && getRightHeight() > 0) {
            drawable.setBounds(0, 0,
                    ScreenUtils.getInstance().dpToPx(getRightWidth()),
                    ScreenUtils.getInstance().dpToPx(getRightHeight()));
        }
    }

    public void setCompoundDrawableTop(Drawable drawable) {
        if (drawable != null && getTopWidth() > 0 && getTopHeight() > 0) {
            drawable.setBounds(0, 0,
                    ScreenUtils.getInstance().dpToPx(getTopWidth()),
                    ScreenUtils.getInstance().dpToPx(getTopHeight()));
        }
    }

    /**
     * Bounds are set before super, because TextView lays out compound drawables by the bounds they
     * already carry.
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        setCompoundDrawableLeft(left);
        setCompoundDrawableTop(top);
        setCompoundDrawableRight(right);
        setCompoundDrawableBottom(bottom);
        super.setCompoundDrawables(left, top, right, bottom);
    }
}
