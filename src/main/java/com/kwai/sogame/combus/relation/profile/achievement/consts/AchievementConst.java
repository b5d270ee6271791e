/*
 * Command string constants; only the chat-room gift rank request command is defined.
 */
package com.kwai.sogame.combus.relation.profile.achievement.consts;

public class AchievementConst {

    public interface Cmd {
        String CHATROOM_GIFT_RANK = "MultiPlayer.ChatRoom.Gift.Rank";
    }
}
