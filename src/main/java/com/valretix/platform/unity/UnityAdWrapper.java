/*
 * Wraps Unity Ads as a single shared instance that serves one rewarded placement. loadAd
 * initializes the SDK once, queues the caller's load listener, and then settles the queue against
 * mStatus. SDK callbacks change mStatus and settle the queue again: READY gives onVideoLoad and
 * ERROR gives onError, and each settled listener leaves the queue, while under INTI or FINISH
 * listeners wait. show plays only after initialization and readiness for rewardZoneId, and the
 * listener it stores receives start, click and finish events until playback ends.
 */
package com.valretix.platform.unity;

import android.app.Activity;
import android.os.Build;

import com.valretix.common.utils.Logger;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Unity Ads 的包装类
 * 适合 只用来使用一种 广告形式
 */
public class UnityAdWrapper {

    /**
     * Status values: listeners waiting in the queue are settled only under READY or ERROR; under
     * INTI and FINISH they keep waiting.
     */
    private static final int INTI = 1;
    private static final int FINISH = 2;

    private static final int READY = 3;
    private static final int ERROR = 4;

    private AdInteractionListener mShowingInteractionListener;
    private String rewardZoneId;
    /**
     * Placement ids whose state changes and ready events this wrapper acts on; any other id is
     * ignored.
     */
    private String[] mZoneIds = {"rewardedVideo"};

    private int mStatus = INTI;
    private boolean hasInit = false;
    private final List<AdLoadListener> mAdLoadListeners = new LinkedList<>();
    private final static String TAG = "ValretixAds_" + UnityAdWrapper.class.getSimpleName();

    private UnityAdWrapper() {}

    /**
     * 初始化 SDK, 加载 Ad
     *
     * @param gameId 平台 申请到的 GAME ID
     * @param listener 可能在 异步回调中进行也可能在 本方法调用过程中进行
     */
    public void loadAd(Activity activity, String gameId, AdLoadListener listener) {
        // hasInit is set at the end of initialize, inside the class lock, so concurrent first
        // calls initialize only once.
        if (!hasInit) {
            synchronized (UnityAdWrapper.class) {
                if (!hasInit) {
                    initialize(activity, gameId);
                }
            }
        }
        addLoadListener(listener);
        // If the status is already READY or ERROR, the new listener is called back before loadAd
        // returns, e.g. after onUnityAdsReady("rewardedVideo"), onVideoLoad runs right here.
        refreshLoadStatus("");
    }

    private synchronized void addLoadListener(AdLoadListener listener){
        mAdLoadListeners.add(listener);
    }

    /**
     * Every queued listener is notified once and removed under READY or ERROR; errorMessage is
     * used only for ERROR, and other statuses leave the queue untouched.
     */
    private synchronized void refreshLoadStatus(String errorMessage) {
        Iterator<AdLoadListener> iterator = mAdLoadListeners.iterator();
        while (iterator.hasNext()) {
            AdLoadListener listener = iterator.next();
            if (mStatus == READY) {
                listener.onVideoLoad();
                iterator.remove();
            } else if (mStatus == ERROR) {
                listener.onError(errorMessage);
                iterator.remove();
            }
        }
    }

    /**
     * 调用具体广告的 展示 api，
     *
     * @param listener 可选的, 给予 interaction feedback
     */
    public void show(Activity activity, AdInteractionListener listener) {
        // 若现在没有可 play 的ad，则 给出 error
        if (hasInit && UnityAds.isReady(rewardZoneId)){
            // Stored before showing so the SDK's start, click and finish callbacks reach this
            // caller; it replaces any earlier listener.
            this.mShowingInteractionListener = listener;
            UnityAds.show(activity, rewardZoneId);
        } else {
            Logger.warn(TAG, "not ready but call show");
            if (listener != null) {
                listener.onError("not ready but call show");
            }
        }
    }

