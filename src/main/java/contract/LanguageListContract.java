package contract;

import cn.lorrolix.bean.BaseBean;

/**
 * View of LanguageListPresenter: the grouped language list.
 */
public interface LanguageListContract extends RecyclerListListener<BaseBean> {
}
