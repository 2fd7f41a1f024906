/*
 * Stand-in for the Youdao OCR SDK (com.youdao.ocr.online.*, com.youdao.sdk.app.EncryptHelper),
 * which is not served from a public repository. Only the members the app calls; recognition runs
 * the picture through Debian's tesseract (packages tesseract-ocr, tesseract-ocr-eng).
 */
package com.youdao.ocr.online;

import android.graphics.Point;

/**
 * A text box by its corners.
 */
public class Rect_Line {
    private final Point leftTop;
    private final Point rightTop;
    private final Point rightBottom;

    Rect_Line(int left, int top, int right, int bottom) {
        leftTop = new Point(left, top);
        rightTop = new Point(right, top);
        rightBottom = new Point(right, bottom);
    }

    public Point getLeftTop() {
        return leftTop;
    }

    public Point getRightTop() {
        return rightTop;
    }

    public Point getRightBottom() {
        return rightBottom;
    }
}
