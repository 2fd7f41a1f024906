/*
 * Reserves spacing around RecyclerView items and paints dividers into it, choosing the mode from
 * the layout manager. A GridLayoutManager gets grid spacing and lines; any other
 * LinearLayoutManager gets a gap after each item along its orientation. getItemOffsets reserves
 * the gaps from horizontalSpacing and verticalSpacing, and onDraw paints the matching Drawable
 * into them, so the spacing setters and divider setters have to agree. With a HeaderFooterAdapter,
 * the header and footer counts trim the first and last dividers and the grid edge offsets. The
 * settings are plain fields, read again on every layout and draw pass.
 */
package cn.talrolor.widget.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talrolor.widget.recycler.WrapperAdapters.HeaderFooterAdapter;
import cn.lorrolix.widget.recycler.header.FooterLayout;
import cn.lorrolix.widget.recycler.header.HeaderLayout;

/**
 * 统一处理Grid网格及线性列表的分割线
 */
public class GridLinearDividerDecoration extends RecyclerView.ItemDecoration {
    // 是否跳过边界
    private boolean skipEdges = false;

    // 是否绘制顶部或底部分割线
    private boolean showFirstDivider = true;
    private boolean showLastDivider = false;

    /**
     * Gap between columns in a grid and between items of a horizontal list. It is also the width
     * of every vertical divider strip.
     */
    private int horizontalSpacing;
    /**
     * Gap between rows in a grid and between items of a vertical list. It is also the height of
     * every horizontal divider strip.
     */
    private int verticalSpacing;

    /**
     * Painted as the vertical lines of a grid and between the items of a horizontal list.
     */
    private Drawable verticalDivider;
    /**
     * Painted as the horizontal lines of a grid and between the items of a vertical list.
     */
    private Drawable horizontalDivider;

    /**
     * Pulls the divider lines of vertical lists in from the left and right padding; no other mode
     * uses these offsets.
     */
    private int leftOffset;
    private int rightOffset;
    /**
     * When true, grid items on the outer rows and columns get no outer offset and no padding
     * strips are painted. When false, every item keeps spacing on all four sides and the padding
     * strips are painted.
     */
    private boolean includeEdge;

