/*
 * Test helper that drives Robolectric's paused main looper and records what a view tree shows.
 * idle runs the queued main-thread work once, and waitFor repeats it while other threads finish.
 * texts walks a tree for its visible strings. dump lays out a root that has no size yet, then
 * saves a PNG and a text file under target/screens and returns those strings.
 */
package com.cube.magictools;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: what a window shows, as its texts and a PNG under target/screens/. */
public final class Screens {

    private Screens() {
    }

    public static void idle() {
        // Runs every task already due on the main looper; tests call this after each action so
        // that posted callbacks have happened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (OkHttp and the stand-ins answer on their own threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 60 seconds. The condition is checked before the deadline, so one that is
        // already true returns at once.
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            // The short sleep lets worker threads make progress between idles instead of spinning.
            Thread.sleep(20);
        }
        // One more idle runs anything posted alongside the change that made the condition true.
        idle();
    }

    /** The visible texts of a view tree, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A GONE or INVISIBLE view ends the walk for its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is a TextView too, so typed input is collected; empty texts are skipped.
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static List<String> dump(Activity activity, String name) {
        return dump(activity.getWindow().getDecorView(), name);
    }

    public static List<String> dump(Dialog dialog, String name) {
        return dump(dialog.getWindow().getDecorView(), name);
    }

    /** Writes target/screens/NAME.png and NAME.txt, prints the texts, and returns them. */
    public static List<String> dump(View root, String name) {
        idle();
        // A root with no size yet gets a 480×800 canvas. One that has only a width keeps it and
        // gets height 800 without a new layout.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        List<String> texts = texts(root);
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"));
             PrintWriter txt = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
            for (String t : texts) {
                txt.println(t);
            }
        } catch (IOException e) {
            // File errors become unchecked so callers need not declare IOException.
            throw new RuntimeException(e);
        }
        System.out.println("[screen " + name + "] " + texts);
        return texts;
    }
}
