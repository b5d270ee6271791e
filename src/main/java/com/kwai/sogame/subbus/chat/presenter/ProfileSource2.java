/*
 * Looks up a ProfileCore by uid on a background thread and emits it once.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class ProfileSource2 implements ObservableOnSubscribe<ProfileCore> {

    final CallInvitePresenter presenter;

    final long uid;

    ProfileSource2(CallInvitePresenter presenter, long uid) {
        this.presenter = presenter;
        this.uid = uid;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<ProfileCore> emitter) throws Exception {
        ProfileCore profileCore = RelationUtils.findProfileCore(uid, true, true);
        if (!emitter.isDisposed()) {
            // A null lookup completes with no item, so showProfile is not called. A disposed
            // stream emits nothing, even though the lookup has already run.
            if (profileCore != null) {
                emitter.onNext(profileCore);
            }
            emitter.onComplete();
        }
    }
}
