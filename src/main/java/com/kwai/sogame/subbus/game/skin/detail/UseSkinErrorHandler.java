/*
 * Error consumer for the use-skin chain. It only writes a debug log, so the view gets no callback
 * when the request fails.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class UseSkinErrorHandler implements Consumer {
    final GameSkinDetailPresenter presenter;
    UseSkinErrorHandler(GameSkinDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object object) throws Exception {
        handleError((Throwable) object);
    }

    public void handleError(Throwable error) throws Exception {
        Logger.d("GameSkinDetailPresenter", "useSkin onError");
    }
}
