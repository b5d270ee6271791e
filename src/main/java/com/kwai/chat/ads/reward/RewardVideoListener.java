/*
 * Receives SDK events for one scene's reward-video ad and mirrors them into the adapter's shared
 * maps and callback. Each listener is bound to the adapter and scene id it was built with, and
 * reads the adapter's package-visible fields directly. A successful load marks the stored pair as
 * loaded, while a show or an error removes the pair so the scene can be requested again. The other
 * events are forwarded to the callback, tagged with ad type 1 where the callback takes a type.
 */
package com.kwai.chat.ads.reward;

import android.util.Log;

import com.kwai.chat.components.clogic.base.Tuples;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

class RewardVideoListener implements RewardVideoADListener {
    final RewardVideoAdapter adapter;
    final String sceneId;

    RewardVideoListener(RewardVideoAdapter adapter, String sceneId) {
        this.adapter = adapter;
        this.sceneId = sceneId;
    }

    @Override
    public void onADLoad() {
        Log.w("", "");
        if(adapter.rewardVideoAds.containsKey(sceneId)) {
            // mark the ad of this scene as loaded
            Tuples.Pair2<RewardVideoAD, Boolean> ad = Tuples.pair(adapter.rewardVideoAds.get(sceneId).first, true);
            adapter.rewardVideoAds.put(sceneId, ad);
        }
        adapter.loadingScenes.remove(sceneId);
        if(adapter.adsCallback != null) {
            adapter.adsCallback.onLoadResult(sceneId, 1, true);
        }
    }

    @Override
    public void onVideoCached() {
        Log.w("", "onVideoCached");

        // Removing a scene that onADLoad already cleared does nothing, so either event is enough
        // to end the loading state.
        adapter.loadingScenes.remove(sceneId);
    }

    @Override
    public void onADShow() {
        Log.w("", "");
        // Dropping the entry at show time makes isAdReady false for this scene, so the same ad
        // cannot be shown twice and preloadScenes will request a fresh one.
        adapter.rewardVideoAds.remove(sceneId);
        if(adapter.adsCallback != null) {
            adapter.adsCallback.onPlayStart(1, sceneId);
        }
    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onReward() {
        Log.w("", "onReward");
        if(adapter.adsCallback != null) {
            adapter.adsCallback.onRewardVerify(sceneId);
        }
    }

    @Override
    public void onADClick() {
        if(adapter.adsCallback != null) {
            adapter.adsCallback.onAdClicked(sceneId);
        }
    }

    @Override
    public void onVideoComplete() {
        if(adapter.adsCallback != null) {
            adapter.adsCallback.onVideoPlayEnd(sceneId);
        }
    }

    @Override
    public void onADClose() {
        if(adapter.adsCallback != null) {
            adapter.adsCallback.onPageDismiss(1, sceneId);
        }
    }

    @Override
    public void onError(AdError error) {
        // Both collections are cleared so the scene counts as neither loaded nor loading and can
        // be requested again. onPlayError is reported whatever stage failed.
        adapter.rewardVideoAds.remove(sceneId);
        adapter.loadingScenes.remove(sceneId);
        Log.e("", "errorCode:" + error.getErrorCode() + " errorMsg:" + error.getErrorMsg());
        if(adapter.adsCallback != null) {
            adapter.adsCallback.onPlayError(1, sceneId, error.getErrorMsg());
        }
    }
}
