/*
 * Module action named by its getName string that opens HalfScreenConversationActivity from the
 * given context, which must be a Context. It ignores params and bizType and returns a result with
 * code 33024.
 */
package com.kwai.sogame.subbus.chat;

import android.content.Context;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class StartHSConversationActivity implements ModAction {
    @Override
    public ModActionResult execute(HashMap<String, String> params, String bizType, Object context) {
        HalfScreenConversationActivity.start((Context) context);
        return new ModActionResult.Builder().setCode(33024).build();
    }

    @Override
    public String getName() {
        return "StartHSConversationActivity";
    }
}
