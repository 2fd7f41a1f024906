package screen;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jaldenex.ocr.OnLocalizationListener;
import cn.jaldenex.ocr.bean.CaptureRegion;
import cn.jaldenex.ocr.bean.OcrRequestBean;
import cn.jaldenex.ocr.bean.OcrResultBean;
import cn.jaldenex.ocr.bean.ScreenBounds;
import cn.jaldenex.ocr.helper.OcrCallbackDispatcher;
import cn.jaldenex.ocr.helper.OcrRecognizer;
import cn.jaldenex.ocr.helper.OcrSessionRegistry;
import common.util.ThreadUtils;
import contract.CameraTranslationView;

/**
 * Starts recognition and translation as an OCR session (OcrSessionRegistry) and hands the translated
 * blocks on: for the floating ball (saveScreenshot: capture the screen, then recognise) to the
 * OcrCallbackDispatcher, for a picture (save) to the screen that shows it.
 */
public class ScreenshotSaver {

    private static volatile ScreenshotSaver instance;

    private ScreenshotSaver() {
    }

    public static ScreenshotSaver getInstance() {
        if (instance == null) {
            synchronized (ScreenshotSaver.class) {
                if (instance == null) {
                    instance = new ScreenshotSaver();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing is kept: the floating ball's session key (the app's package name) comes with each
     * saveScreenshot.
     */
    public void setPackageName(String packageName) {
    }

    /**
     * Captures the screen of bounds, cropped to region when expanded (a region was selected), and
     * recognises it online; the result goes to the dispatcher.
     */
    public void saveScreenshot(String key, ScreenBounds bounds, boolean fullScreen, CaptureRegion region, boolean expanded) {
        OcrRequestBean bean = new OcrRequestBean();
        bean.screenSizeBean = bounds;
        bean.cuttingSizeBean = region;
        bean.mIsCuttingTranslation = expanded;
        bean.mIsUseYDRecognize = true;
        if (register(key, bean, new SessionListener() {
            @Override
            void onResult(List<OcrResultBean> blocks) {
                OcrCallbackDispatcher.getInstance().onTranslateResultSuccess(blocks);
            }

            @Override
            public void onError(String msg) {
                OcrCallbackDispatcher.getInstance().onTranslateResultFailure(msg);
            }
        })) {
            OcrSessionRegistry.startLocalization(key, bean);
        }
    }

    /**
     * Recognises bitmap (online or offline) and translates it; the view gets showOcrResult or
     * onOcrFailed on the main thread. density is the display density (1, 2, 3...).
     */
    public void save(final String key, Bitmap bitmap, int density, boolean online, final CameraTranslationView view) {
        OcrRequestBean bean = new OcrRequestBean();
        if (register(key, bean, new SessionListener() {
            @Override
            void onResult(final List<OcrResultBean> blocks) {
                OcrSessionRegistry.getInstance().hideOcr(key);
                ThreadUtils.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        view.showOcrResult(blocks);
                    }
                });
            }

            @Override
            public void onError(final String msg) {
                OcrSessionRegistry.getInstance().hideOcr(key);
                ThreadUtils.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        view.onOcrFailed(msg);
                    }
                });
            }
        })) {
            OcrRecognizer.getInstance().recognize(key, bitmap, density * DisplayMetrics.DENSITY_DEFAULT, online, null);
        }
    }

    private boolean register(String key, OcrRequestBean bean, SessionListener listener) {
        bean.onLocalizationListener = listener;
        bean.iBinder = listener.asBinder();
        return OcrSessionRegistry.initOcr(key, bean);
    }

    /**
     * Collects the translated blocks between setTranslating(true) and setTranslating(false).
     */
    abstract static class SessionListener extends OnLocalizationListener.Stub {
        private final List<OcrResultBean> blocks = new ArrayList<>();

        abstract void onResult(List<OcrResultBean> blocks);

        @Override
        public void setTranslating(boolean translating) {
            if (translating) {
                blocks.clear();
            } else {
                onResult(new ArrayList<>(blocks));
            }
        }

        @Override
        public void onLocalized(OcrResultBean[] result) {
            blocks.addAll(Arrays.asList(result));
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onProgress(int percent) {
        }
    }
}
