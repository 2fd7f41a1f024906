package app.callback;

public interface OverlayStatusListener {
    /**
     * Status arrives as a raw int; no status constants are defined here.
     */
    void onOverlayStatus(int status);
}
