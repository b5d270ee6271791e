package com.kwai.sogame.subbus.feed;

import android.content.Context;

import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.subbus.feed.data.FeedItem;

import java.util.HashMap;

/**
 * Expects obj to be a Tuples.Pair of Context and FeedItem. Any other type fails the cast,
 * and a null pair or item throws. Only the feed id is passed on.
 */
public class LaunchFeedDetailActivityAction implements ModAction {
    @SuppressWarnings("unchecked")
    @Override
    public ModActionResult execute(HashMap<String, String> params, String componentName, Object obj) {
        Tuples.Pair2<Context, FeedItem> param = (Tuples.Pair2<Context, FeedItem>) obj;
        FeedDetailActivity.startWithFeedId(param.first, param.second.feedId);
        // The result carries the shared 33024 code and no data.
        return new ModActionResult.Builder()
                .setCode(33024)
                .build();
    }

    @Override
    public String getName() {
        return "LaunchFeedDetailActivityAction";
    }
}
