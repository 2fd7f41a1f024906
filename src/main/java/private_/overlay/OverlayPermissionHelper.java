package private_.overlay;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

/**
 * Checks and requests the permission to draw overlays, with special handling
 * for MIUI and ColorOS devices.
 */
public class OverlayPermissionHelper {

    /**
     * request this permission
     *
     * @param activity    当前界面
     * @param requestCode 对应 onActivityResult 中的requestCode
     */
    public static boolean requestOverlayPermission(Activity activity, int requestCode) {
        // Every failure, including a missing settings screen, is logged and returns false, as the
        // caller's onActivityResult will then never fire.
        try {
            // On M and later, MIUI takes its own request path and other ROMs open the system
            // overlay screen for this package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (RomVersionChecker.isMiui()) {
                    MiuiOverlayPermission.requestPermission(activity, requestCode);
                } else {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, requestCode);
                }
            } else if (Build.VERSION_CODES.LOLLIPOP_MR1 == Build.VERSION.SDK_INT
                    && RomVersionChecker.isMiuiV5()) {
                // Below M, a screen opens only on API 22 with isMiuiV5 true, and that screen is
                // the ColorOS one; other older devices get nothing.
                ColorOsPermissionHelper.openColorOsFloatWindowSettings(activity, requestCode);
            }
            return true;
        } catch (Exception e) {
            Log.e("TAG", "request overlay permission failed", e);
            return false;
        }
    }

    /**
     * Checks the permission without the MIUI special case.
     *
     * @param context Context
     * @return true only if the permission was confirmed, otherwise false
     */
    public static boolean isOverlayPermissionGranted(Context context) {
        // Unlike checkOverlayPermission, this skips the MIUI check on M and later, and returns
        // false on older devices outside the API 22 case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                return true;
            }
        } else if (Build.VERSION_CODES.LOLLIPOP_MR1 == Build.VERSION.SDK_INT
                && RomVersionChecker.isMiuiV5()) {
            return ColorOsPermissionHelper.checkColorOsFloatWindow(context);
        }
        return false;
    }

    /**
     * check this permission
     *
     * @param context Context
     * @return Return true if you can use it, otherwise not
     */
    public static boolean checkOverlayPermission(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (RomVersionChecker.isMiui()) {
                return MiuiOverlayPermission.isAllowed(context);
            } else {
                return Settings.canDrawOverlays(context);
            }
        }

        // Should be true, I am not sure about ColorOS ROM.
        boolean result = true;
        // Older devices outside the API 22 case count as allowed, because result starts as true.
        if (Build.VERSION_CODES.LOLLIPOP_MR1 == Build.VERSION.SDK_INT
                && RomVersionChecker.isMiuiV5()
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                /* Except for Android > M. */) {
            result = ColorOsPermissionHelper.checkColorOsFloatWindow(context);
        }
        return result;
    }

    /**
     * 检查 appops 中 10021 操作的权限状态
     *
     * @param context Context
     * @return 原理是获得注册在appops上的权限状态
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isOverlayAllowedByAppOps(@NonNull Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        boolean mHasShowOnLockScreenPermission = false;
        // Any failure is caught and leaves the result false, including a null service or a null
        // mode.
        try {
            Class cls = appOps.getClass();
            Class[] args = new Class[3];
            args[0] = int.class;
            args[1] = int.class;
            args[2] = String.class;
            // checkOpNoThrow(int, int, String) is looked up by reflection rather than called
            // directly.
            Method mIsMethod = cls.getMethod("checkOpNoThrow", args);
            Integer mode = (Integer) mIsMethod.invoke(appOps, 10021, Binder.getCallingUid(),
                    context.getPackageName());
            mHasShowOnLockScreenPermission = mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.e("TAG", "not support", e);
        }
        return mHasShowOnLockScreenPermission;
    }

    public static boolean isOverlayAllowedByReflection(@NonNull Context context) {
        try {
            // Calls a hidden Settings method through reflection; any failure or a null result
            // gives false.
            Class<?> settingsClass = Class.forName("android.provider.Settings");
            Method getSettingsIntMethod = settingsClass.getDeclaredMethod("isCallingPackageAllowedToDrawOverlays",
                    Context.class, int.class, String.class, boolean.class);
            Object result = getSettingsIntMethod.invoke(null, context, Process.myUid(), context.getPackageName(), false);
            return Boolean.parseBoolean(result.toString());
        } catch (ClassNotFoundException ignore) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 开启设置界面,以便用户开启权限.
     * 通常调用Activity的onActivityResult 中检测是否开启
     */
    public static void openMiuiPermissionEditor(@NonNull Activity activity, int requestCode) {
        // This is the MIUI permission editor screen, which is given the package name under
        // "extra_pkgname".
        Intent intent = new Intent();
        intent.setAction("miui.intent.action.APP_PERM_EDITOR");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("extra_pkgname", activity.getPackageName());
        // A missing editor screen is caught and logged, so no result reaches the activity.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
