/*
 * Reports a chat on a feed item when the ReportFeedChatAction module action runs, reading the feed
 * id and page from params and passing both to the FeedManager singleton. It returns code 32768
 * with no data.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.utils.SafeParser;

import java.util.HashMap;

public class ReportFeedChatActionHandler implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String fromProviderName, Object extras) {
        String feedId = params.get(FeedActionProvider.keyFeedId);
        // The page arrives as text in the map and is turned into an int by SafeParser before the
        // report call.
        int page = SafeParser.parseInt(params.get(FeedActionProvider.keyFeedPage));
        FeedManager.getInstance().reportFeedChat(feedId, page);
        ModActionResult.Builder builder = new ModActionResult.Builder().setCode(32768);
        return builder.build();
    }

    @Override
    public String getName() {
        return "ReportFeedChatAction";
    }
}
