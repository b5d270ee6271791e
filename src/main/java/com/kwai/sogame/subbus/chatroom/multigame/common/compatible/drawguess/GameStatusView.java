/*
 * Receives a room's fetched game status, or null when none came.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.compatible.drawguess;

import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;

public interface GameStatusView {

    void showStatus(GameStatData mNewest);
}
