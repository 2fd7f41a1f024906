package com.cube.magictools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.graphics.BlendMode;
import android.graphics.Matrix;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Collection;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.util.ReflectionHelpers;
import android.os.Handler;
import android.view.Surface;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.TextureView;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import backend.BackendStub;
import cn.lorrolix.activity.BaseActivity;
import cn.lorrolix.activity.PermissionActivity;
import cn.talrolor.InitActivity;
import cn.talrolor.MainActivity;
import cn.talrolor.fragment.CameraTranslationFragment;
import common.AppConfig;

/** Main → album → a picture with two English lines → Spanish drawn over each line; save, rotate, no text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTranslationTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(AppConfig.KEY_BASE_URL, BackendStub.start());
    }

    /** The image screens' pair (slot 3): en → es. */
    static void englishToSpanish() {
        TextTranslationTest.savePair(3, TextTranslationTest.language(2, "en", "English"),
                TextTranslationTest.language(3, "es", "Spanish"));
    }

    /** A white picture with the given lines in large black text. */
    static Bitmap page(String... lines) {
        Bitmap bmp = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(90);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 80, 250 + i * 300, paint);
        }
        return bmp;
    }

    /** The page of these lines written as PNG; its file Uri. */
    static Uri picture(String name, String... lines) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            page(lines).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Idles the main looper while worker threads (tesseract, backend) answer, until done holds. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // the app posts some steps with a delay: let the main looper's clock run with real time
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Grants the runtime permissions and answers the PermissionActivity the app starts. */
    static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppStartTest.follow(PermissionActivity.class);
        Screens.idle();
    }

    /** The launcher, its agreement accepted, as on a first run; the main screen. */
    static MainActivity start() {
                Robolectric.buildActivity(InitActivity.class).setup();
        Screens.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_privace_agreement_agree).performClick();
        Screens.idle();
        return AppStartTest.follow(MainActivity.class).get();
    }

    /** Main → album entry → the pick answered with a picture of these lines → the image screen. */
    static BaseActivity openAlbumPicture(String name, String... lines) throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.tv_image_translation).performClick();
        grantPermissions();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(name, lines)));
        return AppStartTest.follow(BaseActivity.class).get();
    }

    /** The lines tesseract reads in a bitmap, top to bottom. */
    static String read(Bitmap bmp) throws Exception {
        Bitmap opaque = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(opaque);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp, 0, 0, null);
        // only the black text stays: the dimmed picture and the white boxes become white
        int[] px = new int[opaque.getWidth() * opaque.getHeight()];
        opaque.getPixels(px, 0, opaque.getWidth(), 0, 0, opaque.getWidth(), opaque.getHeight());
        for (int i = 0; i < px.length; i++) {
            px[i] = Color.red(px[i]) > 60 ? Color.WHITE : px[i];
        }
        opaque.setPixels(px, 0, opaque.getWidth(), 0, 0, opaque.getWidth(), opaque.getHeight());
        File png = new File("target/screens/image-overlay.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            opaque.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Process p = new ProcessBuilder("tesseract", png.getAbsolutePath(), "stdout", "-l", "eng")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String text = new String(p.getInputStream().readAllBytes(), "UTF-8");
        p.waitFor();
        return text;
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** The gallery Robolectric lacks: MediaStore's images, kept as files. */
    public static class Gallery extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            files.add(new File(getContext().getCacheDir(), "gallery-" + files.size() + ".jpg"));
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1),
                    ParcelFileDescriptor.parseMode(mode));
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void albumPictureIsTranslatedSavedAndRotated() throws Exception {
        englishToSpanish();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        BaseActivity screen = openAlbumPicture("two-lines", "The black cat", "The big house");
        CameraTranslationFragment camera = (CameraTranslationFragment) screen.fragment;
        assertTrue(Screens.dump(screen, "image-1-picked").containsAll(Arrays.asList("English", "Spanish")));
        Bitmap picture = CameraTranslationFragment.getBitmap(camera);

        assertSpanishDrawnOverEachLine(screen, picture, "image-2-translated");

        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.tv_camera_save_pic).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(screen.getString(R.string.toast_save_success), toast());
        byte[] jpeg = java.nio.file.Files.readAllBytes(Gallery.files.get(0).toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        screen.findViewById(R.id.tv_camera_rotate_pic).performClick();
        Bitmap turned = CameraTranslationFragment.getBitmap(camera);
        assertEquals(picture.getHeight(), turned.getWidth());
        assertEquals(picture.getWidth(), turned.getHeight());
        ImageView shown = screen.findViewById(R.id.iv_show_image);
        assertSame(turned, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    /** Sync → the overlay, as big as the picture, reads the two lines in Spanish, in order. */
    static void assertSpanishDrawnOverEachLine(BaseActivity screen, Bitmap picture, String dump) throws Exception {
        screen.findViewById(R.id.tv_camera_sync_translate_pic).performClick();
        ImageView overlay = screen.findViewById(R.id.iv_show_trans_image);
        waitFor(() -> overlay.getVisibility() == View.VISIBLE);
        Screens.dump(screen, dump);
        Bitmap drawn = ((BitmapDrawable) overlay.getDrawable()).getBitmap();
        assertEquals(picture.getWidth(), drawn.getWidth());
        String read = read(drawn);
        assertTrue(read, read.indexOf("gato negro") >= 0 && read.indexOf("gato negro") < read.indexOf("casa grande"));
    }

    @Test
    public void pictureWithoutTextShowsTheFailureMessage() throws Exception {
        BaseActivity screen = openAlbumPicture("blank");
        screen.findViewById(R.id.tv_camera_sync_translate_pic).performClick();
        int toasts = ShadowToast.shownToastCount(); // the "translating" toast
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(screen.getString(R.string.toast_translation_fail), toast());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_show_trans_image).getVisibility());
    }

    /**
     * Robolectric's camera device posts the session callback to the given handler and fails on
     * null, which on a device means the calling thread's looper (CameraHelper passes null).
     */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
    public static class CameraDeviceOnCallingLooper extends ShadowCameraDeviceImpl {
        @Implementation
        @Override
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback,
                Handler handler) throws CameraAccessException {
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    /**
     * Robolectric's capture session answers a still request without a frame. As a camera does, this
     * one hands the request's target (the app's JPEG ImageReader) a JPEG of what it sees, and then
     * completes the capture. The JPEG bytes go into the surface's RGBA buffer unchanged (a SRC draw
     * of a bitmap holding them), which Android's ImageReader takes as a JPEG when the buffer is square.
     */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class CameraSessionTakesPicture extends ShadowCameraCaptureSessionImpl {
        /** What the sensor sees. */
        static Bitmap sees;
        @RealObject CameraCaptureSession session;

        @Implementation
        @Override
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            sees.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
            Collection<Surface> targets = ReflectionHelpers.callInstanceMethod(request, "getTargets");
            for (Surface target : targets) {
                Canvas canvas = target.lockHardwareCanvas();
                Bitmap bytes = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                bytes.copyPixelsFromBuffer(ByteBuffer.wrap(Arrays.copyOf(jpeg.toByteArray(), bytes.getByteCount())));
                Paint src = new Paint();
                src.setBlendMode(BlendMode.SRC);
                canvas.drawBitmap(bytes, 0, 0, src);
                target.unlockCanvasAndPost(canvas);
            }
            callback.onCaptureCompleted(session, request, null);
            return 1;
        }
    }

    /** Robolectric keeps a public format as the reader's buffer format; Android gives JPEG's: BLOB. */
    @Implements(className = "android.media.PublicFormatUtils", isInAndroidSdk = false)
    public static class JpegAsBlob {
        @Implementation
        protected static int getHalFormat(int format) {
            return format == ImageFormat.JPEG ? 0x21 /* HAL_PIXEL_FORMAT_BLOB */ : format;
        }
    }

    @Test
    @Config(shadows = {CameraDeviceOnCallingLooper.class, CameraSessionTakesPicture.class, JpegAsBlob.class})
    public void cameraEntryOpensThePreviewAndTakesAPicture() throws Exception {
        englishToSpanish();
        // the sensor sits a quarter turn from the page, as the app's fixed 90 degree turn expects
        Bitmap page = page("The black cat", "The big house");
        Matrix quarter = new Matrix();
        quarter.postRotate(-90);
        CameraSessionTakesPicture.sees = Bitmap.createBitmap(page, 0, 0, page.getWidth(), page.getHeight(), quarter, false);
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        // a square still size, so the JPEG ImageReader's buffer is square
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21 /* HAL BLOB: JPEG */, new Size(1200, 1200))
                .addOutputSize(ImageFormat.PRIVATE, new Size(800, 600)).build());
        shadowOf(cameras).addCamera("0", back);

        MainActivity main = start();
        main.findViewById(R.id.tv_photo_translation).performClick();
        grantPermissions();
        BaseActivity screen = AppStartTest.follow(BaseActivity.class).get();
        TextureView preview = screen.findViewById(R.id.textureView);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_to_take_photo).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_has_picture).getVisibility());
        Screens.dump(screen, "camera-1-preview");

        // Robolectric draws no hardware layer, so the device's "surface ready" is given here.
        SurfaceTexture texture = new SurfaceTexture(0);
        preview.setSurfaceTexture(texture);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 800, 600);
        Screens.idle();

        screen.findViewById(R.id.iv_take_picture).performClick();
        Screens.idle();
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_has_picture).getVisibility());
        Screens.dump(screen, "camera-2-taken");
        Bitmap taken = CameraTranslationFragment.getBitmap((CameraTranslationFragment) screen.fragment);
        assertEquals(page.getWidth(), taken.getWidth());
        assertSpanishDrawnOverEachLine(screen, taken, "camera-3-translated");
    }
}
