/*
 * Error side of the room update request: the value is cast to Throwable and only a debug line is
 * logged, with no view change and no retry.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ChatRoomUpdateErrorConsumer implements Consumer {
    ChatRoomUpdateErrorConsumer(ChatRoomPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onChatRoomUpdateError((Throwable) o);
    }

    public void onChatRoomUpdateError(Throwable throwable) throws Exception{
        Logger.d("ChatRoomPresenter", "getChatRoomUpdateInfoSuccess onError");
    }

    final ChatRoomPresenter2 presenter;
}
