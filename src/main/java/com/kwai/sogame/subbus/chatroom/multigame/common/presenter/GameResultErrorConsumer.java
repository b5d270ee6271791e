/*
 * Error handler for getGameResult. A failed call and a null or unsuccessful response both end here
 * and are only logged, so the view is not updated.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class GameResultErrorConsumer implements Consumer<Throwable> {

    final CommonGamePresenter presenter;

    GameResultErrorConsumer(CommonGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {
        Logger.d("CommonGamePresenter", "getGameResult onError");
    }
}
