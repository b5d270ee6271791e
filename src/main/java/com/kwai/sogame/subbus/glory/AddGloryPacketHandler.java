/*
 * Module action that hooks GloryManager into the packet dispatcher and replies with the fixed
 * result code 33024. Repeated executions add the handler only once, because registerPacketListener
 * checks its registered flag first.
 */
package com.kwai.sogame.subbus.glory;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class AddGloryPacketHandler implements ModAction {
    @Override
    public ModActionResult execute(HashMap<String, String> launchParams, String actionName, Object data) {
        GloryManager.getInstance().registerPacketListener();
        ModActionResult result = new ModActionResult.Builder()
                .setCode(33024)
                .build();
        return result;
    }

    @Override
    public String getName() {
        return "AddGloryPacketHandler";
    }
}
