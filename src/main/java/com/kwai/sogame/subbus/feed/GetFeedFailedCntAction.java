/*
 * Answers the action named "GetFeedFailedCntAction" with the integer that
 * FeedController.getFeedScene returns, as result data, and ignores all three arguments.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class GetFeedFailedCntAction implements  ModAction{
    @Override
    public ModActionResult execute(HashMap<String, String> params, String requestUid, Object extra) {
        int failedCnt = FeedController.getInstance().getFeedScene();
        ModActionResult.Builder builder = new ModActionResult.Builder();
        builder.setCode(33024);
        builder.setData(failedCnt);
        return builder.build();
    }

    @Override
    public String getName() {
        return "GetFeedFailedCntAction";
    }
}
