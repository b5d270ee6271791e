/*
 * Merges the two lookups for a gift list. Given the uid-to-ProfileCore array from
 * ProfileOnSubscribe and the giftId-to-GiftInfo map from GiftMapOnSubscribe, it fills each of the
 * request's records with its user and gift. The records are changed in place, and the request's
 * own list is returned.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.data.UserGiftRecord;
import com.kwai.sogame.subbus.gift.data.UserGiftRecordList;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.BiFunction;

class ProfileGiftCombiner implements BiFunction<LongSparseArray<ProfileCore>,HashMap<String,GiftInfo>,List<UserGiftRecord>> {

    final ProfileGiftPresenter presenter;
    final UserGiftRecordList request;

    ProfileGiftCombiner(ProfileGiftPresenter presenter, UserGiftRecordList request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public List<UserGiftRecord> apply(LongSparseArray<ProfileCore> profileCoreLongSparseArray,
                                      HashMap<String, GiftInfo> giftInfoHashMap) throws Exception {
        return combine(profileCoreLongSparseArray, giftInfoHashMap);
    }

    public List<UserGiftRecord> combine(LongSparseArray<ProfileCore> profileCores,
                                                    HashMap<String, GiftInfo> giftInfoMap) throws Exception {
        // The returned list is request.records itself, so the caller and the request share the
        // same updated objects.
        List<UserGiftRecord> records = request.records;
        for (int i = 0; i < records.size(); i++) {
            UserGiftRecord record = records.get(i);
            //合并礼物和用户数据
            record.user = profileCores.get(record.uid);
            // A record whose uid or gift id has no entry in the lookup gets null for that field
            // and is not dropped; for example, a uid missing from the array leaves user null.
            record.gift = giftInfoMap.get(record.giftId);
        }
        return records;
    }
}
