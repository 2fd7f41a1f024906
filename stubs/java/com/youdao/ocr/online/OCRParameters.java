/*
 * Stand-in for the Youdao OCR SDK (com.youdao.ocr.online.*, com.youdao.sdk.app.EncryptHelper),
 * which is not served from a public repository. Only the members the app calls; recognition runs
 * the picture through Debian's tesseract (packages tesseract-ocr, tesseract-ocr-eng).
 */
package com.youdao.ocr.online;

public class OCRParameters {
    final String source;
    final int timeout;
    final String lanType;

    private OCRParameters(Builder builder) {
        this.source = builder.source;
        this.timeout = builder.timeout;
        this.lanType = builder.lanType;
    }

    public static class Builder {
        private String source;
        private int timeout;
        private String lanType = RecognizeLanguage.AUTO.getCode();

        public Builder source(String source) {
            this.source = source;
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
            this.lanType = lanType;
            return this;
        }

        public OCRParameters build() {
            return new OCRParameters(this);
        }
    }
}
