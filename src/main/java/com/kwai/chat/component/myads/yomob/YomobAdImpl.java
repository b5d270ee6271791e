/*
 * Adapts the TGSDK library to the AdSdk interface, where ads are addressed by a show-position
 * string rather than a placement list. init configures and starts the library and registers one ad
 * listener that forwards show, click and close events to AdListener. preloadAds then starts a
 * single library preload, and its load events also go to AdListener. isAdReady, showAd and
 * showMediationAd all ask the library whether the position can be shown. Activity lifecycle and
 * permission callbacks are passed straight through, so the host must call them from its Activity.
 */
package com.kwai.chat.component.myads.yomob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kwai.chat.components.myads.base.AdListener;
import com.kwai.chat.components.myads.base.AdSdk;
import com.kwai.chat.components.mylogger.Logger;
import com.ixderia.sgsdk.tgsdklib.TGSDK;
import com.ixderia.sgsdk.tgsdklib.ad.ITGADListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGPreloadListener;

import java.util.List;

public class YomobAdImpl implements AdSdk {
    public static final String SDK_NAME = "Yomob";

    // 是否已经预加载
    private volatile boolean preloaded = false;
    /**
     * Read when each callback fires, so setListener may be called after init or preloadAds; while
     * it is null, events are dropped.
     */
    private AdListener listener = null;

    /**
     * 初始化
     */
    @Override
    public void init(Context context, String appId, String appKey, final boolean isDebug) {
        // Only an Activity starts the library; any other Context sets nothing up and registers no
        // listener.
        if (context instanceof Activity) {
            // Debug mode is only ever switched on here; passing false leaves the library's setting
            // untouched.
            if (isDebug) {
                TGSDK.setDebugModel(isDebug);
            }
            // The library's own permission check is turned off by this config key, while runtime
            // permission results still reach it through onRequestPermissionsResult below.
            TGSDK.setSDKConfig("disableCheckPermissions", "yes");
            TGSDK.initialize((Activity) context, appKey, null);
            TGSDK.setADListener(new ITGADListener() {
                @Override
                public void onShowSuccess(String s, String s1) {
                    // In the forwarded callbacks, the second string is what AdListener receives as
                    // the id, and the first is not passed on.
                    if (listener != null) {
                        listener.onAdShow(s1);
                    }
                }

                @Override
                public void onShowFailed(String s, String s1, String s2) {
                    if (listener != null) {
                        listener.onShowError(s1, s2);
                    }
                }

                @Override
                public void onADClick(String s, String s1) {
                    if (listener != null) {
                        listener.onAdClick(s1);
                    }
                }

                @Override
                public void onADClose(String s, String s1, boolean rewarded) {
                    if (listener != null) {
                        // rewarded chooses onReward or onRewardFailed with an empty reason, and
                        // onAdClose always follows, so the listener sees the reward outcome before
                        // the close.
                        if (rewarded) {
                            listener.onReward(s1);
                        } else {
                            listener.onRewardFailed(s1, "");
                        }
                        listener.onAdClose(s1);
                    }
                }

                // The one-argument overloads are empty, so events reported only through them never
                // reach AdListener.
                @Override
                public void onShowSuccess(String s) {
                }

                @Override
                public void onShowFailed(String s, String s1) {
                }

                @Override
                public void onADClick(String s) {
                }

                @Override
                public void onADComplete(String s) {
                }

                @Override
                public void onADClose(String s) {
                }
            });
        }
    }

