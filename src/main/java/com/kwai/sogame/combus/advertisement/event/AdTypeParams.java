/*
 * Gson writes and reads adType under the JSON key "adType".
 */
package com.kwai.sogame.combus.advertisement.event;

import com.google.gson.annotations.SerializedName;

public class AdTypeParams {
    @SerializedName("adType")
    public int adType;

    public AdTypeParams(int adType) {
        this.adType = adType;
    }
}
