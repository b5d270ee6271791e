/*
 * Reads the cached profile of the matched user for MatchUserController.requestProfile. A null
 * cache entry completes the stream without an item, so UserProfileConsumer is not called.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class UserProfileSource implements ObservableOnSubscribe<UserProfile> {
    final long userId;
    final MatchUserController owner;

    UserProfileSource(MatchUserController owner, long userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<UserProfile> emitter) throws Exception {
        UserProfile profile = RelationUtils.getCachedProfileData(this.userId);
        // A disposal during the cache read ends the call without completion, as the subscriber is
        // already gone.
        if (emitter.isDisposed()) {
            return;
        }
        if (profile != null) {
            emitter.onNext(profile);
        }
        emitter.onComplete();
    }
}
