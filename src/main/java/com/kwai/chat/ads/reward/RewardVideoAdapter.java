/*
 * Connects the app's generic advertisement interface to a third-party reward-video SDK, with each
 * ad keyed by scene id. preloadScenes starts one load per reward-video scene. loadRewardVideo
 * stores the new ad as not loaded and marks the scene as loading. RewardVideoListener later sets
 * the loaded flag, clears the loading mark or drops the entry as SDK events arrive. isAdReady
 * reads that flag, and showRewardVideo plays the ad only when the flag is set. init must run
 * first, because it stores the Context that every load uses.
 */
package com.kwai.chat.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.myads.base.AdsSceneInfo;
import com.kwai.chat.components.myads.base.AdsTypeEnum;
import com.kwai.chat.components.myads.base.IAdsCallback;
import com.kwai.chat.components.myads.base.IAdvertisement;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.managers.GDTADManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class RewardVideoAdapter implements IAdvertisement {
    private Context context = null;
    private HashMap<String, UnifiedInterstitialAD> interstitialAds = new HashMap<>();
    // scene id -> (ad, loaded)
    HashMap<String, Tuples.Pair2<RewardVideoAD, Boolean>> rewardVideoAds = new HashMap<>();

    /**
     * Scenes whose load request is still in flight. loadRewardVideo returns early for a scene
     * already in this set, so repeated preloads do not stack requests. It is package-visible so
     * the listener can remove a scene on load, cache or error.
     */
    HashSet<String> loadingScenes = new HashSet<>();

    /**
     * Every call site null-checks this callback, so events are dropped until setCallback has run.
     */
    IAdsCallback adsCallback = null;

    @Override
    public void init(Context context, String appId, String extraOption, boolean test, Object... objects) {
        // Only the Context and app id are used; extraOption, test and the varargs are ignored.
        this.context = context;
        GDTADManager.getInstance().initWith(context, appId);
    }

    @Override
    public void setCallback(IAdsCallback callback) {
        this.adsCallback = callback;
    }

    @Override
    public void preloadScenes(List<AdsSceneInfo> scenes) {
        if(scenes == null || scenes.isEmpty()) {
            return;
        }
        for(AdsSceneInfo info : scenes) {
            // Null entries and entries without a scene id are skipped rather than failing the
            // whole batch.
            if(info == null || TextUtils.isEmpty(info.getSceneId())) {
                continue;
            }
            // A reward-video scene that has any entry, loaded or still waiting, is not requested
            // again. The continue keeps it out of the full-screen check below.
            if(AdsTypeEnum.isRewardVideo(info.getAdsType()) && rewardVideoAds.get(info.getSceneId()) == null) {
                loadRewardVideo(info.getSceneId());
                continue;
            }
            if(AdsTypeEnum.isFullScreenVideo(info.getAdsType()) && interstitialAds.get(info.getSceneId()) == null) {
                loadInterstitial(info.getSceneId());
            }
        }
    }

    private void loadRewardVideo(String scene) {
        if(loadingScenes.contains(scene)) {
            return;
        }
        loadingScenes.add(scene);
        RewardVideoListener listener = new RewardVideoListener(this, scene);
        RewardVideoAD ad = new RewardVideoAD(context, scene, listener, false);
        ad.loadAD();
        // The pair is stored with false right after loadAD, so isAdReady reports not ready until
        // onADLoad replaces the pair with a true one.
        rewardVideoAds.put(scene, Tuples.pair(ad, false));
        if(adsCallback != null) {
            // 1: reward video ad type
            adsCallback.onRequestStart(scene, 1);
        }
    }

    private void loadInterstitial(String scene) {
        // Interstitial ads are not loaded by this adapter.
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isAdReady(String scene, int adType) {
        if(AdsTypeEnum.isRewardVideo(adType)) {
            // containsKey guards the get, because a scene removed on show or error has no entry.
            // The pair's second element is the loaded flag.
            return rewardVideoAds.containsKey(scene) && rewardVideoAds.get(scene).second;
        } else if(AdsTypeEnum.isFullScreenVideo(adType)) {
            // interstitial ads are never reported ready
        }
        return false;
    }

    @Override
    public boolean showAd(Activity activity, String scene, int adType, String extraOption) {
        if(AdsTypeEnum.isRewardVideo(adType)) {
           return showRewardVideo(activity, scene, extraOption);
        } else if(AdsTypeEnum.isFullScreenVideo(adType)) {
            return showInterstitial(activity, scene, extraOption);
        }
        return false;
    }

    private boolean showRewardVideo(Activity activity, String scene, String extraOption) {
        // "Ready" means loaded and not yet shown, because onADShow removes the entry. A second
        // call for the same scene finds nothing until preloadScenes loads the scene again.
        if(isAdReady(scene, 1)) {
            RewardVideoAD ad = rewardVideoAds.get(scene).first;
            if(ad != null) {
                ad.showAD();
            }
        }
        return false;
    }

    private boolean showInterstitial(Activity activity, String scene, String extraOption) {
        return false;
    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onEvent(Object event) {

    }
}
