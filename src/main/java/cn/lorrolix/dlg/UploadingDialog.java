package cn.lorrolix.dlg;

import android.content.Context;

/**
 * The dialog class that CameraUploadPresenter closes when an upload fails; nothing in the app
 * shows one.
 */
public class UploadingDialog extends LoadingDialog {

    public UploadingDialog(Context context) {
        super(context);
    }
}
