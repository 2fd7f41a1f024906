/*
 * LinearLayout whose width is stretched to the size in the parent's width spec only when its
 * orientation is vertical; a horizontal layout keeps normal LinearLayout measuring.
 */
package cn.lorrolix.widget.recycler.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 自定义Header布局
 */
public class HeaderLayout extends LinearLayout {

    public HeaderLayout(Context context) {
        super(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 垂直方向时让Header的宽度占满可用宽度，否则按原尺寸测量
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any orientation other than horizontal, that is LinearLayout.VERTICAL, takes the
        // full-width branch.
        boolean isVertical = getOrientation() != 0;// HORIZONTAL = 0
        int displayWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 垂直方向时宽度占满
        if (isVertical) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(displayWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
