/*
 * On a failed share lookup it logs the throwable and still opens the share dialog with null info,
 * provided the view is alive. A released view skips both the log and the dialog.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ShareInfoErrorConsumer implements Consumer<Throwable> {

    final DrawGuessPresenter presenter;

    public ShareInfoErrorConsumer(DrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }

        Logger.exception("DrawGuessPresenter", throwable);
        presenter.view.get().showShareDialog(null);
    }
}
