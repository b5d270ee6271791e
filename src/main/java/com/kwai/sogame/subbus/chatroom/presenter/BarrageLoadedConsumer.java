/*
 * Success handler for the topic load. It passes the loaded ChatRoomTopicData to the view's
 * showRoomSettings, and skips the call when the weak view reference is unset or its view has been
 * collected.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomTopicData;

import io.reactivex.functions.Consumer;

class BarrageLoadedConsumer implements Consumer {

    final ChatRoomCreatePresenter presenter;

    BarrageLoadedConsumer(ChatRoomCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        handleResult((ChatRoomTopicData) value);
    }

    public void handleResult(ChatRoomTopicData result) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }

        presenter.viewRef.get().showRoomSettings(result);
    }
}
