/*
 * Tests turning the floating ball on and off from the main screen, and the refusal and
 * runtime-permission branches around it. The static helpers form a chain that BallMenuTest reuses:
 * startMain accepts the agreement and follows to MainActivity, toConsent drives the
 * overlay-settings step and follows to PermissionActivity, and consentRequest checks the pending
 * capture-consent request. Robolectric only records started activities and services, so each step
 * is followed by hand and ScreenShotService is built from the recorded intent, with start ids 1
 * and 2 for the start and the stop. The ball's presence is read from the FloatingLayout views in
 * the activity's window manager.
 */
package com.cube.magictools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;
import cn.jaldenex.ocr.floating.widget.FloatingLayout;
import cn.jaldenex.ocr.helper.ScreenCaptureHelper;
import cn.jaldenex.ocr.service.ScreenShotService;
import cn.lorrolix.activity.OpenFloatingActivity;
import cn.lorrolix.activity.PermissionActivity;
import cn.lorrolix.application.BoxApplication;
import cn.lorrolix.dlg.NoticeDialog;
import cn.lorrolix.presenter.base.PermissionPresenter;
import cn.talrolor.InitActivity;
import cn.talrolor.MainActivity;
import common.AppConfig;

/**
 * The floating ball: main screen toggle → overlay permission → screen-capture consent →
 * ScreenShotService in the foreground and the ball over the app; toggle off stops both.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatingBallTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(AppConfig.KEY_BASE_URL, BackendStub.start());
    }

    /** From the launcher through the first-run agreement to the main screen. */
    static ActivityController<MainActivity> startMain() {
        // Each call runs a first launch and taps agree on the latest dialog, so the agreement must
        // not be stored yet when it runs.
        Robolectric.buildActivity(InitActivity.class).setup();
        Screens.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_privace_agreement_agree).performClick();
        Screens.idle();
        return AppStartTest.follow(MainActivity.class);
    }

    /** Taps the ball toggle; the main screen pauses if another activity comes up. */
    static void tapToggle(ActivityController<MainActivity> main) {
        // layout_open_float is the toggle's tap target; the icon shown inside it is
        // iv_boll_translate, which assertToggleIcon checks.
        main.get().findViewById(R.id.layout_open_float).performClick();
        Screens.idle();
    }

    /** The floating windows (FloatingLayout roots) the activity's window manager holds. */
    static List<View> floatingWindows(Activity activity) {
        List<View> out = new ArrayList<>();
        WindowManager wm = activity.getWindowManager();
        // Shadow.extract reaches the window manager's shadow, whose list holds the views added
        // through it; only FloatingLayout roots are kept, so other views are skipped.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof FloatingLayout) {
                out.add(v);
            }
        }
        return out;
    }

    /** Toggle → overlay settings (granted there) → the consent screen of the permission activity. */
    static ActivityController<PermissionActivity> toConsent(ActivityController<MainActivity> main) {
        // Overlays are refused first so the toggle goes through OpenFloatingActivity; they are
        // allowed only after the settings intent is checked, which is what the activity finds on
        // return.
        ShadowSettings.setCanDrawOverlays(false);
        tapToggle(main);
        // main is paused by hand, as it would be with OpenFloatingActivity in front.
        main.pause();
        ActivityController<OpenFloatingActivity> open = AppStartTest.follow(OpenFloatingActivity.class);
        ShadowActivity.IntentForResult settings = shadowOf(open.get()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        // Example: for a package named p the settings screen is opened with data package:p, scoped
        // to this app.
        assertEquals("package:" + open.get().getPackageName(), settings.intent.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        // The result code is RESULT_CANCELED yet the flow continues, so the activity is expected
        // to re-check the overlay permission instead of trusting the code.
        shadowOf(open.get()).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        Screens.idle();
        assertTrue(open.get().isFinishing());

        ActivityController<PermissionActivity> perm = AppStartTest.follow(PermissionActivity.class);
        Screens.idle();
        return perm;
    }

    /** The toggle's icon: ic_close_translate while the ball is on, ic_open_translate while off. */
    static void assertToggleIcon(Activity main, int drawableRes) {
        ImageView icon = main.findViewById(R.id.iv_boll_translate);
        // getDrawable returns a new Drawable each call, so the constant states are compared to
        // tell whether both come from the same resource.
        assertSame(main.getDrawable(drawableRes).getConstantState(), icon.getDrawable().getConstantState());
    }

    static ShadowActivity.IntentForResult consentRequest(PermissionActivity activity) {
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no consent screen", consent);
        // The request code ties the pending result to PermissionPresenter's capture request, so
        // the result sent back arrives under that code.
        assertEquals(PermissionPresenter.REQUEST_CODE_SCREEN_CAPTURE, consent.requestCode);
        return consent;
    }

    @Test
    public void toggleStartsAndStopsTheBall() {
        ActivityController<MainActivity> main = startMain();
        ActivityController<PermissionActivity> perm = toConsent(main);
        ShadowActivity.IntentForResult consent = consentRequest(perm.get());

        // Any intent works as consent data here; this test captures nothing, so no projection
        // binder is attached.
        Intent granted = new Intent("consent-token");
        shadowOf(perm.get()).receiveResult(consent.intent, Activity.RESULT_OK, granted);
        Screens.idle();
        assertTrue(perm.get().isFinishing());

        Application app = RuntimeEnvironment.getApplication();
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull("service not started", start);
        assertEquals(ScreenShotService.class.getName(), start.getComponent().getClassName());
        // Start id 1 here; the stop later goes to this same controller with id 2, so one service
        // instance handles both.
        ServiceController<ScreenShotService> service = Robolectric.buildService(ScreenShotService.class, start).create().startCommand(0, 1);
        // The service must be in the foreground with notification id 1 and this title.
        assertEquals(1, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals("魔方翻译正在运行...", shadowOf(shadowOf(service.get()).getLastForegroundNotification()).getContentTitle());

        // The ball's window is read only after PermissionActivity is destroyed and main resumed.
        perm.pause().stop().destroy();
        main.resume();
        Screens.idle();
        List<View> windows = floatingWindows(main.get());
        assertEquals(1, windows.size());
        assertNotNull(windows.get(0).findViewById(R.id.ball_image));
        Screens.dump(windows.get(0), "ball-1-ball");
        Screens.dump(main.get(), "ball-1-main-on");
        // isScreenShotPending is true while the ball is on and false after the stop, as the later
        // assert checks.
        assertTrue(BoxApplication.instance.isScreenShotPending());
        assertToggleIcon(main.get(), R.drawable.ic_close_translate);

        tapToggle(main);
        // Toggling off records another start of ScreenShotService rather than a stop call;
        // delivering that intent is what stops the service.
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(ScreenShotService.class.getName(), stop.getComponent().getClassName());
        service.withIntent(stop).startCommand(0, 2);
        // The stop must end the service and its foreground state, remove the ball window, clear
        // the pending flag and reset the icon.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertTrue(floatingWindows(main.get()).isEmpty());
        assertFalse(BoxApplication.instance.isScreenShotPending());
        assertToggleIcon(main.get(), R.drawable.ic_open_translate);
        // hasIntent false means the consent result was not kept after the stop.
        assertFalse("the consent was kept", ScreenCaptureHelper.getInstance().hasIntent());
        Screens.dump(main.get(), "ball-2-main-off");
    }

    @Test
    public void refusedConsentStartsNoServiceAndLeavesToggleOff() {
        ActivityController<MainActivity> main = startMain();
        ActivityController<PermissionActivity> perm = toConsent(main);
        ShadowActivity.IntentForResult consent = consentRequest(perm.get());

        // A refused consent returns RESULT_CANCELED with no data, and the notice with the
        // translation-permission text is expected.
        shadowOf(perm.get()).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        Screens.idle();
        NoticeDialog notice = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(Screens.dump(notice, "ball-3-consent-refused")
                .contains(main.get().getString(R.string.toast_permission_translation)));
        // Cancelling the notice finishes PermissionActivity without starting ScreenShotService or
        // adding a ball.
        notice.findViewById(R.id.dlg_notice_cancel).performClick();
        Screens.idle();
        assertTrue(perm.get().isFinishing());

        // Null means no service intent was recorded at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(BoxApplication.instance.isScreenShotPending());
        assertToggleIcon(main.get(), R.drawable.ic_open_translate);
        perm.pause().stop().destroy();
        main.resume();
        Screens.idle();
        assertTrue(floatingWindows(main.get()).isEmpty());
    }

    /** A device without the overlay settings screen: the request screen closes, the toggle stays off. */
    @Test
    public void missingOverlaySettingsScreenClosesTheRequest() {
        ActivityController<MainActivity> main = startMain();
        ShadowSettings.setCanDrawOverlays(false);
        // checkActivities(true) makes Robolectric fail any activity start with no matching
        // activity, as on a device without the overlay settings screen, so OpenFloatingActivity is
        // expected to finish at once.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapToggle(main);
        ActivityController<OpenFloatingActivity> open = AppStartTest.follow(OpenFloatingActivity.class);
        assertTrue(open.get().isFinishing());
        assertToggleIcon(main.get(), R.drawable.ic_open_translate);
    }

    /** Runtime permissions (here storage for the album): denied → notice → settings; granted → on. */
    @Test
    public void runtimePermissionDeniedShowsNoticeGrantedGoesOn() {
        ActivityController<MainActivity> main = startMain();
        Application app = RuntimeEnvironment.getApplication();

        // The image-translation entry needs storage, so it goes through PermissionActivity's
        // runtime request.
        main.get().findViewById(R.id.tv_image_translation).performClick();
        Screens.idle();
        ActivityController<PermissionActivity> perm = AppStartTest.follow(PermissionActivity.class);
        Screens.idle();
        String[] asked = shadowOf(perm.get()).getLastRequestedPermission().requestedPermissions;
        // Only the first requested permission is checked; the two-entry result arrays below answer
        // the request as the system would.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        // Calling onRequestPermissionsResult directly plays the system's answer; both denied leads
        // to the storage notice.
        perm.get().onRequestPermissionsResult(PermissionPresenter.REQUEST_CODE_PERMISSION, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Screens.idle();
        NoticeDialog notice = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(Screens.dump(notice, "ball-4-permission-denied")
                .contains(main.get().getString(R.string.toast_permission_storage)));
        // Confirming the notice opens this app's details settings, e.g. package:p for package p,
        // and finishes PermissionActivity.
        notice.findViewById(R.id.dlg_notice_sure).performClick();
        Screens.idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(perm.get().isFinishing());

        // A second tap repeats the request; granting both finishes PermissionActivity and main
        // opens the album.
        main.get().findViewById(R.id.tv_image_translation).performClick();
        Screens.idle();
        perm = AppStartTest.follow(PermissionActivity.class);
        Screens.idle();
        asked = shadowOf(perm.get()).getLastRequestedPermission().requestedPermissions;
        perm.get().onRequestPermissionsResult(PermissionPresenter.REQUEST_CODE_PERMISSION, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Screens.idle();
        assertTrue(perm.get().isFinishing());
        // Read from main's own shadow, because main is the activity expected to start the picker.
        Intent pick = shadowOf(main.get()).getNextStartedActivity();
        assertNotNull("the album was not opened", pick);
    }
}
