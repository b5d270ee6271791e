/*
 * Error handler for presenter loads: on any error it tells the view the load finished, passing
 * false for reset.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class PresenterLoadErrorConsumer implements Consumer<Throwable> {

    final BaseMultiGamePresenter presenter;

    PresenterLoadErrorConsumer(BaseMultiGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {
        presenter.viewRef.get().onLoadFinished(false);
    }
}
