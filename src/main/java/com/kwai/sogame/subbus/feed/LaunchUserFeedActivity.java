/*
 * Registers a named module action that opens a user's feed screen from a three-part argument
 * object, then returns a fixed result code.
 */
package com.kwai.sogame.subbus.feed;

import android.content.Context;

import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class LaunchUserFeedActivity implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String resultKey, Object mod) {

        // The mod argument must be a Triple holding a Context, a Long and a String, in that order;
        // any other shape fails with a ClassCastException on these casts.
        Tuples.Triple msg = (Tuples.Triple) mod;
        UserFeedActivity.start((Context) msg.first, (Long) msg.second, (String) msg.third);
        return new ModActionResult.Builder().setCode(33024).build();
    }

    @Override
    public String getName() {
        return "LaunchUserFeedActivity";
    }
}
