/*
 * Module action that returns, as boolean data under code 33024, whether the manager has a new
 * summary; the result comes only from hasNewSummary, and the arguments are not read.
 */
package com.kwai.sogame.subbus.diandian;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class SyncGetDisplayEntranceAB implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String requestUid, Object extra) {
        boolean isDisplay = DiandianManager.getInstance().hasNewSummary();
        return new ModActionResult.Builder().setCode(33024).setData(isDisplay).build();
    }

    @Override
    public String getName() {
        return "SyncGetDisplayEntranceAB";
    }
}
