/*
 * Shows a successful game preview on the weakly held GameSkinView: its level preview, skin,
 * achievement and both background images.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.GamePreview;

import io.reactivex.functions.Consumer;

class GamePreviewConsumer implements Consumer<GamePreview> {

    final GamePreviewPresenter presenter;

    GamePreviewConsumer(GamePreviewPresenter p) {
        presenter = p;
    }

    @Override
    public void accept(GamePreview gamePreview) throws Exception {
        onGamePreview(gamePreview);
    }

    public void onGamePreview(GamePreview gamePreview) throws Exception {
        // The view may be collected between request and delivery. In that case the result is
        // dropped.
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }
        // The five fields are passed by position, so their order must match the parameters of
        // showPreview.
        presenter.view.get().showPreview(gamePreview.levelPreview, gamePreview.skin, gamePreview.achievement,
                gamePreview.backgroundImg, gamePreview.webpBackgroundImg);
    }
}
