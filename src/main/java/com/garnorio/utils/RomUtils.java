/*
 * Identifies the device's vendor ROM by running getprop for a fixed series of version keys and
 * caching the first match in two static fields: the ROM label and the probed value. Each isXxx
 * check and both getters go through isRom. isRom fills the cache on its first call and afterwards
 * only compares the label. When no key answers, Build.DISPLAY is checked for Flyme; failing that,
 * the upper-cased manufacturer becomes the label. The cache is plain static state with no locking.
 */
package com.garnorio.utils;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Rom 相关
 */
public class RomUtils {
    private static final String ROM_LABEL = "Rom";

    private static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    private static final String PROP_OPPO_VERSION = "ro.build.version.opporom";
    private static final String PROP_VIVO_VERSION = "ro.vivo.os.version";
    private static final String PROP_SMARTISAN_VERSION = "ro.smartisan.version";

    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_VIVO = "VIVO";
    public static final String ROM_SMARTISAN = "SMARTISAN";
    public static final String ROM_QIKU = "QIKU";
    public static final String ROM_FLYME = "FLYME";

    /**
     * Null until isRom first runs. After that it holds one of the ROM_ labels or the upper-cased
     * manufacturer.
     */
    private static String romName;
    /**
     * Set only by isRom. It holds the display string when Flyme matched, or "unknown" when the
     * manufacturer fallback was used.
     */
    private static String cachedProp;

    public static boolean isMiui() {
        return isRom(ROM_MIUI);
    }

    public static boolean isEmui() {
        return isRom(ROM_EMUI);
    }

    public static boolean isOppo() {
        return isRom(ROM_OPPO);
    }

    public static boolean isVivo() {
        return isRom(ROM_VIVO);
    }

    public static boolean isSmartisan() {
        return isRom(ROM_SMARTISAN);
    }

    public static boolean isQikuOr360() {
        // QIKU and "360" can match only through the manufacturer fallback, because no probe
        // assigns those labels.
        return isRom(ROM_QIKU) || isRom("360");
    }

    public static boolean isFlyme() {
        return isRom(ROM_FLYME);
    }

    private static boolean isFlymeDisplay() {
        String display = android.os.Build.DISPLAY;
        boolean result = false;
        if (!TextUtils.isEmpty(display) && display.contains("Flyme")) {
            String[] displays = display.split(" ");
            for (String s : displays) {
                if (s.matches("^[4-9]\\.(\\d+\\.)+\\S*")) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Probes run in a fixed order (MIUI, EMUI, OPPO, vivo, Smartisan, then Flyme by display
     * string), so a device that answers several keys is labelled by the first one. Each probe
     * spawns a getprop process, and probing happens only while romName is null.
     */
    public static boolean isRom(String prop) {
        if (romName == null) {
            // cachedProp keeps the value of the matching probe.
            cachedProp = getSystemProperty(PROP_MIUI_VERSION_NAME);

            if (!TextUtils.isEmpty(cachedProp)) {
                romName = ROM_MIUI;

            } else {

                cachedProp = getSystemProperty(PROP_EMUI_VERSION);
                if (!TextUtils.isEmpty(cachedProp)) {
                    romName = ROM_EMUI;

                } else {

                    cachedProp = getSystemProperty(PROP_OPPO_VERSION);
                    if (!TextUtils.isEmpty(cachedProp)) {
                        romName = ROM_OPPO;

                    } else {

                        cachedProp = getSystemProperty(PROP_VIVO_VERSION);
                        if (!TextUtils.isEmpty(cachedProp)) {
                            romName = ROM_VIVO;

                        } else {

                            cachedProp = getSystemProperty(PROP_SMARTISAN_VERSION);
                            if (!TextUtils.isEmpty(cachedProp)) {
                                romName = ROM_SMARTISAN;

                            } else {

                                cachedProp = android.os.Build.DISPLAY;
                                // The display string is upper-cased first, so "Flyme" in any
                                // letter case matches.
                                if (cachedProp.toUpperCase().contains(ROM_FLYME)) {
                                    romName = ROM_FLYME;
                                } else {
                                    cachedProp = "unknown";
                                    // Any other vendor is labelled by its raw manufacturer name in
                                    // upper case, and isRom compares against that.
                                    romName = android.os.Build.MANUFACTURER.toUpperCase();
                                }

                            }
                        }
                    }
                }
            }
        }
        // Exact, case-sensitive comparison against the cached label.
        return romName.equals(prop);
    }

    public static String getRomName() {
        if (romName == null) {
            // Passing an empty label only triggers detection; the boolean result is discarded.
            // getCachedProperty below does the same.
            isRom("");
        }
        return romName;
    }

    public static String getCachedProperty() {
        if (cachedProp == null) {
            isRom("");
        }
        return cachedProp;
    }

    public static String getSystemProperty(String propName) {
        // getprop prints the value on one line, which execCommand ends with "\n"; an unset
        // property gives "".
        String value = execCommand("getprop " + propName);
        // A null from execCommand means the process could not be started. It passes through
        // untrimmed, and TextUtils.isEmpty in isRom treats it like an unset key.
        return value == null ? null : value.trim();
    }

    /**
     * Runs the command, waits for it to exit, then reads all of its standard output line by line,
     * ending each line with "\n". An IOException returns null. An interruption during waitFor
     * restores the thread's interrupt flag and returns "", because reading only starts after the
     * wait.
     */
    public static String execCommand(String command) {
        StringBuffer sb = new StringBuffer();
        BufferedReader bis = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            process.waitFor();
            bis = new BufferedReader(new InputStreamReader(process.getInputStream()),
                    8192);
            String line;
            while ((line = bis.readLine()) != null) {
                sb.append(line).append("\n");
            }

            bis.close();
            process.destroy();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            // On the normal path the reader is already closed; a second close on a BufferedReader
            // has no effect.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return sb.toString();
    }

    /**
     * 设置状态栏深色浅色切换
     */
    private static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        // setSystemUiVisibility replaces the whole flag set, so both branches clear flags set
        // elsewhere. The dark branch adds LIGHT_STATUS_BAR, which requests dark status-bar icons.
        View decorView = activity.getWindow().getDecorView();
        if (darkMode) {
            // 深色模式
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // 浅色模式
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

}
