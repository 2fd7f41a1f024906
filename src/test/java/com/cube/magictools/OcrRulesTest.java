/*
 * Checks the rules under picture translation away from any screen: how OCR lines group into
 * paragraph items, how block crops are cut and translations paired back to blocks, how translated
 * text is sized to its box, and how region mode shifts blocks on screen. Fake recognizer results
 * come from the OcrResults helpers, and block() builds an OcrResultBean from a box, a text size
 * and a translation. The OCR service is set up again before each test.
 */
package com.cube.magictools;

import static com.youdao.ocr.online.OcrResults.line;
import static com.youdao.ocr.online.OcrResults.region;
import static com.youdao.ocr.online.OcrResults.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.jaldenex.ocr.bean.CaptureRegion;
import cn.jaldenex.ocr.bean.OcrResultBean;
import cn.jaldenex.ocr.bean.TranslateBean;
import cn.jaldenex.ocr.floating.widget.FloatingTranslateContentView;
import cn.jaldenex.ocr.helper.OcrRecognizer;
import cn.jaldenex.ocr.helper.TranslateUtils;
import cn.lorrolix.application.BoxApplication;

/** The rules the picture translation rests on: paragraphs from OCR lines, block crops, text fitting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrRulesTest {

    @Before
    public void ocrModule() {
        BoxApplication.instance.initOcrService(); // as the agreement does
    }

    static OcrResultBean block(float left, float top, float right, float bottom, float textSize, String translation) {
        OcrResultBean b = new OcrResultBean();
        b.left = left;
        b.top = top;
        b.right = right;
        b.bottom = bottom;
        b.textSize = textSize;
        b.translateText = translation;
        return b;
    }

    @Test
    public void linesJoinIntoParagraphsAndEmptyRegionsAddNothing() {
        Bitmap picture = Bitmap.createBitmap(700, 400, Bitmap.Config.ARGB_8888);
        // Regions with no lines add no items, and each joined line's text gets a trailing space,
        // which is why every expected source text ends in a space.
        OcrRecognizer.dispatchResult(OcrRecognizer.getInstance(), "rules", result(
                region(),
                region(line("one", 10, 10, 200, 40),
                        line("two", 10, 50, 180, 80),       // 10 px below, overlapping: same paragraph
                        line("three", 10, 200, 200, 230)),  // 120 px below: new paragraph
                region(),
                region(line("four", 300, 300, 400, 330),
                        line("five", 500, 300, 600, 330))), // right of the previous: new paragraph
                picture, 160, null);

        List<String> texts = new ArrayList<>();
        for (TranslateBean item : OcrRecognizer.getInstance().getTranslateItems()) {
            texts.add(item.sourceText);
        }
        // "four" and "five" share top and bottom, yet "five" starts to the right of "four", so
        // they become two items.
        assertEquals(Arrays.asList("one two ", "three ", "four ", "five "), texts);
    }

    @Test
    public void blockCropsAreShiftedInsideThePictureAndPairedByCount() throws Exception {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // The block runs from 80 to 120 across a 100-pixel-wide picture, 20 pixels past its right
        // edge.
        OcrResultBean overhanging = block(80, 10, 120, 30, 12, null);
        TranslateUtils.getInstance().startTranslate("rules", picture, Collections.singletonList(overhanging));

        TranslateBean two = new TranslateBean();
        TranslateUtils.getInstance().applyTranslations(Arrays.asList(two, two));
        // Two translations for one block is a count mismatch, so the block's translation stays
        // null.
        assertNull("a count mismatch pairs nothing", overhanging.translateText);

        TranslateBean one = new TranslateBean();
        one.targetText = "uno";
        TranslateUtils.getInstance().applyTranslations(Collections.singletonList(one));
        assertEquals("uno", overhanging.translateText);
        Bitmap crop = BitmapFactory.decodeByteArray(overhanging.bytes, 0, overhanging.bytes.length);
        // The crop keeps the block's full 40 by 20 size, so it was moved inside the picture rather
        // than cut down to the 20 pixels that lie inside it.
        assertEquals(40, crop.getWidth());
        assertEquals(20, crop.getHeight());
    }

    @Test
    public void translatedTextShrinksToFitItsBoxOnAsManyLinesAsNeeded() {
        FloatingTranslateContentView view = new FloatingTranslateContentView(RuntimeEnvironment.getApplication());
        OcrResultBean longText = block(0, 0, 100, 40, 40, "una frase bastante larga para la caja");
        OcrResultBean shortText = block(0, 100, 200, 140, 20, "sí");
        view.setOcrResultList(Arrays.asList(longText, shortText));

        assertTrue(longText.textSize < 40);
        // rows is the measured text width at the reduced size divided by the box width 100,
        // rounded up; that many lines at that size must fit the box height of 40.
        int rows = (int) Math.ceil(FloatingTranslateContentView.measureTextWidth(longText.translateText, longText.textSize) / 100);
        assertTrue(rows * FloatingTranslateContentView.measureTextHeight(null, longText.textSize) <= 40);
        assertEquals(100, longText.layout.getWidth());
        assertTrue(longText.layout.getLineCount() > 1);
        // "sí" fits its 200-wide box at size 20, so its size stays the same and it takes one line.
        assertEquals(20, shortText.textSize, 0);
        assertEquals(1, shortText.layout.getLineCount());
    }

    @Test
    public void regionModePlacesBlocksAtTheRegionsScreenCorner() {
        CaptureRegion region = new CaptureRegion();
        region.left = 100;
        region.top = 200;
        region.phoneStateHeightInPortrait = 24;  // status bar above the visible frame
        region.phoneStateHeightInLandScape = 8;  // frame left of the screen edge
        OcrResultBean b = block(10, 10, 50, 30, 12, "a");
        // The 13 and 5 are x and y offsets added to every block, and true selects region mode
        // using the given region.
        new FloatingTranslateContentView(RuntimeEnvironment.getApplication())
                .layoutResults(Collections.singletonList(b), 13, 5, true, region);
        // left is 10 + 13 + region.left 100 + landscape offset 8 = 131, and top is 10 + 5 +
        // region.top 200 + portrait status-bar offset 24 = 239.
        assertEquals(10 + 13 + 108, b.left, 0);
        assertEquals(10 + 5 + 224, b.top, 0);
        assertEquals(50 + 13 + 108, b.right, 0);
    }
}
