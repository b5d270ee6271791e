/*
 * Starts the novelty screen when the LaunchNoveltyActivity module action runs, using extras as the
 * Context, and returns code 32768 with no data.
 */
package com.kwai.sogame.subbus.feed;

import android.content.Context;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class LaunchNoveltyActivityActionHandler implements ModAction {
    @Override
    public ModActionResult execute(HashMap<String, String> params, String fromProviderName, Object extras) {
        // Extras must be a Context; any other type throws ClassCastException before anything is
        // launched.
        NoveltyActivity.launch((Context)extras);
        ModActionResult.Builder builder = new ModActionResult.Builder().setCode(32768);
        return builder.build();
    }

    @Override
    public String getName() {
        return "LaunchNoveltyActivity";
    }
}
