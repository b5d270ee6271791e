/*
 * Callbacks the chat manager uses to push results into the chat screen, and getters for the
 * current target's display state. The pushed results include medal data, the profile, a loaded
 * draft, gift lists and gift outcomes, travel city and game info. The getters cover the same kinds
 * of values that updateInfo accepts in a single call: display name, icon, online status, members
 * and target type. getActivity gives the manager the hosting Activity.
 */
package com.kwai.sogame.subbus.chat.bridge;

import android.app.Activity;

import com.kwai.sogame.combus.relation.friend.data.UserMedalFlashData;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.gift.data.Gift;
import com.kwai.sogame.subbus.travel.data.TravelCityInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天 mgr 与 ui层的 桥接口。包括生命周期管理等等
 * 公开这些想要实现的业务操作，表明业务意图，能够在mgr中实现相关业务
 */
public interface IComposeMessageFragmentBridge {
    /**
     * Returns an RxLifecycle transformer that the manager can apply to its streams so they end
     * with the screen's lifecycle.
     */
    LifecycleTransformer bindLifecycle();

    //对方关系数据
    void updateMedalData(UserMedalFlashData flashData, boolean isFromCache);

    //获取对方整体信息
    void onFetchProfile(long userId, Profile profile, String logStr);

    //获取最后一条消息的seq
    long getLastItemMsgSeq();

    //加载草稿成功
    void loadDraftSuccess(ChatMessageDataObj msgObj);

    //获取旅行城市信息成功
    void getTravelCitySuc(TravelCityInfo info);


    //礼物拉取成功
    void onFetchGiftList(List<Gift> giftList);

    //收到新的礼物，非自己拉取
    void onRecvNewGiftList(List<Gift> list);

    //网络错误，赠送礼物失败
    void onGiveGiftRemoteError();

    //金币不足
    void onLackOfCoin();

    //自己赠送礼物成功，更新界面
    void onGiveGiftSucc(Gift gift);

    //显示游戏信息
    void showGameInfo(List<GameInfo> gameInfoList);

    int getAccountType();

    long getRealTarget();

    String getDisplayName();

    String getIcon();

    OnlineStatus getOnlineStatus();

    int getTargetType();

    ArrayList<String> getMembers();

    /**
     * Sets the display name, icon, online status, member list and target type together in one
     * call.
     */
    void updateInfo(String displayName, String icon, OnlineStatus onlineStatus, ArrayList<String> membersList, int targetType);

    void showFriendPersonInfo(int targetType);

    Activity getActivity();

}
