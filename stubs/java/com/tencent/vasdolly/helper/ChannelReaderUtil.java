/*
 * Stand-in for Tencent VasDolly's channel reader (com.tencent.vasdolly:helper, not served on
 * Maven Central). Only the member the project calls is declared.
 */
package com.tencent.vasdolly.helper;

import android.content.Context;

public final class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    /**
     * Returns the channel written into the installed APK, or null when none is written. Channels
     * are written by VasDolly's packaging tool, which this build does not run, so no APK it makes
     * carries one: the answer is always null and ChannelUtils falls back to its default channel.
     */
    public static String getChannel(Context context) {
        return null;
    }
}
