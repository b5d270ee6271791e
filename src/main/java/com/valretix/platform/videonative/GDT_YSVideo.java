/*
 * Loads one GDT native ad and an HTML template side by side, and reports the ad as loaded only
 * once both are ready. preload checks its arguments, reads time and htmlUrl from the appSecret
 * JSON, starts the SDK load unless one is loading or loaded, then finds the template on disk or
 * downloads it. onADLoaded turns the first ad into a NativeAdBean and passes it to
 * NativeDownloadManager. That download's success and the template's arrival each set a flag under
 * the instance lock, and whichever comes second fires onAdLoaded. show wraps the template path,
 * bean and strings in a NativeAdEntry for VideoNativeManager, relaying playback events to the
 * caller and GDT tracking.
 */
package com.valretix.platform.videonative;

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
import com.valretix.listener.NativeDownloadListener;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.NativeDownloadManager;

/**
 * Video platform that shows a GDT native ad through an HTML template.
 */
public class GDT_YSVideo extends BaseVideoPlatform implements NativeAD.NativeAdListener {

    private static final String TAG = "ValretixAds_" + GDT_YSVideo.class.getSimpleName();

    public static final String NAME = "GDT_YS";
    public static final String VERSION = "4.20.580";
    public static final String CLASS_NAME = "com.qq.e.ads.nativ.NativeAD";

    /**
     * Values used here: 0 at start, 1 after loadAD is called, 2 once both the ad and the template
     * are ready, 3 after playback ends, 4 on any failure.
     */
    private int mStatusCode = 0;
    /**
     * Stays empty until show receives a non-empty blockId, so every failure callback fired during
     * preload passes an empty block id; mBlockId holds the third-party id given to preload.
     */
    private String mOurBlockId = "";
    private String mBlockId = "";
    /**
     * Built from the template root plus the URL's file name without its extension, and handed to
     * NativeAdEntry in show.
     */
    private String mHtmlPath = "";
    private String mHtmlUrl = "";
    /**
     * These three strings only feed NativeAdEntry in show: mTime comes from appSecret, mScore and
     * mAction from the loaded ad.
     */
    private String mTime = "";
    private String mScore = "";
    private String mAction = "";

    private Context mContext;
    private NativeADDataRef nativeADDataRef;

    /**
     * The flags are set inside the two synchronized ready methods, and the second one to become
     * true fires onAdLoaded; onVideoFinished clears both.
     */
    private boolean htmlReady = false;
    private boolean adReady = false;

    private VideoEventListener mVideoEventListener;
    private NativeAdBean mNativeAdBean;

