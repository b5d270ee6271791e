/*
 * Use handler: passes the dialog's award and item to its listener, if there is one, and then
 * always dismisses the dialog.
 */
package com.kwai.sogame.subbus.glory.view;

import android.view.View;

class AwardUseClickListener implements View.OnClickListener {
    private final GloryAwardDialog dialog;

    AwardUseClickListener(GloryAwardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onUse(dialog.awardData, dialog.itemData);
        }
        dialog.dismiss();
    }
}
