/*
 * Share listener used by showInviteDialog: a tapped target goes through the dialog's
 * dismissAfterShare, while onIdle opens a CipherDialog at the entry mapped from the stored type
 * and then closes the invite dialog and posts its close event.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;

import com.kwai.sogame.combus.cipher.CipherDialog;
import com.kwai.sogame.combus.share.action.ShareActionAdapter;

final class GameInviteChannelShareCallback extends ShareActionAdapter {

    final GameInviteDialog dialog;
    final Activity activity;
    final int shareChannel;

    GameInviteChannelShareCallback(GameInviteDialog dialog, Activity activity, int shareChannel) {
        this.dialog = dialog;
        this.activity = activity;
        this.shareChannel = shareChannel;
    }

    @Override
    public void dispatch(int shareId) {
        dialog.dismissAfterShare(shareId);
    }

    @Override
    public void onIdle() {
        // Example: the home header passes type 1, which maps to ENTRY_FOURTH; the cipher dialog is
        // opened before closeInvite dismisses this one.
        new CipherDialog(activity).showForEntry(dialog.mapShareChannel(shareChannel));
        dialog.closeInvite(true);
    }
}
