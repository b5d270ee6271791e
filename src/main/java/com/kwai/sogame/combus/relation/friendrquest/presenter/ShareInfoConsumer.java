/*
 * Delivers fetched share info to the view on the main thread, together with the channel given to
 * fetchAndShare. Each fetch builds its own consumer, so the channel belongs to that request.
 * Delivery is skipped once the view is gone.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.functions.Consumer;

class ShareInfoConsumer implements Consumer<ThirdPartyShareInfo> {
    final ThirdPartySharePresenter presenter;
    final String channel;

    ShareInfoConsumer(ThirdPartySharePresenter presenter, String channel) {
        this.presenter = presenter;
        this.channel = channel;
    }

    @Override
    public void accept(ThirdPartyShareInfo shareInfo) throws Exception {
        onShareInfo(shareInfo);
    }

    public void onShareInfo(ThirdPartyShareInfo shareInfo) throws Exception {
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }
        presenter.view.get().shareToThirdParty(shareInfo, channel);
    }
}
