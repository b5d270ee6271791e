/*
 * Handles a failed share info fetch for DrawGuessInGamePresenter. It logs the throwable under the
 * DrawGuessPresenter tag and calls the view's onShareInfo with null, so on this path null stands
 * for the failure.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ShareInfoErrorConsumer implements Consumer<Throwable> {
    final DrawGuessInGamePresenter presenter;

    ShareInfoErrorConsumer(DrawGuessInGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        Logger.exception("DrawGuessPresenter", throwable);
        presenter.viewRef.get().onShareInfo(null);
    }
}
