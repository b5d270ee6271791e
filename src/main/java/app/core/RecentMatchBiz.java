/*
 * Static helpers behind a recent-match list. It fetches recently matched player uids from the
 * server and asks the server to delete one entry. For a list of uids it loads profiles and builds
 * follow statuses. Server calls are synchronous with a 10-second timeout, and the list loaders
 * skip uids they cannot resolve.
 */
package app.core;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameMatch;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.data.FriendFollowStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class RecentMatchBiz {

    private static final String TAG = "RecentMatchBiz";

    /**
     * Returns null on any failure, a wrong reply type, or an empty player list, never an empty
     * list. The server is asked for at most limitNum players.
     */
    private static List<Long> fetchRecentMatches(int limitNum) {
        ImGameMatch.GameRecentMatchListRequest pbRequest
                = new ImGameMatch.GameRecentMatchListRequest();
        pbRequest.limitNum = limitNum;

        PacketData packetData = new PacketData();
        packetData.setTopic(RecentMatchCommands.RECENT_MATCH);
        packetData.setPayload(MessageNano.toByteArray(pbRequest));
        PbResult result = PbResult.parse(1,
                KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000),
                null, ImGameMatch.GameRecentMatchListResponse.class);
        // The raw reply is used only if it parsed successfully and really is a
        // GameRecentMatchListResponse.
        if (result != null && result.isSuccess() && result.getRawData() != null
                && result.getRawData() instanceof ImGameMatch.GameRecentMatchListResponse) {
            ImGameMatch.GameRecentMatchListResponse pbResponse
                    = (ImGameMatch.GameRecentMatchListResponse) result.getRawData();
            if (pbResponse != null && pbResponse.recentMatchedPlayers != null) {
                int count = pbResponse.recentMatchedPlayers.length;
                if (count > 0) {
                    List<Long> recentMatchList = new ArrayList<>(count);
                    for (int i = 0; i < count; ++i) {
                        // Only each player's uid is kept, in the server's order.
                        recentMatchList.add(pbResponse.recentMatchedPlayers[i].uid);
                    }
                    return recentMatchList;
                }
            }
        }
        return null;
    }

    public static List<Long> getRecentMatches() {
        // Always asks for at most 30 recent matches.
        return fetchRecentMatches(30);
    }

    /**
     * The deleted user is sent as a one-element array with app id 3.
     */
    public static boolean deleteRecentMatch(long uid) {
        ImGameMatch.GameRecentMatchDeleteRequest reqPb
                = new ImGameMatch.GameRecentMatchDeleteRequest();
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = uid;
        reqPb.targetPlayers = new ImBasic.User[] { user };
        PacketData data = new PacketData();
        data.setTopic(RecentMatchCommands.RECENT_MATCH_DELETE);
        data.setPayload(MessageNano.toByteArray(reqPb));
        PacketData respData = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        // Any reply packet counts as success; its content is not parsed or checked.
        return respData != null;
    }

    /**
     * Returns null for null or empty input. Otherwise it returns profiles in input order, leaving
     * out and logging uids with no profile.
     */
    public static List<UserProfile> loadUserProfiles(List<Long> uids) {
        List<UserProfile> profiles = null;
        if (uids != null && uids.size() != 0) {
            int count = uids.size();
            profiles = new ArrayList<>(count);
            for (int i = 0; i < count; ++i) {
                long uid = uids.get(i);
                UserProfile profile = RelationUtils.getProfileData(uid, true);
                if (profile != null) {
                    profiles.add(profile);
                } else {
                    Logger.e(TAG, "Can not get user profile ---- id = " + uid);
                }
            }
        }
        return profiles;
    }

    /**
     * Returns null for null or empty input, else one status per uid in input order.
     */
    public static List<FriendFollowStatus> loadFollowStatuses(List<Long> uids) {
        List<FriendFollowStatus> followStatuses = null;
        if (uids != null && uids.size() != 0) {
            int count = uids.size();
            followStatuses = new ArrayList<>(count);

            for (int i = 0; i < count; ++i) {
                long uid = uids.get(i);
                FriendFollowStatus followStatus = buildFollowStatus(uid);
                if (followStatus != null) {
                    followStatuses.add(followStatus);
                } else {
                    Logger.e(TAG, "Can not get user Add Status ---- id = " + uid);
                }
            }
        }
        return followStatuses;
    }

    /**
     * Status is 1 when FriendApi reports the friend flag for uid, else 0. The uid must be
     * non-null, since it is unboxed.
     */
    public static FriendFollowStatus buildFollowStatus(Long uid) {
        FriendFollowStatus followStatus = new FriendFollowStatus();
        followStatus.setUid(uid.longValue());
        if (FriendApi.hasFriendFlag(uid)) {
            followStatus.setStatus(1);
        } else {
            followStatus.setStatus(0);
        }
        return followStatus;
    }

}
