/*
 * Turns an achievement push into a room id and a list of UserAchievement, built one per entry of
 * the push.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.achievement.nano.ImGameAchievement;
import com.kuaishou.im.game.gift.nano.ImGameGift;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomAchievementData {

    private String chatRoomId;
    private List<UserAchievement> userAchievement;
    /**
     * A null push leaves both fields null. A push with no achievements leaves the list null, not
     * empty, so getUserAchievement callers must check for null.
     */
    public ChatRoomAchievementData(ImGameGift.AchievementMultiChatRoomPush push) {
        if (push != null) {
            chatRoomId = push.chatRoomId;
            if (push.achievement != null && push.achievement.length > 0) {
                userAchievement = new ArrayList<>(push.achievement.length);
                for (ImGameAchievement.UserAchievement item : push.achievement) {
                    userAchievement.add(new UserAchievement(item));
                }
            }
        }
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public List<UserAchievement> getUserAchievement() {
        return userAchievement;
    }
}