    /**
     * 横向列表中绘制各项之间的竖直分隔线（左右分隔）
     */
    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent, Drawable divider) {
        // Without a drawable, or with no gap reserved between items, there is nothing to paint
        // into.
        if (divider == null || horizontalSpacing == 0) {
            return;
        }
        final int paddingTop = parent.getPaddingTop();
        final int height = parent.getHeight();
        final int paddingBottom = parent.getPaddingBottom();
        final int top = paddingTop;
        final int bottom = height - paddingBottom;

        int[] range = getDrawRange(parent);
        int startPos = range[0];
        int endPos = range[1];
        // i counts attached child views, not adapter positions.
        for (int i = startPos; i < endPos; i++) {
            final View child = parent.getChildAt(i);

            //最后一个视图忽略
            if (parent.getLayoutManager().getPosition(child) == parent.getLayoutManager().getItemCount() - 1) {
                // Returning here also ends the loop. The child holding the last adapter position
                // gets no trailing line, and any children after it are skipped.
                return;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts at the outer edge of the child's right margin and fills the
            // horizontalSpacing gap that getItemOffsets reserved to its right.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + horizontalSpacing;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * Return the range of child indexes to draw dividers for
     */
    private int[] getDrawRange(RecyclerView parent) {
        int[] range = new int[2];
        int startPos = 0;
        int endPos = parent.getChildCount();
        int itemCount = parent.getLayoutManager().getItemCount();

        // These stay -1 for layout managers that are not linear, which leaves the range untrimmed.
        int firstVisibleItem = -1;
        int lastVisibleItem = -1;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            firstVisibleItem = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
            lastVisibleItem = ((LinearLayoutManager) parent.getLayoutManager()).findLastVisibleItemPosition();
        }

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter headerFooterAdapter = ((HeaderFooterAdapter) adapter);
            int headerCount = headerFooterAdapter.getHeaderCount();
            int footerCount = headerFooterAdapter.getFooterCount();

            // Trimming only happens while adapter position 0 is on screen. For example, 10
            // children with 1 header give the range [1, 10).
            if (!showFirstDivider && firstVisibleItem == 0) {
                startPos = headerCount;
            }

            // While the last adapter position is visible, the footers are the last attached
            // children, so dropping footerCount children from the end leaves them without a line.
            if (!showLastDivider && lastVisibleItem == itemCount - 1) {
                endPos -= footerCount;
            }
        }
        range[0] = startPos;
        range[1] = endPos;
        return range;
    }

    /**
     * 网格视图，绘制纵横分隔线
     */
    private void drawGridDividers(Canvas canvas, RecyclerView parent, int spanCount) {
        int firstVisibleItem = -1;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            firstVisibleItem = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        }

        int otherViewsCount = 0;// 包含(header + footer)的数量
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter headerFooterAdapter = ((HeaderFooterAdapter) adapter);
            otherViewsCount = headerFooterAdapter.getFooterCount() + headerFooterAdapter.getHeaderCount();
        }

        // This is 0, so both loops below start at row 0 and column 0, and the edge checks inside
        // skip the outer strips.
        int deltaIndex = 0;// 上边缘是否有偏移
        // Children minus header and footer views. Rows are counted by ceiling division: 7 children
        // over 3 spans give 7 / 3 = 2, plus 1 for the remainder, so 3 rows.
        int childCount = parent.getChildCount() - otherViewsCount;
        int horizontalEdgeCount = childCount / spanCount;
        horizontalEdgeCount = childCount % spanCount == 0 ? horizontalEdgeCount : horizontalEdgeCount + 1;

        int width = parent.getWidth();
        int height = parent.getHeight();
        // 描绘水平分隔线
        if (null != horizontalDivider) {
            if (!includeEdge) {
                // 上边缘
                int top = parent.getPaddingTop() + 0;
                int bottom = 0 + top;
                // Fills the strip from the canvas top down to the end of the top padding; the
                // bottom edge strip below fills the bottom padding the same way.
                horizontalDivider.setBounds(0, 0, width, bottom);
                horizontalDivider.draw(canvas);
                // 下边缘
                top = (height - parent.getPaddingBottom());
                bottom = top + parent.getPaddingBottom();
                horizontalDivider.setBounds(0, top, width, bottom);
                horizontalDivider.draw(canvas);
            }

            // 描绘中间部分
            for (int j = deltaIndex; j < horizontalEdgeCount; j++) {
                // Takes the first child of each row; the row loop ends at the first missing child.
                View childView = parent.getChildAt(j * spanCount);
                if (childView == null) {
                    break;
                }
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
                // 上边缘横线
                if (!includeEdge || j != 0) {
                    // Paints the verticalSpacing strip just above the row, across the full width.
                    int top = childView.getTop() - params.topMargin - verticalSpacing;
                    int bottom = top + verticalSpacing;
                    horizontalDivider.setBounds(0, top, width, bottom);
                    horizontalDivider.draw(canvas);
                }
                // 下边缘横线
                if (!includeEdge || j != horizontalEdgeCount - 1) {
                    int top = childView.getBottom() + params.bottomMargin;
                    int bottom = top + verticalSpacing;
                    horizontalDivider.setBounds(0, top, width, bottom);
                    horizontalDivider.draw(canvas);
                }
            }
        }

        // 描绘垂直分隔线
        if (null != verticalDivider) {
            if (!includeEdge) {
                // 左边缘
                int left = parent.getPaddingLeft() + 0;
                verticalDivider.setBounds(0, 0, left, height);
                verticalDivider.draw(canvas);
                // 右边缘
                left = (width - parent.getPaddingRight());
                int right = left + parent.getPaddingRight();
                verticalDivider.setBounds(left, 0, right, height);
                verticalDivider.draw(canvas);
            }
            // 描绘中间部分
            for (int j = deltaIndex; j < spanCount; j++) {
                // Only first-row children are used, because each vertical line spans the full
                // height. With fewer children than spans, the method returns at the first missing
                // one.
                View childView = parent.getChildAt(j);
                if (childView == null) {
                    return;
                }
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
                // 左边竖线
                if (!includeEdge || j != 0) {
                    int left = childView.getLeft() - params.leftMargin - horizontalSpacing;
                    int right = left + horizontalSpacing;
                    verticalDivider.setBounds(left, 0, right, height);
                    verticalDivider.draw(canvas);
                }
                // 右边竖线
                if (!includeEdge || j != spanCount - 1) {
                    int left = childView.getRight() + params.rightMargin;
                    int right = left + horizontalSpacing;
                    verticalDivider.setBounds(left, 0, right, height);
                    verticalDivider.draw(canvas);
                }
            }
        }

    }

    /**
     * 纵向列表中绘制各项之间的水平分隔线（上下分隔）
     */
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent, Drawable divider) {
        if (null == divider || verticalSpacing == 0) {
            return;
        }
        // 描绘水平分隔线
        int left = parent.getPaddingLeft() + leftOffset;
        int right = parent.getWidth() - parent.getPaddingRight() - rightOffset;
        int[] range = getDrawRange(parent);
        int startPos = range[0];
        int endPos = range[1];
        for (int index = startPos; index < endPos; index++) {
            final View childView = parent.getChildAt(index);
            //最后一个视图忽略
            if (parent.getLayoutManager().getPosition(childView) == parent.getLayoutManager().getItemCount() - 1) {
                // Stops at the child holding the last adapter position, so no line follows the
                // last item.
                return;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
            // Fills the gap that getItemOffsets reserved below the child.
            final int top = childView.getBottom() + params.bottomMargin;
            final int bottom = top + verticalSpacing;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    public void setShowFirstDivider(boolean showFirstDivider) {
        this.showFirstDivider = showFirstDivider;
    }

    public void setHorizontalDivider(Drawable horizontalDivider) {
        this.horizontalDivider = horizontalDivider;
    }

    public void setSideOffsets(int leftOffset, int rightOffset) {
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            //网格绘制模式
            GridLayoutManager grid = (GridLayoutManager) manager;
            // Starts with spacing on every side. Without includeEdge this is the final offset, so
            // neighbouring items end up twice the spacing apart.
            outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing);
            if (includeEdge) {
                // Headers keep only their bottom offset, and footers only their right offset.
                if (view instanceof HeaderLayout) {
                    outRect.left = 0;
                    outRect.top = 0;
                    outRect.right = 0;
                } else if (view instanceof FooterLayout) {
                    outRect.left = 0;
                    outRect.top = 0;
                    outRect.bottom = 0;
                } else {
                    int pos = parent.getChildLayoutPosition(view);
                    int itemCount = parent.getAdapter().getItemCount();
                    int otherCount = 0, header = 0, footer = 0;
                    if (parent.getAdapter() instanceof HeaderFooterAdapter) {
                        header = ((HeaderFooterAdapter) parent.getAdapter()).getHeaderCount();
                        footer = ((HeaderFooterAdapter) parent.getAdapter()).getFooterCount();
                        otherCount = header;
                    }

                    // Position and count are shifted past the headers, so the column and row maths
                    // starts at the first real item. Footers are still counted in itemCount.
                    pos -= otherCount;
                    itemCount -= otherCount;
                    int spanCount = grid.getSpanCount();
                    // The first row drops its top offset only when there are no headers.
                    if (otherCount == 0 && pos < spanCount) {
                        outRect.top = 0;
                    }
                    // With 3 spans, pos 4 is column 1 and keeps both side offsets, pos 3 loses its
                    // left offset and pos 5 its right.
                    int col = pos % spanCount;
                    if (col == 0) {
                        outRect.left = 0;
                    }
                    if (col == spanCount - 1) {
                        outRect.right = 0;
                    }
                    // Integer division gives the start of the last partial row: with 7 items and 3
                    // spans, 7 / 3 * 3 = 6, so only pos 6 drops its bottom offset. The check is
                    // skipped when footers exist.
                    if (footer == 0 && pos >= itemCount / spanCount * spanCount) {
                        outRect.bottom = 0;
                    }
                }
            }
        } else if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) manager;
            int itemCount = linear.getItemCount();
            int position = parent.getChildLayoutPosition(view);
            int headerCount = 0;
            int footerCount = 0;
            parent.getAdapter().getItemCount();
            if (parent.getAdapter() instanceof HeaderFooterAdapter) {
                headerCount = ((HeaderFooterAdapter) parent.getAdapter()).getHeaderCount();
                footerCount = ((HeaderFooterAdapter) parent.getAdapter()).getFooterCount();
            }

            // A leading header gets no gap when the first divider is hidden.
            if (!showFirstDivider && headerCount > 0 && position == 0) {
                outRect.set(0, 0, 0, 0);
            } else if (position == itemCount - 1) {
                if (showLastDivider && footerCount > 0) {
                    if (LinearLayoutManager.VERTICAL == linear.getOrientation()) {
                        outRect.set(0, 0, 0, verticalSpacing);
                    } else {
                        outRect.set(0, 0, 0, 0);
                    }
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            } else if (footerCount > 0 && position == itemCount - 1) {
                // Footer view, do NOT need decoration
                outRect.set(0, 0, 0, 0);
            } else if (LinearLayoutManager.VERTICAL == linear.getOrientation()) {
                outRect.set(0, 0, 0, verticalSpacing);
            } else {
                outRect.set(0, 0, horizontalSpacing, 0);
            }
        }
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // 描绘网格分隔线
            drawGridDividers(c, parent, ((GridLayoutManager) manager).getSpanCount());
        } else if (manager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) manager).getOrientation();
            if (LinearLayoutManager.VERTICAL == orientation) {
                // A vertical list is separated by horizontal lines, so it draws horizontalDivider
                // into the verticalSpacing gaps. A horizontal list uses verticalDivider and
                // horizontalSpacing.
                drawVerticalDividers(c, parent, horizontalDivider);
            } else {
                drawHorizontalDividers(c, parent, verticalDivider);
            }
        }
    }

    public void setSkipEdges(boolean skipEdges) {
        this.skipEdges = skipEdges;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalDivider(Drawable verticalDivider) {
        this.verticalDivider = verticalDivider;
    }
}
