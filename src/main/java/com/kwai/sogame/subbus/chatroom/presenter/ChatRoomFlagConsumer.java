/*
 * Passes each Boolean from the stream to the presenter's view as its loading flag, and does
 * nothing when the view reference is missing or its view has already been collected.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import io.reactivex.functions.Consumer;

class ChatRoomFlagConsumer implements Consumer<Boolean> {
    ChatRoomDataLoader presenter;

    ChatRoomFlagConsumer(ChatRoomDataLoader presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        onFlagChanged(aBoolean);
    }

    public void onFlagChanged(Boolean isSuccess) {
        if(presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }

        presenter.viewRef.get().setLoading(isSuccess);
    }
}
