/*
 * Drives a camera2 still-photo flow. openCamera sizes a JPEG ImageReader and a preview size, then
 * opens the device, and the device callback builds one capture session that holds both the preview
 * TextureView surface and the reader surface. capturePhoto stops the repeating preview and sends
 * one still request to the reader, and the capture callback restarts the preview. Each finished
 * JPEG is decoded, rotated, saved and handed to the PreviewListener, which also supplies the
 * TextureView. The device, session, reader and requests live in fields shared by these callbacks,
 * and closeCamera releases them and resets them to null.
 */
package cn.talrolor.utils.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.lorrolix.application.BoxApplication;

import com.garnorio.utils.ImageUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 处理拍照拿到图片数据的工具类
 */
public class CameraHelper {

    /**
     * Double-checked singleton: volatile makes other threads see a fully built instance. The
     * constructor is public, so only callers of getInstance share this one object.
     */
    private static volatile CameraHelper instance = null;

    /**
     * Maps a display rotation index (Surface.ROTATION_0 to ROTATION_270, that is 0 to 3) to the
     * JPEG_ORIENTATION degrees set in capturePhoto.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    private final int outputMode = 1;
    /**
     * Passed to both getCameraCharacteristics and openCamera, and never reassigned here.
     */
    private String cameraId = "0";
    private CameraDevice cameraDevice;

    //    各种和预览相关的变量
    private Size previewSize;
    /**
     * Created in setupCameraOutputs and nulled by closeCamera; onOpened reads null as "closed
     * while opening".
     */
    private ImageReader imageReader;
    /**
     * Set only in onConfigured; capturePhoto returns without capturing while it is null.
     */
    private CameraCaptureSession captureSession;
    /**
     * Built once per session and reused to restart the repeating preview after every capture,
     * whether it succeeds or fails.
     */
    private CaptureRequest previewRequest;
    private CaptureRequest.Builder previewBuilder;
    private CaptureRequest.Builder captureBuilder;

    /**
     * Static, so shared by every instance. setupCameraOutputs reads them, so they must be set
     * before openCamera to affect previewSize; at the default 0, any size with the JPEG aspect
     * ratio passes the filter.
     */
    public static int previewWidth;
    public static int previewHeight;

    static {
        // For example, a display at rotation 1 gives a JPEG orientation of 0 degrees, and rotation
        // 0 gives 90.
        ORIENTATIONS.append(0, 90);
        ORIENTATIONS.append(1, 0);
        ORIENTATIONS.append(2, 270);
        ORIENTATIONS.append(3, 180);
    }

    private PreviewListener previewListener;

    /**
     * Handles the single still capture sent by capturePhoto; that method stopped the repeating
     * preview, so both outcomes must restart it.
     */
    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
//            捕获完成之后，重新预览
            captureBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            try {
                captureSession.setRepeatingRequest(previewRequest, null, null);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
            try {
                // The failure path also restarts the preview, so the view does not stay frozen
                // after a failed shot.
                session.setRepeatingRequest(previewRequest, null, null);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Passed to cameraManager.openCamera. A disconnect or an error releases the session, the
     * reader and the device together.
     */
    private CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onOpened(CameraDevice camera) {
            cameraDevice = camera;
            // closeCamera ran while the device was opening: close it too, with no session.
            if (imageReader == null) {
                closeCamera();
                return;
            }
            createPreviewSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            closeCamera();
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            closeCamera();
        }
    };

    /**
     * Called once for each JPEG that the reader receives from a still capture.
     */
    private ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = reader.acquireNextImage();
            // A JPEG Image carries the whole compressed file in a single plane, so plane 0 holds
            // every byte to decode.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            int length = buffer.remaining();
            byte[] bytes = new byte[length];
            buffer.get(bytes);
            // The decoded bitmap is always turned a further 90 degrees, whatever JPEG_ORIENTATION
            // was requested.
            Bitmap bitmap = ImageUtils.rotateBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), 90);
//            保存图片
            ImageUtils.saveBitmap(getContext(), bitmap);
