/*
 * Adapts the bytedance open ad SDK splash ad to the BaseSplashPlatform contract. preload checks
 * its arguments, then on the UI thread gets the shared TTAdManager, creates a TTAdNative and
 * requests a splash ad. show adds the loaded ad's view to the caller's container and relays the
 * SDK's interaction callbacks to the SplashAdListener. Progress is kept in mStatusCode, which
 * getStatusCode returns as is: 1 while loading, 2 once an ad is held, 3 after it is skipped or
 * runs out, 4 after any failure. Each stage also sends a stat event tagged with mOurBlockId.
 */
package com.valretix.platform.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.valretix.ValretixAds;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.CommonUtils;
import com.valretix.common.utils.Logger;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.toutiao.ToutiaoManagerHolder;

import java.lang.ref.WeakReference;

public class ToutiaoSplash extends BaseSplashPlatform {
    private static final String TAG = "ValretixAds_" + ToutiaoSplash.class.getSimpleName();
    /**
     * Load timeout in milliseconds passed to loadSplashAd; when it elapses the SDK calls
     * onTimeout, which ends in callbackFailed.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Held weakly and read back inside the UI-thread runnable to create the TTAdNative.
     */
    private WeakReference<Activity> mActivity;
    private TTAdNative mTTAdNative;
    private SplashAdListener mSplashAdListener;
    /**
     * Lifecycle state read by getStatusCode; starts at 0 and only preload, the load callbacks,
     * callbackFailed and the show callbacks change it.
     */
    private int mStatusCode = 0;
    private String mOurBlockId;
    private TTSplashAd mTTSplashAd;
    private TTAdManager mTTAdManager;

    /**
     * Bound to the main looper so the fallback dismissal runs on the UI thread; onAdSkip,
     * onAdTimeOver and onDestory clear its whole queue.
     */
    private Handler mShowingHandler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds between onAdShow and the fallback dismissal, 5000 here.
     */
    private int AD_SHOW_TIME_OUT = 5000;

    public ToutiaoSplash(String platformKey, String appKey, String slotKey, int platformId) {
        super(platformKey, appKey, slotKey, platformId);
    }


