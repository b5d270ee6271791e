/*
 * Drives the interstitial ad lifecycle from a single shared instance. init stores the application
 * context, app key and event listener, and it must run before loadAd or show, which use them.
 * loadAd requests the ad config. When it arrives, prepareAd stores the first AdInfo and downloads
 * its assets, and a completed download fires onCacheReady. show checks the network and the cached
 * image, then starts AdxInterstitialActivity on the main thread. The activity calls reportShow,
 * reportClick, reportClose and notifyAdFailed, which fire tracking URLs and forward each event to
 * the listener.
 */
package com.valretix.adx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdReporter;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.parser.AdData;
import com.valretix.adutil.utils.AppUtils;
import com.valretix.common.utils.AndroidUtils;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.NetworkUtil;
import com.valretix.core.SdkContext;
import com.valretix.listener.AdConfigRequestListener;
import com.valretix.listener.InterstitialAdEventListener;

import java.io.File;
import java.util.List;

import app.core.AdDownloadManager;
import app.core.AdConfigManager2;
import app.core.InterstitialConfigManager;

public class AdxInterstitialManager {

    private static final String EMPTY_VALUE = "";
    /**
     * Created lazily by getInstance. Context, listener, app key and ad state live on this one
     * object for the whole process.
     */
    private static AdxInterstitialManager instance;

    private boolean initialized;
    private Context context;

    private InterstitialAdEventListener listener;

    private AdConfigRequestListener configListener;

    private String appKey;

    /**
     * Bound to the main looper so that show() can start the activity from any calling thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Cached config processor, fetched on first use by getAdConfig.
     */
    private InterstitialConfigManager adConfig;

    private AdxInterstitialManager() {
    }

    /**
     * Double-checked creation: the unsynchronized check skips the lock once the instance exists,
     * and the inner check stops two threads that both saw null from creating two instances.
     */
    public static AdxInterstitialManager getInstance() {
        if (instance == null) {
            synchronized (AdxInterstitialManager.class) {
                if (instance == null) {
                    instance = new AdxInterstitialManager();
                }
            }
        }
        return instance;
    }

    /**
     * The listener is stored first so that even the null-context failure can reach it. An empty
     * app key is reported as APPKEY_ERROR, but init goes on and leaves any earlier appKey in
     * place.
     */
    public void init(Context c, String appKey, InterstitialAdEventListener l) {
        Logger.info(EMPTY_VALUE, "----------AdxAdInterstitialSDK init----------");
        listener = l;
        if (c == null) {
            Logger.error(EMPTY_VALUE, "Adx insert ads init error, context is null!");
            if (listener != null) {
                listener.onAdFailed(EMPTY_VALUE, ValretixAdsError.INTERNAL_ERROR, "Adx insert ads init error, context is null!");
            }
            return;
        }
        context = c.getApplicationContext();

        if (TextUtils.isEmpty(appKey)) {
            Logger.error(EMPTY_VALUE, "Adx insert ads init error, app key is empty!");
            if (listener != null) {
                listener.onAdFailed(EMPTY_VALUE, ValretixAdsError.APPKEY_ERROR, "Adx insert ads init error, app key is empty!");
            }
        } else {
            this.appKey = appKey;
        }
        // Registers this manager in the shared SdkContext cache under the "dspinterstitial" key,
        // even when the app key was rejected.
        SdkContext.cache.put("dspinterstitial", AdxInterstitialManager.this);
        if (!initialized) {
            initialized = true;
        }
    }

    /**
     * Ready means prepareAd has stored an AdInfo and the file named after its first image URL
     * exists under AD_INTERSTITIAL_ROOT_PATH. Other image URLs and the border image are not
     * checked here.
     */
    public boolean isCacheReady() {
        Logger.info(EMPTY_VALUE, "----------AdxAdInterstitialSDK getCacheReady----------");
        if (adInfo == null) {
            Logger.debug(EMPTY_VALUE, "mAdInfo is null");
            return false;
        }
        List<String> imgUrls = adInfo.getExtraInfo().getImgUrls();
        if (imgUrls == null || imgUrls.size() < 1) {
            Logger.error(EMPTY_VALUE, "imgUrls is error");
            return false;
        }
        String imgName = imgUrls.get(0);
        if (!TextUtils.isEmpty(imgName)) {
            return isImageCached(AppUtils.getFileName(imgName));
        }
        return false;
    }

