/*
 * Describes a video's source and whether it needs re-encoding, with the encoded output path set
 * later; Gson maps fields by the annotated keys.
 */
package com.kwai.sogame.combus.videoprocess.data;

import com.google.gson.annotations.SerializedName;

public class VideoEncodeInfo {

    /**
     * encodePath is not a constructor argument, so it stays null until setEncodePath is called.
     */
    public VideoEncodeInfo(String videoFrom, boolean isEncode) {
        this.videoFrom = videoFrom;
        this.isEncode = isEncode;
    }

    /**
     * The JSON key is all lower case, unlike the field name.
     */
    @SerializedName(value = "encodepath")
    public String encodePath;
    @SerializedName(value = "videoFrom")
    public String videoFrom;//视频来源
    @SerializedName(value = "isEncode")
    public boolean isEncode;//是否需要重新编码

    public String getVideoFrom() {
        return videoFrom;
    }

    public void setVideoFrom(String videoFrom) {
        this.videoFrom = videoFrom;
    }

    public boolean isEncode() {
        return isEncode;
    }

    public void setEncode(boolean encode) {
        isEncode = encode;
    }

    public String getEncodePath() {
        return encodePath;
    }

    public void setEncodePath(String encodePath) {
        this.encodePath = encodePath;
    }
}
