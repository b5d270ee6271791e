/*
 * Success callback for topic searches that passes the topics, the words and the match flag to the
 * view's showTopicSelect.
 */
package com.kwai.sogame.subbus.feed.publish.presenter;

import com.kwai.chat.components.clogic.base.Triple;
import com.kwai.sogame.subbus.feed.data.FeedTopic;

import io.reactivex.functions.Consumer;

import java.util.List;

class TopicSelectSuccessConsumer implements Consumer<Triple<List<FeedTopic>, String, Boolean>> {

    final TopicSelectPresenter presenter;

    TopicSelectSuccessConsumer(TopicSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Triple<List<FeedTopic>, String, Boolean> response) throws Exception {
        // The view may have been collected since the search started, in which case the result is
        // dropped.
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        presenter.viewRef.get().showTopicSelect(response.first, response.second, response.third);
    }
}
