package callback;

import android.content.Intent;

/**
 * ImagePicker hands back the Intent of a successful album pick.
 */
public interface ImageCallback {

    void onImagePicked(Intent data);
}
