/*
 * LruCache for ChatRoomManager that maps Long keys to Pair2<String, Long> values. Only entries
 * evicted for size call manager.replaceRoomUser with the pair's string, the key and null. Explicit
 * removals and replacements do nothing, and so does any eviction while manager.roomUsers is null.
 */
package com.kwai.sogame.subbus.chatroom;

import android.support.v4.util.LruCache;

import com.kwai.chat.components.clogic.base.Tuples;

class RoomCacheLru extends LruCache {
  final ChatRoomManager manager;

  RoomCacheLru(ChatRoomManager manager, int maxSize) {
    super(maxSize);
    this.manager = manager;
  }

  @Override
  protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
    evict(evicted, (Long) key, (Tuples.Pair2<String, Long>) oldValue,
        (Tuples.Pair2<String, Long>) newValue);
  }

  protected void evict(boolean evicted, Long key, Tuples.Pair2<String, Long> oldValue,
      Tuples.Pair2<String, Long> newValue) {
    if (manager.roomUsers == null || oldValue == null || !evicted) {
      return;
    }
    manager.replaceRoomUser(oldValue.first, key, null);
  }
}
