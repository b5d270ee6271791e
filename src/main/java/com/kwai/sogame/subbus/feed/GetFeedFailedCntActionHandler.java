/*
 * Answers the GetFeedFailedCntAction module action by asking the FeedManager singleton for its
 * failed count and returning that number as result data with code 32768.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class GetFeedFailedCntActionHandler implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String fromProviderName, Object extras) {
        int result = FeedManager.getInstance().getFeedFailedCnt();
        ModActionResult.Builder builder = new ModActionResult.Builder().setCode(32768);
        builder.setData(result);
        return builder.build();
    }

    @Override
    public String getName() {
        return "GetFeedFailedCntAction";
    }
}
