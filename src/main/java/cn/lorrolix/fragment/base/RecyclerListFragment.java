/*
 * Shows a paged list in a RecyclerView driven by a PagedListPresenter. onViewInflated builds the
 * adapter and layout manager from the abstract factories, hands them the items list, and wires the
 * scroll and pull-to-refresh callbacks. The presenter reports back through onLoadMore,
 * onDataLoaded, onLoadFailed and onLoadFinished. A first page or a cancelled request replaces the
 * items; later pages are appended and announced as inserted ranges. A footer view appears while
 * more pages exist, and tapping it calls loadMore; the loading flag stops a second next-page
 * request until onLoadFinished clears it.
 */
package cn.lorrolix.fragment.base;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.lorrolix.bean.request.ArrayDataBean;
import cn.lorrolix.bean.request.EntityResponseBean;
import cn.talrolor.widget.recycler.CustomRecyclerView;
import cn.lorrolix.widget.text.BottomLoadingView;
import cn.talrolor.widget.recycler.GroupedItemAdapter;
import cn.lorrolix.presenter.base.BasePresenter;
import cn.lorrolix.presenter.pager.PagedListPresenter;

import com.cube.magictools.R;
import com.garnorio.utils.HandlerUtils;
import com.garnorio.utils.UiUtils;

import app.callback.ItemClickListener;
import contract.RecyclerListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：伴随Fragment内部包含Recyclerview时候的展示，以及分页的加载
 * @param <E>  整个接口链路中单个item的数据类型
 * @param <LayoutManager> recyclerview的定义的LayoutManager，如果是从上到下和从左到右滑动的RecyclerView.LayoutManager
 * @param <Presenter> 分页加载数据的Presenter
 */
