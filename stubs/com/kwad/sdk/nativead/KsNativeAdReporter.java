package com.kwad.sdk.nativead;

import com.kwad.sdk.export.i.KsNativeAd;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): play reports of a native video ad. With
 * no ad service there is nobody to report to.
 */
public final class KsNativeAdReporter {
    private KsNativeAdReporter() {
    }

    public static void reportAdVideoPlayStart(KsNativeAd ad) {
    }

    public static void reportAdVideoPlayEnd(KsNativeAd ad) {
    }
}
