package callback;

import android.content.Intent;

/**
 * Results of the permission steps of BoxApplication and OpenFloatingActivity. Override the ones
 * needed.
 */
public class PermissionCallback {

    /**
     * The step ended with this activity result code.
     */
    public void onResult(int resultCode) {
    }

    /**
     * The step returned data, such as the screen-capture consent.
     */
    public void onIntentResult(Intent data) {
    }

    /**
     * The runtime permissions were granted.
     */
    public void onPermissionResult(int requestCode) {
    }
}
