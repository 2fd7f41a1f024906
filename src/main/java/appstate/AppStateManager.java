package appstate;

/**
 * BoxApplication reports here when the app goes to the background and comes back; nothing in the
 * app acts on it.
 */
public class AppStateManager {

    private static AppStateManager instance;

    private AppStateManager() {
    }

    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
        }
        return instance;
    }

    public void onBackground() {
    }

    public void onForeground() {
    }

    public void resetState() {
    }
}
