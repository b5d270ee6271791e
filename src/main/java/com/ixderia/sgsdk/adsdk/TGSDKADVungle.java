/*
 * Connects the Vungle ad library to the TGSDK ad interface for interstitial and rewarded video
 * ads. preload reads placement ids from the SGPROMO config into a queue and initializes Vungle
 * once. Init success, load results and play ends all call fetchADFromPlacement, which loads one
 * queued placement at a time, guarded by isLoading. show checks couldShow, sets extra settings and
 * plays the ad. The play callback forwards show, click, skip, complete, reward and close events to
 * the listeners, then re-queues the placement so it loads again. A Vungle error code 9 from load
 * or play re-runs initialization.
 */
package com.ixderia.sgsdk.adsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.ixderia.sgsdk.tgsdklib.TGSDK;
import com.ixderia.sgsdk.tgsdklib.TGSDKUtil;
import com.ixderia.sgsdk.tgsdklib.ad.ITGADListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGADMonitorListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGBannerADListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGPreloadListener;
import com.ixderia.sgsdk.tgsdklib.ad.ITGRewardVideoADListener;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKAD;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADConfig;
import com.ixderia.sgsdk.tgsdklib.ad.TGSDKADFlow;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TGSDKADVungle extends TGSDKADVungleVersion {

    // banner ad
    @Override
    public void setBannerADListener(ITGBannerADListener listener) {
    }

    @Override
    public void closeBanner() {
    }

	private ITGADListener listener = null;
	private ITGPreloadListener preloadListener = null;
    private ITGADMonitorListener monitorListener = null;

    /**
     * Set on the first preload whose placement id is found, so the app id is read and Vungle.init
     * is attempted only once; a preload with an empty id returns before reaching this flag.
     */
    private boolean hasInited = false;
    private String vungleAppId = null;
    private String rewardVideoPlacementId = null;
    private String interstitialPlacementId = null;

    /**
     * Placements waiting to be loaded; an id is added again after each play or failed load, so the
     * same placement may sit here more than once.
     */
    private ConcurrentLinkedQueue<String> placementIdQueue = new ConcurrentLinkedQueue<>();
    /**
     * True from Vungle.loadAd until its load callback runs; while true, fetchADFromPlacement
     * starts no other load.
     */
    private boolean isLoading = false;
    /**
     * Set by preload; initializeVungleSDK does nothing while this is still null.
     */
    private Application applicationContext;
    /**
     * Scene of the most recent show call, reported by every play callback below.
     */
    private String showScene="";

    private PlayAdCallback playAdCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String placementId) {
            TGSDKUtil.debug("Vungle onAdStart : " + placementId);
            if (listener != null) {
                listener.onShowSuccess(showScene,name());
            }
        }

        @Override
        public void onAdEnd(String placementId, boolean completed, boolean clicked) {
            // A play ending with completed false counts as a skip. For example, a rewarded ad that
            // ends with completed false and clicked true fires onADSkip, onADClick,
            // onADAward(true) and onADClose with true.
            TGSDKUtil.debug("Vungle onAdEnd : " + placementId);

            if (monitorListener != null && !completed) {
                monitorListener.onADSkip(name());
            }

            if (completed && monitorListener != null) {
                monitorListener.onADComplete(showScene,name());
            }

            if (clicked && listener != null) {
                listener.onADClick(showScene,name());
            }

            // Only the rewarded placement can grant a reward, where either completing or clicking
            // counts; an interstitial close always reports false.
            if (rewardVideoPlacementId != null && rewardVideoPlacementId.equals(placementId)) {
                if(monitorListener!=null) {
                    monitorListener.onADAward((completed || clicked),name());
                }

                if(listener!=null){
                    listener.onADClose(showScene,name(),completed || clicked);
                }
            } else {
                if (listener != null) {
                    listener.onADClose(showScene,name(),false);
                }
            }
            // The played ad is used up, so its placement is queued and loaded again for the next
            // show.
            placementIdQueue.add(placementId);
            fetchADFromPlacement();
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            TGSDKUtil.debug("Vungle onUnableToPlayAd: " + placementId);
            if (listener != null) {
                listener.onShowFailed(showScene,name(),placementId + ":  " + throwable.getLocalizedMessage());
            }
            // Re-queue the failed placement so a fresh ad is loaded for the next show.
            placementIdQueue.add(placementId);
            fetchADFromPlacement();

            // A throwable that is not a VungleException makes the cast fail, and that case is only
            // logged.
            try {
                VungleException exception = (VungleException)throwable;
                // 9: SDK not initialized, initialize again
                if (exception.getExceptionCode() == 9) {
                    initializeVungleSDK();
                }
            } catch (ClassCastException e) {
                TGSDKUtil.debug("onError: " + e.getMessage());
            }
        }
    };

    /**
     * Handles results of the loads started by fetchADFromPlacement.
     */
    private LoadAdCallback loadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            TGSDKUtil.debug("Vungle rewarded video AD onAdLoad: " + placementId);
            // Any placement other than the rewarded id is reported as an interstitial.
            if (preloadListener != null) {
                if (rewardVideoPlacementId != null && rewardVideoPlacementId.equals(placementId)) {
                    preloadListener.onAwardVideoLoaded(name());
                } else {
                    preloadListener.onInterstitialVideoLoaded(name());
                }
            }
            // The flag is cleared before fetching again, so the queue drains one load at a time.
            isLoading = false;
            fetchADFromPlacement();
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            TGSDKUtil.warning("Vungle onError : " + placementId + ", " + throwable.getLocalizedMessage());
            if (monitorListener != null) {
            	monitorListener.onADFetchFailed(name(), placementId);
            }
            isLoading = false;
            // The failed placement goes back in the queue but no new fetch starts here; it waits
            // for the next call to fetchADFromPlacement, such as reloadAd or another load
            // finishing.
            placementIdQueue.add(placementId);
            try {
                VungleException exception = (VungleException)throwable;
                // 9: SDK not initialized, initialize again
                if (exception.getExceptionCode() == 9) {
                    initializeVungleSDK();
                }
            } catch (ClassCastException ignored) {

            }
        }
    };

    private InitCallback initCallback = new InitCallback() {
        @Override
        public void onAutoCacheAdAvailable(String placementId) {
            // Reports the same way as onAdLoad but leaves isLoading unchanged.
            if (preloadListener != null) {
                if (rewardVideoPlacementId != null && rewardVideoPlacementId.equals(placementId)) {
                    preloadListener.onAwardVideoLoaded(name());
                } else {
                    preloadListener.onInterstitialVideoLoaded(name());
                }
            }
        }

        @Override
        public void onSuccess() {
            TGSDKUtil.debug("Vungle init onSuccess");
            // Starts draining the placements that preload queued before the SDK was ready.
            fetchADFromPlacement();
        }

        @Override
        public void onError(Throwable throwable) {
            // Only logs; a later reloadAd or error code 9 retries initialization.
            TGSDKUtil.warning("Vungle init onFailure : " + (throwable != null  ? throwable.getLocalizedMessage() : "null"));
        }
    };

    /**
     * Loads the next queued placement only when no load is running, the queue is not empty and
     * Vungle is initialized. For example, after preloading both types the queue holds
     * [interstitial, reward]: init success loads the interstitial, and its onAdLoad clears
     * isLoading and loads the reward placement.
     */
    private void fetchADFromPlacement() {
        if (!isLoading && !placementIdQueue.isEmpty() && Vungle.isInitialized()) {
            isLoading = true;
            String placementId = placementIdQueue.poll();
            TGSDKUtil.debug("Vungle will fetch " + placementId);
            Vungle.loadAd(placementId, loadAdCallback);
        } else {
            TGSDKUtil.debug("Vungle fetch nonthing...");
        }
    }

	@Override
	public String name() {
		return "vungle";
	}

	@Override
	public String platformId() {
		return "2";
	}

	@Override
    public void init(TGSDKAD sgsdkad) {
    }

    @Override
    public boolean checkParams(TGSDKAD sgsdkad) {
    	// Needs the VungleAppId parameter and the Vungle activity to be present.
    	return TGSDKADSDKFactory.checkADSDKParams(name(),"VungleAppId") && checkADSDK(sgsdkad);
    }

    @Override
    public boolean checkADSDK(TGSDKAD sgsdkad) {
        return TGSDKADSDKFactory.checkADSDKActivity(name(),"com.vungle.warren.ui.VungleActivity");
    }

    @Override
    public void preload(Activity activity, TGSDKAD sgsdkad, TGSDKADConfig config, ITGPreloadListener listener) {
        // Kept for initializeVungleSDK, which re-initializes after errors.
        applicationContext = activity.getApplication();
    	preloadListener = listener;

        switch (config.type) {
            case TGAdType3rdVideo:
                // The id is read and queued only on the first preload of each type; later calls
                // skip straight to the init check.
                if (interstitialPlacementId == null) {
                    interstitialPlacementId = sgsdkad.getFromSGPROMO("VungleInterstitialPlacementId");
                    // With no interstitial id the method returns before initialization, so a type
                    // without a placement never starts the SDK.
                    if (TextUtils.isEmpty(interstitialPlacementId)) {
                        return;
                    }
                    placementIdQueue.add(interstitialPlacementId);
                }
                break;
            case TGAdType3rdAward:
                if (rewardVideoPlacementId == null) {
                    rewardVideoPlacementId = sgsdkad.getFromSGPROMO("VunglePlacementId");
                    if (TextUtils.isEmpty(rewardVideoPlacementId)) {
                        // VunglePlacementId is preferred; the second key is only a fallback when
                        // the first is empty.
                        rewardVideoPlacementId = sgsdkad.getFromSGPROMO("VungleRewardVideoPlacementId");
                    }

                    if (TextUtils.isEmpty(rewardVideoPlacementId)) {
                        return;
                    }
                    placementIdQueue.add(rewardVideoPlacementId);
                }
                break;
            default:
                break;
        }

        if (!hasInited) {
            hasInited = true;
            vungleAppId = sgsdkad.getFromSGPROMO("VungleAppId");
            TGSDKUtil.debug("Vungle App ID : " + vungleAppId);

            // Another component may already have initialized Vungle, in which case init, IMEI and
            // consent are all skipped here.
            if (!Vungle.isInitialized()) {
                // 初始化
                Vungle.init(vungleAppId, applicationContext, initCallback);

                // 查询 IMEI 号码
                String imei = TGSDK.getSDKConfig("TGSDK_IMEI");
                // The IMEI is only passed on this first init; initializeVungleSDK does not set it
                // again.
                if (!TextUtils.isEmpty(imei)) {
                    Vungle.setUserIMEI(imei);
                }

                String gdprStatus = TGSDK.getUserGDPRConsentStatus();
                if (!TextUtils.isEmpty(gdprStatus)) {
                    // "yes" maps to OPTED_IN and "no" to OPTED_OUT, compared without regard to
                    // case; any other value leaves Vungle's consent unchanged. The adapter version
                    // is sent as the consent message version.
                    if ("yes".equalsIgnoreCase(gdprStatus)) {
                        // gdpr有效
                        Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, version());
                    } else if ("no".equalsIgnoreCase(gdprStatus)) {
                        Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, version());
                    }
                }
            }
        }
    }

    @Override
    public void reloadAd(Activity activity, TGSDKAD sgsdkad) {
        if (Vungle.isInitialized()) {
            fetchADFromPlacement();
        } else {
            initializeVungleSDK();
        }
    }

    @Override
    public boolean couldShow(TGSDKADConfig config) {
        // True only when the type's placement id is known and Vungle reports a cached ad for it;
        // other ad types log a warning and return false.
        boolean couldShow = false;
        switch (config.type) {
            case TGAdType3rdVideo:
                couldShow = !TextUtils.isEmpty(interstitialPlacementId) && Vungle.canPlayAd(interstitialPlacementId);
                break;
            case TGAdType3rdAward:
                couldShow = !TextUtils.isEmpty(rewardVideoPlacementId) && Vungle.canPlayAd(rewardVideoPlacementId);
                break;
            default:
                TGSDKUtil.warning(name() + " not support [" + config.scene + "] AD type");
                break;
        }
        return couldShow;
    }

	@Override
	public void setADListener(ITGADListener listener) {
		this.listener = listener;
	}

    @Override
    public void setADMonitorListener(ITGADMonitorListener listener) {
    	if (listener != null) {
    		this.monitorListener = listener;
    	}
    }

    @Override
    public void show(Activity activity, TGSDKAD sgsdkad, final TGSDKADConfig config) {
        // Set before the readiness check so that a "NOT READY" failure and all later callbacks
        // report this scene.
        showScene = config.scene;
        if (couldShow(config)) {
            AdConfig adConfig = new AdConfig();

            Map<String, Object> adSettings = new HashMap<>(2);

            String temp = sgsdkad.getFromSGPROMO("VungleDirectDownload");
            // Direct download is on unless the config holds exactly "no", in any case.
            if (!TextUtils.isEmpty(temp) && "no".equalsIgnoreCase(temp)) {
                adSettings.put("direct_download", false);
            } else {
                adSettings.put("direct_download", true);
            }

            adConfig.setExtraSettings(adSettings);

            switch (config.type) {
                case TGAdType3rdVideo:
                    Vungle.playAd(interstitialPlacementId, adConfig, playAdCallback);
                    break;
                case TGAdType3rdAward:
                    Vungle.playAd(rewardVideoPlacementId, adConfig, playAdCallback);
                    break;
                default:
                    break;
            }
        } else {
        	// Nothing is played, so this is the only callback for a show that is not ready.
        	if (listener != null) {
        		listener.onShowFailed(config.scene,name(),"NOT READY");
        	}
        }
    }

    // 清除缓存
    @Override
    public void cleanCache() {
        TGSDKUtil.debug(name() + " not support cleanCache");
    }

    // 返回键
    @Override
    public void back(Activity activity) {
    }

    // sdk的生命周期回调
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
	}

	@Override
	public void setRewardVideoADListener(ITGRewardVideoADListener listener) {
	}

	// *********************************************************************************** //
    //
    //                                      Private Method
    //
    // *********************************************************************************** //
    private void initializeVungleSDK() {
        if (applicationContext != null) {
            // 初始化
            Vungle.init(vungleAppId, applicationContext, initCallback);


            String gdprStatus = TGSDK.getUserGDPRConsentStatus();
            if (!TextUtils.isEmpty(gdprStatus)) {
                if ("yes".equalsIgnoreCase(gdprStatus)) {
                    // gdpr有效
                    Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, version());
                } else if ("no".equalsIgnoreCase(gdprStatus)) {
                    Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, version());
                }
            }
        }
    }

    @Override
    public TGSDKADFlow.AdFlow checkPrice(TGSDKADConfig config) {
        return null;
    }
}
