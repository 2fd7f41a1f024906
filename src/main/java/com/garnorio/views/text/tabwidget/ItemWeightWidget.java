/*
 * Splits the view width evenly among the tabs, ignoring text widths, so every item gets the same
 * bounds width and midGap; TabWidget.drawItems then centres each text in its slot.
 */
package com.garnorio.views.text.tabwidget;

import android.content.Context;
import android.util.AttributeSet;

public class ItemWeightWidget extends TabWidget {

    public ItemWeightWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * items 位置计算
     */
    @Override
    public void layoutItems() {
        if (getWidth() > 0 && !laidOut && !items.isEmpty()) {
            laidOut = true;
            //动态计算每个Item的宽度,总宽度/总个数
            float itemWidth = getWidth() / items.size();
            float top = getPaddingTop();
            // Bounds run from x 0 to the full height, so left and bottom padding are not applied,
            // and startX is 0 to match.
            float bottom = getHeight();
            //默认起点都从0开始
            float start = itemWidth;
            float left = 0;
            for (TabItem item : items) {
                item.bounds.set(left, top, start, bottom);
                left = start;
                start += itemWidth;
            }
            //起点偏移为0
            startX = 0;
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


}
