/*
 * On subscription, looks up the cached profile of one user and emits it followed by completion.
 * When no cached profile exists, it signals an IllegalArgumentException naming the uid instead.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

class ProfileSource implements io.reactivex.ObservableOnSubscribe<UserProfile> {
    final BaseChatPresenter presenter;
    final long uid;

    ProfileSource(BaseChatPresenter baseComposeMessageFragmentPresenter, final long uid) {
        this.presenter = baseComposeMessageFragmentPresenter;
        this.uid = uid;
    }

    @Override
    public void subscribe(final io.reactivex.ObservableEmitter<UserProfile> emitter) throws Exception {
        final UserProfile userProfile = RelationUtils.getCachedProfileData(this.uid);
        // A disposed subscriber gets neither the profile nor the error.
        if (!emitter.isDisposed()) {
            if (userProfile == null) {
                emitter.onError(new IllegalArgumentException("Can not find profile of user " + this.uid));

            } else {
                emitter.onNext(userProfile);
                emitter.onComplete();
            }
        }
    }
}
