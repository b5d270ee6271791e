/*
 * Runnable that, when run, asks the list adapter to refresh its whole list.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

class ChatRoomListRefreshTask implements Runnable {
    final ChatRoomListAdapter adapter;

    ChatRoomListRefreshTask(ChatRoomListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.refresh();
    }
}
