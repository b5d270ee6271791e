/*
 * Contract between a game room screen and its presenter. The view offers RxLifecycle transformers
 * so the presenter's streams end with the page. The presenter pushes the room id and topic, owner,
 * match and relation profiles, VIP tips and dialogs, countdowns and wait times, and state changes
 * such as joining, leaving, restarting, resetting and finishing.
 */
package com.kwai.sogame.subbus.game.listener;

import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.data.MatchUserResult;
import com.kwai.sogame.subbus.game.data.GameMatchUser;
import com.kwai.sogame.subbus.payment.vip.data.VipPrivilegeTip;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public interface GameRoomView {

    /**
     * Streams bound with this transformer end at the given ActivityEvent; bindToLifecycle and
     * bindLifecycle are the other two binding forms this contract offers.
     */
    LifecycleTransformer bindUntilEvent(ActivityEvent event);

    void showRoomUid(long uid);

    void updateRoomTopic(long roomUid, String topic);

    void showOwnerProfile(UserProfile userProfile);

    void showMatchUserResult(MatchUserResult result);

    void showMatchUser(GameMatchUser profile);

    void showVipTip(VipPrivilegeTip vipTip);

    void showMessage(String text);

    void showUserIds(List<String> userIds);

    void setLoading(boolean loading);

    void showRelationProfile(RelationProfile relationProfile);

    void updateRelationProfile(RelationProfile relationProfile);

    void dismissDialogs();

    void onRoomLeft();

    void onRoomJoined();

    void showMicList();

    void showRoomGame();

    void hideMicList();

    void showVipGuide();

    LifecycleTransformer bindToLifecycle();

    // Also implemented by GameMatchUserActivity and called by its presenter.
    void restartMatching();

    void hideCloseButton();

    void showMatchSuccess();

    void onMatchFound(MatchUserResult result);

    void showBindState(boolean showTwo);

    void updateStartCountdown(long second);

    /**
     * The wait arrives both as a number of seconds and as a ready formatted string.
     */
    void showWaitTime(long second, String timeStr);

    void showMyAvatar(RelationProfile me);

    void showMyProfile(RelationProfile me);

    void showOtherProfile(UserProfile otherProfile);

    void setTipList(List<String> tipList);

    void showWaitStartTip();

    void showUserQuitTip();

    void onMatchUserInfo(GameMatchUser matchUser);

    void showErrorDialog(String errorMsg);

    void showVipLimitDialog(VipPrivilegeTip vipTip);

    void finishPage();

    LifecycleTransformer bindLifecycle();

    void resetToStart();
}
