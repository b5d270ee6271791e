package com.valretix.common.utils;

import android.content.Context;

/**
 * The host app's distribution channel.
 */
public final class ChannelUtil {
    private ChannelUtil() {
    }

    public static String getChannel(Context context) {
        return AppInfoUtils.getAppChannel(context);
    }
}
