/*
 * Adapts the Valretix ad library to the AdSdk interface so callers can preload, check and show
 * video, interstitial and native ads by an int type. preloadAds creates the ad object for a type
 * once, and isPreloaded reports whether that object exists. isAdReady and showAd ask that object
 * whether a given id is ready before acting. Library callbacks become AdListener events, and the
 * listener field is read when each event fires, so setListener may be called before or after
 * preloading. Lifecycle hooks and mediation calls do nothing here.
 */
package com.kwai.chat.component.myads.adtalos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kwai.chat.components.myads.base.AdListener;
import com.kwai.chat.components.myads.base.AdSdk;
import com.valretix.IValretixAdsListener;
import com.valretix.ValretixAds;
import com.valretix.ValretixAdsError;
import com.valretix.ValretixInterstitialAd;
import com.valretix.ValretixNativeAd;
import com.valretix.ValretixVideoAd;

import java.util.List;

/**
 * AdSdk adapter over the Valretix classes. The video, interstitial and native ad objects are each
 * created lazily, at most once, and kept for the life of this instance.
 */
public class AdtalosAdImpl implements AdSdk {
    public static final String SDK_NAME = "Adtalos";

    /**
     * Read by every callback at the moment it fires rather than captured when the callback is
     * built; while it is null, events are dropped.
     */
    private AdListener listener = null;

    /**
     * Each ad slot pairs a lock with a volatile field. The volatile write publishes the fully
     * built object to threads that take the unlocked fast path of the double-checked creation
     * below.
     */
    private Object videoLock = new Object();
    private volatile ValretixVideoAd videoAd = null;

    private Object interstitialLock = new Object();
    private volatile ValretixInterstitialAd interstitialAd = null;

    private Object nativeLock = new Object();
    private volatile ValretixNativeAd nativeAd = null;

    /**
     * 初始化
     */
    @Override
    public void init(Context context, String appId, String appKey, boolean isDebug) {
        // The application context is passed rather than the given one, so the library does not
        // keep a reference to a short-lived Activity.
        ValretixAds.init(context.getApplicationContext(), appKey);
    }

    /**
     * Ids are not stored; every check and show call takes its id directly.
     */
    @Override
    public void setPlacementIds(List<String> placementIds) {
    }

