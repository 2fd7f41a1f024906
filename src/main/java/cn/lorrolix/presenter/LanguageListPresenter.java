/*
 * Builds the language picker list and hands it to the paged list through pageCallback as a single
 * page. loadIfReady fetches all languages and puts a recently-used group from LanguageUtils
 * history in front of them. search fetches matches for a keyword, and an empty keyword republishes
 * the last full list without a request. Header rows are built with 1, the divider with 2, and
 * recent entries are set to view type 3.
 */
package cn.lorrolix.presenter;

import android.text.TextUtils;

import cn.lorrolix.bean.BaseBean;
import cn.lorrolix.bean.request.EntityResponseBean;
import cn.lorrolix.bean.translate.LanguageBean;
import cn.lorrolix.bean.translate.LanguageTransBean;
import cn.lorrolix.network.base.interfaces.MainThreadCallback;
import cn.lorrolix.presenter.pager.PagedListPresenter;
import cn.lorrolix.utils.LanguageUtils;

import com.cube.magictools.R;
import com.garnorio.utils.LogUtils;

import contract.LanguageListContract;
import request.LanguageListRequest;
import request.SearchRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for {@link LanguageListContract}
 */
public class LanguageListPresenter extends PagedListPresenter<LanguageListContract, BaseBean> {

    // 分组标题项
    private BaseBean recentHeader = new BaseBean(1);
    /**
     * Both headers are reused across loads; only their title text is reset each time.
     */
    private BaseBean allHeader = new BaseBean(1);
    // 最近使用分组之后的分隔项
    private BaseBean footer = new BaseBean(2);

    /**
     * Holds the full list from the last successful load; search with an empty keyword publishes it
     * again.
     */
    private List<BaseBean> items = new ArrayList<>();
    /**
     * Cleared and refilled by each search that returns data.
     */
    private List<BaseBean> searchResults = new ArrayList<>();

    public void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            // If loadIfReady has not succeeded yet, items is empty and an empty page is published.
            pageCallback.onSuccess(new EntityResponseBean.Builder<BaseBean>()
                    .setCurrentPage(1)
                    .setTotalPage(getTotalPage())
                    .setList(items)
                    .build());
        } else {
            SearchRequest searchRequest = new SearchRequest();
            searchRequest.setKeyword(keyword);
            addUploadTask(searchRequest, new MainThreadCallback<List<LanguageBean>>() {
                // A search error publishes nothing, so the current list stays shown.
                @Override
                public void onError(EntityResponseBean<List<LanguageBean>> response) {
                    super.onError(response);
                }

                @Override
                public void onSuccess(EntityResponseBean<List<LanguageBean>> response) {
                    super.onSuccess(response);
                    // A search with null data also publishes nothing.
                    if (response.data != null) {
                        searchResults.clear();
                        searchResults.addAll(response.data);
                        pageCallback.onSuccess(new EntityResponseBean.Builder<BaseBean>()
                                .setCurrentPage(1)
                                .setTotalPage(getTotalPage())
                                .setList(searchResults)
                                .build());
                    }
                }
            });
        }
    }

    @Override
    public void loadIfReady() {
        super.loadIfReady();
        LanguageListRequest languageListRequest = new LanguageListRequest();
        addUploadTask(languageListRequest, new MainThreadCallback<List<LanguageBean>>() {
            @Override
            public void onSuccess(EntityResponseBean<List<LanguageBean>> response) {
                super.onSuccess(response);
                // Cleared first so a reload does not append a second copy; the header and footer
                // rows are the same instances on every load.
                items.clear();
                List<LanguageTransBean> list = LanguageUtils.getInstance().getHistoryList();
                // Example: two history entries give recentHeader, entry, entry, footer, allHeader,
                // then all fetched languages. With no history the list starts at allHeader.
                if (list.size() > 0) {
                    recentHeader.mTitleDesc = getString(R.string.text_language_recently_used);
                    items.add(recentHeader);
                    for (LanguageTransBean item : list) {
                        // 最近使用的语言项
                        item.setViewType(3);
                        items.add(item);
                    }
                    items.add(footer);
                }
                allHeader.mTitleDesc = getString(R.string.text_language_all_languages);
                items.add(allHeader);
                if (response.data != null) {
                    items.addAll(response.data);
                }
                // Always page 1, with the whole list delivered at once.
                pageCallback.onSuccess(new EntityResponseBean.Builder<BaseBean>()
                        .setCurrentPage(1)
                        .setTotalPage(getTotalPage())
                        .setList(items)
                        .build());
            }

            @Override
            public void onError(EntityResponseBean<List<LanguageBean>> response) {
                super.onError(response);
                LogUtils.logErrorMsg("hhhhh", "fail");
                // A failed fetch still reports through onSuccess, with an empty list, so the paged
                // list receives a result either way.
                pageCallback.onSuccess(new EntityResponseBean.Builder<BaseBean>()
                        .setCurrentPage(1)
                        .setTotalPage(getTotalPage())
                        .setList(new ArrayList<>())
                        .build());
            }
        });
    }
}
