/*
 * Asks the DiandianManager singleton whether a new summary exists and returns that answer as the
 * result's data, always with code 32768 and ignoring every argument.
 */
package com.kwai.sogame.subbus.diandian;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class SyncGetDisplayEntranceABAction implements ModAction {
    @Override
    public ModActionResult execute(HashMap<String, String> params, String hostName, Object inExtra) {
        return new ModActionResult.Builder().setCode(32768).setData(DiandianManager.getInstance().hasNewSummary()).build();
    }

    @Override
    public String getName() {
        return "SyncGetDisplayEntranceAB";
    }
}
