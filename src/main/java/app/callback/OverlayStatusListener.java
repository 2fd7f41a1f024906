package app.callback;

public interface OverlayStatusListener {
    /**
     * Called by TabWidget with the index of the tab that was clicked.
     */
    void onTabSelected(int position);
}
