/*
 * Copies the game id and skin id of the newest unlocked game skin; a null message leaves gameId
 * null and skinId 0.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameSkin;

public class NewestUnlockSkin {
    private String gameId;
    private int skinId;

    public NewestUnlockSkin(ImGameSkin.NewestUnlockGameSkin newestUnlockGameSkin) {
        if (newestUnlockGameSkin != null) {
            this.gameId = newestUnlockGameSkin.gameId;
            this.skinId = newestUnlockGameSkin.skinId;
        }
    }

    public String getGameId() {
        return gameId;
    }

    public int getSkinId() {
        return skinId;
    }
}
