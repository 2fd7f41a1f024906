/*
 * An invisible drawable that only reports a chosen intrinsic width and height: draw, alpha and
 * color filter do nothing. applyToEditable builds one whose width is widthDp converted to pixels
 * by ScreenUtils and whose height is 1, and passes it to ImageTextSpan.insertDrawable, so it takes
 * up space in the text without painting anything.
 */
package com.garnorio.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;

import app.richtext.ImageTextSpan;

import com.garnorio.utils.ScreenUtils;

public class SizedBitmapDrawable extends BitmapDrawable {
    private int width;
    private int height;

    public static void applyToEditable(Editable text, float widthDp) {
        ImageTextSpan.insertDrawable(text, new SizedBitmapDrawable().withWidth(ScreenUtils.getInstance().dpToPx(widthDp)).withHeight(1));
    }

    public SizedBitmapDrawable withWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * Both sizes stay 0 until the with setters run.
     */
    @Override
    public int getIntrinsicWidth() {
        return this.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.height;
    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setBounds(Rect rect) {
        super.setBounds(rect);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    public SizedBitmapDrawable withHeight(int height) {
        this.height = height;
        return this;
    }
}
