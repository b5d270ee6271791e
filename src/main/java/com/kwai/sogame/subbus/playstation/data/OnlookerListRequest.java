/*
 * Wraps a list of long onlooker ids under the JSON key onlookerList and keeps the caller's list
 * itself.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlookerListRequest {

    @SerializedName("onlookerList")
    public List<Long> onlookerList;

    public OnlookerListRequest(List<Long> list) {
        onlookerList = list;
    }
}
