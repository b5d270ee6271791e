/*
 * Reports the end of ad playback with three integer codes: the ad type, the playback status and
 * how the ad was closed, all public and set by the constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

public class PSGameAdsPlayEndEvent {
    public PSGameAdsPlayEndEvent(int adType, int status, int closeType) {
        this.adType = adType;
        this.status = status;
        this.closeType = closeType;
    }

    @SerializedName("adType")
    public int adType;
    //广告播放状态
    @SerializedName("status")
    public int status;
    //观看方式
    @SerializedName("closeType")
    public int closeType;

}
