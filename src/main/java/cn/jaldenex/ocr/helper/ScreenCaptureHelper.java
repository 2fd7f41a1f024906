/*
 * Takes screenshots through the media projection API and hands them to OcrRecognizer. init stores
 * the projection manager and the display's real size, and onIntentResult stores the permission
 * result intent from which captureScreen builds a projection. captureScreen runs on a cached
 * thread pool: it mirrors the screen into an ImageReader through a virtual display, copies one
 * frame into a bitmap, optionally crops it, saves it and reports through a ScreenshotCallback. It
 * then tears the capture objects down. captureAndRecognize wires that callback to recognition, so
 * a capture leads on to OCR and translation.
 */
package cn.jaldenex.ocr.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.view.WindowManager;

import callback.ScreenshotCallback;
import cn.jaldenex.ocr.ResourceIds;
import cn.jaldenex.ocr.base.OcrApplication;
import cn.jaldenex.ocr.bean.CaptureRegion;
import cn.jaldenex.ocr.bean.OcrRequestBean;
import common.util.Logger;
import common.util.ScreenUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScreenCaptureHelper {

    private static final String TAG = "goto";

    private volatile static ScreenCaptureHelper instance;

    private MediaProjectionManager projectionManager;
    private Intent resultIntent;
    private MediaProjection mediaProjection;
    /**
     * Real display size in pixels, filled once by init and read by captureScreen on its worker
     * thread.
     */
    public Point screenSize = new Point();
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Read at construction and used both for the virtual display and as the density passed to
     * onCaptured, where OcrRecognizer turns pixel heights into text sizes.
     */
    private int densityDpi = ScreenUtils.getInstance().getDisplayMetrics().densityDpi;

    private ScreenCaptureHelper() {
    }

    public void releaseProjection() {
        // With the intent cleared, hasIntent is false and createMediaProjection returns null until
        // onIntentResult supplies a new one.
        resultIntent = null;
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    public MediaProjection createMediaProjection() {
        // Needs both init and a stored permission intent; otherwise returns null.
        if (projectionManager != null && resultIntent != null) {
            return projectionManager.getMediaProjection(Activity.RESULT_OK, resultIntent);
        }
        return null;
    }

    public static final ScreenCaptureHelper getInstance() {
        if (instance == null) {
            synchronized (ScreenCaptureHelper.class) {
                if (instance == null) {
                    instance = new ScreenCaptureHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        projectionManager = (MediaProjectionManager) context.getSystemService(
                Context.MEDIA_PROJECTION_SERVICE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(screenSize);
    }

    public void onIntentResult(String text, Intent intent) {
        Logger.logAll(TAG, "makeMediaProjection", intent);
        // A null intent means permission was not granted, so the denial path runs.
        if (intent != null) {
            this.resultIntent = intent;
            requestCapture(text);
        } else {
            onPermissionDenied(text);
        }
    }

    public void captureAndRecognize(final String text, final OcrRequestBean requestBean) {
        captureScreen(text, requestBean, new ScreenshotCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCaptured(String text, final Bitmap bitmap, String path, int density) {
                OcrCallbackDispatcher.getInstance()
                        .notifyStart(OcrApplication.getInstance().getString(ResourceIds.StringIds.TRANSLATING));
                // A null callback sends recognition failures to notifyFailure and results straight
                // on to translation.
                OcrRecognizer.getInstance().recognize(text, bitmap, density, requestBean.mIsUseYDRecognize, null);
            }

            @Override
            public void onFailure(String text) {
                OcrRecognizer.getInstance().notifyFailure(text);
            }
        });
    }

    public void requestCapture(String text) {
        // No capture starts here; the text is only marked as shown in the session registry.
        OcrRecognizer.getInstance().logMessage(text);
    }

    public void onPermissionDenied(String text) {
        OcrRecognizer.getInstance().storeText(text);
        // The stored intent is dropped only once the registry is empty; while it still holds
        // entries, the intent is kept.
        if (OcrRecognizer.getInstance().isReady()) {
            resultIntent = null;
        }
    }

    public boolean hasIntent() {
        return resultIntent != null;
    }

    public void captureScreen(final String text, final OcrRequestBean requestBean, final ScreenshotCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int widthPixels = screenSize.x;
                int heightPixels = screenSize.y;
                int temp = widthPixels;
                // screenSize was taken once at init. When the request's orientation differs from
                // the stored one the sides are swapped so the capture matches it.
                if ((requestBean.screenSizeBean.width > requestBean.screenSizeBean.height) != (widthPixels > heightPixels)) {
                    widthPixels = heightPixels;
                    heightPixels = temp;
                }
                Logger.logAll(TAG, "startScreenShot", "screenSizeBean" + requestBean.screenSizeBean.toString());
                Logger.logAll(TAG, "startScreenShot", "widthPixels = " + widthPixels, "heightPixels = " + heightPixels);
                // A new projection is built from the stored intent for each capture, so init and
                // onIntentResult must have run first. A null projection is reported as a failure.
                final MediaProjection mediaProjection = projectionManager.getMediaProjection(Activity.RESULT_OK, resultIntent);
                if (mediaProjection == null) {
                    if (callback != null) {
                        callback.onFailure(text);
                    }
                    return;
                }
                // maxImages of 1 keeps a single buffered frame, which acquireLatestImage then
                // takes.
                ImageReader imageReader = ImageReader.newInstance(widthPixels, heightPixels, PixelFormat.RGBA_8888, 1);
                VirtualDisplay virtualDisplay = mediaProjection.createVirtualDisplay(
                        ScreenCaptureHelper.class.getName(),
                        widthPixels, heightPixels, densityDpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC |
                                DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                        imageReader.getSurface(), null, null);
                try {
                    // The wait gives the virtual display time to render a frame into the reader.
                    // If none has arrived, acquireLatestImage returns null and the exception from
                    // using it goes to onFailure.
                    Thread.sleep(300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Image image = imageReader.acquireLatestImage();
                    Image.Plane[] planes = image.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows may be wider than the image, so the bitmap is widened to consume whole
                    // rows. Width 1080, pixel stride 4 and row stride 4352 give 4352 - 4320 = 32
                    // bytes of padding, which is 8 pixels, for a 1088-pixel-wide bitmap.
                    int rowPadding = rowStride - pixelStride * widthPixels;
                    Bitmap bitmap = Bitmap.createBitmap(widthPixels + rowPadding / pixelStride, heightPixels, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);
                    if (requestBean.mIsCuttingTranslation) {
                        CaptureRegion region = requestBean.cuttingSizeBean;
                        int realLeft = region.getRealLeft();
                        int realTop = region.getRealTop();
                        int realRight = region.getRealRight();
                        int realBottom = region.getRealBottom();
                        // The crop size comes from the absolute differences of the region's edges,
                        // starting at realLeft and realTop: left 100 and right 400 give a width of
                        // 300.
                        int realWidth = Math.abs(realLeft - realRight);
                        int realHeight = Math.abs(realTop - realBottom);
                        bitmap = Bitmap.createBitmap(bitmap, realLeft, realTop, realWidth, realHeight, null, false);
                    }
                    String imageFilePath = OcrRecognizer.getInstance().saveBitmapToFile(bitmap);
                    if (callback != null) {
                        // The callback gets the bitmap, the saved path and the helper's
                        // densityDpi; the image is closed only after the callback returns.
                        callback.onCaptured(text, bitmap, imageFilePath, densityDpi);
                    }
                    image.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(text);
                    }
                } finally {
                    // These run on every path once the display exists, so each capture releases
                    // its own reader and display and stops its own projection.
                    imageReader.close();
                    virtualDisplay.release();
                    mediaProjection.stop();
                }
            }
        });
    }
}
