package com.kwai.sogame.subbus.game.listener;

import android.app.Activity;

import com.kwai.sogame.combus.promotion.data.PromotionBanner;
import com.kwai.sogame.combus.promotion.data.PromotionEntry;
import com.kwai.sogame.combus.relation.friend.data.FriendInfo;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameHomeData;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameRoomConfig;
import com.kwai.sogame.subbus.game.data.GameTextInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;
import java.util.Map;

/**
 * Screen contract for the game home page. Tab and text display come from BaseGameView.
 */
public interface GameHomeView extends BaseGameView {
    void showGameHome(GameHomeData gameHomeData);

    void showGameRooms(List<GameRoomConfig> roomList);

    void showDynamicInfos(List<DynamicGameInfo> infoList);

    /**
     * Both game info methods take maps keyed by String. The updated variant is a separate entry
     * point for changed entries.
     */
    void showGameInfos(Map<String, GameInfo> infoMap);

    void showUpdatedGameInfos(Map<String, GameInfo> infoMap);

    void showLoading();

    void hideLoading();

    /**
     * Stopping and hiding the refresh are separate calls, so each must be invoked on its own.
     */
    void stopRefreshing();

    void hideRefresh();

    void showContent();

    void showError(String errorMsg);

    void showPromotionEntries(List<PromotionEntry> entryList);

    void showBanners(List<PromotionBanner> bannerList);

    /**
     * Returns the Activity hosting this view.
     */
    Activity getActivity3();

    void showGameLevel(GameLevelInfo levelInfo);

    void showGameLevels(List<GameLevelInfo> levelList);

    void showMatchSuccess(String gameId, long uid);

    void showFriends(List<FriendInfo> friendList);

    // Also implemented by GameHomeFragment and called by its presenter.
    Activity getHostActivity();

    com.trello.rxlifecycle2.LifecycleTransformer bindToLifecycle(FragmentEvent event);

    void showFakeBg();

    void hideFakeBg();

    // Also implemented by GameHomeFragment and called by its presenter.
    void onIndexChanged(int index);

    void showGameList(List<GameRoomConfig> roomConfigs);

    void onGameStatusChanged(GameHomeData data);

    void showDynamicGames(List<DynamicGameInfo> dynamicGameInfos);

    void updateBannerStatus(List<PromotionEntry> promotionEntries);

    void updateGameInfos(Map<String, GameInfo> infoMap);

    void applyGameInfoUpdates(Map<String, GameInfo> infoMap);

    void updateGameTime(String gameId, long msTime);

    void showFriendList(List<FriendInfo> friendList);

    void startLoading();

    void onGameSelected(GameTextInfo gameInfo);

    void onHomeDataLoaded(GameHomeData data);

    void onBannersLoaded(List<PromotionBanner> banners);

    void onDynamicGamesLoaded(List<DynamicGameInfo> list);

    void onPromotionsLoaded(List<PromotionEntry> entries);

    void onGameMapLoaded(Map<String, GameInfo> map);

    void onGameStatusLoaded(Map<String, GameInfo> map);

    void onGameProgress(String gameId, long timestamp);

    void onLevelInfosLoaded(List<GameLevelInfo> levels);

    void onCountChanged(int count);

    void onItemsChanged(List<GameRoomConfig> list);

    void onGameEvent(GameTextInfo info);

    void onFriendsLoaded(List<FriendInfo> friends);

    void dismissLoadingView();
}
