package com.cube.magictools;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import com.garnorio.utils.CrashHandler;

/** The app's start installs CrashHandler: an uncaught exception leaves a report and goes on to the previous handler. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    static Thread.UncaughtExceptionHandler before;
    static Throwable handedOn;

    /** The handler that was in place before the app started (the runtime's, on a device). */
    @BeforeClass
    public static void previousHandler() {
        before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn = e);
    }

    @AfterClass
    public static void restore() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void uncaughtExceptionOnMainThreadLeavesReportFile() throws Exception {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof CrashHandler);

        RuntimeException crash = new IllegalStateException("boom on main");
        // What the runtime does with an exception nothing caught on the main thread.
        installed.uncaughtException(Looper.getMainLooper().getThread(), crash);

        File dir = CrashHandler.resolveCrashDirectory(RuntimeEnvironment.getApplication());
        File[] reports = dir.listFiles((d, name) -> name.endsWith(".ex"));
        assertTrue("no report in " + dir, reports != null && reports.length == 1);
        String report = new String(Files.readAllBytes(reports[0].toPath()), "UTF-8");
        assertTrue(report, report.contains("boom on main") && report.contains("\"appVersionName\":\"1.0.0\""));
        assertSame(crash, handedOn);
    }
}
