/*
 * Carries a pushed cancellation of a game load: the game id, the room id and a tip text. It can be
 * built from a GameLoadCancelPush message or from the three strings directly, and its Gson keys
 * are fixed by @SerializedName.
 */
package com.kwai.sogame.subbus.game.event;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameFlow;

public class GamePushCancelLoadEvent {
    
    @SerializedName("gameId")
    private String gameId;
    
    @SerializedName("roomId")
    private String roomId;
    
    @SerializedName("tips")
    private String tips;

    public GamePushCancelLoadEvent(ImGameFlow.GameLoadCancelPush pushData) {
        // A null push leaves all three fields null instead of throwing.
        if(pushData != null){
            this.gameId = pushData.gameId;
            this.roomId = pushData.roomId;
            this.tips = pushData.tips;
        }
    }

    public GamePushCancelLoadEvent(String gameId, String roomId, String tips) {
        this.gameId = gameId;
        this.roomId = roomId;
        this.tips = tips;
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTips() {
        return tips;
    }
    
}
