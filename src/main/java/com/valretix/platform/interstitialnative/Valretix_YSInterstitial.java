/*
 * Loads and shows an interstitial built from a native ad and a downloaded html template. preload
 * checks the app key, block id and app secret, reads time and htmlUrl from the secret's JSON,
 * creates the AdxNativeSdk once, starts a load unless one is running or finished, and fetches the
 * template. The ad and html flags are set by the SDK's onCacheReady and by the template step;
 * whichever of the two completes second moves mStatusCode to ready, reports event 04 and calls the
 * upper listener's onCacheReady. show packs the ad into a NativeAdEntry for
 * InterstitialNativeManager and relays its events to both the SDK and the upper listener.
 */
package com.valretix.platform.interstitialnative;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeAdCache;
import com.valretix.adutil.network.AdHttpHelper;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.adutil.parser.NativeAdEntry;
import com.valretix.adutil.utils.AppUtils;
import com.valretix.adx.AdxNativeSdk;
import com.valretix.common.utils.Logger;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BasePlatform;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Valretix_YSInterstitial extends BasePlatform {

    private static final String TAG = "ValretixAds_Valretix_YSInterstitial";
    public static final String NAME = "Valretix_YS";
    public static final String VERSION = "4.4.2";
    public static final String CLASS_NAME = "com.valretix.platform.interstitialnative.Valretix_YSInterstitial";

    // 0 idle, 1 loading, 2 ready, 3 shown, 4 failed
    private int mStatusCode = 0;
    private String mOurBlockId = "";    // Valretix block id.
    private String mBlockId = "";       // Third-party block id.

    /**
     * mTime is read from the app secret JSON, and mScore and mAction are filled in onCacheReady;
     * show passes all of them into the NativeAdEntry.
     */
    private String mTime = "";
    private String mHtmlUrl = "";
    /**
     * Template location built in obtainHtmlTemplate from the html root path and the URL's file
     * name without extension.
     */
    private String mHtmlPath = "";
    private String mScore = "";
    private String mAction = "";

    /**
     * The two halves of readiness: html is set once the template file exists or finishes
     * downloading, and ad once the SDK reports its cache; onAdShow clears both.
     */
    private boolean html = false;
    private boolean ad = false;

    private NativeAdBean mNativeAdBean;
    private NativeAdBeanPro mNativeAdBeanPro;
    private AdxNativeSdk mAdxAdNativeSDK;
    private InterstitialAdEventListener mInterstitialAdEventListener;    // 上层回调

    public Valretix_YSInterstitial(String adSpaceId, String appKey, String appSecret, int platformId) {
        super(adSpaceId, appKey, appSecret, platformId);
    }

    @Override
    public void preload(Activity activity, String appKey, String blockId, String appSecret, String ourBlockId, InterstitialAdEventListener listener) {
        // Stored before validation so that the later SDK and download callbacks, and show, report
        // to this listener.
        mInterstitialAdEventListener = listener;
        if (TextUtils.isEmpty(appKey)) {
            mStatusCode = 4;
            Logger.warn(TAG, "Preload failure, Valretix app key is empty, please check the server config.");
            if (null != listener) {
                listener.onAdFailed(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, "App key is null.");
            }
            return;
        }
        if (TextUtils.isEmpty(blockId)) {
            mStatusCode = 4;
            Logger.warn(TAG, "Preload failure, Valretix block id is empty, please check the server config.");
            if (null != listener) {
                listener.onAdFailed(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, "Third-party blockId is null.");
            }
            return;
        }
        // Saved before the secret check because onCacheReady looks the ad up in NativeAdCache by
        // this id.
        mBlockId = blockId;
        if (TextUtils.isEmpty(appSecret)) {
            Logger.warn(TAG, "Preload failure, Valretix app secret is empty, please check the server config.");
            if (null != listener) {
                listener.onAdFailed(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, "App secret is null.");
            }
            return;
        }

        // The app secret carries the html template config as JSON
        try {
            // getString throws JSONException when a key is missing, so a secret lacking time or
            // htmlUrl, or one that is not JSON, fails through the catch below.
            JSONObject jsonObject = new JSONObject(appSecret);
            mTime = jsonObject.getString("time");
            mHtmlUrl = jsonObject.getString("htmlUrl");
        } catch (JSONException e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onAdFailed(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, "App secret error.");
            }
            return;
        }

        if (TextUtils.isEmpty(mHtmlUrl)) {
            mStatusCode = 4;
            Logger.warn(TAG, "Preload failure, mHtmlUrl is empty, the server config may be error.");
            if (null != listener) {
                listener.onAdFailed(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, "HtmlUrl is null.");
            }
            return;
        }

        Logger.info(TAG, "Valretix_YSInterstitial preload: " + appKey + " " + blockId + " " + ourBlockId);
        mOurBlockId = ourBlockId;

        // The SDK and its listener are created only on the first preload; later calls reuse them,
        // so the SDK keeps the app key and block id it was initialised with.
        if (null == mAdxAdNativeSDK) {
            mAdxAdNativeSDK = new AdxNativeSdk();
            mAdxAdNativeSDK.init(activity, appKey, blockId,
                    new InterstitialAdEventListener() {
                        @Override
                        public void onAdShow(String adSpaceid, String msg) {
                            Logger.debug(TAG, "onAdShow");
                        }

                        @Override
                        public void onAdClick(String adSpaceid) {
                            Logger.debug(TAG, "onAdClick");
                        }

                        @Override
                        public void onAdClose(String adSpaceid) {
                            Logger.debug(TAG, "onAdClose");
                        }

                        @Override
                        public void onAdFailed(String adSpaceid, ValretixAdsError error, String msg) {
                            Logger.debug(TAG, "onAdFailed:" + msg);
                            // Only the status changes here; the upper listener is not told of the
                            // SDK failure.
                            mStatusCode = 4;
                        }

                        @Override
                        public void onCacheReady(String adSpaceid) {
                            Logger.debug(TAG, "onCacheReady : " + adSpaceid);
                            ad = true;

                            // Fetches the loaded ad from the shared NativeAdCache by block id and
                            // the "Valretix" key, then copies its text and its first image URL
                            // into mNativeAdBean, which show needs.
                            mNativeAdBeanPro = NativeAdCache.getInstance().get(mBlockId, "Valretix");
                            if (mNativeAdBean == null) {
                                mNativeAdBean = new NativeAdBean();
                            }
                            mNativeAdBean.platformName = NAME;
                            mNativeAdBean.desc = mNativeAdBeanPro.desc;
                            mNativeAdBean.iconUrl = mNativeAdBeanPro.iconUrl;
                            mNativeAdBean.imageUrl = mNativeAdBeanPro.imageUrl.get(0);
                            mNativeAdBean.title = mNativeAdBeanPro.title;

                            mScore = String.valueOf(mNativeAdBeanPro.score);
                            mAction = mNativeAdBeanPro.actionText;

                            // Ready only once both the ad and the html template are available
                            if (html) {
                                mStatusCode = 2;
                                reportEvent("04");

                                if (mInterstitialAdEventListener != null) {
                                    mInterstitialAdEventListener.onCacheReady(mOurBlockId);      // 上层回调
                                }
                            }
                        }
                    });
        }

        // Starts a request only from idle, shown or failed (0, 3, 4); while loading or already
        // ready, a repeated preload leaves the SDK alone but still runs the template step below.
        if (mStatusCode != 1 &&
                mStatusCode != 2) {
            mStatusCode = 1;
            reportEvent("03");
            mAdxAdNativeSDK.load();
        }

        obtainHtmlTemplate();
    }

    /**
     * Sends a native statistics event tagged with our block id and this adapter's name and
     * version.
     */
    private void reportEvent(String eventType) {
        AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent().setEventType(eventType)
                .setBlockId(mOurBlockId)
                .setDspId(NAME)
                .setDspVersion(VERSION);
        AdStatReporter.getInstance().reportNative(reportEvent);
    }

    private void obtainHtmlTemplate() {
        // Derives both the download target and mHtmlPath from the URL; an existing file at path
        // counts as already downloaded, so it is reused across preloads instead of fetched again.
        String path = ValretixAdsConfig.AD_HTML_ROOT_PATH + AppUtils.getFileName(mHtmlUrl);
        File file = new File(path);
        mHtmlPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + AppUtils.getFileNameWithoutExtension(mHtmlUrl);
        if (file.exists()) {
            html = true;
            AppUtils.unzipAd(mHtmlUrl);
            // Ready needs both halves; if the ad is still loading, onCacheReady completes the step
            // when it finds html set.
            if (ad) {
                mStatusCode = 2;

                reportEvent("04");

                if (mInterstitialAdEventListener != null) {
                    mInterstitialAdEventListener.onCacheReady(mOurBlockId);      // 上层回调
                }
            }
        } else {
            // Downloads into path; a failure leaves html false, so this round never becomes ready
            // until a later preload retries the template.
            AdHttpHelper.getInstance().rangeDownload(mHtmlUrl,
                    path,
                    new DownloadListener() {
                        @Override public void onDownloadStarted() {}
                        @Override public void onDownloadProcess(double d, long l) {}
                        @Override
                        public void onDownloadCompleted() {
                            Logger.debug(TAG, "onDownloadCompleted");
                            html = true;
                            AppUtils.unzipAd(mHtmlUrl);
                            if (ad) {
                                mStatusCode = 2;
                                reportEvent("04");

                                if (mInterstitialAdEventListener != null) {
                                    mInterstitialAdEventListener.onCacheReady(mOurBlockId);      // 上层回调
                                }
                            }
                        }

                        @Override public void onDownloadFailed(String s) {}
                    }
            );
        }
    }


    /**
     * mNativeAdBean is only created in the SDK's onCacheReady; before that the show fails.
     */
    @Override
    public void show(Activity activity, String adSpace, String adSpaceId) {
        Logger.info(TAG, "Valretix_YSInterstitial show: " + adSpaceId);
        // A non-empty ad space id from the caller replaces the block id used for reports and
        // callbacks.
        if (!TextUtils.isEmpty(adSpaceId)) {
            mOurBlockId = adSpaceId;
        }
        if (mNativeAdBean == null) {
            Logger.warn(TAG, "show failure, the ad material is not ready.");
            if (mInterstitialAdEventListener != null) {
                mInterstitialAdEventListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "ad not ready.");
            }
            return;
        }
        mNativeAdBean.blockId = mOurBlockId;
        // Event 14 is reported before the manager is asked to show, whether or not display then
        // succeeds.
        reportEvent("14");
        // Packs the template path, ad fields, block id and the values from preload into the entry
        // that the manager renders.
        NativeAdEntry bean = new NativeAdEntry(mHtmlPath, mNativeAdBean, mOurBlockId, mTime, mScore, mAction);
        InterstitialNativeManager.getInstance().showAd(activity, bean,
                new InterstitialAdEventListener() {
                    @Override
                    public void onAdShow(String adSpaceId, String msg) {
                        Logger.debug(TAG, "onAdShow");

                        if (mAdxAdNativeSDK != null) {
                            // Exposure goes to the SDK with the cached ad object, not the copied
                            // mNativeAdBean.
                            mAdxAdNativeSDK.reportExposure(mNativeAdBeanPro);
                        }
                        // Clearing both flags means the next preload has to see the ad and the
                        // template again before it reports ready.
                        mStatusCode = 3;
                        ad = false;
                        html = false;

                        if (mInterstitialAdEventListener != null) {
                            mInterstitialAdEventListener.onAdShow(adSpaceId, msg);
                        }
                    }

                    @Override
                    public void onAdFailed(String adSpaceId, ValretixAdsError error, String msg) {
                        mStatusCode = 4;
                        if (mInterstitialAdEventListener != null) {
                            mInterstitialAdEventListener.onAdFailed(adSpaceId, error, msg);
                        }
                    }

                    @Override
                    public void onCacheReady(String adSpaceId) {

                    }

                    @Override
                    public void onAdClick(String adSpaceId) {
                        Logger.debug(TAG, "onAdClick");

                        // The click is forwarded to the SDK only with the manager's current
                        // activity, and only while that activity is not finishing.
                        Activity leakActivity = InterstitialNativeManager.getInstance().getActivity();
                        if (mAdxAdNativeSDK != null && null != leakActivity && !leakActivity.isFinishing()) {
                            mAdxAdNativeSDK.clickAdFromActivity(leakActivity, mNativeAdBeanPro);
                        }

                        if (mInterstitialAdEventListener != null) {
                            mInterstitialAdEventListener.onAdClick(adSpaceId);
                        }
                    }

                    @Override
                    public void onAdClose(String adSpaceId) {
                        Logger.debug(TAG, "onAdClose");

                        if (mAdxAdNativeSDK != null) {
                            // The SDK is told of the close before the upper listener hears of it.
                            mAdxAdNativeSDK.closeAd(mNativeAdBeanPro);
                        }
                        if (mInterstitialAdEventListener != null) {
                            mInterstitialAdEventListener.onAdClose(adSpaceId);
                        }
                    }
                });
    }

    @Override
    public int getStatusCode(String adSpaceId) {
        Logger.info(TAG, "Valretix_YSInterstitial getStatusCode: " + mStatusCode);
        // The adSpaceId argument is ignored; one status covers the whole adapter instance.
        return mStatusCode;
    }

}
