/*
 * Robolectric checks of two steps the floating translation rests on: cutting a region out of the
 * screen picture, and matching translate replies to recognized text blocks. Before each test,
 * agreed() sets the agreement and starts the OCR service. The crop test draws a known screen into
 * ShadowScreenCapture.screen, passes ScreenCaptureHelper a consent intent and a region, and waits
 * on a latch for its callback. The pairing test registers a Session listener under the key
 * "rules", then calls TranslateUtils.startTranslate and applyTranslations in that order, idling
 * the main looper so posted results reach the listener.
 */
package com.cube.magictools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import agreement.AgreementManager;
import callback.ScreenshotCallback;
import cn.lorrolix.application.BoxApplication;
import cn.jaldenex.ocr.OnLocalizationListener;
import cn.jaldenex.ocr.bean.CaptureRegion;
import cn.jaldenex.ocr.bean.OcrRequestBean;
import cn.jaldenex.ocr.bean.OcrResultBean;
import cn.jaldenex.ocr.bean.ScreenBounds;
import cn.jaldenex.ocr.bean.TranslateBean;
import cn.jaldenex.ocr.helper.OcrSessionRegistry;
import cn.jaldenex.ocr.helper.ScreenCaptureHelper;
import cn.jaldenex.ocr.helper.TranslateUtils;

