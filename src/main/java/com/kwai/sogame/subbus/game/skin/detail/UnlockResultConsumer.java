/*
 * Success consumer for the unlock chain. Every non-null result arrives here, so it splits on
 * isSuccess. On success it passes the unlock data, key and position to onUnlockSuccess. On failure
 * it passes the server error code and message to showShareText.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.skin.data.UnlockNewSkinData;

import io.reactivex.functions.Consumer;

class UnlockResultConsumer implements Consumer {
    final GameSkinDetailPresenter presenter;
    final String key;
    final int position;

    UnlockResultConsumer(GameSkinDetailPresenter presenter, String key, int position) {
        this.presenter = presenter;
        this.key = key;
        this.position = position;
    }

    @Override
    public void accept(Object object) throws Exception {
        handleUnlockResult((PbResult<UnlockNewSkinData>) object);
    }

    @SuppressWarnings("unchecked")
    public void handleUnlockResult(PbResult<UnlockNewSkinData> pbResult) throws Exception {
        // When the view is gone, the result is dropped without logging.
        if(presenter.isViewAttached()) {
            if (pbResult.isSuccess()) {
                Logger.d("GameSkinDetailPresenter", "unlockSkin success");
                presenter.view.get().onUnlockSuccess(pbResult.getData(), key, position);
            } else {
                Logger.d("GameSkinDetailPresenter", "unlockSkin failure");
                presenter.view.get().showShareText(pbResult.getErrorCode(), pbResult.getMessage());
            }
        }
    }
}
