package cn.jaldenex.ocr.floating.callback;

/**
 * A panel was tapped; x and y are its stored window position.
 */
public interface ViewSizeCallback {

    void notifyPosition(int x, int y);
}
