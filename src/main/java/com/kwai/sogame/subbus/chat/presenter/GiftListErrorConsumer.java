/*
 * Handles a failed gift-list load by logging the message and then calling onGiftListLoaded with
 * null. The page therefore gets the same callback for failure as for success and must accept a
 * null list.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class GiftListErrorConsumer implements Consumer<Throwable> {
    final ChatGiftPresenter presenter;

    GiftListErrorConsumer(ChatGiftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onLoadError(throwable);
    }

    public void onLoadError(Throwable throwable) throws Exception {
        Logger.e("ChatGiftPresenter", throwable.getMessage());
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().onGiftListLoaded(null);
        }
    }
}
