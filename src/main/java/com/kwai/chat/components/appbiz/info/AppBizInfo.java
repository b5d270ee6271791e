package com.kwai.chat.components.appbiz.info;

import com.kwai.chat.components.appbiz.release.ReleaseChannelManager;

/**
 * The app's release channel and whether this is a debug build (the "debug" channel); see
 * {@link ReleaseChannelManager}.
 */
public class AppBizInfo {

    public static boolean isDebug() {
        return ReleaseChannelManager.isDebug();
    }

    public static String getChannel() {
        return ReleaseChannelManager.getReleaseChannel();
    }

    public static String getRealChannel() {
        return ReleaseChannelManager.getReleaseChannel();
    }

    public static String getApkChannel() {
        return ReleaseChannelManager.getReleaseChannel();
    }
}
