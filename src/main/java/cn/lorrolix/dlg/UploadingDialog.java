package cn.lorrolix.dlg;

import android.content.Context;

/**
 * The loading dialog shown while files upload; its message carries the progress.
 */
public class UploadingDialog extends LoadingDialog {

    public UploadingDialog(Context context) {
        super(context);
    }
}
