package com.kwai.sogame.subbus.chat.contract;

import android.app.Activity;

import com.kwai.sogame.combus.relation.friend.data.ShownMedalData;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract for the chat page. bindUntilViewDestroyed returns an RxLifecycle transformer, so async results
 * can be cut off when the page goes away. onGiftListLoaded replaces the gift list and onGiftsUpdated
 * updates it.
 */
public interface ChatPageView {

    void insertSmileyText(ChatMessage message);

    void onGiftPushed(GiftInfo giftInfo);

    /**
     * The call (link mic) state of the target: its peer, online status and the call members.
     */
    void onCallInviteStatus(String targetId, String targetPeerId, OnlineStatus onlineStatus, ArrayList<String> memberIds, int trigger);

    void onGameListLoaded(List<GameInfo> gameInfoList);

    Activity getActivity2();

    long getTargetUid();

    OnlineStatus getOnlineStatus();

    String getNickname();

    long getUid();

    int getRole();

    long getSessionId();

    void onBackPressed2();

    void onGiftListLoaded(List<GiftInfo> giftInfoList);

    void onGiftsUpdated(List<GiftInfo> giftInfos);

    ArrayList<String> getSelectedIds();

    int getTargetType();

    String getContent();

    void onActionFinished();

    void openUserProfile(int from);

    void setRefreshing2(ShownMedalData medal, boolean canClear);

    void onProfileLoaded(long uid, UserProfile profile, String from);

    /** The chat target's name, avatar and online status were loaded. */
    void updateTargetInfo(String name, String avatarUrl, OnlineStatus onlineStatus, String remark, int gender);

    /** A room target's title, remark and members were loaded. */
    void updateHeader(String title, String remark, String avatarUrl, ArrayList<String> memberIds, int gender);

    LifecycleTransformer bindUntilViewDestroyed();
}
