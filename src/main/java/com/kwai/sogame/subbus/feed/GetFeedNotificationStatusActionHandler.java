/*
 * Answers the GetFeedNotificationStatusAction module action by asking the FeedManager singleton
 * whether feed notifications are on and returning that boolean as result data with code 32768.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class GetFeedNotificationStatusActionHandler implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String fromProviderName, Object extras) {
        boolean notificationOn = FeedManager.getInstance().getFeedNotificationStatus();
        ModActionResult.Builder builder = new ModActionResult.Builder().setCode(32768);
        builder.setData(notificationOn);
        return builder.build();
    }

    @Override
    public String getName() {
        return "GetFeedNotificationStatusAction";
    }
}
