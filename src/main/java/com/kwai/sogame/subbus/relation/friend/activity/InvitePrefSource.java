/*
 * On subscription, emits once whether the invite dialog flag is stored in app preferences, and
 * then completes. The value is false when the flag was never set.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import com.kwai.chat.components.appbiz.prefs.AppPrefs;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class InvitePrefSource implements ObservableOnSubscribe<Boolean> {
    final FansItemListener listener;

    InvitePrefSource(FansItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
        boolean hasShown = AppPrefs.getBoolean("kvt_pref_has_shown_invite_dlg",
                false);
        // Emits nothing if the subscriber has already disposed.
        if (!e.isDisposed()) {
            e.onNext(hasShown);
            e.onComplete();
        }
    }
}
