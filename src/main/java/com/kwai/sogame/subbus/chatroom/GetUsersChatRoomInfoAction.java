package com.kwai.sogame.subbus.chatroom;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;
import java.util.List;

import app.core.FeedNavigation.FeedLaunchArgs;

/**
 * Separate form of the GetUsersChatRoomInfoAsync action. The result carries no data.
 */
public class GetUsersChatRoomInfoAction implements ModAction {
    @Override
    public ModActionResult invoke(HashMap<String, String> actionRule, String actionName, Object param) {
        // param must be a FeedLaunchArgs whose source, userIds and forceRefresh are non-null, or
        // unboxing throws.
        FeedLaunchArgs args = (FeedLaunchArgs) param;
        ChatRoomManager.getInstance().fetchUsersRoomInfo(((Integer) args.source).intValue(), (List) args.userIds, ((Boolean) args.forceRefresh).booleanValue());
        return (new ModActionResult.Builder()).setCode(32768).build();
    }

    @Override
    public String getActionName() {
        return "GetUsersChatRoomInfoAsync";
    }
}
