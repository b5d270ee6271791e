/*
 * Swallows errors: the value is cast to Throwable and discarded, so a failed stream produces no
 * log and no view change.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import io.reactivex.functions.Consumer;

class EmptyErrorConsumer implements Consumer {
    EmptyErrorConsumer(ChatRoomPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        ignoreError((Throwable) o);
    }

    public void ignoreError(Throwable throwable) throws Exception{

    }


    final ChatRoomPresenter2 presenter;
}
