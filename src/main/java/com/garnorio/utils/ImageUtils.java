/*
 * Bitmap helpers: rotating into a new bitmap, writing a JPEG into the app's Pictures/camera folder
 * through FileUtils, and drawing a view at a fixed size onto a solid background.
 */
package com.garnorio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片辅助类
 */
public class ImageUtils {

    /**
     * 旋转图片，返回新的图片，原图不变
     *
     * @param bitmap  原图
     * @param degrees 顺时针旋转的角度，如90
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The matrix version of createBitmap sizes the result to the rotated bounds, so turning a
        // 400x300 image by 90 gives 300x400; true enables bilinear filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 把图片以JPEG保存到应用的图片目录(Pictures/camera)，文件名为当前毫秒数；
     * 目录不可用时不保存
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        File file = FileUtils.createPicturesFile(context, "camera", String.valueOf(System.currentTimeMillis()), 0);
        // A null file ends the save with nothing written.
        if (file == null) {
            return;
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the stream is closed whether compress succeeds or opening and
            // writing throw.
            FileUtils.closeQuietly(outputStream);
        }
    }

    /**
     * 把view按给定宽高绘制成图片：先以该尺寸测量并布局view，再画在bgColor的底色上
     *
     * @return 图片，宽高无效或内存不足时返回null
     */
    public static Bitmap captureView(View view, int width, int height, int bgColor) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Exact specs force the given size regardless of the view's own layout params.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Keeps the view's current left and top and gives it exactly width by height, so it draws
        // at the measured size.
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
        try {
            // ARGB_8888 takes four bytes a pixel, so 1080x1920 needs about 8.3 MB; running out of
            // memory returns null instead of crashing.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Painted first so transparent parts of the view show bgColor.
            canvas.drawColor(bgColor);
            view.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
