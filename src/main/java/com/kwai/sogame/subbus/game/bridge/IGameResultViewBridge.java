package com.kwai.sogame.subbus.game.bridge;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import android.app.Activity;

import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.subbus.game.data.GameWatchAdsAwardInfo;
import com.kwai.sogame.subbus.game.data.PlayGameResult;

/**
 * Result page view, bound to a fragment lifecycle.
 */
public interface IGameResultViewBridge {

    void initView();

    void switchGame();

    void playAgain(String gameId);

    void switchOpponent(String gameId);

    void showToast(String errorMsg);

    void closePage();

    void configSwitchTime(long switchTime);

    void showAdsAwardAnim(GameWatchAdsAwardInfo resultInfo);

    /**
     * Carries the opponent id, game id and game name together, so the view can show the invite
     * without a lookup.
     */
    void opponentInviteAgain(String opponentId, String gameId, String gameName);

    void opponentSwitchGame();

    void opponentSwitchOpponent();

    void onPartnerProfileGetSuc(Profile partnerProfile);

    boolean isVisibleToUser();

    void setPlayGameResult(PlayGameResult playGameResult);

    void showOpponentTips(String tips);

    void dismissAdsGuideView();

    void followFriendSuc();

    /**
     * Returns Activity rather than Context, despite its name.
     */
    Activity getContext();

    // Also implemented by GameResultActivity and called by its presenter.
    <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event);

    void closeActivity();

    void showGameResult(GameResultData data);

    void showWaitingOpponent(String roomId);

    void showOpponentInvite(String roomId, String nickName, String avatar);

    void showOpponentChangeGame();

    void showOpponentLeft();

    void updateSwitchGameCountdown(long countdown);

    void openMainActivity(String roomId);

    void openComposeMessage();

    void onNetworkStateChanged(boolean available);

    void onUserProfileLoaded(ProfileData data);

    /** The presenters bind their streams through this name. */
    default <T> LifecycleTransformer<T> myBindUntilEvent(FragmentEvent event) {
        return bindUntilEvent(event);
    }
}
