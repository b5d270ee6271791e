package com.kwai.chat.components.myads.base;

import android.text.TextUtils;

/**
 * Describes one ad scene: its id, its AdsTypeEnum code and whether it should be preloaded.
 */
public class AdsSceneInfo {
    private String sceneId;
    private int adsType;
    private boolean isPreLoad;
    /** The ad platform that serves this scene (an AdsImplTypeEnum value). */
    private int advertiser;
    /** How many times a day the scene may show an ad; 0 when the config gives none. */
    private int thresholdDayCount;

    public AdsSceneInfo(String sceneId, @AdsTypeEnum.AdsType int adsType, boolean isPreLoad) {
        this.sceneId = sceneId;
        this.adsType = adsType;
        this.isPreLoad = isPreLoad;
    }

    public AdsSceneInfo(String sceneId, @AdsTypeEnum.AdsType int adsType, boolean isPreLoad, int advertiser) {
        this(sceneId, adsType, isPreLoad);
        this.advertiser = advertiser;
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

    /** The scene id (same as getSceneId). */
    public String getId() {
        return sceneId;
    }

    /** The AdsTypeEnum code (same as getAdsType). */
    public int getAdType() {
        return adsType;
    }

    public int getAdvertiser() {
        return advertiser;
    }

    public void setAdvertiser(int advertiser) {
        this.advertiser = advertiser;
    }

    public int getThresholdDayCount() {
        return thresholdDayCount;
    }

    public void setThresholdDayCount(int thresholdDayCount) {
        this.thresholdDayCount = thresholdDayCount;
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
