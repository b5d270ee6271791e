/*
 * Error consumer for controller requests that ignores the throwable and always shows the
 * link-disconnected toast.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.functions.Consumer;

class LinkDisconnectConsumer implements Consumer<Throwable> {

    final MatchUserController presenter;

    LinkDisconnectConsumer(MatchUserController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        AppUtils.showToast(R.string.offline_notification_content_link_disconnect);
    }

}
