/*
 * Sends the user to a vendor security-center screen where floating-window permission can be
 * granted, and checks that permission. Each call builds a fixed, ordered list of explicit
 * component intents and hands it to ColorOsSettingsResolver, which picks one or yields null. The
 * chosen intent is started for result, so the caller's onActivityResult receives the given
 * requestCode. The permission check itself is delegated entirely to the same resolver.
 */
package private_.overlay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

/**
 * A helper class for {@link OverlayPermissionHelper} to handle overlay permission of ColorOS.
 */
public class ColorOsPermissionHelper {

    /**
     * @param context Context
     * @return Return true if you can use it, otherwise not
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean checkColorOsFloatWindow(@NonNull Context context) {
        // No check is done here; the answer is whatever the resolver reports for this context.
        return ColorOsSettingsResolver.isFloatWindowAllowed(context);
    }

    /**
     * Builds eleven explicit intents in a fixed order: three for com.coloros.safecenter, four for
     * com.color.safecenter, then four for com.oppo.safe. The order matters if the resolver prefers
     * earlier matches. A new list is created on every call, so a caller can change it without
     * affecting later calls.
     */
    private static List<Intent> buildColorOsSettingIntents(Context context) {
        ArrayList<Intent> intentList = new ArrayList<>();
        Intent floatWindowIntent = new Intent();
        floatWindowIntent.setClassName("com.coloros.safecenter",
                "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity");
        intentList.add(floatWindowIntent);

        Intent privacyPermissionIntent = new Intent();
        // Only this intent and two later ones put the app's package name in the packageName extra;
        // the other eight are sent with no extras.
        privacyPermissionIntent.putExtra("packageName", context.getPackageName());
        privacyPermissionIntent.setClassName("com.coloros.safecenter",
                "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity");
        intentList.add(privacyPermissionIntent);

        Intent privacyPermissionTopIntent = new Intent();
        privacyPermissionTopIntent.setClassName("com.coloros.safecenter",
                "com.coloros.privacypermissionsentry.PermissionTopActivity");
        intentList.add(privacyPermissionTopIntent);

        Intent floatWindowsIntent = new Intent();
        floatWindowsIntent.setClassName("com.color.safecenter",
                "com.color.safecenter.permission.floatwindow.FloatWindowListActivity");
        intentList.add(floatWindowsIntent);

        Intent oldColorSafeCenterMgrIntent = new Intent();
        oldColorSafeCenterMgrIntent.setClassName("com.color.safecenter",
                "com.color.safecenter.permission.PermissionManagerActivity");
        intentList.add(oldColorSafeCenterMgrIntent);

        Intent colorSafeCenterIntent = new Intent();
        colorSafeCenterIntent.setClassName("com.color.safecenter",
                "com.color.safecenter.permission.PermissionTopActivity");
        intentList.add(colorSafeCenterIntent);

        Intent secureSafeIntent = new Intent();
        secureSafeIntent.putExtra("packageName", context.getPackageName());
        secureSafeIntent.setClassName("com.color.safecenter",
                "com.color.safecenter.SecureSafeMainActivity");
        intentList.add(secureSafeIntent);

        Intent oppoFloatWindowListIntent = new Intent();
        oppoFloatWindowListIntent.putExtra("packageName", context.getPackageName());
        oppoFloatWindowListIntent.setClassName("com.oppo.safe",
                "com.oppo.safe.permission.floatwindow.FloatWindowListActivity");
        intentList.add(oppoFloatWindowListIntent);

        Intent oppoPermissionTopIntent = new Intent();
        oppoPermissionTopIntent.setClassName("com.oppo.safe",
                "com.oppo.safe.permission.PermissionTopActivity");
        intentList.add(oppoPermissionTopIntent);

        Intent oppoSecureSafeIntent = new Intent();
        oppoSecureSafeIntent.setClassName("com.oppo.safe",
                "com.oppo.safe.SecureSafeMainActivity");
        intentList.add(oppoSecureSafeIntent);

        Intent oppoPermissionAppListIntent = new Intent();
        oppoPermissionAppListIntent.setClassName("com.oppo.safe",
                "com.oppo.safe.permission.PermissionAppListActivity");
        intentList.add(oppoPermissionAppListIntent);

        return intentList;
    }

    /**
     * Opens the first usable settings screen from
     * {@link ColorOsPermissionHelper#buildColorOsSettingIntents(Context)}.
     *
     * @param activity    {@link Activity}.
     * @param requestCode {@link Activity#startActivityForResult(Intent, int)}
     * @throws ActivityNotFoundException declared for callers; start failures are caught here.
     */
    public static void openColorOsFloatWindowSettings(@NonNull Activity activity,
                                                      int requestCode) throws ActivityNotFoundException {
        // The list is rebuilt with this activity's package name. If the resolver returns null,
        // nothing is started and no result will ever arrive for requestCode.
        Intent intent = ColorOsSettingsResolver.resolveSettingsIntent(activity, buildColorOsSettingIntents(activity));
        if (intent != null) {
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the package manager finds at least one activity for the intent using
     * MATCH_DEFAULT_ONLY, which requires CATEGORY_DEFAULT when matching by intent filter. An empty
     * result list gives false.
     */
    private static boolean isActivityResolvable(Context context, Intent intent) {
        List<ResolveInfo> resolveInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfoList.size() > 0;
    }

}
