/*
 * Reads the summary cache from the DiandianManager singleton and returns it serialized as JSON in
 * the result message, or a separate code when no summary exists.
 */
package com.kwai.sogame.subbus.diandian;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

import com.kwai.sogame.subbus.diandian.cache.DiandianSumaryCache;

public class SyncGetDiandianSummaryAction implements ModAction {
    @Override
    public ModActionResult execute(HashMap<String, String> params, String hostName, Object inExtra) {
        DiandianSumaryCache diandianSummary = DiandianManager.getInstance().getSummary();
        if (diandianSummary != null) {
            return new ModActionResult.Builder().setCode(32768).setMessage(diandianSummary.toJson()).build();
        } else {
            // With no summary, the result has code 32769 and no message, so callers can tell it
            // apart from the 32768 result that carries JSON.
            return new ModActionResult.Builder().setCode(32769).build();
        }
    }

    @Override
    public String getName() {
        return "SyncGetDiandianSumaryAction";
    }
}
