/*
 * Stand-in for the Youdao OCR SDK (com.youdao.ocr.online.*, com.youdao.sdk.app.EncryptHelper),
 * which is not served from a public repository. Only the members the app calls; recognition runs
 * the picture through Debian's tesseract (packages tesseract-ocr, tesseract-ocr-eng).
 */
package com.youdao.ocr.online;

public interface OCRListener {

    void onResult(OCRResult result, String requestId);

    void onError(OcrErrorCode errorCode);
}
