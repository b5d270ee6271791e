package com.kwad.sdk.nativead;

import com.kwad.sdk.export.i.IAdRequestManager;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): turns server ad data into native ads;
 * without the ad service it answers that there is no ad.
 */
public final class KsNativeAdFactory {
    private KsNativeAdFactory() {
    }

    public static void buildNativeAd(String adData, IAdRequestManager.NativeAdListener listener, Object extra) {
        if (listener != null) {
            listener.onError(IAdRequestManager.ERROR_NO_AD, "no ad");
        }
    }
}
