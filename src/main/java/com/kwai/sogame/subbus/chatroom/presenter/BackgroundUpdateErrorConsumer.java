/*
 * Error handler that only writes a fixed debug line tagged ChatRoomBackgroundPresenter. The
 * throwable's details are not logged, and the view is left unchanged after the failure.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class BackgroundUpdateErrorConsumer implements Consumer {

    final ChatRoomPresenter presenter;

    BackgroundUpdateErrorConsumer(ChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        handleError((Throwable) value);
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.d("ChatRoomBackgroundPresenter", "updateBackgroundImage onError");
    }
}
