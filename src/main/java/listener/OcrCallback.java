package listener;

/**
 * Callback of one recognition run (OcrRecognizer.recognize). The recogniser calls fallback when
 * recognition fails, then prepare and isValid before it hands the blocks to translation; these are
 * the caller's names for onFailure and !isCancelled.
 */
public interface OcrCallback {

    void onFailure();

    void onCancel();

    boolean isCancelled();

    default void fallback() {
        onFailure();
    }

    default void prepare() {
    }

    default boolean isValid() {
        return !isCancelled();
    }
}
