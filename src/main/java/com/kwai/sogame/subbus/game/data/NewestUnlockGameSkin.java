/*
 * Names the most recently unlocked skin of a game by game id and skin id, built directly or from
 * the ImGameSkin message; a null message leaves gameId null and skinId 0.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameSkin;

public class NewestUnlockGameSkin {

    private String gameId;
    private int skinId;

    public NewestUnlockGameSkin(String gameId, int skinId) {
        this.gameId = gameId;
        this.skinId = skinId;
    }

    public NewestUnlockGameSkin(ImGameSkin.NewestUnlockGameSkin pb) {
        if (pb != null) {
            gameId = pb.gameId;
            skinId = pb.skinId;
        }
    }

    public String getGameId() {
        return gameId;
    }

    public int getSkinId() {
        return skinId;
    }

}
