/*
 * Provides a lazily created singleton that reads the app's distribution channel name once through
 * the VasDolly channel reader and answers questions about it by prefix match. getChannel
 * substitutes a default name when no channel was found, and the market checks all go through it. A
 * separate helper can also scan the installed APK's META-INF entries for a channel marker.
 */
package com.garnorio.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** 渠道辅助工具类 */
public class ChannelUtils extends BaseUtils {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile ChannelUtils instance;
    private String channel = "";

    /**
     * 私有构造函数，读取渠道名
     */
    private ChannelUtils() {
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelReaderUtil.getChannel(BaseUtils.getApplication().getContext());
        }
    }

    private static String readChannelFromApk(Context context) {
        String channel = "";
        String path = context.getApplicationInfo().sourceDir;
        ZipFile zf = null;
        try {
            zf = new ZipFile(path);
            for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements(); ) {
                ZipEntry zipEntry = entries.nextElement();
                String name = zipEntry.getName();
                if (name.startsWith("META-INF/channel_") || name.startsWith("META-INF/channel~")) {
                    // Both prefixes are 17 characters, so "META-INF/channel_abc" yields "abc";
                    // scanning stops at the first matching entry.
                    channel = name.substring(17);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Stays empty when no entry matches or the APK cannot be opened.
        return channel;
    }

    /**
     * 获取当前对象实例
     *
     * @return 当前对象实例
     */
    public static ChannelUtils getInstance() {
        // Checked again inside the lock so two racing threads cannot both construct an instance.
        if (instance == null) {
            synchronized (ChannelUtils.class) {
                if (instance == null) {
                    instance = new ChannelUtils();
                }
            }
        }
        return instance;
    }


    /**
     * 获取渠道
     */
    public String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            // The fallback is stored back into the field, so later calls return it without
            // rechecking the reader.
            channel = "channel_google";
        }
        return channel;
    }

    /**
     * 判断当前是不是市场渠道
     */
    public boolean isMarketChannel() {
        // Matches by prefix, so any channel such as "market_vivo..." counts, including the vivo
        // and huawei cases below.
        return getChannel().startsWith("market_");
    }

    public boolean isVivoMarket() {
        return getChannel().startsWith("market_vivo");
    }

    public boolean isHuaweiMarket() {
        return getChannel().startsWith("market_huawei");
    }
}
