/*
 * Draws OCR translation blocks over a themed background and can highlight a capture region.
 * layoutResults lowers each block's text size until the wrapped translation fits its box, builds
 * one StaticLayout per block, shifts the block into view coordinates and stores it. onDraw then
 * paints each block's background and draws its layout at the block's top-left corner. The passed
 * beans are changed in place (text size, layout and coordinates), so laying out the same beans a
 * second time shifts them again.
 */
package cn.jaldenex.ocr.floating.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import common.util.Logger;

import cn.jaldenex.ocr.bean.CaptureRegion;
import cn.jaldenex.ocr.bean.OcrResultBean;
import cn.jaldenex.ocr.ResourceIds;

import layout.StaticLayoutBuilder;

import java.util.ArrayList;
import java.util.List;

public class FloatingTranslateContentView extends View {

    /**
     * Static, so one value is shared by all instances; it stays 0 here, which makes the padding
     * terms in layoutResults add nothing.
     */
    private static int padding = 0;
    private List<OcrResultBean> resultBlocks = new ArrayList<>();

    private Paint blockPaint = new Paint();
    private Paint regionPaint = new Paint();

    private CaptureRegion region;
    private boolean regionMode;

    public FloatingTranslateContentView(Context context) {
        super(context);
    }

    public FloatingTranslateContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = 0;
    }

    /**
     * Starts from the block's recorded size and lowers it by one until the estimated row count
     * times the line height fits the box height. Rows are the total text width divided by the box
     * width, rounded up, so a 450-pixel line in a 200-pixel box needs 3 rows. A box with zero or
     * negative width or height keeps the original size.
     */
    private float fitTextSize(OcrResultBean block) {
        String text = block.translateText;
        float fitTextSize = block.textSize;
        while (true) {
            float textboxWidth = block.right - block.left;
            float textboxHeight = block.bottom - block.top;
            if (textboxWidth <= 0 || textboxHeight <= 0) {
                break;
            }
            float textWidth = measureTextWidth(text, fitTextSize);
            float textHeight = measureTextHeight(text, fitTextSize);
            int rowCount = (int) Math.ceil(textWidth / textboxWidth);
            boolean heightWrap = rowCount * textHeight > textboxHeight;

            if (heightWrap) {
                fitTextSize -= 1;
            } else {
                break;
            }
        }
        return fitTextSize;
    }

    /**
     * Uses only the font's ascent-to-descent span, so the result depends on the size alone and not
     * on the text.
     */
    public static float measureTextHeight(String text, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    public static float measureTextWidth(String text, float textSize) {
        // Empty or null text measures 0, which gives 0 rows in fitTextSize and keeps the original
        // size.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);  // 按水平分布计算文本示宽度
    }

    public synchronized void layoutResults(List<OcrResultBean> resultBeans, int expandW, int expandH,
            boolean regionMode, CaptureRegion region) {
        resultBlocks.clear();
        try {
            this.regionMode = regionMode;
            this.region = region;
            int offsetX = expandW;
            int offsetY = expandH;
            // In region mode the region's real top-left is added to the offset, so region must be
            // non-null in that mode.
            if (regionMode) {
                offsetX += region.getRealLeft();
                offsetY += region.getRealTop();
            }

            for (OcrResultBean resultBean : resultBeans) {
                float fitTextSize = fitTextSize(resultBean);
                resultBean.textSize = fitTextSize;

                Logger.logAll("hhhhh", "ocrResultBean = " + resultBean.toString());

                // The width follows the block's box width, so the translation wraps inside its
                // block.
                resultBean.layout = new StaticLayoutBuilder().text(resultBean.translateText)
                              .includePad(true)
                              .width((int) (resultBean.right - resultBean.left + padding * 2))
                              .textSize(resultBean.textSize)
                              .maxLines(-1)
                              .build();

                resultBean.left = resultBean.left - padding + offsetX;
                resultBean.top = resultBean.top - padding + offsetY;
                resultBean.right = resultBean.right + padding + offsetX;
                resultBean.bottom = resultBean.bottom + padding + offsetY;
                resultBlocks.add(resultBean);
            }
        } catch (Exception e) {
            // Any failure stops the loop; blocks added before it are kept and still drawn.
            e.printStackTrace();
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background resource is set again on every draw; in region mode the region rectangle
        // is painted in the content colour on top of the region-mode background.
        if (regionMode) {
            setBackgroundResource(ResourceIds.Theme.regionModeBackground);
            regionPaint.setColor(getResources().getColor(ResourceIds.Theme.contentBackground));
            regionPaint.setAntiAlias(true);
            canvas.drawRect(
                    region.getRealLeft(),
                    region.getRealTop(),
                    region.getRealRight(),
                    region.getRealBottom(),
                    regionPaint
            );
        } else {
            setBackgroundResource(ResourceIds.Theme.contentBackground);
        }

        for (OcrResultBean ocrResultBean : resultBlocks) {
            blockPaint.setColor(getResources().getColor(ResourceIds.Theme.blockBackground));
            canvas.drawRect(ocrResultBean.left, ocrResultBean.top, ocrResultBean.right, ocrResultBean.bottom, blockPaint);
            // Moves the canvas to the block's corner so the layout draws from its own origin, then
            // moves back so the next block starts from the view origin.
            canvas.translate(ocrResultBean.left, ocrResultBean.top);
            ocrResultBean.layout.draw(canvas);
            canvas.translate(-ocrResultBean.left, -ocrResultBean.top);
        }
    }

    public synchronized void setOcrResultList(List<OcrResultBean> resultBeans) {
        // Plain mode uses no offset and no region.
        layoutResults(resultBeans, 0, 0, false, null);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // Showing the view discards the stored blocks, so results have to be laid out again
            // after it becomes visible.
            resultBlocks.clear();
        }
    }
}
