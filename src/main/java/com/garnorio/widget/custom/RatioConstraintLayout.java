/*
 * Makes a ConstraintLayout keep a width-to-height ratio given by attributes, a constructor or
 * setters. onMeasure rewrites one measure spec from the other through the two compute helpers
 * before ConstraintLayout measures; if either ratio part is not positive, it measures normally.
 */
package com.garnorio.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.R;

public class RatioConstraintLayout extends ConstraintLayout {

    public int ratioX = -1;
    public int ratioY = -1;

    public RatioConstraintLayout(Context context) {
        super(context);
    }

    public RatioConstraintLayout(Context context, int ratioX, int ratioY) {
        super(context);
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    /**
     * Integer division truncates; ratioX must be non-zero, which onMeasure checks before calling.
     */
    public int computeHeightFromWidth(int width) {
        return width * ratioY / ratioX;
    }

    public int computeWidthFromHeight(int height) {
        return height * ratioX / ratioY;
    }

    public RatioConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioConstraintLayout);
        ratioX = a.getInt(R.styleable.RatioConstraintLayout_ratioConstraintLayout_ratioX, -1);
        ratioY = a.getInt(R.styleable.RatioConstraintLayout_ratioConstraintLayout_ratioY, -1);
        a.recycle();
    }

    /**
     * Only stores the values; they apply on the next measure pass, which this does not request.
     */
    public void setRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
    }

    public int getRatio_x() {
        return ratioX;
    }

    public int getRatio_y() {
        return ratioY;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An exact width takes precedence: width 1080 at 4:3 gives an exact height of 810. If
        // neither side is exact, the spec's width size still fixes the height.
        if (ratioY > 0 && ratioX > 0) {//有设置宽高比
            if (widthMode == MeasureSpec.EXACTLY) {//宽是确定的
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        computeHeightFromWidth(width), MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.EXACTLY) {//高是确定的
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        computeWidthFromHeight(height), MeasureSpec.EXACTLY);
            }else {//高和宽都不确定
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        computeHeightFromWidth(width), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio_x(int xRatio) {
        ratioX = xRatio;
    }

    public void setRatio_y(int xRatio) {
        ratioY = xRatio;
    }
}
