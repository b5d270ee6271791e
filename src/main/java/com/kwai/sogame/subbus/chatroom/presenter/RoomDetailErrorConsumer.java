/*
 * Turns an error from the room detail stream into onRoomListLoaded(null), so the activity sees a
 * failure as null data. The Throwable itself is ignored, and nothing happens without a live
 * activity.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import io.reactivex.functions.Consumer;

class RoomDetailErrorConsumer implements Consumer<Throwable> {
    ChatRoomListPresenter presenter;

    RoomDetailErrorConsumer(ChatRoomListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onRoomDetailError(throwable);
    }

    public void onRoomDetailError(Throwable t) {
        if (presenter.mActivityWr != null && presenter.mActivityWr.get() != null) {
            presenter.mActivityWr.get().onRoomListLoaded(null);
        }
    }
}
