/*
 * Error handler for the profile load started by DrawResultDialog. Any throwable, including the
 * IllegalStateException from ProfileObservable, is only logged, and the dialog's views are left
 * unchanged.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {
    final DrawResultDialog dialog;

    ErrorConsumer(DrawResultDialog drawResultDialog) {
        this.dialog=drawResultDialog;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onLoadError(throwable);
    }

    public void onLoadError(Throwable e) throws Exception {
        Logger.logException(e);
    }
}
