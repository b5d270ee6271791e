package com.valretix.adutil.network;

import com.valretix.adutil.parser.AdData;

/**
 * Short forms of the ad reports (AdReporter) that the caching code uses.
 */
public final class ReportHelper {
    private ReportHelper() {
    }

    public static void report(AdData.AdInfo adInfo, String eventType) {
        AdReporter.reportAd(adInfo, eventType);
    }

    public static void report(AdData.AdInfo adInfo, String blockId, String eventType) {
        AdReporter.reportAdWithType(adInfo, blockId, eventType);
    }

    public static void reportWithId(AdData.AdInfo adInfo, String blockId, String eventType) {
        AdReporter.reportAdWithType(adInfo, blockId, eventType);
    }

    /** Marks the event with the ad type of the config it belongs to. */
    public static NetworkManager.NetworkEvent fillEvent(int adType, NetworkManager.NetworkEvent event) {
        return event.setAdType(adType);
    }
}
