/*
 * Runs a camera-or-album image translation screen. It shows a live camera preview on a TextureView
 * until a bitmap arrives from a capture, the album picker or the presenter's data, then swaps to a
 * still view of that bitmap. The kept bitmap is the shared state that the save, rotate and
 * sync-translate buttons all read. Sync translate hands the bitmap to ScreenshotSaver with this
 * fragment as callback. OCR results are drawn into a floating content view, captured to an image
 * and laid over the picture. The camera opens when the preview surface becomes available and
 * closes on pause and on surface destruction.
 */
package cn.talrolor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.jaldenex.ocr.bean.OcrResultBean;
import cn.jaldenex.ocr.floating.widget.FloatingTranslateContentView;
import cn.lorrolix.application.BoxApplication;
import cn.lorrolix.bean.translate.LanguageTransBean;
import cn.lorrolix.fragment.base.ActionBarBgFragment;
import cn.lorrolix.presenter.ImageSavePresenter;
import cn.lorrolix.presenter.base.CameraUploadPresenter;
import cn.lorrolix.utils.LanguageUtils;
import cn.lorrolix.utils.TranslationManager;
import cn.talrolor.utils.helper.CameraHelper;
import cn.talrolor.utils.helper.ImagePicker;
import cn.tellarel.utils.user.UserManager;
import cn.lorrolix.widget.custom.LanguageTransformLayout;
import cn.lorrolix.widget.toolbar.CameraTransTitleBarLayout;

import com.cube.magictools.R;
import com.garnorio.utils.ImageUtils;
import com.garnorio.utils.LogUtils;
import com.garnorio.utils.ScreenUtils;
import com.garnorio.utils.ToastUtils;

import java.util.List;

import app.binding.CameraTranslationBinding;
import callback.ImageCallback;
import screen.ScreenshotSaver;
import contract.CameraTranslationView;
import route.RouteHelper;

public class CameraTranslationFragment extends ActionBarBgFragment<ImageSavePresenter, CameraTranslationBinding> implements CameraTranslationView {

    private TextureView textureView;
    private ImageView imageView, transImageView;
    private LanguageTransformLayout languageLayout;
    /**
     * The image currently on screen. It is set by showBitmap and the rotate button, and read by
     * save, rotate, sync translate, and showOcrResult for its size. It stays null until a first
     * image arrives.
     */
    private Bitmap bitmap;
    /**
     * View that showOcrResult fills with OCR results and resizes to the bitmap before capturing it
     * as an image for transImageView.
     */
    private FloatingTranslateContentView translateContent;

    @Override
    public String getFragmentName() {
        return "CameraTranslationFragment";
    }

    @Override
    public int getToolbarLayoutId() {
        return 0;
    }

    @Override
    public void onRetry() {
        // A retry on this screen closes the hosting activity instead of reloading anything.
        closeActivity();
    }

