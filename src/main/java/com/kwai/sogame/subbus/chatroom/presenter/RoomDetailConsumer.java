/*
 * Forwards a loaded ChatRoomListData to the presenter's activity through onRoomListLoaded.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomListData;

import io.reactivex.functions.Consumer;

class RoomDetailConsumer implements Consumer<ChatRoomListData> {
    ChatRoomListPresenter presenter;

    RoomDetailConsumer(ChatRoomListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ChatRoomListData roomListData) throws Exception {
        onRoomDetailLoaded(roomListData);
    }

    public void onRoomDetailLoaded(ChatRoomListData listData) {

        // The activity can be destroyed before an asynchronous load finishes, so the call is
        // skipped when the weak reference is absent or cleared.
        if(presenter.mActivityWr == null || presenter.mActivityWr.get() == null) {
            return;
        }

        presenter.mActivityWr.get().onRoomListLoaded(listData);
    }
}
