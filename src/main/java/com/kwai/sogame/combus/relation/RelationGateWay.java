/*
 * Fetches a user's glory category data by routing a request through the modular router to the
 * glory module's provider and action. It returns the response only when the route succeeded and
 * the result object is a GlobalPBParseResponse. Otherwise it returns null.
 */
package com.kwai.sogame.combus.relation;

import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModRequest;
import com.kwai.chat.components.modularization.ModRouterCenter;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;

public class RelationGateWay {

    public static GlobalPBParseResponse<GloryCategoryData> getGloryProfileList(long uid) {
        ModActionResult result = ModRouterCenter.route(ModRequest.obtain()
                .provider("GloryActionProvider")
                .action("GetGloryProfileListAction")
                .dataObject(uid));
        // The generic element type cannot be checked at runtime, so the cast assumes the response
        // holds GloryCategoryData.
        if (result != null && result.isSuccess() && result.getObject() instanceof GlobalPBParseResponse) {
            return (GlobalPBParseResponse<GloryCategoryData>) result.getObject();
        }
        return null;
    }
}
