/*
 * Maps any failure in the room list stream to showRoomList(null), ignoring the Throwable. It does
 * nothing when the presenter's weakly referenced activity is missing or cleared.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import io.reactivex.functions.Consumer;

class RoomListErrorConsumer implements Consumer<Throwable> {
    ChatRoomListPresenter presenter;

    RoomListErrorConsumer(ChatRoomListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onRoomListError(throwable);
    }

    public void onRoomListError(Throwable t) {
        if (presenter.mActivityWr != null && presenter.mActivityWr.get() != null) {
            presenter.mActivityWr.get().showRoomList(null);
        }
    }
}
