/*
 * Answers "GetFeedNotificationStatusAction" with FeedController's like-notification flag as
 * boolean data, using the same result code as the other feed actions; none of the arguments are
 * read.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class GetFeedNotificationStatusAction implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String requestUid, Object extra) {
        boolean result = FeedController.getInstance().isLikeNotificationEnabled();
        ModActionResult.Builder builder = new ModActionResult.Builder();
        builder.setCode(33024);
        builder.setData(result);
        return builder.build();
    }

    @Override
    public String getName() {
        return "GetFeedNotificationStatusAction";
    }
}
