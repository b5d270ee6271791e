/*
 * Builds an interstitial from a native ad plus a downloaded HTML template. preload checks its
 * inputs, parses time and htmlUrl from loadConfig, requests one native ad unless one is loading or
 * ready, and fetches the template zip. The template path sets html; the ad's material download
 * sets ad and the bean. Whichever synchronized method runs second sets status 2 and calls
 * onCacheReady. show passes an entry to InterstitialNativeManager and relays its events, reporting
 * exposure and clicks back to the native ad. Every failure sets status 4 and calls onAdFailed.
 */
package com.valretix.platform.interstitialnative;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdHttpHelper;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeAdEntry;
import com.valretix.adutil.utils.AppUtils;
import com.valretix.common.utils.Logger;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.listener.NativeDownloadListener;
import com.valretix.platform.interstitial.BasePlatform;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.NativeDownloadManager;

/**
 * Registered as the native ad's listener in loadAd, so onADLoaded, onNoAD, onADStatusChanged and
 * onADError receive the results of its requests.
 */
public class GDT_YSInterstitial extends BasePlatform implements NativeAD.NativeAdListener {

    private static final String TAG = "ValretixAds_" + GDT_YSInterstitial.class.getSimpleName();

    public static final String VERSION = "4.20.580";
    public static final String CLASS_NAME = "com.qq.e.ads.nativ.NativeAD";
    public static final String NAME = "GDT_YS";
    /**
     * Moves to 1 in loadAd, to 2 when template and material are both ready, to 3 only on close and
     * to 4 on any failure.
     */
    private int mStatusCode = 0; // 0未加载 1加载中 2已就绪 3已展示 4失败
    /**
     * Created on the first loadAd and reused for every later request.
     */
    private NativeAD nativeAD;
    /**
     * The first ad of the latest onADLoaded list; show's callbacks report exposure and clicks on
     * it.
     */
    private NativeADDataRef nativeADDataRef;
    private Context mContext;
    private NativeAdBean mNativeAdBean;
    private InterstitialAdEventListener mListener;
    private String mBlockId = ""; // 第三方广告平台申请到的blockId
    private String mOurBlockId = ""; // 服务器分配给当前广告的blockId
    private String mHtmlPath = ""; // html模板路径
    private String mHtmlUrl = ""; // html下载Url
    /**
     * mTime comes from loadConfig, while mScore and mAction come from the loaded ad; all three go
     * into the NativeAdEntry built in show.
     */
    private String mTime = "";
    private String mScore = "";
    private String mAction = ""; //按钮文本
    /**
     * html and ad record which half of the cache is ready; each is set by its own invokeCacheReady
     * method, and only a show clears them, not a failure.
     */
    private boolean html = false;
    private boolean ad = false;

    public GDT_YSInterstitial(String className, String platformId, String version,
                              int platformPriceLevel) {
        super(className, platformId, version, platformPriceLevel);
    }

