package com.valretix.adutil.network;

import android.net.Uri;
import android.text.TextUtils;

import com.valretix.common.utils.Logger;
import com.valretix.core.SdkContext;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the ad events (request "03", fill "04", show "14", click, close ...) to the stat server,
 * one GET each, in order, on a background thread. Events sent before a server is set stay queued
 * (the newest MAX_PENDING) and go out once setReportUrl is called.
 */
public final class AdStatReporter {
    private static final String TAG = "ValretixAds_AdStatReporter";
    static final int MAX_PENDING = 200;

    public static final int AD_TYPE_VIDEO = 1;
    public static final int AD_TYPE_INTERSTITIAL = 2;
    public static final int AD_TYPE_SPLASH = 4;
    public static final int AD_TYPE_NATIVE = 5;
    public static final int AD_TYPE_NATIVE_EXPRESS = 6;
    public static final int AD_TYPE_BANNER_TEMP = 7;
    public static final int AD_TYPE_FEED = 8;

    private static final AdStatReporter INSTANCE = new AdStatReporter();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<String> pending = new ArrayList<>();
    private volatile String reportUrl;

    private AdStatReporter() {
    }

    public static AdStatReporter getInstance() {
        return INSTANCE;
    }

    /** The stat server; null keeps events queued. */
    public void setReportUrl(String url) {
        List<String> toSend;
        synchronized (pending) {
            reportUrl = url;
            toSend = new ArrayList<>(pending);
            pending.clear();
        }
        for (String query : toSend) {
            enqueue(query);
        }
    }

    public void report(ReportEvent event) {
        sendReport(event);
    }

    public void reportVideo(ReportEvent event) {
        sendReport(event.setAdType(AD_TYPE_VIDEO));
    }

    public void reportInterstitial(ReportEvent event) {
        sendReport(event.setAdType(AD_TYPE_INTERSTITIAL));
    }

    public void reportSplash(ReportEvent event) {
        sendReport(event.setAdType(AD_TYPE_SPLASH));
    }

    public void reportNative(ReportEvent event) {
        sendReport(event.setAdType(AD_TYPE_NATIVE));
    }

    public void reportNativeExpress(ReportEvent event) {
        sendReport(event.setAdType(AD_TYPE_NATIVE_EXPRESS));
    }

    public void reportBannerTemp(ReportEvent event) {
        sendReport(event.setAdType(AD_TYPE_BANNER_TEMP));
    }

    public void reportFeed(ReportEvent event) {
        sendReport(event.setAdType(AD_TYPE_FEED));
    }

    public void sendReport(ReportEvent event) {
        if (event == null) {
            return;
        }
        Logger.debug(TAG, "report " + event.toQuery());
        enqueue(event.toQuery());
    }

    /** A ready tracking URL (impression/click link of the ad itself). */
    public void reportRaw(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                get(url);
            }
        });
    }

    int pendingCount() {
        synchronized (pending) {
            return pending.size();
        }
    }

    private void enqueue(final String query) {
        final String base;
        synchronized (pending) {
            base = reportUrl;
            if (TextUtils.isEmpty(base)) {
                if (pending.size() >= MAX_PENDING) {
                    pending.remove(0);
                }
                pending.add(query);
                return;
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                get(base + (base.contains("?") ? "&" : "?") + query);
            }
        });
    }

    private static void get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Logger.warn(TAG, "report failed, http " + code);
            }
        } catch (Exception e) {
            Logger.warn(TAG, "report failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** One event; the setters chain. */
    public static class ReportEvent {
        private final Map<String, String> values = new LinkedHashMap<>();

        private ReportEvent put(String key, Object value) {
            values.put(key, value == null ? "" : String.valueOf(value));
            return this;
        }

        public ReportEvent setEventType(String eventType) {
            return put("event", eventType);
        }

        public ReportEvent setDspId(String dspId) {
            return put("dspId", dspId);
        }

        public ReportEvent setDspVersion(String dspVersion) {
            return put("dspVersion", dspVersion);
        }

        public ReportEvent setBlockId(String blockId) {
            return put("blockId", blockId);
        }

        public String getBlockId() {
            return values.get("blockId");
        }

        public ReportEvent setPlatformName(String platformName) {
            return put("platformName", platformName);
        }

        public ReportEvent setPlatformVersion(String platformVersion) {
            return put("platformVersion", platformVersion);
        }

        public ReportEvent setSspType(Object sspType) {
            return put("sspType", sspType);
        }

        public ReportEvent setAdType(int adType) {
            return put("adType", adType);
        }

        public ReportEvent setBidId(String bidId) {
            return put("bidId", bidId);
        }

        public ReportEvent setUsedTime(long usedTime) {
            return put("usedTime", usedTime);
        }

        public ReportEvent setDuration(long duration) {
            return put("duration", duration);
        }

        public ReportEvent setSdkVersion(String sdkVersion) {
            return put("sdkVersion", sdkVersion);
        }

        public ReportEvent setUserType(Object userType) {
            return put("userType", userType);
        }

        public ReportEvent setConfigId(Object configId) {
            return put("configId", configId);
        }

        public ReportEvent setEventValue(Object eventValue) {
            return put("eventValue", eventValue);
        }

        public ReportEvent setOutBidId(String outBidId) {
            return put("outBidId", outBidId);
        }

        public ReportEvent setAdId(String adId) {
            return put("adId", adId);
        }

        public ReportEvent setPrice(float price) {
            return put("price", price);
        }

        public ReportEvent setSspId(String sspId) {
            return put("sspId", sspId);
        }

        public ReportEvent setOriginalityId(String originalityId) {
            return put("originalityId", originalityId);
        }

        public ReportEvent setChargeType(int chargeType) {
            return put("chargeType", chargeType);
        }

        public String get(String key) {
            return values.get(key);
        }

        String toQuery() {
            Uri.Builder builder = new Uri.Builder();
            if (SdkContext.appKey != null) {
                builder.appendQueryParameter("appKey", SdkContext.appKey);
            }
            for (Map.Entry<String, String> entry : values.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.appendQueryParameter("ts", String.valueOf(System.currentTimeMillis()));
            String query = builder.build().getEncodedQuery();
            return query == null ? "" : query;
        }
    }
}
