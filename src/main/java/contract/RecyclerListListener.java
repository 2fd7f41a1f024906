/*
 * Contract between the list screen and its paging presenter: the items are exposed as a list,
 * edits are reported by position or as one whole change, and each load's reply arrives as data
 * loaded, finished or failed.
 */
package contract;

import java.util.List;

import cn.lorrolix.bean.request.ArrayDataBean;
import cn.lorrolix.bean.request.EntityResponseBean;

/**
 * The list view (RecyclerListFragment) as PagedListPresenter drives it.
 */
public interface RecyclerListListener<E> extends FragmentHost {

    List<E> getItems();

    void onItemInserted(int position);

    void onItemRemoved(int position);

    void onItemChanged(int position);

    void notifyDataChanged();

    void onDataLoaded(EntityResponseBean<ArrayDataBean<E>> response, boolean isRefresh);

    void onLoadMore();

    void onLoadFinished(EntityResponseBean<ArrayDataBean<E>> response);

    void onLoadFailed(EntityResponseBean<ArrayDataBean<E>> response);

    void scrollTo(int position);
}
