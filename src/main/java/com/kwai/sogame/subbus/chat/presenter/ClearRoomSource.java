/*
 * On subscription, leaves the chat room with the given id, clears the user's muted flag for that
 * room, then completes without emitting anything.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.chat.service.ChatRoomBiz;
import com.kwai.sogame.subbus.game.GameManager;

class ClearRoomSource implements io.reactivex.ObservableOnSubscribe<Void> {
    final TempChatRoomMessagePresenter presenter;
    final long roomId;

    ClearRoomSource(TempChatRoomMessagePresenter presenter, long roomId) {
        this.presenter = presenter;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(final io.reactivex.ObservableEmitter<Void> emitter) throws Exception {
        ChatRoomBiz.leaveChatRoom(roomId);
        GameManager.getInstance().setUserMuted(roomId, false);

        emitter.onComplete();
    }
}
