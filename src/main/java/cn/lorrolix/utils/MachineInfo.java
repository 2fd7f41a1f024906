/*
 * Gathers device and app facts into public fields and hands out one lazily created shared
 * instance. The constructor calls init with BoxApplication.instance. init fills IMSI, ANDROID_ID,
 * version code and name, CPU ABI, screen resolution, Build properties and the wlan0 MAC, turning
 * empty values into the text "null". Other methods query on demand. getUniqueId and getSessionId
 * each store one generated string in the MACHINE_INFO SharedPreferences, so later calls return the
 * same value. getDeviceId keeps a found IMEI in the IMEI field for reuse.
 */
package cn.lorrolix.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.lorrolix.application.BoxApplication;

import com.garnorio.utils.Md5Utils;

import java.io.File;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.UUID;

/**
 * 机器信息
 */
public class MachineInfo {
    /**
     * Set by the first getInstance call and returned unchanged after that.
     */
    private static MachineInfo sInstance;
    private static final String LOG_TAG = "MachineInfo";
    private static final String PREFS_NAME = "MACHINE_INFO";
    /**
     * Null until getUniqueId or getSessionId runs; both reassign it on every call.
     */
    public SharedPreferences prefs;

    /**
     * Starts empty and is filled only by getDeviceId, and only when a real identifier was found.
     */
    private String IMEI = emptyString();
    public String IMSI = emptyString();
    public String MANUFACTURER = emptyString();
    public String MODEL = emptyString();
    public String DEVICE_TYPE = emptyString();
    /**
     * 3 and 160 remain only if initDeviceInfo throws before overwriting them with Build and
     * DisplayMetrics values.
     */
    public int SDK_VERSION = 3;
    public String SDK_;
    public int DENSITY = 160;
    public String CONNECT_TYPE = emptyString();
    public String ANDROID_ID = emptyString();
    public String HARDWARE = "default";
    public String DISPLAY_ID = "unknown";
    public String SDK_VERSION_STR = "unknown";
    public String BUILD_BOARD = "unknown";
    public String RESOLUTION = emptyString();
    public int SSH_CLIENT_VERSION_CODE = 0;
    public String SSH_CLIENT_VERSION_NAME;
    public String CPU_PLATFORM = "";
    public String macAddress;
    public Context mContext;
    public boolean mIsArmeabi;
    private static final String ARMEABI_ABI = "armeabi";

    private String emptyString() {
        return "";
    }

    public MachineInfo() {
        // BoxApplication.instance must be set before the first construction: getAndroidId
        // dereferences it with no catch, so a null instance throws here.
        this.init(BoxApplication.instance);
    }

    public static MachineInfo getInstance() {
        if (sInstance == null) {
            sInstance = new MachineInfo();
        }
        return sInstance;
    }

    public void init(Application application) {
        // mContext must be assigned first, because getImsi, getResolution and initDeviceInfo all
        // read it.
        mContext = application;

        IMSI = this.nullToDefault(this.getImsi());
        ANDROID_ID = this.nullToDefault(this.getAndroidId());
        SSH_CLIENT_VERSION_CODE = this.getVersionCode(mContext);
        SSH_CLIENT_VERSION_NAME = this.nullToDefault(this.getVersionName(mContext));
        CPU_PLATFORM = this.nullToDefault(Build.CPU_ABI);
        // This is a substring test: "armeabi-v7a" and "armeabi" both give true, while "arm64-v8a"
        // and the "null" default give false.
        mIsArmeabi = CPU_PLATFORM.contains(ARMEABI_ABI);
        RESOLUTION = this.nullToDefault(this.getResolution());
        this.initDeviceInfo();

        // getMacAddress returns null when no wlan0 interface exists or on an exception, and ""
        // when wlan0 has no hardware address; nullToDefault stores both as "null".
        macAddress = this.nullToDefault(getMacAddress());
    }

