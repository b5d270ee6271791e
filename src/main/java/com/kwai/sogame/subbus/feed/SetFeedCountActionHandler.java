/*
 * Stores a new feed count when the SetFeedCountAction module action runs, taking the value from
 * extras, and returns code 32768 with no data.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class SetFeedCountActionHandler implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String fromProviderName, Object extras) {
        // Extras must be an Integer; casting unboxes it, so null throws NullPointerException and
        // any other type throws ClassCastException.
        int count = (int)extras;
        FeedManager.getInstance().setFeedCount(count);
        ModActionResult.Builder builder = new ModActionResult.Builder().setCode(32768);
        return builder.build();
    }

    @Override
    public String getName() {
        return "SetFeedCountAction";
    }
}
