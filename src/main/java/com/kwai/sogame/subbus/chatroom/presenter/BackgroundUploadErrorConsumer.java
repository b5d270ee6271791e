/*
 * Error handler that only writes a fixed debug line tagged ChatRoomBackgroundPresenter. The
 * throwable is ignored beyond that, and the view receives no call.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class BackgroundUploadErrorConsumer implements Consumer {

    final ChatRoomPresenter presenter;

    BackgroundUploadErrorConsumer(ChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        handleError((Throwable) value);
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.d("ChatRoomBackgroundPresenter", "uploadImage onError");
    }
}
