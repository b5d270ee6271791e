/*
 * On failure to load friends, logs the message and gives the view a null list. An empty friend
 * list ends up here too, because the source turns it into an error.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class PreInviteErrorConsumer implements Consumer<Throwable> {

    final GamePreInvitePresenter presenter;

    PreInviteErrorConsumer(GamePreInvitePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onFriendsLoadError(throwable);
    }

    public void onFriendsLoadError(Throwable throwable) throws Exception {
        Logger.e(throwable.getMessage());
        // The message is logged before the view check, so the error is recorded even when the view
        // has been collected.
        if (presenter.isViewGone()) {
            return;
        }
        presenter.view.get().onFriendsLoaded(null);
    }
}
