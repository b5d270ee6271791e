/*
 * Handles a LogoffTask failure on the main thread by logging the throwable and dismissing the
 * dialog if one exists. Unlike the completion path, it neither posts FinishActivityEvent nor exits
 * the process, because RxJava delivers only one of onError or onComplete.
 */
package com.kwai.sogame.combus.logoff;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.ui.LoadingDialog;

final class LogoffErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final LoadingDialog dialog;

    LogoffErrorConsumer(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logger.e("logoffImpl error" + throwable);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
