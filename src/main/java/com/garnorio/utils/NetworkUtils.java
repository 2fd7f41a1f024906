/*
 * Answers questions about the device's connectivity and SIM through one lazily created instance
 * that holds the connectivity, telephony and Wi-Fi system services taken from the inherited
 * application object. Most methods query those managers directly, while hidden or private platform
 * members such as getWifiApState, setWifiApEnabled, getMobileDataEnabled and the
 * Telephony.Carriers column names are reached by reflection, with failures falling back to false,
 * null or a FAILED state. updateWorkState writes an on/off flag into the inherited preferences,
 * where listeners registered through this class can observe it. requestNetwork must deliver a
 * cellular network before bindSocketToNetwork can pin a raw socket to it.
 */
package com.garnorio.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

public class NetworkUtils extends BaseUtils {
    /**
     * Values saved by saveWorkState under KEY_WORK_STATE; updateWorkState chooses between these
     * two.
     */
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    /**
     * Used as the preference key exactly as written, with nothing appended after the trailing
     * underscore.
     */
    public static final String KEY_WORK_STATE = "new_work_state_";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static NetworkUtils INSTANCE=null;
    private ConnectivityManager connectivityManager = null;
    private TelephonyManager telephonyManager = null;
    private WifiManager wifiManager = null;
    private final static String TAG = "NetworkUtils";
    /**
     * Cellular network handed to requestNetwork's callback and used by bindSocketToNetwork; stays
     * null until onAvailable fires.
     */
    private Network mNetWork;
    /**
     * SIM 卡所属运营商
     */
    public enum OperatorType {
        Mobile("移动"), Unicom("联通"), Telecom("电信"), Tietong("铁通"), Other("其他");

        private final String displayName;

        private OperatorType(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return this.displayName;
        }
    }

    /**
     * Private so instances come only from getInstance; the Wi-Fi manager is taken through the
     * application context, the other two straight from the inherited application.
     */
    private NetworkUtils() {

        connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        wifiManager = (WifiManager) application.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Passes null to get because only static fields are read; accessibility is not forced, so the
     * field must already be reachable.
     */
    public static Object getStaticFieldValue(String className, String name)
            throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException, ClassNotFoundException, InstantiationException {
        Class<?> clz = Class.forName(className);
        return clz.getDeclaredField(name).get(null);
    }
    /**
     * Values of 10 and above are shifted down by 10 before indexing WifiApState, e.g. 13 becomes 3, which
     * is WIFI_AP_STATE_ENABLED. Any other value past index 4, or a missing method, falls into the
     * catch and reports WIFI_AP_STATE_FAILED.
     */
    private WifiApState getWifiApState() {
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            int tmp = ((Integer) method.invoke(wifiManager)).intValue();
            if (tmp >= 10) {
                tmp = tmp - 10;
            }
            return WifiApState.class.getEnumConstants()[tmp];
        } catch (Exception e) {
            e.printStackTrace();
            return WifiApState.WIFI_AP_STATE_FAILED;
        }
    }
    /**
     * Constant order matters: getWifiApState picks a constant by index, so reordering or inserting
     * values changes the mapping.
     */
    public enum WifiApState {
        WIFI_AP_STATE_DISABLING, WIFI_AP_STATE_DISABLED, WIFI_AP_STATE_ENABLING, WIFI_AP_STATE_ENABLED, WIFI_AP_STATE_FAILED
    }

