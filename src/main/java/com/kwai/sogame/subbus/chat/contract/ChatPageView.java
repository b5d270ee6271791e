package com.kwai.sogame.subbus.chat.contract;

import android.app.Activity;

import com.kwai.sogame.combus.relation.friend.data.ShownMedalData;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chat.storage.cache.ChatMessageRecord;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract for the chat page. bindUntilViewDestroyed returns an RxLifecycle transformer, so async results
 * can be cut off when the page goes away. showGifts replaces the gift list and appendGifts adds to
 * it.
 */
public interface ChatPageView {

    void addMessage(ChatMessageRecord message);

    void showGift(GiftInfo giftInfo);

    /**
     * leftRecordCount is passed through as an int, together with the gift ids this user supports.
     */
    void configAskGiftUi(String nickName, String headUrl, OnlineStatus onlineStatus, ArrayList<String> supportGiftList, int leftRecordCount);

    void showGames(List<GameInfo> games);

    Activity getActivity2();

    long getTargetUid();

    OnlineStatus getOnlineStatus();

    String getNickname();

    long getUid();

    int getRole();

    long getSessionId();

    void onBackPressed2();

    void showGifts(List<GiftInfo> giftInfoList);

    void appendGifts(List<GiftInfo> giftInfoList);

    ArrayList<String> getSelectedIds();

    int getMaxCount();

    String getContent();

    void refreshUi();

    void showState(int showType);

    void showUserMedal(ShownMedalData userMedalInfo, boolean isMutual);

    void showUserProfile(long targetUuid, UserProfile userProfile, String online);

    LifecycleTransformer bindUntilViewDestroyed();
}
