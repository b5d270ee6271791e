/*
 * Empty class with no members, marked @Keep so shrinking retains it.
 */
package com.kwai.sogame.subbus.chatroom.event;

import android.support.annotation.Keep;

@Keep
public class ChatRoomAchievementRuleEvent {
}
