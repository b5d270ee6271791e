/*
 * Answers the modular action named "GetFeedCountAction" with FeedController's pending count as the
 * result data; the params, component name and object passed in are not read.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class GetFeedCountAction implements ModAction {
    @Override
    public ModActionResult execute(HashMap<String, String> params, String componentName, Object obj) {
        int feedCount = FeedController.getInstance().getPendingCount();
        return new ModActionResult.Builder()
                .setCode(33024)
                .setData(feedCount)
                .build();
    }

    @Override
    public String getName() {
        return "GetFeedCountAction";
    }
}
