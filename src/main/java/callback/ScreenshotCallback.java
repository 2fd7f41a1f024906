package callback;

import android.graphics.Bitmap;

/**
 * Result of one screen capture. onCaptured gets the session key, the (cropped) frame, the path the
 * frame was saved to and the display density.
 */
public interface ScreenshotCallback {

    void onStart();

    void onCaptured(String key, Bitmap bitmap, String savedPath, int densityDpi);

    void onFailure(String key);
}
