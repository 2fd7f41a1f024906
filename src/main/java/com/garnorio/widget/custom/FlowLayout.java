/*
 * Wraps children left to right into as many rows as the width needs, with an optional row limit
 * and an option to stretch items so the row ends flush. onMeasure walks the children, keeping the
 * running row width in currentRowWidth and the height in totalHeight, and hands each child to
 * addItemToRow, placeItem or startNewRow depending on whether it still fits. onLayout repeats the
 * wrap with the measured sizes to place the children, then reports the line count to the listener.
 */
package com.garnorio.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.callback.ItemClickListener;
import res.R;

/**
 * 流式布局
 * <p>
 * T：列表数据泛型类型
 */
public abstract class FlowLayout<T> extends LinearLayout {

    public interface OnCustomTagsGridViewListener {
        void onLinesChanged(int currentLines, int maxLines);
    }

    /**
     * 水平/竖直间距
     */
    public int horizontalSpacing, verticalSpacing;
    /**
     * 内容的高度
     */
    public int contentHeight = 0;
    /**
     * 设置首次点亮(选中)标签的位置
     */
    public int currentPosition = 0;
    /**
     * 第一行是否有padding
     */
    public boolean hasTopPadding = true;
    /**
     * 用于计算当前行的宽度
     */
    public int currentRowWidth = 0;
    /**
     * 用于计算自定义的高度
     */
    public int totalHeight = 0;
    /**
     * 记录当前最大行数
     */
    public int maxLines = Integer.MAX_VALUE;
    /**
     * 记录当前行数
     */
    public int currentLines = 0;
    /**
     * 最后一个item是否自动填满当前行(默认false)
     */
    public boolean itemFullWidth = false;
    /**
     * item点击
     */
    public ItemClickListener<T> onItemClickListener = null;
    private OnCustomTagsGridViewListener onCustomTagsGridViewListener = null;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.FlowLayout);
        horizontalSpacing = a.getDimensionPixelOffset(
                R.styleable.FlowLayout_Layout_horizontalSpacing, 0);
        verticalSpacing = a.getDimensionPixelOffset(
                R.styleable.FlowLayout_Layout_verticalSpacing, 0);
        itemFullWidth = a.getBoolean(
                R.styleable.FlowLayout_relativeLayout_itemFullWidth, false);
        a.recycle();
    }

    /**
     * Used when a child fills a row by itself: it is stretched to the full inner width, the row
     * width restarts at 0, and, except for the first child, one row gap plus its height is added.
     */
    public void startNewRow(View aChild, int index, int childCount, int widthMode) {
        measureItemWidth(aChild, widthMode);
        currentRowWidth = 0;
        if (index > 0)
            totalHeight += horizontalSpacing + aChild.getMeasuredHeight();
    }

    /**
     * The widthMode argument holds a pixel width; the child keeps its current measured height.
     */
    public void measureItemWidth(View aChild, int widthMode) {
        aChild.measure(
                MeasureSpec.makeMeasureSpec(widthMode, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(aChild.getMeasuredHeight(),
                        MeasureSpec.EXACTLY));
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public int getCurrentLines() {
        return currentLines;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public int getRealWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    /**
     * With itemFullWidth on, the last child is stretched over the row's remaining width instead of
     * being counted; any other child adds its width plus verticalSpacing to the running row width.
     */
    public void addItemToRow(View aChild, int index, int childCount, int widthMode) {
        if (index == childCount - 1 && itemFullWidth) {
            int width = widthMode - currentRowWidth;
            measureItemWidth(aChild, width);
        }else
            currentRowWidth += aChild.getMeasuredWidth() + verticalSpacing;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        // Matches onMeasure: the first row starts one horizontalSpacing down only when
        // hasTopPadding is set.
        int paddingTop = hasTopPadding ? horizontalSpacing : 0;
        int realWidth = getRealWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View aChild = getChildAt(i);
            // contentHeight changes only on a wrap, so with a single row it keeps its previous
            // value.
            if (paddingLeft + aChild.getMeasuredWidth() > realWidth + getPaddingLeft()) {
                paddingLeft = getPaddingLeft();
                paddingTop += aChild.getMeasuredHeight() + horizontalSpacing;
                contentHeight = paddingTop + aChild.getMeasuredHeight() + horizontalSpacing;
            }
            aChild.layout(paddingLeft, paddingTop,
                    paddingLeft + aChild.getMeasuredWidth(),
                    paddingTop + aChild.getMeasuredHeight());
            // Items in a row are separated by verticalSpacing and rows by horizontalSpacing, the
            // same sums onMeasure uses.
            paddingLeft += aChild.getMeasuredWidth() + verticalSpacing;
        }
        //抛出当前行数和设置的最大行数，看需要上层控制
        if (onCustomTagsGridViewListener != null)
            onCustomTagsGridViewListener.onLinesChanged(currentLines, maxLines);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Holds the spec's size in pixels, which becomes the measured width as it is.
        int widthMode = MeasureSpec.getSize(widthMeasureSpec);
        int realWidth = widthMode - getPaddingLeft() - getPaddingRight();
        currentRowWidth = 0;
        totalHeight = hasTopPadding ? horizontalSpacing : 0;
        currentLines = 0;
        // 要求子view自己测量自己
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View aChild = getChildAt(i);
            aChild.measure(MeasureSpec.makeMeasureSpec(realWidth, MeasureSpec.AT_MOST),
                    heightMeasureSpec);
            if (i == 0)//第一个item的高度
                totalHeight += aChild.getMeasuredHeight();//不加间隔
            // Example with inner width 300 and verticalSpacing 10: children 120, 120 and 100 wide
            // give running widths 130 and 260, then 260 + 100 > 300, so the third wraps and
            // currentLines becomes 1; currentLines counts wraps.
            if (currentRowWidth + aChild.getMeasuredWidth() > realWidth) {//换行
                currentLines++;
                // Measuring stops here, so later children keep whatever size they last had.
                if (currentLines >= maxLines) {
                    currentLines = i != getChildCount() - 1 ? currentLines + 1 : currentLines;//后面还有未展示的item时多记一行
                    break;
                }
                if (currentRowWidth == 0) {//没有任何子view的一行
                    startNewRow(aChild, i, count, realWidth);
                } else {//有其他子view
                    placeItem(aChild, i, count, realWidth);
                }
            } else {//不换行
                addItemToRow(aChild, i, count, realWidth);
            }
        }
        setMeasuredDimension(widthMode, totalHeight);
    }

    public void setHasTopPadding(boolean hasTopPadding) {
        this.hasTopPadding = hasTopPadding;
    }

    public void setHomeTabSelect(boolean selected) {
        if (currentPosition >= 0 && currentPosition < getChildCount()) {
            getChildAt(currentPosition).setSelected(selected);
        }
    }

    public void setItemFullWidth(boolean itemFullWidth) {
        this.itemFullWidth = itemFullWidth;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setOnCustomTagsGridViewListener(OnCustomTagsGridViewListener onCustomTagsGridViewListener) {
        this.onCustomTagsGridViewListener = onCustomTagsGridViewListener;
    }

    public void setOnItemClickListener(ItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Deselects the child at the old position before moving to the new one.
     */
    public void setSelection(int position) {
        setHomeTabSelect(false);
        currentPosition = position;
        setHomeTabSelect(true);
    }

    /**
     * 将item换到下一行
     */
    public void placeItem(View aChild, int index, int childCount, int widthMode) {
        // With itemFullWidth, the previous child is stretched to close its row flush: inner width
        // 300, two 120 items and spacing 10 give currentRowWidth 260, so it becomes 300 - (260 -
        // 120 - 10) = 170 wide.
        if (index > 0) {
            if (itemFullWidth) {//将最后一个item充满当前行
                View view = getChildAt(index - 1);
                measureItemWidth(view, widthMode - (currentRowWidth - view.getMeasuredWidth() - verticalSpacing));
            }
            totalHeight += horizontalSpacing + aChild.getMeasuredHeight();
        }
        currentRowWidth = 0;
        // currentRowWidth was just reset, so this compares the child's width alone with the inner
        // width.
        if ((currentRowWidth + aChild.getMeasuredWidth()) > widthMode)
            //当前行没有任何子view，不需要此处换行测量宽度
            startNewRow(aChild, index, childCount, widthMode);
        else
            addItemToRow(aChild, index, childCount, widthMode);
    }
}
