/*
 * Looks up profiles for a fixed array of user ids and emits exactly one list before completing,
 * whenever the emitter is still live. An empty list stands in for a null lookup, so subscribers
 * get an item whether or not profiles were found.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

class FriendsByIdsSource implements ObservableOnSubscribe<List<UserProfile>> {

    final GameMatchTask presenter;
    final String[] userIds;

    FriendsByIdsSource(GameMatchTask presenter, String[] userIds) {
        this.presenter = presenter;
        this.userIds = userIds;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<UserProfile>> emitter) throws Exception {
        final List<UserProfile> friendProfiles = presenter.profileHelper.getProfiles(userIds);
        if (!emitter.isDisposed()) {
            if (friendProfiles != null) {
                emitter.onNext(friendProfiles);
            } else if (!emitter.isDisposed()) {
                // The empty list keeps null out of the stream. RxJava 2 rejects null items in
                // onNext.
                emitter.onNext(new ArrayList<UserProfile>());
            }
            emitter.onComplete();
        }
    }
}
