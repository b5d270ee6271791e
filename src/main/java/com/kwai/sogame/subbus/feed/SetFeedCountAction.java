/*
 * Module action that takes an Integer from the callback argument rather than from args, passes it
 * to FeedController.setFeedScene and returns code 33024.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class SetFeedCountAction implements ModAction {
    @Override
    public ModActionResult execute(HashMap<String, String> args, String cmd, Object callback) {

        // The callback must be an Integer: null fails on unboxing, and any other type fails the
        // cast.
        int feedCount = (Integer) callback;
        FeedController.getInstance().setFeedScene(feedCount);

        return new ModActionResult.Builder().setCode(33024).build();
    }

    @Override
    public String getName() {
        return "SetFeedCountAction";
    }

}
