package contract;

import callback.LanguageTransformListener;
import callback.TranslationListener;

/**
 * View of TextTranslatePresenter: the text translation screen.
 */
public interface TextTranslateContract extends FragmentHost, TranslationListener, LanguageTransformListener {

    void setTranslationResult(String result);
}
