/*
 * Drives the app's launch in Robolectric and checks which path InitActivity takes for the stored
 * agreement state. A class-level setup points the app at the backend before any activity is built.
 * The follow helper turns the last intent the application recorded into a started activity, so
 * each hand-off is asserted rather than assumed; FloatingBallTest reuses it. The first-run test
 * accepts the privacy dialog, the later-start test stores the agreement beforehand and advances
 * the splash timer, and the cancel test checks that nothing further is started.
 */
package com.cube.magictools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;



import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import agreement.AgreementManager;
import backend.BackendStub;
import cn.lorrolix.dlg.PrivacyAgreementDialog;
import cn.lorrolix.fragment.init.InitFragment;
import cn.talrolor.InitActivity;
import cn.talrolor.MainActivity;
import cn.talrolor.fragment.MainFragment;
import common.AppConfig;

/**
 * The start: the launcher as the manifest declares it, with the backend stand-in on localhost.
 * `mvn -B test -Dtest=AppStartTest` runs it; the screens land in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before any activity in the class is built, so every request the app makes goes
        // to the URL that BackendStub.start() returns.
        System.setProperty(AppConfig.KEY_BASE_URL, BackendStub.start());
    }

    /** Starts the activity that the last started intent names, as Android would. */
    static <T extends android.app.Activity> ActivityController<T> follow(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent it returns, so the next call sees the
        // following one or null; the assertion fails a flow that finished without starting
        // anything.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        // Comparing class names fails a hand-off to the wrong screen before it is built.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the recorded intent keeps its extras, and setup() takes the activity
        // through create, start and resume.
        return Robolectric.buildActivity(type, next).setup();
    }

    @Test
    public void firstRunAsksForAgreementThenShowsMain() {
        ActivityController<InitActivity> init = Robolectric.buildActivity(InitActivity.class).setup();
        Screens.idle();
        // The cast also fails the test if the latest dialog is of another type.
        PrivacyAgreementDialog dialog = (PrivacyAgreementDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Screens.dump(dialog, "1-agreement");

        // The agree tap is expected to store the agreement and finish InitActivity, which the next
        // two asserts check.
        dialog.findViewById(R.id.dlg_privace_agreement_agree).performClick();
        Screens.idle();
        assertTrue(AgreementManager.getInstance().isAgreed());
        assertTrue(init.get().isFinishing());

        // MainActivity is built only from the intent InitActivity recorded, so this also proves
        // InitActivity asked for it.
        MainActivity main = follow(MainActivity.class).get();
        assertTrue(main.fragment instanceof MainFragment);
        // The text returned by Screens.dump must contain the text-translation label, so a main
        // fragment rendered without it fails here.
        assertTrue(Screens.dump(main, "2-main").contains(main.getString(R.string.label_text_translation)));
    }

    @Test
    public void laterStartGoesThroughSplash() {
        // Storing the agreement before launch takes the returning path: no dialog, and
        // InitFragment as the splash.
        AgreementManager.getInstance().setAgreed();
        ActivityController<InitActivity> init = Robolectric.buildActivity(InitActivity.class).setup();
        Screens.idle();
        assertTrue(init.get().fragment instanceof InitFragment);
        assertNull(ShadowDialog.getLatestDialog());
        Screens.dump(init.get(), "0-splash");

        // Advancing the main looper by 3000 ms lets the splash's delayed hand-off run; follow
        // fails if MainActivity had not been requested by then.
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        follow(MainActivity.class);
        // A further 500 ms passes before InitActivity is checked for finishing.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(init.get().isFinishing());
    }

    @Test
    public void cancellingTheAgreementClosesTheApp() {
        ActivityController<InitActivity> init = Robolectric.buildActivity(InitActivity.class).setup();
        Screens.idle();
        // No idle between the tap and the asserts: cancelling is expected to finish InitActivity
        // at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_privace_agreement_cancel).performClick();
        assertTrue(init.get().isFinishing());
        assertFalse(AgreementManager.getInstance().isAgreed());
        // Null means cancelling recorded no other activity start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
