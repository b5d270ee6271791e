/*
 * Error handler for sendGiftWithMessage: it logs the throwable's message under the
 * ChatGiftPresenter tag and does not inform the view, so the page gets no callback when that send
 * fails.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class GiftUpdateErrorConsumer implements Consumer<Throwable> {
    final ChatGiftPresenter presenter;

    GiftUpdateErrorConsumer(ChatGiftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        logError(throwable);
    }

    public void logError(Throwable throwable) throws Exception {
        Logger.e("ChatGiftPresenter", throwable.getMessage());
    }
}
