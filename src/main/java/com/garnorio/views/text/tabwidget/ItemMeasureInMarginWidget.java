/*
 * Lays tabs out left to right, each as wide as its text plus tabSpacing, with a gap of two margins
 * between neighbours, and sizes the view to the sum of those widths. setStringArray in TabWidget
 * passes each text width to accumulateWidth, and onMeasure turns that total into an exact width.
 * layoutItems, called from onDraw, fixes bounds and midGap values once per string array. drawItems
 * then moves drawX to the indicator position and draws each text centred in its bounds, styling
 * the selected item on the shared paint.
 */
package com.garnorio.views.text.tabwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.garnorio.utils.ViewStyleHelper;

public class ItemMeasureInMarginWidget extends TabWidget {
    /**
     * Field initializers run after the super constructor, so padding from XML is already applied
     * here. Each setStringArray starts again from the padding at that time.
     */
    public float totalWidth = getPaddingLeft() + getPaddingRight();

    public ItemMeasureInMarginWidget(Context context) {
        super(context);
    }

    public ItemMeasureInMarginWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMeasureInMarginWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawItems(Canvas canvas) {

        // The indicator item is nextIndex while it differs from selectedIndex, otherwise
        // selectedIndex. drawX, reset to startX by onDraw, gets the full bounds width of each
        // earlier item, then half the indicator item's width plus its midGap times
        // indicatorOffset, and stops growing after that.
        int realNextIndex = selectedIndex;
        boolean isDrawIndicator = false;
        //累加 drawX 直到指示器所在位置
        for (int i = 0; i < itemCount; i++) {
            TabItem item = items.get(i);
            float offset = item.bounds.width();
            realNextIndex = nextIndex == selectedIndex ? realNextIndex : nextIndex;
            if (realNextIndex == i) {
                // Example: with widths 100 and 100 and selected 0, next 1, item 0 adds 100 and
                // item 1 adds 50 plus its own midGap share, which is 0 for the last item of a
                // fresh array, so drawX is startX + 150.
                drawX += (offset / 2.0f);
                //动态计算当前选中位置的X坐标
                int indicatorOffsetX = (int) (drawX + item.midGap * indicatorOffset);
                //将当前偏移的坐标加上即可
                drawX = indicatorOffsetX;
                isDrawIndicator = true;
            } else if (!isDrawIndicator) {
                drawX += offset;
            }

            drawItemBackground(canvas, item, (i == 0), (i == itemCount - 1), selectedIndex == i);

            // The paint is shared by all items, so each branch sets colour, size and bold again
            // instead of relying on what the previous item left.
            if (selectedIndex == i) {
                getPaint().setColor(getTextColors().getColorForState(ViewStyleHelper.stateSelected, getTextColors().getDefaultColor()));
                if (selectedTextSize > 0) {
                    getPaint().setTextSize(selectedTextSize);
                    getPaint().measureText(item.text);
                }
                if (selectedBold) {
                    getPaint().setFakeBoldText(selectedBold);
                }
            } else {
                if (selectedTextSize > 0) {
                    getPaint().setTextSize(normalTextSize);
                }
                getPaint().setFakeBoldText(normalBold);
                getPaint().setColor(getTextColors().getDefaultColor());
            }
            // The x passed is the centre of the bounds, and drawItemText below uses centre
            // alignment, so the text sits midway between bounds.left and bounds.right whatever its
            // width.
            drawItemText(canvas, item, i, (item.bounds.left + item.bounds.right) / 2, baseline, this.selectedIndex == i);
        }
    }


    @Override
    public void accumulateWidth(float width) {
        // Each item adds its text width, tabSpacing and one margin on each side, matching
        // layoutItems. With padding 0, texts 40 and 60, tabSpacing 20 and margin 8, the total is
        // 76 + 96 = 172. The first item of a new array starts the sum again from the padding.
        if (items.isEmpty()) {
            totalWidth = getPaddingLeft() + getPaddingRight();
        }
        totalWidth += (width + tabSpacing + margin * 2);
    }

    /**
     * items 位置计算
     */
    @Override
    public void layoutItems() {
        if (getWidth() > 0 && !laidOut && !items.isEmpty()) {
            laidOut = true;
            // When centred, the row starts half the free width in; otherwise it starts after the
            // left padding and one margin, matching the margin each item also gets on its right
            // through the 2 * margin step.
            float start = center ? ((getMeasuredWidth() - totalWidth) / 2f) : (getPaddingLeft() + margin);
            float top = getPaddingTop();
            float bottom = getHeight() - getPaddingBottom();
            //记住起点
            startX = start;
            for (int i = 0; i < itemCount; i++) {
                TabItem item = items.get(i);

                float scaleWidth = tabSpacing + start + item.textWidth;
                item.bounds.set(start, top, scaleWidth, bottom);
                // Example: tabSpacing 20, margin 8, texts 40 and 60, start 8 give bounds 8 to 68
                // and 84 to 164.
                start = scaleWidth + margin * 2;
            }

        }

        //可以预先计算中心位置的间隔值
        for (int i = 0; i < itemCount - 1; i++) {
            // midGap adds half of each neighbour's width and leaves out the 2 * margin gap between
            // them; the last item is not assigned, so it stays 0 for a fresh array.
            TabItem item = items.get(i);
            TabItem nextItem = items.get(i + 1);
            //和nextItem 的一半 累加
            float midGap = item.bounds.width() / 2f + nextItem.bounds.width() / 2f;
            item.midGap = midGap;
        }

    }

    @Override
    public void drawItemText(Canvas canvas, TabItem item, int index, float centerX, float centerY, boolean selected) {
        // Centre alignment and FILL are set on the shared paint before each draw, so centerX is
        // the text's midpoint.
        getPaint().setTextAlign(Paint.Align.CENTER);
        getPaint().setStyle(Paint.Style.FILL);
        canvas.drawText(item.text, centerX, centerY, getPaint());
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
}
