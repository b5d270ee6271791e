/*
 * Contract a game list view implements so a presenter can set the game list and level data,
 * refresh download progress, changed games and dynamic info, and drive the broadcast text, fake
 * view and refresh state. It extends IGameViewBridge and redeclares the fragment's bindUntilEvent.
 */
package com.kwai.sogame.subbus.game.bridge;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import android.app.Activity;

import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.model.FakeGameInfo;

import java.util.List;
import java.util.Map;

public interface IGameListViewBridge extends IGameViewBridge {
    void setGameList(List<GameInfo> list);

    void refreshGameDownloadProgress(Map<String, GameInfo> updateMap);

    void gameInfoChangeList(Map<String, GameInfo> updateMap);

    void refreshVsAvatar();

    void setGameLevelInfoChange(GameLevelInfo homeData);

    void setGameLevelList(List<GameLevelInfo> levelData);

    Activity getActivity();

    void stopRefreshing();

    void hideFakeView();

    void showFakeView();

    /**
     * The flag, the display text and the FakeGameInfo arrive together in one call.
     */
    void updateBroadcast(boolean k6Game, String text, FakeGameInfo fakeGameInfo);

    void addGameMatchSucPoint(String gameId, long userId);

    void updateGameInfoDynamicInfo(List<DynamicGameInfo> dynamicInfoList);

    /** Given by the fragment (RxFragment). */
    <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event);

    /** The presenters bind their streams through this name. */
    default <T> LifecycleTransformer<T> myBindUntilEvent(FragmentEvent event) {
        // A plain forward to bindUntilEvent, so streams bound through either name end on the same
        // fragment event.
        return bindUntilEvent(event);
    }
}
