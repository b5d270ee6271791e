/*
 * Provides a modular action named CheckStopAudioAction that hands off to the shared FeedManager
 * instance to check whether audio should stop.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class StopAudioAction implements ModAction{
    @Override
    public String getName() {
        return "CheckStopAudioAction";
    }

    @Override
    public ModActionResult execute(HashMap<String, String> params, String callerTag, Object obj) {
        FeedManager.getInstance().checkStopAudio();
        // The result code is fixed and does not depend on the check or on any argument.
        return new ModActionResult.Builder().setCode(32768).build();
    }
}
