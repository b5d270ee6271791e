/*
 * Fetches the profiles of every uid in the request's records synchronously and emits them once as
 * a uid-keyed LongSparseArray. That array is the first input to ProfileGiftCombiner.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.gift.data.UserGiftRecord;
import com.kwai.sogame.subbus.gift.data.UserGiftRecordList;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProfileOnSubscribe implements ObservableOnSubscribe<LongSparseArray<ProfileCore>> {
    final ProfileGiftPresenter presenter;
    final UserGiftRecordList request;

    ProfileOnSubscribe(ProfileGiftPresenter presenter, UserGiftRecordList request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public void subscribe(ObservableEmitter<LongSparseArray<ProfileCore>> emitter) throws Exception {
        LongSparseArray<ProfileCore> profileCoreLongSparseArray = null;
        // No records means no lookup: the array stays null and the subscriber gets an error rather
        // than an empty result, as in GiftMapOnSubscribe.
        if (request.records != null && !request.records.isEmpty()) {
            List<Long> uids = new ArrayList<>();
            for (UserGiftRecord record : request.records) {
                // Duplicate uids are kept, so a user with three records appears three times in the
                // list sent to ProfileManager.
                uids.add(record.uid);
            }
            // A blocking call that runs on whatever thread subscribes.
            profileCoreLongSparseArray = ProfileManager.getInstance().getProfilesSync(uids);
        }
        if (!emitter.isDisposed()) {
            if (profileCoreLongSparseArray != null) {
                emitter.onNext(profileCoreLongSparseArray);
                emitter.onComplete();
            } else {
                // Also reached when getProfilesSync returns null.
                emitter.onError(new Throwable("getProfile Error"));
            }
        }
    }
}
