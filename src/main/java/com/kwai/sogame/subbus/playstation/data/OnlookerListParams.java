/*
 * Wraps a list of onlooker user ids for serialization under the key onlookerList; the constructor
 * keeps the caller's list itself, so later changes to that list show through.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlookerListParams {

    @SerializedName("onlookerList")
    public List<Long> onlookerList;

    public OnlookerListParams(List<Long> onlookerList) {
        this.onlookerList = onlookerList;
    }

}
