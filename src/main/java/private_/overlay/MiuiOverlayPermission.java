package private_.overlay;

import android.app.Activity;
import android.content.Context;

/**
 * MIUI keeps the floating-window permission in AppOps and grants it in its own permission editor.
 */
public class MiuiOverlayPermission {

    public static boolean isAllowed(Context context) {
        return ColorOsSettingsResolver.isFloatWindowAllowed(context);
    }

    public static void requestPermission(Activity activity, int requestCode) {
        OverlayPermissionHelper.openMiuiPermissionEditor(activity, requestCode);
    }
}
