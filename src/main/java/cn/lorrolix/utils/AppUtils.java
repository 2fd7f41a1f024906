/*
 * Process-wide singleton of Android helpers. They start other apps and system screens through
 * intents, read manifest meta-data, copy to and read from the clipboard, chmod directories under
 * the app's files folder, and read an APK's signing certificates through reflection on
 * PackageParser. Instance methods rely on the application context inherited from BaseUtils, while
 * the static ones take a Context from the caller. Most helpers catch every exception, print it and
 * fall back to a default return value instead of throwing.
 */
package cn.lorrolix.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.cube.magictools.R;
import com.garnorio.utils.BaseUtils;
import com.garnorio.utils.Md5Utils;
import com.garnorio.utils.ToastUtils;
import cn.lorrolix.presenter.base.PermissionPresenter;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 应用相关的工具类
 */
public class AppUtils extends BaseUtils {

    /**
     * Does nothing for an empty package name or for a package with no launch intent.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the app.
     */
    public static void launchApp(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            if (launchIntent != null) {
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The camera writes the photo to the Uri built for imgFile, and the outcome arrives in the
     * activity's onActivityResult under the cameraResult request code.
     */
    public static void openCamera(Activity activity, File imgFile, int cameraResult) {
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, PermissionPresenter.getMediaUri(activity, imgFile));
            activity.startActivityForResult(cameraIntent, cameraResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the package is not found, has no meta-data bundle, or lacks the key.
     */
    public static int getMetaDataInt(Context mContext, String packageName, String key) {
        int retuInt = 0;
        ApplicationInfo info;
        try {
            info = mContext.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            retuInt = info.metaData.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retuInt;
    }

    /**
     * Returns an empty string if the lookup throws, for example when there is no meta-data bundle.
     * Returns null when the bundle exists but lacks that key.
     */
    public static String getMetaDataString(Context mContext, String packageName, String key) {
        String retuStr = "";
        ApplicationInfo info;
        try {
            info = mContext.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            retuStr = info.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retuStr;
    }

    /**
     * Walks upward from dirPath, running chmod on each directory while its path still starts with
     * the files directory. For filesDir /x/files and dirPath /x/files/a/b it changes b, then a,
     * then files, and stops at /x. Paths outside the files directory are left alone.
     */
    public void setPermissionsRecursive(String dirPath) {
        if (dirPath.startsWith(application.getFilesDir().getAbsolutePath())) {
            try {
                // Others may pass through these directories but neither list nor change them.
                Process process = Runtime.getRuntime().exec(new String[]{"chmod", "711", dirPath});
                // The streams are closed in finally, so they are released even when waiting is
                // interrupted.
                try {
                    process.waitFor();
                } finally {
                    process.getOutputStream().close();
                    process.getInputStream().close();
                    process.getErrorStream().close();
                }
                setPermissionsRecursive(new File(dirPath).getParent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns false when url is null or no activity can show it. NEW_TASK is needed because the
     * application context, not an activity, starts the intent.
     */
    public boolean openUrl(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url.trim()));
            application.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    public void removeCache(String key) {
        cache.remove(key);
    }

    private List<String> pendingList = new ArrayList<>();
    /**
     * Thread-safe map keyed by file path. getCachedValue reads it, and removeCache clears it one
     * entry at a time.
     */
    private ConcurrentMap<String, String> cache = new ConcurrentHashMap<>();

    public void uninstallApp(String packageName) {
        try {
            Uri packageURI = Uri.parse("package:" + packageName);
            Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
            // Only the last setAction counts, so the intent sent is ACTION_DELETE on the package:
            // Uri, which opens the system uninstall prompt.
            intent.setAction(Intent.ACTION_VIEW);
            intent.setAction(Intent.ACTION_DELETE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private volatile static AppUtils ins;

    /**
     * Double-checked locking. The volatile field lets callers skip the lock once the instance
     * exists, and the second check stops two threads that both saw null from creating two
     * instances.
     */
    public static AppUtils getInstance() {
        if (ins == null) {
            synchronized (AppUtils.class) {
                if (ins == null) {
                    ins = new AppUtils();
                }
            }
        }
        return ins;
    }

    private AppUtils() {

    }


    /**
     * Hashes only the first signing certificate with MD5. On LOLLIPOP and later it uses the
     * no-argument parser variant, otherwise the path-taking one.
     */
    public String getSignatureHash(String path) {
        Signature[] signatures;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            signatures = parseSignaturesLegacy(path);
        } else {
            signatures = parseSignatures(path);
        }

        return Md5Utils.getMd5(signatures[0].toByteArray());
    }

    public String getCachedValue(String filePath) {

        // Returns null when no value is stored for filePath.
        return cache.get(filePath);
    }

    /**
     * Reflective PackageParser route with a parser built from the APK path: it calls parsePackage,
     * then collectCertificates on the parsed package, then reads that package's mSignatures field.
     * Returns null if any step throws.
     */
    public Signature[] parseSignatures(String apkPath) {
        try {
            Class<?> packageParserClass = Class.forName("android.content.pm.PackageParser");
            Object packageParserObj = packageParserClass.getConstructor(String.class).newInstance(apkPath);
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            localDisplayMetrics.setToDefaults();
            Method method = packageParserClass.getDeclaredMethod("parsePackage", new Class[]{File.class,
                    String.class, DisplayMetrics.class, int.class});
            Object pkgParserPkg = method.invoke(packageParserObj, new File(apkPath), apkPath, localDisplayMetrics, PackageManager.GET_SIGNATURES);

            method = packageParserClass.getDeclaredMethod("collectCertificates", new Class[]{pkgParserPkg.getClass(), int.class});
            method.invoke(packageParserObj, pkgParserPkg, PackageManager.GET_SIGNATURES);

            Field field = pkgParserPkg.getClass().getDeclaredField("mSignatures");
            Signature[] signatures;
            signatures = (Signature[]) field.get(pkgParserPkg);

            return signatures;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as parseSignatures, but with the no-argument constructor and the two-argument
     * parsePackage(File, int). The DisplayMetrics built here is not passed to any call.
     */
    public Signature[] parseSignaturesLegacy(String apkPath) {
        try {
            Class<?> packageParserClass = Class.forName("android.content.pm.PackageParser");
            Object packageParserObj = packageParserClass.getConstructor().newInstance();
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            localDisplayMetrics.setToDefaults();

            Method method = packageParserClass.getDeclaredMethod("parsePackage", new Class[]{File.class,
                    int.class});
            Object pkgParserPkg = method.invoke(packageParserObj, new File(apkPath), PackageManager.GET_SIGNATURES);

            method = packageParserClass.getDeclaredMethod("collectCertificates", new Class[]{pkgParserPkg.getClass(), int.class});
            method.invoke(packageParserObj, pkgParserPkg, PackageManager.GET_SIGNATURES);

            Field field = pkgParserPkg.getClass().getDeclaredField("mSignatures");
            Signature[] signatures;
            signatures = (Signature[]) field.get(pkgParserPkg);

            return signatures;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean openQrScanner(Context c, String qrcode) {
        Intent intent = new Intent();
        // qrcode is appended without encoding after the already percent-encoded query. The method
        // returns false when starting the activity throws, for example when no installed app
        // handles the link.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qrcode));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            c.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    public String getClipboardText() {

        try {
            // Any failure, including an empty clipboard where the primary clip is null, yields an
            // empty string.
            return Build.VERSION.SDK_INT >= 11 ?
                    ((ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString() :
                    ((android.text.ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        } catch (Exception e) {
            return "";
        }
    }

    public void copyToClipboard(CharSequence str) {
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager cmb = (ClipboardManager) application
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null)
                cmb.setPrimaryClip(ClipData.newPlainText("", str));
        } else {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) application
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null)
                cmb.setText(str);
        }
        // The toast is shown on both branches, even when no clipboard service was found.
        ToastUtils.getInstance().showLong(application.getResources().getString(R.string.toast_copy));
    }

}
