/*
 * Sends the gift request for a room and picture on the io scheduler and emits the reply once. When
 * the request returns null it signals an error instead. Nothing is signalled once the subscriber
 * has disposed.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessRequests;
import com.kwai.sogame.subbus.multigame.drawgame.consts.DrawGuessGift;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GiftEmitter implements ObservableOnSubscribe<PbResult> {

    final DrawGuessPresenter presenter;
    final String roomId;
    final long pictureId;
    final int giftType;

    public GiftEmitter(DrawGuessPresenter presenter, String id, long pictureId,
                       @DrawGuessGift.DGG int giftType) {
        this.presenter = presenter;
        this.roomId = id;
        this.pictureId = pictureId;
        this.giftType = giftType;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
        PbResult giftResponse = DrawGuessRequests.sendGift(roomId, pictureId, giftType);

        // A non-null reply is emitted even when it reports failure, so GiftConsumer decides how to
        // show unsuccessful results.
        if (giftResponse != null && !emitter.isDisposed()) {
            emitter.onNext(giftResponse);
            emitter.onComplete();
        } else if (!emitter.isDisposed()) {
            emitter.onError(new Throwable());
        }
    }
}
