/*
 * Presenter for the image-save screen that keeps a chosen translation language and an Intent read
 * from the arguments, and saves a Bitmap into the shared image collection. saveImage works on a
 * new background thread. It inserts a MediaStore row, writes the bitmap as JPEG into that row's
 * stream, and reports the outcome with a toast handed to BoxApplication.instance.post. When an
 * exception occurs, the inserted row is deleted before the failure toast is shown.
 */
package cn.lorrolix.presenter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.lorrolix.application.BoxApplication;
import cn.lorrolix.bean.translate.LanguageTransBean;
import cn.lorrolix.presenter.base.CameraUploadPresenter;

import com.cube.magictools.R;
import com.garnorio.utils.ToastUtils;

import java.io.OutputStream;

import contract.ImageSaveContract;

/**
 * Presenter for {@link ImageSaveContract}
 */
public class ImageSavePresenter extends CameraUploadPresenter<ImageSaveContract> {

    /**
     * Parcelable read under the key "data" in readArguments; it is null when that key is absent.
     */
    public Intent data;
    /**
     * Starts as an empty bean, so getLanguage returns non-null until setLanguage is given null.
     */
    private LanguageTransBean language = new LanguageTransBean();

    public LanguageTransBean getLanguage() {
        return language;
    }

    public void saveImage(final Bitmap bitmap) {
        // The insert, the compression and the stream writes run on this worker thread. Each toast
        // is handed to BoxApplication.instance.post rather than shown from here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Declared outside the try so the catch block can delete a row that was inserted
                // before the failure.
                Uri insertUri = null;
                try {
                    ContentResolver cr = activity.getContentResolver();
                    insertUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                    // A null or empty Uri means no row was created, so there is nothing to delete
                    // and the method ends after the failure toast.
                    if (insertUri == null || TextUtils.isEmpty(insertUri.toString())) {
                        BoxApplication.instance.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.getInstance().showShort(getString(R.string.toast_save_failure));
                            }
                        });
                        return;
                    }
                    OutputStream outputStream = cr.openOutputStream(insertUri);

                    boolean saved;
                    // The finally block closes the stream even when compress throws; the exception
                    // then reaches the outer catch.
                    try {
                        // JPEG at quality 90 of 100. A false return selects the failure toast
                        // instead of the success toast.
                        saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90,
                                outputStream);
                    } finally {
                        outputStream.close();
                    }
                    if (saved) {
                        BoxApplication.instance.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.getInstance().showShort(getString(R.string.toast_save_success));
                            }
                        });
                    } else {
                        BoxApplication.instance.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.getInstance().showShort(getString(R.string.toast_save_failure));
                            }
                        });
                    }
                } catch (Exception e) {
                    // Exceptions, including a failed stream open, are printed, the inserted row is
                    // removed and the failure toast is shown.
                    e.printStackTrace();
                    // insertUri is non-null only if the insert succeeded. A failed delete is
                    // printed and does not stop the failure toast.
                    if (insertUri != null) {
                        try {
                            activity.getContentResolver().delete(insertUri, null, null);
                        } catch (Exception deleteError) {
                            deleteError.printStackTrace();
                        }
                    }
                    BoxApplication.instance.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.getInstance().showShort(getString(R.string.toast_save_failure));
                        }
                    });
                }
            }
        }).start();
    }

    public void setLanguage(LanguageTransBean language) {
        this.language = language;
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // The arguments Bundle must be non-null here, or the read throws.
        data = arguments.getParcelable("data");
    }
}
