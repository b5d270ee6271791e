/*
 * Serves both sides of an ad availability check. The two-argument constructor fills type and
 * sceneId for the question, and the three-argument one fills type, available and name for the
 * answer. Fields the chosen constructor does not set keep their defaults of null or false.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

/**
 * 判断是否相关广告类型广告是否可展示
 */
public class IsAdAvailableParam {

    @SerializedName("type")
    public int type;

    @SerializedName("sceneId")
    public String sceneId;

    @SerializedName("available")
    public boolean available;

    @SerializedName("name")
    public String name;

    public IsAdAvailableParam(int type, String sceneId) {
        this.type = type;
        this.sceneId = sceneId;
    }

    public IsAdAvailableParam(int type, boolean available, String name) {
        this.type = type;
        this.available = available;
        this.name = name;
    }
}
