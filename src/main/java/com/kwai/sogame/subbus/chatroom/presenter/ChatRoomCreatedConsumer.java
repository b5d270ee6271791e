/*
 * Success handler for room creation. It passes the created ChatRoomDetailInfo to the view's
 * showRoomInfo, and drops it when the weak view reference is unset or its view has been collected.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;

import io.reactivex.functions.Consumer;

class ChatRoomCreatedConsumer implements Consumer {

    final ChatRoomCreatePresenter presenter;

    ChatRoomCreatedConsumer(ChatRoomCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        handleResult((ChatRoomDetailInfo) value);
    }

    public void handleResult(ChatRoomDetailInfo result) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }

        presenter.viewRef.get().showRoomInfo(result);
    }
}
