/*
 * Reads the floating-window permission from AppOps by calling the hidden checkOp method through
 * reflection, and picks the first intent an activity can open. Any reflection failure counts as
 * not allowed.
 */
package private_.overlay;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The floating-window permission as AppOps records it, and the vendor settings screen to grant it.
 */
public class ColorOsSettingsResolver {

    // AppOpsManager.OP_SYSTEM_ALERT_WINDOW (hidden)
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static boolean isFloatWindowAllowed(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // checkOp with these parameters is hidden from the SDK, so it is looked up at run
            // time; if it is missing, the exception lands in the catch.
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            int mode = (Integer) checkOp.invoke(appOps, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
            // Only MODE_ALLOWED counts, so ignored, errored or default modes give false.
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The first of intents that an activity answers, or null.
     */
    public static Intent resolveSettingsIntent(Context context, List<Intent> intents) {
        // Intents are tried in list order; an empty list gives null.
        for (Intent intent : intents) {
            if (context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                return intent;
            }
        }
        return null;
    }
}
