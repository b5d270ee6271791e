/*
 * View that shows topic results, which may be null, along with the keyword and an exact-match
 * flag, and supplies a lifecycle transformer.
 */
package com.kwai.sogame.subbus.feed.publish.view;

import android.support.annotation.Nullable;

import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface TopicSelectView {

    void showTopicSelect(@Nullable List<FeedTopic> data, String keyword, boolean hasExactlyKeyword);

    LifecycleTransformer getLifecycle();

}
