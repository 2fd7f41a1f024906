/*
 * Drives the translation step after OCR: startTranslate keeps the session key, the source bitmap
 * and a copy of the recognized blocks in the singleton and sends a request over the link sender,
 * and applyTranslations later pairs the returned translations with those blocks by index. For each
 * pair it crops the block's region from the bitmap, blurs and PNG-encodes it, attaches the
 * translated text and image bytes, and posts the block to OcrSessionRegistry on the main thread
 * between setTranslating(true) and setTranslating(false). The stored fields are shared state:
 * startTranslate must run before applyTranslations or onTextTranslated, and a new startTranslate
 * replaces what earlier posts will read. Hashing and request-signing helpers sit alongside.
 */
package cn.jaldenex.ocr.helper;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import common.util.BlurUtils;
import common.util.Logger;
import common.util.ThreadUtils;
import common.util.ToastUtils;

import cn.jaldenex.ocr.base.OcrApplication;
import cn.jaldenex.ocr.bean.OcrResultBean;
import cn.jaldenex.ocr.bean.TranslateBean;
import cn.jaldenex.ocr.link.OcrLinkSender;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TranslateUtils {
    private static final String tag = "break";
    private static final String youdao_url = "https://openapi.youdao.com/api";

    private static final String APP_ID = "YOUR_APP_ID";
    private static final String signKey = "YOUR_SIGN_KEY";
    private static final String hmacKey = "YOUR_HMAC_KEY";
    private static final String papago_url = "https://apis.naver.com/papago/papago_app/n2mt/translate";

    private static volatile TranslateUtils instance;

    /**
     * Copy of the blocks from the last startTranslate; applyTranslations matches translations to
     * it by position.
     */
    private List<OcrResultBean> blocks;
    /**
     * Bitmap that applyTranslations crops the block regions from.
     */
    private Bitmap sourceBitmap;
    /**
     * Session key for callbacks; posted runnables read it when they run, not when they are posted.
     */
    private String callbackKey;

    /**
     * Returns the uppercase hex SHA-256 of the UTF-8 bytes, two characters per byte and so 64
     * characters; null input or a missing algorithm gives null.
     */
    public static String sha256Hex(String value) {
        if (value == null) {
            return null;
        }
        char[] chars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(bytes);
            byte[] hashes = digest.digest();
            char[] chars_hash = new char[hashes.length << 1];
            int index = 0;
            for (byte hash : hashes) {
                // Masking drops sign extension: byte -1 becomes 255, written as F and F by the
                // high and low nibble lookups.
                int i = hash & 0xFF;
                chars_hash[index++] = chars[i >>> 4];
                chars_hash[index++] = chars[i & 0x0F];
            }
            return new String(chars_hash);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Signs the text with HMAC-SHA1, using the platform default charset for key and data, and
     * returns the 20-byte digest as 28 Base64 characters without line breaks; any failure yields
     * null.
     */
    public static String hmacSha1Base64(String paramStr, String secreKEY) {
        try {
            SecretKeySpec sk = new SecretKeySpec(secreKEY.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(sk);
            byte[] hash = mac.doFinal(paramStr.getBytes());
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
        }
        return null;
    }

    public static final TranslateUtils getInstance() {
        if (instance == null) {
            synchronized (TranslateUtils.class) {
                if (instance == null) {
                    instance = new TranslateUtils();
                }
            }
        }
        return instance;
    }

    private static void translateBlocks(String key, Bitmap sourceBitmap, List<OcrResultBean> blocks) {
        try {
            ThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    OcrSessionRegistry.getInstance().onLocalizationFinished(key, true);
                }
            });
            for (int j = 0; j < blocks.size(); j++) {
                final OcrResultBean bean = blocks.get(j);
                int sourcePx = (int) (bean.left > 0 ? bean.left : 0);
                int sourcePy = (int) (bean.top > 0 ? bean.top : 0);
                int sourcePWidth = (int) (bean.right - bean.left);
                int sourcePHeight = (int) (bean.bottom - bean.top);

                Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, sourcePx, sourcePy, sourcePWidth, sourcePHeight);
                Bitmap blur = BlurUtils.stackBlur(bitmap, 1.0F, 15);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                blur.compress(Bitmap.CompressFormat.PNG, 10, baos);
                byte[] bytes = baos.toByteArray();
                bean.translateText = bean.text;
                bean.bytes = bytes;
                ThreadUtils.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OcrSessionRegistry.getInstance().onTextBlock(key, bean);
                    }
                }, 10);
            }
            ThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    OcrSessionRegistry.getInstance().onLocalizationFinished(key, false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            OcrSessionRegistry.getInstance().notifyError(key);
        }
    }

    private static void writeFile(byte[] bfile, String fileName) {
        File file = new File(fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bfile);
        } catch (Exception e) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports an error for an empty block list; otherwise it stores key, bitmap and a copy of the
     * list before sending the request, so that state is in place when the reply reaches
     * applyTranslations.
     */
    public void startTranslate(String key, Bitmap bitmap, List<OcrResultBean> ocrResultBeans) throws IOException {
        if (ocrResultBeans.size() <= 0) {
            OcrSessionRegistry.getInstance().notifyError(key);
            return;
        }
        callbackKey = key;
        sourceBitmap = bitmap;
        blocks = new ArrayList<>();
        blocks.addAll(ocrResultBeans);
        OcrLinkSender.sendTranslateResultRequest(OcrApplication.getInstance());
    }

    public void requestTranslate(String key, Bitmap bitmap, final String translate, final List<OcrResultBean> blocks) throws IOException {
        Logger.logAll(tag, "translate = " + translate, "----length = " + translate.length());
        // Empty text is reported as an error for this key, and nothing is sent.
        if (TextUtils.isEmpty(translate)) {
            OcrSessionRegistry.getInstance().notifyError(key);
            return;
        }
        // The form parameters ask for Korean source text translated into simplified Chinese; the
        // os value joins the Android release and the device model.
        Map<String, String> params = new HashMap<>();
        params.put("source", "ko");
        params.put("target", "zh-CN");
        params.put("tarTlitTar", "en");
        params.put("text", translate);
        params.put("honorific", "false");
        params.put("dict", "true");
        params.put("agree", "true");
        params.put("dictDisplay", "10");
        params.put("locale", "zh_CN");
        params.put("reference", "KEYBOARD");
        params.put("instant", "false");
        params.put("os", "ANDROID_" + Build.VERSION.RELEASE + ":" + Build.MODEL + ":1.9.2");

        // Millisecond timestamp, used both inside the signed text and as the msgpad query value.
        long msgpad = System.currentTimeMillis();
        String url = buildSignedUrl(papago_url, msgpad);
        postTranslation(url, params, bitmap, key, blocks);
    }

    public static void postTranslation(String key, Map<String, String> parameters, final Bitmap bitmap, final String callbackKey, final List<OcrResultBean> OcrResultBeans) throws IOException {
    }

    // Appends the timestamp and an HMAC-SHA1 signature of url + timestamp as query parameters
    private static String buildSignedUrl(String url, long msgpad) {
        try {
            String s = url + msgpad;
            String md = hmacSha1Base64(s, signKey);
            // Base64 output can contain plus, slash and equals signs, which must be
            // percent-encoded to survive as a query value.
            md = URLEncoder.encode(md, "utf-8");
            StringBuilder sb = new StringBuilder();
            // Uses an ampersand when the URL already has a query string, else a question mark; for
            // example base a/b with msgpad 123 gives a/b?msgpad=123&md= followed by the encoded
            // signature.
            String firstSeparation = sb.append(url).append(url.contains("?") ? "&" : "?").toString();
            sb.setLength(0);
            sb.append(firstSeparation).append("msgpad=").append(msgpad);
            sb.append("&md=").append(md);
            url = sb.toString();
            return url;
        } catch (Exception e) {
            Logger.logAll("TranslateUtils", e);
            return null;
        }
    }

    /**
     * Shows the result as a toast and forwards it to the stored session's listener through
     * onError.
     */
    public void onTextTranslated(String result) {
        Logger.logAll(tag, "str", result);
        ToastUtils.getInstance().showShort(result);
        OcrSessionRegistry.getInstance().notifyErrorMessage(callbackKey, result);
    }

    /**
     * Reads the translated items held by OcrRecognizer.
     */
    public List<TranslateBean> getResults() {
        return OcrRecognizer.getInstance().getTranslateItems();
    }

    /**
     * Requires exactly one translation per stored block, matched by index; any other count, or an
     * exception while cropping or encoding, reports an error for the stored key. The final
     * setTranslating(false) is posted with a 50 ms delay so it comes after the block posts made
     * with a 10 ms delay.
     */
    public void applyTranslations(List<TranslateBean> translates) {
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                OcrSessionRegistry.getInstance().onLocalizationFinished(getCallbackKey(TranslateUtils.this), true);
            }
        });
        try {
            if (translates.size() == blocks.size()) {
                for (int j = 0; j < translates.size(); j++) {
                    // Negative left and top are raised to 0 while width and height come from the
                    // raw bounds, so a block spanning -20 to 100 is cropped as 120 pixels starting
                    // at x 0.
                    int left = (int) (blocks.get(j).left > 0 ? blocks.get(j).left : 0);
                    int top = (int) (blocks.get(j).top > 0 ? blocks.get(j).top : 0);
                    int width = (int) (blocks.get(j).right - blocks.get(j).left);
                    int height = (int) (blocks.get(j).bottom - blocks.get(j).top);
                    // Shift the region back inside the bitmap if it overflows
                    if (left + width > sourceBitmap.getWidth()) {
                        // For example, with bitmap width 1080 and a block from 1000 to 1200, the
                        // width is 200 and runs past the edge, so left becomes 880; a region wider
                        // than the bitmap gives a negative left, createBitmap throws, and the
                        // catch reports an error.
                        left = sourceBitmap.getWidth() - width;
                    }
                    if (top + height > sourceBitmap.getHeight()) {
                        top = sourceBitmap.getHeight() - height;
                    }
                    Bitmap bitmap1 = Bitmap.createBitmap(sourceBitmap, left, top, width, height);
                    Bitmap blur = BlurUtils.stackBlur(bitmap1, 1.0F, 15);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument does not change the bytes.
                    blur.compress(Bitmap.CompressFormat.PNG, 10, baos);
                    byte[] bytes = baos.toByteArray();
                    final OcrResultBean bean = blocks.get(j);
                    // Text and image bytes go onto the stored bean itself, which is the object the
                    // listener receives.
                    bean.translateText = translates.get(j).targetText;
                    bean.bytes = bytes;
                    ThreadUtils.postToMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            OcrSessionRegistry.getInstance().onTextBlock(getCallbackKey(TranslateUtils.this), bean);
                        }
                    }, 10);
                }
                ThreadUtils.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OcrSessionRegistry.getInstance().onLocalizationFinished(getCallbackKey(TranslateUtils.this), false);
                    }
                }, 50);
            } else {
                OcrSessionRegistry.getInstance().notifyError(callbackKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            OcrSessionRegistry.getInstance().notifyError(callbackKey);
        }
    }

    /**
     * Static accessor the posted runnables use to read callbackKey at run time.
     */
    public static String getCallbackKey(TranslateUtils translateUtils) {
        return translateUtils.callbackKey;
    }

    /**
     * Shortens strings longer than 20 characters to the first 10, the length and the last 10, so
     * the 26-letter alphabet becomes abcdefghij26qrstuvwxyz. Null stays null, and strings of 20
     * characters or fewer come back unchanged.
     */
    public static String abbreviate(String str) {
        if (str == null) {
            return null;
        }
        int strLen = str.length();
        if (strLen > 20) {
            return str.substring(0, 10) + strLen + str.substring(strLen - 10, strLen);
        }
        return str;
    }
}
