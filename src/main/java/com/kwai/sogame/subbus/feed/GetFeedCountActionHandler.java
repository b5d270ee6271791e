/*
 * Answers the GetFeedCountAction module action by reading the current feed count from the
 * FeedManager singleton and returning it as the result data with code 32768.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class GetFeedCountActionHandler implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> map, String fromProviderName, Object extras) {
        int count = FeedManager.getInstance().getFeedCount();
        ModActionResult.Builder builder = new ModActionResult.Builder().setCode(32768);
        builder.setData(count);
        return builder.build();
    }

    @Override
    public String getName() {
        return "GetFeedCountAction";
    }
}
