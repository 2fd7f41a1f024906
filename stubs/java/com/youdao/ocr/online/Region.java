/*
 * Stand-in for the Youdao OCR SDK (com.youdao.ocr.online.*, com.youdao.sdk.app.EncryptHelper),
 * which is not served from a public repository. Only the members the app calls; recognition runs
 * the picture through Debian's tesseract (packages tesseract-ocr, tesseract-ocr-eng).
 */
package com.youdao.ocr.online;

import java.util.ArrayList;
import java.util.List;

/**
 * A block of text: its box and its lines, top to bottom.
 */
public class Region {
    private final Rect_Line boundingBox;
    private final List<Line> lines = new ArrayList<>();

    Region(Rect_Line boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect_Line getBoundingBox() {
        return boundingBox;
    }

    public List<Line> getLines() {
        return lines;
    }
}
