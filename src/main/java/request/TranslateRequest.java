/*
 * Turns a TextTranslateBean into JSON text with fastjson's JSON.toJSONString; the shared instance,
 * created when the class loads, keeps no state.
 */
package request;

import cn.lorrolix.bean.translate.TextTranslateBean;

import com.alibaba.fastjson.JSON;

/**
 * Builds the JSON body of a TextTranslateRequest.
 */
public class TranslateRequest {

    private static final TranslateRequest INSTANCE = new TranslateRequest();

    public static TranslateRequest getInstance() {
        return INSTANCE;
    }

    public String buildRequest(TextTranslateBean bean) {
        return JSON.toJSONString(bean);
    }
}
