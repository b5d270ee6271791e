/*
 * Wraps AppOnboard presentations as a rewarded video platform. preload checks the API level and
 * its arguments, initializes AppOnboard for one zone, and then polls AppOnboard.isZoneReady on a
 * background HandlerThread every 1.5 s, up to five times, reporting ready or failed through a
 * CacheCallback. show checks readiness again, reports the start, and turns the presentation
 * result's success flag into a rewarded or unrewarded finish. LoopCheckManager is a single static
 * holder, so only one poll runs at a time across all instances; a second request while one is
 * running fails at once.
 */
package com.valretix.platform.video;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.apponboard.sdk.AppOnboard;
import com.apponboard.sdk.AppOnboardPresentationListener;
import com.apponboard.sdk.AppOnboardPresentationResult;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.common.utils.Logger;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;

public class ApponboardAd extends BaseVideoPlatform {
    public static final String CLASS_NAME = "com.apponboard.sdk.AppOnboard";
    private static final String TAG = "ValretixAds_" + ApponboardAd.class.getSimpleName();
    private VideoEventListener mVideoEventListener;
    private String mOurBlockId = "";
    /**
     * The zone polled for readiness; set by preload.
     */
    private String mThirdBlockId;
    /**
     * Set to 1 while polling, 2 when ready, 3 once shown, and 4 on any failure.
     */
    private int mStatusCode = 0;

