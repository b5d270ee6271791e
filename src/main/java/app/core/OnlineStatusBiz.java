/*
 * Queries online game status by user id with the User.Game.Status and Friend.Game.Status commands.
 * Each method wraps every id in an ImBasic.User with the same appId, serializes the nano request,
 * passes it to KwaiLinkManager.sendSync with a 10000 timeout and parses the reply with
 * PbResult.parse into OnlineStatus. Empty input returns null without contacting the server, so
 * callers must handle a null result as well as a failed one.
 */
package app.core;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameStatus;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;

import java.util.List;

public class OnlineStatusBiz {

    /**
     * Log tag for the invalid-argument messages.
     */
    private final static String TAG = "OnlineStatusBiz";

    private final static String USER_GAME_STATUS_CMD = "User.Game.Status";
    private final static String FRIEND_GAME_STATUS_CMD = "Friend.Game.Status";


    public static PbResult<OnlineStatus> getUserOnlineStatus(List<Long> userIds) {
        // Null or empty input logs an error and returns null, not a failed PbResult.
        if (userIds == null || userIds.size() == 0) {
            Logger.e(TAG, "param invalid, userIds List Empty");
            return null;
        }
        ImGameStatus.UserGameStatusRequest userGameStatusRequest = new ImGameStatus.UserGameStatusRequest();
        ImBasic.User[] users = new ImBasic.User[userIds.size()];
        // For [101, 102] the array holds two Users with uid 101 and 102 in list order, both with
        // appId 3.
        for (int i = 0; i < userIds.size(); i++) {
            ImBasic.User user = new ImBasic.User();
            user.uid = userIds.get(i);
            user.appId = 3;
            users[i] = user;
        }
        userGameStatusRequest.user = users;

        PacketData packetData = new PacketData();
        packetData.a(USER_GAME_STATUS_CMD);
        packetData.a(MessageNano.toByteArray(userGameStatusRequest));
        PacketData responseData = KwaiLinkManager.getInstance().sendSync(packetData, 10000);
        // Passes 2 as the first argument, not the 1 FriendApi2 uses, with OnlineStatus as the
        // target class.
        return PbResult.parse(2, responseData, OnlineStatus.class, ImGameStatus.UserGameStatusResponse.class);
    }

    public static PbResult<OnlineStatus> getFriendOnlineStatus(List<Long> friendIds, List<Long> followUserIds) {
        // Rejects the call only when both lists are null or empty; one non-empty list is enough.
        if ((friendIds == null || friendIds.isEmpty()) && (followUserIds == null || followUserIds.isEmpty())) {
            Logger.e(TAG, "param invalid, userIds List Empty");
            return null;
        }
        ImGameStatus.FriendGameStatusRequest request = new ImGameStatus.FriendGameStatusRequest();
        // A null or empty friend list leaves request.friend unset and only follow users are sent.
        if (friendIds != null && !friendIds.isEmpty()) {
            ImBasic.User[] users = new ImBasic.User[friendIds.size()];
            for (int i = 0; i < users.length; i++) {
                ImBasic.User user = new ImBasic.User();
                user.uid = friendIds.get(i);
                user.appId = 3;
                users[i] = user;
            }
            request.friend = users;
        }

        // The same per-id wrapping as for friends, filling request.followUser instead.
        if (followUserIds != null && !followUserIds.isEmpty()) {
            ImBasic.User[] users = new ImBasic.User[followUserIds.size()];
            for (int i = 0; i < users.length; i++) {
                ImBasic.User user = new ImBasic.User();
                user.uid = followUserIds.get(i);
                user.appId = 3;
                users[i] = user;
            }
            request.followUser = users;
        }

        PacketData packetData = new PacketData();
        packetData.a(FRIEND_GAME_STATUS_CMD);
        packetData.a(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSync(packetData, 10000);
        // Both request paths parse into OnlineStatus the same way, each with its own response
        // class.
        return PbResult.parse(2, responseData, OnlineStatus.class, ImGameStatus.FriendGameStatusResponse.class);
    }

}
