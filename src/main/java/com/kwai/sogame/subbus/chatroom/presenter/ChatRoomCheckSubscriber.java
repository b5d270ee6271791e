/*
 * Runs a chat room invite request when subscribed and reports the outcome as a single Boolean:
 * true only when a result comes back and reports success, false when the result is null or failed.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.subbus.chatroom.ChatRoomBiz;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ChatRoomCheckSubscriber implements ObservableOnSubscribe<Boolean> {
    ChatRoomDataLoader presenter;
    String roomId;
    List params;

    ChatRoomCheckSubscriber(ChatRoomDataLoader presenter, String roomId, List params) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.params = params;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
        ParseResult result = ChatRoomBiz.inviteChatRoom(roomId, params);
        // Once the subscriber has disposed, nothing is emitted, so a late reply is simply dropped.
        if (!e.isDisposed()) {
            e.onNext(result != null && result.isSuccess());
            e.onComplete();
        }
    }

}
