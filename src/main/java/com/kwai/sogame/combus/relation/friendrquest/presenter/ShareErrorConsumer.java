/*
 * On a failed share-info fetch, logs the error and still calls shareToThirdParty for the same
 * channel, passing null in place of the info. Both steps are skipped once the view is gone.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ShareErrorConsumer implements Consumer<Throwable> {
    final ThirdPartySharePresenter presenter;
    final String channel;

    ShareErrorConsumer(ThirdPartySharePresenter presenter, String channel) {
        this.presenter = presenter;
        this.channel = channel;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onShareError(throwable);
    }

    public void onShareError(Throwable error) throws Exception {
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }
        Logger.logThrowable(error);
        presenter.view.get().shareToThirdParty(null, channel);
    }
}
