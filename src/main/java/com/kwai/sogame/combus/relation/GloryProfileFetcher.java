/*
 * Asks the modular action system's glory provider for the glory profile list of uid and returns
 * that action's PbResult payload.
 */
package com.kwai.sogame.combus.relation;

import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;

public class GloryProfileFetcher {

    public static PbResult<GloryCategoryData> getGloryProfileList(long uid) {
        ModActionRequest request = ModActionRequest.obtain()
                .setProvider("GloryActionProvider")
                .setAction("GetGloryProfileListAction").setPayload(Long.valueOf(uid));
        ModActionResult result = ModActions.execute(request);
        // A null result, a failed action or a payload that is not a PbResult all give null; the
        // cast to GloryCategoryData is unchecked.
        if (result != null && result.isSuccess() && result.getData() instanceof PbResult) {
            return (PbResult<GloryCategoryData>) result.getData();
        }
        return null;
    }
}
