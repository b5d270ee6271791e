/*
 * Handles a failed topic load for ChatRoomCreatePresenter. It logs the throwable's text, then, if
 * the view is still present, gives the view the same showRoomSettings call as the success path but
 * with no data.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomTopicData;

import io.reactivex.functions.Consumer;

class BarrageLoadErrorConsumer implements Consumer {

    final ChatRoomCreatePresenter presenter;

    BarrageLoadErrorConsumer(ChatRoomCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        handleError((Throwable) value);
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.d(throwable.toString());
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }

        // The cast fixes the parameter type that the null argument is passed as.
        presenter.viewRef.get().showRoomSettings((ChatRoomTopicData) null);
    }
}
