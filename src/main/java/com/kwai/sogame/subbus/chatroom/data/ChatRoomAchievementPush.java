/*
 * Turns a multi-chat-room achievement push message into a room id plus a list of
 * UserAchievementInfo wrappers. The list has one wrapper per entry in the message's achievement
 * array, in the message's order.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.achievement.nano.ImGameAchievement;
import com.kuaishou.im.game.gift.nano.ImGameGift;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomAchievementPush {
    private String chatRoomId;
    private List<UserAchievementInfo> achievements;

    public ChatRoomAchievementPush(ImGameGift.AchievementMultiChatRoomPush pb) {
        if (pb != null) {
            chatRoomId = pb.chatRoomId;
            // A null or empty array leaves achievements null rather than an empty list, so callers
            // of getAchievements must check for null.
            if ((pb.achievement != null) && (pb.achievement.length > 0)) {
                achievements = new ArrayList<>(pb.achievement.length);
                for (ImGameAchievement.UserAchievement userAchievement : pb.achievement) {
                    achievements.add(new UserAchievementInfo(userAchievement));
                }
            }
        }
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public List<UserAchievementInfo> getAchievements() {
        return achievements;
    }
}