    /**
     * Returns 0 if the package lookup throws.
     */
    public int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        try {
            int code = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
            versionCode = code;
        } catch (Exception e) {

        }
        return versionCode;
    }

    /**
     * Returns "" if the lookup throws, but a null versionName from the package info is returned as
     * null.
     */
    public String getVersionName(Context context) {
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        try {
            String name = pm.getPackageInfo(context.getPackageName(), 0).versionName;
            versionName = name;
        } catch (Exception e) {

        }
        return versionName;
    }

    public int getLibVersion(Context context) {
        int LIB_VERSION = 2019011510;
        return LIB_VERSION;
    }

    @SuppressLint("MissingPermission")
    private String getImei() {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            if (TextUtils.isEmpty(imei)) {
                imei = tm.getSimSerialNumber();
            }
        } catch (Exception e) {
        }
        return imei;
    }

    private String nullToDefault(String input) {
        // Both null and "" become the four-letter string "null", so callers cannot tell a missing
        // value from a literal "null".
        return TextUtils.isEmpty(input) ? "null" : input;
    }

    private void initDeviceInfo() {
        try {
            // Fields are set in order inside one try, so an exception part-way leaves every later
            // field at its initial value.
            DisplayMetrics dm = this.mContext.getResources().getDisplayMetrics();
            this.DENSITY = dm.densityDpi;
            this.SDK_VERSION = Build.VERSION.SDK_INT;
            this.SDK_ = Build.VERSION.RELEASE;
            this.nullToDefault(this.SDK_);
            this.MANUFACTURER = Build.MANUFACTURER;
            this.MANUFACTURER = this.nullToDefault(this.MANUFACTURER);
            this.MODEL = Build.MODEL;
            this.MODEL = this.nullToDefault(this.MODEL);
            this.DEVICE_TYPE = Build.DEVICE;
            this.DEVICE_TYPE = this.nullToDefault(this.DEVICE_TYPE);
            this.HARDWARE = Build.HARDWARE;
            this.HARDWARE = this.nullToDefault(this.HARDWARE);
            this.DISPLAY_ID = Build.DISPLAY;
            this.DISPLAY_ID = this.nullToDefault(this.DISPLAY_ID);
            this.SDK_VERSION_STR = Build.VERSION.RELEASE;
            this.SDK_VERSION_STR = this.nullToDefault(this.SDK_VERSION_STR);
            this.BUILD_BOARD = Build.BOARD;
            this.BUILD_BOARD = this.nullToDefault(this.BUILD_BOARD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored id is returned as is. Otherwise the id is the MD5 of androidId + (imei, or a random
     * UUID) + MAC. The UUID is used only when imei is getDeviceId's sixteen-zero placeholder and
     * androidId is the eight-zero string. A null androidId or MAC is appended as the text "null".
     * For example, androidId "abc" with a real imei "123" and MAC "02:AB" hashes "abc12302:AB".
     */
    public String getUniqueId(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uid = prefs.getString("uniqueId", "");
        if (TextUtils.isEmpty(uid)) {

            String androidId = this.getAndroidId();
            String imei = this.getDeviceId();

            StringBuilder builder = new StringBuilder();
            builder.append(androidId);
            if ("0000000000000000".equals(imei) && "00000000".equals(androidId)) {
                builder.append(UUID.randomUUID());
            } else {
                builder.append(imei);
            }
            builder.append(getMacAddress());
            uid = Md5Utils.getStringMd5(builder.toString());

            // apply writes in the background, and the stored id means later calls skip the hashing
            // and keep returning the same value.
            prefs.edit().putString("uniqueId", uid).apply();
        }

        return uid;
    }

    public static boolean isSdcardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Created once and stored, so the same id comes back across restarts until the app's
     * preferences are cleared.
     */
    public String getSessionId(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String sessionId = prefs.getString("sessionId", "");
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = String.valueOf(UUID.randomUUID());
            prefs.edit().putString("sessionId", sessionId).apply();
        }
        return sessionId;
    }

    public boolean hasSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Only checks that the sensor service exists, not that any particular sensor is present.
        return sensorManager != null;
    }

    @SuppressLint("MissingPermission")
    public String getImsi() {
        String result = "";
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

            // 获取用户唯一标识 IMSI
            result = tm.getSubscriberId();

        } catch (Exception e) {
        }
        // Turns a null subscriber id, or one lost to an exception, into "".
        return TextUtils.isEmpty(result) ? "" : result;
    }

    public String getAndroidId() {
        return Settings.System.getString(BoxApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private String getResolution() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // Height comes first, so a portrait screen 1080 pixels wide and 1920 tall gives
        // "1920x1080".
        return dm.heightPixels + "x" + dm.widthPixels;
    }

    private String getMacAddress() {
        try {
            // A null interface list makes Collections.list throw, which the catch turns into a
            // null result.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X prints each byte as two uppercase hex digits, with negative bytes shown
                    // unsigned; for example, bytes 0x02 and 0xAB give "02:AB:".
                    res1.append(String.format("%02X:", b));
                }

                // Drops the trailing colon, giving "02:AB". An empty address skips this step and
                // returns "".
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        return null;
    }

    public String getDeviceId() {
        // A cached IMEI is returned at once. The placeholder is never cached, so without an IMEI
        // each call queries TelephonyManager again. The local IMEI hides the field.
        if (!TextUtils.isEmpty(IMEI))
            return IMEI;
        String IMEI = getImei();
        if (TextUtils.isEmpty(IMEI))
            IMEI = "0000000000000000";
        else
            this.IMEI = IMEI;
        return IMEI;
    }

    public long getExternalAvailableSize() {
        long size = -1;
        if (isSdcardMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Both counts are read as ints into longs before multiplying, so the byte total is
            // computed in long. The method returns -1 when external storage is not mounted.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            size = blockSize * availableBlocks;
        }
        return size;
    }

    /**
     * There is no catch, so a StatFs failure propagates, and the -1 start value is always
     * overwritten.
     */
    public long getInternalAvailableSize() {
        long size = -1;

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        size = blockSize * availableBlocks;

        return size;
    }

    public int getPhoneType() {
        try {
            final TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getPhoneType();
        } catch (Exception ex) {
        }
        // -1 means the telephony lookup threw.
        return -1;
    }

    @Override
    public String toString() {
        // IMEI here is the cached field, which is empty until getDeviceId has found one.
        return "MachineInfoUtils{" +
                ", IMEI='" + IMEI + '\'' +
                ", IMSI='" + IMSI + '\'' +
                ", MANUFACTURER='" + MANUFACTURER + '\'' +
                ", MODEL='" + MODEL + '\'' +
                ", DEVICE_TYPE='" + DEVICE_TYPE + '\'' +
                ", SDK_VERSION=" + SDK_VERSION +
                ", SDK_='" + SDK_ + '\'' +
                ", DENSITY=" + DENSITY +
                ", CONNECT_TYPE='" + CONNECT_TYPE + '\'' +
                ", ANDROID_ID='" + ANDROID_ID + '\'' +
                ", HARDWARE='" + HARDWARE + '\'' +
                ", DISPLAY_ID='" + DISPLAY_ID + '\'' +
                ", SDK_VERSION_STR='" + SDK_VERSION_STR + '\'' +
                ", BUILD_BOARD='" + BUILD_BOARD + '\'' +
                ", RESOLUTION='" + RESOLUTION + '\'' +
                ", SSH_CLIENT_VERSION_CODE=" + SSH_CLIENT_VERSION_CODE +
                ", SSH_CLIENT_VERSION_NAME='" + SSH_CLIENT_VERSION_NAME + '\'' +
                ", CPU_PLATFORM='" + CPU_PLATFORM + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", mIsArmeabi=" + mIsArmeabi +
                '}';
    }

    /**
     * Null or empty input gives "". Otherwise the result is UTF-8 form encoding, so "a b&c"
     * becomes "a+b%26c"; on an exception it falls back to the platform-default overload.
     */
    public String urlEncode(String str) {
        if (TextUtils.isEmpty(str)) return "";
        try {
            return URLEncoder.encode(str, "utf-8");
        } catch (Exception ex) {
        }
        return URLEncoder.encode(str);
    }
}
