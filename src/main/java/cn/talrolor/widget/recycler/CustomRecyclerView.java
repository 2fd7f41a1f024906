/*
 * Extends RecyclerView so callers can add header and footer views, item dividers and a maximum
 * height. The adapter a caller sets is wrapped by a HeaderFooterAdapter, and that wrapper is what
 * RecyclerView actually binds. Header and footer views live inside one lazily inflated
 * HeaderLayout and one FooterLayout held by the wrapper, and each add or remove calls
 * notifyDataSetChanged on it. Divider setters forward to a GridLinearDividerDecoration added at
 * construction. The layout manager should be set before setAdapter and before the first header or
 * footer is added, since both read it at that moment.
 */
package cn.talrolor.widget.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.talrolor.Attrs;
import cn.lorrolix.widget.recycler.header.FooterLayout;
import cn.lorrolix.widget.recycler.header.HeaderLayout;

import com.cube.magictools.R;
import com.garnorio.utils.ScreenUtils;
import com.garnorio.utils.UiUtils;

public class CustomRecyclerView extends RecyclerView {
    /**
     * 包装过的Adapter
     */
    private WrapperAdapters.HeaderFooterAdapter wrapperAdapter;
    private Adapter originalAdapter;
    public GridLinearDividerDecoration itemDecoration;

    /**
     * Last divider sizes in pixels, as stored by the dp or px setters; only dividerHeight has a
     * getter.
     */
    private int dividerWidth;
    private int dividerHeight;
    /**
     * 头部布局容器
     */
    private HeaderLayout headerLayout;

    /**
     * 尾部布局容器
     */
    private FooterLayout footerLayout;

    /**
     * Guard addTopMargin and addBottomMargin so each adds its spacer at most once; nothing in this
     * class resets them, so removing header or footer views does not allow a second spacer.
     */
    private boolean topMarginAdded;

    private boolean bottomMarginAdded;

    public interface OnLoadMoreListener {

        void onLoadMore();
    }

    public CustomRecyclerView(Context context) {

        this(context, null);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    /**
     * Converts dp to px, rounding to nearest: at density 2.75, 8 dp gives 22 + 0.5 = 22.5,
     * truncated to 22; at density 2, 7.3 dp gives 14.6 + 0.5 = 15.1, truncated to 15.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Height cap in pixels, read from the first styleable attribute; -1 by default, and any value
     * of zero or less turns the cap off in onMeasure.
     */
    private int maxHeight = -1;

    /**
     * Static accessor the span lookup installed in setAdapter uses to reach the wrapper from its
     * anonymous class.
     */
    public static WrapperAdapters.HeaderFooterAdapter getWrapper(CustomRecyclerView customRecyclerView) {
        return customRecyclerView.wrapperAdapter;
    }

    /**
     * 添加头部视图
     */
    public void addHeaderView(View view, LinearLayout.LayoutParams params) {
        // The first call creates the header container and later calls reuse it. This overload
        // always inflates the vertical header layout and passes no orientation to the wrapper,
        // unlike addHeaderView(View, int).
        if (headerLayout == null) {
            headerLayout = (HeaderLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_recycle_header, this, false);
            wrapperAdapter.setHeaderLayout(headerLayout);
        }
        headerLayout.addView(view, params);
        // A full data-set change makes RecyclerView rebind every row, including the header row
        // whose content just changed.
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * 添加尾部视图
     */
    public void addFooterView(View view) {
        addFooterView(view, -1);
    }

    public void addTopMargin(){
        // The spacer goes in as a header, and setHasTopLine(false) turns off the decoration's
        // first divider.
        if (!topMarginAdded) {
            topMarginAdded = true;
            addHeaderView(UiUtils.inflateView(getContext(), R.layout.layout_margin_view));
            setHasTopLine(false);
        }
    }

    public void addTopMargin(float width){
        if (!topMarginAdded) {
            topMarginAdded = true;
            View view = UiUtils.inflateView(getContext(), R.layout.layout_margin_view);
            // The width argument is in dp and is converted by ScreenUtils; the height is fixed at
            // 1 px.
            view.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getInstance().dpToPx(width), 1));
            addHeaderView(view);
            setHasTopLine(false);
        }
    }

