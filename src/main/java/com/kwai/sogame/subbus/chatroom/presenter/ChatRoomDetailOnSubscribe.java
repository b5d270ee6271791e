/*
 * Loads the room's ChatRoomDetail through ChatRoomGameBiz.fetchChatRoomGameList and emits it once,
 * or signals an error for a null or unsuccessful result.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomGameBiz;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetail;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ChatRoomDetailOnSubscribe implements ObservableOnSubscribe<ChatRoomDetail> {
    ChatRoomDetailOnSubscribe(ChatRoomPresenter2 presenter, String roomId) {
        this.presenter = presenter;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(ObservableEmitter<ChatRoomDetail> e) throws Exception {
        PbResult<ChatRoomDetail> result = ChatRoomGameBiz.fetchChatRoomGameList(roomId);
        if (!e.isDisposed()) {
            // Only success is tested here; getData() goes to onNext as is, and RxJava 2 reports a
            // null value there as a NullPointerException through onError.
            if (result != null && result.isSuccess()) {
                e.onNext(result.getData());
                e.onComplete();
            } else {
                e.onError(new Throwable());
            }
        }
    }


    final ChatRoomPresenter2 presenter;
    final String roomId;
}