    @Override
    public CameraTranslationBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return CameraTranslationBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewInflated(View v) {
        super.onViewInflated(v);

        // Registered here and removed in onDestroy, so translate() events reach this fragment for
        // the whole span between those two calls.
        TranslationManager.getInstance().addListener(this);

        ((CameraTransTitleBarLayout) findView(R.id.title_bar)).setLanguageListener(this);
        languageLayout = (LanguageTransformLayout) findView(R.id.layout_language_transform);
        languageLayout.setOnLanguageTransformListener(this);

        // Slot 3 is the key for this screen's language pair. onLanguageSelected, onSwapRequested
        // and translate use the same key, so all four must change together.
        presenter.setLanguage(LanguageUtils.getInstance().getTransBean(3));
        languageLayout.setLanguage(presenter.getLanguage());

        textureView = (TextureView) findView(R.id.textureView);
        // The camera is opened from onSurfaceTextureAvailable, so it only starts once the texture
        // has a surface to draw into.
        textureView.setSurfaceTextureListener(this);
        CameraHelper.getInstance().setPreviewListener(this);
        imageView = (ImageView) findView(R.id.iv_show_image);
        translateContent = (FloatingTranslateContentView) findView(R.id.translate_content);
        transImageView = (ImageView) findView(R.id.iv_show_trans_image);
        // Hide the translated overlay while pressed so the original image shows through.
        transImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Returning true on DOWN claims the gesture. That is what lets the later
                        // UP or CANCEL reach this listener and make the overlay visible again.
                        getTransImageView(CameraTranslationFragment.this).setVisibility(View.INVISIBLE);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        getTransImageView(CameraTranslationFragment.this).setVisibility(View.VISIBLE);
                        break;
                }
                return false;
            }
        });

        binding.ivTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts the capture; nothing in this click waits for or shows its result.
                CameraHelper.getInstance().capturePhoto(activityForPermission(CameraTranslationFragment.this));
            }
        });

        binding.ivToAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.getInstance()
                        .pickImage(activityForCamera(CameraTranslationFragment.this), new ImageCallback() {
                            @Override
                            public void onImagePicked(Intent data) {
                                Bitmap bitmap1 = ImagePicker.getInstance().decodeBitmap(data);
                                // A null decode is ignored and leaves the screen as it was. A
                                // decoded image records login status 2 before it is shown.
                                if (bitmap1 != null) {
                                    BoxApplication.instance.setLoginStatus(2);
                                    showBitmap(bitmap1);
                                }
                            }
                        });
            }
        });

        binding.savePicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is skipped silently while no image has been shown yet.
                if (getBitmap(CameraTranslationFragment.this) != null) {
                    ((ImageSavePresenter) presenterOf(CameraTranslationFragment.this)).saveImage(getBitmap(CameraTranslationFragment.this));
                }
            }
        });

        binding.rotatePicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press rotates the kept bitmap another 90 degrees and stores the result
                // back, so four presses return it to its first orientation. showBitmap then
                // redisplays the new bitmap.
                setBitmap(CameraTranslationFragment.this,
                        ImageUtils.rotateBitmap(getBitmap(CameraTranslationFragment.this), 90));
                showBitmap(getBitmap(CameraTranslationFragment.this));
            }
        });

        binding.syncTranslateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the status last recorded by the album or presenter-data path (2)
                // or the capture path (3).
                if (UserManager.getInstance().checkLogin(BoxApplication.instance.getLoginStatus(), true)) {
                    ToastUtils.getInstance().showShort(getString(R.string.text_translating));
                    showTip(getString(R.string.text_translating), false);
                    // Density is truncated to an int, so a density of 2.75 is passed as 2. The
                    // bitmap then goes to ScreenshotSaver under the "cameraTranslation" tag with
                    // this fragment as the callback.
                    int density = (int) ScreenUtils.getInstance().getDensity(activityForGallery(CameraTranslationFragment.this));
                    ScreenshotSaver.getInstance().save("cameraTranslation", getBitmap(CameraTranslationFragment.this), density, true,
                            CameraTranslationFragment.this);
                }
            }
        });

        // When the presenter already holds a picked-image intent, it is decoded and shown at once,
        // the same way as an album pick. This replaces the live preview with the still picture.
        if (presenter.data != null) {
            Bitmap bitmap1 = ImagePicker.getInstance().decodeBitmap(presenter.data);
            if (bitmap1 != null) {
                BoxApplication.instance.setLoginStatus(2);
                showBitmap(bitmap1);
            }
        }
    }

    /**
     * These static accessors let the anonymous listeners reach the fragment's fields. Each one
     * reads the field at call time, so later changes are seen.
     */
    public static ImageView getTransImageView(CameraTranslationFragment fragment) {
        return fragment.transImageView;
    }

    public static Activity activityForPermission(CameraTranslationFragment fragment) {
        return fragment.activity;
    }

    public static Activity activityForCamera(CameraTranslationFragment fragment) {
        return fragment.activity;
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, which keeps the preview or the previous image. Otherwise the
        // preview is hidden and the picture layout shown; the camera itself is not closed here.
        if (bitmap != null) {
            this.bitmap = bitmap;
            textureView.setVisibility(View.GONE);
            binding.layoutHasPicture.setVisibility(View.VISIBLE);
            binding.layoutToTakePhoto.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLanguageSelected(int tag) {
        // Starts language selection for slot 3, passing the chosen side (tag) and the current
        // pair.
        RouteHelper.startTranslation(activity, 3, tag, presenter.getLanguage());
    }

    @Override
    public void onSwapRequested() {
        // Swaps the pair's two languages and saves the result under slot 3; languageLayout is not
        // changed in this method.
        LanguageUtils.getInstance().swapLanguagesAndSave(3, presenter.getLanguage());
    }

    @Override
    public TextureView getTextureView() {
        return textureView;
    }

    @Override
    public void translate(int tag, LanguageTransBean bean) {
        // Events for other slots, such as the main screen's slot 1, are ignored, so each screen
        // keeps its own pair.
        if (tag == 3) {
            presenter.setLanguage(bean);
            languageLayout.setLanguage(bean);
        }
    }

    public static Bitmap getBitmap(CameraTranslationFragment fragment) {
        return fragment.bitmap;
    }

    public static Bitmap setBitmap(CameraTranslationFragment fragment, Bitmap bitmap) {
        fragment.bitmap = bitmap;
        return bitmap;
    }

    public static CameraUploadPresenter presenterOf(CameraTranslationFragment fragment) {
        return fragment.presenter;
    }

    public static Activity activityForGallery(CameraTranslationFragment fragment) {
        return fragment.activity;
    }


    @Override
    public void onBitmapCaptured(Bitmap bitmap) {
        // A captured photo records status 3, while the album and presenter-data paths record 2.
        BoxApplication.instance.setLoginStatus(3);
        showBitmap(bitmap);
    }

    @Override
    public void showOcrResult(List<OcrResultBean> list) {
        LogUtils.logErrorMsg("hhhhh", "1-onOcrResultSuc");
        dismissLoadingDialog();
        // The content view is sized to the kept bitmap's pixel size, so a 1080x1440 image gives a
        // 1080x1440 view. The capture then matches the picture it covers and uses a translucent
        // background colour. A null capture leaves the overlay as it was.
        int windowWidth = bitmap.getWidth();
        int windowHeight = bitmap.getHeight();
        ViewGroup.LayoutParams layoutParams = translateContent.getLayoutParams();
        layoutParams.width = windowWidth;
        layoutParams.height = windowHeight;
        translateContent.setLayoutParams(layoutParams);
        translateContent.setOcrResultList(list);
        Bitmap captureView = ImageUtils.captureView(translateContent, windowWidth, windowHeight,
                getResources().getColor(R.color.color_transparent_70));
        if (captureView != null) {
            transImageView.setVisibility(View.VISIBLE);
            transImageView.setImageBitmap(captureView);
        }
    }

    @Override
    public boolean shouldKeepState() {
        // A back press while the overlay is visible only hides it and returns true. The next press
        // falls through to the base class.
        if (transImageView.getVisibility() == View.VISIBLE) {
            transImageView.setVisibility(View.GONE);
            return true;
        }
        return super.shouldKeepState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results also go to ImagePicker, so the album pick started by this fragment can reach its
        // ImageCallback.
        ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TranslationManager.getInstance().removeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the fragment pauses, and onResume starts the preview
        // again.
        CameraHelper.getInstance().closeCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        CameraHelper.getInstance().startPreview(activity, textureView, this);
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // The minimum preview size is set from the surface's width and height before the camera is
        // opened, so opening uses this view's size.
        CameraHelper.getInstance().setMinPreviewSize(width, height);
        CameraHelper.getInstance().openCamera(activity);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Closing here as well as in onPause stops the camera once the surface it draws into is
        // gone.
        CameraHelper.getInstance().closeCamera();
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

    }

    @Override
    public void onOcrFailed(String msg) {
        // The dialog dismissal and toast are posted through the application rather than run inline
        // in this callback.
        BoxApplication.instance.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.logErrorMsg("hhhhh", "1-onOcrResultFail");
                dismissLoadingDialog();
                String tip = getString(R.string.toast_translation_fail);
                // TextUtils.isEmpty covers both null and empty, so either one falls back to the
                // generic failure text.
                if (!TextUtils.isEmpty(msg)) {
                    tip = msg;
                }
                ToastUtils.getInstance().showShort(tip);
            }
        });
    }
}
