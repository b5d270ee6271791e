/*
 * Handles a modular action that switches the like-notification setting. It parses the
 * "key_feed_notification_switch" parameter as a boolean, passes it to the feed controller, and
 * returns the controller's result as data with code 33024.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.data.PbResult;

import java.util.HashMap;

public class SwitchFeedNotificationStatusAction implements ModAction {
    @Override
    public ModActionResult execute(HashMap<String, String> params, String requestUid, Object extra) {
        boolean isOn = NumberUtils.parseBoolean(params.get("key_feed_notification_switch"));
        PbResult pbResult = FeedController.getInstance().setLikeNotification(isOn);

        ModActionResult.Builder builder = new ModActionResult.Builder();
        builder.setCode(33024)
                .setData(pbResult);
        return builder.build();
    }

    @Override
    public String getName() {
        return "SwitchFeedNotificationStatusAction";
    }
}
