/*
 * Fetches room list data for one room id when subscribed, fills in relation data through the
 * presenter, and emits the result once. A null result or a null parsed payload becomes an error
 * instead.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.subbus.chatroom.ChatRoomBiz;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomListData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RoomDetailSource implements ObservableOnSubscribe<ChatRoomListData> {
    ChatRoomListPresenter presenter;
    long roomId;

    RoomDetailSource(ChatRoomListPresenter presenter, long roomId) {
        this.presenter = presenter;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(ObservableEmitter<ChatRoomListData> e) throws Exception {
        ParseResult<ChatRoomListData> dataResult = ChatRoomBiz.getChatRoomList(roomId, 20);
        if(dataResult != null && dataResult.getParsed() != null) {
            ChatRoomListData listData = dataResult.getParsed();
            // fillRelations runs on the subscribing thread before emission, so downstream receives
            // data with relations already filled.
            presenter.fillRelations(listData);
            if(!e.isDisposed()) {
                e.onNext(listData);
                e.onComplete();
            }
        } else {
            if(!e.isDisposed()) {
                // This bare Throwable carries no message, so downstream can tell only that loading
                // failed.
                e.onError(new Throwable());
            }
        }

    }
}
