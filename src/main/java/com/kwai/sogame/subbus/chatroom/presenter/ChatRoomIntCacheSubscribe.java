/*
 * When subscribed, runs ChatRoomManager.updateRoomPrivacy with the captured view hash, room id and
 * int value, then completes without items. ChatRoomPresenter2.applyMicLimit creates it and passes
 * its count as the value.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

class ChatRoomIntCacheSubscribe implements io.reactivex.ObservableOnSubscribe<Void> {
    final ChatRoomPresenter2 presenter;

    final int viewHashCode;
    final String roomId;
    final int value;

    ChatRoomIntCacheSubscribe(ChatRoomPresenter2 presenter, int viewHash, String roomId, int value) {
        this.presenter = presenter;
        viewHashCode = viewHash;
        this.roomId = roomId;
        this.value = value;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Void> e) throws Exception {
        // The presenter subscribes on the io scheduler, so this blocking call stays off the UI
        // thread.
        ChatRoomManager.getInstance().updateRoomPrivacy(viewHashCode, roomId, value);
        if (!e.isDisposed()) {
            e.onComplete();
        }
    }
}
