/*
 * Wraps one MusicNoteData in an event object; the reference is set once by the constructor and
 * this class has no accessor for it.
 */
package com.kwai.sogame.combus.relation.friend.event;

import com.kwai.sogame.combus.relation.friend.data.MusicNoteData;

public class FriendDataEvent {

    private MusicNoteData friendInfo;

    public FriendDataEvent(MusicNoteData friendInfo) {
        this.friendInfo = friendInfo;
    }
}
