package cn.lorrolix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import callback.PermissionCallback;
import private_.overlay.OverlayPermissionHelper;

/**
 * Transparent step before the floating ball, started when the app may not draw over other apps:
 * it opens that permission's settings screen, then reports RESULT_OK (granted) or RESULT_CANCELED
 * through the callback's onResult and closes.
 */
public class OpenFloatingActivity extends Activity {

    private static final int REQUEST_CODE_OVERLAY = 1130;

    /**
     * The callback of the step in progress; one step runs at a time.
     */
    private static PermissionCallback pendingCallback;

    public static void start(Activity activity, PermissionCallback callback) {
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, OpenFloatingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (!OverlayPermissionHelper.requestOverlayPermission(this, REQUEST_CODE_OVERLAY)) {
            report();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        report();
    }

    private void report() {
        int resultCode = OverlayPermissionHelper.checkOverlayPermission(this) ? RESULT_OK : RESULT_CANCELED;
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        finish();
        if (callback != null) {
            callback.onResult(resultCode);
        }
    }
}
