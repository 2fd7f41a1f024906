package request;

import cn.lorrolix.bean.translate.TextTranslateBean;
import cn.lorrolix.network.base.ApiRequest;

/**
 * Translates the texts of a TextTranslateBean; the JSON body comes from TranslateRequest.
 */
public class TextTranslateRequest extends ApiRequest<TextTranslateBean> {

    public TextTranslateRequest() {
        setCacheKeySuffix("translate/text");
    }
}
