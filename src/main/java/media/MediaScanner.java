package media;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import cn.lorrolix.activity.BaseActivity;
import cn.lorrolix.application.BoxApplication;
import cn.talrolor.MainActivity;

/**
 * Opens the app's pages. route.RouteHelper and helper.MediaScanner add the other pages.
 */
public class MediaScanner {

    /**
     * Opens the main screen.
     */
    public static void startMain(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * Adds the photo at path to the media store; once scanned, the activity gets
     * onActivityResult(requestCode, RESULT_OK) with the photo's content Uri as data.
     */
    public static void startForResult(final Activity activity, String path, final int requestCode) {
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String scannedPath, final Uri uri) {
                BoxApplication.instance.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity instanceof BaseActivity && !activity.isFinishing()) {
                            ((BaseActivity) activity).onActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(uri));
                        }
                    }
                });
            }
        });
    }
}
