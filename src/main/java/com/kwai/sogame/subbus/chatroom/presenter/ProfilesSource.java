/*
 * Runs the profile lookup for the stored ids when subscribed, emits the resulting list once and
 * then completes. A null list causes no emission and no completion, so the stream sends no
 * terminal event.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProfilesSource implements ObservableOnSubscribe<List<UserProfile>> {

    final ProfileLoader loader;
    /**
     * A raw List, stored exactly as ProfileLoader.loadProfiles passed it.
     */
    final List ids;
    ProfilesSource(ProfileLoader loader, List ids) {
        this.loader = loader;
        this.ids = ids;
    }

    @Override
    public void subscribe(ObservableEmitter<List<UserProfile>> emitter) throws Exception {
        List<UserProfile> list = RelationUtils.getProfileDataList(ids);
        // After disposal nothing is emitted, even when the lookup returned a list.
        if (!emitter.isDisposed() && list != null) {
            emitter.onNext(list);
            emitter.onComplete();
        }
    }
}
