/*
 * On a preview failure, logs the message under the GamePreviewPresenter tag. It then clears the
 * preview by passing null for all five fields.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class GamePreviewErrorConsumer implements Consumer<Throwable> {

    final GamePreviewPresenter presenter;

    GamePreviewErrorConsumer(GamePreviewPresenter p) {
        presenter = p;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onGamePreviewError(throwable);
    }

    public void onGamePreviewError(Throwable throwable) throws Exception {
        Logger.e("GamePreviewPresenter", throwable.getMessage());
        // Logging comes first, so the failure is recorded even when the view is gone.
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }
        // All-null arguments mean an empty preview. The same showPreview call serves both success
        // and failure.
        presenter.view.get().showPreview(null, null, null, null, null);
    }
}
