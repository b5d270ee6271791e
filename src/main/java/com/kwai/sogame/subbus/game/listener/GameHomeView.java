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

    void showLoading();

    void hideLoading();

    void hideRefresh();

    void showError(String errorMsg);

    void showGameLevel(GameLevelInfo levelInfo);

    // Also implemented by GameHomeFragment and called by its presenter.
    Activity getHostActivity();

    void showFakeBg();

    void hideFakeBg();

    void onHomeDataLoaded(GameHomeData data);

    void onBannersLoaded(List<PromotionBanner> banners);

    void onDynamicGamesLoaded(List<DynamicGameInfo> list);

    void onPromotionsLoaded(List<PromotionEntry> entries);

    void onGameMapLoaded(Map<String, GameInfo> map);

    void onGameStatusLoaded(Map<String, GameInfo> map);

    void onLevelInfosLoaded(List<GameLevelInfo> levels);

    void onItemsChanged(List<GameRoomConfig> list);

    void onFriendsLoaded(List<FriendInfo> friends);

    /**
     * A game of the list was shown to the user (the exposure report of that game and room).
     */
    void showGameExposure(String gameId, long chatRoomId);

    /**
     * The page's statistics id; the random-game request is tagged with its hash.
     */
    String getPageId();

}
