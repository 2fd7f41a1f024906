package com.cube.magictools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.display.VirtualDisplay;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;

/**
 * Test side: stands in for the device's screen capture, which Robolectric has no shadow for. A
 * MediaProjection's virtual display hands the surface it is given (the app's ImageReader) the
 * picture that the run chose in {@link #screen}; everything after that frame is the app's code.
 */
@Implements(MediaProjection.class)
public class ShadowScreenCapture {

    /** What the screen shows; drawn scaled to the virtual display's size. */
    public static volatile Bitmap screen;

    /** Run at each capture, before the frame is handed over (a test looks at what is on screen then). */
    public static volatile Runnable onCapture;

    @Implementation
    protected void __constructor__(Context context, IMediaProjection impl) {
    }

    @Implementation
    protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                                                  Surface surface, VirtualDisplay.Callback callback, Handler handler) {
        // Robolectric's software Surface canvas has no pixels; its hardware renderer fills the buffer
        // (in the host's BGRA order, so the pictures are kept black and white).
        if (onCapture != null) {
            onCapture.run();
        }
        Canvas canvas = surface.lockHardwareCanvas();
        canvas.drawBitmap(screen, null, new Rect(0, 0, width, height), null);
        surface.unlockCanvasAndPost(canvas);
        try {
            Constructor<VirtualDisplay> c = VirtualDisplay.class.getDeclaredConstructor(
                    android.hardware.display.DisplayManagerGlobal.class, android.view.Display.class,
                    android.hardware.display.IVirtualDisplayCallback.class, Surface.class);
            c.setAccessible(true);
            return c.newInstance(null, null, null, surface);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Implementation
    protected void stop() {
    }
}
