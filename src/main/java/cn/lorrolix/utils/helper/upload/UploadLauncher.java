package cn.lorrolix.utils.helper.upload;

import android.content.Context;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Every launch variant takes a Context, a request code and a Parcelable bean. They differ only in
 * the extra tag, type, ratio, scale, paths or title they pass.
 */
public interface UploadLauncher {

    void launchSingle(Context context, String type, int requestCode, String tag, Parcelable bean);

    void launchPlain(Context context, String tag, int requestCode, Parcelable bean);

    void launchWithRatio(Context context, String tag, int requestCode, float ratio, Parcelable bean);

    void launchWithScale(Context context, String type, int requestCode, float scaleX, float scaleY, Parcelable bean);

    void launchMultiple(Context context, String type, ArrayList<String> paths, int requestCode, Parcelable bean);


    void launchWithTitle(Context context, String tag, int requestCode, String title, Parcelable bean);
}
