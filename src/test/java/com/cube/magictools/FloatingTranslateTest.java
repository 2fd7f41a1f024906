/*
 * Robolectric end-to-end tests of the floating ball: turning it on through screen-capture consent,
 * translating by tap, selecting a region, ball settings, and edge snapping. ballOn drives consent
 * and starts the capture service by hand. screenWith draws the picture that
 * ShadowScreenCapture.screen returns. touch, press and dragTo send events in screen coordinates to
 * the floating windows. waitForWindow polls the main looper and worker threads until a window
 * appears. The translate backend starts once per class. After each test, closeMain clears the
 * capture hook and destroys the main screen. Private view state (resultBlocks, selectionRect) is
 * read by reflection.
 */
package com.cube.magictools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import common.util.ScreenUtils;
import org.robolectric.shadows.ShadowDialog;
import cn.jaldenex.ocr.floating.widget.CustomDrawRectView;
import cn.lorrolix.dlg.BallSettingDialog;
import cn.lorrolix.widget.toolbar.ActionBasicLayout;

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
        // The backend URL is set as a system property under AppConfig.KEY_BASE_URL before any
        // screen is built. Every test shares this one backend.
        System.setProperty(AppConfig.KEY_BASE_URL, BackendStub.start());
    }

    /**
     * Kept so closeMain can tear it down. The settings test reassigns it when it turns the ball on
     * a second time.
     */
    private ActivityController<MainActivity> main;

    /** Closes the main screen, so its ball controller leaves the process-wide notifiers. */
    @After
    public void closeMain() {
        // The hook is a static field. Clearing it stops a later test's capture from running this
        // test's lambda.
        ShadowScreenCapture.onCapture = null;
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** From the start to the ball on over the main screen, with the language pair en→es. */
    static ActivityController<MainActivity> ballOn() {
        return ballOn(FloatingBallTest.startMain());
    }

    /** The main screen's ball toggle through the consent to the ball on, with the pair en→es. */
    static ActivityController<MainActivity> ballOn(ActivityController<MainActivity> main) {
        // Saves en→es in pair slot 1 before the toggle, so the ball starts with that pair.
        TextTranslationTest.savePair(1, TextTranslationTest.language(2, "en", "English"),
                TextTranslationTest.language(3, "es", "Spanish"));

        ActivityController<PermissionActivity> perm = FloatingBallTest.toConsent(main);
        ShadowActivity.IntentForResult consent = FloatingBallTest.consentRequest(perm.get());
        Bundle token = new Bundle();
        token.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        // Answers the permission screen's capture request with RESULT_OK and a Bundle holding a
        // Binder under the media projection key.
        shadowOf(perm.get()).receiveResult(consent.intent, Activity.RESULT_OK, new Intent().putExtras(token));
        Screens.idle();
        // Robolectric does not run started services itself. The service is built from the intent
        // the app started and given startId 1.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ScreenShotService.class, start).create().startCommand(0, 1);
        // The permission screen is closed before main resumes, as when returning from it. The idle
        // then lets the ball window come up.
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
        // A 60 s wall-clock limit. Each pass advances the looper's virtual clock by 100 ms, so
        // delayed posts fire. The real sleep gives worker threads time to answer.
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
        // fail throws, so the return below only satisfies the compiler.
        fail("no window with " + activity.getResources().getResourceEntryName(id));
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<OcrResultBean> shownBlocks(View window) throws Exception {
        FloatingTranslateContentView content = window.findViewById(R.id.translate_content_view);
        // resultBlocks is private. The list is copied so the test keeps a snapshot even if the
        // view changes it later.
        Field f = FloatingTranslateContentView.class.getDeclaredField("resultBlocks");
        f.setAccessible(true);
        return new ArrayList<>((List<OcrResultBean>) f.get(content));
    }

    /** The ball's window. */
    static View ball(Activity activity) {
        // The ball is the floating window containing ball_image. Returns null when no window has
        // one.
        for (View v : FloatingBallTest.floatingWindows(activity)) {
            if (v.findViewById(R.id.ball_image) != null) {
                return v;
            }
        }
        return null;
    }

    static WindowManager.LayoutParams place(View window) {
        // The floating windows are taken to carry WindowManager.LayoutParams, whose x and y are
        // the window's screen position.
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    /** A finger at the screen point (rawX, rawY) on a window; the event's own point is inside the window. */
    static void touch(View window, int action, long downTime, int rawX, int rawY) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, rawX, rawY, 0);
        // The event is made at the screen point, then shifted by minus the window origin.
        // getX/getY become window-local, while getRawX/getRawY keep the screen point. Example: a
        // window at (5,200) touched at (15,210) gives local (10,10).
        e.offsetLocation(-place(window).x, -place(window).y);
        window.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Drags a window with a finger from one screen point to another, in steps; the finger stays down. */
    static long press(View window, int fromX, int fromY, int toX, int toY) {
        long down = SystemClock.uptimeMillis();
        touch(window, MotionEvent.ACTION_DOWN, down, fromX, fromY);
        // Five moves at fifths of the way, using integer division. From x 15 to 310, the first
        // step is 15 + 295 × 1 / 5 = 74. No UP is sent. The returned down time lets the caller
        // release with a matching event.
        for (int i = 1; i <= 5; i++) {
            touch(window, MotionEvent.ACTION_MOVE, down, fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5);
        }
        return down;
    }

    /** Drags the window by the point 10,10 inside it so that its top-left ends at (toX, toY). */
    static void dragTo(View window, int toX, int toY) {
        int x = place(window).x + 10;
        int y = place(window).y + 10;
        // Grabs the window 10 px inside its corner and ends 10 px past the target. Its top-left
        // lands on (toX, toY) when the window follows the finger one to one.
        long down = press(window, x, y, toX + 10, toY + 10);
        touch(window, MotionEvent.ACTION_UP, down, toX + 10, toY + 10);
    }

    /** The main screen's tool bar menu → the ball settings dialog. */
    static BallSettingDialog openBallSettings(Activity main) {
        // The tool bar is found by type in the decor tree. Its setting item's action view is
        // clicked, and the dialog shown last is taken as the settings dialog.
        ActionBasicLayout bar = findView(main.getWindow().getDecorView(), ActionBasicLayout.class);
        bar.getMenu().findItem(R.id.menu_setting).getActionView().performClick();
        Screens.idle();
        return (BallSettingDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first, checking v itself first, then children in order. Returns the first match, or
     * null.
     */
    static <T extends View> T findView(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = findView(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap of a finger at a point of a view (x, y in the view). */
    static void tapAt(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        // The same event is sent as DOWN, then reused as UP at the same time and point, so it
        // counts as a tap with no movement.
        MotionEvent e = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(e);
        e.setAction(MotionEvent.ACTION_UP);
        view.dispatchTouchEvent(e);
        e.recycle();
        Screens.idle();
    }

    /** The ball's picture as shown: its bitmap. */
    static Bitmap ballPicture(Activity activity) {
        ImageView image = ball(activity).findViewById(R.id.ball_image);
        // Valid only while the ball shows a bitmap. Another drawable fails the cast.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void regionModeTranslatesOnlyTheSelectedLine() throws Exception {
        main = ballOn();
        BallSettingDialog settings = openBallSettings(main.get());
        // Picks region mode and confirms, which closes the settings dialog.
        settings.findViewById(R.id.rb_ball_regional_translate).performClick();
        settings.findViewById(R.id.tv_ball_complete_setting).performClick();
        Screens.idle();
        ShadowScreenCapture.screen = screenWith(main.get(), "HELLO", "GOOD MORNING");
        final List<String> onScreenAtCapture = new ArrayList<>();
        ShadowScreenCapture.onCapture = () -> {
            for (View v : FloatingBallTest.floatingWindows(main.get())) {
                onScreenAtCapture.add(v.getResources().getResourceEntryName(((ViewGroup) v).getChildAt(0).getId()));
            }
        };

        // the ball to the top-left of the second line, a tap opens the rectangle over the screen
        View ball = ball(main.get());
        // Ball top-left to (5,200): above and left of the second line, whose glyphs lie around y
        // 230..260.
        dragTo(ball, 5, 200);
        Screens.idle();
        ball.findViewById(R.id.ball_image).performClick();
        Screens.idle();
        View rect = waitForWindow(main.get(), R.id.draw_rect_view);
        // Opening the rectangle keeps the same ball window instead of replacing it.
        assertSame(ball, ball(main.get()));

        // dragging the ball draws the rectangle from where it started to where it is
        long down = press(ball, 15, 210, 310, 295);
        CustomDrawRectView drawn = rect.findViewById(R.id.draw_rect_view);
        Field selection = CustomDrawRectView.class.getDeclaredField("selectionRect");
        selection.setAccessible(true);
        assertEquals(new Rect(5, 200, 300, 285), selection.get(drawn));
        Screens.dump(rect, "translate-2-region");
        // Releasing the finger ends the selection and starts capture and translation of that
        // region.
        touch(ball, MotionEvent.ACTION_UP, down, 310, 295);

        View result = waitForWindow(main.get(), R.id.translate_content_view);
        List<OcrResultBean> blocks = shownBlocks(result);
        Screens.dump(result, "translate-3-region-result");
        assertEquals("[]", onScreenAtCapture.toString());
        assertEquals(1, blocks.size());
        assertEquals("GOOD MORNING", blocks.get(0).toTranslateText.trim());
        assertTrue(blocks.get(0).translateText, blocks.get(0).translateText.toLowerCase().contains("buenos"));
        // The only block falls within the second line's band around baseline 260, so the first
        // line was left out.
        assertTrue(blocks.get(0).top < 260 && blocks.get(0).bottom > 230);
    }

    @Test
    public void ballSettingsChangeTheShownBallAndAreKeptForTheNextStart() {
        main = ballOn();
        int plain = ballPicture(main.get()).getWidth();
        BallSettingDialog settings = openBallSettings(main.get());
        ((SeekBar) settings.findViewById(R.id.seek_ball_size)).setProgress(60);
        ((SeekBar) settings.findViewById(R.id.seek_ball_transparency)).setProgress(40);
        View welt = settings.findViewById(R.id.checkView_ball_auto_welt);
        // Tapped through touch events at its centre. Per the check at 500, this turns auto welt
        // off.
        tapAt(welt, welt.getWidth() / 2f, welt.getHeight() / 2f);
        Screens.dump(settings, "ball-settings-1-dialog");
        // the shown ball: 30 px larger (size × 0.5) and alpha 255 - 40 × 2.55
        Bitmap shown = ballPicture(main.get());
        assertEquals(plain + 30, shown.getWidth());
        assertEquals(153, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        // auto welt off: a released ball stays where it is
        dragTo(ball(main.get()), 100, 120);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(100, place(ball(main.get())).x);
        settings.findViewById(R.id.tv_ball_complete_setting).performClick();
        Screens.idle();
        // The complete button closes the dialog.
        assertFalse(settings.isShowing());

        // toggle off and on again: the ball comes back as it was set
        FloatingBallTest.tapToggle(main);
        Robolectric.buildService(ScreenShotService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 2);
        assertTrue(FloatingBallTest.floatingWindows(main.get()).isEmpty());
        // Turns the ball on again on the same main screen. The size, alpha and welt checks that
        // follow show the settings were kept.
        main = ballOn(main);
        shown = ballPicture(main.get());
        assertEquals(plain + 30, shown.getWidth());
        assertEquals(153, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        dragTo(ball(main.get()), 60, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(60, place(ball(main.get())).x);
    }

    /** Auto welt (on by default) snaps a released ball to the nearer side; auto hide tucks it in. */
    @Test
    public void aReleasedBallSnapsToTheNearerEdgeAndHidesWhenIdle() {
        main = ballOn();
        View ball = ball(main.get());
        int edge = ScreenUtils.getInstance().getScreenWidth();
        // Released 10 px right of the centre, the ball's x must become the screen width. Released
        // 10 px left, it must become 0, keeping y 150.
        dragTo(ball, edge / 2 + 10, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(edge, place(ball).x);
        dragTo(ball, edge / 2 - 10, 150);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, place(ball).x);
        assertEquals(150, place(ball).y);

        // five minutes without a drag: the left edge icon
        ImageView image = ball.findViewById(R.id.ball_image);
        // Five minutes and four seconds of idle time with no drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(4));
        // Drawable instances differ, so the test compares their constant states to identify the
        // left edge icon.
        assertSame(main.get().getDrawable(R.drawable.floating_ball_left_edge).getConstantState(),
                image.getDrawable().getConstantState());
        Screens.dump(ball, "ball-gesture-1-edge");
        // a touch on the edge icon brings the ball back, without translating
        tapAt(image, 5, 5);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertEquals(ballPicture(main.get()).getWidth(), image.getDrawable().getIntrinsicWidth());
        assertEquals(1, FloatingBallTest.floatingWindows(main.get()).size());
    }

    @Test
    public void tapOnTheBallShowsTheSpanishOverTheScreen() throws Exception {
        main = ballOn();
        ShadowScreenCapture.screen = screenWith(main.get(), "HELLO", "GOOD MORNING");
        // Right after ballOn the ball is the only floating window.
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

        // Tapping the result window must close it and bring the ball back as the one floating
        // window.
        result.findViewById(R.id.translate_content_view).performClick();
        waitForWindow(main.get(), R.id.ball_image);
        assertEquals(1, FloatingBallTest.floatingWindows(main.get()).size());
    }

    @Test
    public void aScreenWithoutTextShowsTheErrorAndBringsTheBallBack() throws Exception {
        main = ballOn();
        // No lines: an all-white screen.
        ShadowScreenCapture.screen = screenWith(main.get());
        FloatingBallTest.floatingWindows(main.get()).get(0).findViewById(R.id.ball_image).performClick();

        // A tip_text window must appear first, then the ball again. The toast carries the default
        // error message.
        waitForWindow(main.get(), R.id.tip_text);
        waitForWindow(main.get(), R.id.ball_image);
        assertEquals(main.get().getString(R.string.floating_default_error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(1, FloatingBallTest.floatingWindows(main.get()).size());
    }
}
