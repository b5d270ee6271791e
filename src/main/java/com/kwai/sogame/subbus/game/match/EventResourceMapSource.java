/*
 * Fetches loading-image resources for the users in a launch push event and emits them as a
 * LongSparseArray keyed by user id. The uids are first converted by profileHelper.parseUserIds
 * before the fetch. A failed, null or data-less response just completes without an item, so
 * downstream sees neither a value nor an error.
 */
package com.kwai.sogame.subbus.game.match;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.game.LoadingImageFetcher;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageResource;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class EventResourceMapSource implements ObservableOnSubscribe<LongSparseArray<LoadingImageResource>> {

    final GameMatchTask presenter;
    final GameLaunchPushDataEvent event;

    EventResourceMapSource(GameMatchTask presenter, GameLaunchPushDataEvent event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<LongSparseArray<LoadingImageResource>> emitter) throws Exception {
        final PacketResult<LongSparseArray<LoadingImageResource>> packetResult = LoadingImageFetcher
                .fetchUserLoadingImages(presenter.profileHelper.parseUserIds(event.getAllUids()));
        if (!emitter.isDisposed()) {
            // All three checks must pass. A failed packet is swallowed here rather than turned
            // into onError.
            if (packetResult != null && packetResult.isSuccess() && packetResult.getData() != null) {
                emitter.onNext(packetResult.getData());
            }
            emitter.onComplete();
        }
    }
}
