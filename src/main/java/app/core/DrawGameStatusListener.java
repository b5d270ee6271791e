/*
 * Callback for a room's draw-game status, given null when the sync carried no data.
 */
package app.core;

import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;

public interface DrawGameStatusListener {
    void onGameStatus(GameStatData statData);
}
