/*
 * Stand-in for the Youdao OCR SDK (com.youdao.ocr.online.*, com.youdao.sdk.app.EncryptHelper),
 * which is not served from a public repository. Only the members the app calls; recognition runs
 * the picture through Debian's tesseract (packages tesseract-ocr, tesseract-ocr-eng).
 */
package com.youdao.ocr.online;

/**
 * Only the timeout is used: the app always asks for source "cc" and the language "auto", which the
 * recogniser reads as English.
 */
public class OCRParameters {
    final int timeout;

    private OCRParameters(Builder builder) {
        this.timeout = builder.timeout;
    }

    public static class Builder {
        private int timeout;

        public Builder source(String source) {
            return this;
        }

        /**
         * Milliseconds the recognition may take.
         */
        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder lanType(String lanType) {
            return this;
        }

        public OCRParameters build() {
            return new OCRParameters(this);
        }
    }
}
