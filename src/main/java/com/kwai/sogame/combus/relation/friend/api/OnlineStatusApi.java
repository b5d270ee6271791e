/*
 * Asks the server for the game status of users, given either one list or separate friend and
 * followed-user lists, and returns the parsed result as OnlineStatus. Both methods wrap each uid
 * in an ImBasic.User with appId 3 and send the request synchronously with a 10-second timeout.
 * Parsing and error handling are left to PbResult.parsePacket.
 */
package com.kwai.sogame.combus.relation.friend.api;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameStatus;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;

import java.util.List;

public class OnlineStatusApi {

    public static PbResult<OnlineStatus> getUserGameStatus(List<Long> uidList) {
        // A null or empty list is logged and returns null, so callers must handle null.
        if (uidList == null || uidList.size() == 0) {
            Logger.warn("OnlineStatusBiz", "param invalid, userIds List Empty");
            return null;
        }
        ImGameStatus.UserGameStatusRequest request = new ImGameStatus.UserGameStatusRequest();
        ImBasic.User[] users = new ImBasic.User[uidList.size()];
        for (int i = 0; i < uidList.size(); i++) {
            ImBasic.User user = new ImBasic.User();
            // Unboxes each element, and every position in the list becomes one user entry.
            user.uid = uidList.get(i);
            user.appId = 3;
            users[i] = user;
        }
        request.user = users;
        PacketData packetData = new PacketData();
        packetData.setCommand("User.Game.Status");
        packetData.setData(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        PbResult result = PbResult.parsePacket(2, responseData, OnlineStatus.class,
                ImGameStatus.UserGameStatusResponse.class);
        return result;
    }


    public static PbResult<OnlineStatus> getFriendGameStatus(List<Long> friendIdList, List<Long> followIdList) {
        // Returns null only when both lists are null or empty; one non-empty list is enough to
        // send the request.
        if ((friendIdList == null || friendIdList.isEmpty())
                && (followIdList == null || followIdList.isEmpty())) {
            Logger.warn("OnlineStatusBiz", "param invalid, userIds List Empty");
            return null;
        }
        ImGameStatus.FriendGameStatusRequest request = new ImGameStatus.FriendGameStatusRequest();
        // Each list fills its own request field only when it is non-empty; an absent list leaves
        // that field at its protobuf default.
        if (friendIdList != null && !friendIdList.isEmpty()) {
            ImBasic.User[] friendUsers = new ImBasic.User[friendIdList.size()];
            for (int i = 0; i < friendIdList.size(); i++) {
                ImBasic.User user = new ImBasic.User();
                user.uid = friendIdList.get(i);
                user.appId = 3;
                friendUsers[i] = user;
            }
            request.friend = friendUsers;
        }

        if (followIdList != null && !followIdList.isEmpty()) {
            ImBasic.User[] followUsers = new ImBasic.User[followIdList.size()];
            for (int i = 0; i < followIdList.size(); i++) {
                ImBasic.User user = new ImBasic.User();
                user.uid = followIdList.get(i);
                user.appId = 3;
                followUsers[i] = user;
            }
            request.followUser = followUsers;
        }

        PacketData packetData = new PacketData();
        packetData.setCommand("Friend.Game.Status");
        packetData.setData(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        PbResult result = PbResult.parsePacket(2, responseData, OnlineStatus.class,
                ImGameStatus.FriendGameStatusResponse.class);
        return result;
    }
}
