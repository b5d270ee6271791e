/*
 * Gson-mapped encoding parameters; the constructor sets the source and the encode flag, while
 * encodePath stays null until it is assigned directly.
 */
package com.kwai.sogame.combus.videoprocess.model;

import com.google.gson.annotations.SerializedName;

public class EncodeParams {
    @SerializedName("videoFrom")
    public String videoFrom;

    @SerializedName("encodepath")
    public String encodePath;

    @SerializedName("isEncode")
    public boolean isEncode;

    public EncodeParams(String videoFrom, boolean isEncode){
        this.videoFrom = videoFrom;
        this.isEncode = isEncode;
    }

    public String getVideoFrom() {
        return videoFrom;
    }

    public String getEncodePath() {
        return encodePath;
    }
}