    /**
     * 是否存在已启用并有地址的 VPN 接口（tun0 / ppp0）
     */
    public static boolean isVpnConnected() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                // Only interfaces named exactly tun0 or ppp0 that are up and hold at least one
                // address count; any exception while listing interfaces yields false.
                for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                    if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0
                            && ("tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName()))) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static NetworkUtils getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (INSTANCE==null) {
            synchronized (NetworkUtils.class) {
                if (INSTANCE==null) {
                    INSTANCE = new NetworkUtils();
                }
            }
        }
        return INSTANCE;
    }
    public void saveWorkState(int newState) {
        // apply updates the in-memory preferences at once and writes to storage in the background,
        // so registered listeners see the new value right away.
        preferences.edit().putInt(KEY_WORK_STATE, newState).apply();
    }
    public boolean hasSimCard() {
        // Only ABSENT and UNKNOWN count as no SIM; other states, such as a SIM waiting for its
        // PIN, still return true.
        int simState = telephonyManager.getSimState();
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false;
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
            default:
                break;
        }
        return result;
    }
    public boolean startHotspot(boolean enable, String SSID, String passwd) {
        System.out.println("NetworkUtils:开启热点");
        // Wi-Fi is switched off before the hotspot is enabled and back on when it is disabled; the
        // result of setWifiEnabled is not checked.
        if (enable) {
            wifiManager.setWifiEnabled(false);
            System.out.println("NetworkUtils:关闭wifi");
        } else {
            wifiManager.setWifiEnabled(true);
        }
        try {
            WifiConfiguration wifiConfiguration = new WifiConfiguration();
            wifiConfiguration.SSID = SSID;
            wifiConfiguration.preSharedKey = passwd;
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            // setWifiApEnabled is called by reflection; a missing method or any other exception
            // returns false, after the Wi-Fi toggle above has already taken effect.
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            return (Boolean) method.invoke(wifiManager, wifiConfiguration, enable);
        } catch (Exception e) {
            return false;
        }
    }
    public void unregisterPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
    public boolean is3gOr4gNetwork(){
        int networkType = telephonyManager.getNetworkType();
        // Only the listed UMTS, HSPA, EVDO, eHRPD and LTE types return true; every other type,
        // including constants not named here, returns false.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            default:
                return false;
        }
    }
    public int updateWorkState(){
        int newState;
        // newState depends only on isNetworkConnected: any connected network, Wi-Fi or mobile,
        // gives STATE_ON. The value is saved before it is returned.
        if (isNetworkConnected()) {
            if (getNetworkType() != ConnectivityManager.TYPE_WIFI) {
                if (getNetworkType() == ConnectivityManager.TYPE_MOBILE){
                    is3gOr4gNetwork();
                }
            }
            newState = STATE_ON;
        } else {
            newState = STATE_OFF;
        }
        saveWorkState(newState);
        return newState;
    }
    public boolean isWifiApEnabled() {
        return getWifiApState() == WifiApState.WIFI_AP_STATE_ENABLED;
    }

    public OperatorType getOperatorType() {
        // The SIM operator string is MCC plus MNC digits; for example 46001 falls in the second
        // group and gives Unicom. An empty value returns Other, and a non-numeric one makes
        // parseInt throw NumberFormatException out of this method.
        String operator = telephonyManager.getSimOperator();
        if (TextUtils.isEmpty(operator)) {
            return OperatorType.Other;
        }
        int op = Integer.parseInt(operator);
        if (op == 46000 || op == 46002 || op == 46004 || op == 46007 || op == 46008) {
            return OperatorType.Mobile;
        } else if (op == 46001 || op == 46006 || op == 46009) {
            return OperatorType.Unicom;
        } else if (op == 46003 || op == 46005 || op == 46011) {
            return OperatorType.Telecom;
        } else if (op == 46020) {
            return OperatorType.Tietong;
        }

        return OperatorType.Other;
    }

    public boolean isNetworkConnected() {
        // Null when there is no default network; a network that is still connecting also yields
        // false.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isWifiWithMobileData() {

        // Passing null makes isMobileDataEnabled look up the no-argument getMobileDataEnabled.
        return isWifiConnected() && isMobileDataEnabled(null);
    }
    /**
     * 判断Proxy是否设置了
     */
    public boolean isProxyEnabled(Context context) {
        boolean proxyEnabled = false;
        String proxyAddress;
        int proxyPort;

        // From SDK 14 the proxy comes from JVM system properties; a missing port becomes -1, while
        // a non-numeric port throws NumberFormatException. A non-empty host and a port other than
        // -1 are both needed to return true.
        if (Build.VERSION.SDK_INT >= 14) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = android.net.Proxy.getHost(context);
            proxyPort = android.net.Proxy.getPort(context);
        }

        if (!TextUtils.isEmpty(proxyAddress) && proxyPort != -1) {
            proxyEnabled = true;
        }
        return proxyEnabled;
    }
    public boolean waitForNetwork() {
        // Makes at most one retry after a two-second sleep; if interrupted, the flag is restored
        // and the second check runs at once.
        boolean isNetworkOn = isNetworkConnected();
        if (!isNetworkOn) {
            try {
                Thread.sleep(2 * 1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            isNetworkOn = isNetworkConnected();
        }
        return isNetworkOn;
    }
    public String getIpAddress() {
        if (wifiManager!=null){
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The int holds the address with the first octet in its low byte: 0x0101A8C0 reads as
            // 192, 168, 1, 1. Zero means no address and yields an empty string.
            int ipAddress = wifiInfo.getIpAddress();
            if (ipAddress == 0){
                return "";
            }
            return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "."
                    + (ipAddress >> 24 & 0xFF);
        }
        else {
            return "";
        }

    }

    public String getSsid(){
        if (wifiManager!=null){
            return wifiManager.getConnectionInfo().getSSID();
        }else {
            return "";
        }
    }
    public int getNetworkType() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // Returns -1 when there is no active network or it is neither connected nor connecting;
        // otherwise a ConnectivityManager TYPE_ constant such as TYPE_WIFI or TYPE_MOBILE.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            return -1;
        } else {
            return networkInfo.getType();
        }
    }
    /**
     * 接入点类型并不区分，始终返回 -1
     */
    public int getApnType() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            return -1;
        }
        String apn = networkInfo.getExtraInfo();
        if (apn != null && !apn.equals("cmnet") && !apn.equals("cmwap") && !apn.equals("3gwap")
                && !apn.equals("3gnet") && !apn.equals("uniwap")) {
            apn.equals("uninet");
        }
        return -1;
    }
    public void registerPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }
    @TargetApi(Build.VERSION_CODES.M)
    public void bindSocketToNetwork(int socketfd) {
        Log.d(TAG, "start bindSocketToNetwork--1" + " mNetWork = " + mNetWork);
        // Does nothing until requestNetwork's callback has stored a network, or on levels below
        // 23, where Network.bindSocket(FileDescriptor) is unavailable.
        if (mNetWork != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //（API 23 中新增函数）
            FileDescriptor fileDescriptor = new FileDescriptor();
            try {
                Field descriptorField =
                        FileDescriptor.class.getDeclaredField("descriptor");
                descriptorField.setAccessible(true);
                // Setting the private descriptor field makes the new FileDescriptor wrap the
                // caller's raw socket number; nothing here closes it, so the caller keeps
                // ownership of the socket.
                descriptorField.setInt(fileDescriptor, socketfd);
                mNetWork.bindSocket(fileDescriptor);
                Log.d(TAG, "bindSocketToNetwork success" + ": network = " + mNetWork
                        + "+，socketfd = " + socketfd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取当前使用的网络接入点的代理
     */
    public String getApnName()
    {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // The first pass upper-cases the active network's extra info and looks for it as a
        // substring of each APN name in the carriers table, returning that row's proxy; any
        // exception in this pass returns null without trying the fallback.
        if(info !=null){
            try {
                String name = info.getExtraInfo();
                if(name!=null){
                    Cursor c=application.getContext().getContentResolver().query(getApnUri(), null, null, null, null);
                    try {
                    if(c.moveToFirst())
                    {
                        do{
                            // Column names come from Telephony.Carriers through reflection; the
                            // finally block closes the cursor even when a match returns from
                            // inside the loop.
                            String tmpName=c.getString(c.getColumnIndex(getApn())).toUpperCase();
                            String proxy=c.getString(c.getColumnIndex(getApnProxy()));
                            if(tmpName.contains(name.toUpperCase())){
                                return proxy;
                            }
                        }while(c.moveToNext());
                    }
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }
                }
            }catch (Exception e){
                return null;
            }
        }
        //回退到首选接入点
        Cursor c=null;
        try {
        // Reached when there is no active network, no extra info or no matching row; reads the
        // proxy column of the first preferred-APN row, or returns null when there is no row or the
        // query fails.
        c=application.getContext().getContentResolver().query(Uri.parse("content://telephony/carriers/preferapn"), null, null, null, null);
        if(c != null && c.moveToFirst()){
            try {
                return c.getString(c.getColumnIndex(getApnProxy()));
            }catch (Exception e){
                return null;
            }
        }
        }catch (Exception e){
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }
    //下面地址在Telephony$Carriers有：
    public static Uri getApnUri() throws ClassNotFoundException,SecurityException,
            IllegalArgumentException, NoSuchFieldException,
            IllegalAccessException, InstantiationException{
        // Reads a public static field of the platform Telephony.Carriers class by name; the three
        // getters differ only in which field they read.
        String className = "android.provider.Telephony$Carriers";
        return (Uri) NetworkUtils.getStaticFieldValue(className, "CONTENT_URI");
    }
    //下面地址在Telephony$Carriers有：
    public static String getApn() throws SecurityException, IllegalArgumentException,
            NoSuchFieldException, IllegalAccessException,
            ClassNotFoundException, InstantiationException {
        String className = "android.provider.Telephony$Carriers";
        return (String) NetworkUtils.getStaticFieldValue(className, "APN");
    }

    //下面地址在Telephony$Carriers有：
    public static String getApnProxy() throws SecurityException, IllegalArgumentException,
            NoSuchFieldException, IllegalAccessException,
            ClassNotFoundException, InstantiationException {
        String className = "android.provider.Telephony$Carriers";
        return (String) NetworkUtils.getStaticFieldValue(className, "PROXY");
    }
    /**
     * wifi是否连接： true=连接,wifi打开
     *
     * @return 默认返回false
     */
    public boolean isWifiConnected() {
        if (connectivityManager != null) {
            // Scans every network rather than only the default one, so Wi-Fi connected alongside
            // an active mobile network still counts.
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getTypeName().equals("WIFI") && allNetworkInfo[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    public boolean isMobileDataEnabled(Object[] argObjs) {
        boolean isMobileDataEnable = false;
        try {
            // Without a SIM the method returns false before any reflection.
            if (!hasSimCard()) {
                return false;
            }

            // getMethod treats a null array of parameter types as no parameters; with arguments,
            // the method sought takes one parameter whose type is the array's class. Any failure
            // leaves the result false.
            Method m = connectivityManager.getClass().getMethod("getMobileDataEnabled", argObjs == null ? null : new Class[] { argObjs.getClass() });

            isMobileDataEnable = (Boolean) m.invoke(connectivityManager, argObjs);
        } catch (Exception e) {
        }

        return isMobileDataEnable;
    }


    /**
     * Static so the anonymous callback in requestNetwork can store into a given instance; returns
     * the network it was given.
     */
    public static Network setNetwork(NetworkUtils networkUtils,Network network) {
        networkUtils.mNetWork = network;
        return network;
    }
    @TargetApi(21)
    public void requestNetwork(){
        Log.d(TAG, "start requestNetwork");
        ConnectivityManager manager = (ConnectivityManager)application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // Asks for cellular transport with internet capability, so the callback delivers a
        // mobile-data network even when another network is the default.
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        manager.requestNetwork(builder.build(), new ConnectivityManager.NetworkCallback(){
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // Only onAvailable updates mNetWork; the other callbacks only log, so after a loss
                // the last available network stays stored.
                setNetwork(NetworkUtils.this,network);
                Log.d(TAG, "onAvailable = " + network.toString());
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
                Log.d(TAG, "onLosing = " + network.toString());
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                Log.d(TAG, "onLost = " + network.toString());
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                Log.d(TAG, "onUnavailable");
            }
        });
    }


}