    @Override
    public void preload(Activity activity, String appKey, String appSecret, String loadConfig,
                        String ourBlockId, InterstitialAdEventListener listener) {
        Logger.info(TAG, "preload GDT-YS : [appKey=" + appKey + ",blockId=" + appSecret +
                ",ourBlockId=" + ourBlockId + "]");
        mListener = listener;
        mOurBlockId = ourBlockId;
        // Checks run in order and stop at the first failure: our block id, appKey, appSecret,
        // loadConfig, then the activity.
        boolean exceptionCheck = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appKey)
                || checkStringEmpty(mListener, mOurBlockId, 3, appSecret)
                || checkStringEmpty(mListener, mOurBlockId, 4, loadConfig)
                || isActivityNull(mListener, mOurBlockId, activity);
        if (exceptionCheck) {
            return;
        }
        // appSecret is passed to the NativeAD constructor as the network block id, and mBlockId
        // keeps it for the material download.
        mBlockId = appSecret;
        mContext = activity.getApplicationContext();
        try {
            // loadConfig must be a JSON object with string keys time and htmlUrl; bad JSON or a
            // missing key fails preload with status 4 before any request is made.
            JSONObject jsonObject = new JSONObject(loadConfig);
            mTime = jsonObject.getString("time");
            mHtmlUrl = jsonObject.getString("htmlUrl");
        } catch (JSONException e) {
            mStatusCode = 4;
            Logger.error(TAG, "Preload failure, parse the appSecret failure.");
            callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "appSecret failure.");
            return;
        }
        if (TextUtils.isEmpty(mHtmlUrl)) {
            mStatusCode = 4;
            Logger.error(TAG, "Preload failure, mHtmlUrl is empty, the server config may be error.");
            callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "html failure.");
            return;
        }

        // Skips a new request while one is in flight (1) or an ad is ready (2); at 0, 3 or 4 it
        // loads again.
        if (this.mStatusCode != 1 && this.mStatusCode != 2) {
            loadAd(activity, appKey, appSecret);
        } else {
            Logger.debug(TAG, "Third-party ads are being loaded or have been loaded.");
        }

        // The template fetch runs on every preload that gets past parsing, even when the ad
        // request was skipped.
        obtainHtmlTemplate();

    }

    private void loadAd(Activity activity, String appKey, String appSecret) {
        // The NativeAD keeps the appKey and appSecret of the first call; later calls only issue
        // another loadAD on it.
        if (nativeAD == null) {
            nativeAD = new NativeAD(activity, appKey, appSecret, this);
        }
        nativeAD.loadAD(1); // 请求一条广告

        mStatusCode = 1;
        reportEvent("03");
    }

    /**
     * 获取HTML文件模板
     */
    private void obtainHtmlTemplate() {
        // mHtmlPath and the zip path are both derived from htmlUrl through AppUtils, under
        // AD_HTML_ROOT_PATH.
        mHtmlPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + AppUtils.getFileNameWithoutExtension(mHtmlUrl);
        String zipPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + AppUtils.getFileName(mHtmlUrl);
        // An existing zip counts as a cache hit: the download is skipped and the ready check runs
        // at once, which unzips it again.
        if (new File(zipPath).exists()) {
            invokeCacheReadyIfAdOk();
            return;
        }
        AdHttpHelper.getInstance().rangeDownload(mHtmlUrl, zipPath, new DownloadListener() {
            @Override
            public void onDownloadStarted() {
                Logger.info(TAG, "onDownloadStarted");
            }

            @Override
            public void onDownloadProcess(double progress, long total) {
            }

            @Override
            public void onDownloadFailed(String msg) {
                Logger.warn(TAG, "Failed to download HTML template. ad -> " + ad);
                // A template failure fails the whole ad even when the native ad already loaded,
                // and html stays false.
                mStatusCode = 4;
                callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "onDownloadFailed");
            }

            @Override
            public void onDownloadCompleted() {
                Logger.info(TAG, "onDownloadCompleted");
                invokeCacheReadyIfAdOk();
            }
        });
    }

    /**
     * 上报事件
     */
    private void reportEvent(String eventType) {
        String uploadPlatformId = "";
        // The reported DSP id carries the price level: a level of 0 or below gives GDT_YS, and
        // level 3 gives GDT_YS3.
        if (platformPriceLevel <= 0) {
            uploadPlatformId = NAME;
        } else {
            uploadPlatformId = NAME + platformPriceLevel;
        }
        AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent().setEventType(eventType)
                .setDspId(uploadPlatformId).setBlockId(mOurBlockId).setDspVersion(VERSION);
        AdStatReporter.getInstance().reportNative(reportEvent);
    }

    /**
     * html和ad都准备好的时候回调缓存回调
     */
    private synchronized void invokeCacheReadyIfAdOk() {
        html = true;
        //解压
        AppUtils.unzipAd(mHtmlUrl);
        if (ad) {
            mStatusCode = 2;
            reportEvent("04");
            if (mListener != null) {
                mListener.onCacheReady(mOurBlockId);
            }
        }
    }

    /**
     * html和ad都准备好的时候回调缓存回调
     */
    private synchronized void invokeCacheReadyIfHtmlOk(NativeAdBean adBean) {
        // Each method sets its own flag before testing the other's, which is what lets the second
        // arrival fire.
        ad = true;
        mNativeAdBean = adBean;
        if (html) {
            mStatusCode = 2;
            reportEvent("04");
            if (mListener != null) {
                mListener.onCacheReady(mOurBlockId);
            }
        }
    }


    @Override
    public void show(final Activity activity, String appId, String ourBlockId) {
        Logger.info(TAG, "GDT_YSInterstitial show: " + ourBlockId);
        // An empty ourBlockId keeps the id stored by preload.
        if (!TextUtils.isEmpty(ourBlockId)) {
            mOurBlockId = ourBlockId;
        }
        // mNativeAdBean stays null until invokeCacheReadyIfHtmlOk has run; a show before the
        // material download has succeeded fails.
        if (mNativeAdBean == null) {
            Logger.warn(TAG, "show failure, the ad material is not ready.");
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "ad not ready.");
            }
            return;
        }
        // Whatever blockId the downloaded bean carried is replaced by our block id before display.
        mNativeAdBean.blockId = mOurBlockId;
        reportEvent("14");
        NativeAdEntry entry = new NativeAdEntry(mHtmlPath, mNativeAdBean, mOurBlockId, mTime, mScore, mAction);
        InterstitialNativeManager.getInstance().showAd(activity, entry, new InterstitialAdEventListener() {
            @Override
            public void onAdShow(final String ourBlockId, String platform) {
                Logger.debug(TAG, "onAdShow");
                reportEvent("05");
                if (nativeADDataRef != null) {
                    // Exposure and clicks are reported to the native ad with the activity's
                    // content view as the view argument.
                    nativeADDataRef.onExposured(activity.findViewById(android.R.id.content));
                }
                // Clearing both flags means the next onCacheReady needs a fresh template check and
                // fresh material.
                ad = false;
                html = false;
                if (mListener != null) {
                    mListener.onAdShow(ourBlockId, platform);
                }
            }

            @Override
            public void onCacheReady(String s) {

            }

            @Override
            public void onAdFailed(final String ourBlockId, ValretixAdsError error, String errMsg) {
                // A display failure sets status 4, so the next preload requests a new ad.
                mStatusCode = 4;
                if (mListener != null) {
                    mListener.onAdFailed(ourBlockId, error, errMsg);
                }
            }

            @Override
            public void onAdClick(String ourBlockId) {
                Logger.debug(TAG, "onAdClick");
                if (nativeADDataRef != null) {
                    nativeADDataRef.onClicked(activity.findViewById(android.R.id.content));
                }
                reportEvent("06");
                if (mListener != null) {
                    mListener.onAdClick(ourBlockId);
                }
            }

            @Override
            public void onAdClose(final String ourBlockId) {
                Logger.debug(TAG, "onAdClose");
                // Status becomes 3 only on close, so between show and close it stays 2 and preload
                // will not request a new ad.
                mStatusCode = 3;
                reportEvent("07");
                if (mListener != null) {
                    mListener.onAdClose(ourBlockId);
                }
            }
        });
    }

    @Override
    public int getStatusCode(String s) {
        return mStatusCode;
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) { // 消耗一条拉回的广告物料
        Logger.info(TAG, "GDT_YS_Insert Ad download success." + mBlockId);
        // A null or empty list fails with THIRD_INFO_BEAN_ERROR, and the template half, if already
        // done, stays unused.
        if (list == null || list.isEmpty()) {
            Logger.error(TAG, "GDT_YS_Insert AD load success, but the AD data list is null or empty. html -> " + html);
            mStatusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_INFO_BEAN_ERROR, "GDT_YS AD data list is null or empty.");
            }
            return;
        }
        if (list.get(0) == null) {
            Logger.error(TAG, "GDT_YS_Insert AD load success, but the AD data is null. html -> " + html);
            mStatusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_INFO_BEAN_ERROR, "GDT_YS info bean error");
            }
            return;
        }
        // Only the first element is used, matching the loadAD(1) request.
        nativeADDataRef = list.get(0);
        final NativeAdBean mNativeAdBean = new NativeAdBean();
        mNativeAdBean.platformName = NAME;
        mNativeAdBean.blockId = mBlockId;
        mNativeAdBean.iconUrl = nativeADDataRef.getIconUrl();
        mNativeAdBean.imageUrl = nativeADDataRef.getImgUrl();
        mNativeAdBean.title = nativeADDataRef.getTitle();
        mNativeAdBean.desc = nativeADDataRef.getDesc();

        // The score is kept as the string form of getAPPScore; the button text depends on whether
        // the ad is an app.
        mScore = String.valueOf(nativeADDataRef.getAPPScore());
        if (nativeADDataRef.isAPP()) {
            mAction = "免费下载";
        } else {
            mAction = "立即打开";
        }
        // Material download of the icon and image; success stores the downloaded bean and runs the
        // ready check, and failure fails the ad.
        NativeDownloadManager.getInstance().download(mContext, mBlockId, mNativeAdBean, new NativeDownloadListener() { // 下载第三方广告物料
            @Override
            public void onDownloadSucceeded(NativeAdBean adBean) {
                Logger.debug(TAG, "onDownloadSucceeded: " + mBlockId);
                invokeCacheReadyIfHtmlOk(adBean);
            }

            @Override
            public void onDownloadFailed(NativeAdBean info) {
                Logger.debug(TAG, "onDownloadFailed: " + mBlockId);
                mStatusCode = 4;
                callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Download failed icon or image");
            }
        });
    }

    /**
     * 回调错误
     *
     * @param blockId 回调用的blockId
     * @param error   错误类型
     * @param errMsg  错误信息
     */
    private void callbackFailed(String blockId, ValretixAdsError error, String errMsg) {
        Logger.warn(TAG, "error:" + errMsg);
        // Every failure routed here ends with status 4 and one onAdFailed to the current listener.
        mStatusCode = 4;
        if (mListener != null) {
            mListener.onAdFailed(blockId, error, errMsg);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Logger.debug(TAG, "onNoAD: " + adError.getErrorCode() + "   " + adError.getErrorMsg());
        //回调
        mStatusCode = 4;
        callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, adError.getErrorMsg());
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
        // Only logged; the status is left unchanged.
        Logger.debug(TAG, "onADStatusChanged : " + nativeADDataRef);
    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        Logger.debug(TAG, "onADError: " + adError.getErrorCode() + "   " + adError.getErrorMsg());
        //回调
        mStatusCode = 4;
        // Handled like onNoAD: the SDK error message is passed on as INTERNAL_ERROR.
        callbackFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, adError.getErrorMsg());
    }
}
