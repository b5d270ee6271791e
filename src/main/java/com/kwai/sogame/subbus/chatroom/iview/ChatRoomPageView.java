/*
 * Contract for the main chat-room screen. It receives room details, text and GIF messages, game
 * info and lists, member and follow state, join and send outcomes, moderation tips, toasts and
 * loading state. bindLifecycle takes an ActivityEvent, so a caller picks the activity event at
 * which its Rx stream ends.
 */
package com.kwai.sogame.subbus.chatroom.iview;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGift;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfoData;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData2;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSupportedGameItem;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

/**
 * chat room页面显示机制
 */
public interface ChatRoomPageView {

    void onRoomExit();

    <T> LifecycleTransformer<T> bindLifecycle(ActivityEvent event);

    void showMemberInfo(int requestId, ChatRoomGift data);

    void showNotice(int requestId, String message);

    void showRoomDetail(ChatRoomDetailInfo data);

    /**
     * 显示聊天内容
     */
    void showMessage(ChatRoomMessageData2 roomMessage);

    void showGifMessage(ChatRoomMessage roomMessage);

    void showGameInfo(ChatRoomInfoData data);

    void showGameList(String target, List<UserAchievementInfo> data);

    void setFollowState(String followId, boolean isFollow);

    void showOnlineMembers(List<UserProfile> members);

    void showJoinResult(boolean isOk, int errorCode, String message);

    /**
     * Carries the isComeFromSelf flag together with the outcome of a send: success, error code and
     * message.
     */
    void showSendResult(boolean isComeFromSelf, boolean isOk, int errorCode, String message);

    void showMenu(int remoteUserStatus[]);

    void showToast(int requestId, String message);

    void showSupportedGames(List<ChatRoomSupportedGameItem> data);

    void showInviteTip(String message);

    /**
     * The kick, mute, ban and unban tips each take only a nickname to show.
     */
    void showKickTip(String nickName);

    void showMuteTip(String nickName);

    void showBanTip(String nickName);

    void showUnbanTip(String nickName);

    void showLoading();

    void hideLoading();

    void refreshRoom();

}
