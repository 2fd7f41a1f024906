/*
 * Runs a permission request or a screen-capture consent request for a caller reached through an
 * IBinder in the arguments, then finishes its activity. readArguments reads the permission list,
 * the request type and the binder, and turns the binder into an OnPermissionsListener proxy;
 * without a binder the activity finishes at once. loadIfReady either opens the screen-capture
 * consent screen or asks for the permissions that are still missing. The answers come back through
 * onRequestPermissionsResult or onActivityResult. On denial, a dialog offers the app settings
 * page, unless a callback exists and its isAllowed returns false, in which case the activity
 * finishes.
 */
package cn.lorrolix.presenter.base;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.BundleCompat;
import androidx.core.content.ContextCompat;

import cn.talrolor.OnPermissionsListener;
import cn.lorrolix.dlg.BaseDialog;
import cn.lorrolix.dlg.NoticeDialog;
import cn.talrolor.utils.helper.DialogManager;

import com.cube.magictools.R;

import listener.OnDialogClickListener;

import java.io.File;
import java.util.List;

/**
 * Implements OnPermissionsListener itself, so each listener method forwards to the remote
 * callback. onComplete, onSuccess, onIntent and onCancel then also finish the activity.
 */
public class PermissionPresenter extends CameraUploadPresenter implements OnPermissionsListener {

    // 存储卡权限
    public static final String[] PERMISSIONS_STORAGE = {
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            };

