package cn.lorrolix.utils.helper.upload;

import android.content.Context;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Every send variant takes a Context, a request code and a Parcelable bean. They differ only in
 * the extra tag, type, ratio, scale, paths or title they pass.
 */
public interface UploadLauncher {

    void sendError(Context context, String type, int requestCode, String tag, Parcelable bean);

    void sendCancel(Context context, String tag, int requestCode, Parcelable bean);

    void sendStart(Context context, String tag, int requestCode, float ratio, Parcelable bean);

    void sendProgress(Context context, String type, int requestCode, float scaleX, float scaleY, Parcelable bean);

    void sendSuccess(Context context, String type, ArrayList<String> paths, int requestCode, Parcelable bean);


    void sendWarning(Context context, String tag, int requestCode, String title, Parcelable bean);
}
