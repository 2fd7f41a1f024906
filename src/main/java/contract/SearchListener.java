package contract;

import app.callback.ItemClickListener;
import callback.OnSearchListener;
import cn.lorrolix.bean.BaseBean;

/**
 * The language picker: it takes the search box's keyword and the list's picks.
 */
public interface SearchListener extends OnSearchListener, LanguageDetailContract, ItemClickListener<BaseBean> {
}
