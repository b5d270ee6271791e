/*
 * Background producer for loadProfile: it looks up the user's ProfileCore through
 * RelationUtils.findProfileCore with two true flags, then emits it once or a RuntimeException when
 * the lookup returns null.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProfileSource implements ObservableOnSubscribe<ProfileCore> {

    final MyGloryPresenter presenter;
    final long userId;

    ProfileSource(MyGloryPresenter presenter, long id) {
        this.presenter = presenter;
        userId = id;
    }

    @Override
    public void subscribe(ObservableEmitter<ProfileCore> emitter) throws Exception {
        ProfileCore profile = RelationUtils.findProfileCore(userId, true, true);
        // Checked after the blocking lookup, so a disposed subscription receives neither a value
        // nor an error.
        if (emitter.isDisposed()) {
            return;
        }
        if (profile != null) {
            emitter.onNext(profile);
            emitter.onComplete();
        } else {
            emitter.onError(new RuntimeException("fetch profileCore error"));
        }
    }
}
