package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetail;

/**
 * Takes a ChatRoomDetail on the main thread and gives its supported games to the view's
 * showSupportedGames when the view is still reachable.
 */
class GameListConsumer implements io.reactivex.functions.Consumer<ChatRoomDetail> {


    final ChatRoomPresenter2 presenter;

    GameListConsumer(ChatRoomPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ChatRoomDetail chatRoomDetail) throws Exception {
        onGameListLoaded(chatRoomDetail);
    }

    public void onGameListLoaded(ChatRoomDetail fragment) throws Exception {
        Logger.debug("ChatRoomPresenter", "getGameList onSuccess");
        // Checks only the referent, not isViewAlive. RxJava 2 does not allow null items, so
        // fragment is non-null whenever this method is reached through accept.
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().showSupportedGames(fragment.getSupportedGames());

        }

    }

}
