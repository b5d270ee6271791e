/*
 * Loads user profiles for every uid carried by a launch push event and emits them once. A null
 * lookup becomes an error, so the subscriber's error handler runs instead of the success path.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class EventFriendsSource implements ObservableOnSubscribe<List<UserProfile>> {

    final GameMatchTask presenter;
    final GameLaunchPushDataEvent event;

    EventFriendsSource(GameMatchTask presenter, GameLaunchPushDataEvent event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<UserProfile>> emitter) throws Exception {
        // The lookup goes through the match task's profileHelper, using all uids from the event.
        final List<UserProfile> friendProfiles = presenter.profileHelper.getProfiles(event.getAllUids());
        if (friendProfiles != null && !emitter.isDisposed()) {
            emitter.onNext(friendProfiles);
            emitter.onComplete();
        } else if (!emitter.isDisposed()) {
            emitter.onError(new Throwable());
        }
    }
}