    public ApponboardAd(String appId, String appKey, String blockId, int timeOut) {
        super(appId, appKey, blockId, timeOut);
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * 上报事件
     */
    private void reportEvent(String eventType) {
        // Events carry only the platform name and a fixed version, with no block id.
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                .setEventType(eventType)
                .setDspId("Apponboard")
                .setDspVersion("1.0.6");
        AdStatReporter.getInstance().reportInterstitial(event);
    }

    @Override
    public void preload(final Activity activity, final String appKey, final String blockId, final String extra, VideoEventListener listener) {
        Logger.debug(TAG, "preload Apponboard : [appKey=" + appKey + ",blockId=" + blockId + "]");
        // Stored before any check so that the failure callbacks can reach it.
        mVideoEventListener = listener;
        // The API-level check comes before the argument checks; below level 15 the load fails with
        // INTERNAL_ERROR and the SDK is never touched.
        if (Build.VERSION.SDK_INT < 15) {
            Logger.error(TAG, "MIN SDK VERSION SUPPORT : 15");
            mStatusCode = 4;
            callbackLoadFailed(mVideoEventListener, mOurBlockId,
                    ValretixAdsError.INTERNAL_ERROR, "MIN SDK VERSION SUPPORT : 15");
            return;
        }

        // Empty blockId or appKey gives CONFIG_ERROR and a null activity gives INVALID_ARGUMENT,
        // each with state 4.
        if (TextUtils.isEmpty(blockId)) {
            String errorTip = LogMsgConstants.getParameterEmptyLogger("blockId");
            Logger.error(TAG, errorTip);
            mStatusCode = 4;
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, errorTip);
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            String errorTip = LogMsgConstants.getParameterEmptyLogger("appKey");
            Logger.error(TAG, errorTip);
            mStatusCode = 4;
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, errorTip);
            return;
        }
        if (null == activity) {
            String errorTip = LogMsgConstants.getParameterEmptyLogger("activity");
            Logger.error(TAG, errorTip);
            mStatusCode = 4;
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, errorTip);
            return;
        }
        //上报开始缓存事件
        reportEvent("03");

        // The SDK is initialized for a single zone, passed as a one-element array.
        AppOnboard.init(activity, appKey, new String[]{blockId});
        mThirdBlockId = blockId;
        mStatusCode = 1;
        // Both callbacks run on the LoopCheck thread, not the caller's, so the listener's load
        // callbacks arrive there too. onFailed2 also fires at once if another poll is still
        // running.
        LoopCheckManager.getInstance().startLoopCheck(mThirdBlockId, new CacheCallback() {
            @Override
            public void onSuccess2() {
                Logger.debug(TAG, "onSuccess()");
                reportEvent("04");
                mStatusCode = 2;
                if (null != mVideoEventListener) {
                    mVideoEventListener.onAdLoaded(mOurBlockId);
                }
            }

            @Override
            public void onFailed2() {
                Logger.error(TAG, "onFailed() : Cache failed , maybe over time");
                mStatusCode = 4;
                callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.REQUEST_THIRD_PARTY_FAILED, "Cache no ready");
            }
        });
    }

    /**
     * 调用sdk展示广告
     */
    @Override
    public void show(final Activity activity, String thirdBlockId, String ourBlockId) {
        // Readiness is checked on the thirdBlockId argument, not on the mThirdBlockId saved by
        // preload.
        mOurBlockId = ourBlockId;
        if (AppOnboard.isZoneReady(thirdBlockId)) {
            //可以进行展示
            reportEvent("14");
            // State 3 and onVideoStarted are sent before the presentation is requested.
            mStatusCode = 3;
            if (null != mVideoEventListener) {
                mVideoEventListener.onVideoStarted(mOurBlockId, getPlatformName());
            }
            AppOnboard.showPresentation(thirdBlockId, new AppOnboardPresentationListener() {
                @Override
                public void onPresentationFinished(AppOnboardPresentationResult appOnboardPresentationResult) {
                    // Event 05 is sent only once the presentation finishes. Success sends 08 and
                    // 07 and finishes with a reward; otherwise 16 is sent and the finish has no
                    // reward. The state stays 3 in both cases.
                    reportEvent("05");
                    if (appOnboardPresentationResult.success()) {
                        //上报有奖励
                        reportEvent("08");
                        //展示结束
                        reportEvent("07");
                        Logger.info(TAG, "Show success");
                        if (null != mVideoEventListener) {
                            mVideoEventListener.onVideoFinished(mOurBlockId, true);
                        }
                    } else {
                        //上报展示失败
                        reportEvent("16");
                        if (null != mVideoEventListener) {
                            mVideoEventListener.onVideoFinished(mOurBlockId, false);
                        }
                    }
                }
            });
            return;
        } else {
            Logger.error(TAG, "AppOnBoard isn't ready, zone id is : " + thirdBlockId + " ourBlock id is : " + mOurBlockId);
            // Zone not ready: state 4 and onPlayFailed, with no events reported.
            mStatusCode = 4;
            if (null != mVideoEventListener) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
            }
            return;
        }
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public String getPlatformName() {
        return "Apponboard";
    }

    private interface CacheCallback {
        void onSuccess2();

        void onFailed2();
    }

    /**
     * Holds at most one LoopCheckThread for the whole process; getInstance creates the holder on
     * first use.
     */
    private static class LoopCheckManager {
        private static LoopCheckManager instance;
        private LoopCheckThread loopThread = null;

        public static LoopCheckManager getInstance() {
            if (null == instance) {
                instance = new LoopCheckManager();
            }
            return instance;
        }

        void startLoopCheck(String blockId, CacheCallback callback) {
            // A running poll is not queued behind: the new request fails at once through
            // onFailed2. A finished thread is simply replaced by a new one.
            if (loopThread != null) {
                if (loopThread.isRunning()) {
                    Logger.info(TAG, "Task has began. refuse to execute task.");
                    if (null != callback)
                        callback.onFailed2();
                    return;
                }
            }
            loopThread = new LoopCheckThread("LoopCheck", callback, blockId);
            loopThread.start();
        }
    }

    /**
     * 定时检查广告位缓存是否就绪，最多检查 MAX_CHECKS 次
     */
    private static class LoopCheckThread extends HandlerThread implements Handler.Callback {
        private static final int MSG_CHECK = 1;
        /**
         * The first check comes 1.5 s after the looper starts and each later one 1.5 s after the
         * previous, so with MAX_CHECKS 5 a zone that never gets ready fails on the sixth message,
         * about 9 s in.
         */
        private static final int CHECK_INTERVAL_MS = 1500;
        private static final int MAX_CHECKS = 5;
        private int checkCount = 0;
        /**
         * Written on the caller's thread in start and on the loop thread in stopLoop, and read by
         * the caller through isRunning; volatile makes each write visible to the other thread.
         */
        private volatile boolean running = false;
        private CacheCallback callback;
        private String zoneId;
        private Handler handler;

        private LoopCheckThread(String name, CacheCallback callback, String zoneId) {
            super(name);
            this.callback = callback;
            this.zoneId = zoneId;
        }

        boolean isRunning() {
            return running;
        }

        @Override
        public synchronized void start() {
            // Set before the thread starts, so a startLoopCheck call right after this one already
            // sees the thread as busy, even before its looper is ready.
            this.running = true;
            super.start();
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // The handler is bound to this thread's looper, so every check runs on the LoopCheck
            // thread.
            this.handler = new Handler(getLooper(), this);
            scheduleCheck();
        }

        private void scheduleCheck() {
            this.handler.sendEmptyMessageDelayed(MSG_CHECK, CHECK_INTERVAL_MS);
        }

        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_CHECK) {
                // The count is compared before it is incremented: messages one to five pass with
                // checkCount 0 to 4 and leave it at 1 to 5; the sixth sees 5 < 5 as false and
                // times out.
                if (checkCount++ < MAX_CHECKS) {
                    Logger.debug(TAG, "Cache loop check : " + checkCount + " try");
                    // A ready zone triggers onSuccess2 once and stops the loop, so no further
                    // checks are scheduled.
                    if (AppOnboard.isZoneReady(this.zoneId)) {
                        if (null != this.callback) {
                            this.callback.onSuccess2();
                        }
                        stopLoop();
                    } else {
                        scheduleCheck();
                    }
                } else {
                    Logger.debug(TAG, "Cache loop over time");
                    if (null != this.callback) {
                        this.callback.onFailed2();
                    }
                    stopLoop();
                }
            }
            return true;
        }

        private void stopLoop() {
            this.running = false;
            // Pending checks are dropped before the looper ends. quitSafely exists only from API
            // 18, so older devices use quit. If quitting throws, the failure is reported through
            // onFailed2.
            this.handler.removeMessages(MSG_CHECK);
            try {
                if (Build.VERSION.SDK_INT >= 18) {
                    quitSafely();
                } else {
                    quit();
                }
            } catch (Exception e) {
                Logger.warn(TAG, "Loop check cancel failed");
                this.callback.onFailed2();
            }
        }
    }
}
