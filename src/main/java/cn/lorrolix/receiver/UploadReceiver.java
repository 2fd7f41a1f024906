/*
 * Receives the upload service's broadcasts and routes each one to UploadHelper by its action type.
 * Failures go to showErrorTip, finished key lists to onCustomEvent, and the start and progress
 * types to the two progress methods. Each call passes the action name, which OcrLinkReceiver's
 * methods compare against its own name to decide whether a result is theirs.
 */
package cn.lorrolix.receiver;

import static cn.lorrolix.services.UploadFileService.EXTRA_ACTION;
import static cn.lorrolix.services.UploadFileService.EXTRA_ACTION_NAME;
import static cn.lorrolix.services.UploadFileService.EXTRA_ACTION_TYPE;
import static cn.lorrolix.services.UploadFileService.EXTRA_ARRAY;
import static cn.lorrolix.services.UploadFileService.EXTRA_MAX;
import static cn.lorrolix.services.UploadFileService.EXTRA_MSG;
import static cn.lorrolix.services.UploadFileService.EXTRA_PARCELABLE;
import static cn.lorrolix.services.UploadFileService.EXTRA_PROGRESS;
import static cn.lorrolix.services.UploadFileService.TYPE_FAILURE;
import static cn.lorrolix.services.UploadFileService.TYPE_FILE_LIST;
import static cn.lorrolix.services.UploadFileService.TYPE_MAX;
import static cn.lorrolix.services.UploadFileService.TYPE_PROGRESS;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import cn.lorrolix.utils.helper.upload.UploadHelper;

import java.util.ArrayList;

public class UploadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras fall back to defaults: -1 for both codes and null for the strings, the
        // parcelable and the list. A failure broadcast sets no array or parcelable, so those are
        // null in that case.
        int action = intent.getIntExtra(EXTRA_ACTION, -1);
        String actionName = intent.getStringExtra(EXTRA_ACTION_NAME);
        Parcelable parcelable = intent.getParcelableExtra(EXTRA_PARCELABLE);
        int actionType = intent.getIntExtra(EXTRA_ACTION_TYPE, -1);
        float max = intent.getFloatExtra(EXTRA_PROGRESS, 0f);
        float progress = intent.getFloatExtra(EXTRA_MAX, 1f);
        String msg = intent.getStringExtra(EXTRA_MSG);
        ArrayList<String> array = intent.getStringArrayListExtra(EXTRA_ARRAY);
        // An actionType of -1, or a type with no case such as TYPE_COMPLETE (4), is dropped
        // without any call.
        switch (actionType) {
            case TYPE_FAILURE:
                UploadHelper.getInstance().showErrorTip(actionName, action, msg);
                break;
            case TYPE_FILE_LIST:
                // The int action code is passed in the errorCode position here.
                UploadHelper.getInstance().onCustomEvent(actionName, array, action, parcelable);
                break;
            case TYPE_MAX:
                UploadHelper.getInstance().onProgress(actionName, action, progress);
                break;
            case TYPE_PROGRESS:
                UploadHelper.getInstance().showProgressMessage(actionName, action, max, progress);
                break;
        }
    }
}
