/*
 * Fetches and edits the server's recent-match list, and enriches user ids with profiles and
 * friend-add status. getRecentMatchUserIds requests up to 30 players over the long link and
 * extracts their uids. The resulting id list is the input that getRecentMatchUsers and
 * getAddFriendStatus take; each looks the ids up one by one. deleteRecentMatchUser asks the server
 * to drop one user, and each network call blocks for up to 10 seconds.
 */
package com.kwai.sogame.subbus.chat.biz;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameMatch;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.follow.data.FriendFollowStatus;
import com.kwai.sogame.combus.relation.friend.biz.FriendBiz;
import com.kwai.sogame.combus.relation.profile.data.Profile;

import java.util.ArrayList;
import java.util.List;

public class RecentMatchBiz {

    private static final String TAG = "RecentMatchBiz";
    /**
     * 获取最近匹配到的用户id
     */
    private static List<Long> getRecentMatchUserIds(int count) {
        ImGameMatch.GameRecentMatchListRequest request = new ImGameMatch.GameRecentMatchListRequest();
        request.limitNum = count;

        PacketData packetData = new PacketData();
        packetData.setCommand("Game.RecentMatch");
        packetData.setData(MessageNano.toByteArray(request));

        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000), null,
                ImGameMatch.GameRecentMatchListResponse.class);

        // The reply must be parsed, marked successful and of the recent-match response type. Any
        // other outcome, including an empty player array, returns null rather than an empty list.
        if(response != null && response.isSuccess() && response.getPbData() != null
                && response.getPbData() instanceof ImGameMatch.GameRecentMatchListResponse) {
            ImGameMatch.GameRecentMatchListResponse realResponse = (ImGameMatch.GameRecentMatchListResponse)response.getPbData();
            if(realResponse != null && realResponse.recentMatchedPlayers != null) {
                int len = realResponse.recentMatchedPlayers.length;
                if(len > 0) {
                    List<Long> retList = new ArrayList<>(len);
                    for(int i = 0; i < len; i++) {
                        // Only the uid of each matched player is kept, in the order the server
                        // sent them.
                        retList.add(realResponse.recentMatchedPlayers[i].uid);
                    }
                    return retList;
                }
            }
        }
        return null;
    }

    public static List<Long> getRecentMatchUserIds() {
        // Fixed request limit of 30 players.
        return getRecentMatchUserIds(30);
    }

    /**
     * 从最近匹配列表删除用户
     */
    public static boolean deleteRecentMatchUser(long uid) {
        ImGameMatch.GameRecentMatchDeleteRequest request = new ImGameMatch.GameRecentMatchDeleteRequest();
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = uid;
        // The request carries a one-element player array built with the same appId as the other
        // user objects in these classes.
        request.targetPlayers = new ImBasic.User[]{ user };

        PacketData packetData = new PacketData();
        packetData.setCommand("Game.RecentMatch.Delete");
        packetData.setData(MessageNano.toByteArray(request));
        // Returns true whenever any reply packet arrives within 10 seconds; the reply body is not
        // parsed.
        return KwaiLinkClientManager.getInstance().sendPacketSync(packetData,  10000) != null;
    }

    public static List<Profile> getRecentMatchUsers(List<Long> userID) {
        // Null or empty input returns null. Ids whose profile lookup returns null are logged and
        // skipped, so the result can be shorter than the input.
        if (userID == null || userID.size() == 0) {
            return null;
        }
        int size = userID.size();
        List<Profile> userProfileList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            long uid = userID.get(i);
            Profile userProfile = RP.getUserProfile(uid, true);
            if (userProfile != null) {
                userProfileList.add(userProfile);
            } else {
                MyLog.e(TAG, "Can not get user profile ---- id = " + uid);
            }
        }
        return userProfileList;
    }

    public static List<FriendFollowStatus> getAddFriendStatus(List<Long> userID) {
        if(userID == null || userID.size() == 0) { return null;}
        int size = userID.size();
        List<FriendFollowStatus> right = new ArrayList<>(size);
        for(int i = 0; i < size; i++) {
            long uid = userID.get(i);
            // Each id gets one status in input order, because getFriendAddStatus always builds a
            // new object.
            FriendFollowStatus friendAddStatus = getFriendAddStatus(uid);
            if(friendAddStatus != null) {
                right.add(friendAddStatus);
            }
            else {
                MyLog.e(TAG, "Can not get user Add Status ---- id = "  + uid);
            }
        }
        return right;
    }

    public static FriendFollowStatus getFriendAddStatus(Long userID) {
        FriendFollowStatus status = new FriendFollowStatus();
        status.setTarget(userID);

        // Status 1 when FriendBiz reports a friend-add mark for the user, otherwise 0.
        if (FriendBiz.hasAddedFriendMark(userID)) {
            status.setStatus(1);
        } else {
            status.setStatus(0);
        }

        return status;
    }
}