//            将旋转好的bitmap回调给监听者
            if (previewListener != null){
                previewListener.onBitmapCaptured(bitmap);
            }
            // Closing hands the buffer back to the reader; with maxImages 2, acquireNextImage
            // throws IllegalStateException once two images are held open.
            image.close();
        }
    };

    public CameraHelper() {
    }

    public static CameraHelper getInstance() {
        if (instance == null) {
            synchronized (CameraHelper.class) {
                if (instance == null) {
                    instance = new CameraHelper();
                }
            }
        }
        return instance;
    }

    private Context getContext() {
        return BoxApplication.instance;
    }

    public void setPreviewListener(PreviewListener listener) {
        this.previewListener = listener;
    }

    /**
     * Returns null when no listener is set; createPreviewSession gets its SurfaceTexture through
     * this method.
     */
    private TextureView getTextureView() {
        if (previewListener != null) {
            return previewListener.getTextureView();
        }
        return null;
    }

    /**
     * Writes the static fields, so the new minimum applies to every instance at its next
     * openCamera.
     */
    public void setMinPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public interface PreviewListener {
        void onBitmapCaptured(Bitmap bitmap);
        TextureView getTextureView();
    }

    /**
     * Opens the camera only when the texture is ready and no device is open. Otherwise it just
     * installs the caller's listener and opens nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void startPreview(Activity activity, TextureView textureView, TextureView.SurfaceTextureListener surfaceTextureListener) {
        if (textureView.isAvailable()) {
            if (cameraDevice == null) {
                openCamera(activity);
            }
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    //    打开相机  基于onOpen的回调 --
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void openCamera(Activity activity) {
//       获取系统服务管理器
        CameraManager cameraManager = (CameraManager) BoxApplication.instance.getSystemService(Context.CAMERA_SERVICE);
        // Runs before the permission check, so the reader and previewSize are rebuilt even when
        // permission still has to be requested.
        setupCameraOutputs(cameraManager);
        try {
//            判断权限,成功就打开相机
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Without permission this only asks for it, with request code 0x01, and returns;
                // nothing opens until openCamera is called again.
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA}, 0x01);
            } else {
                // Asynchronous: the outcome arrives in stateCallback. A null handler means the
                // callback runs on the calling thread's looper.
                cameraManager.openCamera(cameraId, stateCallback, null);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupCameraOutputs(CameraManager cameraManager) {
//        获取相机的输出尺寸配置
        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
//            找出来最佳的尺寸
//            JPEG 拍照输出的最大尺寸
            Size maxSizeByFormatJpeg = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new SizeComparator());
            // Closes an earlier reader before replacing it, so its surface and buffers are freed.
            if (imageReader != null) {
                imageReader.close();
            }
            // maxImages 2 lets up to two captured images be held before one must be closed.
            imageReader = ImageReader.newInstance(maxSizeByFormatJpeg.getWidth(), maxSizeByFormatJpeg.getHeight(), ImageFormat.JPEG, 2);
//            设置拍照监听
            imageReader.setOnImageAvailableListener(imageListener, null);
//              SurfaceTextureView 类对应的建立预览的尺寸
            previewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), previewWidth, previewHeight, maxSizeByFormatJpeg);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Keeps the sizes that have the same aspect ratio as aspectRatio and are at least width by
     * height, then returns the smallest by area. If none match, it returns the first choice
     * whatever its ratio.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static Size chooseOptimalSize(Size[] choices, int width, int height, Size aspectRatio) {
//        收集到首选的尺寸集合
        List<Size> besiSizeList = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
//            筛选规则，通过目标的纵横比，以及宽，和高
            if (option.getHeight() == option.getWidth() * h / w &&
                    option.getWidth() >= width &&
                    option.getHeight() >= height) {
                besiSizeList.add(option);
            }
        }
        if (besiSizeList.size() > 0) {
            return Collections.min(besiSizeList, new SizeComparator());
        } else {
            return choices[0];
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void createPreviewSession() {
        SurfaceTexture texture = getTextureView().getSurfaceTexture();
//        配置预览尺寸
        texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
//        输出出来的surface
        Surface surface = new Surface(texture);

//        建立预览 Session ,第一步,获得预览的builder
        try {
            // The preview request targets only the texture surface, so the reader receives no
            // frames during preview.
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            previewBuilder.addTarget(surface);

//            第一个参数 普通输出的surface  第二个输出的到的拍照好的surface
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                    try {
                        // Built only after configuration succeeds; the capture callbacks later
                        // reuse this same request.
                        previewRequest = previewBuilder.build();
//                        保存最新的会话用于触发拍照
                        captureSession = cameraCaptureSession;
                        captureSession.setRepeatingRequest(previewRequest, null, null);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {

                }
            }, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void capturePhoto(Activity activity) {
        try {
            // No open device or no configured session means no capture.
            if (cameraDevice == null || captureSession == null) {
                return;
            }
//        第一步，创建一个拍照请求，转态为拍照转态的builder
            captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // Only the reader surface is targeted, so the photo goes to imageListener and not to
            // the preview.
            captureBuilder.addTarget(imageReader.getSurface());
//        2.旋转角度
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // Example: a display at rotation 0 sets JPEG_ORIENTATION to 90.
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATIONS.get(rotation));
//    停止预览
            captureSession.stopRepeating();
//    构建拍照请求
            CaptureRequest request = captureBuilder.build();
            captureSession.capture(request, captureCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the session first, then the reader, then the device, and nulls each one. A second
     * call does nothing, and onOpened can spot a close that ran while the device was opening.
     */
    public void closeCamera() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    /**
     * Orders sizes by pixel area.
     */
    public static class SizeComparator implements Comparator<Size> {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public int compare(Size o1, Size o2) {
            // The products are taken as long and reduced to -1, 0 or 1 with signum. For example,
            // 4000x3000 against 1920x1080 gives 12,000,000 - 2,073,600, so the result is 1.
            return Long.signum((long) o1.getWidth() * o1.getHeight() - (long) o2.getWidth() * o2.getHeight());
        }
    }
}
