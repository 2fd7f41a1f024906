package request;

import cn.lorrolix.bean.translate.LanguageBean;
import cn.lorrolix.network.base.ListRequest;

/**
 * The languages whose name or code matches a keyword.
 */
public class SearchRequest extends ListRequest<LanguageBean> {

    public SearchRequest() {
        setCacheKeySuffix("language/search");
    }

    public void setKeyword(String keyword) {
        requestBean.keyword = keyword;
    }
}
