/*
 * Applies the room update result to the view. When the view is alive it logs the outcome and, on
 * success, passes the ChatRoomInfoData to showGameInfo; a failure is only logged.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfoData;

import io.reactivex.functions.Consumer;

class ChatRoomUpdateConsumer implements Consumer {
    ChatRoomUpdateConsumer(ChatRoomPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object object) throws Exception {
        onChatRoomUpdateInfo((PbResult<ChatRoomInfoData>) object);
    }

    public void onChatRoomUpdateInfo(PbResult<ChatRoomInfoData> pbResult) throws Exception{
        // Liveness is checked first, so a result arriving after the view is gone is dropped
        // without even a log line.
        if (presenter.isViewAlive()) {
            if (pbResult.isSuccess()) {
                Logger.d("ChatRoomPresenter", "getChatRoomUpdateInfo onSuccess");
                presenter.viewRef.get().showGameInfo(pbResult.getData());
            } else {
                Logger.d("ChatRoomPresenter", "getChatRoomUpdateInfo onFailure");
            }
        }
    }


    final ChatRoomPresenter2 presenter;
}
