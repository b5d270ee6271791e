/*
 * Home screen view extending GameLevelView, so it also receives asset and level-index updates. It
 * declares loading state, the user's level info and level list, a level update with a game id and
 * fetch time, game lists and a String-keyed game map, user entries, topics, recommendations,
 * dynamic games, friends, a full refresh and the hosting Activity.
 */
package app.core;

import android.app.Activity;

import com.kwai.sogame.combus.relation.friend.data.FriendInfo;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameEntry;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import java.util.List;
import java.util.Map;

public interface GameHomeView extends GameLevelView {

    void showLoading();

    void hideLoading();

    void showLevelInfo(GameLevelInfo gameLevelInfo);

    void showLevelUpdate(String gameId, long lastFetchRightsTime);

    void showGameList(List<GameInfo> list);

    void showGameMap(Map<String, GameInfo> map);

    void showUserList(List<GameEntry> list);

    void showTopicList(List<PromotionItem> itemList);

    void showDynamicGames(List<DynamicGameInfo> list);

    void showFriendList(List<FriendInfo> list);

    void showRecommendList(List<PromotionJoinCount> list);

    void refreshHome();

    Activity getHomeActivity();

    void showLevelList(List<GameLevelInfo> gameLevelInfoList);
}
