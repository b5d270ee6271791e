/*
 * Declares the callbacks that deliver chat room events to the room screen. These cover room
 * teardown and join failure, new messages and heartbeat data, announcements, profiles, the game
 * list, link-mic invites and status, background changes, gifts, and achievement changes. Most
 * results come as a success and failure pair, and failures carry an error code and message.
 */
package com.kwai.sogame.subbus.chatroom.bridge;

import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGiftData;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData2;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSupportedGameItem;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUpdateInfo;
import com.kwai.sogame.subbus.chatroom.data.UserAchievement;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public interface IChatRoomBridge {
    void chatRoomDestroy(String roomId);
    void joinRoomFiled(String roomId, boolean showMsgDirectly);
    void showToast(String msg);
    void closeActivity();
    void notifyAchievementRuleChange();
    /**
     * One call can report several kinds of room info change at once, one int per change type.
     */
    void notifyChatRoomInfoUpdate(int[] updateTypes);
    void receiveNewMessage(ChatRoomMessage message);
    void receiveHeartBeatData(ChatRoomMessageData2 data);
    /**
     * The success and failure announcement callbacks form a pair, and only the failure side
     * carries an error code.
     */
    void postAnnouncementSuccess(String success);
    void postAnnouncementFailure(int errCode, String errMsg);
    void getAnnouncementSuccess(String message);
    void getUserProfile(List<Profile> profileList);
    void receiveGameList(List<ChatRoomSupportedGameItem> list);
    void receiveInviteLinkMic(String roomId);
    void updateLinkMicStatusSuc(ChatRoomDetailInfo detailInfo);
    void modifyChatRoomBackgroundSuccess();
    void modifyChatRoomBackgroundFailure(int errCode, String errMsg);
    /**
     * The uiStyle argument picks how the gift is shown, and the gift data travels with it.
     */
    void notifyOnGetGift(int uiStyle, ChatRoomGiftData giftData);
    // 检查语音播放状态
    void checkPlayerVoice();
    <T> LifecycleTransformer<T> myBindUntilEvent(ActivityEvent event);

    void getChatRoomUpdateInfoSuccess(ChatRoomUpdateInfo info);
    /**
     * The room id comes with the list, so the receiver can ignore changes for a room it is no
     * longer showing.
     */
    void userAchievementChange(String roomId, List<UserAchievement> list);
}
