/*
 * Source for the invite flow: reads the kvt_pref_has_shown_invite_dlg preference, defaulting to
 * false, and emits it as one Boolean followed by completion.
 */
package com.kwai.sogame.combus.relation.friend.activity;

import com.kwai.chat.components.appbiz.config.AppConfigStore;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class InviteShownSubscriber implements ObservableOnSubscribe<Boolean> {
    final KwaiFansActionListener listener;

    InviteShownSubscriber(KwaiFansActionListener _this) {
        listener = _this;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        boolean shown = AppConfigStore.getBoolean("kvt_pref_has_shown_invite_dlg", false);
        // Nothing is emitted if the subscriber has already disposed.
        if (!emitter.isDisposed()) {
            emitter.onNext(shown);
            emitter.onComplete();
        }
    }
}
