/*
 * Wraps a ChatRoomKickInfo in a private field set once by the constructor and read through
 * getKickInfo; @Keep retains the class under shrinking.
 */
package com.kwai.sogame.subbus.chatroom.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomKickInfo;

@Keep
public class ChatRoomKickEvent {
    private ChatRoomKickInfo kickInfo;

    public ChatRoomKickEvent(ChatRoomKickInfo kickInfo) {
        this.kickInfo = kickInfo;
    }

    public ChatRoomKickInfo getKickInfo() {
        return kickInfo;
    }
}
