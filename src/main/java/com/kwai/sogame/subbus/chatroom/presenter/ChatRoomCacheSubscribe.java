/*
 * When subscribed, runs ChatRoomManager.kickOutMember with the captured view hash, room id and
 * request id, then completes without emitting any item.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

class ChatRoomCacheSubscribe implements io.reactivex.ObservableOnSubscribe<Void> {
    final ChatRoomPresenter2 presenter;

    final int viewHashCode;
    final String roomId;
    final long requestId;

    ChatRoomCacheSubscribe(ChatRoomPresenter2 presenter, int viewHash, String roomId, long requestId) {
        this.presenter = presenter;
        viewHashCode = viewHash;
        this.roomId = roomId;
        this.requestId = requestId;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Void> e) throws Exception {
        ChatRoomManager.getInstance().kickOutMember(viewHashCode, roomId, requestId);
        // Completion is skipped once the subscriber has disposed. The call above still runs to the
        // end either way.
        if (!e.isDisposed()) {
            e.onComplete();
        }
    }
}
