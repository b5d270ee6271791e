/*
 * An LRU cache mapping Long keys to pairs of a String and a Long. When an entry is evicted for
 * size, it asks the owning manager to remove that user from the room user cache, passing the
 * pair's string and the key.
 */
package com.kwai.sogame.subbus.chatroom;

import android.util.LruCache;

import com.kwai.chat.components.clogic.data.MyTuple;

class ChatRoomManager$1 extends LruCache<Long, MyTuple.TwoTuple<String, Long>> {
    final ChatRoomManager manager;

    ChatRoomManager$1(ChatRoomManager chatroommanager, int i) {
        super(i);
        manager = chatroommanager;
    }

    @Override
    protected void entryRemoved(boolean evicted, Long key, MyTuple.TwoTuple<String, Long> oldValue,
            MyTuple.TwoTuple<String, Long> newValue) {
        // Explicit removals and replacements arrive with evicted false and are ignored. So are
        // null old values, and a manager whose room user caches are null.
        if (manager.mRoomUsersCaches == null || oldValue == null || !evicted) {
            return;
        } else {
            manager.removeUserFromRoomUserCache(oldValue.first, key, null);
            return;
        }
    }
}
