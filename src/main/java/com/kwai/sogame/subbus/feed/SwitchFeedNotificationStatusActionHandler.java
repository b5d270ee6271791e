/*
 * Turns feed notifications on or off when the SwitchFeedNotificationStatusAction module action
 * runs. It reads the wanted state from params, passes it to the FeedManager singleton, and returns
 * the manager's response as result data with code 32768.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.utils.SafeParser;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;

import java.util.HashMap;

public class SwitchFeedNotificationStatusActionHandler implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String fromProviderName, Object extras) {
        // The switch arrives as text under keyFeedNotificationSwitch and is turned into a boolean
        // by SafeParser.
        boolean notificationSwitch = SafeParser.parseBoolean(params.get(FeedActionProvider.keyFeedNotificationSwitch));
        GlobalPBParseResponse result = FeedManager.getInstance().switchFeedNotificationStatus(notificationSwitch);
        ModActionResult.Builder builder = new ModActionResult.Builder().setCode(32768);
        // Returning the response lets the caller see how the switch request turned out, not just
        // that it was sent.
        builder.setData(result);
        return builder.build();
    }

    @Override
    public String getName() {
        return "SwitchFeedNotificationStatusAction";
    }
}
