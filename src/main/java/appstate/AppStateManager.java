package appstate;

import android.os.SystemClock;

/**
 * Follows the app between foreground and background, as BoxApplication reports it.
 */
public class AppStateManager {

    private static AppStateManager instance;

    /**
     * elapsedRealtime when the app last went to the background, 0 while it is in the foreground.
     */
    private long backgroundSince;

    private AppStateManager() {
    }

    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
        }
        return instance;
    }

    public void onBackground() {
        backgroundSince = SystemClock.elapsedRealtime();
    }

    /**
     * Nothing is shown on return to the foreground.
     */
    public void onForeground() {
    }

    /**
     * Forgets the background stay.
     */
    public void resetState() {
        backgroundSince = 0;
    }
}
