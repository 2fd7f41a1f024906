package com.cube.magictools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;
import cn.jaldenex.ocr.bean.OcrResultBean;
import cn.jaldenex.ocr.floating.widget.FloatingTranslateContentView;
import cn.jaldenex.ocr.service.ScreenShotService;
import cn.lorrolix.activity.PermissionActivity;
import cn.lorrolix.bean.translate.LanguageBean;
import cn.lorrolix.bean.translate.LanguageTransBean;
import cn.lorrolix.utils.LanguageUtils;
import cn.talrolor.MainActivity;
import common.AppConfig;

/**
 * The ball's translation: tap → screen capture → OCR (tesseract stand-in) → backend translate →
 * the result window over the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowScreenCapture.class)
public class FloatingTranslateTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(AppConfig.KEY_BASE_URL, BackendStub.start());
    }

    private ActivityController<MainActivity> main;

    /** Closes the main screen, so its ball controller leaves the process-wide notifiers. */
    @After
    public void closeMain() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    static LanguageBean language(int id, String code, String nameEn) {
        LanguageBean bean = new LanguageBean();
        bean.id = id;
        bean.code = code;
        bean.name = nameEn;
        bean.nameEn = nameEn;
        return bean;
    }

    /** From the start to the ball on over the main screen, with the language pair en→es. */
    static ActivityController<MainActivity> ballOn() {
        ActivityController<MainActivity> main = FloatingBallTest.startMain();
        LanguageTransBean pair = new LanguageTransBean();
        pair.firstLanguage = language(2, "en", "English");
        pair.secondLanguage = language(3, "es", "Spanish");
        LanguageUtils.getInstance().saveTransBean(1, pair);

        ActivityController<PermissionActivity> perm = FloatingBallTest.toConsent(main);
        ShadowActivity.IntentForResult consent = FloatingBallTest.consentRequest(perm.get());
        Bundle token = new Bundle();
        token.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        shadowOf(perm.get()).receiveResult(consent.intent, Activity.RESULT_OK, new Intent().putExtras(token));
        Screens.idle();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ScreenShotService.class, start).create().startCommand(0, 1);
        perm.pause().stop().destroy();
        main.resume();
        Screens.idle();
        return main;
    }

    /** A screen picture of the display's size with the given lines, black on white. */
    static Bitmap screenWith(Activity activity, String... lines) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        Bitmap bmp = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(34);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 20, 120 + i * 140, paint);
        }
        return bmp;
    }

    /** Lets the main looper and the worker threads run until a floating window holding id shows. */
    static View waitForWindow(Activity activity, int id) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (View v : FloatingBallTest.floatingWindows(activity)) {
                if (v.findViewById(id) != null) {
                    return v;
                }
            }
            Thread.sleep(50);
        }
        fail("no window with " + activity.getResources().getResourceEntryName(id));
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<OcrResultBean> shownBlocks(View window) throws Exception {
        FloatingTranslateContentView content = window.findViewById(R.id.translate_content_view);
        Field f = FloatingTranslateContentView.class.getDeclaredField("resultBlocks");
        f.setAccessible(true);
        return new ArrayList<>((List<OcrResultBean>) f.get(content));
    }

    @Test
    public void tapOnTheBallShowsTheSpanishOverTheScreen() throws Exception {
        main = ballOn();
        ShadowScreenCapture.screen = screenWith(main.get(), "HELLO", "GOOD MORNING");
        View ball = FloatingBallTest.floatingWindows(main.get()).get(0);
        ball.findViewById(R.id.ball_image).performClick();

        View result = waitForWindow(main.get(), R.id.translate_content_view);
        List<OcrResultBean> blocks = shownBlocks(result);
        Screens.dump(result, "translate-1-result");
        assertEquals(2, blocks.size());
        assertEquals("HELLO", blocks.get(0).toTranslateText.trim());
        assertTrue(blocks.get(0).translateText, blocks.get(0).translateText.toLowerCase().contains("hola"));
        assertTrue(blocks.get(1).translateText, blocks.get(1).translateText.toLowerCase().contains("buenos"));
        // drawn at the blocks' places: the lines were drawn with baselines at y 120 and 260
        assertTrue(blocks.get(0).top < 120 && blocks.get(0).bottom > 90);
        assertTrue(blocks.get(1).top < 260 && blocks.get(1).bottom > 230);

        result.findViewById(R.id.translate_content_view).performClick();
        waitForWindow(main.get(), R.id.ball_image);
        assertEquals(1, FloatingBallTest.floatingWindows(main.get()).size());
    }

    @Test
    public void aScreenWithoutTextShowsTheErrorAndBringsTheBallBack() throws Exception {
        main = ballOn();
        ShadowScreenCapture.screen = screenWith(main.get());
        FloatingBallTest.floatingWindows(main.get()).get(0).findViewById(R.id.ball_image).performClick();

        waitForWindow(main.get(), R.id.tip_text);
        waitForWindow(main.get(), R.id.ball_image);
        assertEquals(main.get().getString(R.string.floating_default_error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(1, FloatingBallTest.floatingWindows(main.get()).size());
    }
}
