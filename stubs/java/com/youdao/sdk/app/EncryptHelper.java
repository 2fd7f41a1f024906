/*
 * Stand-in for the Youdao OCR SDK (com.youdao.ocr.online.*, com.youdao.sdk.app.EncryptHelper),
 * which is not served from a public repository. Only the members the app calls; recognition runs
 * the picture through Debian's tesseract (packages tesseract-ocr, tesseract-ocr-eng).
 */
package com.youdao.sdk.app;

import java.util.Base64;

public class EncryptHelper {

    /**
     * Plain Base64 without line breaks.
     */
    public static String getBase64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
