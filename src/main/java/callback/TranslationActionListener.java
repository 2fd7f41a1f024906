package callback;

/**
 * Buttons of TextTranslationActionLayout.
 */
public interface TranslationActionListener {

    void onCopyClick();

    void onTranslateClick();

    void onImageTranslateClick();
}
