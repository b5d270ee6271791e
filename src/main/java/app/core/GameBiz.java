/*
 * Wraps the game-related server calls of the app as static request methods over a persistent link.
 * Each method checks its arguments, builds a nano-protobuf request, serializes it into a
 * PacketData under a topic string, and sends it through the link manager singleton, which returns
 * the reply packet. The reply is then turned into null, a list, a count, a GenericResult or a
 * PbResult, and each method chooses its own way of reporting failure. The only state kept between
 * calls is the static adjustable-list timestamp. The class extends GameCacheUtils and reuses its
 * static conversion into GameInfo.
 */
package app.core;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameAd;
import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.game.nano.ImGameHall;
import com.kuaishou.im.game.nano.ImGameInvite;
import com.kuaishou.im.game.nano.ImGameMatch;
import com.kuaishou.im.game.nano.ImGameMatchUser;
import com.kuaishou.im.game.nano.ImGameResult;
import com.kuaishou.im.game.nano.ImGameStat;
import com.kuaishou.im.game.nano.ImGameTeam;
import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketResponseParser;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameHallData;
import com.kwai.sogame.subbus.game.data.GameRoomHeartbeat;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameInviteData2;
import com.kwai.sogame.subbus.game.data.GameInviteResponse;
import com.kwai.sogame.subbus.game.data.GameJointOperationInfo;
import com.kwai.sogame.subbus.game.data.MatchUserResult;
import com.kwai.sogame.subbus.game.data.GameMatchUserInfo;
import com.kwai.sogame.subbus.game.data.GameMatchUserSync;
import com.kwai.sogame.subbus.game.data.GameMatchUserTip;
import com.kwai.sogame.subbus.game.data.GameResult;
import com.kwai.sogame.subbus.game.data.UserGameStat;
import com.kwai.sogame.subbus.game.data.UserStat;
import com.kwai.sogame.subbus.game.data.WatchAdResult;
import com.kwai.sogame.subbus.game.enums.GameInviteRequestEnum;
import com.kwai.sogame.subbus.game.enums.MatchAgeEnum;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 游戏业务类
 */
public class GameBiz  extends GameCacheUtils {

    /**
     * Tag for the Logger calls that take a tag, used from getMatchUserHistory onward. Earlier
     * methods write "GameBiz" into the message text instead.
     */
    private static final String LOG_TAG = "GameBiz";

    /**
     * Holds the timestamp of the last adjustable game list parsed by getAdjustableGameList, and
     * stays 0 until one is parsed. Being volatile, a write from the thread that fetched the list
     * is seen by readers on other threads.
     */
    public static volatile long adjustableGameTimestamp = 0;

    /**
     * Asks the server for live data on the given game ids and maps each returned entry into a
     * DynamicGameInfo carrying the online count, the online-friend count and, when present, the
     * uids of the listed online users. Null comes back for a missing reply or payload, a parse
     * exception, a null parsed response, or a reply with no games. Callers therefore cannot tell
     * an empty answer from a failure. The id array is placed on the request as passed.
     */
    public static List<DynamicGameInfo> getDynamicGameList(String[] id) {
        ImGameHall.GameListDynamicRequest request = new ImGameHall.GameListDynamicRequest();
        request.gameId = id;

        PacketData sendData = new PacketData();
        sendData.setTopic("Game.List.Dynamic");
        sendData.setPayload(MessageNano.toByteArray(request));

        // Every send in this class passes the same 10 * 1000 second argument. The reply packet is
        // the return value, and both a null packet and a packet without a payload take the logging
        // else branch.
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);

        if (responseData != null && responseData.getPayload() != null) {
            try {
                ImGameHall.GameListDynamicResponse gameListResponse = ImGameHall.GameListDynamicResponse
                        .parseFrom(responseData.getPayload());

                if (gameListResponse == null) {
                    Logger.e("GameBiz sendGameListDynamic error, gameListResponse is null");
                    return null;
                }

                // An empty or absent game array falls through to the final return null instead of
                // yielding an empty list.
                if (gameListResponse.game != null && gameListResponse.game.length > 0) {
                    List<DynamicGameInfo> list = new ArrayList<>();
                    for (ImGameHall.GameInfoDynamic gameInfo : gameListResponse.game) {
                        DynamicGameInfo gameInfo2 = new DynamicGameInfo(gameInfo.gameId);
                        gameInfo2.setCount(gameInfo.onlineCount);
                        gameInfo2.setOnLineFriendCount(gameInfo.onlineFriendsCount);

                        // An entry without an onlineUsers array never has setUidList called. Null
                        // users inside the array are skipped, so an array of three with one null
                        // gives a two-uid list.
                        if (gameInfo.onlineUsers != null) {
                            ArrayList<Long> uidList = new ArrayList<>(gameInfo.onlineUsers.length);
                            for (ImBasic.User user : gameInfo.onlineUsers) {
                                if (user != null) {
                                    uidList.add(user.uid);
                                }
                            }
                            gameInfo2.setUidList(uidList);
                        }
                        list.add(gameInfo2);
                    }
                    return list;
                }

            } catch (Exception e) {
                Logger.e("GameBiz sendGameListDynamic error," + e);
            }
        } else {
            Logger.e("GameBiz sendGameListDynamic error, response is null");
        }

