/*
 * Opens the feed detail screen for a given item when the LaunchFeedDetailActivityAction module
 * action runs, taking a Context and a FeedItem from extras. It returns code 32768 with no data.
 */
package com.kwai.sogame.subbus.feed;

import android.content.Context;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.subbus.feed.data.FeedItem;

import java.util.HashMap;

import app.core.Tuples.Tuple2;

public class LaunchFeedDetailActivityActionHandler implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String fromProviderName, Object extras) {
        // The cast is unchecked: a non-Tuple2 throws ClassCastException here, null extras fail on
        // first, and wrong element types only fail when first or second is used.
        Tuple2<Context, FeedItem> feedTuple2 = (Tuple2<Context, FeedItem>) extras;
        FeedDetailActivity.startWithFeedId(feedTuple2.first, feedTuple2.second.feedId);
        ModActionResult.Builder builder = new ModActionResult.Builder().setCode(32768);
        return builder.build();
    }

    @Override
    public String getName() {
        return "LaunchFeedDetailActivityAction";
    }
}
