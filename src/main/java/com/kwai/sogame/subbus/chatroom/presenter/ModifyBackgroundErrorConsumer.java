/*
 * Error side of the background modification: the value is cast to Throwable and only logged at
 * debug level, so unlike a failed result it shows no toast.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ModifyBackgroundErrorConsumer implements Consumer {
    ModifyBackgroundErrorConsumer(ChatRoomPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onModifyBackgroundError((Throwable) o);
    }

    public void onModifyBackgroundError(Throwable throwable)throws Exception {
        Logger.d("ChatRoomPresenter", "modifyChatRoomBackground onError");
    }

    final ChatRoomPresenter2 presenter;
}