    @Override
    public void setPlacementIds(List<String> placementIds) {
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
        // The unlocked test lets repeat calls return at once. The locked re-test stops a thread
        // that waited on the class lock from preloading a second time.
        if (preloaded) {
            return;
        }
        synchronized (YomobAdImpl.class) {
            if (preloaded) {
                return;
            }
            // Set before the preload starts, so a failed preload is not retried by later calls.
            // Failures reach AdListener as onAdError with code -1 and the library's message.
            preloaded = true;
            Logger.debug("MyAds Yomob preloadAds");
            // onlyWifi chooses between the two library preload calls, and both get listeners that
            // forward in the same way; the type argument is not used.
            if (onlyWifi) {
                TGSDK.preloadAdOnlyWIFI(context, new ITGPreloadListener() {
                    @Override
                    public void onVideoADLoaded(String s) {
                    }

                    @Override
                    public void onCPADLoaded(String s) {
                    }

                    @Override
                    public void onPreloadSuccess(String s) {
                        if (listener != null) {
                            listener.onPreloadSuccess(s);
                        }
                    }

                    @Override
                    public void onPreloadFailed(String s, String s1) {
                        if (listener != null) {
                            listener.onAdError(s, -1, s1);
                        }
                    }

                    // Plain interstitial loads go to onInterstitialLoaded, while
                    // interstitial-video and award-video loads are both reported as onVideoLoaded.
                    @Override
                    public void onInterstitialLoaded(String s) {
                        if (listener != null) {
                            listener.onInterstitialLoaded(s);
                        }
                    }

                    @Override
                    public void onInterstitialVideoLoaded(String s) {
                        if (listener != null) {
                            listener.onVideoLoaded(s);
                        }
                    }

                    @Override
                    public void onAwardVideoLoaded(String s) {
                        if (listener != null) {
                            listener.onVideoLoaded(s);
                        }
                    }
                });
            } else {
                TGSDK.preloadAd(context, new ITGPreloadListener() {
                    @Override
                    public void onVideoADLoaded(String s) {
                    }

                    @Override
                    public void onCPADLoaded(String s) {
                    }

                    @Override
                    public void onPreloadSuccess(String s) {
                        if (listener != null) {
                            listener.onPreloadSuccess(s);
                        }
                    }

                    @Override
                    public void onPreloadFailed(String s, String s1) {
                        if (listener != null) {
                            listener.onAdError(s, -1, s1);
                        }
                    }

                    @Override
                    public void onInterstitialLoaded(String s) {
                        if (listener != null) {
                            listener.onInterstitialLoaded(s);
                        }
                    }

                    @Override
                    public void onInterstitialVideoLoaded(String s) {
                        if (listener != null) {
                            listener.onVideoLoaded(s);
                        }
                    }

                    @Override
                    public void onAwardVideoLoaded(String s) {
                        if (listener != null) {
                            listener.onVideoLoaded(s);
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean isPreloaded(int type) {
        return preloaded;
    }

    @Override
    public boolean isAdReady(String showPosition, int type) {
        // Only asks the library and ignores the type; nothing is loaded when the position is not
        // ready.
        return TGSDK.couldShowAd(showPosition);
    }

    @Override
    public boolean showMediationAd(Activity context, String showPosition) {
        // Returns true as soon as showAd is called; the outcome of the show arrives through the
        // listener registered in init.
        if (TGSDK.couldShowAd(showPosition)) {
            TGSDK.showAd(context, showPosition);
            return true;
        }
        return false;
    }

    @Override
    public boolean showAd(Activity context, String showPosition, int type) {
        // Every type goes through the same position-based show.
        return showMediationAd(context, showPosition);
    }

    @Override
    public void onStart(Activity context) {
        // Each lifecycle hook passes the same Activity to the matching TGSDK call. The library
        // sees these events only if the host calls the hooks from its own Activity callbacks.
        TGSDK.onStart(context);
    }

    @Override
    public void onResume(Activity context) {
        TGSDK.onResume(context);
    }

    @Override
    public void onPause(Activity context) {
        TGSDK.onPause(context);
    }

    @Override
    public void onStop(Activity context) {
        TGSDK.onStop(context);
    }

    @Override
    public void onDestroy(Activity context) {
        TGSDK.onDestroy(context);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        TGSDK.onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        // Runtime permission
        TGSDK.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    @Override
    public boolean isMediation() {
        return false;
    }

}
