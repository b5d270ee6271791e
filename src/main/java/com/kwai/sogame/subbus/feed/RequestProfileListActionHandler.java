/*
 * Fetches a profile feed list when the RequestProfileListAction module action runs. It reads an
 * offset, a user id and a scene from params, passes them to the FeedManager singleton, and returns
 * the parsed response as result data with code 32768.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.utils.SafeParser;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.subbus.feed.data.FeedList;

import java.util.HashMap;

public class RequestProfileListActionHandler implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String fromProviderName, Object extras) {
        // The offset is passed on as the raw string, while the user id and scene are parsed to
        // numbers with SafeParser.
        String offset = params.get(FeedActionProvider.keyFeedOffset);
        long uid = SafeParser.parseLong(params.get(FeedActionProvider.keyFeedUser));
        int scene = SafeParser.parseInt(params.get(FeedActionProvider.keyFeedScene));
        // The response value is returned from this call, so it is in hand before execute returns
        // and is handed straight to the caller.
        GlobalPBParseResponse result = FeedManager.getInstance().requestProfileList(offset, uid, scene);
        ModActionResult.Builder builder = new ModActionResult.Builder().setCode(32768);
        builder.setData(result);
        return builder.build();
    }

    @Override
    public String getName() {
        return "RequestProfileListAction";
    }
}
