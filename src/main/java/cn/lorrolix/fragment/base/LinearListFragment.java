/*
 * List base that requests the next page when scrolling reaches the last adapter item.
 * createLayoutManager reuses an existing manager. Otherwise it builds a grid manager when
 * getSpanCount is positive, or a linear one that catches layout exceptions and caps smooth-scroll
 * time. Subclasses pick columns through getSpanCount and direction through getOrientation.
 */
package cn.lorrolix.fragment.base;

import android.graphics.PointF;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.lorrolix.presenter.pager.PagedListPresenter;
import cn.talrolor.widget.recycler.CustomRecyclerView;

/**
 * 使用列表时的基础fragment
 */
public abstract class LinearListFragment<Presenter extends PagedListPresenter, T, VB extends ViewBinding> extends RecyclerListFragment<Presenter, T, LinearLayoutManager, VB> {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With 20 items, loadMore fires once item 19 is completely visible and hasNextPage is
        // true. The check runs on every scroll callback and has no guard of its own against
        // repeats while the last item stays visible.
        if (hasNextPage && ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() ==
                recyclerView.getAdapter().getItemCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
    }

    @Override
    public LinearLayoutManager createLayoutManager() {
        if (layoutManager != null) {
            return (LinearLayoutManager) layoutManager;
        } else {
            // GridLayoutManager extends LinearLayoutManager, so it fits the declared return type
            // and the casts in onScrolled and scrollToPositionWithOffset.
            if (getSpanCount() > 0) {
                return new GridLayoutManager(getContext(), getSpanCount(), getOrientation(), false) {
                    @Override
                    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                        super.smoothScrollToPosition(recyclerView, state, position);
                    }
                };
            }
            return new LinearLayoutManager(getContext(), getOrientation(), false) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        // Exceptions from a layout pass are printed instead of propagating out of
                        // RecyclerView.
                        super.onLayoutChildren(recycler, state);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(activity) {
                        @Override
                        public int calculateTimeForScrolling(int dx) {
                            // Scroll time grows with distance, so capping dx at 3000 px limits any
                            // long smooth scroll to the time of a 3000 px one.
                            if (dx > 3000) {
                                dx = 3000;
                            }
                            return super.calculateTimeForScrolling(dx);
                        }

                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            // Asks the fragment's layoutManager field for the direction vector,
                            // not this anonymous instance.
                            return ((LinearLayoutManager)layoutManager).computeScrollVectorForPosition(targetPosition);
                        }
                    };
                    smoothScroller.setTargetPosition(position);
                    startSmoothScroll(smoothScroller);
                }
            };
        }
    }

    @Override
    public void onRecyclerViewCreated(CustomRecyclerView recyclerView) {
        super.onRecyclerViewCreated(recyclerView);
        // Linear lists here draw no top line and no divider.
        recyclerView.setHasTopLine(false);
        recyclerView.setDividerHeightPx(0);
    }

    @Override
    public int getSpanCount() {
        // 0 selects the plain LinearLayoutManager; a positive value gives a grid with that many
        // spans.
        return 0;
    }

    @Override
    public int getOrientation() {
        return RecyclerView.VERTICAL;
    }
}
