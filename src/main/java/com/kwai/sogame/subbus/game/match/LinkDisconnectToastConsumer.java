/*
 * Error consumer that discards the throwable it receives and shows the link-disconnected toast,
 * whatever the error was.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.functions.Consumer;

class LinkDisconnectToastConsumer implements Consumer<Throwable> {

    final MatchUserController presenter;

    LinkDisconnectToastConsumer(MatchUserController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        AppUtils.showToast(R.string.offline_notification_content_link_disconnect);
    }

}
