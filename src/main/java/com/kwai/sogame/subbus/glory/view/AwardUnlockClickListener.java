/*
 * Unlock handler: passes the dialog's item to its listener, then dismisses; the dialog attaches it
 * only when a listener exists.
 */
package com.kwai.sogame.subbus.glory.view;

import android.view.View;

class AwardUnlockClickListener implements View.OnClickListener {
    private final GloryAwardDialog dialog;

    AwardUnlockClickListener(GloryAwardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onUnlock(dialog.itemData);
        dialog.dismiss();
    }
}
