/*
 * Starts the user feed screen when the LaunchUserFeedActivity module action runs, unpacking a
 * Context, a Long and a String from extras, and returns code 32768 with no data.
 */
package com.kwai.sogame.subbus.feed;

import android.content.Context;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

import app.core.Tuples.Tuple3;

public class LaunchUserFeedActivityActionHandler implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String fromProviderName, Object extras) {
        // The unchecked cast needs extras to be a Tuple3; the three members are passed to
        // UserFeedActivity.start in the same order.
        Tuple3<Context, Long, String> userTuple3 = (Tuple3<Context, Long, String>) extras;
        UserFeedActivity.start(userTuple3.first, userTuple3.second, userTuple3.third);
        ModActionResult.Builder builder = new ModActionResult.Builder().setCode(32768);
        return builder.build();
    }

    @Override
    public String getName() {
        return "LaunchUserFeedActivity";
    }
}
