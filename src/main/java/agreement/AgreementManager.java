package agreement;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lorrolix.application.BoxApplication;

/**
 * Keeps whether the user accepted the privacy agreement.
 */
public class AgreementManager {

    private static final String PREFS_NAME = "agreement";
    private static final String KEY_AGREED = "privacy_agreed";

    private static AgreementManager instance;

    private AgreementManager() {
    }

    public static synchronized AgreementManager getInstance() {
        if (instance == null) {
            instance = new AgreementManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BoxApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isAgreed() {
        return prefs().getBoolean(KEY_AGREED, false);
    }

    public void setAgreed() {
        prefs().edit().putBoolean(KEY_AGREED, true).apply();
    }
}
