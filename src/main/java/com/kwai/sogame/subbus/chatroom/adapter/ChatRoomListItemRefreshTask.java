/*
 * Runnable that, when run, asks the list adapter to refresh only the item at the position captured
 * on construction.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

class ChatRoomListItemRefreshTask implements Runnable {
    final ChatRoomListAdapter adapter;
    final int position;

    ChatRoomListItemRefreshTask(ChatRoomListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.refreshItem(position);
    }
}
