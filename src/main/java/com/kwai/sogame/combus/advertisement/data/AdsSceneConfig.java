/*
 * Holds one ad-scene setting: a list of scene entries and a display ad type that stays -1 until
 * set. hasSceneIds reports whether any scene entries exist.
 */
package com.kwai.sogame.combus.advertisement.data;

import com.kwai.chat.components.myads.base.AdsSceneInfo;

import java.util.List;

public class AdsSceneConfig {

    // 展示的广告类型，默认为-1
    private int mShowAdType = -1;

    private List<AdsSceneInfo> mAdsScenes;

    public void setAdsScenes(List<AdsSceneInfo> adsScenes) {
        this.mAdsScenes = adsScenes;
    }

    public void setShowAdType(int showAdType) {
        this.mShowAdType = showAdType;
    }

    public int getShowAdType() {
        return mShowAdType;
    }

    public List<AdsSceneInfo> getAdsScenes() {
        return mAdsScenes;
    }

    /**
     * Returns false for both a null list and an empty one, so callers can check this before
     * iterating.
     */
    public boolean hasSceneIds() {
        return mAdsScenes != null && !mAdsScenes.isEmpty();
    }
}
