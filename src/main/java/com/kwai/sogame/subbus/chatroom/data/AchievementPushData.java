package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.achievement.nano.ImGameAchievement;
import com.kuaishou.im.game.gift.nano.ImGameGift;

import java.util.ArrayList;
import java.util.List;

/**
 * The achievements of a chat room's members pushed after gifts change them.
 */
public class AchievementPushData {
    private String chatRoomId;
    private List<UserAchievementInfo> achievements = new ArrayList<>();

    public AchievementPushData(ImGameGift.AchievementMultiChatRoomPush push) {
        if (push != null) {
            chatRoomId = push.chatRoomId;
            if (push.achievement != null) {
                for (ImGameAchievement.UserAchievement item : push.achievement) {
                    if (item != null) {
                        achievements.add(new UserAchievementInfo(item));
                    }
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
