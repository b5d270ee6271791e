package com.valretix.adx;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeAdCache;
import com.valretix.adutil.network.AdReporter;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.adutil.network.AdHttpHelper;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.parser.AdData;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.adutil.utils.AppUtils;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.NetworkUtil;
import com.valretix.core.SdkContext;
import com.valretix.listener.AdConfigRequestListener;
import com.valretix.listener.InterstitialAdEventListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AdConfigManager2;
import app.core.NativeConfigManager;

/**
 * The project's own native ad source (ADX, ad type 5): requests the native ad of one block from
 * the ad server, downloads its icon, puts it into NativeAdCache under the platform name
 * "Valretix" and reports show, click and close like the ADX interstitial does.
 */
public class AdxNativeSdk {
    private static final String TAG = "ValretixAds_AdxNativeSdk";
    private static final String PLATFORM_NAME = "Valretix";

    private WeakReference<Activity> activityRef;
    private String appKey;
    private String blockId;
    private InterstitialAdEventListener listener;
    private final Map<String, AdData.AdInfo> adInfos = new HashMap<>();
    private volatile boolean loading;

    public void init(Activity activity, String appKey, String blockId, InterstitialAdEventListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.appKey = appKey;
        this.blockId = blockId;
        this.listener = listener;
        SdkContext.cache.put("dspnative" + blockId, this);
        SdkContext.addRecentKey("dspnative" + blockId);
    }

    /**
     * Network change from NetworkReceiver: once a connection is back and no ad is ready, load again.
     */
    public void onReceiveMessage(String action) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
                && NetworkUtil.isNetworkAvailable(SdkContext.appContext) && NativeAdCache.getInstance().get(blockId, PLATFORM_NAME) == null
                && !loading) {
            load();
        }
    }

    public void load() {
        loading = true;
        AdConfigManager2.getInstance().requestAdConfig(1, 5, appKey, blockId, null, new AdConfigRequestListener() {
            @Override
            public void onFinished(String json) {
                NativeConfigManager config = (NativeConfigManager) AdConfigManager2.getInstance().getProcessor(5, blockId);
                AdData adData = config == null ? null : config.getAdData();
                if (adData == null || adData.getAdInfos() == null || adData.getAdInfos().isEmpty()
                        || adData.getAdInfos().get(0) == null) {
                    loading = false;
                    if (listener != null) {
                        listener.onAdFailed(blockId, ValretixAdsError.ADINFO_ERROR, "Adx get native ads config error!");
                    }
                    return;
                }
                AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent()
                        .setSspType(1)
                        .setAdType(5)
                        .setBlockId(blockId)
                        .setEventType("02")
                        .setBidId(adData.getBidId());
                AdStatReporter.getInstance().sendReport(AdReporter.fillRequestParams(5, reportEvent));
                prepareAd(adData.getAdInfos().get(0));
            }
        });
    }

    private void prepareAd(final AdData.AdInfo adInfo) {
        final NativeAdBeanPro bean = new NativeAdBeanPro();
        bean.platformName = PLATFORM_NAME;
        bean.ourBlockId = blockId;
        bean.adId = adInfo.getBasicInfo().getAdId();
        bean.title = adInfo.getBasicInfo().getAdName();
        bean.desc = adInfo.getBasicInfo().getAdDesc();
        bean.clickUrl = adInfo.getBasicInfo().getTargetUrl();
        bean.iconUrl = adInfo.getBasicInfo().getIconUrl();
        if (adInfo.getExtraInfo() != null) {
            bean.imageUrl = adInfo.getExtraInfo().getImgUrls();
            bean.appName = adInfo.getExtraInfo().getAppName();
        }
        adInfos.put(bean.adId, adInfo);

        String iconUrl = bean.iconUrl;
        if (TextUtils.isEmpty(iconUrl)) {
            cacheReady(bean);
            return;
        }
        // The icon is kept as a local file, since the adapters read its colours from the file.
        final String iconPath = ValretixAdsConfig.AD_NATIVE_ROOT_PATH + AppUtils.getFileName(iconUrl);
        if (new File(iconPath).exists()) {
            bean.iconUrl = iconPath;
            cacheReady(bean);
            return;
        }
        AdHttpHelper.getInstance().rangeDownload(iconUrl, iconPath, new DownloadListener() {
            @Override
            public void onDownloadStarted() {
            }

            @Override
            public void onDownloadProcess(double progress, long sum) {
            }

            @Override
            public void onDownloadCompleted() {
                bean.iconUrl = iconPath;
                cacheReady(bean);
            }

            @Override
            public void onDownloadFailed(String errorMsg) {
                loading = false;
                if (listener != null) {
                    listener.onAdFailed(blockId, ValretixAdsError.IMAGE_DOWNLOAD_FAILED, "onDownloadFailed:" + errorMsg);
                }
            }
        });
    }

    private void cacheReady(NativeAdBeanPro bean) {
        loading = false;
        NativeAdCache.getInstance().put(blockId, bean);
        if (listener != null) {
            listener.onCacheReady(blockId);
        }
    }

    public AdData.AdInfo getAdInfo(String adId) {
        return adInfos.get(adId);
    }

    public void reportExposure(NativeAdBeanPro bean) {
        AdData.AdInfo adInfo = bean == null ? null : adInfos.get(bean.adId);
        if (adInfo == null) {
            Logger.warn(TAG, "reportExposure: unknown ad");
            return;
        }
        AdReporter.reportAdWithType(adInfo, blockId, "");
        reportUrls(adInfo.getEventTraking().getShowUrls());
        if (listener != null) {
            listener.onAdShow(blockId, PLATFORM_NAME);
        }
    }

    public void clickAdFromActivity(Activity activity, NativeAdBeanPro bean) {
        AdData.AdInfo adInfo = bean == null ? null : adInfos.get(bean.adId);
        if (adInfo == null) {
            Logger.warn(TAG, "clickAdFromActivity: unknown ad");
            return;
        }
        AdReporter.reportAdWithType(adInfo, blockId, "");
        reportUrls(adInfo.getEventTraking().getClickUrls());
        Activity host = activity != null ? activity : (activityRef == null ? null : activityRef.get());
        String deepLink = adInfo.getBasicInfo().getDeepLink();
        String target = !TextUtils.isEmpty(deepLink) ? deepLink : adInfo.getBasicInfo().getTargetUrl();
        if (host != null && !TextUtils.isEmpty(target)) {
            try {
                host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
            } catch (Exception e) {
                Logger.warn(TAG, "Can not open " + target);
            }
        }
        if (listener != null) {
            listener.onAdClick(blockId);
        }
    }

    public void closeAd(NativeAdBeanPro bean) {
        AdData.AdInfo adInfo = bean == null ? null : adInfos.get(bean.adId);
        if (adInfo != null) {
            AdReporter.reportAdWithType(adInfo, blockId, "");
        }
        if (listener != null) {
            listener.onAdClose(blockId);
        }
    }

    private static void reportUrls(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                AdStatReporter.getInstance().reportRaw(url);
            }
        }
    }
}
