/*
 * Error callback for topic searches; it only logs the throwable's message under the
 * TopicSelectPresenter tag and does not notify the view.
 */
package com.kwai.sogame.subbus.feed.publish.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class TopicSelectErrorConsumer implements Consumer<Throwable> {

    final TopicSelectPresenter presenter;

    TopicSelectErrorConsumer(TopicSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logger.e("TopicSelectPresenter", throwable.getMessage());
    }
}
