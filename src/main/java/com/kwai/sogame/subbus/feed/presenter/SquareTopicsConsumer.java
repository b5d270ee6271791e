/*
 * Passes a loaded topic list to the view; the emitter only sends non-empty lists. Nothing is shown
 * once the view is gone.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.sogame.subbus.feed.data.FeedTopic;

import java.util.List;

import io.reactivex.functions.Consumer;

class SquareTopicsConsumer implements Consumer<List<FeedTopic>> {

    final SquarePresenter presenter;

    SquareTopicsConsumer(SquarePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<FeedTopic> topics) throws Exception {
        if (presenter.view != null && presenter.view.get() != null) {
            presenter.view.get().showTopics(topics);
        }
    }
}
