/*
 * Delivers the list of room bundles to the presenter's activity through showRoomList once the
 * stream emits.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomProfileBundle;

import java.util.List;

import io.reactivex.functions.Consumer;

class RoomListConsumer implements Consumer<List<ChatRoomProfileBundle>> {
    ChatRoomListPresenter presenter;

    RoomListConsumer(ChatRoomListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<ChatRoomProfileBundle> chatRoomProfileBundles) throws Exception {
        onRoomList(chatRoomProfileBundles);
    }

    public void onRoomList(List<ChatRoomProfileBundle> roomBundles) {
        // If the weakly referenced activity is gone, the list is dropped silently.
        if(presenter.mActivityWr == null || presenter.mActivityWr.get() == null) {
            return;
        }

        // The list is passed on as is; RoomListErrorConsumer also calls showRoomList, with null,
        // so the view has to accept null.
        presenter.mActivityWr.get().showRoomList(roomBundles);
    }
}
