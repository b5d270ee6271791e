package com.kwai.sogame.subbus.game.listener;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import com.kwai.sogame.subbus.game.listener.GameLifecycleView;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.data.GameAdWatchResult;
import com.kwai.sogame.subbus.game.data.GameResult;

public interface GameSettingView extends GameLifecycleView {

    /**
     * The result screen's contract with match.GameResultPresenter: what the presenter calls.
     */
    void showUserProfile(UserProfile profile);

    void showAdWatchResult(GameAdWatchResult result);

    void showGameResult(GameResult gameResult);

    void closePage();

    void showSwitchCountdown(long time);

    void showToast(String msg);

    void showChangeGameState();

    void showWaitOpponentState(String rematchLeaveTips);

    void hideFollowButton();

    void refreshView();

    void onOpponentLeave();

    /**
     * The opponent was switched away from this result (the game id of the result).
     */
    void onOpponentSwitched(String gameId);

    /**
     * Whether the rotating tips may run (the page is still alive).
     */
    boolean isTipRotationEnabled();

    /**
     * The opponent invites to play again: the tip to show, the game and the room data to accept.
     */
    void showInviteTip(String tip, String gameId, String data);

    /**
     * An ads scene event arrived; the page drops the ads it shows.
     */
    void onAdsEvent();

    default <T> LifecycleTransformer<T> bindViewLifecycle() {
        return bindToLifecycle();
    }

    default <T> LifecycleTransformer<T> bindUntilFragmentEvent(FragmentEvent event) {
        return bindUntilEvent(event);
    }
}