    @Override
    public void onAppExit() {
        ValretixAds.onAppExit();
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void preloadAds(Activity context, int type, boolean onlyWifi) {
        // The type is tested in the order video, interstitial, native, and only the first match is
        // created. A type matching none of them changes nothing.
        if (com.kwai.chat.components.myads.base.AdType.isVideo(type)) {
            initVideoAd(context);
        } else if (com.kwai.chat.components.myads.base.AdType.isInterstitial(type)) {
            initInterstitialAd(context);
        } else if (com.kwai.chat.components.myads.base.AdType.isNative(type)) {
            initNativeAd(context);
        }
    }

    /**
     * The unlocked null test skips the lock once the ad exists. The second test inside the lock
     * stops two threads that both saw null from each building a video ad, of which only the last
     * would be kept.
     */
    private void initVideoAd(Activity context) {
        if (videoAd == null) {
            synchronized (videoLock) {
                if (videoAd == null) {
                    IValretixAdsListener videoListener = new IValretixAdsListener() {
                        @Override
                        public void onAdsReady(String id) {
                            if (listener != null) {
                                listener.onVideoLoaded(id);
                            }
                        }

                        @Override
                        public void onAdsPresent(String id) {
                            // 视频开始播放回调
                            if (listener != null) {
                                listener.onAdShow(id);
                            }
                        }

                        @Override
                        public void onAdsFailure(String id, ValretixAdsError error, String msg) {
                            if (listener != null) {
                                // The code sent on is the enum's ordinal, so it depends on the
                                // declaration order of the ValretixAdsError constants.
                                listener.onAdError(id, error.ordinal(), msg);
                            }
                        }

                        @Override
                        public void onAdsDismissed(String id, final ValretixAds.FinishState finishState) {
                            // 视频播放完毕回调
                            if (listener != null) {
                                // A dismissal sends one pair of events chosen by finish state,
                                // then onAdClose. COMPLETED gives onVideoComplete then onReward;
                                // SKIPPED gives onAdSkip then onRewardFailed with "skip"; any
                                // other state gives onShowError then onRewardFailed with "failed".
                                if (finishState == ValretixAds.FinishState.COMPLETED) {
                                    listener.onVideoComplete(id);
                                    listener.onReward(id);
                                } else if (finishState == ValretixAds.FinishState.SKIPPED) {
                                    listener.onAdSkip(id);
                                    listener.onRewardFailed(id, "skip");
                                } else {
                                    listener.onShowError(id, "failed");
                                    listener.onRewardFailed(id, "failed");
                                }
                                listener.onAdClose(id);
                            }
                        }

                        @Override
                        public void onAdsClick(String id) {
                            // 视频点击
                            if (listener != null) {
                                listener.onAdClick(id);
                            }
                        }
                    };
                    // The Activity passed to the first video preload stays bound to this ad for
                    // the life of the instance; later preloads with other Activities do not
                    // replace it.
                    videoAd = new ValretixVideoAd(context, videoListener);
                }
            }
        }
    }

    private void initInterstitialAd(Activity context) {
        if (interstitialAd == null) {
            synchronized (interstitialLock) {
                if (interstitialAd == null) {
                    // No listener is attached at creation. Interstitial events come from the
                    // listener built in each show call.
                    interstitialAd = new ValretixInterstitialAd(context);
                }
            }
        }
    }

    private void initNativeAd(Activity context) {
        if (nativeAd == null) {
            synchronized (nativeLock) {
                if (nativeAd == null) {
                    nativeAd = new ValretixNativeAd(context);
                }
            }
        }
    }

    //-----------------常规广告接口实现---------------------------
    @Override
    public boolean isPreloaded(int adType) {
        // Reports only whether the ad object for the type has been created, not whether an ad is
        // loaded. A type matching none of the three returns true.
        if (com.kwai.chat.components.myads.base.AdType.isVideo(adType)) {
            return videoAd != null;
        } else if (com.kwai.chat.components.myads.base.AdType.isInterstitial(adType)) {
            return interstitialAd != null;
        } else if (com.kwai.chat.components.myads.base.AdType.isNative(adType)) {
            return nativeAd != null;
        }
        return true;
    }

    @Override
    public boolean isAdReady(String id, int adType) {
        if (com.kwai.chat.components.myads.base.AdType.isVideo(adType)) {
            // The null test comes first, so asking before preloadAds returns false instead of
            // failing.
            return videoAd != null && videoAd.isReady(id);
        } else if (com.kwai.chat.components.myads.base.AdType.isInterstitial(adType)) {
            return interstitialAd != null && interstitialAd.isReady(id);
        } else if (com.kwai.chat.components.myads.base.AdType.isNative(adType)) {
            // Native ads are reported not ready for every id.
            return false;
        }
        return false;
    }

    @Override
    public boolean showAd(final Activity context, final String id, int adType) {
        // Returns true only when a show call was made; the ad's own outcome arrives later through
        // the listener.
        if (com.kwai.chat.components.myads.base.AdType.isVideo(adType)) {
            return showVideoAd(context, id);
        } else if (com.kwai.chat.components.myads.base.AdType.isInterstitial(adType)) {
            return showInterstitialAd(context, id);
        } else if (com.kwai.chat.components.myads.base.AdType.isNative(adType)) {
            return showNativeAd(context, id);
        }
        return false;
    }

    private boolean showVideoAd(Activity context, final String id) {
        if (videoAd != null && videoAd.isReady(id)) {
            videoAd.show(context, id);
            return true;
        }
        return false;
    }

    private boolean showInterstitialAd(Activity context, final String id) {
        if (interstitialAd != null && interstitialAd.isReady(id)) {
            // A new interaction listener is built for each show and captures this call's id,
            // because its callbacks carry none. Every event is forwarded under the id that was
            // shown.
            ValretixInterstitialAd.AdInteractionListener interactionListener =
                    new ValretixInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (listener != null) {
                                listener.onAdClick(id);
                            }
                        }

                        @Override
                        public void onAdDisplayed() {
                            if (listener != null) {
                                listener.onAdShow(id);
                            }
                        }

                        @Override
                        public void onAdDismissed() {
                            if (listener != null) {
                                listener.onAdClose(id);
                            }
                        }

                        @Override
                        public void onAdError(int code, String message) {
                            if (listener != null) {
                                // The library's numeric code is passed on unchanged, unlike video
                                // errors, which send an ordinal.
                                listener.onAdError(id, code, message);
                            }
                        }
                    };
            interstitialAd.show(context, id, interactionListener);
            return true;
        }
        return false;
    }

    private boolean showNativeAd(Activity context, final String id) {
        if (nativeAd != null) {
            nativeAd.getNativeAdBeanPro(id);
            return false;
        }
        return false;
    }

    //-----------------Lifecycle & IO Manager---------------------------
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

    //-------------------融合广告接口实现＿----------------------------------
    @Override
    public boolean isMediation() {
        return false;
    }

    @Override
    public boolean showMediationAd(Activity context, String showPosition) {
        return false;
    }

}
