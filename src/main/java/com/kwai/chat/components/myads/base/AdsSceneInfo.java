package com.kwai.chat.components.myads.base;

import android.text.TextUtils;

/**
 * Describes one ad scene: its id, its AdsTypeEnum code and whether it should be preloaded.
 */
public class AdsSceneInfo {
    private String sceneId;
    private int adsType;
    private boolean isPreLoad;

    public AdsSceneInfo(String sceneId, @AdsTypeEnum.AdsType int adsType, boolean isPreLoad) {
        this.sceneId = sceneId;
        this.adsType = adsType;
        this.isPreLoad = isPreLoad;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setPreLoad(boolean preLoad) {
        isPreLoad = preLoad;
    }

    public int getAdsType() {
        return adsType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public boolean isPreLoad() {
        return isPreLoad;
    }

    /**
     * True only when preloading is requested and the scene id is neither null nor empty.
     */
    public boolean isNeedPreLoad() {
        return !TextUtils.isEmpty(sceneId) && isPreLoad;
    }
}
