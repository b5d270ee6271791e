/*
 * Module action that reads the manager's summary synchronously and returns it as JSON in the
 * result message with code 33024, or code 33028 with no message when there is no summary.
 */
package com.kwai.sogame.subbus.diandian;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.subbus.diandian.cache.DiandianSumaryCache;

import java.util.HashMap;

public class SyncGetDiandianSumaryAction implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String requestUid, Object extra) {
        DiandianSumaryCache cache = DiandianManager.getInstance().getSummary();
        // The code alone tells callers whether a summary exists.
        if (cache != null) {
            return new ModActionResult.Builder().setCode(33024)
                    .setMessage(cache.toJson()).build();
        } else {
            return new ModActionResult.Builder().setCode(33028).build();
        }
    }

    @Override
    public String getName() {
        return "SyncGetDiandianSumaryAction";
    }
}
