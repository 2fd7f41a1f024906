package contract;

import android.view.TextureView;

import java.util.List;

import callback.TranslationListener;
import cn.jaldenex.ocr.bean.OcrResultBean;
import cn.talrolor.utils.helper.CameraHelper;
import presenter.PresenterView;

/**
 * The camera and album translation screen: preview, captured picture, language bar, and the
 * OCR and translation result of ScreenshotSaver.
 */
public interface CameraTranslationView extends ImageSaveContract, PresenterView, TranslationListener,
        TextureView.SurfaceTextureListener, CameraHelper.PreviewListener {

    void showOcrResult(List<OcrResultBean> list);

    void onOcrFailed(String msg);
}
