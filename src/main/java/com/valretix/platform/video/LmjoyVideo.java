/*
 * Adapts the LamVideo rewarded-video SDK to the BaseVideoPlatform contract. preload checks its
 * arguments, reports event "03" and sets status 1, then on the UI thread initializes the SDK once
 * and registers a ready listener that moves the status to 2 or 4. show plays only when the status
 * is 2 and the SDK still says it can play, passing one reused LmjoyPlayListener whose callbacks
 * report click, reward and close events. The status code, isReward and the block id last stored by
 * show are shared between the public methods and the SDK callbacks.
 */
package com.valretix.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import com.lam.listener.OnPlayListenner;
import com.lam.listener.OnReadyListenner;
import com.lam.video.LamVideo;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.AndroidUtils;
import com.valretix.common.utils.Logger;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;

/**
 * Lmjoy video
 */
public class LmjoyVideo extends BaseVideoPlatform {

    private final static String TAG = "ValretixAds_" + LmjoyVideo.class.getSimpleName();

    /**
     * NAME and VERSION are attached as DSP id and version to every stat event this class reports.
     */
    public final static String NAME = "Lmjoy";
    public final static String VERSION = "4.1.0";
    public final static String CLASS_NAME = "com.lam.video.LamVideo";
    // 渠道ID
    private final static String CHANEL_ID = "default";

    // 是否初始化
    private boolean isInit;
    // playListener回调
    private LmjoyPlayListener mLmJoyListener;
    // 状态码: 0 default, 1 caching, 2 ready, 3 shown, 4 failed
    private int mStatusCode = 0;
    /**
     * Replaced on each preload; every callback checks it for null before use, so a null listener
     * only suppresses notifications.
     */
    private VideoEventListener mVideoEventListener;
    private String mOurBlockId = "";

    //true:LmjoyPlayListener中的 onPlayFinish 走过  也就是该条广告播放到达终点时，没有提前点击关闭，会回调onPlayFinish,如果点击了关闭按键，则不会有该回调
    //false:LmjoyPlayListener中的 onPlayFinish 没有走过 也就是该条广告播放时， 点击了关闭按键
    private boolean isReward = false;

    public LmjoyVideo(String dspKey, String ourBlockId, String thirdKey, int platformPosition) {
        super(dspKey, ourBlockId, thirdKey, platformPosition);
    }

    /**
     * Polls the SDK on each call: once isInit is true and LamVideo.isCanPlay() returns true, the
     * status is forced to 2 even if it was 3 or 4. Otherwise the last stored code is returned
     * unchanged.
     */
    @Override
    public int getStatusCode() {
        // Cache ready
        if (isInit && LamVideo.isCanPlay()) {
            Logger.debug(TAG, "LmjoyVideo STATUS_CODE_READY");
            mStatusCode = 2;
        }
        return mStatusCode;
    }

