package com.kwai.sogame.subbus.feed.publish.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.Triple;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.subbus.feed.publish.TopicBiz;
import com.kwai.sogame.subbus.feed.publish.data.TopicSearchResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

/**
 * Performs a blocking topic search for the keyword when subscribed. It emits one Triple of the
 * returned topics, the response words and whether any topic name matches those words exactly.
 * Failures arrive as onError, and nothing is emitted once the emitter is disposed.
 */
class TopicSearchSource implements ObservableOnSubscribe<Triple<List<FeedTopic>, String, Boolean>> {


    final TopicSelectPresenter presenter;

    final String keyword;

    TopicSearchSource(TopicSelectPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void subscribe(ObservableEmitter<Triple<List<FeedTopic>, String, Boolean>> emitter) throws Exception {
        // The call returns its result directly, so it blocks whichever thread subscribes.
        PbResult<TopicSearchResult> pbResult = TopicBiz.searchTopic(keyword, 2);
        if (!emitter.isDisposed()) {
            // A null or unsuccessful result becomes IllegalStateException, and missing data
            // becomes NullPointerException.
            if (pbResult == null || !pbResult.isSuccess()) {
                emitter.onError(new IllegalStateException("response error"));
                return;
            }
            TopicSearchResult topicSearchResult = pbResult.getData();
            if (topicSearchResult == null) {
                emitter.onError(new NullPointerException("response Data empty"));
                return;
            }
            List<FeedTopic> topics = topicSearchResult.topics;
            String words = topicSearchResult.words;
            boolean selected = false;
            // Null topics are skipped. Example: words "cats" with topics named "dogs" and "cats"
            // yields true, and a null or empty list yields false. TextUtils.equals also treats two
            // nulls as equal.
            if (topics != null && topics.size() > 0) {
                for (FeedTopic topic : topics) {
                    if (topic != null && TextUtils.equals(words, topic.topicName)) {
                        selected = true;
                        break;
                    }
                }
            }
            emitter.onNext(new Triple<>(topics, words, selected));
            emitter.onComplete();
        }
    }
}
