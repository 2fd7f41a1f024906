/*
 * Exercises the floating ball's long-press menu and the upload path behind it, with
 * ShadowScreenCapture for captures and BackendStub as the server. The UI tests first turn the ball
 * on through ballOn, which reuses FloatingBallTest's permission chain and builds ScreenShotService
 * from the intent the app recorded; the @After method taps the toggle off and delivers the stop
 * intent, so neither the consent nor the service carries into the next test. Robolectric only
 * records a started service, so each upload runs when followUpload builds UploadFileService from
 * that record. The last two tests start UploadFileService directly and read its outcome from
 * UploadListener.
 */
package com.cube.magictools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendStub;
import cn.jaldenex.ocr.helper.OcrCallbackDispatcher;
import cn.jaldenex.ocr.service.ScreenShotService;
import cn.lorrolix.activity.PermissionActivity;
import cn.lorrolix.dlg.GetTimesDialog;
import cn.lorrolix.services.UploadFileService;
import cn.lorrolix.utils.helper.upload.UploadHelper;
import cn.talrolor.MainActivity;
import common.AppConfig;
import contract.PresenterView;

/**
 * The ball's menu: long press → menu; screenshot → feedback panel → upload + feedback to
 * the backend; member centre panel → GetTimesDialog; recording countdown → recorder → tap → saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BallMenuTest {

    /**
     * Kept so ballOff can restore the property after a test replaces it with an unreachable
     * address.
     */
    private static String baseUrl;

    @BeforeClass
    public static void startBackend() throws Exception {
        baseUrl = BackendStub.start();
        System.setProperty(AppConfig.KEY_BASE_URL, baseUrl);
    }


    private ActivityController<MainActivity> main;
    private ServiceController<ScreenShotService> service;

    /** Turns the ball off with the main screen's toggle, so no consent or controller outlives the test. */
    @After
    public void ballOff() {
        // Restored first, because feedbackFailureShowsTheMessageAndTheBall points the URL at
        // another port and later tests in the class would inherit it.
        System.setProperty(AppConfig.KEY_BASE_URL, baseUrl);
        // JUnit makes a new instance per test, so service is null unless this test's ballOn got as
        // far as starting the service.
        if (service != null) {
            // The toggle is on the main screen, so main is resumed before the tap; the stop intent
            // the tap records goes to the same controller with start id 2, after ballOn's id 1.
            main.resume();
            FloatingBallTest.tapToggle(main);
            service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
            main.pause().stop().destroy();
        }
    }

    /** Main screen with the ball on, through the app's own permission flow (as FloatingBallTest). */
    ActivityController<MainActivity> ballOn(Intent consentToken) {
        main = FloatingBallTest.startMain();
        ActivityController<PermissionActivity> perm = FloatingBallTest.toConsent(main);
        ShadowActivity.IntentForResult consent = FloatingBallTest.consentRequest(perm.get());
        // The caller's token becomes the consent screen's result data, so it can be a projection
        // binder from grantedToken or a bare intent when nothing is captured.
        shadowOf(perm.get()).receiveResult(consent.intent, Activity.RESULT_OK, consentToken);
        Screens.idle();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Start id 1 here pairs with the start id 2 that ballOff sends to this same controller.
        service = Robolectric.buildService(ScreenShotService.class, start).create().startCommand(0, 1);
        // PermissionActivity is torn down and main resumed before the ball's windows are read from
        // main's window manager.
        perm.pause().stop().destroy();
        main.resume();
        Screens.idle();
        return main;
    }

    /** The one floating window holding view id, or null. */
    static View window(Activity activity, int id) {
        // The menu, panels and countdown are separate FloatingLayout windows, so the first one
        // holding the id tells which is showing; scanning stops at that match.
        for (View w : FloatingBallTest.floatingWindows(activity)) {
            if (w.findViewById(id) != null) {
                return w;
            }
        }
        return null;
    }

    /** Starts the upload service that the app asked for, as Android would. */
    static void followUpload() {
        // Takes exactly one recorded service intent per call; an intent for any other service
        // fails the class-name check.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no upload started", upload);
        assertEquals(UploadFileService.class.getName(), upload.getComponent().getClassName());
        // Creating the service and sending start id 1 is what runs the upload; without this the
        // app's request would stay only recorded.
        Robolectric.buildService(UploadFileService.class, upload).create().startCommand(0, 1);
    }

    /** A consent token as the system's consent screen returns it (the projection's binder). */
    static Intent grantedToken() {
        Intent token = new Intent();
        // The screenshot and recording tests need this binder because they capture the screen;
        // memberCentreWhenTheGateSaysNo passes a bare intent instead.
        token.putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        return token;
    }

    /** Long press → menu → Screenshot of a screen without text → the feedback panel. */
    View feedbackPanelFromTheMenu() throws Exception {
        MainActivity activity = ballOn(grantedToken()).get();
        // Set before the menu tap so the frame captured is the one
        // FloatingTranslateTest.screenWith builds from this activity.
        ShadowScreenCapture.screen = FloatingTranslateTest.screenWith(activity);
        View ball = window(activity, R.id.ball_image);
        View menu = ball.findViewById(R.id.ball_menu);
        // The menu starts hidden and only the long press on the ball image shows it, as the two
        // visibility asserts check.
        assertEquals(View.GONE, menu.getVisibility());
        ball.findViewById(R.id.ball_image).performLongClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        Screens.dump(ball, "menu-1-menu");
        ball.findViewById(R.id.menu_primary).performClick();
        // The feedback panel opens in its own floating window, so it is awaited by its input's id
        // rather than looked up at once.
        return FloatingTranslateTest.waitForWindow(activity, R.id.feedback_input);
    }

    @Test
    @Config(shadows = ShadowScreenCapture.class)
    public void screenshotFeedbackFromTheMenu() throws Exception {
        View panel = feedbackPanelFromTheMenu();
        MainActivity activity = main.get();
        Screens.dump(panel, "menu-2-feedback");
        panel.findViewById(R.id.submit_button).performClick();
        // An empty input is rejected with a toast before any upload starts, so the panel stays
        // open for the second submit.
        assertEquals("写点内容吧", ShadowToast.getTextOfLatestToast());

        ((EditText) panel.findViewById(R.id.feedback_input)).setText("it failed");
        panel.findViewById(R.id.submit_button).performClick();
        // The progress layout is already visible right after the click, before the upload service
        // has run.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.progress_layout).getVisibility());
        Screens.dump(panel, "menu-3-sending");
        Screens.idle();
        // The screenshot upload runs only once followUpload starts the service, and the feedback
        // post follows it, hence waiting on the backend's feedback list.
        followUpload();
        Screens.waitFor(() -> !BackendStub.getFeedback().isEmpty());
        Map<String, String> posted = BackendStub.getFeedback().get(0);
        assertEquals("it failed", posted.get("questionDesc"));
        // The posted imgs field holds the key the upload produced; resolving it in the backend's
        // upload directory proves feedback and screenshot refer to the same stored file.
        File stored = BackendStub.getUploadDir().resolve(posted.get("imgs")).toFile();
        assertTrue("the screenshot is not in the backend's storage", stored.isFile());
        byte[] jpeg = Files.readAllBytes(stored.toPath());
        // More than 1000 bytes starting with 0xFF 0xD8, the JPEG start-of-image marker, means an
        // encoded image was stored rather than an empty file.
        assertTrue(jpeg.length > 1000 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        View back = FloatingTranslateTest.waitForWindow(activity, R.id.ball_image);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // Exactly one window afterwards: the panel is gone and only the ball remains.
        assertEquals(1, FloatingBallTest.floatingWindows(activity).size());
        Screens.dump(back, "menu-4-ball-back");
    }

    /** The backend can't be reached when the feedback is sent: its message shows, the ball comes back. */
    @Test
    @Config(shadows = ShadowScreenCapture.class)
    public void feedbackFailureShowsTheMessageAndTheBall() throws Exception {
        View panel = feedbackPanelFromTheMenu();
        // Counted before the failing send so the final assert proves no new feedback reached the
        // backend.
        int posted = BackendStub.getFeedback().size();
        // The base URL moves to localhost on the port from TextTranslationTest.freePort, so the
        // upload no longer reaches BackendStub; ballOff restores the property.
        System.setProperty(AppConfig.KEY_BASE_URL, "http://localhost:" + TextTranslationTest.freePort() + "/api/%s");
        ((EditText) panel.findViewById(R.id.feedback_input)).setText("it failed");
        panel.findViewById(R.id.submit_button).performClick();
        Screens.idle();
        followUpload();
        FloatingTranslateTest.waitForWindow(main.get(), R.id.ball_image);
        // The toast is the image-token failure string, the same message
        // uploadFailuresReportTheTasksErrorTip expects for a failed image upload.
        assertEquals(main.get().getString(R.string.toast_get_token_fail_img), ShadowToast.getTextOfLatestToast());
        assertEquals(1, FloatingBallTest.floatingWindows(main.get()).size());
        assertEquals(posted, BackendStub.getFeedback().size());
    }

    /** The usage gate says no → member-centre panel → its request → GetTimesDialog (buy: unpaid). */
    @Test
    public void memberCentreWhenTheGateSaysNo() throws Exception {
        // A bare intent is enough as consent here because this test captures nothing.
        MainActivity activity = ballOn(new Intent("consent-token")).get();
        // The receiver's gate (UserManager.checkLogin) answers yes in this build; its no, as the
        // link data delivers it:
        OcrCallbackDispatcher.getInstance().isToTranslate(false, true);
        Screens.idle();
        View panel = window(activity, R.id.pay_success_button);
        assertNotNull("no member-centre panel", panel);
        Screens.dump(panel, "menu-5-member-centre");
        panel.findViewById(R.id.submit_button).performClick();
        Screens.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GetTimesDialog);
        assertTrue(dialog.isShowing());
        Screens.dump(dialog, "menu-6-get-times");
        dialog.findViewById(R.id.dlg_tv_buy).performClick();
        Screens.idle();
        // The buy tap leaves the dialog showing, while the panel has already given way to the
        // ball, as the last two asserts check.
        assertTrue(dialog.isShowing());
        assertNotNull("the ball is not back", window(activity, R.id.ball_image));
        assertEquals(null, window(activity, R.id.pay_success_button));
    }

    /** Record → 3, 2, 1 → the recorder runs (elapsed time) → a tap ends it: saved toast, ball back. */
    @Test
    public void recordingCountsDownRecordsAndStopsOnTap() throws Exception {
        MainActivity activity = ballOn(grantedToken()).get();
        View ball = window(activity, R.id.ball_image);
        ball.findViewById(R.id.ball_image).performLongClick();
        // menu_secondary starts the recording; the ball window is removed while the countdown
        // shows.
        ball.findViewById(R.id.menu_secondary).performClick();
        Screens.idle();
        View countdown = window(activity, R.id.countdown_text);
        assertNotNull("no countdown", countdown);
        assertEquals(null, window(activity, R.id.ball_image));
        TextView text = countdown.findViewById(R.id.countdown_text);
        List<String> shown = new ArrayList<>();
        // The first value is read before any simulated time passes, then one per simulated second
        // in the loop, giving three readings: 3, 2, 1.
        shown.add(text.getText().toString());
        Screens.dump(countdown, "menu-7-countdown");
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shown.add(text.getText().toString());
        }
        assertEquals(java.util.Arrays.asList("3", "2", "1"), shown);
        // A third second ends the countdown; the same text view then shows elapsed time, polled
        // until it reads 00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.waitFor(() -> text.getText().toString().equals("00:00"));
        Screens.dump(countdown, "menu-8-recording");

        // Tapping the timer text ends the recording: the saved toast shows and the ball window
        // replaces the countdown.
        text.performClick();
        Screens.idle();
        assertEquals("录屏内容已保存至相册", ShadowToast.getTextOfLatestToast());
        assertNotNull("the ball is not back", window(activity, R.id.ball_image));
        assertEquals(null, window(activity, R.id.countdown_text));
    }

    /** What UploadHelper hands the listener of one upload task (as a presenter would get it). */
    static class UploadListener implements PresenterView {
        /**
         * Volatile because the upload callbacks may arrive on another thread while Screens.waitFor
         * polls these fields; success is files set, failure is error set, and the progress
         * callbacks are ignored.
         */
        volatile ArrayList<String> files;
        volatile String error;

        @Override
        public void onCustomEvent(String name, ArrayList<String> files, int action, Parcelable parcelable) {
            // Success is seen only through this file list, in the order the keys were reported.
            this.files = files;
        }

        @Override
        public void onProgress(String name, int action, float max) {
        }

        @Override
        public void showProgressMessage(String name, int action, float progress, float max) {
        }

        @Override
        public void showErrorTip(String name, int action, String message) {
            error = message;
        }
    }

    static UploadListener upload(String task, int action, File... files) throws Exception {
        // The listener is registered under the task name before the upload starts, so no report
        // for that task can arrive unheard; waitFor returns once either field is set, and with no
        // files the path list is empty.
        UploadListener listener = new UploadListener();
        UploadHelper.getInstance().addListenerFor(task, listener);
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getPath());
        }
        // The task name ties the upload to the listener registered above.
        UploadFileService.startUpload(task, paths, action, null);
        followUpload();
        Screens.waitFor(() -> listener.files != null || listener.error != null);
        return listener;
    }

    static File file(String name, String content) throws Exception {
        // Files go in the app's cache directory so the service reads them by path; the UTF-8
        // content lets the tests compare what the backend stored as strings.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f;
    }

    /** Several files go up one after another, each with its own token; the task gets their keys. */
    @Test
    public void uploadsSeveralFilesInOrder() throws Exception {
        // Example: a.jpg holding first and b.txt holding second come back as two keys in input
        // order, each resolving to a stored file with that text.
        UploadListener done = upload("several", 1, file("a.jpg", "first"), file("b.txt", "second"));
        assertEquals(null, done.error);
        assertEquals(2, done.files.size());
        assertEquals("first", new String(Files.readAllBytes(BackendStub.getUploadDir().resolve(done.files.get(0)))));
        assertEquals("second", new String(Files.readAllBytes(BackendStub.getUploadDir().resolve(done.files.get(1)))));
    }

    /** A file gone before its turn, or no token for the task: the task's error tip, no success. */
    @Test
    public void uploadFailuresReportTheTasksErrorTip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int stored = BackendStub.getUploads().size();
        // Example: c.jpg uploads and missing.jpg does not exist, so the backend gains exactly one
        // upload (stored + 1) and the task reports the image error with no file list.
        UploadListener gone = upload("gone", 1, file("c.jpg", "third"), new File(app.getCacheDir(), "missing.jpg"));
        assertEquals(app.getString(R.string.toast_get_token_fail_img), gone.error);
        assertEquals(null, gone.files);
        assertEquals(stored + 1, BackendStub.getUploads().size());

        // Action 2 with an empty file list is expected to end in the file-token error rather than
        // the image one.
        UploadListener noToken = upload("none", 2);
        assertEquals(app.getString(R.string.toast_get_token_fail_file), noToken.error);
        assertEquals(null, noToken.files);
    }
}
