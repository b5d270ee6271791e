/*
 * Requests the room's words on the io scheduler and emits the reply once. When fetchWords returns
 * null it signals a plain Throwable, which requestWord's ErrorConsumer shows as a client
 * exception. Debug logs mark the start and whether the reply was null.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.biz.DrawGuessRequests;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawGameInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class WordEmitter implements ObservableOnSubscribe<PbResult<DrawGameInfo>> {

    final DrawGuessPresenter presenter;
    final String roomId;

    public WordEmitter(DrawGuessPresenter presenter, String roomId) {
        this.presenter = presenter;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<DrawGameInfo>> emitter) throws Exception {
        Logger.debug("DrawGuessPresenter", "subscribe start");

        PbResult<DrawGameInfo> response = DrawGuessRequests.fetchWords(roomId);

        Logger.debug("DrawGuessPresenter", "subscribe response == null?" + (response == null));

        // Any non-null reply is emitted, whether or not it reports success.
        if (response != null && !emitter.isDisposed()) {
            emitter.onNext(response);
            emitter.onComplete();
        } else if (!emitter.isDisposed()) {
            emitter.onError(new Throwable());
        }
    }
}
