package callback;

/**
 * Events of LanguageTransformLayout: the left icon, a tapped side (1 first language, 2 second
 * language) and the end of the swap animation.
 */
public interface LanguageTransformListener {

    void onRetry();

    void onLanguageSelected(int languagePos);

    void onSwapRequested();
}
