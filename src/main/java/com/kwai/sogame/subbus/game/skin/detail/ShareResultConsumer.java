/*
 * Success consumer for the use-skin chain. When the result is successful and the view is attached,
 * it tells the view and posts a SkinPair with the skin key and position on the event bus for other
 * subscribers.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.skin.model.SkinPair;

import io.reactivex.functions.Consumer;

class ShareResultConsumer implements Consumer {
    final GameSkinDetailPresenter presenter;
    final String key;
    final int position;
    ShareResultConsumer(GameSkinDetailPresenter presenter, String key, int position) {
        this.presenter = presenter;
        this.key = key;
        this.position = position;
    }

    @Override
    public void accept(Object object) throws Exception {
        handleShareResult((PbResult) object);
    }

    public void handleShareResult(PbResult pbResult) throws Exception {
        // An unsuccessful result produces no view callback and no event.
        if ( pbResult.isSuccess() && presenter.isViewAttached()) {
            presenter.view.get().onShareResult(pbResult);
            EventBusUtils.post(new SkinPair(key, position));
        }
    }
}
