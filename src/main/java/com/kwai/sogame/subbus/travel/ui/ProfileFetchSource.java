/*
 * Observable source that, on each subscribe, looks up one user's ProfileCore, emits it, then
 * completes. When the lookup returns null it completes without emitting, so subscribers receive
 * nothing.
 */
package com.kwai.sogame.subbus.travel.ui;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import io.reactivex.ObservableEmitter;

final class ProfileFetchSource implements io.reactivex.ObservableOnSubscribe<ProfileCore> {

    final long userId;

    ProfileFetchSource(long userId) {
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<ProfileCore> local) throws Exception {
        ProfileCore data = RelationUtils.findProfileCore(userId, true, true);
        if (data != null) {
            local.onNext(data);
        }
        local.onComplete();
    }
}
