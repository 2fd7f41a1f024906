/*
 * Staggered-grid list base that requests the next page when the furthest visible item across all
 * spans is the last adapter item; the span count and orientation come from overridable methods.
 */
package cn.lorrolix.fragment.base;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewbinding.ViewBinding;

import cn.lorrolix.presenter.pager.PagedListPresenter;

public abstract class StaggeredListFragment<Presenter extends PagedListPresenter, T, VB extends ViewBinding> extends RecyclerListFragment<Presenter, T, StaggeredGridLayoutManager, VB> {

    /**
     * Sized while this class is constructed, so a further subclass's getSpanCount runs before that
     * subclass's fields exist. The size must be at least 1 for findMaxValue, and must match the
     * manager's span count, since StaggeredGridLayoutManager rejects a shorter array.
     */
    public int[] lastPositions = new int[getSpanCount()];

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
        // One last-visible position is filled per span, and the largest wins. For example, {17,
        // 19} gives 19, which triggers loadMore with 20 items when hasNextPage is true.
        int position = findMaxValue(lastPositions);
        if (hasNextPage && position == recyclerView.getAdapter().getItemCount() - 1) {
            loadMore();
        }
    }

    /**
     * 从数组中找到最大值
     *
     * @param lastPositions
     * @return
     */
    private int findMaxValue(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public StaggeredGridLayoutManager createLayoutManager() {
        if (layoutManager != null) {
            return (StaggeredGridLayoutManager) layoutManager;
        } else {
            // Reuses an existing manager; a new one takes its span count and orientation from the
            // overrides.
            return new StaggeredGridLayoutManager(getSpanCount(), getOrientation());
        }
    }

    @Override
    public int getOrientation() {
        return RecyclerView.VERTICAL;
    }
}
