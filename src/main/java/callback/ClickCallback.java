package callback;

/**
 * Click on a span.
 */
public interface ClickCallback {

    void onClick();
}
