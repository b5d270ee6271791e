/*
 * Answers "IsPlayingAudioAction" with whether FeedController reports audio playing, as boolean
 * result data; params and extra are ignored.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class IsPlayingAudioAction implements ModAction {
    @Override
    public ModActionResult execute(HashMap<String, String> params, String requestUid, Object extra) {
        boolean result = FeedController.getInstance().isAudioPlaying();
        return new ModActionResult.Builder()
                .setCode(33024)
                .setData(result)
                .build();
    }

    @Override
    public String getName() {
        return "IsPlayingAudioAction";
    }
}
