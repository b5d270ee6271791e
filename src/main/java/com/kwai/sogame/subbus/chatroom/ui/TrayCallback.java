/*
 * Answers the gift tray's queries from the chat room view's state, and passes each finished tray
 * gift to the chat room manager together with the view's gift animation callback.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGift;

/**
 * @desc 底部礼物托盘回调
 */
class TrayCallback implements ChatRoomTrayView.TrayListener {

    final ChatRoomView chatRoomView;

    TrayCallback(ChatRoomView chatRoomView) {
        this.chatRoomView = chatRoomView;
    }

    @Override
    public void onGiftChanged(int gameId, ChatRoomGift newInfo) {
        // The check avoids building the log string when logging is off.
        if (Logger.isEnabled()) {
            Logger.log("ChatRoomView",
                    "tray onAnimEnd orderid=" + newInfo.getOrderId() + ", mShowingGiftOrderId=" + chatRoomView.pendingGiftKey);
        }
        // The first argument is forwarded unchanged, exactly as the tray supplies it.
        ChatRoomManager.getInstance().takeCurrentGift(gameId, newInfo, chatRoomView.giftAnimationCallback);
    }

    @Override
    public boolean isTrayShown() {
        return chatRoomView.isActive();
    }

    @Override
    public boolean canSendTo(UserProfile profile) {
        // A null profile can never receive a gift; otherwise only users on the mic can.
        if (profile == null) {
            return false;
        }
        return chatRoomView.isUserOnMic(profile.getUid());
    }

    @Override
    public UserAchievementInfo getRelation(UserProfile profile) {
        if (profile == null) {
            return null;
        }
        // Looks up the view's cached achievement info by uid; a null profile returns null.
        return chatRoomView.cachedGiftInfos.get(profile.getUid());
    }

}
