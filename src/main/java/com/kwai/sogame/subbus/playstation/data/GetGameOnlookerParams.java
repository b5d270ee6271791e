/*
 * Wraps the list of onlooker user ids, serialised as onlookerList. The list is stored by reference
 * and may be null.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetGameOnlookerParams {

    // uid
    @SerializedName("onlookerList")
    public List<Long> onlookerList;

    public GetGameOnlookerParams(List<Long> onlookerList) {
        this.onlookerList = onlookerList;
    }
}
