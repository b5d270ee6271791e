/*
 * Handles a failed room creation for ChatRoomCreatePresenter. It logs the throwable's text, then,
 * if the view is still present, calls showRoomInfo with null so the view gets the same call as on
 * success but without data.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;

import io.reactivex.functions.Consumer;

class ChatRoomCreateErrorConsumer implements Consumer {

    final ChatRoomCreatePresenter presenter;

    ChatRoomCreateErrorConsumer(ChatRoomCreatePresenter presenter) {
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
        presenter.viewRef.get().showRoomInfo((ChatRoomDetailInfo) null);
    }
}
