/*
 * Base for a text view that draws a row of tab labels from a string array, plus an indicator
 * position supplied from outside. setStringArray measures each label and lets subclasses total the
 * widths through accumulateWidth. On each onDraw the subclass's layoutItems fixes item bounds once
 * per array, drawItems computes drawX for the indicator and draws labels with selected or normal
 * styling, and drawBottomDrawable centres the bottom compound drawable on drawX. setSelectionState
 * supplies the indices and offset, and touches are mapped to an item by its bounds and reported to
 * the listener.
 */
package com.garnorio.views.text.tabwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

import com.garnorio.helper.PressTouchHandler;
import com.garnorio.utils.ViewStyleHelper;
import app.callback.OverlayStatusListener;
import config.ConfigIds;

import java.util.ArrayList;
import java.util.List;

public abstract class TabWidget extends AppCompatTextView {

    public TabWidget(Context context) {
        super(context);
        init(context);
    }

    public TabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, ConfigIds.TabAttrs.TAB_WIDGET);
        margin = a.getDimension(ConfigIds.TabAttrs.MARGIN, 0);
        // The attribute is doubled, so tabSpacing is the total extra width added to an item, one
        // attribute value on each side of its text.
        tabSpacing = a.getDimension(ConfigIds.TabAttrs.TAB_SPACING, 0) * 2;
        selectedBold = a.getBoolean(ConfigIds.TabAttrs.SELECTED_BOLD, false);
        selectedTextSize = a.getDimension(ConfigIds.TabAttrs.SELECTED_TEXT_SIZE, 0);
        indicatorColor = a.getColor(ConfigIds.TabAttrs.INDICATOR_COLOR, 0);
        a.recycle();

        init(context);

        // Read after the super constructor has applied text size and style, these are the values
        // drawItems restores for unselected items.
        normalTextSize = getTextSize();
        normalBold = getPaint().isFakeBoldText();
    }

    private void init(Context context) {
        // 设置一个默认的id
        setId(ConfigIds.Common.TAB_WIDGET_ID);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        new PressTouchHandler.Builder(this)
                .withCallback(new PressTouchHandler.TouchCallback() {
                    @Override
                    public int hitTest(float x, float y) {

                        // Items are checked in order and the first whose bounds contain the point
                        // wins; touchedIndex is stored as well as returned.
                        touchedIndex = -1;
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).bounds.contains(x, y)) {
                                touchedIndex = i;
                                break;
                            }
                        }
                        // When no bounds contain the point, -1 is returned.
                        return touchedIndex;
                    }

                    @Override
                    public void onItemClick(int index) {
                        // Exceptions from the listener are printed and swallowed, so a click does
                        // not pass a failure back into the touch handler.
                        try {
                            if (listener != null) listener.onTabSelected(index);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .withEnabled(true)
                .build();
    }


    public abstract void layoutItems();

    public void drawItemBackground(Canvas canvas, TabItem item, boolean first, boolean last, boolean selected) {
        // 子view重写
    }

    public void drawItemText(Canvas canvas, TabItem item, int index, float centerX, float centerY, boolean selected) {
        // 子view重写
        canvas.drawText(item.text, centerX, centerY, getPaint());
    }

    /**
     * tab spacing， 文字水平居中，需要累加计算总长度, 会被ItemSpaced, ItemMeasureInMargin 这2个子view重写
     *
     * @param itemWidth text width
     */
    public void accumulateWidth(float itemWidth) {
    }

    public void drawItems(Canvas canvas) {

        // x is the left edge of the current item; it starts at startX and then jumps to each
        // item's bounds.right, which is the next left edge when bounds are contiguous.
        float x = startX;

        int realNextIndex = selectedIndex;
        boolean isDrawIndicator = false;
        //累加 drawX 直到指示器所在位置
        for (int i = 0; i < itemCount; i++) {
            TabItem item = items.get(i);
            float offset = item.bounds.width();
            // The target is nextIndex while it differs from selectedIndex, otherwise
            // selectedIndex. drawX is an int, so each += drops its fraction. Example: widths 100,
            // selected and next 0, midGap 100, offset 0.3 give drawX = startX + 50 + 30; after the
            // target it no longer changes.
            realNextIndex = nextIndex == selectedIndex ? realNextIndex : nextIndex;
            if (realNextIndex == i) {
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

            // textWidth is the width measured in setStringArray; only the selected item with a
            // selectedTextSize is remeasured, so centring follows its changed size.
            float textWidth = item.textWidth;

            if (selectedIndex == i) {
                getPaint().setColor(getTextColors().getColorForState(ViewStyleHelper.stateSelected, getTextColors().getDefaultColor()));
                if (selectedTextSize > 0) {
                    getPaint().setTextSize(selectedTextSize);
                    textWidth = getPaint().measureText(item.text);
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

            // With left-aligned paint the text starts at x plus half the spare width, which
            // centres it in the bounds.
            drawItemText(canvas, item, i, x + (item.bounds.width() - textWidth) / 2, baseline, this.selectedIndex == i);
            x = item.bounds.right;
        }

    }

    /**
     * 用于计算Tab之前每个宽度
     */
    public int widthBefore(int current) {
        // Sums items 0 to current - 2, so widthBefore(3) adds items 0 and 1; a current of 1 or
        // less, or any failure reading items, gives 0.
        int widthBefore = 0;
        for (int i = 0; i < current - 1; i++) {
            try {
                widthBefore += items.get(i).bounds.width();
            } catch (Exception e) {
                return 0;
            }
        }
        return widthBefore;
    }

    public void drawBottomDrawable(Canvas canvas) {
        Drawable bottomDrawable = getCompoundDrawables()[3];

        if (bottomDrawable != null) {
            // iconBounds is computed on the first draw with a non-zero height and reused while
            // iconBoundsSet stays true: intrinsic size, bottom on the bottom padding line.
            if (!iconBoundsSet && getHeight() > 0) {
                iconBoundsSet = true;

                int iconLeft = 0;
                int iconTop = getHeight() - getPaddingBottom() - bottomDrawable.getIntrinsicHeight();
                iconBounds.set(
                        iconLeft,
                        iconTop,
                        iconLeft + bottomDrawable.getIntrinsicWidth(),
                        iconTop + bottomDrawable.getIntrinsicHeight());
            }

            // 图标以 drawX 为中心
            int drawTo = drawX -= bottomDrawable.getIntrinsicWidth() / 2;
            iconBounds.offsetTo(drawTo, iconBounds.top);
            bottomDrawable.setBounds(iconBounds);
            bottomDrawable.draw(canvas);
        }
    }

    public void setItemText(int idx, String s) {
        // Only the text changes; textWidth, bounds and any subclass total keep the values measured
        // for the old text.
        items.get(idx).text = s;
        invalidate();
    }

    // --------------------------------------------------------------------------------------------
    public class TabItem {
        public String text = "";
        public float textWidth = 0;
        public RectF bounds = new RectF();
        public Path path = new Path();
        /**
         * Half this item's width plus half the next one's, set by layoutItems; the indicator moves
         * by midGap times indicatorOffset from this item's centre.
         */
        public float midGap = 0f;
    }

    /* ============ member variables ============ */
    public boolean center;

    public float tabSpacing = 0f;
    public float margin = 0f;

    public List<TabItem> items = new ArrayList<>();

    public int itemCount = 0;
    public float baseline = 0f;

    public float startX = 0f;//左外边距
    public int drawX = 0;
    /**
     * Guards layoutItems so bounds are computed once; setStringArray clears it.
     */
    public boolean laidOut = false;
    public int selectedIndex = 0;
    public int nextIndex = 0;
    private int touchedIndex = 0;

    public boolean iconBoundsSet = false;
    public Rect iconBounds = new Rect();
    public Rect drawableBounds = new Rect();
    public int indicatorColor = 0;

    public float indicatorOffset = 0f;//指示器偏移量

    public boolean selectedBold = false;
    public boolean normalBold = false;
    public float selectedTextSize = 0;
    public float normalTextSize = 0;

    public float touchSlop = 0;

    public OverlayStatusListener listener = null;

    /*******************************************************
     *
     * Text Overridden Methods
     *
     ******************************************************/

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // layoutItems runs first because it sets startX, which drawX is reset to before
            // drawItems; any exception ends the frame silently.
            layoutItems();
            drawX = (int) startX;
            drawItems(canvas);
            drawBottomDrawable(canvas);
        } catch (Exception e) {
        }
    }

    public void setCenter(boolean center) {
        this.center = center;
        invalidate();
    }

    public void setOnTabWidgetAction(OverlayStatusListener l) {
        listener = l;
    }

    public void setStringArray(String[] array) {
        // Clearing laidOut makes the next layoutItems call recompute bounds. accumulateWidth runs
        // before items.add, so for the first text items is still empty, which is how subclasses
        // restart their totals.
        this.laidOut = false;
        items.clear();
        for (String text : array) {
            TabItem item = new TabItem();
            item.text = text;
            item.bounds = new RectF();
            item.textWidth = getPaint().measureText(text);
            accumulateWidth(item.textWidth);
            items.add(item);
        }
        itemCount = items.size();
        requestLayout();
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centres the text box (descent - ascent) in the padded height; ascent is negative, so
        // subtracting it steps from the box top to the baseline. Example: height 100, no padding,
        // ascent -30, descent 10 give (100 - 40) / 2 + 30 = 60.
        baseline = getPaddingTop() +
                (getHeight() - getPaddingTop() - getPaddingBottom() - (-getPaint().ascent() + getPaint().descent())) / 2 - getPaint().ascent();

        if (getCompoundDrawables()[3] != null) {
            drawableBounds.left = 0;
            drawableBounds.top = getHeight() - getCompoundDrawables()[3].getBounds().height();
            drawableBounds.right = getWidth();
            drawableBounds.bottom = getHeight();
        }
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // Keeps normalTextSize in step, so unselected items return to the new size.
        normalTextSize = getTextSize();
    }

    /*******************************************************
     *
     * Events and Listeners
     *
     ******************************************************/

    public void setSelectionState(int select, int next, float indicatorOffset) {
        this.selectedIndex = select;
        this.nextIndex = next;
        this.indicatorOffset = indicatorOffset;
        invalidate();
    }
}
