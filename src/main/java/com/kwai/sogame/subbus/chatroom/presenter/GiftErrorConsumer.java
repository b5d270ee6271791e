/*
 * Error consumer for gift streams: it casts the incoming object to Throwable and logs its message
 * under the ChatRoomGiftPresenter tag.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class GiftErrorConsumer implements Consumer {
    final GiftPresenter presenter;

    GiftErrorConsumer(GiftPresenter p) {
        presenter = p;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        logError((Throwable) throwable);
    }

    public void logError(Throwable throwable) throws Exception {
        Logger.e("ChatRoomGiftPresenter", throwable.getMessage());
    }
}