/** The rules the ball's translation rests on: the region crop and the pairing of results with blocks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowScreenCapture.class)
public class FloatingRulesTest {

    /** The agreement accepted: the app starts its OCR part, as it does then. */
    @Before
    public void agreed() {
        AgreementManager.getInstance().setAgreed();
        BoxApplication.instance.initOcrService();
    }

    /** A region is given in the visible frame's coordinates; it is cut from the screen where the frame puts it. */
    @Test
    public void theRegionIsCutFromTheScreenAtItsRealPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Point size = new Point();
        ((WindowManager) app.getSystemService(WindowManager.class)).getDefaultDisplay().getRealSize(size);
        Bitmap screen = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        // The rectangle is the region moved by the frame offset: left 40+8=48, top 60+24=84, right
        // 140+8=148, bottom 110+24=134. The crop is all black only if the helper adds that offset.
        canvas.drawRect(48, 84, 148, 134, black);
        ShadowScreenCapture.screen = screen;

        ScreenCaptureHelper helper = ScreenCaptureHelper.getInstance();
        helper.init(app);
        // The consent result carries a Binder under the media projection extra key. onIntentResult
        // receives it with the package name before any capture is asked for.
        Intent consent = new Intent();
        consent.putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        helper.onIntentResult(app.getPackageName(), consent);
        // the frame starts 24 px below and 8 px right of the screen's corner
        CaptureRegion region = new CaptureRegion();
        region.left = 40;
        region.top = 60;
        region.right = 140;
        region.bottom = 110;
        region.phoneStateHeightInPortrait = 24;
        region.phoneStateHeightInLandScape = 8;
        OcrRequestBean request = new OcrRequestBean();
        request.screenSizeBean = new ScreenBounds();
        request.screenSizeBean.width = size.x;
        request.screenSizeBean.height = size.y;
        request.cuttingSizeBean = region;
        // Asks for the region alone, not the full screen. The 100 x 50 size checked below depends
        // on this.
        request.mIsCuttingTranslation = true;

        // A one-slot array lets the anonymous callback pass the bitmap out. The latch is released
        // on success and on failure alike, so the wait ends either way. A failure leaves the slot
        // null, which assertNotNull catches.
        final Bitmap[] captured = new Bitmap[1];
        final CountDownLatch done = new CountDownLatch(1);
        helper.captureScreen("rules", request, new ScreenshotCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCaptured(String key, Bitmap bitmap, String path, int densityDpi) {
                captured[0] = bitmap;
                done.countDown();
            }

            @Override
            public void onFailure(String key) {
                done.countDown();
            }
        });
        // await returns false when neither callback arrives within 20 seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        Bitmap cut = captured[0];
        assertNotNull("capture failed", cut);
        // 140 - 40 = 100 wide and 110 - 60 = 50 high: the region's own size, whatever its offset.
        assertEquals(100, cut.getWidth());
        assertEquals(50, cut.getHeight());
        // Checks the four corners and the centre. A crop shifted by one pixel would take a white
        // column or row at a corner. ORing in 0xFF000000 makes alpha opaque, so only RGB is
        // compared with BLACK.
        for (int[] p : new int[][]{{0, 0}, {99, 0}, {0, 49}, {99, 49}, {50, 25}}) {
            assertEquals(Arrays.toString(p), Color.BLACK, cut.getPixel(p[0], p[1]) | 0xFF000000);
        }
    }

    /**
     * A block with a fixed horizontal span of 10..110, 30 px high from top. The two tests' blocks
     * differ only in text and top.
     */
    static OcrResultBean block(String text, int top) {
        OcrResultBean bean = new OcrResultBean();
        bean.toTranslateText = text;
        bean.left = 10;
        bean.top = top;
        bean.right = 110;
        bean.bottom = top + 30;
        return bean;
    }

    /**
     * A reply whose textId is a string. The test numbers replies "1", "2" in the order of the
     * blocks they answer.
     */
    static TranslateBean translation(String textId, String target) {
        TranslateBean bean = new TranslateBean();
        bean.textId = textId;
        bean.targetText = target;
        return bean;
    }

    /** The session's listener as the ball's saver has it: blocks while translating, or the error. */
    static class Session extends OnLocalizationListener.Stub {
        /**
         * Receives each array passed to onLocalized, appended in arrival order.
         */
        final List<OcrResultBean> blocks = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        boolean finished;

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onProgress(int percent) {
        }

        @Override
        public void onError(String msg) {
            errors.add(msg);
        }

        @Override
        public void onLocalized(OcrResultBean[] result) {
            blocks.addAll(Arrays.asList(result));
        }

        @Override
        public void setTranslating(boolean translating) {
            // finished becomes true only when translating is switched off.
            finished = !translating;
        }
    }

    /** The server's answers go to the blocks in reply order; a count that differs is an error. */
    @Test
    public void translationsArePairedWithTheBlocksByIndex() throws Exception {
        // The request carries both the listener and its binder. initOcr files them under "rules",
        // the same key that startTranslate is given below.
        Session session = new Session();
        OcrRequestBean request = new OcrRequestBean();
        request.onLocalizationListener = session;
        request.iBinder = session.asBinder();
        assertTrue(OcrSessionRegistry.initOcr("rules", request));
        // A blank 200 x 120 bitmap passed as the picture for both rounds.
        Bitmap picture = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        TranslateUtils utils = TranslateUtils.getInstance();

        OcrResultBean hello = block("HELLO ", 10);
        OcrResultBean morning = block("GOOD MORNING ", 60);
        utils.startTranslate("rules", picture, Arrays.asList(hello, morning));
        // No recognizer lines are held here, so the receiver has nothing to send and reports so.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one error is reported for the start. It is cleared so that later checks see only
        // what applyTranslations reports.
        assertEquals(Arrays.asList("translate failure"), session.errors);
        session.errors.clear();
        // Two replies for two blocks: the first goes to hello, the second to morning.
        utils.applyTranslations(Arrays.asList(translation("1", "hola"), translation("2", "buenos días")));
        // Advances the looper clock by 100 ms, so delayed posts run as well as immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(session.finished);
        // The very block objects passed to startTranslate arrive, in block order. The next lines
        // show their translateText was written in place.
        assertEquals(Arrays.asList(hello, morning), session.blocks);
        assertEquals("hola", hello.translateText);
        assertEquals("buenos días", morning.translateText);
        assertTrue(session.errors.isEmpty());

        // Second round: fresh blocks, but one reply for two blocks. No blocks may reach the
        // listener, and exactly one error must.
        session.blocks.clear();
        utils.startTranslate("rules", picture, Arrays.asList(block("HELLO ", 10), block("GOOD MORNING ", 60)));
        shadowOf(Looper.getMainLooper()).idle();
        session.errors.clear();
        utils.applyTranslations(Arrays.asList(translation("1", "hola")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(session.blocks.isEmpty());
        assertEquals(1, session.errors.size());
    }
}
