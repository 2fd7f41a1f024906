package contract;

/**
 * View of WebPresenter: the web page screen.
 */
public interface WebViewContract extends FragmentHost {

    void reload();

    void onDataLoaded();

    /**
     * The uploaded files' references, joined with ';', handed to the page.
     */
    void onPictureSelected(String localPath);

    /**
     * The app carries no ad SDK, so no reward ad is loaded.
     */
    default void loadRewardAd() {
    }
}
