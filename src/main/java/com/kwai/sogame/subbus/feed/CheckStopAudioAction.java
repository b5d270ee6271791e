/*
 * Stops any feed audio through FeedController and answers with a result built with code 33024,
 * under the action name CheckStopAudioAction.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class CheckStopAudioAction implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> args, String pageKey, Object object) {
        FeedController.getInstance().stopAudio();
        return new ModActionResult.Builder().setCode(33024).build();
    }

    @Override
    public String getName() {
        return "CheckStopAudioAction";
    }
}
