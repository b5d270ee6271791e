/*
 * Handles the two buttons of the kcard notice dialog for the activity that showed it. Either
 * button can carry the dialog's "never show again" choice, which is sent to KcardManager as an
 * event.
 */
package com.kwai.sogame.combus.kcard;

import android.app.Activity;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.debug.DebugServerEnvironment;
import com.kwai.sogame.combus.kcard.dialog.KCardNoticeDialog;
import com.kwai.sogame.combus.kcard.event.KcardNotifyDlgNevermoreShowEvent;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;

final class KcardDialogCallback implements KCardNoticeDialog.Callback {
    final Activity activity;
    KcardDialogCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the settings web page titled from the kcard string resource, using the production URL
     * only when the online environment is active. If the box was ticked, it then posts the event
     * that KcardManager handles by setting its prompt counter to -1.
     */
    @Override
    public void onConfirm(boolean isNotifyNevermore) {
        // jump
        SogameWebViewActivity.start(activity,
                AppContext.getContext().getString(R.string.setting_kcard),
                DebugServerEnvironment.isOnlineEnvironment() ? "https://app.example/freeflow/freeservice"
                        : "http://staging.example/freeflow/freeservice");
        if (isNotifyNevermore) {
            EventBusUtils.post(new KcardNotifyDlgNevermoreShowEvent());
        }
    }

    /**
     * Cancelling opens nothing, but still passes on the "never show again" choice.
     */
    @Override
    public void onCancel(boolean isNotifyNevermore) {
        if (isNotifyNevermore) {
            EventBusUtils.post(new KcardNotifyDlgNevermoreShowEvent());
        }
    }
}
