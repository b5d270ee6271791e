/*
 * Module action that reads an offset, a user id and a scene from its arguments, calls
 * FeedController.fetchFeedDetail with them and returns that call's PbResult as the result data
 * under code 33024.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.data.PbResult;

import java.util.HashMap;

public class RequestProfileListAction implements ModAction {
    @Override
    public ModActionResult execute(HashMap<String, String> args, String cmd, Object callback) {

        String offset = args.get("key_feed_offset");
        long uid = NumberUtils.parseLong(args.get("key_feed_user"));
        int scene = NumberUtils.parseInt(args.get("key_feed_scene"));

        // The controller's return value goes into the result unchanged, whatever it holds.
        PbResult result = FeedController.getInstance().fetchFeedDetail(offset, uid, scene);
        ModActionResult.Builder resultBuilder = new ModActionResult.Builder()
                        .setCode(33024);

        resultBuilder.setData(result);

        return resultBuilder.build();
    }

    @Override
    public String getName() {
        return "RequestProfileListAction";
    }

}
