/*
 * Loads a user's profile on subscription and emits its avatar string once, then completes.
 * ProfilePresenter.loadName runs it on the io scheduler, sends the value to NameConsumer and sends
 * any error to NameErrorConsumer.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class BioOnSubscribe implements ObservableOnSubscribe<String> {

    final ProfilePresenter owner;
    final long userId;

    BioOnSubscribe(ProfilePresenter owner, long userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
        // The second argument is passed as true; what it selects is decided inside RelationUtils.
        UserProfile profile = RelationUtils.getProfileData(userId,true);
        // A profile whose avatar is null takes the same error path as a missing profile, so both
        // cases reach the subscriber as the same NullPointerException.
        if (profile != null && (profile.getAvatar() != null)) {
            // Nothing is emitted once the subscriber has disposed, for example after the view's
            // lifecycle ended the stream.
            if (!emitter.isDisposed()) {
                emitter.onNext(profile.getAvatar());
                emitter.onComplete();
            }
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new NullPointerException("profile is null"));
            }
        }
    }
}
