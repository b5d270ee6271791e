package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.subbus.feed.manager.FeedCountManager;

import java.util.HashMap;

public class SyncFeedDataAction implements ModAction {
    @Override
    public ModActionResult execute(HashMap<String, String> params, String requestUid, Object extra) {
        // Clears the followed posts' unread count, then fetches their news and the user's post count
        // from the server; the result carries no data.
        FeedController.getInstance().clearFeedCache();
        FeedCountManager.getInstance().refreshFromServer();

        ModActionResult.Builder builder = new ModActionResult.Builder();
        // Same fixed result code as SwitchFeedNotificationStatusAction.
        builder.setCode(33024);
        return builder.build();
    }

    @Override
    public String getName() {
        return "SyncFeedDataAction";
    }
}
