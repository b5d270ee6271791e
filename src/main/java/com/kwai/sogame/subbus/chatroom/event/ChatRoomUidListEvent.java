/*
 * Holds a list of Long ids by reference; the constructor stores the caller's list uncopied.
 */
package com.kwai.sogame.subbus.chatroom.event;

import java.util.List;

public class ChatRoomUidListEvent {
    public List<Long> uids;

    public ChatRoomUidListEvent(List<Long> uids) {
        this.uids = uids;
    }
}
