/*
 * Rx source that loads stored user profiles for a list of ids and emits them keyed by uid for the
 * zip in GameUserPresenter; a null profile list becomes an IllegalStateException.
 */
package com.kwai.sogame.subbus.game.match;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chat.service.ChatProfileStore;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class ProfileSource2 implements ObservableOnSubscribe<LongSparseArray<UserProfile>> {
    ProfileSource2(final GameUserPresenter owner, final List list) {
        this.owner = owner;
        this.list = list;
    }

    private final List list;
    private final GameUserPresenter owner;

    @Override
    public void subscribe(final ObservableEmitter<LongSparseArray<UserProfile>> emitter) throws Exception {
        List<UserProfile> profiles = ChatProfileStore.getProfiles(list);
        // Sized to the id count only as a capacity hint.
        LongSparseArray<UserProfile> array = new LongSparseArray<UserProfile>(list.size());
        if (profiles != null) {
            for (UserProfile profile : profiles) {
                // A uid seen twice keeps the last profile; ids with no profile stay absent, and
                // UserCombiner then drops those users.
                array.put(profile.getUid(), profile);
            }
            if (!emitter.isDisposed()) {
                emitter.onNext(array);
                emitter.onComplete();
            }
        } else if (!emitter.isDisposed()) {
            emitter.onError(new IllegalStateException("Recent Match User Profile Error"));
        }
    }
}
