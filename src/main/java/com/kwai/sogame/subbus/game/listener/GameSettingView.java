package com.kwai.sogame.subbus.game.listener;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import com.kwai.sogame.subbus.game.listener.GameLifecycleView;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.data.GameAdWatchResult;
import com.kwai.sogame.subbus.game.data.GameResult;

public interface GameSettingView extends GameLifecycleView {

    /**
     * Single fields are set one at a time. showUserProfile takes the whole profile.
     */
    void setUid(long uid);

    void setNickname(String nickname);

    void setRemark(String remark);

    void showUserProfile(UserProfile profile);

    void showAdWatchResult(GameAdWatchResult result);

    void showTexts(String vipText1, String vipText2, String tipText);

    void showMessage(String message);

    void showEmptyState();

    void hideKeyboard();

    /**
     * Reports edit state. Ending an edit and hiding the keyboard are separate calls.
     */
    boolean isEditing();

    void showDialog();

    void hideDialog();

    void finishEditing();

    void showRetry();

    void showGameResult(GameResult gameResult);

    // Also implemented by GameMultiResultFragment and called by its presenter.
    void closePage();

    // Also implemented by GameMultiResultFragment and called by its presenter.
    void showSwitchCountdown(long time);

    void onFinishRequested(String log);

    void showToast(String msg);

    void onUserProfileUpdated(UserProfile userProfile);

    void showResultInfo(GameResult gameResult);

    void showInviteButton(String enterModel, String content, String urlResponse);

    void onCloseRequested();

    void showChangeGameState();

    void showLeaveOpponentState();

    void showWaitOpponentState(String rematchLeaveTips);

    void clearInsigniaView();

    void hideFollowButton();

    void showRankInfo(GameAdWatchResult gameAdWatchResult);

    boolean isFullScreenPage();

    void updateGameResult(GameResult result);

    void showOpponentProfile(UserProfile opponentProfile);

    void onResultClose();

    void refreshView();

    void onOpponentInvite(String friendName, String friendId, String gameId);

    void onOpponentLeave();

    void resetInvite();

    void configSwitchTime(long switchTime);

    void finishPage(String content);

    void showPrize(String prizeId);

    void showTip(String info);

    void hideAds();

    void onAdWatched(GameAdWatchResult result);

    default <T> LifecycleTransformer<T> bindViewLifecycle() {
        return bindToLifecycle();
    }

    default <T> LifecycleTransformer<T> bindUntilFragmentEvent(FragmentEvent event) {
        return bindUntilEvent(event);
    }
}
