/*
 * Stand-in for the Youdao OCR SDK (com.youdao.ocr.online.*, com.youdao.sdk.app.EncryptHelper),
 * which is not served from a public repository. Only the members the app calls; recognition runs
 * the picture through Debian's tesseract (packages tesseract-ocr, tesseract-ocr-eng).
 */
package com.youdao.ocr.online;

/**
 * One recognised line of text.
 */
public class Line {
    private final String text;
    private final String lang;
    private final Rect_Line boundingBox;

    Line(String text, String lang, Rect_Line boundingBox) {
        this.text = text;
        this.lang = lang;
        this.boundingBox = boundingBox;
    }

    public String getText() {
        return text;
    }

    public String getLang() {
        return lang;
    }

    public Rect_Line getBoundingBox() {
        return boundingBox;
    }
}
