/*
 * Answers the IsPlayingAudioAction module action with a boolean from the FeedManager singleton
 * telling whether audio is playing, returned as result data under code 32768.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class IsPlayingAudioActionHandler implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String fromProviderName, Object extras) {
        boolean playing = FeedManager.getInstance().isPlayingAudio();
        return new ModActionResult.Builder()
                .setCode(32768)
                .setData(playing)
                .build();
    }

    @Override
    public String getName() {
        return "IsPlayingAudioAction";
    }
}
