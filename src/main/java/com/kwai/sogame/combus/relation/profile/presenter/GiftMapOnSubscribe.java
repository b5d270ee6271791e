/*
 * Looks up gift details for every gift id in the request's records and emits the resulting
 * id-to-GiftInfo map once. That map is the second input to ProfileGiftCombiner, which fills each
 * record's gift from it.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.data.UserGiftRecord;
import com.kwai.sogame.subbus.gift.data.UserGiftRecordList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GiftMapOnSubscribe implements ObservableOnSubscribe<HashMap<String,GiftInfo>> {
    final ProfileGiftPresenter presenter;
    final UserGiftRecordList request;

    GiftMapOnSubscribe(ProfileGiftPresenter presenter, UserGiftRecordList request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public void subscribe(ObservableEmitter<HashMap<String, GiftInfo>> emitter) throws Exception {
        HashMap<String, GiftInfo> giftInfoHashMap = null;
        // A null or empty record list skips the query, so the map stays null and the subscriber
        // receives an error instead of an empty map.
        if (request.records != null && !request.records.isEmpty()) {
            List<String> giftIds = new ArrayList<>();
            for (UserGiftRecord record : request.records) {
                // Ids are collected in record order; a gift id shared by several records appears
                // that many times in the list.
                giftIds.add(record.giftId);
            }
            // Runs on whichever thread subscribes; the false argument is forwarded unchanged to
            // GiftManager.
            giftInfoHashMap = GiftManager.getInstance().queryGifts(giftIds,false);
        }
        if (!emitter.isDisposed()) {
            if (giftInfoHashMap != null) {
                emitter.onNext(giftInfoHashMap);
                emitter.onComplete();
            } else {
                // A null map from queryGifts also lands here, with the same fixed message.
                emitter.onError(new Throwable("getGift Error"));
            }
        }
    }
}