    /**
     * 判断是否为需要的 zone id
     */
    private boolean isWeNeedZoneId(String zoneId) {
        // Exact, case-sensitive match; a null zoneId throws because equals is called on it.
        for (String realId : mZoneIds) {
            if (zoneId.equals(realId)) {
                return true;
            }
        }
        return false;
    }

    private void initialize(Activity activity, String gameId) {
        Logger.info(TAG, "initialize, game id : " + gameId);

        // Marks ERROR and fails waiting listeners, but SDK initialization still continues, so a
        // later ready event can still move the status to READY.
        if (!UnityAds.isSupported() && Build.VERSION.SDK_INT > 16) {
            Logger.warn(TAG, "The device isn't supported");
            mStatus = ERROR;
            refreshLoadStatus("The device isn't supported");
        }
        UnityAds.initialize(activity, gameId, new IUnityAdsExtendedListener() {

            @Override
            public void onUnityAdsClick(String s) {
                Logger.debug(TAG, "onUnityAdsClick");
                if (mShowingInteractionListener != null) {
                    mShowingInteractionListener.onClicked();
                }
            }

            @Override
            public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {
                // Only the new state is inspected. DISABLED and NO_FILL change the status and
                // fail waiting listeners only for ids in mZoneIds.
                switch (placementState1) {
                    case DISABLED:
                        if (isWeNeedZoneId(s)) {
                            mStatus = ERROR;
                            refreshLoadStatus("DISABLED");
                        }
                        break;

                    case NO_FILL:
                        if (isWeNeedZoneId(s)) {
                            mStatus = ERROR;
                            refreshLoadStatus("NO_FILL");
                        }
                        break;
                }
            }

            @Override
            public void onUnityAdsReady(String s) {
                Logger.debug(TAG, "onUnityAdsReady " + s);
                // The status, rewardZoneId and the waiting listeners change only for ids in
                // mZoneIds.
                if (isWeNeedZoneId(s)) {
                    mStatus = READY;
                    rewardZoneId = s;
                    refreshLoadStatus("");
                }
            }

            @Override
            public void onUnityAdsStart(String s) {
                Logger.debug(TAG, "unityAds start " + s);
                if (mShowingInteractionListener != null) {
                    mShowingInteractionListener.onAdShow();
                }
            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                Logger.debug(TAG, "finish : " + finishState);
                // Every finish, for any placement, sets FINISH, so listeners queued after playback
                // wait for the next ready or error event.
                mStatus = FINISH;
                if (mShowingInteractionListener == null) {
                    return;
                }
                switch (finishState) {
                    case ERROR:
                        mShowingInteractionListener.onError("play failed");
                        break;

                    case COMPLETED:
                        mShowingInteractionListener.onVideoComplete();
                        break;

                    case SKIPPED:
                        mShowingInteractionListener.onSkip();
                        break;
                }

                // Cleared so callbacks from a later playback never reach this listener.
                mShowingInteractionListener = null;
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                Logger.warn(TAG, "error : " + unityAdsError + " " + s);
                // Any SDK error, whatever the placement, fails all waiting load listeners.
                mStatus = ERROR;
                refreshLoadStatus(s);
            }
        });

        hasInit = true;
    }

    /**
     * The instance is created when getInstance first touches this holder class, and class loading
     * runs that only once.
     */
    private static class InstanceHolder {
        private static UnityAdWrapper INSTANCE = new UnityAdWrapper();
    }

    public static UnityAdWrapper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 广告加载结果的回调
     */
    public interface AdLoadListener {

        /**
         * 加载失败
         */
        void onError(String desc);


        /**
         * 广告已就绪
         */
        void onVideoLoad();
    }


    /**
     * 广告播放过程中的回调
     */
    public interface AdInteractionListener {

        /**
         * 广告开始播放
         */
        void onAdShow();

        // 视频播放完成

        void onVideoComplete();

        // 视频被跳过
        void onSkip();
        /**
         * Called by show when no ad is ready and by the SDK finish callback when playback ends
         * with ERROR.
         */
        void onError(String desc);

        // 广告的点击之后
        void onClicked();
    }
}
