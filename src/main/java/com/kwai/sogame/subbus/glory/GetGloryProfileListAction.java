/*
 * Module action that fetches the profile list for a numeric id through GloryApi. It wraps the
 * PbResult in a result carrying the same fixed code 33024 that the other glory action uses.
 */
package com.kwai.sogame.subbus.glory;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.glory.net.GloryApi;

import java.util.HashMap;

public class GetGloryProfileListAction implements ModAction {
    @Override
    public ModActionResult execute(HashMap<String, String> launchParams, String actionName, Object data) {
        // data must be a boxed Long, because the cast unboxes it; a null or another type throws
        // before any request is made. The call returns its PbResult directly, which is then
        // attached as the result data.
        PbResult<GloryCategoryData> pbResult = GloryApi.getProfileList((long)data);
        ModActionResult.Builder result = new ModActionResult.Builder()
                .setCode(33024);
        result.setData(pbResult);
        return result.build();
    }

    @Override
    public String getName() {
        return "GetGloryProfileListAction";
    }

}
