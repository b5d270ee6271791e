/*
 * Contract a home screen view implements so a presenter can push game lists, level lists,
 * promotions, dynamic game info, download progress and online friends into it, and toggle its
 * loading and fake views. It extends IGameViewBridge and declares bindUntilEvent again, which the
 * implementing fragment supplies, along with its own myBindUntilEvent default.
 */
package com.kwai.sogame.subbus.game.bridge;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import android.app.Activity;

import com.kwai.sogame.combus.promotion.data.PromotionData;
import com.kwai.sogame.combus.promotion.data.PromotionUserCountData;
import com.kwai.sogame.combus.relation.friend.data.FriendInfo;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameHomeData;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.HomeGameListItemInfo;

import java.util.List;
import java.util.Map;

public interface IGameHomeViewBridge extends IGameViewBridge {
    void setGameHomeData(GameHomeData gameHomeData);

    void setGameList(List<HomeGameListItemInfo> gameList);

    void setGameLevelList(List<GameLevelInfo> gameLevelList);

    void setPromotionList(List<PromotionData> promotionList);

    void dismissLoading();

    void showLoading();

    Activity getActivity();

    void gameInfoChangeList(Map<String, GameInfo> updateMap);


    void updateGameLevelInfo(GameLevelInfo gameLevelInfo);

    void updateGameInfoDynamicInfo(List<DynamicGameInfo> dynamicInfoList);

    void updatePromotionCountInfo(List<PromotionUserCountData> promotionCountList);

    void updateDownloadProgress(Map<String, GameInfo> updateMap);

    /**
     * Despite the name, this takes the friend list as an argument and returns nothing, so the list
     * is pushed into the view.
     */
    void getOnlineFriends(List<FriendInfo> friendList);

    void hideInviteTip();

    void onDynamicTipUpdate(String tips);

    void addGameMatchSucPoint(String gameId, long userId);



    void hideFakeView();

    void showFakeView();

    /** Given by the fragment (RxFragment). */
    <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event);

    /** The presenters bind their streams through this name. */
    default <T> LifecycleTransformer<T> myBindUntilEvent(FragmentEvent event) {
        // Only forwards to bindUntilEvent, so both names give the same transformer for the same
        // event; overriding just one of them makes them differ.
        return bindUntilEvent(event);
    }
}
