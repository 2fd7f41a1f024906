/*
 * Loads the system partition's build.prop once, into a lazily created singleton, and answers
 * vendor-ROM questions from it: whether MIUI keys are present, which MIUI version tag the name
 * holds, and whether the vivo version contains "2.5". The constructor fills the Properties map,
 * and this class never writes to it afterwards. The wrapper getters and the checks read it
 * directly. openPermissionSettings picks the settings screen to launch from the same keys and
 * falls back to the general settings action. The Huawei helpers use only Build fields and a fixed
 * component, not the loaded map.
 */
package com.garnorio.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuildProperties {

    private static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String PROP_MIUI_STORAGE = "ro.miui.internal.storage";
    private static final String PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String PROP_VIVO_VERSION = "ro.vivo.os.version";

    private Properties props = null;
    private static volatile BuildProperties instance;

    /**
     * Any IOException, including a missing or unreadable file, is printed and leaves props empty,
     * so every later lookup returns its default or null rather than failing.
     */
    private BuildProperties() {
        props = new Properties();
        try {
            FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            try {
                props.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isVivoV25() {
        String value =  getProperty(PROP_VIVO_VERSION, null);
        // A plain substring test, so "2.5.1" and "12.5" both count; an absent key gives false.
        return null != value && value.contains("2.5");
    }

    public boolean isMiuiDevice() {
        String property1 = getProperty(PROP_MIUI_VERSION_CODE, null);
        String property2 = getProperty(PROP_MIUI_VERSION_NAME, null);
        String property3 = getProperty(PROP_MIUI_STORAGE, null);
        // True when any one of the three MIUI keys is present, even if its value is empty.
        return property1 != null || property2 != null || property3 != null;
    }

    public boolean isMiuiV6OrV7() {
        // String.valueOf turns an absent key into the text "null", which is not empty and contains
        // neither tag, so the result is false.
        String property = String.valueOf(getProperty(PROP_MIUI_VERSION_NAME, null));
        if (TextUtils.isEmpty(property)) {
            return false;
        }
        String property2 = property.toLowerCase();
        return property2.contains("v6") || property2.contains("v7");
    }

    public boolean isMiuiV8() {
        String property = String.valueOf(getProperty(PROP_MIUI_VERSION_NAME, null));
        if (TextUtils.isEmpty(property)) {
            return false;
        }
        return property.toLowerCase().contains("v8");
    }

    /**
     * Compares the lower-cased manufacturer and requires an API level above 23, so API 23 itself
     * returns false.
     */
    public static boolean isHuaweiAndroid6Plus() {
        return Build.MANUFACTURER.toLowerCase().contains("huawei") && Build.VERSION.SDK_INT > 23;
    }

    /**
     * Chooses the target from the MIUI version name first, then from the vivo version. Any
     * exception while building the intent switches the action to the general settings screen.
     * NEW_TASK lets a non-activity context start it.
     */
    public void openPermissionSettings(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            String property = getProperty(PROP_MIUI_VERSION_NAME, null);
            if (!TextUtils.isEmpty(property)) {
                String lowerCase = property.toLowerCase();
                intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                if (lowerCase.contains("v6") || lowerCase.contains("v7")) {
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                } else if (lowerCase.contains("v8")) {
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                }

                intent.putExtra("extra_pkgname", context.getPackageName());
            } else {
                // With a vivo version that lacks "2.5", neither an action nor a component is set
                // on the intent.
                String vivoVersion = getProperty(PROP_VIVO_VERSION, null);
                if (!TextUtils.isEmpty(vivoVersion)) {
                    if (vivoVersion.contains("2.5")) {
                        intent.setClassName("com.android.systemui", "com.android.systemui.vivo.common.notification.StatusbarSettingActivity");
                    }
                } else {
                    intent.setAction("android.settings.SETTINGS");
                }
            }
        } catch (Exception ex) {
            intent.setAction("android.settings.SETTINGS");
        }

        // The start call sits outside the try, so an exception it throws reaches the caller.
        context.startActivity(intent);
    }

    public void openHuaweiPermissionSettings(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            intent.setClassName("com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity");

            // This replaces the earlier flag set, leaving only NEW_TASK for the explicit Huawei
            // component.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        } catch (Exception e) {
            // Clearing the component makes the retry resolve by the settings action; the NEW_TASK
            // flag set above carries over.
            intent.setComponent(null);
            intent.setAction("android.settings.SETTINGS");
        }
        context.startActivity(intent);
    }

    public String getProperty(String key) {
        return props.getProperty(key);
    }

    public String getProperty(String key, String defaultValue) {
        return props.getProperty(key, defaultValue);
    }

    public boolean containsValue(Object s) {
        return props.containsValue(s);
    }

    public Set<Map.Entry<Object, Object>> entrySet() {
        return props.entrySet();
    }

    public boolean isEmpty() {
        return props.isEmpty();
    }

    public Set<Object> keySet() {
        return props.keySet();
    }

    public Enumeration<Object> keys() {
        return props.keys();
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, so the file is read at most once per process.
     */
    public static BuildProperties getInstance() {
        if (instance == null) {
            synchronized (BuildProperties.class) {
                if (instance == null) {
                    instance = new BuildProperties();
                }
            }
        }
        return instance;
    }

    public boolean containsKey(Object key) {
        return props.containsKey(key);
    }

    public int size() {
        return props.size();
    }

    public Collection<Object> values() {
        return props.values();
    }

}
