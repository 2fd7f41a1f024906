package contract;

import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Receives the upload events of UploadFileService (through UploadReceiver and UploadHelper).
 */
public interface PresenterView {

    /**
     * The upload finished; files holds the uploaded files.
     */
    void onCustomEvent(String name, ArrayList<String> files, int action, Parcelable parcelable);

    /**
     * The upload started; max is its size.
     */
    void onProgress(String name, int action, float max);

    void showProgressMessage(String name, int action, float progress, float max);

    void showErrorTip(String name, int action, String message);
}
