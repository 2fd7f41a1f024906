/*
 * Arranges the visible children in a grid of equal-width cells with a fixed number of columns, and
 * can paint a divider drawable into the gaps. Measuring derives the row count from the visible
 * children, the column count and a row cap, gives every cell the same width, and uses each row's
 * first child to set that row's height. Layout places the children on the same grid and records
 * the bottom of each full row in rowBottoms. Drawing reads rowBottoms and rowCount, so dividers
 * follow the latest measure and layout pass.
 */
package com.garnorio.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import res.R;

import java.util.ArrayList;
import java.util.List;

public class ColumnGridLayout extends LinearLayout {

    private static final int DEFAULT_COLUMNS = 3;
    private static final int DEFAULT_SPACING = 0;
    private static final int DEFAULT_PADDING = 0;
    /**
     * Cells per row and the divisor for every cell width; updateRowsAndColumns may raise it to the
     * visible child count.
     */
    public int columns;
    public int rowCount;
    public int maxRows;
    public int verticalSpacing, horizontalSpacing;
    public Drawable divider;
    public List<Integer> rowBottoms;

    public ColumnGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColumnGridLayout);
        columns = a.getInt(R.styleable.ColumnGridLayout_layout_columns, DEFAULT_COLUMNS);
        horizontalSpacing = a.getDimensionPixelOffset(R.styleable.ColumnGridLayout_layout_horizontalSpacing, DEFAULT_SPACING);
        verticalSpacing = a.getDimensionPixelOffset(R.styleable.ColumnGridLayout_layout_verticalSpacing, DEFAULT_SPACING);
        divider = a.getDrawable(R.styleable.ColumnGridLayout_layant_divider);
        a.recycle();
        rowCount = 0;
        maxRows = Integer.MAX_VALUE;
        rowBottoms = new ArrayList<>();
        // Turns on the view's own drawing so onDraw, and with it drawDividers, is called.
        setWillNotDraw(false);
    }

    /**
     * Sets rowCount to the visible children divided by columns, rounded up, capped at maxRows and
     * at least 1; e.g. 7 visible children in 3 columns give 7 / 3 = 2 plus a remainder, so
     * rowCount is 3.
     */
    private void updateRowsAndColumns() {
        int mChildCount = getChildCount();
        int validChildCount = mChildCount;
        for (int i = 0; i < mChildCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                validChildCount -= 1;
            }
        }

        rowCount = validChildCount / columns;
        if ((validChildCount % columns) != 0) {
            rowCount++;
        }
        if (rowCount > maxRows) {
            rowCount = maxRows;
        }
        if (rowCount == 0) {
            rowCount = 1;
        }

        // Only reachable when maxRows is 1: the column count is widened so that single row holds
        // every visible child.
        if (rowCount == 1 && validChildCount > columns) {
            columns = validChildCount;
        }

        if (columns == 0) {
            columns = 1;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDividers(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int rWidth = getWidth();
        int lWidth = getPaddingLeft() + getPaddingRight();
        int mChildCount = getChildCount();
        int realWidth = rWidth - lWidth;
        // Same cell width as onMeasure; with width 320, padding 10 on each side, spacing 10 and 3
        // columns, (300 - 20) / 3 = 93.
        int itemWidth = (realWidth - (horizontalSpacing * (columns - 1))) / columns;
        int top = getPaddingTop();
        rowBottoms.clear();
        int paddingLeft = getPaddingLeft();
        int bottom = 0;
        int layoutSum = 0;
        int maxHeight = 0;
        for (int i = 0; i < mChildCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            layoutSum += 1;
            int leftWidth = itemWidth;
            int rightWidth = paddingLeft + leftWidth;
            // maxHeight is 0 only for a row's first child, so that child's measured height fixes
            // the bottom edge of the whole row.
            if (maxHeight == 0) {
                maxHeight = child.getMeasuredHeight();
                bottom = top + maxHeight;
            }
            child.layout(paddingLeft, top, rightWidth, bottom);
            // After every columns-th visible child the row closes: its bottom is recorded, the
            // next row starts verticalSpacing below it and x returns to the left padding;
            // otherwise x moves one cell plus one gap right.
            if (layoutSum % columns == 0) {
                rowBottoms.add(bottom);
                top = verticalSpacing + bottom;
                paddingLeft = getPaddingLeft();
                maxHeight = 0;
            } else {
                paddingLeft = rightWidth + horizontalSpacing;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Must run before the widths below, because it may change columns and it sets the rowCount
        // used for exact heights and the child cap.
        updateRowsAndColumns();
        int itemHeight = 0;
        int itemWidth;
        int itemSpacing = horizontalSpacing * (columns - 1);
        itemWidth = (width - getPaddingLeft() - getPaddingRight() - itemSpacing) / columns;
        if (MeasureSpec.EXACTLY == heightMode) {
            int rowSpacing = verticalSpacing * (rowCount - 1);
            itemHeight = (height - getPaddingTop() - getPaddingBottom() - rowSpacing) / rowCount;
        }
        int validChildCount = 0;
        int totalHeight = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            // Children past rowCount * columns are not measured, so the row cap hides the tail.
            if (validChildCount >= rowCount * columns) {
                break;
            }
            validChildCount += 1;
            child.measure(MeasureSpec.makeMeasureSpec(
                    itemWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            // Without an exact height, each row's first child is measured against the parent's
            // height spec and its height becomes the row height, counted once in totalHeight; the
            // second measure forces every child in the row to that exact size.
            if (itemHeight == 0) {
                itemHeight = child.getMeasuredHeight();
                totalHeight += itemHeight;
            }
            child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            // Closing a full row adds one gap and, unless the height is exact, clears itemHeight
            // so the next row measures its own first child.
            if (validChildCount % columns == 0) {
                itemHeight = MeasureSpec.EXACTLY == heightMode ? itemHeight : 0;
                totalHeight += verticalSpacing;
            }
        }
        // A full last row has nothing below it, so the gap added after it is taken back.
        if (validChildCount > 0 && (validChildCount % columns) == 0) {
            totalHeight = totalHeight - verticalSpacing;
        }
        setMeasuredDimension(width, MeasureSpec.EXACTLY == heightMode ? height : totalHeight);
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        this.divider = divider;
    }

    /**
     * Non-positive or unchanged values are ignored; anything else requests a new measure so
     * rowCount is recomputed.
     */
    public void setMaxRow(int maxRow) {
        if (maxRow <= 0 || maxRows == maxRow) {
            return;
        }
        maxRows = maxRow;
        requestLayout();
    }

    public void setNumColumns(int columns) {
        this.columns = columns;
        requestLayout();
    }

    /**
     * Draws, for each row, a full-height strip horizontalSpacing wide after each cell whose index
     * is below the child count, and between rows a full-width strip verticalSpacing tall starting
     * at the recorded row bottom; any exception while drawing is swallowed.
     */
    public void drawDividers(Canvas canvas) {
        try {
            canvas.save();
            if (divider == null) {
                canvas.restore();
                return;
            }
            int rWidth = getWidth();
            int mChildCount = getChildCount();
            int itemWidth = (rWidth - getPaddingLeft() - getPaddingRight() - (horizontalSpacing * (columns - 1))) / columns;
            for (int i = 0; i < rowCount; i++) {
                int left = getPaddingLeft() + itemWidth;
                for (int j = 0; j < columns; j++) {
                    int index = i * columns + j;
                    if (index >= mChildCount) break;
                    int right = left + horizontalSpacing;
                    divider.setBounds(left, 0, right, getHeight());
                    divider.draw(canvas);
                    left = right + itemWidth;
                }
                if (i < rowCount - 1) {
                    int top = rowBottoms.get(i);
                    int bottom = top + verticalSpacing;
                    divider.setBounds(0, top, getWidth(), bottom);
                    divider.draw(canvas);
                }
            }
            canvas.restore();
        } catch (Exception ignored) {
        }
    }
}
