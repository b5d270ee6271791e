package com.kwai.chat.components.mydownloadmanager;

/**
 * The network flags of a download (MyDownloadManager.Request.setAllowedNetworkType): no flag, or
 * both, allows any network.
 */
public final class AllowedNetworkTypeEnum {

    public static final int NETWORK_ANY = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;

    private AllowedNetworkTypeEnum() {
    }

    public static boolean isAnyNetwork(int flags) {
        return flags == NETWORK_ANY || (flags & (NETWORK_MOBILE | NETWORK_WIFI)) == (NETWORK_MOBILE | NETWORK_WIFI);
    }

    public static boolean isMobileOnly(int flags) {
        return flags == NETWORK_MOBILE;
    }

    public static boolean isWifiOnly(int flags) {
        return flags == NETWORK_WIFI;
    }
}