    // 拍照相关的需要用到的权限
    public static final String[] PERMISSIONS_CAMERA = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };

    private static final String[] PERMISSIONS_FULL = {
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.READ_PHONE_STATE"
    };

    /**
     * Filled from the "permission_array" extra and may be null, which loadIfReady treats as
     * nothing to request. removeGrantedPermissions edits this list in place.
     */
    private List<String> permissions;
    /**
     * Holds -1 until readArguments runs. getInt gives 0 when "type" is absent, so only an explicit
     * 10 selects screen capture.
     */
    private int type = -1;
    private OnPermissionsListener callback;

    /**
     * The two request codes must differ so onActivityResult can tell a screen-capture consent
     * from a permission result.
     */
    public static final int REQUEST_CODE_SCREEN_CAPTURE = 1120;

    public static final int TYPE_SCREEN_CAPTURE = 10;

    public static final int REQUEST_CODE_PERMISSION = 1198;

    public static void openAppSettingsStatic(PermissionPresenter presenter, Context context) {
        presenter.openAppSettings(context);
    }

    /**
     * Walks from the end so that removals do not shift the indexes still to be visited. An entry
     * is dropped only if it is granted and no rationale is to be shown; for example, [READ,
     * CAMERA] with READ granted leaves [CAMERA].
     */
    private void removeGrantedPermissions(Activity context, List<String> list) {
        int size = list.size();
        for (int i = size - 1; i >= 0; --i) {
            String permission = list.get(i);
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                list.remove(permission);
            }
        }
    }

    public static boolean hasPermissions(Context ctx, List<String> list) {
        // Below API 23 (M), permissions are granted at install time, so every list passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                return true;
        for (String permission : list) {
            if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Uri getMediaUri(Context context, File photoFile) {

        ContentResolver contentResolver = context.getContentResolver();

        Uri baseUri = Uri.parse("content://media/external/images/media");
        String filePath = photoFile.getAbsolutePath();
        // Looks up the file's row by matching the DATA column against its absolute path in the
        // external images table.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
        if (null != cursor && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                cursor.close();
                // The row id is appended as the last path segment of the fixed images path; for
                // example, id 42 becomes the segment "42".
                return Uri.withAppendedPath(baseUri, "" + id);
        }
        if (null != cursor) {
            cursor.close();
        }
        // When no row exists, a file that is on disk gets a new row whose DATA is its path, and
        // the Uri from insert is returned; a missing file gives null.
        if (photoFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    private void showPermissionTip(final Activity context, String message) {
            if (TextUtils.isEmpty(message)) {
                // A null or empty message, including the "" that getMessage returns after an
                // exception, falls back to the toast_permission string.
                message = context.getString(R.string.toast_permission);
            }
            showPermissionDialog(context, message, callback);
    }

    private void showPermissionDialog(final Activity context, String message, final OnPermissionsListener callback) {

        // The confirm button opens this app's settings page, which also finishes the activity. The
        // cancel button calls onCancel, which finishes it too.
        NoticeDialog dialog = new NoticeDialog(context)
                .setContent(message)
                .setSureListener(new OnDialogClickListener(){
                    @Override
                    public void onClick(View view, BaseDialog dialog) {
                        dialog.dismiss();
                        PermissionPresenter.openAppSettingsStatic(PermissionPresenter.this, context);
                    }
                })
                .setCancelListener(new OnDialogClickListener(){
                    @Override
                    public void onClick(View view, BaseDialog dialog) {
                        dialog.dismiss();
                        onCancel();
                    }
                });
        // Not cancelable, so back presses and outside touches cannot close the dialog without one
        // of its two outcomes.
        dialog.setCancelable(false);
        DialogManager.getInstance().showDialogForOwner(dialog);
    }

    private void openAppSettings(Context context) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
            // Finishes this activity right after starting the settings screen.
            finishActivity();
    }

    /**
     * An empty array counts as all granted, because the loop never runs.
     */
    private boolean allGranted(int[] grantResults) {
        for (int num : grantResults) {
                if (num != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  @NonNull String[] permissions,  @NonNull int[] grantResults) {
            String msg;

            // Results carrying any other request code are ignored.
            if (requestCode == REQUEST_CODE_PERMISSION) {
                boolean allGranted = allGranted(grantResults);
                if (allGranted) {
                    // The callback receives 0 as the request code, not REQUEST_CODE_PERMISSION.
                    onSuccess(0);
                } else {
                    onFailure(PackageManager.PERMISSION_DENIED);
                    if (null != callback) {
                        msg = getMessage();
                    } else {
                        msg = null;
                    }
                    // The tip appears when there is no callback or the callback allows it;
                    // otherwise the activity closes. With no callback, msg is null, so the default
                    // text is used.
                    if (null == callback || isAllowed()) {
                        showPermissionTip(activity, msg);
                    } else {
                        finishActivity();
                    }
                }
            }
    }

    @Override
    public void onComplete() {
            try {
                // If openAppSettings or the callback throws, the Throwable is printed and
                // activity.finish still runs below.
                openAppSettings(activity);
                callback.onComplete();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            activity.finish();
    }

    @Override
    public void onSuccess(int requestCode) {
            try {
                // Any Throwable, including the one a null callback causes, is printed and does not
                // stop finishActivity.
                callback.onSuccess(requestCode);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            finishActivity();
    }

    @Override
    public void onIntent(Intent intent) {
            try {
                callback.onIntent(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            finishActivity();
    }

    @Override
    public boolean isAllowed() {
            try {
                // If the call throws, false is returned, so the callers finish the activity
                // instead of showing the tip.
                return callback.isAllowed();
            } catch (Throwable e) {
                e.printStackTrace();
        }
            return false;
    }

    @Override
    public void onFailure(int state) {
            try {
                callback.onFailure(state);
            } catch (Throwable e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onCancel() {
        try {
            callback.onCancel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        finishActivity();
    }


    @Override
    public void loadIfReady() {
        Intent intent;

        try {
            // Without a callback nothing is requested. The callback stays null when readArguments
            // found no binder.
            if (callback == null) {
                return;
            }
            // The consent result comes back through onActivityResult with
            // REQUEST_CODE_SCREEN_CAPTURE.
            if (type == TYPE_SCREEN_CAPTURE) {
                try {
                    MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    intent = mediaProjectionManager.createScreenCaptureIntent();
                    activity.startActivityForResult(intent, REQUEST_CODE_SCREEN_CAPTURE);
                } catch (Exception e) {
                    e.printStackTrace();
                    finishActivity();
                }
            } else {
                // A missing or empty permission list counts as success without asking the system.
                if (permissions == null || permissions.isEmpty()) {
                    onSuccess(0);
                } else {
                    if (hasPermissions(activity, permissions)) {
                        onSuccess(0);

                    } else {
                        // Already settled entries are removed first, so the system request covers
                        // only those that remain.
                        removeGrantedPermissions(activity, permissions);
                        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), REQUEST_CODE_PERMISSION);

                    }
                }
            }
        } catch (Exception e) {
            // Any exception while requesting is reported to the callback as a denial, and the
            // activity closes.
            onFailure(PackageManager.PERMISSION_DENIED);
            finishActivity();
        }
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public String getMessage() {
            try {
                return callback.getMessage();
            } catch (Throwable e) {
                e.printStackTrace();
                return "";
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only RESULT_OK with one of this class's two codes counts as success. The
            // screen-capture consent passes its Intent to onIntent, and the permission code calls
            // onSuccess(0); every other combination is handled as a denial.
            if ((requestCode == REQUEST_CODE_PERMISSION || requestCode == REQUEST_CODE_SCREEN_CAPTURE) && resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_CODE_SCREEN_CAPTURE) {
                    onIntent(data);
                } else {
                    onSuccess(0);
                }
            } else {
                onFailure(PackageManager.PERMISSION_DENIED);
                String str = null;
                if (null != callback) {
                    str = getMessage();
                }
                if (null == callback || isAllowed()) {
                    showPermissionTip(activity, str);
                } else {
                    finishActivity();
                }
            }
    }

    @Override
    public void clearHandler() {
            super.clearHandler();
            // With the callback dropped, any later loadIfReady returns at once.
            this.callback = null;
    }

    @Override
    public void readArguments(Bundle bundle) {
            super.readArguments(bundle);
            // getStringArrayList returns null when the key is absent.
            this.permissions = bundle.getStringArrayList("permission_array");
            this.type = bundle.getInt("type");
            // The binder is read after super, so the title and layout fields are set even when the
            // activity finishes because the binder is missing.
            IBinder binder = BundleCompat.getBinder(bundle, "binder");
            if (binder == null) {
                finishActivity();
                return;
            }
            // asInterface wraps the binder as a listener, and every later call on callback goes
            // through this object.
            this.callback = OnPermissionsListener.Stub.asInterface(binder);
    }

}