    public GDT_YSVideo(String name, String version, String appId, int priceLevel) {
        super(name, version, appId, priceLevel);
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    private NativeAD nativeAD;

    @Override
    public void preload(Activity activity, String appKey, String blockId, String appSecret,
            VideoEventListener listener) {
        Logger.i(TAG, "preload GDT-YS : [appKey=" + appKey + ",blockId=" + blockId + "]");
        mVideoEventListener = listener;

        if (TextUtils.isEmpty(blockId)) {
            String errorStr = LogMsgConstants.getParameterEmptyLogger("blockId");
            Logger.e(TAG, errorStr);
            mStatusCode = 4;
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, errorStr);
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            String errorStr = LogMsgConstants.getParameterEmptyLogger("appKey");
            Logger.e(TAG, errorStr);
            mStatusCode = 4;
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, errorStr);
            return;
        }
        if (activity == null) {
            String errorStr = LogMsgConstants.getParameterEmptyLogger("activity");
            Logger.e(TAG, errorStr);
            mStatusCode = 4;
            callbackLoadFailed(mVideoEventListener, mOurBlockId,
                    ValretixAdsError.INVALID_ARGUMENT, errorStr);
            return;
        }
        // The application context is kept rather than the activity and is later passed to
        // NativeDownloadManager in onADLoaded.
        mContext = activity.getApplicationContext();
        mBlockId = blockId;
        try {
            // appSecret must be a JSON object with string keys time and htmlUrl; non-JSON text or
            // a missing key throws JSONException, which ends preload with status 4 and
            // INTERNAL_ERROR.
            JSONObject secretObj = new JSONObject(appSecret);
            mTime = secretObj.getString("time");
            mHtmlUrl = secretObj.getString("htmlUrl");
        } catch (JSONException e) {
            mStatusCode = 4;
            Logger.w(TAG, "Preload failure, parse the appSecret failure.");
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR,
                "Preload failure, parse the appSecret failure.");
            return;
        }

        // getString returns an empty string for a key present with an empty value, so that case is
        // caught here instead of in the catch.
        if (TextUtils.isEmpty(mHtmlUrl)) {
            mStatusCode = 4;
            Logger.w(TAG, "Preload failure, mHtmlUrl is empty, the server config may be error.");
            callbackLoadFailed(mVideoEventListener, mOurBlockId,
                    ValretixAdsError.INTERNAL_ERROR, "Preload failure, mHtmlUrl is empty, the server config may be error.");
            return;
        }

        // 1 = loading, 2 = loaded
        if (mStatusCode == 1 || mStatusCode == 2) {
            Logger.d(TAG, "Third-party ads are being loaded or have been loaded.");
        } else {
            // The template step below still runs when the load is skipped, so a repeat preload
            // while adReady is true calls invokeCacheReadyIfAdOk again and fires onAdLoaded a
            // second time.
            loadAd(activity, appKey, blockId);
        }

        obtainHtmlTemplate();

    }

    private void loadAd(Activity activity, String appKey, String blockId) {
        // The NativeAD is created once per instance and reused, so appKey and blockId from later
        // calls do not change it.
        if (nativeAD == null) {
            nativeAD = new NativeAD(activity, appKey, blockId, this);
        }
        // Requests a single ad; the status moves to 1 and event "03" is reported straight after
        // the request is made.
        nativeAD.loadAD(1);
        mStatusCode = 1;
        reportEvent("03");

    }

    private void obtainHtmlTemplate() {
        // The existence check uses the full file name from the URL, while mHtmlPath drops the
        // extension.
        File file = new File(ValretixAdsConfig.AD_HTML_ROOT_PATH + AppUtils.getFileName(mHtmlUrl));
        mHtmlPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + AppUtils.getFileNameWithoutExtension(mHtmlUrl);
        if (file.exists()) {
            invokeCacheReadyIfAdOk();
        } else {
            // Downloads to the same path checked above. Completion takes the same ready path as a
            // cached file, and failure sets status 4 and reports INTERNAL_ERROR with the current
            // adReady value in the message.
            AdHttpHelper.getInstance()
                    .rangeDownload(mHtmlUrl, ValretixAdsConfig.AD_HTML_ROOT_PATH + AppUtils.getFileName(mHtmlUrl),
                            new DownloadListener() {
                                @Override
                                public void onDownloadStarted() {
                                }

                                @Override
                                public void onDownloadCompleted() {
                                    invokeCacheReadyIfAdOk();
                                }

                                @Override
                                public void onDownloadProcess(double progress, long networkSpeed) {
                                }

                                @Override
                                public void onDownloadFailed(String message) {
                                    Logger.e(TAG, "Failed to download HTML template. ad -> " + adReady);
                                    mStatusCode = 4;
                                    callbackLoadFailed(mVideoEventListener, mOurBlockId,
                                            ValretixAdsError.INTERNAL_ERROR,
                                            "Failed to download HTML template. ad -> " + adReady);
                                }
                            });
        }
    }


    private void reportEvent(String event) {
        // A price level of zero or less gives plain NAME; otherwise the level is appended, so
        // level 3 gives "GDT_YS3".
        String dspName = platformPriceLevel <= 0 ? GDT_YSVideo.NAME : GDT_YSVideo.NAME + platformPriceLevel;
        AdStatReporter.ReportEvent re = new AdStatReporter.ReportEvent()
                .setEventType(event)
                .setDspId(dspName)
                .setBlockId(mOurBlockId).setDspVersion(VERSION);
        AdStatReporter.getInstance().reportInterstitial(re);
    }

    /**
     * Synchronized together with invokeCacheReadyIfHtmlOk, so setting one flag and reading the
     * other cannot interleave and onAdLoaded fires once per pair. The template is unzipped on
     * every call.
     */
    private synchronized void invokeCacheReadyIfAdOk() {
        htmlReady = true;
        AppUtils.unzipAd(mHtmlUrl);
        if (adReady) {
            mStatusCode = 2;
            reportEvent("04");
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoaded(mOurBlockId);
            }
        }
    }

    /**
     * Keeps the bean returned by the download manager, which show later passes to NativeAdEntry.
     */
    private synchronized void invokeCacheReadyIfHtmlOk(NativeAdBean nativeAdBean) {
        adReady = true;
        mNativeAdBean = nativeAdBean;
        if (htmlReady) {
            mStatusCode = 2;
            reportEvent("04");
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoaded(mOurBlockId);
            }
        }
    }

    @Override
    public void show(final Activity activity, String appKey, String blockId) {
        Logger.i(TAG, "GDT_YSVideo show: " + blockId);
        if (!TextUtils.isEmpty(blockId)) {
            mOurBlockId = blockId;
        }
        // mNativeAdBean is only set by a successful NativeDownloadManager download, so show
        // depends on that having happened; its blockId is overwritten with our block id.
        mNativeAdBean.blockId = mOurBlockId;
        reportEvent("14");
        NativeAdEntry entity = new NativeAdEntry(
                mHtmlPath, mNativeAdBean, mOurBlockId, mTime, mScore, mAction);
        // Load callbacks from this wrapper are ignored because loading has already finished; only
        // playback events are relayed.
        VideoNativeManager.getInstance()
                .showAd(activity, entity, new VideoEventListener() {
                    @Override
                    public void onAdLoaded(String mOurBlockId) {
                    }

                    @Override
                    public void onAdLoadFailed(String mOurBlockId, ValretixAdsError error, String message) {

                    }

                    @Override
                    public void onVideoStarted(String mOurBlockId, String thirdPartyName) {
                        Logger.d(TAG, "onVideoStarted");
                        reportEvent("05");
                        // GDT exposure and click are both reported against the content view of the
                        // activity passed to show.
                        if (nativeADDataRef != null) {
                            nativeADDataRef.onExposured(activity.findViewById(android.R.id.content));
                        }
                        if (mVideoEventListener != null) {
                            mVideoEventListener.onVideoStarted(mOurBlockId, NAME);
                        }
                    }

                    @Override
                    public void onVideoFinished(String mOurBlockId, boolean isComplete) {
                        Logger.d(TAG, "onVideoFinished: " + isComplete);
                        // Clearing both flags means the next preload must make the ad and template
                        // ready again; status 3 does not stop loadAd from running.
                        adReady = false;
                        htmlReady = false;
                        mStatusCode = 3;
                        // Event "08" is reported only for a completed play, while "07" is reported
                        // on every finish.
                        if (isComplete) {
                            // 播放完成
                            reportEvent("08");
                        }
                        reportEvent("07");
                        if (mVideoEventListener != null){
                            mVideoEventListener.onVideoFinished(mOurBlockId,isComplete);
                        }
                    }

                    @Override
                    public void onVideoClicked(String mOurBlockId) {
                        Logger.d(TAG, "onVideoClicked");
                        if (nativeADDataRef != null) {
                            nativeADDataRef.onClicked(activity.findViewById(android.R.id.content));
                        }
                        reportEvent("06");
                        if (mVideoEventListener != null){
                            mVideoEventListener.onVideoClicked(mOurBlockId);
                        }
                    }

                    @Override
                    public void onPlayFailed(String msg) {
                        Logger.d(TAG, "onPlayFailed");
                        // Sets status 4 but leaves the ready flags as they are.
                        mStatusCode = 4;
                        if (mVideoEventListener != null){
                            mVideoEventListener.onPlayFailed(msg);
                        }
                    }

                });
    }

    @Override
    public String[] requiredPermission() {
        // No extra permissions are declared for this platform.
        return new String[0];
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        Logger.d(TAG, "onADLoaded: " + list.size());
        // Only the first ad in the list is used. A null first entry sets status 4 and reports
        // THIRD_INFO_BEAN_ERROR.
        if (list.get(0) != null) {
            nativeADDataRef = list.get(0);
            NativeAdBean nativeAdBean = new NativeAdBean();
            nativeAdBean.platformName = NAME;
            nativeAdBean.blockId = mBlockId;
            nativeAdBean.iconUrl = nativeADDataRef.getIconUrl();
            nativeAdBean.imgUrl = nativeADDataRef.getImgUrl();
            nativeAdBean.title = nativeADDataRef.getTitle();
            nativeAdBean.desc = nativeADDataRef.getDesc();
            mScore = String.valueOf(nativeADDataRef.getAPPScore());
            // The button label depends on isAPP: "free download" for apps, otherwise "open now".
            if (nativeADDataRef.isAPP()) {
                mAction = "免费下载";
            } else {
                mAction = "立即打开";
            }
            NativeDownloadManager.getInstance().download(mContext, mBlockId, nativeAdBean, new
                    NativeDownloadListener() {
                @Override
                public void onDownloadSucceeded(NativeAdBean nativeAdBean) {
                    Logger.d(TAG, "onDownloadSucceeded");
                    invokeCacheReadyIfHtmlOk(nativeAdBean);
                }

                @Override
                public void onDownloadFailed(NativeAdBean nativeAdBean) {
                    Logger.d(TAG, "onDownloadFailed");
                    // Sets status 4 only; adReady stays false and the listener is not called, so
                    // onAdLoaded never fires for this load.
                    mStatusCode = 4;
                }
            });
        } else {
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoadFailed(mOurBlockId,
                        ValretixAdsError.THIRD_INFO_BEAN_ERROR, "GDT_YS info bean error");
            }
        }
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }

    @Override
    public void onNoAD(AdError adError) {
        Logger.d(TAG, "onNoAD: " + adError.getErrorCode() + "   " + adError.getErrorMsg());
        // Sets status 4 without calling the listener; onADError below behaves the same way.
        mStatusCode = 4;
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
        Logger.d(TAG, "onADStatusChanged");
    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        Logger.d(TAG, "onADError: " + adError.getErrorCode() + "   " + adError.getErrorMsg());
        mStatusCode = 4;
    }
}
