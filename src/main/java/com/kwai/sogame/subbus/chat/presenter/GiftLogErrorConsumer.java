/*
 * Error handler for gift purchases: it writes the throwable's message to the log under the
 * ChatGiftPresenter tag and tells the view nothing, so a failed send gives the page no callback.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class GiftLogErrorConsumer implements Consumer<Throwable> {
    final ChatGiftPresenter presenter;

    GiftLogErrorConsumer(ChatGiftPresenter presenter) {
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
