/*
 * Looks up the profile for the fragment's targetId on the subscribing thread. It emits that
 * profile once and then completes, or completes without emitting when no profile exists.
 */
package com.kwai.sogame.subbus.chat.fragment;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class ProfileOnSubscribe implements ObservableOnSubscribe<ProfileCore> {

    final CallInviteFragment fragment;

    ProfileOnSubscribe(CallInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<ProfileCore> e) throws Exception {
        ProfileCore profileCore = RelationUtils.findProfileCore(fragment.targetId, true, true);
        // The check comes after the lookup, which may be slow, so nothing is emitted if the
        // fragment's view was destroyed meanwhile.
        if (!e.isDisposed()) {
            if (profileCore != null) {
                e.onNext(profileCore);
            }
            e.onComplete();
        }
    }
}
