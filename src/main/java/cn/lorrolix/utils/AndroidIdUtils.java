/*
 * Reads the ANDROID_ID setting through BoxApplication.instance's content resolver and returns it
 * as is, which may be null.
 */
package cn.lorrolix.utils;

import android.provider.Settings;

import cn.lorrolix.application.BoxApplication;

/**
 * 获取 ANDROID_ID
 */
public class AndroidIdUtils
{
    public static String getAndroidId()
    {
        final String androidId = Settings.System.getString(BoxApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }
}