    /**
     * Checks appKey, blockId, activity and ourBlockId in that order and reports the first failing
     * one through callbackFailed, leaving state 4; an empty ourBlockId gets INVALID_ARGUMENT while
     * the others get INTERNAL_ERROR. On success it stores the activity and id, sets state 1 and
     * reports event 03, so mOurBlockId is set before the first report.
     */
    @Override
    public void preload(final Activity activity, final String appKey, final String appSecret, final String blockId, final String ourBlockId,
                        SplashAdListener listener) {
        Logger.info(TAG, "ToutiaoSplash preload: [appKey=" + appKey + ",blockId=" + blockId + "]");
        mSplashAdListener = listener;

        if (TextUtils.isEmpty(appKey)) {
            callbackFailed(mSplashAdListener, ourBlockId, ValretixAdsError.INTERNAL_ERROR, "appKey is empty");
            return;
        }
        if (TextUtils.isEmpty(blockId)) {
            callbackFailed(mSplashAdListener, ourBlockId, ValretixAdsError.INTERNAL_ERROR, "blockId is empty");
            return;
        }
        if (activity == null) {
            callbackFailed(mSplashAdListener, ourBlockId, ValretixAdsError.INTERNAL_ERROR, "activity is null");
            return;
        }
        if (TextUtils.isEmpty(ourBlockId)) {
            Logger.warn(TAG, "The param ourBlockId is empty.");
            callbackFailed(mSplashAdListener, ourBlockId, ValretixAdsError.INVALID_ARGUMENT, "The param ourBlockId is error.");
            return;
        }
        mActivity = new WeakReference<>(activity);
        mOurBlockId = ourBlockId;
        mStatusCode = 1;
        reportEvent("03");
        // SDK setup and the load request are posted to the UI thread, so apart from the argument
        // failures above, preload returns before any ready or failure callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The app channel from CommonUtils is passed with appKey so the holder returns a
                // TTAdManager for the application context.
                String channel = CommonUtils.getChannel(activity.getApplicationContext());
                mTTAdManager = ToutiaoManagerHolder.getInstance(appKey, channel, activity.getApplicationContext());
                // mActivity.get() is not null here because the runnable still holds the captured
                // activity strongly.
                mTTAdNative = mTTAdManager.createAdNative(mActivity.get());
                loadAd(blockId, ourBlockId);
            }
        });

    }

    /**
     * Builds a stat event from the given code, a fixed dsp id and version, and mOurBlockId, and
     * sends it with reportNativeExpress.
     */
    private void reportEvent(String eventType) {
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                .setEventType(eventType)
                .setDspId("Toutiao")
                .setDspVersion("1.9.7.0")
                .setBlockId(mOurBlockId);

        AdStatReporter.getInstance().reportNativeExpress(event);
    }

    /**
     * Sets state 4 before notifying, so getStatusCode shows the failure even when no listener is
     * set; every caller passes mSplashAdListener as listener.
     */
    private void callbackFailed(SplashAdListener listener, String blockId, ValretixAdsError valretixAdsError, String msg) {
        mStatusCode = 4;
        if (mSplashAdListener != null) {
            listener.onAdsFailure(blockId, valretixAdsError, msg);
        }
    }

    /**
     * Requests one splash ad for codeId with deep links on and a 1080x1920 accepted image size,
     * timing out after AD_TIME_OUT; any Throwable thrown while building or sending the request
     * becomes a THIRD_PARTY_ERROR failure for ourBlockId.
     */
    private void loadAd(String codeId, final String ourBlockId) {
        try {

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();

            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

                @Override
                @MainThread
                public void onError(int code, String message) {
                    // Code 40018 only adds a log line; every error code then takes the same
                    // failure path.
                    if (code == 40018) {
                        Log.e("tag_valretix", "Toutiao: The package names do not match."+message);
                    }

                    mStatusCode = 4;
                    Logger.debug(TAG, "error : " + code + " " + message);
                    // The SDK message is passed through as the failure text, always with
                    // INTERNAL_ERROR.
                    callbackFailed(mSplashAdListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, message);
                }


                @Override
                @MainThread
                public void onTimeout() {
                    mStatusCode = 4;
                    Logger.error(TAG, "error : timeout");
                    callbackFailed(mSplashAdListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "time out");
                }


                @Override
                @MainThread
                public void onSplashAdLoad(TTSplashAd splashAd) {
                    // A null ad is treated like a load error, so state 2 is only ever set together
                    // with a non-null mTTSplashAd.
                    if (splashAd == null) {
                        mStatusCode = 4;
                        Logger.error(TAG, "error : onSplashAdLoad() : ttSplashAd is null");
                        callbackFailed(mSplashAdListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "ttSplashAd is null");
                        return;
                    }

                    reportEvent("04");

                    Logger.debug(TAG, "onSplashAdLoad()");
                    // State 2 is the only value for which show attaches the ad.
                    mStatusCode = 2;
                    mTTSplashAd = splashAd;
                    if (mSplashAdListener != null) {
                        mSplashAdListener.onAdsReady(mOurBlockId);
                    }
                }
            }, AD_TIME_OUT);
        } catch (Throwable tw) {
            callbackFailed(mSplashAdListener, ourBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "Toutiao unknown error!");
        }
    }

    /**
     * Attaches and wires the ad only in state 2; in any other state, or if adding the view or
     * setting the listener throws, the listener gets onAdsDismissed with ERROR instead. Every
     * callback reports mOurBlockId from preload, not the ourBlockId argument.
     */
    @Override
    public void show(ViewGroup container, String positionId, String ourBlockId) {
        Logger.info(TAG, "ToutiaoSplashReflect show: " + ourBlockId);

        if (mStatusCode == 2) {
            reportEvent("14");

            try {
                // The splash view is added before the interaction listener is set; the container's
                // existing children are left in place.
                container.addView(mTTSplashAd.getSplashView());
                mTTSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.debug(TAG, "onAdClicked");
                        reportEvent("06");

                        if (mSplashAdListener != null) {
                            mSplashAdListener.onAdsClick(mOurBlockId);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.debug(TAG, "onAdShow");

                        // Fallback dismissal in case the SDK never reports the end of the ad
                        mShowingHandler.postDelayed(new Runnable() {
                            @Override
                            @MainThread
                            public void run() {
                                // Runs AD_SHOW_TIME_OUT ms after onAdShow unless onAdSkip,
                                // onAdTimeOver or onDestory cleared the handler first, and reports
                                // COMPLETED like a normal end without changing mStatusCode.
                                Logger.error(TAG, "onAdTimeOver by handler");
                                if (mSplashAdListener != null) {
                                    mSplashAdListener.onAdsDismissed(mOurBlockId, ValretixAds.FinishState.COMPLETED);
                                }
                            }
                        }, AD_SHOW_TIME_OUT);
                        // The fallback is scheduled before the present event and callback, so the
                        // timer is already running when the listener is told.
                        reportEvent("05");

                        if (mSplashAdListener != null) {
                            mSplashAdListener.onAdsPresent(mOurBlockId);
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        Logger.debug(TAG, "onAdSkip");
                        reportEvent("16");
                        // Clearing the handler cancels the pending fallback, so onAdsDismissed is
                        // not delivered a second time for this ad.
                        mShowingHandler.removeCallbacksAndMessages(null);
                        mStatusCode = 3;
                        if (mSplashAdListener != null) {
                            mSplashAdListener.onAdsDismissed(mOurBlockId, ValretixAds.FinishState.SKIPPED);
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        Logger.debug(TAG, "onAdTimeOver");
                        reportEvent("07");
                        mShowingHandler.removeCallbacksAndMessages(null);

                        // State 3 marks the ad finished; a later show call then takes the else
                        // branch and dismisses with ERROR.
                        mStatusCode = 3;
                        if (mSplashAdListener != null) {
                            mSplashAdListener.onAdsDismissed(mOurBlockId, ValretixAds.FinishState.COMPLETED);
                        }
                    }
                });
            } catch (Throwable e) {
                if (mSplashAdListener != null) {
                    mSplashAdListener.onAdsDismissed(mOurBlockId, ValretixAds.FinishState.ERROR);
                }
            }
        } else {
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, ValretixAds.FinishState.ERROR);
            }
        }
    }

    /**
     * blockId is ignored; this instance tracks one ad, so every id gets the same state.
     */
    @Override
    public int getStatusCode(String blockId) {
        return mStatusCode;
    }

    /**
     * No pause handling here, so a pending fallback dismissal keeps counting while paused.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Cancels any pending fallback dismissal and drops both SDK references; mStatusCode and the
     * listener are left unchanged.
     */
    @Override
    public void onDestory() {
        mShowingHandler.removeCallbacksAndMessages(null);
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }

        if (mTTSplashAd != null) {
            mTTSplashAd = null;
        }
    }
}