    public void addFooterView(View view, int index) {
        if (footerLayout == null) {
            // Orientation comes from the layout manager present now; a GridLayoutManager is a
            // LinearLayoutManager subclass and takes the first branch. With no manager or another
            // type it defaults to vertical, and it stays fixed once the container exists.
            int orientation;
            if (getLayoutManager() instanceof LinearLayoutManager) {
                orientation = ((LinearLayoutManager) getLayoutManager()).getOrientation();
            } else if (getLayoutManager() instanceof StaggeredGridLayoutManager){
               orientation = ((StaggeredGridLayoutManager) getLayoutManager()).getOrientation();
            } else {
                orientation = LinearLayoutManager.VERTICAL;
            }
            if (LinearLayoutManager.VERTICAL ==orientation) {
                footerLayout = (FooterLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_recycle_footer, this, false);
            } else {
                // Inflated with no parent, so the root's layout_ attributes in the XML are not
                // turned into layout params.
                footerLayout = (FooterLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_recycle_footer_horizontal, null);
            }
            wrapperAdapter.setFooterLayout(footerLayout);
            wrapperAdapter.setOrientation(orientation);
        }
        // An index of -1 appends the view at the end of the container, per ViewGroup.addView.
        footerLayout.addView(view, index);
        wrapperAdapter.notifyDataSetChanged();
    }

    public void initAttrs(Context context, @Nullable AttributeSet attrs) {
        // The wrapper and the decoration are created before attributes are read, so header, footer
        // and divider calls work right after construction even when attrs is null.
        wrapperAdapter = new WrapperAdapters.HeaderFooterAdapter();
        itemDecoration = new GridLinearDividerDecoration();
        addItemDecoration(itemDecoration);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, Attrs.StyleIds.CustomRecyclerView);
        // getLayoutDimension also accepts match_parent and wrap_content, which come back negative
        // and so leave the cap disabled.
        maxHeight = typedArray.getLayoutDimension(0, maxHeight);
        typedArray.recycle();
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public int getHeaderCount(){
        return wrapperAdapter.getHeaderCount();
    }

    public HeaderLayout getHeaderLayout() {
        if (headerLayout != null) {
            return headerLayout;
        } else {
            return null;
        }
    }

    /**
     * 添加头部视图
     */
    public void addHeaderView(View view) {
        // Appends at the end of the header container through the orientation-aware overload.
        addHeaderView(view, -1);
    }

    public void removeHeaderView(View view) {
        if (headerLayout != null) {
            headerLayout.removeView(view);
            if (wrapperAdapter != null) {
                wrapperAdapter.notifyDataSetChanged();
            }
        }
    }

