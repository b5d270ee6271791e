/*
 * Fetches the preview for one game id from GameBiz. It emits the preview only when the result is
 * non-null, successful and carries data. Every other outcome becomes a RuntimeException, so the
 * error consumer clears the preview.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.data.GamePreview;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GamePreviewSource implements ObservableOnSubscribe<GamePreview> {

    final GamePreviewPresenter presenter;
    final String gameId;

    GamePreviewSource(GamePreviewPresenter presenter, String gameId) {
        this.presenter = presenter;
        this.gameId = gameId;
    }

    @Override
    public void subscribe(ObservableEmitter<GamePreview> emitter) throws Exception {
        PbResult<GamePreview> previewResult = GameBiz.getGamePreview(gameId);
        if (!emitter.isDisposed()) {
            // A non-null but failed packet is treated the same as a null one.
            if (previewResult != null && previewResult.isSuccess() && previewResult.getData() != null) {
                emitter.onNext(previewResult.getData());
                emitter.onComplete();
            } else {
                // Only raised while the emitter is live. Once it is disposed, neither success nor
                // error is sent.
                emitter.onError(new RuntimeException("requsetGamePreview response invalid!"));
            }
        }
    }
}
