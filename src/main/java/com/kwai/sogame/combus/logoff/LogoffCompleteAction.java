/*
 * Final step of a successful logoff, run on the main thread after LogoffTask completes. It
 * dismisses the loading dialog when one was shown (it is null in silent mode), posts a
 * FinishActivityEvent, and only then exits the process through AppUtils, so the event is posted
 * before the exit.
 */
package com.kwai.sogame.combus.logoff;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.event.FinishActivityEvent;
import com.kwai.sogame.combus.ui.LoadingDialog;
import com.kwai.sogame.combus.util.AppUtils;

final class LogoffCompleteAction implements io.reactivex.functions.Action {
    final LoadingDialog dialog;

    LogoffCompleteAction(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() throws Exception {
        if (dialog != null) {
            dialog.dismiss();
        }

        EventBusUtils.post(new FinishActivityEvent());

        AppUtils.exitProcess();
    }
}
