/*
 * Error handler that ignores the throwable and shows the link-disconnect string through the
 * presenter's toast, the same message DisconnectErrorConsumer2 shows.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;

import io.reactivex.functions.Consumer;

class ReconnectErrorConsumer implements Consumer<Throwable> {
    final GameResultPresenter presenter;

    ReconnectErrorConsumer(GameResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleReconnectError(throwable);
    }

    public void handleReconnectError(Throwable throwable) throws Exception {
        // The message text is fixed, so every error type looks the same to the user.
        presenter.showToast(AppContext.getContext().getString(R.string.offline_notification_content_link_disconnect));
    }
}