    public void removeAllHeaderViews() {
        if (headerLayout != null) {
            headerLayout.removeAllViews();
            if (wrapperAdapter != null) {
                wrapperAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Any exception thrown during layout is printed and swallowed instead of propagating to
        // the parent's layout pass.
        try {
            super.onLayout(changed, l, t, r, b);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int measuredHeight = getMeasuredHeight();
        // A cap applies only when it is positive and the normal measurement exceeds it: with
        // maxHeight 600, a measured 900 becomes 600 and a measured 400 stays 400. The width is
        // always kept as measured.
        if (maxHeight > 0) {
            if (measuredHeight > maxHeight) {
                setMeasuredDimension(getMeasuredWidth(), maxHeight);
            }
        }
    }

    public void notifyAdapterDataChanged() {
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Exceptions during touch handling are printed, and the event is reported as not
            // consumed by returning false.
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置分割线尺寸
     *
     * @param dividerWidth  分割线宽度,单位dp
     * @param dividerHeight 分割线高度,单位dp
     */
    public void setDividerSizeDp(int dividerWidth, int dividerHeight) {
        if (itemDecoration != null) {
            // Both sizes pass through dp2px before reaching the decoration; unlike
            // setDividerHeight and setDividerWidth, this does not update the stored fields.
            itemDecoration.setSideOffsets(dp2px(getContext(), dividerWidth), dp2px(getContext(), dividerHeight));
        }
    }


    /**
     * 设置分割线尺寸
     *
     * @param dividerWidth  分割线宽度,单位px
     * @param dividerHeight 分割线高度,单位px
     */
    public void setDividerSizePx(int dividerWidth, int dividerHeight) {
        if (itemDecoration != null) {
            itemDecoration.setSideOffsets(dividerWidth, dividerHeight);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The caller's adapter goes inside the wrapper, and only the wrapper is registered with
        // RecyclerView.
        originalAdapter = adapter;
        wrapperAdapter.setWrappedAdapter(adapter);
        super.setAdapter(wrapperAdapter);
        // The span lookup is installed only if a GridLayoutManager is already set at this point; a
        // grid manager set later keeps its own lookup.
        if (getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer rows take the full span count so they stretch across the
                    // grid: with 3 spans a header returns 3 while each ordinary item returns 1.
                    // Ordinary items always get 1, whatever the wrapped adapter holds.
                    boolean headerPosition = getWrapper(CustomRecyclerView.this).isHeaderPosition(position);
                    boolean footerPosition = getWrapper(CustomRecyclerView.this).isFooterPosition(position);
                    if (!headerPosition && !footerPosition) {
                        return 1;
                    }
                    return layoutManager.getSpanCount();
                }
            });
        }
    }

    public void setBottomLine(boolean value) {
        if (itemDecoration != null) {
            itemDecoration.setShowLastDivider(value);
        }
    }

    public void setDividerHeight(float dividerHeight) {
        // Converts dp to pixels, stores the pixel value and forwards it, so getDividerHeight
        // returns pixels; for example 1.5 dp at density 2 is 3.5, stored as 3.
        this.dividerHeight = dp2px(getContext(), dividerHeight);
        setDividerHeightPx(this.dividerHeight);
    }

    public void setDividerHeightPx(int dividerHeight) {
        this.dividerHeight = dividerHeight;

        if (itemDecoration != null) {
            itemDecoration.setVerticalSpacing(dividerHeight);
        }
    }

    public void setDividerWidth(float dividerWidth) {
        // Same conversion as setDividerHeight, applied to the horizontal spacing.
        this.dividerWidth = dp2px(getContext(), dividerWidth);
        setDividerWidthPx(this.dividerWidth);
    }

    public void setDividerWidthPx(int dividerWidth) {
        this.dividerWidth = dividerWidth;

        if (itemDecoration != null) {
            itemDecoration.setHorizontalSpacing(dividerWidth);
        }
    }

    public void setDrawCenter(boolean includeEdge) {
        if (itemDecoration != null) {
            itemDecoration.setIncludeEdge(includeEdge);
        }
    }

    public void setHasTopLine(boolean firstLine) {
        if (itemDecoration != null) {
            itemDecoration.setShowFirstDivider(firstLine);
        }
    }

    public void setHorizontalDrawable(Drawable horizontalDrawable) {
        if (itemDecoration != null) {
            itemDecoration.setHorizontalDivider(horizontalDrawable);
        }
    }

    @Override
    public void setLayoutDirection(int direction) {
        super.setLayoutDirection(direction);
    }

    public void setShowLastItem(boolean value) {
        if (itemDecoration != null) {
            itemDecoration.setSkipEdges(value);
        }
    }

    public void setVerticalDrawable(Drawable verticalDrawable) {
        if (itemDecoration != null) {
            itemDecoration.setVerticalDivider(verticalDrawable);
        }
    }

    @Override
    public void removeDetachedView(View view, boolean animate) {
        super.removeDetachedView(view, animate);
    }

    /**
     * 添加头部视图
     */
    public void addHeaderView(View view, int index) {
        if (headerLayout == null) {
            // Starts at 1 and is replaced by the layout manager's orientation when that manager is
            // linear (grid included) or staggered. It is then compared with RecyclerView.VERTICAL
            // to choose the vertical or horizontal header layout.
            int orientation = 1;
            if (getLayoutManager() instanceof LinearLayoutManager) {
                orientation = ((LinearLayoutManager) getLayoutManager()).getOrientation();
            } else if (getLayoutManager() instanceof StaggeredGridLayoutManager){
                orientation = ((StaggeredGridLayoutManager) getLayoutManager()).getOrientation();
            }
            if (RecyclerView.VERTICAL == orientation) {
                headerLayout = (HeaderLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_recycle_header, this, false);
            } else {
                headerLayout = (HeaderLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_recycle_header_horizontal, null);
            }
            wrapperAdapter.setHeaderLayout(headerLayout);
            // The wrapper receives the orientation only when the container is first created, so
            // later orientation changes on the layout manager do not reach it.
            wrapperAdapter.setOrientation(orientation);
        }
        headerLayout.addView(view, index);
        wrapperAdapter.notifyDataSetChanged();
    }

    public void release() {
        // Detaches the wrapper through super, bypassing this class's setAdapter. It then empties
        // and drops both containers and clears the scroll listeners and the decoration.
        super.setAdapter(null);
        if (headerLayout != null) {
            headerLayout.removeAllViews();
            headerLayout = null;
        }
        if (footerLayout != null) {
            footerLayout.removeAllViews();
            footerLayout = null;
        }
        clearOnScrollListeners();
        originalAdapter = null;
        removeItemDecoration(itemDecoration);
        itemDecoration = null;
        // After this, the divider setters do nothing because of their null checks. setAdapter,
        // getHeaderCount and the header and footer add methods use wrapperAdapter without a check,
        // so they are not usable after release.
        wrapperAdapter = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void addBottomMargin() {
        if (!bottomMarginAdded) {
            bottomMarginAdded = true;
            // The spacer is appended at the end of the footer container, and the flag makes later
            // calls do nothing.
            addFooterView(UiUtils.inflateView(getContext(), R.layout.layout_margin_view));
        }
    }

    public void removeFooterView(View view) {
        if (footerLayout != null) {
            footerLayout.removeView(view);
            if (wrapperAdapter != null) {
                wrapperAdapter.notifyDataSetChanged();
            }
        }
    }
}