        return null;
    }

    /**
     * Fetches full info for one game by wrapping its id in a one-element array. An empty id, a
     * null reply or payload, a parse exception, a null parse or an empty game list all give null.
     */
    public static GameInfo getGameInfo(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }

        ImGameHall.GameListRequest request = new ImGameHall.GameListRequest();
        String[] gwsList = {gameId};
        request.gameId = gwsList;
        // The two flags ask the server to leave out engine lists and to include disabled games, so
        // a lookup by id can still find a game that is turned off.
        request.notFetchEngineList = true;
        request.includeDisabledGame = true;

        PacketData sendData = new PacketData();
        sendData.setTopic("Game.List");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        if (responseData != null && responseData.getPayload() != null) {
            try {
                ImGameHall.GameListResponse gameListResponse = ImGameHall.GameListResponse
                        .parseFrom(responseData.getPayload());
                if (gameListResponse == null) {
                    Logger.e("GameBiz sendGameRequest error, gameListResponse is null");
                    return null;
                }
                if (gameListResponse.game != null && gameListResponse.game.length > 0) {
                    ImGameHall.GameInfo[] gameInfoPbs = gameListResponse.game;
                    if (gameInfoPbs.length > 0) {
                        // Only the first returned game is converted, through the inherited
                        // GameCacheUtils.toGameInfo. Any further entries are ignored.
                        return GameCacheUtils.toGameInfo(gameInfoPbs[0]);
                    }
                }
            } catch (Exception e) {
                Logger.e("GameBiz sendGameRequest error," + e);
            }
        } else {
            Logger.e("GameBiz sendGameRequest error, response is null");
        }
        return null;
    }

    /**
     * Fetches the adjustable game hall list with an empty request and converts the parsed response
     * through GameHallData.parseHallResponse. Null is returned on a missing reply or payload, a
     * null parse, or any exception.
     */
    public static GameHallData getAdjustableGameList() {
        ImGameHall.GameAdjustableListRequest request = new ImGameHall.GameAdjustableListRequest();

        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Adjustable.List");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);

        if (responseData != null && responseData.getPayload() != null) {
            try {
                ImGameHall.GameAdjustableListResponse gameListResponse = ImGameHall.GameAdjustableListResponse
                        .parseFrom(responseData.getPayload());
                if (gameListResponse != null) {
                    // The timestamp is stored before parseHallResponse runs. If that call throws,
                    // the exception is caught and null is returned, yet the static field already
                    // holds the new value.
                    adjustableGameTimestamp = gameListResponse.timestamp;
                    return new GameHallData().parseHallResponse(gameListResponse);
                } else {
                    Logger.e("GameBiz sendGameListRequest error, gameListResponse is null");
                }
            } catch (Exception e) {
                Logger.e("GameBiz sendGameListRequest error," + e);
            }
        } else {
            Logger.e("GameBiz sendGameListRequest error, response is null");
        }
        return null;
    }


    /**
     * 游戏匹配
     */
    public static GenericResult<ImGameMatch.GameMatchResponse> sendGameMatch(String gameId, String clientSeq) {
        // Requests a one-to-one match for the game. clientSeq is forwarded unchecked and may be
        // null. An empty id returns null before anything is sent. Otherwise the reply, whatever it
        // is, goes to GenericResult.parse typed with GameMatchResponse.
        if (TextUtils.isEmpty(gameId)) {
            Logger.e("GameBizsendGameMatchRequest cancel , gameId is :" + gameId);
            return null;
        }
        ImGameMatch.GameMatchRequest request = new ImGameMatch.GameMatchRequest();
        request.gameId = gameId;
        request.clientSeq = clientSeq;

        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Match");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        return GenericResult.parse(responseData, ImGameMatch.GameMatchResponse.class);
    }

    /**
     * 游戏主动同步flag
     */
    public static GenericResult<GameLaunchPushDataEvent> syncGameMatch(String gameId, String clientSeq) {
        // Polls the match state of a game and wraps the decoded sync response in a
        // GameLaunchPushDataEvent. Past the empty-id check the returned result is never null. On
        // the pack-processing exception caught here it carries that exception's code and message
        // and no data. Exceptions of other types are not caught and reach the caller.
        if (TextUtils.isEmpty(gameId)) {
            Logger.e("GameBizsyncGameMatchRequest cancel , gameId is :" + gameId);
            return null;
        }
        ImGameMatch.GameMatchSyncRequest request = new ImGameMatch.GameMatchSyncRequest();
        request.gameId = gameId;
        request.clientSeq = clientSeq;
        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Match.Sync");
        sendData.setPayload(MessageNano.toByteArray(request));

        // Created before sending so the catch block has an object to fill with the error code and
        // message.
        GenericResult<GameLaunchPushDataEvent> result = new GenericResult<>();
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        try {

            ImGameMatch.GameMatchSyncResponse sync = PacketResponseParser
                    .parseResponse(responseData, ImGameMatch.GameMatchSyncResponse.class);
            result.setData(new GameLaunchPushDataEvent(sync));
        } catch (KwaiLinkPackProcessException e) {
            Logger.d("GameBiz syncGameMatchRequest error," + e.getMessage());
            result.setCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * 取消游戏匹配
     */
    public static GenericResult cancelGameMatch(String gameId, String clientSeq) {
        // Cancels a running match for the game. Null is returned for an empty id as well as for
        // the reply failures below, so a null result does not mean the server refused the cancel.
        if (TextUtils.isEmpty(gameId)) {
            Logger.e("GameBizsendGameCancelMatchRequest cancel , gameId is :" + gameId);
            return null;
        }
        ImGameMatch.GameCancelMatchRequest request = new ImGameMatch.GameCancelMatchRequest();
        request.gameId = gameId;
        request.clientSeq = clientSeq;
        PacketData sendData = new PacketData();
        sendData.setTopic("Game.CancelMatch");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        if (responseData != null && responseData.getPayload() != null) {
            try {
                ImGameMatch.GameCancelMatchResponse gameCancelMatchResponse = ImGameMatch.GameCancelMatchResponse
                        .parseFrom(responseData.getPayload());
                // This check only logs. A result is still built from the reply's error code and
                // message, so null comes back only for a missing payload or a parse exception.
                if (gameCancelMatchResponse == null) {
                    Logger.e("GameBiz sendGameCancelMatchRequest error, gameCancelMatchResponse is null");
                }
                // The code and message come from the packet envelope, not from fields of the
                // decoded body. parseFrom here only raises an exception when the payload bytes do
                // not decode.
                return new GenericResult<>(responseData.getErrorCode(), responseData.getErrorMsg());
            } catch (Exception e) {
                Logger.e("GameBiz sendGameCancelMatchRequest error," + e);
            }
        } else {
            Logger.e("GameBizsendGameCancelMatchRequest error, response is null");
        }
        return null;
    }



    /**
     * 取消游戏匹配用户
     */
    public static GenericResult cancelMatchUser() {

        // Sends a GameCancelMatchRequest with no field filled on the user-match cancel topic. This
        // is the topic cancelGameMatchUser also uses, but that method sends a matchSeq. Results
        // follow cancelGameMatch: a result built from the envelope's code and message, or null on
        // a missing reply or payload or on a parse exception.
        ImGameMatch.GameCancelMatchRequest request = new ImGameMatch.GameCancelMatchRequest();

        PacketData sendData = new PacketData();
        sendData.setTopic("Game.MatchUser.Cancel");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        if (responseData != null && responseData.getPayload() != null) {
            try {
                ImGameMatch.GameCancelMatchResponse gameCancelMatchResponse = ImGameMatch.GameCancelMatchResponse
                        .parseFrom(responseData.getPayload());
                if (gameCancelMatchResponse == null) {
                    Logger.e("GameBiz sendCancelMatchUserRequest error, gameCancelMatchResponse is null");
                }
                return new GenericResult<>(responseData.getErrorCode(), responseData.getErrorMsg());
            } catch (Exception e) {
                Logger.e("GameBiz sendCancelMatchUserRequest error," + e);
            }
        } else {
            Logger.e("GameBizsendCancelMatchUserRequest error, response is null");
        }
        return null;
    }



    /**
     * 匹配中文案
     */
    public static List<String> getMatchingTips(String gameId) {
        // Fetches tip strings for a game. An empty id leaves gameId unset on the request instead
        // of aborting. Null means failure (a missing reply or payload, a null parse or an
        // exception), while an empty list means the server sent no tips.
        ImGameMatch.GameMatchingTipsRequest request = new ImGameMatch.GameMatchingTipsRequest();
        if (!TextUtils.isEmpty(gameId)) {
            request.gameId = gameId;
        }
        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Matching.Tips");
        sendData.setPayload(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);

        if (responseData != null && responseData.getPayload() != null) {
            try {
                ImGameMatch.GameMatchingTipsResponse gameMatchingTipsResponse = ImGameMatch.GameMatchingTipsResponse
                        .parseFrom(responseData.getPayload());
                if (gameMatchingTipsResponse != null) {
                    List<String> list = new ArrayList<>();
                    String[] gameMatchingTipsList = gameMatchingTipsResponse.tips;
                    // A non-empty array comes back through Arrays.asList, a fixed-size list backed
                    // by that array, so callers cannot add to it. A missing or empty array returns
                    // the new mutable ArrayList made just above.
                    if (gameMatchingTipsList != null && gameMatchingTipsList.length > 0) {
                        return Arrays.asList(gameMatchingTipsList);
                    }
                    return list;
                } else {
                    Logger.e("GameBizsendGameMatchingTipsRequest error, gameMatchingTipsResponse is null");
                }
            } catch (Exception e) {
                Logger.e("GameBizsendGameMatchingTipsRequest error, " + e);
            }
        } else {
            Logger.e("GameBizsendGameMatchingTipsRequest error, response is null");
        }
        return null;
    }



    /**
     * 游戏邀请
     */
    public static PbResult<GameInviteData2> inviteGame(String gameId, List<Long>
            target, int callType, int mediaEngineType, String payload, int requestFromType, long chatRoomId){
        // Sends a game invite to the listed uids and hands the reply to PbResult.parsePacket with
        // GameInviteData2 as the data class and GameInviteResponse as the response class. An empty
        // game id or a null or empty target list returns null without sending.
        if (TextUtils.isEmpty(gameId) || target == null || target.size() == 0) {
            Logger.e("GameBizsendInviteGameRequest  cancel gameId:" + gameId + " target:" +  target);
            return null;
        }
        // Each uid becomes an ImBasic.User with appId 3, kept in list order. The same mapping
        // appears in inviteTeam and inviteMultiGame.
        final ImBasic.User[] targetList = new ImBasic.User[target.size()];
        for (int i = 0; i < target.size(); i++) {
            ImBasic.User user = new ImBasic.User();
            user.appId = 3;
            user.uid = target.get(i);
            targetList[i] = user;
        }
        ImGameInvite.GameInviteRequest request = new ImGameInvite.GameInviteRequest();
        request.gameId = gameId;
        request.target = targetList;
        request.callType = callType;
        request.mediaEngineType = mediaEngineType;
        // A null payload is sent as the empty string, so the request field is always a string.
        request.payload = (payload == null) ? "" : payload;
        // The invite sequence is the MD5 hex of the user id's text followed by the current
        // millisecond count. For example, user 42 at millisecond 5000 hashes the string "425000".
        // Two invites by the same user in the same millisecond get the same sequence.
        request.inviteSeq = Md5Utils.md5Hex(String.valueOf(AccountManager2.getInstance().getUserId()) +
                String.valueOf(System.currentTimeMillis()));
        // The raw requestFromType is mapped by GameInviteRequestEnum.normalizeInviteRequest before
        // it goes into the request.
        request.requestFrom = GameInviteRequestEnum.normalizeInviteRequest(requestFromType);
        request.chatRoomId = chatRoomId;

        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Invite");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);

        return PbResult.parsePacket(1, responseData, GameInviteData2.class, ImGameInvite.GameInviteResponse.class);
    }

    /**
     * 游戏邀请取消
     */
    public static GenericResult cancelGameInvite(String gameId, String roomId, int terminalType, String payload){
        // Cancels a pending invite given by game and room id. terminalType is forwarded as given,
        // and a null payload becomes "". An empty game or room id returns null before sending. The
        // reply is checked for null, but unlike cancelGameMatch it is not checked for a missing
        // payload before parsing.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(roomId)) {
            Logger.e("GameBizsendCancelGameInviteRequest  cancel gameId:" + gameId + " roomId\uff1a" + roomId);
            return null;
        }
        ImGameInvite.GameInviteCancelRequest request = new ImGameInvite.GameInviteCancelRequest();
        request.gameId = gameId;
        request.roomId = roomId;
        request.terminalType = terminalType;
        request.payload = (payload == null) ? "" : payload;
        PacketData sendData = new PacketData();
        sendData.setTopic("Game.CancelInvite");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        if (responseData != null) {
            try {
                ImGameInvite.GameInviteCancelResponse gameInviteCancelResponse = ImGameInvite.GameInviteCancelResponse
                        .parseFrom(responseData.getPayload());
                if (gameInviteCancelResponse == null) {
                    Logger.e("GameBiz sendCancelGameInviteRequest error, gameInviteCancelResponse is null");
                }
                // The null check above only logs, so any reply that parses yields a result holding
                // its error code and message. A failed parse is logged at debug level and returns null.
                return new GenericResult<>(responseData.getErrorCode(), responseData.getErrorMsg());
            } catch (Exception e) {
                Logger.d("GameBiz sendCancelGameInviteRequest error," + e.getMessage());
            }
        } else {
            Logger.e("GameBizsendCancelGameInviteRequest error, response is null");
        }
        return null;
    }

    /**
     * 游戏邀请接受
     */
    public static PbResult acceptGameInvite(String gameId, String roomId, int callType, String
            payload){
        // Accepts an invite for a game and room, and returns null without sending when either id
        // is empty. The reply goes to parsePacket with no data class and false as the final flag,
        // the same call shape readyTeam uses. The multiplayer accept uses the four-argument form
        // instead.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(roomId)) {
            Logger.e("GameBizsendAcceptGameRequest  cancel gameId:" + gameId + " roomId\uff1a" + roomId);
            return null;
        }
        ImGameInvite.GameAcceptRequest request = new ImGameInvite.GameAcceptRequest();
        request.gameId = gameId;
        request.roomId = roomId;
        request.callType = callType;
        request.payload = (payload == null) ? "" : payload;
        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Accept");
        sendData.setPayload(MessageNano.toByteArray(request));
        GenericResult<PacketData> result = new GenericResult<>();
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        return PbResult.parsePacket(1, responseData, null, ImGameInvite.GameAcceptResponse.class, false);
    }

    /**
     * 游戏准备
     */
    public static GenericResult readyGame(String gameId, String roomId) {
        // Marks the player ready in a room. An empty game or room id, a null reply or a parse
        // exception gives null. A reply that parses gives a result holding the envelope's code and
        // message.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(roomId)) {
            Logger.e("GameBizsendGameReadyRequest  cancel gameId:" + gameId + " roomId\uff1a" + roomId);
            return null;
        }
        ImGameFlow.GameReadyRequest request = new ImGameFlow.GameReadyRequest();
        request.gameId = gameId;
        request.roomId = roomId;
        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Ready");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        if (responseData != null) {
            try {
                ImGameFlow.GameReadyResponse gameInviteCancelResponse = ImGameFlow.GameReadyResponse
                        .parseFrom(responseData.getPayload());
                if (gameInviteCancelResponse == null) {
                    Logger.e("GameBiz sendGameReadyRequest error, gameInviteCancelResponse is null");
                }
                // Built from the reply's error code and message even when the parsed response is null.
                return new GenericResult<>(responseData.getErrorCode(), responseData.getErrorMsg());
            } catch (Exception e) {
                Logger.d("GameBiz sendGameReadyRequest error," + e.getMessage());
            }
        } else {
            Logger.e("GameBizsendGameReadyRequest error, response is null");
        }
        return null;
    }

    /**
     * Fetches per-game statistics for one user with gameCountLimit set to 500 and the user given
     * appId 3. A uid of zero is sent, and only negative uids are rejected. Null covers being
     * offline, a negative uid, a null reply, a reply with no items and any exception, so it stands
     * for both failure and no data.
     */
    public static List<UserGameStat> getMyAllGameStat(long uid) {
        // The network check uses the app-wide context. When it fails, no request is built or sent.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return null;
        }
        if(uid < 0) {
            return null;
        }

        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = uid;
        ImGameStat.UserGameStatRequest request = new ImGameStat.UserGameStatRequest();
        request.gameCountLimit = 500;
        request.user = user;

        PacketData sendData = new PacketData();
        sendData.setTopic("User.Game.Stat");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        if(responseData != null) {
            try {
                // Catching Exception rather than only the parser's exception also covers a failure
                // inside the UserGameStat constructor or a null decoded response, since its items
                // are read with no null check.
                ImGameStat.UserGameStatResponse response = PacketResponseParser.parseResponse(responseData,
                        ImGameStat.UserGameStatResponse.class);
                if(response.userGameStatItem != null && response.userGameStatItem.length > 0) {
                    List<UserGameStat> list = new ArrayList<>(response.userGameStatItem.length);
                    for(ImGameStat.UserGameStatItem item : response.userGameStatItem) {
                        list.add(new UserGameStat(item));
                    }
                    return list;
                }
            } catch (Exception e) {
                Logger.e("GameBiz getMyAllGameStat error: " + e);
            }
        } else {
            Logger.e("GameBizgetMyAllGameStat error, response is null");
        }
        return null;
    }


    /**
     * Fetches user-to-user statistics for several uids in one request. Each uid is wrapped with
     * appId 3 in list order, and recentRoomFetchCount is forwarded as given. Null comes back when
     * offline, for a null or empty uid list, for a null reply, for a reply with no items, or on
     * any exception, which is logged at debug level.
     */
    public static List<UserStat> getFightGameStat(List<Long> uuid, int recentRoomFetchCount) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return null;
        }
        if(uuid == null || uuid.isEmpty()) {
            Logger.e("GameBizgetFightGameStat  cancel uuid"  + uuid );
            return null;
        }
        ImBasic.User[] list = new ImBasic.User[uuid.size()];
        for (int i = 0; i < list.length; i++) {
            ImBasic.User user = new ImBasic.User();
            user.appId = 3;
            user.uid = uuid.get(i);
            list[i] = user;
        }
        ImGameStat.UserUserStatRequest request = new ImGameStat.UserUserStatRequest();
        request.user = list;
        request.recentRoomFetchCount = recentRoomFetchCount;

        PacketData sendData = new PacketData();
        sendData.setTopic("User.User.Stat");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        if(responseData != null) {
            try {
                ImGameStat.UserUserStatResponse response = PacketResponseParser.parseResponse(responseData,
                        ImGameStat.UserUserStatResponse.class);
                if(response.userUserStatItem != null && response.userUserStatItem.length > 0) {
                    List<UserStat> stats = new ArrayList<>(response.userUserStatItem.length);
                    // Items are converted in reply order, so the list matches the server's
                    // ordering, not the order of the uid list sent.
                    for(ImGameStat.UserUserStatItem item : response.userUserStatItem) {
                        stats.add(new UserStat(item));
                    }
                    return stats;
                }
            } catch (Exception e) {
                Logger.d("GameBiz getFightGameStat error: " + e.getMessage());
            }
        } else {
            Logger.e("GameBizgetFightGameStat error, response is null");
        }
        return null;
    }

    /**
     * Sends a switch-game request for a room, naming the peer by uid with appId 3. Nothing is
     * returned, so the caller cannot learn the outcome. An empty game or room id skips the send, a
     * null reply is logged, and a decode failure is logged at debug level.
     */
    public static void switchGame(long uuid, String gameId, String roomId) {
        if(TextUtils.isEmpty(gameId) || TextUtils.isEmpty(roomId)) {
            Logger.e("GameBizswitchGame exception gameId:"  + gameId + " roomId\uff1a" + roomId);
            return;
        }
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = uuid;

        ImGameResult.SwitchGameRequest request = new ImGameResult.SwitchGameRequest();
        request.gameId = gameId;
        request.roomId = roomId;
        request.peer = user;

        PacketData sendData = new PacketData();
        sendData.setTopic("Game.SwitchGame");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        if(responseData != null) {
            try {
                // The decoded GameResultResponse is not used afterwards. The call only surfaces a
                // server or decode error as an exception to log.
                ImGameResult.GameResultResponse response = PacketResponseParser.parseResponse(responseData,
                        ImGameResult.GameResultResponse.class);
            } catch (Exception e) {
                Logger.d("GameBiz switchGame error," + e.getMessage());
            }
        } else {
            Logger.e("GameBizswitchGame error, response is null");
        }
    }

    /**
     *  游戏结果 拉取游戏结果统计数据
     */
    public static GenericResult<GameResult> getGameResult(String gameId, String roomId){
        // Fetches result statistics for a game room and wraps the decoded response in GameResult.
        // Past the id check the result is never null. A parser exception leaves it with that
        // exception's code and message and no data, and other exception types propagate to the
        // caller.
        if(TextUtils.isEmpty(gameId) || TextUtils.isEmpty(roomId)) {
            Logger.e("GameBizgetGameResult exception gameId:"  + gameId + " roomId\uff1a" + roomId);
            return null;
        }

        ImGameResult.GameResultRequest request = new ImGameResult.GameResultRequest();
        request.gameId = gameId;
        request.roomId = roomId;

        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Result");
        sendData.setPayload(MessageNano.toByteArray(request));
        GenericResult<GameResult> result = new GenericResult<>();
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        try {
            ImGameResult.GameResultResponse response = PacketResponseParser.parseResponse(responseData,
                    ImGameResult.GameResultResponse.class);
            result.setData(new GameResult(response));
        } catch (KwaiLinkPackProcessException e) {
            Logger.d("GameBiz getGameResult error," + e.getMessage());
            result.setCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * Starts matching with another user. gender and matchAge pass through GenderTypeEnum and
     * MatchAgeEnum normalization before being sent, and matchSeq is forwarded unchecked. The
     * decoded response is not kept, so the result never carries data. Its code and message differ
     * from a new GenericResult's defaults only when the parser throws.
     */
    public static GenericResult sendGameMatchUser(String matchSeq, int gender, int matchAge) {
        ImGameMatchUser.GameMatchUserRequest request = new ImGameMatchUser.GameMatchUserRequest();
        request.matchSeq = matchSeq;
        ImGameMatchUser.MatchUserClientInfo matchUserClientInfo = new ImGameMatchUser.MatchUserClientInfo();
        matchUserClientInfo.gender = GenderTypeEnum.normalizeGenderType(gender);
        matchUserClientInfo.matchAge = MatchAgeEnum.normalizeMatchAge(matchAge);
        request.matchInfo = matchUserClientInfo;

        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Match.User");
        sendData.setPayload(MessageNano.toByteArray(request));

        GenericResult result = new GenericResult<>();
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);


        try {
            ImGameMatchUser.GameMatchUserResponse response = PacketResponseParser.parseResponse(responseData, ImGameMatchUser.GameMatchUserResponse.class);
        } catch (KwaiLinkPackProcessException e) {
            Logger.d("GameBiz sendGameMatchUserRequest error," + e.getMessage());
            result.setCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }


    /**
     * Sends the same client info as sendGameMatchUser on the WithTip topic. The reply becomes a
     * PbResult whose data class is GameMatchUserTip and whose response class is
     * GameMatchUserWithTipResponse. No argument is checked.
     */
    public static PbResult<GameMatchUserTip> sendGameMatchUserWithTip(String matchSeq, int gender, int
            matchAge) {
        ImGameMatchUser.GameMatchUserWithTipRequest request = new ImGameMatchUser.GameMatchUserWithTipRequest();
        request.matchSeq = matchSeq;
        ImGameMatchUser.MatchUserClientInfo matchUserClientInfo = new ImGameMatchUser.MatchUserClientInfo();
        matchUserClientInfo.gender = GenderTypeEnum.normalizeGenderType(gender);
        matchUserClientInfo.matchAge = MatchAgeEnum.normalizeMatchAge(matchAge);
        request.matchInfo = matchUserClientInfo;

        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Match.User.WithTip");
        sendData.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000),
                GameMatchUserTip.class, ImGameMatchUser.GameMatchUserWithTipResponse.class);
    }


    /**
     * Fetches the uids of recently matched players, passing limit as given. The result's code and
     * message are copied from the PbResult. Its data is set only when that result succeeded, its
     * extra is a history response, and the response lists at least one player; in every other case
     * the data stays unset.
     */
    public static GenericResult<List<Long>> getMatchUserHistory(int limit) {
        ImGameMatchUser.GameMatchUserHistoryRequest request = new ImGameMatchUser.GameMatchUserHistoryRequest();
        request.limit = limit;
        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Match.User.History");
        sendData.setPayload(MessageNano.toByteArray(request));
        PbResult pResult = PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000), null,
                ImGameMatchUser.GameMatchUserHistoryResponse.class);

        GenericResult<List<Long>> result = new GenericResult<>(pResult.getErrorCode(), pResult.getMessage());

        if (pResult != null && pResult.isSuccess() && pResult.getExtra() != null
                && (pResult.getExtra() instanceof ImGameMatchUser.GameMatchUserHistoryResponse)) {
            final ImGameMatchUser.GameMatchUserHistoryResponse response
                    = (ImGameMatchUser.GameMatchUserHistoryResponse) pResult.getExtra();

            // Worked case: a successful reply listing players 7 and 9 gives data [7, 9] and writes
            // two log lines, one per uid, in reply order.
            if (response != null && response.recentMatchedPlayers != null && response.recentMatchedPlayers.length > 0) {
                int count = response.recentMatchedPlayers.length;
                List<Long> data = new ArrayList<>(count);
                for (ImBasic.User user : response.recentMatchedPlayers) {
                    data.add(user.uid);
                    Logger.log(LOG_TAG, "match userid=" + user.uid);
                }
                result.setData(data);
            }
        }

        return result;
    }


    /**
     * Sends a match-history delete request for the given uids. Each user carries only its uid,
     * while other builders in this class also set appId 3. A null or empty list returns false
     * without sending. Otherwise the method returns true only when parsePacket yields a non-null
     * result that reports success.
     */
    public static boolean cleanEngineFiles(List<Long> idList) {
        if (idList == null || idList.isEmpty()) {
            return false;
        }
        ImGameMatchUser.GameMatchUserHistoryDeleteRequest request =
                new ImGameMatchUser.GameMatchUserHistoryDeleteRequest();
        ImBasic.User[] targetList = new ImBasic.User[idList.size()];
        for (int i = 0; i < idList.size(); i++) {
            ImBasic.User user = new ImBasic.User();
            user.uid = idList.get(i);
            targetList[i] = user;
        }
        request.targetPlayers = targetList;

        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Match.User.History.Delete");
        sendData.setPayload(MessageNano.toByteArray(request));
        PbResult pResult = PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000), null,
                ImGameMatchUser.GameMatchUserHistoryDeleteResponse.class);
        return pResult != null && pResult.isSuccess();
    }



    /**
     * 游戏主动同步flag
     */
    public static GenericResult<MatchUserResult> syncGameMatchUser(String matchSeq) {
        // Polls the user-match state for matchSeq. Data is set from the target's uid and the
        // response's matchId only when both the decoded response and its target are present. A
        // response without a target returns a result with no data and default code, so callers
        // must check the data as well as the code.
        ImGameMatchUser.GameMatchUserSyncRequest request = new ImGameMatchUser.GameMatchUserSyncRequest();
        request.matchSeq = matchSeq;

        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Match.User.Sync");
        sendData.setPayload(MessageNano.toByteArray(request));

        GenericResult<MatchUserResult> result = new GenericResult<>();
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);


        try {
            ImGameMatchUser.GameMatchUserSyncResponse response = PacketResponseParser.parseResponse(responseData,
                    ImGameMatchUser.GameMatchUserSyncResponse.class);
            if(response != null && response.target != null) {
                result.setData(new MatchUserResult(response.target.uid, response.matchId));
            }
        } catch (KwaiLinkPackProcessException e) {
            Logger.d("GameBiz sendGameMatchUserSyncRequest error," + e.getMessage());
            result.setCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * Polls the user-match state on the WithTip topic. The matchId argument is sent in the
     * request's matchSeq field. On a successful result with data, the same string is also written
     * onto the GameMatchUserSync through setMatchId, so the caller gets back the id it polled
     * with. Any other outcome, including a null result, is returned unchanged.
     */
    public static PbResult<GameMatchUserSync> syncGameMatchUserWithTip(String matchId) {
        ImGameMatchUser.GameMatchUserSyncWithTipRequest request = new ImGameMatchUser.GameMatchUserSyncWithTipRequest();
        request.matchSeq = matchId;

        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Match.User.Sync.WithTip");
        sendData.setPayload(MessageNano.toByteArray(request));

        PbResult pbResult = PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000),
                GameMatchUserSync.class, ImGameMatchUser.GameMatchUserSyncWithTipResponse.class);

        if (pbResult != null && pbResult.isSuccess() && pbResult.getData() != null) {
            ((GameMatchUserSync) pbResult.getData()).setMatchId(matchId);
        }
        return pbResult;
    }



    /**
     * Accepts a proposed user match by matchId. The decoded response is dropped, so the result
     * carries no data. It holds an error code and message only when the parser throws.
     */
    public static GenericResult acceptGameMatchUser(String matchId) {
        ImGameMatchUser.GameMatchUserAcceptRequest request = new ImGameMatchUser.GameMatchUserAcceptRequest();
        request.matchId = matchId;

        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Match.User.Accept");
        sendData.setPayload(MessageNano.toByteArray(request));

        GenericResult result = new GenericResult<>();
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);

        try {
            ImGameMatchUser.GameMatchUserAcceptResponse response = PacketResponseParser
                    .parseResponse(responseData, ImGameMatchUser.GameMatchUserAcceptResponse.class);

        } catch (KwaiLinkPackProcessException e) {
            Logger.d("GameBiz acceptGameMatchUser error," + e.getMessage());
            result.setCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * Polls the accept state of a user match. When the decoded response is non-null it becomes the
     * result's GameMatchUserInfo data. A parser exception instead fills the code and message and
     * leaves the data unset.
     */
    public static GenericResult<GameMatchUserInfo> syncAcceptGameMatchUser(String matchId) {
        ImGameMatchUser.GameMatchUserAcceptSyncRequest request = new ImGameMatchUser.GameMatchUserAcceptSyncRequest();
        request.matchId = matchId;

        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Match.User.Accept.Sync");
        sendData.setPayload(MessageNano.toByteArray(request));

        GenericResult<GameMatchUserInfo> result = new GenericResult<>();
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);

        try {
            ImGameMatchUser.GameMatchUserAcceptSyncResponse response = PacketResponseParser
                    .parseResponse(responseData, ImGameMatchUser.GameMatchUserAcceptSyncResponse.class);
            if (response != null) {
                result.setData(new GameMatchUserInfo(response));
            }
        } catch (KwaiLinkPackProcessException e) {
            Logger.d("GameBiz acceptGameMatchUser error," + e.getMessage());
            result.setCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }


    /**
     * Cancels an ongoing user match by matchSeq on the same topic as cancelMatchUser, which sends
     * an empty request instead. The result reports only a parser exception's code and message and
     * never carries data.
     */
    public static GenericResult cancelGameMatchUser(String matchSeq) {
        ImGameMatchUser.GameMatchUserCancelRequest request = new ImGameMatchUser.GameMatchUserCancelRequest();
        request.matchSeq = matchSeq;

        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Match.User.Cancel");
        sendData.setPayload(MessageNano.toByteArray(request));

        GenericResult result = new GenericResult<>();
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);


        try {
            ImGameMatchUser.GameMatchUserCancelResponse response = PacketResponseParser
                    .parseResponse(responseData, ImGameMatchUser.GameMatchUserCancelResponse.class);

        } catch (KwaiLinkPackProcessException e) {
            Logger.d("GameBiz cancelGameMatchUser error," + e.getMessage());
            result.setCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * Skips a proposed match by matchId. The reply is decoded as GameMatchUserCancelResponse, the
     * response type cancelGameMatchUser uses, and then dropped. The result carries only a parser
     * exception's code and message.
     */
    public static GenericResult skipGameMatchUser(String matchId) {
        ImGameMatchUser.GameMatchUserSkipRequest request = new ImGameMatchUser.GameMatchUserSkipRequest();
        request.matchId = matchId;

        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Match.User.Skip");
        sendData.setPayload(MessageNano.toByteArray(request));

        GenericResult result = new GenericResult<>();
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);


        try {
            ImGameMatchUser.GameMatchUserCancelResponse response = PacketResponseParser
                    .parseResponse(responseData, ImGameMatchUser.GameMatchUserCancelResponse.class);

        } catch (KwaiLinkPackProcessException e) {
            Logger.d("GameBiz skipGameMatchUser error," + e.getMessage());
            result.setCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }



    /**  车队 **/
    /**
     * 车队邀请
     */
    public static PbResult<GameInviteResponse> inviteTeam(String gameId, List<Long> target, int callType,
                                                          int mediaEngineType, String payload, int requestFromType,
                                                          long chatRoomId){

        // Sends a team invite built like inviteGame, with the same target mapping, the same
        // payload default and the same normalization of the request source. It differs in three
        // ways: the MD5 value goes into clientSeq, the topic is Team.Invite, and the reply is
        // parsed with GameInviteResponse as the data class.
        if(TextUtils.isEmpty(gameId) || target == null || target.size() == 0) {
            Logger.e("GameBizsendInviteGameRequest  cancel gameId:"  + gameId + " target:" +  target);
            return null;
        }

        final ImBasic.User[] targetList = new ImBasic.User[target.size()];
        for (int i = 0; i < target.size(); i++) {
            ImBasic.User user = new ImBasic.User();
            user.appId = 3;
            user.uid = target.get(i);
            targetList[i] = user;
        }
        ImGameTeam.TeamInviteRequest request = new ImGameTeam.TeamInviteRequest();
        request.gameId = gameId;
        request.target = targetList;
        request.callType = callType;
        request.mediaEngineType = mediaEngineType;
        request.payload = (payload == null) ? "" : payload;
        // Derived as in inviteGame: the MD5 hex of the user id's text followed by the current
        // milliseconds, so two invites in the same millisecond share a value.
        request.clientSeq = Md5Utils.md5Hex(String.valueOf(AccountManager2.getInstance().getUserId()) +
                String.valueOf(System.currentTimeMillis()));
        request.requestFrom = GameInviteRequestEnum.normalizeInviteRequest(requestFromType);
        request.chatRoomId = chatRoomId;

        PacketData sendData = new PacketData();
        sendData.setTopic("Team.Invite");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);

        return PbResult.parsePacket(1, responseData, GameInviteResponse.class, ImGameTeam.TeamInviteResponse.class);
    }


    /**
     * 车队取消
     */
    public static GenericResult cancelTeam(String gameId, String teamId, int terminalType, String payload){
        // Cancels a team given by game and team id, forwarding terminalType and writing "" for a
        // null payload. Past the id check the result is never null. A parser exception fills its
        // code and message from the exception.
        if(TextUtils.isEmpty(gameId) || TextUtils.isEmpty(teamId)) {
            Logger.e("GameBizsendCancelTeamRequest  cancel gameId:"  + gameId + " teamId:" + teamId);
            return null;
        }

        ImGameTeam.TeamCancelRequest request = new ImGameTeam.TeamCancelRequest();
        request.gameId = gameId;
        request.teamId = teamId;
        request.terminalType = terminalType;
        request.payload = (payload == null) ? "" : payload;

        PacketData sendData = new PacketData();
        sendData.setTopic("Team.Cancel");
        sendData.setPayload(MessageNano.toByteArray(request));
        GenericResult result = new GenericResult<>();
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        try {
            ImGameTeam.TeamCancelResponse  cancelResponse = PacketResponseParser.parseResponse(responseData,
                    ImGameTeam.TeamCancelResponse.class);
            if (cancelResponse == null) {
                Logger.e("GameBiz sendCancelTeamRequest error, cancelResponse is null");
            }
            // On success, code and message take the reply's error code and message, the same pair that
            // the two-argument GenericResult constructor receives elsewhere in this class.
            result.setCode(responseData.getErrorCode());
            result.setMessage(responseData.getErrorMsg());
        } catch (KwaiLinkPackProcessException e) {
            Logger.d("GameBiz sendInviteGameRequest error," + e.getMessage());
            result.setCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * 车队准备
     */
    public static PbResult readyTeam(String gameId, String teamId, long chatRoomId, int callType,
                                     String payload, int requestFromType, String roomId) {
        // Marks a team as ready with a fresh clientSeq, the MD5 of the user id and the current
        // milliseconds. chatRoomId, callType and the normalized request source are always set. An
        // empty game or team id returns null without sending.
        if(TextUtils.isEmpty(gameId) || TextUtils.isEmpty(teamId)) {
            Logger.e("GameBizsendTeamReadyRequest  cancel gameId:" + gameId + " teamId:" +  teamId);
            return null;
        }
        ImGameTeam.TeamReadyRequest request = new ImGameTeam.TeamReadyRequest();
        request.gameId = gameId;
        request.clientSeq = Md5Utils.md5Hex(String.valueOf(AccountManager2.getInstance().getUserId()) +
                String.valueOf(System.currentTimeMillis()));
        request.teamId = teamId;
        request.chatRoomId = chatRoomId;
        request.callType = callType;
        // payload and roomId are assigned only when non-empty, so a null or empty value leaves the
        // generated default in place. Other builders here write "" for a null payload.
        if (!TextUtils.isEmpty(payload)) {
            request.payload = payload;
        }
        if (!TextUtils.isEmpty(roomId)) {
            request.roomId = roomId;
        }
        request.requestFrom = GameInviteRequestEnum.normalizeInviteRequest(requestFromType);
        PacketData sendData = new PacketData();
        sendData.setTopic("Team.Ready");
        sendData.setPayload(MessageNano.toByteArray(request));
        GenericResult<PacketData> result = new GenericResult<>();
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        // Parsed with no data class and false as the final flag, the same call shape
        // acceptGameInvite uses.
        return PbResult.parsePacket(1, responseData, null, ImGameTeam.TeamReadyResponse.class, false);
    }

    /**
     * 取消车队匹配
     */
    public static void cancelTeamMatch(String gameId, String teamId){
        // Cancels matching for a team. Nothing is returned, and a parser exception is only logged
        // at debug level, so the caller cannot see whether the cancel took effect.
        if(TextUtils.isEmpty(gameId) || TextUtils.isEmpty(teamId)) {
            Logger.e("GameBizsendTeamMatchCancelReq  cancel gameId:"  + gameId + " teamId:" + teamId);
            return;
        }
        ImGameTeam.TeamMatchCancelRequest request = new ImGameTeam.TeamMatchCancelRequest();
        request.gameId = gameId;
        request.teamId = teamId;

        PacketData sendData = new PacketData();
        sendData.setTopic("Team.Match.Cancel");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        try {
            ImGameTeam.TeamMatchCancelResponse response = PacketResponseParser.parseResponse(responseData,
                    ImGameTeam.TeamMatchCancelResponse.class);
        } catch (KwaiLinkPackProcessException e) {
            Logger.d("GameBiz sendTeamMatchCancelReq error," + e.getMessage());
        }
    }



    /**
     * Sends a heartbeat for a multiplayer room. Both ids are required, and each one has its own
     * log message when empty. The reply is parsed with GameRoomHeartbeat as the data class and
     * false as the final flag.
     */
    public static PbResult<GameRoomHeartbeat> sendMultiGameHeartbeat(String gameId, String roomId) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.e(LOG_TAG, "call sendMultiGameHeartBeat failed --- gameId is empty!");
            return null;
        }
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(LOG_TAG, "call sendMultiGameHeartBeat failed --- roomId is empty!");
            return null;
        }
        ImGameRoomManage.MultiPlayerGameRoomHeartbeatRequest request
                = new ImGameRoomManage.MultiPlayerGameRoomHeartbeatRequest();
        request.gameId = gameId;
        request.roomId = roomId;

        PacketData sendData = new PacketData();
        sendData.setTopic("MultiPlayer.Game.RoomHeartbeat");
        sendData.setPayload(MessageNano.toByteArray(request));
        // This is the only send in the class made through sendSync; every other method calls
        // sendSyncRaw.
        PacketData responseData = KwaiLinkManager.getInstance().sendSync(sendData, 10 * 1000);
        return PbResult.parsePacket(1, responseData, GameRoomHeartbeat.class,
                ImGameRoomManage.MultiPlayerGameRoomHeartbeatResponse.class,
                false);
    }

    /**
     * Sends an emoji code to a room. The int goes into the emoj field with no range check. Success
     * is judged from the envelope alone: a null reply or a nonzero error code logs a failure, the
     * payload is never decoded, and nothing is returned.
     */
    public static void sendMultiGameEmoji(String roomId, int emoji) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(LOG_TAG, "call sendMultiGameEmoji failed --- roomId is empty!");
            return;
        }
        ImGameRoomManage.MultiPlayerGameEmojRequest request
                = new ImGameRoomManage.MultiPlayerGameEmojRequest();
        request.roomId = roomId;
        request.emoj = emoji;

        PacketData sendData = new PacketData();
        sendData.setTopic("MultiPlayer.Game.Emoj");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        if (responseData == null || responseData.getErrorCode() != 0) {
            Logger.e(LOG_TAG, "sendMultiGameEmoji failed");
        }
    }

    /**
     * 匹配
     */
    public static PbResult sendMultiMatch(String gameId, String clientSeq) {
        // Starts multiplayer matching for a game, forwarding clientSeq unchecked. The reply is
        // parsed with no data class and true as the final flag, the same flag
        // getGameJointOperation and watchGameAd pass.
        if (TextUtils.isEmpty(gameId)) {
            Logger.e(LOG_TAG, "call sendMultiMatch failed --- gameId is empty!");
            return null;
        }
        ImGameRoomManage.MultiPlayerGameMatchRequest request
                = new ImGameRoomManage.MultiPlayerGameMatchRequest();
        request.gameId = gameId;
        request.clientSeq = clientSeq;

        PacketData sendData = new PacketData();
        sendData.setTopic("MultiPlayer.Game.Match");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        return PbResult.parsePacket(1, responseData, null,
                ImGameRoomManage.MultiPlayerGameMatchResponse.class, true);
    }

    /**
     * 匹配退出
     */
    public static PbResult cancelMultiMatch(String gameId, String clientSeq) {
        // Leaves multiplayer matching. It needs only a non-empty game id and uses the
        // four-argument parsePacket with no data class.
        if (TextUtils.isEmpty(gameId)) {
            Logger.e(LOG_TAG, "call sendMultiCancelMatch failed --- gameId is empty!");
            return null;
        }
        ImGameRoomManage.MultiPlayerGameCancelMatchRequest request
                = new ImGameRoomManage.MultiPlayerGameCancelMatchRequest();
        request.gameId = gameId;
        request.clientSeq = clientSeq;

        PacketData sendData = new PacketData();
        sendData.setTopic("MultiPlayer.Game.CancelMatch");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        return PbResult.parsePacket(1, responseData, null,
                ImGameRoomManage.MultiPlayerGameCancelMatchResponse.class);
    }

    /**
     * 邀请
     */
    public static PbResult<GameInviteResponse> inviteMultiGame(String gameId, List<Long> target,
                                                               int callType, int mediaEngineType,
                                                               String payload, long chatRoomId) {

        // Sends a multiplayer invite built like inviteGame. Each user gets appId 3, a null payload
        // becomes "", and inviteSeq is the same MD5 of the user id and current milliseconds. No
        // request-source field is set here, and the reply is parsed with GameInviteResponse as the
        // data class.
        if (TextUtils.isEmpty(gameId)) {
            Logger.e(LOG_TAG, "call sendMultiInvite failed --- gameId is empty!");
            return null;
        }
        if (target == null || target.size() == 0) {
            Logger.e(LOG_TAG, "call sendMultiInvite failed --- target is empty!");
            return null;
        }

        final ImBasic.User[] targetList = new ImBasic.User[target.size()];
        for (int i = 0; i < target.size(); i++) {
            ImBasic.User user = new ImBasic.User();
            user.appId = 3;
            user.uid = target.get(i);
            targetList[i] = user;
        }
        ImGameRoomManage.MultiPlayerGameInviteRequest request
                = new ImGameRoomManage.MultiPlayerGameInviteRequest();
        request.gameId = gameId;
        request.target = targetList;
        request.callType = callType;
        request.mediaEngineType = mediaEngineType;
        request.payload = (payload == null) ? "" : payload;
        request.inviteSeq = Md5Utils.md5Hex(String.valueOf(AccountManager2.getInstance().getUserId()) +
                String.valueOf(System.currentTimeMillis()));
        request.chatRoomId = chatRoomId;

        PacketData sendData = new PacketData();
        sendData.setTopic("MultiPlayer.Game.Invite");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        return PbResult.parsePacket(1, responseData, GameInviteResponse.class,
                ImGameRoomManage.MultiPlayerGameInviteResponse.class);
    }

    /**
     * 取消邀请
     */
    public static PbResult cancelMultiInvite(String gameId, String inviteId, int terminalType,
                                             String payload) {
        // Cancels a multiplayer invite. The invite is named by inviteId, not by a room id, and
        // both ids must be non-empty. terminalType is forwarded as given, and a null payload
        // becomes "".
        if (TextUtils.isEmpty(gameId)) {
            Logger.e(LOG_TAG, "call sendMultiCancelInvite failed --- gameId is empty!");
            return null;
        }
        if (TextUtils.isEmpty(inviteId)) {
            Logger.e(LOG_TAG, "call sendMultiCancelInvite failed --- inviteId is empty!");
            return null;
        }
        ImGameRoomManage.MultiPlayerGameCancelInviteRequest request
                = new ImGameRoomManage.MultiPlayerGameCancelInviteRequest();
        request.gameId = gameId;
        request.inviteId = inviteId;
        request.terminalType = terminalType;
        request.payload = (payload == null) ? "" : payload;

        PacketData sendData = new PacketData();
        sendData.setTopic("MultiPlayer.Game.CancelInvite");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        return PbResult.parsePacket(1, responseData, null,
                ImGameRoomManage.MultiPlayerGameCancelInviteResponse.class);
    }

    /**
     * 接受邀请
     */
    public static PbResult acceptMultiInvite(String gameId, String inviteId, int callType, String payload) {
        // Accepts a multiplayer invite by inviteId, forwarding callType and writing "" for a null
        // payload. The reply goes to the four-argument parsePacket with no data class.
        if (TextUtils.isEmpty(gameId)) {
            Logger.e(LOG_TAG, "call sendMultiAccept failed --- gameId is empty!");
            return null;
        }
        if (TextUtils.isEmpty(inviteId)) {
            Logger.e(LOG_TAG, "call sendMultiAccept failed --- inviteId is empty!");
            return null;
        }
        ImGameRoomManage.MultiPlayerGameAcceptRequest request
                = new ImGameRoomManage.MultiPlayerGameAcceptRequest();
        request.gameId = gameId;
        request.inviteId = inviteId;
        request.callType = callType;
        request.payload = (payload == null) ? "" : payload;

        PacketData sendData = new PacketData();
        sendData.setTopic("MultiPlayer.Game.Accept");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        return PbResult.parsePacket(1, responseData, null,
                ImGameRoomManage.MultiPlayerGameAcceptResponse.class);
    }

    /**
     * 准备
     */
    public static PbResult readyMultiGame(String gameId, String roomId) {
        // Marks the player ready in a multiplayer room. Both ids are required, and an empty one
        // returns null before sending.
        if (TextUtils.isEmpty(gameId)) {
            Logger.e(LOG_TAG, "call sendMultiReady failed --- gameId is empty!");
            return null;
        }
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(LOG_TAG, "call sendMultiReady failed --- roomId is empty!");
            return null;
        }
        ImGameRoomManage.MultiPlayerGameReadyRequest request
                = new ImGameRoomManage.MultiPlayerGameReadyRequest();
        request.roomId = roomId;
        request.gameId = gameId;

        PacketData sendData = new PacketData();
        sendData.setTopic("MultiPlayer.Game.Ready");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        return PbResult.parsePacket(1, responseData, null,
                ImGameRoomManage.MultiPlayerGameReadyResponse.class);
    }

    /**
     * 取消准备
     */
    public static PbResult cancelMultiReady(String gameId, String roomId) {
        // Undoes readyMultiGame for the same game and room, with the same checks and the same way
        // of parsing the reply.
        if (TextUtils.isEmpty(gameId)) {
            Logger.e(LOG_TAG, "call sendMultiCancelReady failed --- gameId is empty!");
            return null;
        }
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(LOG_TAG, "call sendMultiCancelReady failed --- roomId is empty!");
            return null;
        }
        ImGameRoomManage.MultiPlayerGameCancelReadyRequest request
                = new ImGameRoomManage.MultiPlayerGameCancelReadyRequest();
        request.roomId = roomId;
        request.gameId = gameId;

        PacketData sendData = new PacketData();
        sendData.setTopic("MultiPlayer.Game.CancelReady");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        return PbResult.parsePacket(1, responseData, null,
                ImGameRoomManage.MultiPlayerGameCancelReadyResponse.class);
    }

    /**
     * 退出房间
     */
    public static void leaveMultiRoom(String gameId, String roomId) {
        // Leaves a multiplayer room. Nothing is returned. A null reply or a nonzero envelope error
        // code is only logged, in the same way as sendMultiGameEmoji.
        if (TextUtils.isEmpty(gameId)) {
            Logger.e(LOG_TAG, "call sendMultiLeaveRoom failed --- gameId is empty!");
            return;
        }
        if (TextUtils.isEmpty(roomId)) {
            Logger.e(LOG_TAG, "call sendMultiLeaveRoom failed --- roomId is empty!");
            return;
        }
        ImGameRoomManage.MultiPlayerGameRoomLeaveRequest request
                = new ImGameRoomManage.MultiPlayerGameRoomLeaveRequest();
        request.gameId = gameId;
        request.roomId = roomId;

        PacketData sendData = new PacketData();
        sendData.setTopic("MultiPlayer.Game.RoomLeave");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);
        if (responseData == null || responseData.getErrorCode() != 0) {
            Logger.e(LOG_TAG, "sendMultiLeaveRoom failed");
        }
    }



    /**
     * Returns the playingCount from the user-match dynamic reply, or 0 when parsePacket yields
     * null or no extra. A real count of zero and a failure therefore look the same.
     */
    public static int getUserMatchDynamic() {
        ImGameMatchUser.UserMatchDynamicRequest request = new ImGameMatchUser.UserMatchDynamicRequest();

        PacketData sendData = new PacketData();
        sendData.setTopic("User.Match.Dynamic");
        sendData.setPayload(MessageNano.toByteArray(request));
        PbResult pbResult = PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000), null,
                ImGameMatchUser.UserMatchDynamicResponse.class);
        // Only a non-null extra is required here; isSuccess is not checked before the extra is
        // cast and read.
        if (pbResult != null && pbResult.getExtra() != null) {
            Logger.log(LOG_TAG, "UserMatchDynamicRequest success, count:"
                    + ((ImGameMatchUser.UserMatchDynamicResponse) pbResult.getExtra()).playingCount);
            return ((ImGameMatchUser.UserMatchDynamicResponse) pbResult.getExtra()).playingCount;
        }
        Logger.log(LOG_TAG, "UserMatchDynamicRequest fail.");
        return 0;
    }


    /**
     * Fetches joint-operation info for a game. An empty id returns null without sending. Otherwise
     * the PbResult from parsePacket, with GameJointOperationInfo as the data class and true as the
     * final flag, is returned unchanged.
     */
    public static PbResult<GameJointOperationInfo> getGameJointOperation(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }

        ImGameHall.GameJointOprationInfoRequest request = new ImGameHall.GameJointOprationInfoRequest();
        request.gameId = gameId;

        PacketData sendData = new PacketData();
        sendData.setCommand("Game.Joint.Operation.Info");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);

        PbResult result = PbResult.parsePacket(1, responseData, GameJointOperationInfo.class,
                ImGameHall.GameJointOprationInfoResponse.class, true);
        return result;
    }



    /**
     * Sends a watch request for the ad with the given id. An empty id returns null without
     * sending. Otherwise the PbResult parsed with WatchAdResult as the data class and true as the
     * final flag is returned unchanged.
     */
    public static PbResult<WatchAdResult> watchGameAd(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }

        ImGameAd.WatchGameAdRequest request = new ImGameAd.WatchGameAdRequest();
        request.adId = adId;

        PacketData sendData = new PacketData();
        sendData.setTopic("Game.Ad.Watch");
        sendData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(sendData, 10 * 1000);

        PbResult result = PbResult.parsePacket(1, responseData, WatchAdResult.class,
                ImGameAd.WatchGameAdResponse.class, true);
        return result;
    }

}
