/*
 * Triggers a feed data sync on the FeedManager singleton when the SyncFeedDataAction module action
 * runs, and returns code 32768 with no data.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class SyncFeedDataActionHandler implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String fromProviderName, Object extras) {
        FeedManager.getInstance().syncFeedData();
        ModActionResult.Builder builder = new ModActionResult.Builder().setCode(32768);
        return builder.build();
    }

    @Override
    public String getName() {
        return "SyncFeedDataAction";
    }
}
