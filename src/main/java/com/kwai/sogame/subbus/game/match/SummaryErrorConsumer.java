/*
 * Handles a failed summary load by clearing the cached text and url list, telling the view to show
 * no text, and logging the error.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.game.data.GameTextInfo;

import io.reactivex.functions.Consumer;

class SummaryErrorConsumer implements Consumer<Throwable> {

    final GameHomePresenter loader;

    SummaryErrorConsumer(GameHomePresenter loader) {
        this.loader = loader;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        loader.textInfo = null;
        loader.prefetchedGameIds.clear();
        // The view may be detached, so it is only notified when present.
        if (loader.view != null) {
            loader.view.showTextInfo((GameTextInfo) null);
        }
        Logger.e(throwable.getMessage());
    }
}
