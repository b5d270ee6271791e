/*
 * Carries two lists of GameInfo, changed and deleted, fixed at construction and read through
 * getters; the Gson annotations keep the JSON keys as changedList and deletedList.
 */
package com.kwai.sogame.subbus.game.event;

import com.google.gson.annotations.SerializedName;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.List;

public class GameInfoSyncEvent {

    @SerializedName("changedList")
    private List<GameInfo> changedList;

    @SerializedName("deletedList")
    private List<GameInfo> deletedList;

    /**
     * Stores the given lists by reference, so later changes by the caller show through the
     * getters.
     */
    public GameInfoSyncEvent(List<GameInfo> changedList, List<GameInfo> deletedList) {
        this.changedList = changedList;
        this.deletedList = deletedList;
    }


    public List<GameInfo> getChangedList() {
        return changedList;
    }

    public List<GameInfo> getDeletedList() {
        return deletedList;
    }
}
