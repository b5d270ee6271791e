/*
 * Holds two GameInfo lists, changed and deleted, that Gson maps from the JSON keys "changedList"
 * and "deletedList". getChangedMap turns the changed list into a lookup keyed by game id.
 */
package com.kwai.sogame.subbus.game.event;

import com.google.gson.annotations.SerializedName;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameChangeListDelta {

    @SerializedName("changedList")
    private List<GameInfo> changedList;

    @SerializedName("deletedList")
    private List<GameInfo> deletedList;

    public GameChangeListDelta(List<GameInfo> changedList, List<GameInfo> deletedList) {
        this.changedList = changedList;
        this.deletedList = deletedList;
    }

    public List<GameInfo> getChangedList() {
        return changedList;
    }

    /**
     * Returns null rather than an empty map when changedList is null or empty. Null entries are
     * skipped, and with duplicate ids the later entry wins: two entries with id a leave only the
     * second in the map.
     */
    public Map<String, GameInfo> getChangedMap() {
        if (changedList == null || changedList.isEmpty()) {
            return null;
        }
        Map<String, GameInfo> map = new HashMap<>();
        for (int i = 0; i < changedList.size(); i++) {
            GameInfo gameInfo = changedList.get(i);
            if (gameInfo != null) {
                map.put(gameInfo.getId(), gameInfo);
            }
        }
        return map;
    }
}
