package com.kwai.sogame.combus.kcard;

import android.app.Activity;

import com.kwai.sogame.combus.kcard.dialog.KCardNoticeDialog;
import com.kwai.sogame.combus.kcard.state.KcardPopupEvent;

/**
 * Shows the free-flow card notice dialog for a popup request.
 */
public class KcardPopupHelper {

    public static void show(Activity activity, KcardPopupEvent event) {
        if (activity == null || activity.isFinishing() || event == null || !event.shouldShow()) {
            return;
        }
        new KCardNoticeDialog(activity)
                .setCallback(new KcardDialogCallback(activity))
                .show();
    }
}
