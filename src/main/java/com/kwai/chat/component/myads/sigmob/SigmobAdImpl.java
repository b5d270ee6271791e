/*
 * Adapts the WindAds rewarded-video library to the AdSdk interface, using only its shared
 * rewarded-video instance whatever type is passed. init registers one listener on that instance,
 * which turns library callbacks into AdListener events. setPlacementIds must supply ids before
 * preloadAds, which loads each of them once for this instance. A closed ad triggers a reload of
 * its placement, and isAdReady and showAd also start a load when a placement is not ready, so
 * callers need not reload by hand.
 */
package com.kwai.chat.component.myads.sigmob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kwai.chat.components.myads.base.AdListener;
import com.kwai.chat.components.myads.base.AdSdk;
import com.kwai.chat.components.mylogger.Logger;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.List;

public class SigmobAdImpl implements AdSdk {
    public static final String SDK_NAME = "Sigmob";

    private static final String LOG_TAG = "SigmobADImpl";

    // 是否已经预加载
    private volatile boolean preloaded = false;
    private AdListener listener = null;
    /**
     * Null until setPlacementIds is called; preloadAds does nothing while it is null or empty. The
     * list is iterated as given, so a duplicate id is loaded twice.
     */
    private List<String> placementIds = null;

    /**
     * 初始化
     */
    @Override
    public void init(Context context, String appId, String appKey, final boolean isDebug) {
        // startWithOptions needs an Activity, so any other Context leaves the library unstarted,
        // with no listener registered and no events reaching AdListener.
        if (context instanceof Activity) {
            WindAds.sharedAds().setDebugEnable(isDebug);
            WindAds.sharedAds().startWithOptions((Activity)context,new WindAdOptions(appId,appKey));
            // One listener serves every placement, and each callback routes by the placementId it
            // receives.
            WindRewardedVideoAd.sharedInstance().setWindRewardedVideoAdListener(new WindRewardedVideoAdListener(){
                @Override
                public void onVideoAdLoadSuccess(String placementId) {
                    // 视频广告缓存成功回调。
                    if (listener != null) {
                        listener.onVideoLoaded(placementId);
                    }
                }

                @Override
                public void onVideoAdPlayStart(String placementId) {
                    // 视频广告开始播放回调
                    if (listener != null) {
                        listener.onAdShow(placementId);
                    }
                }

                @Override
                public void onVideoAdClicked(String placementId) {
                    if (listener != null) {
                        listener.onAdClick(placementId);
                    }
                }

                @Override
                public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
                    if (listener != null) {
                        // On close, onVideoComplete and onAdClose are sent first, then onReward or
                        // onRewardFailed depending on isComplete.
                        listener.onVideoComplete(placementId);
                        listener.onAdClose(placementId);
                    }
                    //windRewardInfo 奖励对象的 - 方法 isComplete() 返回值为 true 时需要奖励用户
                    boolean isComplete = windRewardInfo.isComplete();
                    if (isComplete) {
                        if (listener != null) {
                            listener.onReward(placementId);
                        }
                    } else {
                        if (listener != null) {
                            listener.onRewardFailed(placementId, "close manual");
                        }
                    }
                    // Reloading the same placement right after close keeps it ready for the next
                    // show. A further preloadAds call would not do this, because it returns early
                    // once preloaded is set.
                    preloadVideo(placementId);
                }

                @Override
                public void onVideoError(WindAdError windAdError, String placementId) {
                    // 错误码 2003 单独作为展示失败上报
                    if (listener != null) {
                        if(2003 == windAdError.getErrorCode()){
                            listener.onShowError(placementId, windAdError.toString());
                        } else {
                            listener.onAdError(placementId, windAdError.getErrorCode(), windAdError.toString());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setPlacementIds(List<String> placementIds) {
        this.placementIds = placementIds;
    }

    @Override
    public void onAppExit() {
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void preloadAds(Activity context, int type, boolean onlyWifi) {
        // Tested before locking so that repeat calls skip the lock. It is tested again inside the
        // lock because another thread may have set it while this one waited.
        if (preloaded) {
            return;
        }
        // With no ids yet, the method returns without setting preloaded, so a call made after
        // setPlacementIds can still load.
        if (placementIds == null || placementIds.isEmpty()) {
            return;
        }
        synchronized (SigmobAdImpl.class) {
            if (preloaded) {
                return;
            }
            // Set before loading, so a failed load is not retried from here; later loads come from
            // isAdReady, showAd and the close callback.
            preloaded = true;
            if (placementIds == null || placementIds.isEmpty()) {
                return;
            }
            for (String placementId : placementIds) {
                preloadVideo(placementId);
            }
        }
    }
    /**
     * The load does not block. Success or failure arrives through the listener registered in init.
     */
    private void preloadVideo(String placementId) {
        Logger.info(LOG_TAG, "preloadVideo placementId=" + placementId);
        // 请求广告， 不添加入参参数
        WindAdRequest windRequest = new WindAdRequest(placementId,null,null);
        WindRewardedVideoAd.sharedInstance().loadAd(windRequest);
    }

    @Override
    public boolean isPreloaded(int type) {
        // Gives the same answer for every type, and is true once preloadAds has passed its id
        // checks, even before any load finishes.
        return preloaded;
    }

    @Override
    public boolean isAdReady(String placementId, int type) {
        // Readiness is checked for every type, but only a video type starts a load when the
        // placement is not ready. Example: isAdReady(id, video) on an unloaded id returns false
        // and starts a load.
        boolean isReady = WindRewardedVideoAd.sharedInstance().isReady(placementId);
        if (com.kwai.chat.components.myads.base.AdType.isVideo(type)) {
            if(!isReady) {
                preloadVideo(placementId);
            }
        }
        return isReady;
    }

    @Override
    public boolean showMediationAd(Activity context, String showPosition) {
        // The position is used as the placement id. The type argument 1 has no effect, because
        // showAd does not read it.
        return showAd(context, showPosition, 1);
    }

    @Override
    public boolean showAd(Activity context, String placementId, int type) {
        boolean result = false;
        try {
            // Returns true only if the show was started. When the placement is not ready, a load
            // is started so that a later call may succeed.
            if (WindRewardedVideoAd.sharedInstance().isReady(placementId)) {
                WindAdRequest request = new WindAdRequest(placementId,null,null);
                WindRewardedVideoAd.sharedInstance().show(context,request);
                result = true;
            } else {
                // 请求广告， 不添加入参参数
                preloadVideo(placementId);
            }
        } catch (IllegalArgumentException ex) {
            // An IllegalArgumentException from the library is logged and becomes a false result
            // instead of reaching the caller.
            Logger.error(LOG_TAG, ex.getMessage());
        }
        return result;
    }

    @Override
    public void onStart(Activity context) {
    }

    @Override
    public void onResume(Activity context) {
    }

    @Override
    public void onPause(Activity context) {
    }

    @Override
    public void onStop(Activity context) {
    }

    @Override
    public void onDestroy(Activity context) {
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public boolean isMediation() {
        return false;
    }

}
