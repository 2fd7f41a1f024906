/*
 * Starts one of several explicit settings activities in three vendor security packages.
 * buildFloatWindowIntents lists component intents in order, some carrying this app's package name
 * under the packageName extra. openFloatWindowSettings hands that list to IntentResolver and
 * starts whichever intent comes back for a result, so the caller sees the outcome in
 * onActivityResult with its requestCode.
 */
package permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private static final String PKG_COLOR = "com.color.safecenter";
    private static final String PKG_COLOROS = "com.coloros.safecenter";
    private static final String PKG_OPPO = "com.oppo.safe";

    private static final String CLS_OPPO_F_A = "com.oppo.safe.permission.floatwindow.FloatWindowListActivity";

    private static final String CLZ_OPPO_PERM_TOP = "com.oppo.safe.permission.PermissionTopActivity";
    private static final String CLZ_OPPO_SAFE_TOP = "com.oppo.safe.SecureSafeMainActivity";
    private static final String CLZ_OPPO_PERM_APP = "com.oppo.safe.permission.PermissionAppListActivity";

    /**
     * Extra key under which some intents pass this app's package name to the target screen.
     */
    private static final String KEY_PKG_NAME = "packageName";

    /**
     * Delegates to IntentResolver.canResolve with the context alone; the intent list is not built
     * here.
     */
    @RequiresApi(19)
    public static boolean canOpenFloatWindowSettings(Context ctx) {
        return IntentResolver.canResolve(ctx);
    }

    // Candidate float window settings screens, in order of preference
    static List<Intent> buildFloatWindowIntents(Context ctx) {
        // A new Intent is made for each entry because the list keeps references; reusing one
        // object would leave every element naming the last component.
        final List<Intent> result = new ArrayList<>();

        // ColorOS
        Intent i = new Intent();
        i.setClassName(PKG_COLOROS, "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity");
        result.add(i);

        i = new Intent();
        // The package name comes from the given context, so it is the calling app's own.
        i.putExtra(KEY_PKG_NAME, ctx.getPackageName());
        i.setClassName(PKG_COLOROS, "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity");
        result.add(i);

        i = new Intent();
        i.setClassName(PKG_COLOROS, "com.coloros.privacypermissionsentry.PermissionTopActivity");
        result.add(i);

        // com.color.safecenter
        i = new Intent();
        i.setClassName(PKG_COLOR, "com.color.safecenter.permission.floatwindow.FloatWindowListActivity");
        result.add(i);

        i = new Intent();
        i.setClassName(PKG_COLOR, "com.color.safecenter.permission.PermissionManagerActivity");
        result.add(i);

        i = new Intent();
        i.setClassName(PKG_COLOR, "com.color.safecenter.permission.PermissionTopActivity");
        result.add(i);

        i = new Intent();
        i.putExtra(KEY_PKG_NAME, ctx.getPackageName());
        i.setClassName(PKG_COLOR, "com.color.safecenter.SecureSafeMainActivity");
        result.add(i);

        // OPPO
        i = new Intent();
        i.putExtra(KEY_PKG_NAME, ctx.getPackageName());
        i.setClassName(PKG_OPPO, CLS_OPPO_F_A);
        result.add(i);

        i = new Intent();
        i.setClassName(PKG_OPPO, CLZ_OPPO_PERM_TOP);
        result.add(i);

        i = new Intent();
        i.setClassName(PKG_OPPO, CLZ_OPPO_SAFE_TOP);
        result.add(i);

        i = new Intent();
        i.setClassName(PKG_OPPO, CLZ_OPPO_PERM_APP);
        result.add(i);

        return result;
    }

    public static void openFloatWindowSettings(Activity activity, int requestCode) throws ActivityNotFoundException {
        Intent intent = IntentResolver.resolveIntent(activity, buildFloatWindowIntents(activity));
        // When no intent is returned nothing starts, and any failure to start is caught and
        // printed instead of reaching the caller.
        if (intent != null) {
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean canResolveIntent(Context context, Intent target) {
        return context.getPackageManager()
                .queryIntentActivities(target, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }
}
