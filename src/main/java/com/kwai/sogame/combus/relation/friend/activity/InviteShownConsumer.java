/*
 * Marks the invite dialog as shown by storing true under kvt_pref_has_shown_invite_dlg whenever
 * the flag just read was false; it runs before the dialog is displayed.
 */
package com.kwai.sogame.combus.relation.friend.activity;

import com.kwai.chat.components.appbiz.config.AppConfigStore;

import io.reactivex.functions.Consumer;

class InviteShownConsumer implements Consumer {
    final KwaiFansActionListener listener;

    InviteShownConsumer(KwaiFansActionListener _this) {
        this.listener = _this;
    }

    @Override
    public void accept(Object o) throws Exception {
        saveInviteShown((Boolean)o);
    }

    public void saveInviteShown(Boolean shown) throws Exception {
        if (!shown) {
            AppConfigStore.putBoolean("kvt_pref_has_shown_invite_dlg", true);
        }
    }

}
