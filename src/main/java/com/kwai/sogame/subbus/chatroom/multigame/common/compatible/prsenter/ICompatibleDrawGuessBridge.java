/*
 * Receives synced draw-and-guess game status; the presenter passes null when the fetch returned no
 * data.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.compatible.prsenter;

import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatusInfo;

public interface ICompatibleDrawGuessBridge {
    void onSyncGameStatus(GameStatusInfo gameStatusInfo);
}
