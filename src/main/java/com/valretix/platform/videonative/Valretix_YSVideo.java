/*
 * Loads and shows one native video ad for the Valretix_YS platform. preload reads time and htmlUrl
 * from the JSON appSecret and starts an AdxNativeSdk load for the ad data. Alongside that it gets
 * the HTML template archive, either from disk or by download. Two flags, ad and html, record which
 * half is done, and whichever half finishes second sets status 2, reports event 04 and calls
 * onAdLoaded. show hands the template folder and the ad fields to VideoNativeManager, and an inner
 * listener relays the page's start, click, finish and failure events to the SDK and to the
 * caller's listener.
 */
package com.valretix.platform.videonative;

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
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.video.BaseVideoPlatform;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Valretix 官方视频的自渲染实例
 */

public class Valretix_YSVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_Valretix_YSVideo";
    public static final String NAME = "Valretix_YS";
    public static final String VERSION = "4.4.2";
    public static final String CLASS_NAME = "com.valretix.platform.videonative.Valretix_YSVideo";
    /**
     * Starts at 0. It is set to 1 when preload begins, 2 once both the ad data and the template
     * are ready, 3 after playback ends, and 4 on any load or play failure.
     */
    private int mStatusCode = 0; // 平台的状态
    /**
     * Only show assigns this, so any onAdLoaded or onAdLoadFailed call made before the first show
     * passes the initial value.
     */
    private String mOurBlockId = ""; // Mobgi的blockid
    /**
     * Read from the appSecret JSON key time and passed to the page unchanged as its time value.
     */
    private String mTime = "";
    private String mHtmlUrl = ""; // html路径
    /**
     * Folder the page searches for index.html: the HTML root path plus the archive file name
     * without its extension.
     */
    private String mHtmlPath = "";
    /**
     * Filled in onCacheReady from the cached ad's score, converted with String.valueOf, so a score
     * of 4.5 becomes the text "4.5".
     */
    private String mScore = "";
    private String mAction = "";
    private AdxNativeSdk mAdxAdNativeSDK;
    /**
     * Set once the template archive is on disk and unpacked. Together with ad it gates the ready
     * signal, and both flags are cleared when playback ends.
     */
    private boolean html = false;
    private boolean ad = false;
    /**
     * Created on the first onCacheReady and reused after that. show reads it without a null check,
     * so show needs onCacheReady to have run first.
     */
    private NativeAdBean mNativeAdBean;
    /**
     * The raw cached ad. It is also handed back to the SDK for exposure, click and close
     * reporting.
     */
    private NativeAdBeanPro mNativeAdBeanPro;
    private VideoEventListener mVideoEventListener;

    public Valretix_YSVideo(String name, String appKey, String appSecret, int showType) {
        super(name, appKey, appSecret, showType);
    }

    @Override
    public int getStatusCode() {
        Logger.debug(TAG, "Valretix_YS getStatusCode: " + mStatusCode);
        return mStatusCode;
    }

    @Override
    public void preload(final Activity activity, String appKey, final String blockId, String appSecret, final VideoEventListener videoEventListener) {
        // Each failed check below sets status 4, reports INVALID_ARGUMENT with an empty block ID
        // and returns before any request is made.
        mStatusCode = 1;
        mVideoEventListener = videoEventListener;
        if (TextUtils.isEmpty(blockId)) {
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoadFailed("", ValretixAdsError.INVALID_ARGUMENT, "Block ID is null.");
            }
            return;
        }
        if (TextUtils.isEmpty(appSecret)) {
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoadFailed("", ValretixAdsError.INVALID_ARGUMENT, "App secret is null.");
            }
            return;
        }
        Logger.debug(TAG, "Valretix_YS preload: " + activity + " " + appKey + " " + blockId);
        // appSecret
        try {
            // appSecret must be a JSON object with string keys time and htmlUrl. A missing key or
            // non-JSON text throws JSONException and ends the load as App secret error.
            JSONObject jsonObject = new JSONObject(appSecret);
            mTime = jsonObject.getString("time");
            mHtmlUrl = jsonObject.getString("htmlUrl");
        } catch (JSONException e) {
            e.printStackTrace();
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoadFailed("", ValretixAdsError.INVALID_ARGUMENT, "App secret error.");
            }
            return;
        }
        // 上报event 03：请求
        AdStatReporter.ReportEvent requestEvent = new AdStatReporter.ReportEvent().setEventType("03").setDspId(NAME).setDspVersion(VERSION);
        AdStatReporter.getInstance().reportInterstitial(requestEvent);
        // The SDK and its listener are built only on the first preload and reused on later calls.
        // The blockId captured inside the listener therefore stays the one from that first call.
        if (mAdxAdNativeSDK == null) {
            mAdxAdNativeSDK = new AdxNativeSdk();
            mAdxAdNativeSDK.init(activity, appKey, blockId, new InterstitialAdEventListener() {
                @Override
                public void onAdShow(String blockId, String platform) {
                    Logger.info(TAG, "onAdShow");
                }

                @Override
                public void onAdClick(String blockId) {
                    Logger.info(TAG, "onAdClick");
                }

                @Override
                public void onAdClose(String blockId) {
                    Logger.info(TAG, "onAdClose");
                }

                @Override
                public void onAdFailed(String blockId, ValretixAdsError code, String msg) {
                    Logger.info(TAG, "onAdFailed:" + msg);
                    mStatusCode = 4;
                }

                @Override
                public void onCacheReady(String readyBlockId) {
                    // Marks the ad half as done. If the template is already in place, this is the
                    // second half, so the ready signal fires here.
                    Logger.info(TAG, "onCacheReady");
                    ad = true;
                    if (html) {
                        mStatusCode = 2;
                        // 上报event 04：填充
                        AdStatReporter.ReportEvent initEvent = new AdStatReporter.ReportEvent().setEventType("04").setDspId(NAME).setDspVersion(VERSION);
                        AdStatReporter.getInstance().reportInterstitial(initEvent);
                        if (mVideoEventListener != null) {
                            mVideoEventListener.onAdLoaded(mOurBlockId);
                        }
                    }

                    // Copies the display fields from the cached entry, using the first element of
                    // imageUrl as the main image. This copy runs after the ready signal above.
                    mNativeAdBeanPro = NativeAdCache.getInstance().get(blockId, "Valretix");
                    if (mNativeAdBean == null) {
                        mNativeAdBean = new NativeAdBean();
                    }
                    mNativeAdBean.platformName = NAME;
                    mNativeAdBean.desc = mNativeAdBeanPro.desc; // 描述
                    mNativeAdBean.iconUrl = mNativeAdBeanPro.iconUrl; // ICON的URL
                    mNativeAdBean.imageUrl = mNativeAdBeanPro.imageUrl.get(0); // 主图的URL
                    mNativeAdBean.title = mNativeAdBeanPro.title; // 标题
                    mScore = String.valueOf(mNativeAdBeanPro.score);
                    mAction = mNativeAdBeanPro.actionText;
                }
            });
        }
        // load runs on every preload, including repeat calls that reuse the existing SDK.
        mAdxAdNativeSDK.load();
        // The archive path is built from htmlUrl with AppUtils.getFileName. If a file already
        // exists at that path, no download is made.
        File htmlFile = new File(ValretixAdsConfig.AD_HTML_ROOT_PATH + AppUtils.getFileName(mHtmlUrl));
        mHtmlPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + AppUtils.getFileNameWithoutExtension(mHtmlUrl);
        // Example: on a second preload with the archive still on disk, html is set here. If
        // onCacheReady already ran, ad is true and status goes to 2 at once; otherwise
        // onCacheReady fires the ready signal later.
        if (htmlFile.exists()) {
            html = true;
            AppUtils.unzipAd(mHtmlUrl);
            if (ad) {
                mStatusCode = 2;
                // 上报event 04：填充
                AdStatReporter.ReportEvent initEvent = new AdStatReporter.ReportEvent().setEventType("04").setDspId(NAME).setDspVersion(VERSION);
                AdStatReporter.getInstance().reportInterstitial(initEvent);
                if (mVideoEventListener != null) {
                    mVideoEventListener.onAdLoaded(mOurBlockId);
                }
            }
        } else {
            // Otherwise the archive is downloaded to the same path. Completion repeats the cached
            // branch. A failure sets status 4 and reports INTERNAL_ERROR with the download's
            // reason.
            AdHttpHelper.getInstance().rangeDownload(mHtmlUrl, ValretixAdsConfig.AD_HTML_ROOT_PATH + AppUtils.getFileName(mHtmlUrl), new DownloadListener() {
                @Override
                public void onDownloadStarted() {
                }

                @Override
                public void onDownloadProcess(double percent, long currentLength) {
                }

                @Override
                public void onDownloadCompleted() {
                    Logger.info(TAG, "onDownloadCompleted");
                    html = true;
                    AppUtils.unzipAd(mHtmlUrl);
                    if (ad) {
                        mStatusCode = 2;
                        // 上报event 04：填充
                        AdStatReporter.ReportEvent initEvent = new AdStatReporter.ReportEvent().setEventType("04").setDspId(NAME).setDspVersion(VERSION);
                        AdStatReporter.getInstance().reportInterstitial(initEvent);
                        if (mVideoEventListener != null) {
                            mVideoEventListener.onAdLoaded(mOurBlockId);
                        }
                    }
                }

                @Override
                public void onDownloadFailed(String reason) {
                    Logger.info(TAG, "onDownloadFailed: " + reason);
                    mStatusCode = 4;
                    if (mVideoEventListener != null) {
                        mVideoEventListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, reason);
                    }
                }
            });
        }
    }

    @Override
    public void show(Activity activity, String appKey, String blockId) {
        Logger.debug(TAG, "Valretix_YS show: " + activity + " " + blockId);
        // A blank blockId keeps the ID from an earlier show, so mOurBlockId holds the last
        // non-empty value.
        if (!TextUtils.isEmpty(blockId)) {
            mOurBlockId = blockId;
        }
        mNativeAdBean.blockId = mOurBlockId;
        AdStatReporter.ReportEvent showEvent = new AdStatReporter.ReportEvent().setEventType("14").setDspId(NAME).setDspVersion(VERSION).setBlockId(mOurBlockId);
        AdStatReporter.getInstance().reportInterstitial(showEvent);
        // The entry carries the template folder, ad bean, block ID, time, score and action.
        // VideoNativeActivity reads them back through the fields platformName, nativeAd, blockId,
        // title, errorCode and message.
        NativeAdEntry customNativeBean = new NativeAdEntry(mHtmlPath, mNativeAdBean, mOurBlockId, mTime, mScore, mAction);
        // Receives the page's events through VideoNativeManager and passes them on to the SDK and
        // the caller. The load callbacks stay empty because loading has already finished by this
        // point.
        VideoNativeManager.getInstance().showAd(activity, customNativeBean, new VideoEventListener() {
            @Override
            public void onAdLoaded(String blockId) {

            }

            @Override
            public void onAdLoadFailed(String blockId, ValretixAdsError errorCode, String msg) {

            }

            // Exposure is reported to the SDK before the caller is told. The platform name sent to
            // the caller is replaced with NAME.
            @Override
            public void onVideoStarted(String blockId, String platform) {
                Logger.info(TAG, "onVideoStarted");
                if (mAdxAdNativeSDK != null) {
                    mAdxAdNativeSDK.reportExposure(mNativeAdBeanPro);
                }
                if (mVideoEventListener != null) {
                    mVideoEventListener.onVideoStarted(blockId, NAME);
                }
            }

            @Override
            public void onVideoFinished(String blockId, boolean isComplete) {
                Logger.info(TAG, "onVideoFinished:" + isComplete);
                if (mAdxAdNativeSDK != null) {
                    mAdxAdNativeSDK.closeAd(mNativeAdBeanPro);
                }
                ad = false;
                html = false;
                mStatusCode = 3;
                if (isComplete) {
                    // 上报完成播放
                    AdStatReporter.ReportEvent finishEvent = new AdStatReporter.ReportEvent().setEventType("08").setDspId(NAME).setDspVersion(VERSION).setBlockId(mOurBlockId);
                    AdStatReporter.getInstance().reportInterstitial(finishEvent);
                }
                if (mVideoEventListener != null) {
                    mVideoEventListener.onVideoFinished(blockId, isComplete);
                }
            }

            // Uses the page the manager holds. The click is passed to the SDK only while that page
            // exists and is not finishing, but the caller is told in every case.
            @Override
            public void onVideoClicked(String blockId) {
                Logger.info(TAG, "onVideoClicked");
                Activity activity = VideoNativeManager.getInstance().getActivity();
                if (mAdxAdNativeSDK != null && activity != null && !activity.isFinishing()) {
                    mAdxAdNativeSDK.clickAdFromActivity(activity, mNativeAdBeanPro);
                }
                if (mVideoEventListener != null) {
                    mVideoEventListener.onVideoClicked(blockId);
                }
            }

            @Override
            public void onPlayFailed(String blockId) {
                Logger.info(TAG, "onPlayFailed");
                mStatusCode = 4;
                if (mVideoEventListener != null) {
                    mVideoEventListener.onPlayFailed(blockId);
                }
            }
        });
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }
}
