/*
 * Holds one achievement push payload in a public field set by the constructor; @Keep retains the
 * class through code shrinking.
 */
package com.kwai.sogame.subbus.chatroom.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.chatroom.data.AchievementPushData;

@Keep
public class ChatRoomAchievementChangeEvent {
    public AchievementPushData achievementData;

    public ChatRoomAchievementChangeEvent(AchievementPushData achievementData) {
        this.achievementData = achievementData;
    }
}
