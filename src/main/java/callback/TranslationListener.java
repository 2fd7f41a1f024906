package callback;

import cn.lorrolix.bean.translate.LanguageTransBean;

/**
 * TranslationManager hands each saved language pair to its listeners with the slot it belongs to.
 */
public interface TranslationListener {

    void translate(int index, LanguageTransBean languageTransBean);

    default void onFinish() {
    }

    default void onFailure() {
    }

    default void onState(int state) {
    }
}
