/*
 * Supplies an observable that fetches the travel map for the presenter's activity hash and friend
 * id, emitting the result and completing, or signalling an error when no result comes back.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.subbus.travel.TravelProtocol;
import com.kwai.sogame.subbus.travel.data.TravelMap;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class TravelStatusSource implements ObservableOnSubscribe<Object> {
    final TravelMapPresenter presenter;

    TravelStatusSource(TravelMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        // The fetch runs on the subscribing thread.
        ParseResult<TravelMap> result = TravelProtocol.getTravelMap(presenter.activityHash, presenter.friendId, true);
        // A null result or a disposed emitter lands here, and onError goes out only while the
        // subscriber is still listening.
        if (result == null || emitter.isDisposed()) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable());
            }
        } else {
            // Exactly one item is emitted before completion.
            emitter.onNext(result);
            emitter.onComplete();
        }
    }
}