    /**
     * The app key is checked before the activity, so when both are missing only the config error
     * is reported. Each failure sets status 4 and returns before any SDK call.
     */
    @Override
    public void preload(final Activity activity, final String dspKey, String thirdPartyBlockId, String thirdKey,
            VideoEventListener videoEventListener) {
        Logger.info(TAG, "preload Lamjoy : [appKey=" + dspKey + "]");
        mVideoEventListener = videoEventListener;
        // APP KEY
        if (TextUtils.isEmpty(dspKey)) {
            mStatusCode = 4;
            String msgLog = LogMsgConstants.getParameterEmptyLogger("appKey");
            Logger.error(TAG, msgLog);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, msgLog);
            return;
        }
        // Activity Null
        else if (activity == null) {
            mStatusCode = 4;
            String msgLog = LogMsgConstants.getParameterEmptyLogger("activity");
            Logger.error(TAG, msgLog);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, msgLog);
            return;
        }
        // Event "03" is reported only after both checks pass, before the SDK work is posted to the
        // UI thread.
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                .setEventType("03")
                .setBlockId(mOurBlockId)
                .setDspId(NAME)
                .setDspVersion(VERSION);
        AdStatReporter.getInstance().reportInterstitial(event);
        // Cache
        mStatusCode = 1;

        // isInit is read and set inside the UI runnable, so only the first run initializes the
        // SDK. A later preload resets the status to 1 and posts a runnable that does nothing, so
        // the status returns to 2 only when getStatusCode polls isCanPlay.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isInit) {
                    // sdk init
                    LamVideo.init(activity.getApplicationContext(), dspKey, CHANEL_ID);
                    // 设置视频ready监听
                    LamVideo.inReady(new OnReadyListenner() {
                        // video ready 回调
                        public void onReady() {
                            // Ready path: reports "04", sets status 2, then notifies onAdLoaded
                            // with the block id stored by the last show.
                            Logger.info(TAG, "Cache ready");
                            reportEvent("04");
                            mStatusCode = 2;
                            if (mVideoEventListener != null) {
                                mVideoEventListener.onAdLoaded(mOurBlockId);
                            }
                        }

                        // video not ready 回调
                        public void a(String s) {
                            // Marks the load failed with status 4 and forwards an internal error
                            // with a fixed message; the SDK text s only goes to the log.
                            mStatusCode = 4;
                            Logger.error(TAG, "Cache is not ready : SDK message -> " + s);
                            if (mVideoEventListener != null) {
                                mVideoEventListener.onAdLoadFailed(mOurBlockId,
                                        ValretixAdsError.INTERNAL_ERROR, "cache not ready");
                            }
                        }
                    });
                    // 设置日志debug模式
                    LamVideo.setDebugModel(false);
                    // Set only after the ready listener and debug mode are configured;
                    // getStatusCode relies on it before asking the SDK isCanPlay.
                    isInit = true;
                }
            }
        });
    }

    /**
     * A null activity fails at once without touching the stored block id or the status.
     */
    @Override
    public void show(final Activity activity, String dspKey, final String ourBlockId) {
        Logger.info(TAG, "LmjoyVideo show in: " + activity);
        if (activity == null) {
            Logger.error(TAG, "Show Lmjoy Video failed, activity is null.");
            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(ourBlockId);
            }
            return;
        }
        // Stored before the status check, so every later callback and reported event uses this id,
        // including the ready and failure callbacks registered by preload.
        mOurBlockId = ourBlockId;
        // Status 2 is checked on the calling thread, but isCanPlay is checked again on the UI
        // thread because the cache can change in between. That second failure reports onPlayFailed
        // without changing the status.
        if (mStatusCode == 2) {
            reportEvent("14");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (LamVideo.isCanPlay()) {
                        // Created once and reused for every show, so all plays share the outer
                        // isReward flag.
                        if (mLmJoyListener == null) {
                            mLmJoyListener = new LmjoyPlayListener();
                        }
                        reportEvent("05");
                        // The flag passed to playStimulateVideo is true only when getNetworkType
                        // returns 2.
                        boolean isWifi = AndroidUtils.getNetworkType(activity.getApplicationContext()) == 2;
                        if (mVideoEventListener != null) {
                            // onVideoStarted fires before playStimulateVideo is called, so
                            // listeners see a start even if the SDK then calls onPlayFail.
                            mVideoEventListener.onVideoStarted(mOurBlockId, getPlatformName());
                        }
                        LamVideo.playStimulateVideo(isWifi, mLmJoyListener);
                    } else {
                        Logger.error(TAG, "mStatusCode==STATUS_CODE_READY, but VideoSdk#isCanPlay return false.");
                        if (mVideoEventListener != null) {
                            mVideoEventListener.onPlayFailed(mOurBlockId);
                        }
                    }
                }
            });
        }
        // Not Ready
        else {
            Logger.error(TAG, "Show Lmjoy Video failed, mStatusCode != STATUS_CODE_READY, ==> " + mStatusCode);
            // Any status other than 2 becomes 4 here. For example, a show during caching (status
            // 1) marks it failed, though getStatusCode can still raise it to 2 later if isCanPlay
            // turns true.
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(ourBlockId);
            }
        }
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    /**
     * 播放视频监听器接口
     */
    private class LmjoyPlayListener implements OnPlayListenner {

        // play finished
        public void onPlayFinish() {
            Logger.debug(TAG, "onPlayFinish");
            // This only marks the reward. It is delivered with onVideoFinished when onVideoDetailClose() runs.
            isReward = true;
        }

        // play failed
        public void onPlayFail(String s) {
            Logger.debug(TAG, "onPlayFail-->" + s);
            // Sets status 4 and reports a play failure; isReward is left as it is.
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
            }
        }

        // download action (click)
        public void onDownloadAction() {
            Logger.debug(TAG, "onDownloadAction");
            // Event "06" is reported before the listener hears about the click.
            reportEvent("06");
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoClicked(mOurBlockId);
            }
        }

        // video detail closed
        public void onVideoDetailClose() {
            Logger.debug(TAG, "onVideoDetailClose");
            // The reward event is sent only when the video was rewarded; the close event on every close.
            // The flag is cleared afterwards so the next show starts unrewarded.
            mStatusCode = 3;
            // Example: finish then close reports "08", then "07", then onVideoFinished(id, true).
            // A close before finish reports only "07" and passes false.
            if (isReward) {
                reportEvent("08");
            }
            reportEvent("07");
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoFinished(mOurBlockId, isReward);
            }
            isReward = false;
        }
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }

    /**
     * Builds the event from mOurBlockId as it is at call time, plus NAME and VERSION, and sends it
     * through reportInterstitial.
     */
    private void reportEvent(String eventType) {
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                .setEventType(eventType)
                .setBlockId(mOurBlockId)
                .setDspId(LmjoyVideo.NAME)
                .setDspVersion(LmjoyVideo.VERSION);
        AdStatReporter.getInstance().reportInterstitial(event);
    }
}
