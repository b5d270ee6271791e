/*
 * Error path of logoff: logs the throwable and dismisses the loading dialog if shown; unlike the
 * completion path, no restart follows.
 */
package com.kwai.sogame.combus;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.ui.LoadingDialog;

import io.reactivex.functions.Consumer;

final class LogoffErrorConsumer implements Consumer<Throwable> {
    final LoadingDialog dialog;

    LogoffErrorConsumer(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Throwable throwable) {
        Logger.error("logoffImpl error" + throwable);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
