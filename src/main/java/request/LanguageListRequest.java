/*
 * A list request with no parameters; the constructor only sets its key suffix.
 */
package request;

import cn.lorrolix.bean.translate.LanguageBean;
import cn.lorrolix.network.base.ListRequest;

/**
 * All languages the backend translates.
 */
public class LanguageListRequest extends ListRequest<LanguageBean> {

    public LanguageListRequest() {
        setCacheKeySuffix("language/list");
    }
}
