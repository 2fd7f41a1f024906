/*
 * Drives a paged list. setPageAndLoad stores the requested page and calls loadData when shouldLoad
 * allows, and results come back through one of two callbacks. pageCallback copies the server's
 * currentPage, totalPage and totalCount into the fields; listCallback treats a plain list as one
 * page. Both send data to onDataLoaded and send errors through onPageData to the model's
 * onLoadFailed. The inherited cancelled field serves as the loading flag: the static helpers read
 * and write it, onComplete clears it, and its value at success time becomes the isReload argument.
 */
package cn.lorrolix.presenter.pager;

import cn.lorrolix.bean.request.ArrayDataBean;
import cn.lorrolix.bean.request.EntityResponseBean;
import cn.lorrolix.network.base.interfaces.MainThreadCallback;
import cn.lorrolix.presenter.base.CameraUploadPresenter;

import java.util.List;

/**
 * Forwards list and paging events to the list view (model), and keeps the page counters taken
 * from server responses.
 */
public class PagedListPresenter<IModelImp extends contract.RecyclerListListener, T>
        extends CameraUploadPresenter<IModelImp> {
    public int currentPage = 1;
    public int totalPage = 1;
    public int totalCount = 0;
    public boolean canLoadMore = true;

    /**
     * Both static getter and setter pairs use the same cancelled field, so the paged and list
     * variants always agree; each setter returns the value it stored.
     */
    public static boolean isLoadingOf(PagedListPresenter presenter) {
        return presenter.cancelled;
    }

    public static boolean setLoadingOf(PagedListPresenter presenter, boolean loading) {
        presenter.cancelled = loading;
        return loading;
    }

    public static boolean isLoadingOfList(PagedListPresenter presenter) {
        return presenter.cancelled;
    }

    public static boolean setLoadingOfList(PagedListPresenter presenter, boolean loading) {
        presenter.cancelled = loading;
        return loading;
    }

    /**
     * Returns false here, so onDataLoaded calls onListUpdated only when a subclass overrides this.
     */
    public boolean shouldNotifyLoaded() {
        return false;
    }

    public void onListUpdated(EntityResponseBean<ArrayDataBean<T>> entity) {
        // The model is told first, and then the flag is cleared, so a later success passes
        // isReload false unless the flag is set again.
        model.onLoadFinished(entity);
        cancelled = false;
    }

    public void showLoadingState() {
        model.onLoadMore();
    }

    public void hideLoadingState() {
        model.notifyDataChanged();
    }

    /**
     * These four request-code hooks pass the code unchanged to the model's item insert, remove,
     * change and scroll methods, in that order.
     */
    public void onLoadStart(int request) {
        model.onItemInserted(request);
    }

    public void onLoadProgress(int request) {
        model.onItemRemoved(request);
    }

    public void onLoadEnd(int request) {
        model.onItemChanged(request);
    }

    public void onLoadFailed(int request) {
        model.scrollTo(request);
    }

    public void onDataLoaded(EntityResponseBean<ArrayDataBean<T>> entity, boolean isReload) {
        model.onDataLoaded(entity, isReload);
        if (shouldNotifyLoaded()) {
            onListUpdated(entity);
        }
    }

    @Override
    public void loadIfReady() {
        // Every refresh restarts from page 1.
        setPageAndLoad(1);
    }

    public void loadNextPage() {
        // For example, currentPage 3 requests page 4; hasNextPage is not consulted here.
        final int nextPage = currentPage + 1;
        setPageAndLoad(nextPage);
    }

    /**
     * currentPage is set to the requested page, and a response in pageCallback overwrites it
     * with the server's value.
     */
    public void setPageAndLoad(int page) {
        currentPage = page;
        loadIfNeeded();
    }

    public void loadIfNeeded() {
        if (shouldLoad()) {
            loadData();
        }
    }

    public boolean hasNextPage() {
        // For example, currentPage 2 and totalPage 2 give false; after either listCallback outcome
        // both are 1, so this is false.
        final boolean loadMore = currentPage < totalPage;
        return loadMore;
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        // A server total of 0 is written back as 1, so reading this also changes the field;
        // hasNextPage reads the raw field and skips this adjustment.
        if (totalPage == 0) {
            totalPage = 1;
        }
        return totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<T> getListData() {
        return model.getItems();
    }

    public MainThreadCallback<ArrayDataBean<T>> pageCallback =
            new MainThreadCallback<ArrayDataBean<T>>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingState();
                }

                @Override
                public void onSuccess(EntityResponseBean<ArrayDataBean<T>> bean) {
                    super.onSuccess(bean);
                    // A null payload is replaced with an empty ArrayDataBean, so the counter reads
                    // below do not fail.
                    if (bean.data == null) {
                        bean.data = new ArrayDataBean<>();
                    }
                    currentPage = bean.data.currentPage;
                    totalPage = bean.data.totalPage;
                    totalCount = bean.data.totalCount;
                    // The loading flag at this moment is passed on as isReload.
                    onDataLoaded(bean, isLoadingOf(PagedListPresenter.this));
                }

                @Override
                public void onError(EntityResponseBean<ArrayDataBean<T>> bean) {
                    // onPageData replaces this data again with a bean carrying only currentPage.
                    // That value is the page requested in setPageAndLoad, so the model sees the
                    // page that failed.
                    bean.data = new ArrayDataBean<>();
                    bean.data.currentPage = currentPage;
                    bean.data.totalPage = totalPage;
                    bean.data.totalCount = totalCount;
                    onPageData(bean);
                }

                @Override
                public void onComplete(EntityResponseBean<ArrayDataBean<T>> bean) {
                    super.onComplete(bean);
                    // Clears the loading flag and then tells the model that the load finished.
                    setLoadingOf(PagedListPresenter.this, false);
                    onListUpdated(bean);
                }
            };

    public void onPageData(EntityResponseBean<ArrayDataBean<T>> response) {
        final ArrayDataBean<T> data = new ArrayDataBean<>();
        data.currentPage = currentPage;
        response.data = data;
        model.onLoadFailed(response);
    }

    public MainThreadCallback<List<T>> listCallback =
            new MainThreadCallback<List<T>>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingState();
                }

                @Override
                public void onSuccess(EntityResponseBean<List<T>> bean) {
                    super.onSuccess(bean);
                    // A plain list is a single page; for example, 25 items give currentPage 1,
                    // totalPage 1 and totalCount 25.
                    currentPage = 1;
                    totalPage = 1;
                    totalCount = bean.data.size();
                    final EntityResponseBean<ArrayDataBean<T>> newBean = new EntityResponseBean.Builder<T>()
                            .setList(bean.data)
                            .setCurrentPage(currentPage)
                            .setTotalCount(totalCount)
                            .setTotalPage(totalPage)
                            .build();
                    onDataLoaded(newBean, isLoadingOfList(PagedListPresenter.this));
                }

                @Override
                public void onError(EntityResponseBean<List<T>> bean) {
                    // The counters reset to an empty single page, and the failure goes through
                    // onPageData like a paged error.
                    currentPage = 1;
                    totalPage = 1;
                    totalCount = 0;
                    final EntityResponseBean<ArrayDataBean<T>> newBean = new EntityResponseBean.Builder<T>()
                            .setList(bean.data)
                            .setCurrentPage(currentPage)
                            .setTotalCount(totalCount)
                            .setTotalPage(totalPage)
                            .build();
                    onPageData(newBean);
                }

                @Override
                public void onComplete(EntityResponseBean<List<T>> bean) {
                    super.onComplete(bean);
                    // Unlike pageCallback, this does not call onListUpdated, so a list load gets
                    // no onLoadFinished from here.
                    setLoadingOfList(PagedListPresenter.this, false);
                }
            };

}
