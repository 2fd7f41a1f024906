package permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Finds the vendor's floating-window settings screen among candidate intents.
 */
public class IntentResolver {

    /**
     * Whether the ColorOS/OPPO floating-window settings screen exists on this device.
     */
    public static boolean canResolve(Context context) {
        return resolveIntent(context, PermissionHelper.buildFloatWindowIntents(context)) != null;
    }

    /**
     * The first intent an activity answers, or null.
     */
    public static Intent resolveIntent(Context context, List<Intent> intents) {
        for (Intent intent : intents) {
            if (context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                return intent;
            }
        }
        return null;
    }
}
