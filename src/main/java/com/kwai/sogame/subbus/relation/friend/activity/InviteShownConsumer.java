/*
 * Runs on the io thread, between reading the invite flag and acting on it. It records in
 * preferences that the dialog has been shown, if it had not been.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import com.kwai.chat.components.appbiz.prefs.AppPrefs;

import io.reactivex.functions.Consumer;

class InviteShownConsumer implements Consumer<Boolean> {
    final FansItemListener listener;

    InviteShownConsumer(FansItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        handleResult(aBoolean);
    }

    public void handleResult(Boolean aBoolean) {
        // Writes only when the flag read was false, so the stored flag changes from false to true
        // once.
        if (!aBoolean) {
            AppPrefs.putBoolean("kvt_pref_has_shown_invite_dlg", true);
        }
    }
}
