/*
 * Calls GameBiz.getGameResult with the game and room ids when subscribed. If the packet carries
 * data, it emits the packet and completes; otherwise it fails with the packet's message.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.data.GameResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GameDataSource implements ObservableOnSubscribe<PacketResult<GameResult>> {
    final GameResultPresenter presenter;
    final String gameId;
    final String roomId;

    GameDataSource(GameResultPresenter presenter, String gameId, String roomId) {
        this.presenter = presenter;
        this.gameId = gameId;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(ObservableEmitter<PacketResult<GameResult>> emitter) throws Exception {
        PacketResult<GameResult> packetResult = GameBiz.getGameResult(gameId, roomId);
        // Only the data field decides the outcome here, so a packet that holds data is emitted
        // whatever else it reports.
        if (packetResult.getData() != null) {
            // The disposal checks keep events from reaching a subscriber that has already gone.
            if (!emitter.isDisposed()) {
                emitter.onNext(packetResult);
                emitter.onComplete();
            }
        } else {
            if (!emitter.isDisposed()) {
                // The error is a plain Throwable holding only the packet's message, so the error
                // handler gets no error code.
                emitter.onError(new Throwable(packetResult.getMessage()));
            }
        }
    }
}
