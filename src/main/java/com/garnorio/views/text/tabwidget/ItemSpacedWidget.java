/*
 * Places tabs edge to edge, each as wide as its text plus tabSpacing, starting at the left padding
 * or centred in the measured width. accumulateWidth keeps the sum of those widths as
 * setStringArray measures the texts. onMeasure uses that sum as the width when the parent does not
 * fix one, and layoutItems fixes bounds and midGap values once per array for TabWidget's drawing.
 */
package com.garnorio.views.text.tabwidget;

import android.content.Context;
import android.util.AttributeSet;

public class ItemSpacedWidget extends TabWidget {
    /**
     * Sum of item widths only, without padding; the first accumulateWidth call of each array
     * resets it.
     */
    public float totalWidth;

    public ItemSpacedWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void accumulateWidth(float itemWidth) {
        // Texts 40, 50 and 60 with tabSpacing 20 give 210, which equals the summed bounds width.
        // The first item of a new array starts the sum again.
        if (items.isEmpty()) {
            totalWidth = 0;
        }
        totalWidth += (itemWidth + tabSpacing);
    }

    /**
     * items 位置计算
     */
    @Override
    public void layoutItems() {
        if (getWidth() > 0 && !laidOut && !items.isEmpty()) {
            laidOut = true;
            float start = center ? ((getMeasuredWidth() - totalWidth) / 2f) : getPaddingLeft();
            float top = getPaddingTop();
            float bottom = getHeight() - getPaddingBottom();
            //记住起点
            startX = start;
            for (int i = 0; i < itemCount; i++) {
                TabItem item = items.get(i);
                float scaleWidth = tabSpacing + start + item.textWidth;
                item.bounds.set(start, top, scaleWidth, bottom);
                // No gap: each item begins where the previous one ended, so midGap below is
                // exactly the distance between neighbouring centres.
                start = scaleWidth;
            }

        }

        //可以预先计算中心位置的间隔值
        for (int i = 0; i < itemCount - 1; i++) {
            TabItem item = items.get(i);
            TabItem nextItem = items.get(i + 1);
            //和nextItem 的一半 累加
            float midGap = item.bounds.width() / 2f + nextItem.bounds.width() / 2f;
            item.midGap = midGap;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 如果父容器设置的不是精确值
        if (widthMode != MeasureSpec.EXACTLY) {
            float width = totalWidth;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ItemSpacedWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