    /**
     * Checks are run in order: missing activity (ACTIVITY_ERROR), no network (NETWORK_ERROR), then
     * image not cached (INTERNAL_ERROR). Each failure goes to the listener with the caller's
     * blockId, and the first one stops the call.
     */
    public void show(final Activity activity, final String blockId) {
        Logger.info(EMPTY_VALUE, "----------AdxAdInterstitialSDK show----------");
        if (activity == null) {
            if (listener != null) {
                listener.onAdFailed(blockId, ValretixAdsError.ACTIVITY_ERROR, "AdxAdInterstitialSDK show activity error!!!");
            }
            return;
        }

        if (!AndroidUtils.isNetworkConnected(context)) {
            Logger.warn(EMPTY_VALUE, "getCacheReady network connection failed");
            if (listener != null) {
                listener.onAdFailed(blockId, ValretixAdsError.NETWORK_ERROR, "AdxAdInterstitialSDK show network error!!!");
            }
            return;
        }
        if (isCacheReady()) {
            // Called on the main thread, the activity is started at once. From any other thread,
            // the start is posted to mainHandler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                openActivity(activity, blockId);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        openActivity(activity, blockId);
                    }
                });
            }
        } else {
            if (listener != null) {
                listener.onAdFailed(blockId, ValretixAdsError.INTERNAL_ERROR, "AdxAdInterstitialSDK show getCacheReady false");
            }
        }
    }

    /**
     * Only the block id is passed. The activity loads the ad itself from getAdConfig().
     */
    private void openActivity(final Activity activity, String blockId) {
        Intent intent = new Intent(activity, AdxInterstitialActivity.class);
        intent.putExtra(AdxInterstitialActivity.EXTRA_BLOCK_ID, blockId);
        activity.startActivity(intent);
    }

    public void loadAd() {
        Logger.info(EMPTY_VALUE, "loadAd");
        requestAdConfig();
    }

    /**
     * Each call creates a new callback and replaces configListener. appKey must be set by init
     * first, because it is passed with the request.
     */
    private void requestAdConfig() {
        configListener = new AdConfigRequestListener() {
            @Override
            public void onFinished(final String blockId) {
                AdData adData = getAdConfig().getAdData();
                // Missing ad data or a null first AdInfo is reported as ADINFO_ERROR, and then no
                // stat report is sent and nothing is downloaded.
                if (adData == null || adData.getAdInfos().get(0) == null) {
                    if (listener != null) {
                        listener.onAdFailed(blockId, ValretixAdsError.ADINFO_ERROR, "Adx get insert ads config error!");
                    }
                    return;
                }
                // The stat event carries the ad data's session id in its block id field, together
                // with the bid id, before the assets are prepared.
                AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent()
                        .setSspType(1)
                        .setAdType(2)
                        .setBlockId(adData.getSessionId())
                        .setEventType("02")
                        .setBidId(adData.getBidId());
                AdStatReporter.getInstance().sendReport(AdReporter.fillRequestParams(2, reportEvent));
                prepareAd(adData);
            }
        };

        AdConfigManager2.getInstance().requestAdConfig(1, 2, appKey, null, null, configListener);
    }

    /**
     * Stores the first AdInfo in the shared adInfo field that isCacheReady and getAdInfo read. It
     * then decides whether to download the ad's assets.
     */
    private void prepareAd(final AdData adData) {
        adInfo = adData.getAdInfos().get(0);
        if (null == adInfo) {
            if (listener != null) {
                listener.onAdFailed(adData.getSessionId(), ValretixAdsError.ADINFO_ERROR, "AdInfo is null");
            }
            return;
        }

        // Jump types 0 and 7 without a download URL are skipped unless a named app is missing.
        if (adInfo.getBasicInfo().getJumpType() != 0 && 7 != adInfo.getBasicInfo().getJumpType()
                || !TextUtils.isEmpty(adInfo.getBasicInfo().getTargetUrl())
                || !TextUtils.isEmpty(adInfo.getBasicInfo().getPackageName())
                && !AndroidUtils.isAppInstalled(SdkContext.appContext,
                adInfo.getBasicInfo().getPackageName())) {
            // Both callbacks read the adInfo field when they run, so a later prepareAd call
            // changes the session id they report.
            AdDownloadManager.getInstance().download(context, adInfo, new DownloadListener() {
                @Override
                public void onDownloadStarted() {

                }

                @Override
                public void onDownloadProcess(double given, long total) {

                }

                @Override
                public void onDownloadCompleted() {
                    if (listener != null) {
                        listener.onCacheReady(adInfo.getSessionId());
                    }
                }

                @Override
                public void onDownloadFailed(String msg) {
                    if (listener != null) {
                        listener.onAdFailed(adInfo.getSessionId(), ValretixAdsError.IMAGE_DOWNLOAD_FAILED, "onDownloadFailed:" + msg);
                    }
                }
            });
            return;
        }
        Logger.debug(EMPTY_VALUE, "The app " + adInfo.getBasicInfo().getPackageName() + " is installed.");
    }

    /**
     * Shared between prepareAd, which writes it, and isCacheReady and getAdInfo, which read it. It
     * stays null until a config has been prepared.
     */
    private AdData.AdInfo adInfo;

    public AdData.AdInfo getAdInfo() {
        if (adInfo != null) {
            return adInfo;
        }
        return null;
    }

    /**
     * Acts only on a connectivity broadcast while a network is available. If a config and a
     * current download both exist, the stored ad data is prepared again. Otherwise a fresh config
     * request is sent.
     */
    public void onNetworkChanged(String action) {
        if (action != null) {
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                boolean hasConnectedNetwork = NetworkUtil.isNetworkAvailable(context);
                if (hasConnectedNetwork) {
                    if (getAdConfig() != null && AdDownloadManager.getInstance().getCurrentDownload() != null) {
                        Logger.info(EMPTY_VALUE, "Have network, have config, downloadAd");
                        AdData data = getAdConfig().getAdData();
                        if (data != null) {
                            prepareAd(data);
                        }
                    } else {
                        Logger.info(EMPTY_VALUE, "Have network, syncConfig");
                        requestAdConfig();
                    }
                }
            }
        } else {
            Logger.warn(EMPTY_VALUE, "onMessageReceived params error!!!");
        }
    }

    /**
     * Static, so the activity can use it to check the border image. An empty name returns false;
     * any other name returns whether the file exists under AD_INTERSTITIAL_ROOT_PATH.
     */
    public static boolean isImageCached(String imageName) {
        if (TextUtils.isEmpty(imageName)) {
            return false;
        }

        File fiImage = new File(ValretixAdsConfig.AD_INTERSTITIAL_ROOT_PATH + imageName);
        return fiImage.exists();
    }

    /**
     * Fetches the processor on first use and casts it, using the same 2 that requestAdConfig
     * passes. If the processor comes back null, the lookup is repeated on the next call.
     */
    public InterstitialConfigManager getAdConfig() {
        if (adConfig == null) {
            adConfig = (InterstitialConfigManager) AdConfigManager2.getInstance().getProcessor(2, null);
        }
        return adConfig;
    }

    /**
     * Order of work: the impression report, then each show tracking URL sent raw, then the
     * listener's onAdShow with an empty second argument. A null or empty URL list skips only the
     * tracking step.
     */
    protected void reportShow(AdData.AdInfo adInfo, String blockId) {
        AdReporter.reportAdWithType(adInfo, blockId, "");
        if (adInfo.getEventTraking().getShowUrls() != null && !adInfo.getEventTraking().getShowUrls().isEmpty()) {
            for (String url : adInfo.getEventTraking().getShowUrls()) {
                AdStatReporter.getInstance().reportRaw(url);
            }
        }
        if (listener != null) {
            listener.onAdShow(blockId, "");
        }
    }

    /**
     * Same sequence as reportShow but with the click tracking URLs and onAdClick.
     */
    protected void reportClick(AdData.AdInfo adInfo, String blockId) {
        AdReporter.reportAdWithType(adInfo, blockId, "");
        if (adInfo.getEventTraking().getClickUrls() != null && !adInfo.getEventTraking().getClickUrls().isEmpty()) {
            for (String url : adInfo.getEventTraking().getClickUrls()) {
                AdStatReporter.getInstance().reportRaw(url);
            }
        }
        if (listener != null) {
            listener.onAdClick(blockId);
        }
    }

    /**
     * No tracking URLs are sent for a close. Only the report and the listener callback run.
     */
    protected void reportClose(AdData.AdInfo adInfo, String blockId) {
        AdReporter.reportAdWithType(adInfo, blockId, "");
        if (listener != null) {
            listener.onAdClose(blockId);
        }
    }

    /**
     * Protected so the activity in this package can report its failures. Nothing happens when no
     * listener was given to init.
     */
    protected void notifyAdFailed(String blockId, ValretixAdsError adxError, String msg) {
        if (listener != null) {
            listener.onAdFailed(blockId, adxError, msg);
        }
    }
}
