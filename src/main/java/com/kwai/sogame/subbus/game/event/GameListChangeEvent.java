/*
 * Describes a game list update as two lists, changed games and deleted games, whose Gson keys are
 * fixed by @SerializedName. getChangedMap builds a lookup by game id from the changed list on
 * every call and does not cache it.
 */
package com.kwai.sogame.subbus.game.event;

import com.google.gson.annotations.SerializedName;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameListChangeEvent {

    @SerializedName("changedList")
    private List<GameInfo> changedList;
    
    @SerializedName("deletedList")
    private List<GameInfo> deletedList;
    
    public GameListChangeEvent(List<GameInfo> changedList, List<GameInfo> deletedList){
        this.changedList = changedList;
        this.deletedList = deletedList;
    }

    public List<GameInfo> getChangedList() {
        return changedList;
    }

    public List<GameInfo> getDeletedList() {
        return deletedList;
    }
    
    /**
     * Builds a new HashMap keyed by GameInfo.getId() on each call. Null entries are skipped, and a
     * later entry with the same id overwrites an earlier one; for example, [A(id 1), null, B(id
     * 1)] yields {1 -> B}.
     */
    public Map<String, GameInfo> getChangedMap(){
        if(changedList != null && !changedList.isEmpty()){
            Map<String, GameInfo> webLoadGameMap = new HashMap<>();
            for(int i = 0; i < changedList.size(); i++){
                GameInfo gameInfo = changedList.get(i);
                if (gameInfo != null){
                    webLoadGameMap.put(gameInfo.getId(), gameInfo);
                }
            }
            return webLoadGameMap;
        }
        // Returns null, not an empty map, when changedList is null or empty, so callers must
        // null-check the result.
        return null;
    }
    
}
