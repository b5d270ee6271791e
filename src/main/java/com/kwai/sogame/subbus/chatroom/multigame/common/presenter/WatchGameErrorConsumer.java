/*
 * Error handler for watchGame. A null or unsuccessful response ends here too and is only logged,
 * with no message shown.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class WatchGameErrorConsumer implements Consumer<Throwable> {

    final CommonGamePresenter presenter;

    WatchGameErrorConsumer(CommonGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {
        Logger.d("CommonGamePresenter", "watchGame onError");
    }
}