public abstract class RecyclerListFragment <Presenter extends PagedListPresenter, E, LayoutManager extends RecyclerView.LayoutManager,VB extends ViewBinding> extends MenuFragment<Presenter,VB>
        implements RecyclerListListener<E>, ItemClickListener<E> {


    //正常情况下会用到的RecyclerView的布局
    public CustomRecyclerView recyclerView=null;

    //基本数据
    public List<E> items = new ArrayList<>();

    /**
     * Created in onViewInflated and null before that. The notify and onItem* methods dereference
     * it without a check, so they assume the view has been inflated.
     */
    public GroupedItemAdapter<E> adapter=null;


    /**
     * Points ToolbarFragment at the RecyclerView, so only the list is wrapped by the loading
     * layout, not the whole inflated view.
     */
    @Override
    public int getContentViewId() {
        return R.id.layout_recycleview;
    }

    //loadOnStart 是否要自动加载
    public boolean loadOnStart = false;

    /**
     * Copied from the presenter after every successful page. It decides whether the footer is
     * shown.
     */
    public boolean hasNextPage = false;

    //根据数据来源
    public String eventId = "";

    // 底部是否正在加载
    public boolean loading = false;

    //点击事件集成的
    public ItemClickListener<E> itemClickListener = null;


    /** itemview的布局 **/
    public int getItemLayoutId() {
        return 0;
    }

    public int getExtraResId() {
        return 0;
    }

    public abstract int getSpanCount();

    public abstract int getOrientation();

    public abstract void scrollToPositionWithOffset(int position, int offset);


    /**
     * 为RecyclerView创建Adapter
     */
    public abstract GroupedItemAdapter<E> createAdapter();

    /**
     * 为RecyclerView创建LayoutManager
     * @return
     */
    public abstract LayoutManager createLayoutManager();

    @Override
    public List<E> getItems() {
        return items;
    }
    public CharSequence getEmptyText() {
        return "";
    }

    public void setItemClickListener(@Nullable ItemClickListener<E> listener) {
        this.itemClickListener = listener;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setLoadOnStart(boolean on) {
        this.loadOnStart = on;
    }


    /**
     * A negative position is dropped instead of being passed to the adapter; onItemRemoved and
     * onItemChanged do the same.
     */
    @Override
    public void onItemInserted(final int position) {
        if (position < 0) {
            return;
        }
        adapter.notifyItemInserted(position);
    }

    @Override
    public void onItemRemoved(final int position) {
        if (position < 0) {
            return;
        }
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onItemChanged(final int position) {
        if (position < 0) {
            return;
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Any pending notifyTask is removed before reposting, so a burst of calls collapses into one
     * refresh. For example, calls 100 ms apart with delay 300 give a single notifyDataSetChanged,
     * 300 ms after the last call.
     */
    public void notifyDataChangedDelayed(long delay) {
        HandlerUtils.removeCallbacks(handler,notifyTask);
        HandlerUtils.postDelayed(handler,notifyTask,delay);
    }

    public void notifyItemChangedWithPayload(int position, Object payload) {
        adapter.notifyItemChanged(position, payload);
    }

    public void notifyItemRangeChanged(int startPos, int itemCount) {
        adapter.notifyItemRangeChanged(startPos, itemCount);
    }

    public void notifyItemRangeInserted(int startPos, int itemCount) {
        adapter.notifyItemRangeInserted(startPos, itemCount);
    }

    /**
     * One shared Runnable instance, so removeCallbacks in notifyDataChangedDelayed can find the
     * earlier post.
     */
    private Runnable notifyTask = new Runnable() {
        @Override
        public void run() {
            notifyDataChanged();
        }
    };

    public void onLoadingStateChanged(boolean loading) {

    }
    /**
     * The replace-or-append choice uses the same test as onLoadFailed. A cancelled request, or
     * page 1 not started by loadMore, counts as a refresh; anything else is a next page.
     */
    @Override
    public void onDataLoaded(EntityResponseBean<ArrayDataBean<E>> response,boolean isRefresh) {
        // 是否处理为刷新
        if (((Presenter)presenter).isCancelled() || (((Presenter) presenter).getCurrentPage() == 1&&!loading)){
            onBeforeItemsReplaced(response.data.list);
            // Emptiness is captured before the clear. Loading is hidden directly only when both
            // the old and new lists have items. Otherwise checkEmpty chooses: a first load of 5
            // items hides loading, and a refresh returning 0 items shows the empty view.
            boolean isEmpty=items.isEmpty();
            items.clear();
            items.addAll(response.data.list);
            notifyDataChanged();
            if (!isEmpty&&!items.isEmpty()){
                hideLoading();
            }else {
                checkEmpty();
            }
        }else {
            // Append path. With 20 items and a page of 10, this sends notifyItemRangeInserted(20,
            // 10). A page with no items sends nothing.
            int prevSize = items.size();
            items.addAll(response.data.list);
            int newSize = items.size();
            // 通知adapter添加了数据
            if (newSize > prevSize) {
                notifyItemRangeInserted(prevSize, newSize - prevSize);
            }
            hideLoading();
        }

        hasNextPage = ((Presenter)presenter).hasNextPage();
        if (hasNextPage){
            // The footer is inflated and added only once. Later pages just toggle its visibility,
            // and it is hidden once the presenter reports no next page.
            if (bottomLoadingView==null){
                bottomLoadingView= (BottomLoadingView) UiUtils.inflateView(activity, R.layout.layout_bottom_view);
                bottomLoadingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMore();
                    }
                });
                recyclerView.addFooterView(bottomLoadingView);
            }else {
                bottomLoadingView.setVisibility(View.VISIBLE);
            }
        }else {
            if (bottomLoadingView!=null){
                bottomLoadingView.setVisibility(View.GONE);
            }
        }
    }
    // 刷新时替换数据前回调
    public void onBeforeItemsReplaced(List<E> list) {

    }
    /**
     * Only pages after the first raise onLoadingStateChanged(true). A cancelled presenter skips
     * it.
     */
    @Override
    public void onLoadMore() {
        if (((Presenter)presenter).isCancelled()){
            return ;
        }
        if (((Presenter)presenter).getCurrentPage()>1){
            onLoadingStateChanged(true);
        }
    }
    @Override
    public void onLoadFinished(EntityResponseBean<ArrayDataBean<E>> response) {
        // Runs after success or failure. It ends the loading hook and the pull-to-refresh spinner,
        // and clears loading so loadMore can fire again.
        onLoadingStateChanged(false);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        loading=false;
    }
    //底部数据
    public BottomLoadingView bottomLoadingView=null;
    public void loadMore() {
        // The flag is set before startLoad, so taps on the footer during a request are ignored
        // until onLoadFinished resets it.
        if (!loading){
            loading=true;
            startLoad();
        }
    }

    public void startLoad() {
        // Dereferences bottomLoadingView, so this assumes onDataLoaded has already created the
        // footer.
        bottomLoadingView.setShowLoadFail(false);
        ((Presenter)presenter).loadNextPage();
    }

    @Override
    public void onLoadFailed(EntityResponseBean<ArrayDataBean<E>> response) {
        // A failed refresh with no items shows the full-page failure view, whose tap retries; with
        // items already shown it keeps them. A failed next page puts the footer into its fail
        // state, and tapping the footer calls loadMore again.
        if (((Presenter)presenter).isCancelled() || (((Presenter)presenter).getCurrentPage() == 1&&!loading)) {
            if (items.isEmpty()) {
                showLoadFail();
            } else {
                hideLoading();
            }
        }else {
            hideLoading();
            if (!((Presenter) presenter).isCancelled()) {
                bottomLoadingView.setShowLoadFail(true);
            }
        }
    }
    /**
     * 内容布局id，有下拉刷新时使用可下拉的布局
     */
    @Override
    public int getLayoutId() {
        // A positive swipe-refresh id selects the pull-to-refresh layout and also calls
        // setVisible(true) on the presenter.
        if (getSwipeRefreshId() > 0){
            ((Presenter)presenter).setVisible(true);
        }
        return getSwipeRefreshId() > 0 ? R.layout.layout_recycleview_pull : R.layout.layout_recycleview;
    }


    // ===========================================


    public int getRecyclerViewId() {
        return R.id.layout_recycleview;
    }
    /**
     * Forwards events to the overridable methods below. It is kept in a field so
     * detachScrollListener removes the same instance that was added.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerListFragment.this.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerListFragment.this.onScrolled(recyclerView, dx, dy);
        }
    };

    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {

    }

    public abstract void onScrolled(final RecyclerView recyclerView, final int dx, final int dy);

    public void onScrollOffset(final int dx, final int dy) {
    }

    @Override
    public void scrollTo(final int position) {
        recyclerView.scrollToPosition(position);
    }

    @Override
    public boolean hasLoading() {
        return true;
    }

    /**
     * Ends the loading hook first, then stops scroll callbacks.
     */
    public void detachScrollListener() {
        onLoadingStateChanged(false);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    // ================================================================


    @Override
    public void onItemClick(View view, int position, E item) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position, item);
        }
    }

    @Override
    public void setEventId2(String id) {
        // The value reaches the adapter only if the adapter already exists. Calls made before
        // onViewInflated only reach super.
        super.setEventId2(id);
        if (adapter!=null){
            adapter.setEmptyText1(id);
        }
    }

    @Override
    public void setDownEventName(String title) {
        super.setDownEventName(title);
        if (adapter!=null){
            adapter.setEmptyText2(title);
        }
    }

    @Override
    public void setClickEventName(String clickEventName) {
        super.setClickEventName(clickEventName);
        if (adapter!=null){
            adapter.setEmptyText3(clickEventName);
        }
    }

    public void onRecyclerViewCreated(CustomRecyclerView listView) {}


    // ================================================================
    @Override
    public void onViewInflated(View view) {
        // Super must run first: ToolbarFragment's onViewInflated sets swipeRefreshLayout, which is
        // checked at the end of this method.
        super.onViewInflated(view);
        recyclerView = view.findViewById(getRecyclerViewId());
        adapter=createAdapter()   ;
        // createAdapter may return null; items, handler and activity are passed only to a non-null
        // adapter.
        if (adapter!=null){
            adapter.setItems(items);
            adapter.setHandler(handler);
            adapter.setActivity(activity);
        }
        layoutManager = createLayoutManager();
        onLoadOnStartChanged(loadOnStart);
        // ListView公用属性
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setDividerHeight(0.5f);
        recyclerView.setHorizontalDrawable(getResources().getDrawable(R.drawable.shape_line_padding));
        recyclerView.addOnScrollListener(scrollListener);
        onRecyclerViewCreated(recyclerView);
        if (swipeRefreshLayout != null) {
            // Pull-to-refresh starts only when the list cannot scroll further up, even though the
            // RecyclerView sits inside the loading wrapper.
            swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
                @Override
                public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {

                    return recyclerView.canScrollVertically(-1);
                }
            });
        }
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }
    public void onLoadOnStartChanged(boolean loadOnStart) {
    }
    @Override
    public boolean shouldKeepState() {
        // The current state is kept while the adapter reports loading, or when the base class asks
        // for it.
        return (adapter != null && adapter.isLoading() || super.shouldKeepState());
    }

    //根据list来展示
    public void checkEmpty() {
    	// A non-empty list hides the loading views. An empty list shows getEmptyText(), which
    	// falls back to the default text when empty.
    	if (BasePresenter.isListNotEmpty(items)) {
			hideLoading();
    	} else {
			showEmpty(getEmptyText());
    	}
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's items are cleared after the base teardown has run.
        if (adapter!=null){
            adapter.clearItems();
        }
    }
    public void setVerticalDivider(@NonNull Drawable divider) {
        if (recyclerView != null) {
            recyclerView.setVerticalDrawable(divider);
        }
    }
    public void setHorizontalDivider(@NonNull Drawable divider) {
        if (recyclerView != null) {
            recyclerView.setHorizontalDrawable(divider);
        }
    }
    public void setDividerHeight(float heightDp) {
        if (recyclerView != null) {
            recyclerView.setDividerHeight(heightDp);
        }
    }

    public void setLargeDividerHeight(){
        // No null check here, unlike the other divider setters, so this needs recyclerView to be
        // set.
        recyclerView.setDividerHeightPx(getResources().getDimensionPixelSize(R.dimen.common_line_large));
    }
    public void setItems(List<E> items) {
        // Copies into the existing list rather than replacing it, so the adapter keeps the same
        // list instance. Once the view is built and loaded, only a refresh is sent; otherwise
        // markLoadedAndLoad runs.
        this.items.clear();
        this.items.addAll(items);
        if (rootView != null && isLoaded) {
            notifyDataChanged();
        } else {
            markLoadedAndLoad();
        }
    }
    public LayoutManager layoutManager = null;
    @Override
    public void onBeforeLoad() {
        // Reached from a toolbar title tap in ToolbarFragment and from a same-tab reselection in
        // ViewPagerFragment.
        recyclerView.scrollToPosition(0);
    }
}
