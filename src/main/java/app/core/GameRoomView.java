/*
 * Room screen counterpart of the home view, also extending GameLevelView. Beyond loading, level,
 * update, game list, String-keyed map and dynamic-game callbacks, it reports a room result as a
 * success flag, message and TextTriple. It can also refresh its title or the whole room and return
 * its Activity.
 */
package app.core;

import android.app.Activity;

import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import java.util.List;
import java.util.Map;

public interface GameRoomView extends GameLevelView {

    void showRoomLoading();

    void hideRoomLoading();

    void showRoomLevel(GameLevelInfo levelInfo);

    void showRoomUpdate(String gameId, long lastFetchRightsTime);

    void showRoomResult(boolean success, String msg, TextTriple data);

    void showRoomGames(List<GameInfo> list);

    void showRoomGameList(List<GameInfo> list);

    void showRoomGameMap(Map<String, GameInfo> map);

    void showRoomDynamicGames(List<DynamicGameInfo> list);

    void showRoomLevelList(List<GameLevelInfo> gameLevelInfoList);

    void refreshRoomTitle();

    void refreshRoom();

    Activity getRoomActivity();
}
