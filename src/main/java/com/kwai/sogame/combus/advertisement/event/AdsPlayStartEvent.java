/*
 * Event carrying only an ad type; Gson maps the field to the JSON key adType.
 */
package com.kwai.sogame.combus.advertisement.event;

import com.google.gson.annotations.SerializedName;

/**
 * 广告展示成功
 */

public class AdsPlayStartEvent {

    @SerializedName("adType")
    public int adType;

    public AdsPlayStartEvent(int adType) {
        this.adType = adType;
    }
}
