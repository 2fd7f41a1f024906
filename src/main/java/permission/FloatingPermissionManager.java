package permission;

import android.content.Context;

import private_.overlay.OverlayPermissionHelper;

/**
 * Whether the app still lacks the permission to show floating windows.
 */
public class FloatingPermissionManager {

    private static final FloatingPermissionManager instance = new FloatingPermissionManager();

    public static FloatingPermissionManager getInstance() {
        return instance;
    }

    public boolean needsPermission(Context context) {
        return !OverlayPermissionHelper.checkOverlayPermission(context);
    }
}
