/*
 * Receives the PacketResult of a background update. If the ChatRoomPresenter's view can still be
 * reached, it logs whether the update succeeded and passes that success flag straight to the
 * view's setRefreshing.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

class BackgroundUpdateResultConsumer implements Consumer {

    final ChatRoomPresenter presenter;

    BackgroundUpdateResultConsumer(ChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        handleResult((PacketResult) value);
    }

    public void handleResult(PacketResult result) throws Exception {
        // When the view is unset or collected, the result is dropped without being logged.
        if ((presenter.viewRef != null) && (presenter.viewRef.get() != null)) {
            Logger.d("ChatRoomBackgroundPresenter", "updateBackgroundImage isSuccess=" + result.isSuccess());
            presenter.viewRef.get().setRefreshing(result.isSuccess());
        }
    }
}
