/*
 * Contract a game result page implements so a presenter can start play-again, switch-game and
 * switch-opponent actions, relay the opponent's choices, show tips, toasts and ad award animation,
 * and pass in the result and partner profile. It stands alone rather than extending
 * IGameViewBridge and offers two lifecycle bindings.
 */
package com.kwai.sogame.subbus.game.bridge;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import android.app.Activity;

import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.subbus.game.data.GameWatchAdsAwardInfo;
import com.kwai.sogame.subbus.game.data.PlayGameResult;

public interface IGameResultViewBridge {

    void initView();

    void switchGame();

    void playAgain(String gameId);

    void switchOpponent(String gameId);

    void showToast(String errorMsg);

    void closePage();

    void configSwitchTime(long switchTime);

    void showAdsAwardAnim(GameWatchAdsAwardInfo resultInfo);

    void opponentInviteAgain(String opponentId, String gameId, String gameName);

    void opponentSwitchGame();

    void opponentSwitchOpponent();

    void onPartnerProfileGetSuc(Profile partnerProfile);

    boolean isVisibleToUser();

    void setPlayGameResult(PlayGameResult playGameResult);

    void showOpponentTips(String tips);

    void dismissAdsGuideView();

    void followFriendSuc();

    Activity getContext();

    <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event);

    <T> LifecycleTransformer<T> bindToLifecycle();

    /**
     * Forwards to bindUntilEvent with the given event; bindToLifecycle is a separate method, and
     * which event ends it is left to the implementer.
     */
    default <T> LifecycleTransformer<T> myBindUntilEvent(FragmentEvent event) {
        return bindUntilEvent(event);
    }
}
