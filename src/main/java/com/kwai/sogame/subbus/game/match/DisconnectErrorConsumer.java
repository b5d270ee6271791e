/*
 * Error handler for match streams that ignores what the throwable says. It always reports the
 * link-disconnect text through GameMatchTask.dispatchMessage.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;

import io.reactivex.functions.Consumer;

class DisconnectErrorConsumer implements Consumer<Throwable> {

    final GameMatchTask presenter;

    DisconnectErrorConsumer(GameMatchTask presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onDisconnect(throwable);
    }

    /**
     * The throwable is never inspected, so every failure routed here shows the same disconnect
     * string from app resources.
     */
    public void onDisconnect(Throwable throwable) throws Exception {
        GameMatchTask.dispatchMessage(presenter, AppContext.getContext()
                .getString(R.string.offline_notification_content_link_disconnect));
    }
}
