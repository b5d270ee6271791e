/*
 * Module action that reads a feed id and a page number from its arguments, passes them to
 * FeedController.preloadFeed and returns a result with code 33024. The page is parsed with
 * NumberUtils.parseInt, and the callback is not used.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.utils.NumberUtils;

import java.util.HashMap;

public class ReportFeedChatAction implements ModAction {
    @Override
    public ModActionResult execute(HashMap<String, String> args, String cmd, Object callback) {

        String feedId = args.get("key_feed_id");
        int page = NumberUtils.parseInt(args.get("key_feed_page"));

        FeedController.getInstance().preloadFeed(feedId, page);

        return new ModActionResult.Builder().setCode(33024).build();
    }

    @Override
    public String getName() {
        return "ReportFeedChatAction";
    }

}
