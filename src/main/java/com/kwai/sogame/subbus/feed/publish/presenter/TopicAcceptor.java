/*
 * Hands a loaded topic list to the view's showTopics, skipping it when the presenter's weak view
 * reference is null or cleared; TopicObservable replaces a null list with an empty one.
 */
package com.kwai.sogame.subbus.feed.publish.presenter;

import com.kwai.sogame.subbus.feed.data.FeedTopic;

import java.util.List;

class TopicAcceptor implements io.reactivex.functions.Consumer<List<FeedTopic>> {

    final PublishPresenter presenter;

    TopicAcceptor(PublishPresenter publisher) {
        presenter = publisher;
    }

    @Override
    public void accept(List<FeedTopic> t) throws Exception {
        this.onTopicsLoaded(t);
    }

    public void onTopicsLoaded(List<FeedTopic> topics) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) return;

        presenter.viewRef.get().showTopics(topics);
    }
}
