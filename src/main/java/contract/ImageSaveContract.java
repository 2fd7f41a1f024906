package contract;

import android.graphics.Bitmap;

/**
 * View of ImageSavePresenter: the picture being translated and saved.
 */
public interface ImageSaveContract extends FragmentHost {

    void showBitmap(Bitmap bitmap);
}
