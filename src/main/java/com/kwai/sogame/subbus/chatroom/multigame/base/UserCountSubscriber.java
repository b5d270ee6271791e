/*
 * Observable source that updates one room's status through the ChatRoomManager singleton and then
 * completes without emitting.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class UserCountSubscriber implements ObservableOnSubscribe<Void> {

    final BaseMultiGameUserPresenter presenter;
    final String roomId;
    final int status;

    UserCountSubscriber(BaseMultiGameUserPresenter presenter, String roomId, int status) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.status = status;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        SingletonManager.getInstance(ChatRoomManager.class)
                .updateRoomStatus(roomId, status);
        // Declared as Void and never emits, since the source carries no value and only signals
        // completion.
        emitter.onComplete();
    }
}
