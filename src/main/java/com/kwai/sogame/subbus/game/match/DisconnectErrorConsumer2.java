/*
 * Error handler that ignores the throwable and shows the link-disconnect string resource through
 * the presenter's toast. ReconnectErrorConsumer shows the same message.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;

import io.reactivex.functions.Consumer;

class DisconnectErrorConsumer2 implements Consumer<Throwable> {
    final GameResultPresenter presenter;

    DisconnectErrorConsumer2(GameResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleDisconnectError(throwable);
    }

    public void handleDisconnectError(Throwable throwable) throws Exception {
        // The string is loaded through AppContext rather than through the view, so loading it does
        // not depend on a view being referenced.
        presenter.showToast(AppContext.getContext().getString(R.string.offline_notification_content_link_disconnect));
    }
}
