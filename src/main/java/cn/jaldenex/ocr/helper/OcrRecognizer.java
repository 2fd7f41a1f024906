/*
 * Turns a captured bitmap into text blocks for translation. recognize sends both of its branches
 * to recognizeOnline, which JPEG-encodes and Base64-encodes the bitmap and hands it to the SDK
 * recogniser. A successful result goes through dispatchResult into handleResult, which groups each
 * region's lines into paragraph beans, stores them in the shared resultBeans field and passes them
 * to translation through sendResults. getTranslateItems later reads that same field, so it
 * reflects the most recent result. Failures go either to the caller's callback or to the session
 * registry, which also backs the show, hide and empty checks.
 */
package cn.jaldenex.ocr.helper;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

import listener.OcrCallback;
import cn.jaldenex.ocr.bean.OcrResultBean;
import cn.jaldenex.ocr.bean.TranslateBean;
import util.FileUtils;
import common.util.Logger;
import common.util.ScreenUtils;

import com.youdao.ocr.online.ImageOCRecognizer;
import com.youdao.ocr.online.Line;
import com.youdao.ocr.online.OCRListener;
import com.youdao.ocr.online.OCRParameters;
import com.youdao.ocr.online.OCRResult;
import com.youdao.ocr.online.OcrErrorCode;
import com.youdao.ocr.online.RecognizeLanguage;
import com.youdao.ocr.online.Rect_Line;
import com.youdao.ocr.online.Region;
import com.youdao.sdk.app.EncryptHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class OcrRecognizer {

    private static final String TAG = "this";

    private volatile static OcrRecognizer instance;

    /**
     * Extra pixels added to the right and bottom of the growing block in shouldMerge, so a line
     * starting just below or right of it still counts as touching.
     */
    private static final int LINE_GAP_PX = 15;

    /**
     * Three dp in pixels, set when the singleton is built; adjustBeans pads each block by this
     * much.
     */
    private static int PADDING = 0;

    private OcrRecognizer() {
        PADDING = ScreenUtils.getInstance().dpToPx(3.0F);
    }

    /**
     * Lazily creates the one instance under the class lock; the volatile field keeps the second
     * check and the publication consistent across threads.
     */
    public static final OcrRecognizer getInstance() {
        if (instance == null) {
            synchronized (OcrRecognizer.class) {
                if (instance == null) {
                    instance = new OcrRecognizer();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {

    }

    /**
     * Static bridge that lets the recogniser's anonymous listener reach the instance's private
     * handleResult.
     */
    public static void dispatchResult(OcrRecognizer ocrRecognizer, String text, OCRResult ocrResult, Bitmap bitmap, int densityDpi, OcrCallback callback) {
        ocrRecognizer.handleResult(text, ocrResult, bitmap, densityDpi, callback);
    }

    private void recognizeOnline(final String text, final Bitmap bitmap, final int densityDpi, final OcrCallback callback) {
        // AUTO leaves language detection to the SDK.
        OCRParameters parameters = new OCRParameters.Builder()
                .source("cc")
                .timeout(100000)
                .lanType(RecognizeLanguage.AUTO.getCode())
                .build();

        byte[] data;
        String imageString;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts at full quality and lowers it only if the Base64 text is too large.
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        data = baos.toByteArray();
        imageString = EncryptHelper.getBase64(data);
        // Re-encodes at 10 points lower quality until the Base64 string is at most 1.4 * 1024 *
        // 1024 = 1,468,006.4 characters. Since Base64 uses four characters per three bytes, that
        // caps the JPEG near 1.1 MB. A 2,000,000-character string at quality 100 leads to a retry
        // at 90, then 80, and so on.
        while (imageString.length() > 1.4 * 1024 * 1024) {
            quality -= 10;
            ByteArrayOutputStream smallerStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, smallerStream);
            data = smallerStream.toByteArray();
            imageString = EncryptHelper.getBase64(data);
        }
        Logger.logAll("hhhhh", "YD-识别中");
        // The SDK calls this listener back later; text, bitmap, densityDpi and callback are final
        // so both branches can carry them on.
        ImageOCRecognizer.getInstance(parameters).recognize(imageString, new OCRListener() {
            @Override
            public void onResult(OCRResult ocrResult, String id) {
                Logger.logAll("hhhhh", "YD-识别成功");
                dispatchResult(OcrRecognizer.this, text, ocrResult, bitmap, densityDpi, callback);
            }

            @Override
            public void onError(OcrErrorCode ocrErrorCode) {
                Logger.logAll("hhhhh", "YD-识别失败 = " + ocrErrorCode.getCode());
                // With a caller callback the failure goes to its fallback. Without one, as in the
                // screen-capture path, the session registry is told through notifyFailure.
                if (callback != null) {
                    callback.fallback();
                } else {
                    notifyFailure(text);
                }
            }
        });
    }

    /**
     * 构建Bean
     */
    private List<OcrResultBean> buildBeans(List<Line> list, int densityDpi) {
        // Walks the lines in order and keeps one open block. The first line opens it, and each
        // later line either joins it (shouldMerge true) or closes it into the result and opens a
        // new one via fillBean. The last open block is added after the loop.
        List<OcrResultBean> result = new ArrayList<>();
        OcrResultBean searchedResultBean = null;
        for (Line line : list) {
            Logger.logAll("jjjj", "1111-text = " + line.getText());
            Rect rect = new Rect();
            // The box comes from three corners: left and top from the left-top point, right from
            // the right-top x and bottom from the right-bottom y.
            Rect_Line textRect = line.getBoundingBox();
            rect.left = textRect.getLeftTop().x;
            rect.top = textRect.getLeftTop().y;
            rect.right = textRect.getRightTop().x;
            rect.bottom = textRect.getRightBottom().y;
            if (searchedResultBean == null) {
                searchedResultBean = new OcrResultBean();
                searchedResultBean.text = line.getText();
                searchedResultBean.lang = line.getLang();
                searchedResultBean.left = rect.left = textRect.getLeftTop().x;
                searchedResultBean.top = rect.top = textRect.getLeftTop().y;
                searchedResultBean.right = rect.right = textRect.getRightTop().x;
                searchedResultBean.bottom = rect.bottom = textRect.getRightBottom().y;
                searchedResultBean.textSize = toTextSize(rect.height(), densityDpi);
                Logger.logAll("hhhhh", "2-OCRResultBean = " + searchedResultBean.toString());
                continue;
            }
            boolean isNeedMerge = shouldMerge(searchedResultBean, rect, densityDpi, LINE_GAP_PX);
            if (isNeedMerge) {
                // A merge grows the block to the union of both boxes, joins the text with a space,
                // keeps the smaller of the two text sizes and counts one more line.
                searchedResultBean.left = Math.min(rect.left, searchedResultBean.left);
                searchedResultBean.right = Math.max(rect.right, searchedResultBean.right);
                searchedResultBean.top = Math.min(rect.top, searchedResultBean.top);
                searchedResultBean.bottom = Math.max(rect.bottom, searchedResultBean.bottom);
                searchedResultBean.text = searchedResultBean.text + " " + line.getText();
                float textSize = Math.min(searchedResultBean.textSize, toTextSize(rect.height(), densityDpi));
                searchedResultBean.textSize = textSize;
                searchedResultBean.lineCount++;
                Logger.logAll("hhhhh", "3-OCRResultBean = " + searchedResultBean.toString());
            } else {
                result.add(searchedResultBean);
                searchedResultBean = new OcrResultBean();
                fillBean(searchedResultBean, rect, line.getText(), line.getLang(), densityDpi);
            }
        }
        Logger.logAll("hhhhh", "4-OCRResultBean = " + searchedResultBean.toString());
        result.add(searchedResultBean);

        return result;
    }

    private String adjustBeans(List<OcrResultBean> beans, List<OcrResultBean> dest, Bitmap bitmap) {
        // Builds the text to translate and fits each block for display, adding every bean to dest
        // in input order. The return value joins all blocks' translate text, one per line.
        String textTranslate = "";
        for (OcrResultBean resultBean : beans) {
            // The replacements run in this order so a period at a line end becomes "; " before the
            // plain newline rule turns the rest into spaces: "Hi.\nYou;me" becomes "Hi; You, me"
            // plus a trailing newline.
            resultBean.toTranslateText = resultBean.text.replace(";", ", ").replace(".\n", "; ").replace("\n", " ") + "\n";
            textTranslate += resultBean.toTranslateText;
            float itemWidth;
            float itemHeight;
            try {
                // If one visual line, measured at the current size, is wider than the larger of
                // the box's width and height, the size is scaled down by that ratio. Any exception
                // while measuring leaves the size as it was.
                itemWidth = measureTextWidth(resultBean.textSize, resultBean.text, resultBean.lineCount);
                itemHeight = resultBean.bottom - resultBean.top;
                if (itemWidth > Math.max(resultBean.right - resultBean.left, itemHeight)) {
                    float a = Math.max(resultBean.right - resultBean.left, itemHeight);
                    resultBean.textSize = resultBean.textSize * a / itemWidth;
                }
            } catch (Exception e) {
            }
            // 框框的上下左右增加一点空隙
            resultBean.left = resultBean.left - PADDING > 0 ? resultBean.left - PADDING : 0;
            // Left and top are clamped at 0; right and bottom are only limited by the size caps
            // below.
            resultBean.top = resultBean.top - PADDING > 0 ? resultBean.top - PADDING : 0;
            resultBean.right = resultBean.right + PADDING;
            resultBean.bottom = resultBean.bottom + PADDING;
            // 翻译控件不能超过图片大小
            if (resultBean.right - resultBean.left > bitmap.getWidth()) {
                // The cap keeps left and top fixed and moves right or bottom in, limiting only the
                // box's width and height to the bitmap's.
                resultBean.right = resultBean.left + bitmap.getWidth();
            }
            if (resultBean.bottom - resultBean.top > bitmap.getHeight()) {
                resultBean.bottom = resultBean.top + bitmap.getHeight();
            }
            Logger.logAll("jjjj", "2222-t = " + resultBean.text + ",size = " + resultBean.textSize);
            dest.add(resultBean);
        }

        return textTranslate;
    }

    /**
     * Replaces resultBeans on every call. Within a region, lines join until isNewParagraph splits
     * them. A region with no lines adds nothing.
     */
    private void handleResult(final String text, OCRResult ocrResult, final Bitmap bitmap, final int densityDpi, final OcrCallback callback) {
        resultBeans = new ArrayList<>();
        List<Region> regions = ocrResult.getRegions();
        OcrResultBean bean = null;
        // bean always holds the block for the paragraph currently open in this region. It is
        // rebuilt after every line and added to resultBeans only when a paragraph splits or the
        // region ends.
        for (int regionIndex = 0; regionIndex < regions.size(); regionIndex++) {
            Region region = regions.get(regionIndex);
            region.getBoundingBox();
            StringBuffer sb = new StringBuffer();
            // Integer.MAX_VALUE is the starting value, so the first line's size always wins the
            // min.
            float minTextSize = Integer.MAX_VALUE;
            int lineCount = 0;
            Rect preRect = null;
            for (Line line : region.getLines()) {
                Rect_Line textRect = line.getBoundingBox();
                Rect rect = new Rect(textRect.getLeftTop().x, textRect.getLeftTop().y, textRect.getRightBottom().x, textRect.getRightBottom().y);
                String tex = line.getText();
                String lang = line.getLang();
                // Each line's text is followed by a space, so a block's text ends with one.
                sb.append(tex);
                sb.append(" ");
                lineCount++;
                minTextSize = Math.min(minTextSize, computeTextSize(tex, rect, densityDpi, 1));
                if (preRect != null) {
                    // On a split, the paragraph built so far (held in bean from the previous line)
                    // is added, and the current line starts a new one. Text, count and size are
                    // reset to this line alone, and preRect is cleared so its box is not joined
                    // with the old one. Lines A and B close together, then C far away, give "A B "
                    // and then "C ".
                    if (isNewParagraph(preRect, rect)) {
                        resultBeans.add(bean);
                        sb = new StringBuffer();
                        sb.append(tex);
                        sb.append(" ");
                        lineCount = 1;
                        preRect = null;
                        minTextSize = Integer.MAX_VALUE;
                        minTextSize = Math.min(minTextSize, computeTextSize(tex, rect, densityDpi, 1));
                    }
                }
                if (preRect != null) {
                    // The block's box is the union of its paragraph's line boxes; preRect holds
                    // the union so far.
                    rect.left = Math.min(preRect.left, rect.left);
                    rect.top = Math.min(preRect.top, rect.top);
                    rect.right = Math.max(preRect.right, rect.right);
                    rect.bottom = Math.max(preRect.bottom, rect.bottom);
                }
                // The bean carries the language of the paragraph's last line.
                bean = OcrResultBean.buildOcrResultBean(sb.toString(), lang, rect, minTextSize, lineCount);
                preRect = rect;
            }
            if (lineCount > 0) {
                resultBeans.add(bean);
            }
            Logger.logAll(TAG, "hhhhh-translate11 = " + sb.toString(), "----length = " + sb.length());
        }
        // The whole list goes to translation once, after every region is processed.
        sendResults(text, bitmap, resultBeans, callback);
    }

    private void sendResults(String text, Bitmap bitmap, List<OcrResultBean> results, OcrCallback callback) {
        // A caller callback is prepared first and can stop the hand-off by reporting itself
        // invalid. With no callback the results go straight to translation.
        if (callback != null) {
            callback.prepare();
            if (!callback.isValid()) {
                return;
            }
        }
        // A throw from starting translation is printed and reported through the session registry,
        // so it does not propagate into the SDK listener.
        try {
            TranslateUtils.getInstance().startTranslate(text, bitmap, results);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure(text);
        }
    }

    private boolean isNewParagraph(Rect pre, Rect rect) {
        // A line starts a new paragraph if its top is more than 40 px from the previous box's
        // bottom in either direction, or if it lies wholly right or wholly left of that box. A
        // previous bottom of 100 and a new top of 150 differ by 50 > 40, so they split.
        boolean firstCondition = Math.abs(rect.top - pre.bottom) > 40;
        if (firstCondition) return true;
        boolean secondCondition = rect.left - pre.right > 0;
        if (secondCondition) return true;
        boolean thirdCondition = rect.right < pre.left;
        if (thirdCondition) return true;
        return false;
    }

    private float computeTextSize(String text, Rect rect, int densityDpi, int lineCount) {
        // Starts from the height-based size and shrinks it if the text is too wide. With size 40,
        // a measured width of 500 and a 300 x 40 box, the larger side is 300, so the size becomes
        // 40 * 300 / 500 = 24.
        float textSize = toTextSize(rect.height(), densityDpi);
        try {
            float itemWidth = measureTextWidth(textSize, text, lineCount);
            float itemHeight = Math.max(rect.width(), rect.height());
            if (itemWidth > itemHeight) {
                textSize = textSize * itemHeight / itemWidth;
            }
        } catch (Exception e) {
        }

        return textSize;
    }

    private boolean shouldMerge(OcrResultBean src, Rect dest, int densityDpi, int gap) {
        Logger.logAll("jjjj", "11 src- = " + src.left + "," + src.top + "," + src.right + "," + src.bottom);
        Logger.logAll("jjjj", "22 dest- = " + dest.left + "," + dest.top + "," + dest.right + "," + dest.bottom);
        // Intersects the block, widened by gap on its right and bottom, with the new line's box;
        // an empty intersection means no merge. With gap 15, block (0,0,100,30) and line
        // (10,40,90,70) give left 10, top 40, right 90 and bottom min(45,70) = 45, so they
        // overlap. Without the gap, bottom would be 30 and they would not.
        float left = Math.max(src.left, dest.left);
        float top = Math.max(src.top, dest.top);
        float right = Math.min(src.right + gap, dest.right);
        float bottom = Math.min(src.bottom + gap, dest.bottom);
        if (left >= right) return false;
        if (top >= bottom) return false;
        float srcTextSize = src.textSize;
        float destTextSize = toTextSize(dest.height(), densityDpi);
        Logger.logAll("jjjj", "srcTextSize = " + srcTextSize + "," + "destTextSize = " + destTextSize);
        // Boxes that touch still stay apart when their height-based sizes differ by 20 or more.
        if (Math.abs(srcTextSize - destTextSize) < 20) {
            return true;
        }
        return false;
    }

    private float measureTextWidth(float textSize, String text, int lineCount) {
        // Measures only the first length / lineCount characters as one visual line, so a
        // 40-character text over 2 lines measures 20 characters. A lineCount of 0 throws
        // ArithmeticException, which both callers catch.
        String halfText = text.substring(0, text.length() / lineCount);
        Paint txtPaint = new Paint();
        txtPaint.setTextSize(textSize);
        // 单层显示文字长度 = len / line
        return txtPaint.measureText(halfText);
    }

    private void fillBean(OcrResultBean bean, Rect rect, String lineText, String lineLang, int densityDpi) {
        bean.text = lineText;
        bean.lang = lineLang;
        bean.textSize = toTextSize(rect.height(), densityDpi);
        bean.left = rect.left;
        bean.top = rect.top;
        bean.right = rect.right;
        bean.bottom = rect.bottom;
    }

    private float toTextSize(int height, int densityDpi) {
        // Converts a pixel height to a density-independent value, then back to pixels through
        // spToPx: a 48 px line at 480 dpi has scale 3 and unit 16.
        float scale = densityDpi / 160f;
        float unit = height / scale;
        return ScreenUtils.getInstance().spToPx(unit);
    }

    public void logMessage(String text) {
        // Marks the text as shown in OcrSessionRegistry.
        OcrSessionRegistry.getInstance().markShown(text);
    }

    public void storeText(String text) {
        // Hides the OCR entry for this text in OcrSessionRegistry.
        OcrSessionRegistry.getInstance().hideOcr(text);
    }

    public boolean isReady() {
        // Ready means the session registry reports itself empty.
        return OcrSessionRegistry.getInstance().isEmpty();
    }

    public void notifyFailure(String text) {
        OcrSessionRegistry.getInstance().notifyError(text);
    }

    public List<TranslateBean> getTranslateItems() {
        List<TranslateBean> resultBeans = new ArrayList<>();
        // A null or empty result gives an empty list. Ids count from 1 in resultBeans order and
        // pair with each block's toTranslateText and language.
        if (this.resultBeans != null && this.resultBeans.size() > 0) {
            for (int index = 0; index < this.resultBeans.size(); index++) {
                TranslateBean bean = new TranslateBean();
                bean.textId = String.valueOf(index + 1);
                bean.sourceText = this.resultBeans.get(index).toTranslateText;
                bean.lang = this.resultBeans.get(index).lang;
                resultBeans.add(bean);
            }
        }
        return resultBeans;
    }

    private List<OcrResultBean> resultBeans;

    public String saveBitmapToFile(Bitmap bitmap) {
        String imageFilePath = "";
        // The file is named by the current time in milliseconds under FileUtils.getImageDir and
        // written at full JPEG quality. On any exception the stack trace is printed and the path
        // stays empty.
        try {
            //创建文件路径
            File imgFile = new File(FileUtils.getImageDir(), String.format("%s.jpg", System.currentTimeMillis()));
            // 将截屏的目录文件转成输出流
            FileOutputStream fos = new FileOutputStream(imgFile);
            // 写入文件流
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // 获取源图片文件路径
            imageFilePath = imgFile.getAbsolutePath();
            // 刷新缓冲区
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageFilePath;
    }

    public void recognize(String text, Bitmap bitmap, final int densityDpi, boolean isOnlineRecognize, OcrCallback callback) {
        Logger.logAll(TAG, "parseBitmap", "start-type = " + isOnlineRecognize);
        // The flag only picks the path; either way densityDpi travels on to the text-size
        // conversion.
        if (isOnlineRecognize) {
            recognizeOnline(text, bitmap, densityDpi, callback);
        } else {
            recognizeOffline(text, bitmap, densityDpi, callback);
        }
    }

    /**
     * No recogniser ships inside the app, so the offline path runs the SDK's recogniser too: the
     * result goes on to translation, a failure to the callback's fallback.
     */
    private void recognizeOffline(String text, Bitmap bitmap, int densityDpi, OcrCallback callback) {
        recognizeOnline(text, bitmap, densityDpi, callback);
    }
}
