/*
 * Runs when logoff completes: dismisses the loading dialog if one was shown, posts
 * FinishActivityEvent and restarts the app.
 */
package com.kwai.sogame.combus;

import com.kwai.chat.components.base.event.EventBus2;
import com.kwai.sogame.combus.event.FinishActivityEvent;
import com.kwai.sogame.combus.ui.LoadingDialog;
import com.kwai.sogame.combus.util.SoGameUtils;

final class LogoffCompleteAction implements io.reactivex.functions.Action {
    final LoadingDialog dialog;

    LogoffCompleteAction(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The dialog is null for a quiet logoff.
        if (dialog != null) {
            dialog.dismiss();
        }
        EventBus2.post(new FinishActivityEvent());
        SoGameUtils.restartApp();
    }
}
