/*
 * Takes the result of a background-list request and, while the presenter's view can still be
 * reached, passes the returned data to that view's room-detail display. A failed result is only
 * logged. The presenter's viewRef field is read directly, and both the field and its get result
 * are checked before use.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomBackgroundList;

import io.reactivex.functions.Consumer;

/**
 * @see com.kwai.sogame.subbus.chatroom.iview.ChatRoomContentView
 * @see com.kwai.sogame.subbus.chatroom.data.ChatRoomBackgroundList
 */
class BackgroundListConsumer implements Consumer<PbResult<ChatRoomBackgroundList>> {
    final ChatRoomPresenter presenter;
    BackgroundListConsumer(ChatRoomPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(PbResult<ChatRoomBackgroundList> result) throws Exception {
        // A result that arrives after the view has gone is dropped here with no log entry.
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }

        if (result.isSuccess()) {
            Logger.d("ChatRoomBackgroundPresenter", "getBackgroundList onSuccess");
            presenter.viewRef.get().showRoomDetail(result.getData());
        } else {
            Logger.d("ChatRoomBackgroundPresenter", "getBackgroundList onFailure");
        }
    }
}
