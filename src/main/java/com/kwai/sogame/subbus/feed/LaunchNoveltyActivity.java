/*
 * Registers a named module action that opens the novelty feed screen, treating the passed object
 * as the Context to launch from.
 */
package com.kwai.sogame.subbus.feed;

import android.content.Context;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class LaunchNoveltyActivity implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String resultKey, Object mod) {

        NoveltyActivity.launch((Context) mod);
        // The params and resultKey arguments are ignored, and every call returns the fixed code
        // 33024.
        return new ModActionResult.Builder().setCode(33024).build();
    }

    @Override
    public String getName() {
        return "LaunchNoveltyActivity";
    }
}
