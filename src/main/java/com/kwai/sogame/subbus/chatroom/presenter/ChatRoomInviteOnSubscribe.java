/*
 * Wraps ChatRoomGameBiz.createGame, called with the stored type, room id and content, as an
 * observable that only completes.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.subbus.chatroom.biz.ChatRoomGameBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ChatRoomInviteOnSubscribe implements ObservableOnSubscribe<Void> {
    ChatRoomInviteOnSubscribe(ChatRoomPresenter2 presenter, int type, String roomId, String content) {
        this.presenter = presenter;
        this.type = type;
        this.content = content;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> e) throws Exception {
        // The call is made before disposal is checked, and any return value is not passed on;
        // subscribers learn only that the call finished.
        ChatRoomGameBiz.createGame(type, roomId, content);
        if (!e.isDisposed()) {
            e.onComplete();
        }
    }

    final ChatRoomPresenter2 presenter;
    final int type;
    final String roomId;
    final String content;
}
