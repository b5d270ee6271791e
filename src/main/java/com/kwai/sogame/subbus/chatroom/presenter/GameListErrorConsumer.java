/*
 * Error side of the game list load: the value is cast to Throwable and only a debug line is logged
 * under the ChatRoomPresenter tag, so the view is not touched.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class GameListErrorConsumer implements Consumer {
    GameListErrorConsumer(ChatRoomPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onGameListError((Throwable) o);
    }

    public void onGameListError(Throwable throwable) throws Exception{
        Logger.d("ChatRoomPresenter", "getGameList onError");
    }

    final ChatRoomPresenter2 presenter;
}
