/*
 * Handles a failed title load by logging the error and, if a view is still attached, telling it
 * that the titles loaded as null.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.game.listener.GameInviteView;

import io.reactivex.functions.Consumer;

class TitleErrorConsumer implements Consumer<Throwable> {

    final GameBadgePresenter presenter;

    TitleErrorConsumer(GameBadgePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logger.e(throwable.getMessage());
        // With no view left, the log entry is the only effect.
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        presenter.viewRef.get().onTitlesLoaded(null);
    }
}
