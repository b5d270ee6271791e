/*
 * Error consumer for the zipped user-details load: it logs the throwable and clears the
 * presenter's fetching flag so the next idle load can run, without telling the view.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class LoadErrorConsumer implements Consumer<Throwable> {
    LoadErrorConsumer(final GameUserPresenter owner) {
        this.owner = owner;
    }

    private final GameUserPresenter owner;

    @Override
    public void accept(final Throwable throwable) throws Exception {
        onLoadError(throwable);
    }

    public void onLoadError(final Throwable throwable) throws Exception {
        Logger.logThrowable(throwable);
        owner.fetching = false;
    }
}
