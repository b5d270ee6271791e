/*
 * Error consumer for the unlock chain, reached when UnlockSkinSource gets a null result or throws.
 * It logs and calls onUnlockError, but only while the view is attached.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class UnlockErrorConsumer implements Consumer {
    final GameSkinDetailPresenter presenter;
    UnlockErrorConsumer(GameSkinDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object object) throws Exception {
        handleUnlockError((Throwable) object);
    }

    public void handleUnlockError(Throwable error) throws Exception {
        if (presenter.isViewAttached()) {
            Logger.d("GameSkinDetailPresenter", "unlockSkin error");
            presenter.view.get().onUnlockError();
        }
    }
}
