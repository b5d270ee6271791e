/*
 * Wraps the game server's request commands and the local game stores behind static calls that keep
 * no instance state. Each network method builds a nano protobuf request, serializes it into a
 * PacketData under a command string, and returns only after KwaiLinkClientManager's
 * sendPacketBlocking returns, with a 10000 timeout. The reply then goes through
 * PacketParseUtil.parseResponse, a generated parseFrom, PbResult.parsePacket or
 * PacketResult.parsePacket, and becomes an app object, a result holding an error code, or null.
 * The later methods hand off to the inherited GameResourceCache for games, engines and groups, to
 * PrefsHelper for the match settings, and to CacheStore for per-user fight records. updateCount
 * ties the two halves together: it bumps a stored fight record, then may overwrite it with counts
 * fetched from the server.
 */
package com.kwai.sogame.subbus.game.cache;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameAd;
import com.kuaishou.im.game.nano.ImGameHall;
import com.kuaishou.im.game.nano.ImGameInvite;
import com.kuaishou.im.game.nano.ImGameMatch;
import com.kuaishou.im.game.nano.ImGameMatchUser;
import com.kuaishou.im.game.nano.ImGameOp;
import com.kuaishou.im.game.nano.ImGamePriview;
import com.kuaishou.im.game.nano.ImGameResult;
import com.kuaishou.im.game.nano.ImGameStat;
import com.kuaishou.im.game.nano.ImGameTeam;
import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.clogic.base.AppContextHolder;
import com.kwai.chat.components.appbiz.store.CacheRecord;
import com.kwai.chat.components.appbiz.store.CacheStore;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.location.core.LocationManager2;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.HashUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.FightRecord;
import com.kwai.sogame.subbus.game.data.GameAdWatchResult;
import com.kwai.sogame.subbus.game.data.GameConfig;
import com.kwai.sogame.subbus.game.data.GameEngine;
import com.kwai.sogame.subbus.game.data.GameEngineInfo;
import com.kwai.sogame.subbus.game.data.GameGroupInfo;
import com.kwai.sogame.subbus.game.data.GameHall;
import com.kwai.sogame.subbus.game.data.VersionInfo;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameInviteResult;
import com.kwai.sogame.subbus.game.data.GameMatchSyncResult;
import com.kwai.sogame.subbus.game.data.GameMatchUser;
import com.kwai.sogame.subbus.game.data.GameMatchVipTip;
import com.kwai.sogame.subbus.game.data.GamePreview;
import com.kwai.sogame.subbus.game.data.GameRandom;
import com.kwai.sogame.subbus.game.data.GameResult;
import com.kwai.sogame.subbus.game.data.GameRoomHeartbeat;
import com.kwai.sogame.subbus.game.data.MultiPlayerInviteResult;
import com.kwai.sogame.subbus.game.data.PlayGameList;
import com.kwai.sogame.subbus.game.data.TeamInviteResult;
import com.kwai.sogame.subbus.game.data.UserGameStat;
import com.kwai.sogame.subbus.game.enums.GameInviteRequestEnum;
import com.kwai.sogame.subbus.game.enums.MatchAgeEnum;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;

import com.kwai.chat.components.appbiz.kvt.KvtBiz;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

/**
 * 游戏业务
 */
public class GameBiz extends GameResourceCache {

    /**
     * 获取用户全部游戏简况
     */
    public static List<UserGameStat> getMyAllGameStat(long userId) {
        // Offline, the call returns null without sending anything, so a caller sees the same null
        // for no network, a failed reply, a parse error and a user who has no stats.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            return null;
        }
        // Only negative ids are rejected here; an id of zero still passes and is sent to the
        // server as is.
        if (userId < 0) {
            return null;
        }
        ImBasic.User user = new ImBasic.User();
        // Every user built for a request in this class gets appId 3, except in the history-delete
        // request; the uid is the caller's id.
        user.appId = 3;
        user.uid = userId;
        ImGameStat.UserGameStatRequest userGameStatRequest = new ImGameStat.UserGameStatRequest();
        // Caps the reply at 500 stat items, so a user with more games played gets back at most
        // that many entries.
        userGameStatRequest.gameCountLimit = 500;
        userGameStatRequest.user = user;
        PacketData request = new PacketData();
        request.setCommand("User.Game.Stat");
        request.setData(MessageNano.toByteArray(userGameStatRequest));

        // The calling thread waits here until sendPacketBlocking returns; a null return takes the
        // else branch below and is only logged.
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                request, 10000);
        if (response != null) {
            try {
                // parseResponse can throw, and the broad catch below turns any exception,
                // including runtime ones from the UserGameStat constructor, into a logged error
                // and a null result.
                ImGameStat.UserGameStatResponse userGameStatResponse = PacketParseUtil
                        .parseResponse(response, ImGameStat.UserGameStatResponse.class);
                // A reply with a null or zero-length item array falls through to the final return
                // null, so this method never returns an empty list.
                if (userGameStatResponse.userGameStatItem != null
                        && userGameStatResponse.userGameStatItem.length > 0) {
                    // The list is presized to the item count and keeps the server's order, with
                    // one UserGameStat built from each proto item.
                    List<UserGameStat> myGameStatList = new ArrayList<>(
                            userGameStatResponse.userGameStatItem.length);
                    for (ImGameStat.UserGameStatItem proto : userGameStatResponse.userGameStatItem) {
                        myGameStatList.add(new UserGameStat(proto));
                    }
                    return myGameStatList;
                }
            } catch (Exception e) {
                Logger.error("GameBiz getMyAllGameStat error: " + e);
            }
        } else {
            Logger.error("GameBizgetMyAllGameStat error, response is null");
        }
        return null;
    }

    /**
     * 获取动态游戏信息
     */
    public static List<DynamicGameInfo> getDynamicGameList(String[] gameIdArray) {
        // The caller's array goes into the request unchanged; no null or empty check is made on it
        // before sending.
        ImGameHall.GameListDynamicRequest request = new ImGameHall.GameListDynamicRequest();
        request.gameId = gameIdArray;
        PacketData requestPacketData = new PacketData();
        requestPacketData.setCommand("Game.List.Dynamic");
        requestPacketData.setData(MessageNano.toByteArray(request));

        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                requestPacketData, 10000);
        // Both the packet and its payload must be present; a packet without data is logged the
        // same way as a missing one.
        if (response != null && response.getData() != null) {
            try {
                // The payload is decoded directly with parseFrom, so the packet's own error code
                // is never consulted here; any parse exception ends up in the catch below.
                ImGameHall.GameListDynamicResponse gameListDynamicResponse = ImGameHall.GameListDynamicResponse
                        .parseFrom(response.getData());
                if (gameListDynamicResponse == null) {
                    Logger.error("GameBiz sendGameListDynamic error, gameListResponse is null");
                } else if (gameListDynamicResponse.game != null && gameListDynamicResponse.game.length > 0) {
                    List<DynamicGameInfo> gameList = new ArrayList<>();
                    for (ImGameHall.GameInfoDynamic gameProto : gameListDynamicResponse.game) {
                        // Each game keeps its id, online count and online friend count; the uid
                        // list is filled in only when the reply lists users.
                        DynamicGameInfo gameInfo = new DynamicGameInfo(gameProto.gameId);
                        gameInfo.setCount(gameProto.onlineCount);
                        gameInfo.setOnLineFriendCount(gameProto.onlineFriendsCount);
                        // When onlineUsers is null, setUidList is never called and the info
                        // keeps whatever the constructor gave it.
                        if (gameProto.onlineUsers != null) {
                            // Null entries are skipped, so the uid list can be shorter than the
                            // array: onlineUsers of [uid 7, null, uid 9] gives the list [7, 9].
                            ArrayList<Long> userIdList = new ArrayList<>(gameProto.onlineUsers.length);
                            for (ImBasic.User user : gameProto.onlineUsers) {
                                if (user != null) {
                                    userIdList.add(user.uid);
                                }
                            }
                            gameInfo.setUidList(userIdList);
                        }
                        gameList.add(gameInfo);
                    }
                    return gameList;
                }
            } catch (Exception e) {
                Logger.error("GameBiz sendGameListDynamic error," + e);
            }
        } else {
            Logger.error("GameBiz sendGameListDynamic error, response is null");
        }
        return null;
    }

    /**
     * 获取游戏信息
     */
    public static GameInfo getGameInfo(String gameId) {

        // A null or empty id returns null before any request is built or sent.
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }

        ImGameHall.GameListRequest gameListRequest = new ImGameHall.GameListRequest();
        // A single-id request; the engine list is left out of the reply and disabled games are
        // still included, so a game that is switched off can still be looked up.
        gameListRequest.gameId = new String[]{gameId};
        gameListRequest.notFetchEngineList = true;
        gameListRequest.includeDisabledGame = true;

        PacketData request = new PacketData();
        request.setCommand("Game.List");
        request.setData(MessageNano.toByteArray(gameListRequest));

        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                request, 10000);
        if (response != null && response.getData() != null) {
            try {
                ImGameHall.GameListResponse gameListResponse = ImGameHall.GameListResponse
                        .parseFrom(response.getData());
                if (gameListResponse == null) {
                    Logger.error("GameBiz sendGameRequest error, gameListResponse is null");
                } else if (gameListResponse.game != null && gameListResponse.game.length > 0) {
                    // The outer condition already guarantees at least one element, so only the
                    // first game of the reply is converted with the inherited fromProtoGameInfo
                    // and any others are ignored.
                    ImGameHall.GameInfo[] gameArray = gameListResponse.game;
                    if (gameArray.length > 0) {
                        GameInfo gameInfo = fromProtoGameInfo(gameArray[0]);
                        return gameInfo;
                    }

                }
            } catch (Exception e) {
                // Parse or conversion errors are logged and the method returns null, which callers
                // cannot tell apart from an unknown game id.
                Logger.error("GameBiz sendGameRequest error," + e);
            }
        } else {
            Logger.error("GameBiz sendGameRequest error, response is null");
        }
        return null;
    }

    /**
     * 获取可调整的游戏列表
     */
    public static PbResult<GameHall> getAdjustableGameList(int displayType) {
        ImGameHall.GameAdjustableListRequest gameAdjustableListRequest
                = new ImGameHall.GameAdjustableListRequest();
        // The request carries the last known location and whether Wi-Fi is connected at the moment
        // of the call.
        gameAdjustableListRequest.geoLocation = new GeoLocation(LocationManager2.getInstance().getLastLocation()).toProto();
        gameAdjustableListRequest.isWifi = NetworkUtils.isWifiConnected(AppContextHolder.getContext());
        gameAdjustableListRequest.displayType = displayType;
        PacketData packetData = new PacketData();
        // The display type picks the command: 0 or any negative value uses "Game.Adjustable.List",
        // while 2 uses "Game.New.Adjustable.List"; the type itself is sent in both cases.
        if (gameAdjustableListRequest.displayType <= 0) {
            packetData.setCommand("Game.Adjustable.List");
        } else {
            packetData.setCommand("Game.New.Adjustable.List");
        }
        packetData.setData(MessageNano.toByteArray(gameAdjustableListRequest));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData,
                10000);
        // PbResult.parsePacket turns the reply into a GameHall; any null or error handling lives
        // in that helper, and fetchGameHall returns this same result.
        return PbResult.parsePacket(1,
                response, GameHall.class, ImGameHall.GameAdjustableListResponse.class);
    }

    /**
     * Sends a match request and hands back the raw GameMatchResponse inside a PacketResult; an
     * empty gameId returns null without sending anything.
     */
    public static PacketResult<ImGameMatch.GameMatchResponse> sendGameMatch(String gameId, String clientSeq) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.error("GameBizsendGameMatchRequest cancel , gameId is :" + gameId);
            return null;
        }
        ImGameMatch.GameMatchRequest gameMatchRequest = new ImGameMatch.GameMatchRequest();
        gameMatchRequest.gameId = gameId;
        // The caller's clientSeq is sent untouched; syncGameMatch and cancelGameMatch take a
        // gameId and clientSeq in the same way.
        gameMatchRequest.clientSeq = clientSeq;
        PacketData request = new PacketData();
        request.setCommand("Game.Match");
        request.setData(MessageNano.toByteArray(gameMatchRequest));

        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                request, 10000);

        return PacketResult.parsePacket(
                response, ImGameMatch.GameMatchResponse.class);
    }

    /**
     * 拉取游戏匹配结果
     */
    public static PacketResult<GameLaunchPushDataEvent> syncGameMatch(String gameId, String clientSeq) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.error("GameBizsyncGameMatchRequest cancel , gameId is :" + gameId);
            return null;
        }
        ImGameMatch.GameMatchSyncRequest gameMatchSyncRequest = new ImGameMatch.GameMatchSyncRequest();
        gameMatchSyncRequest.gameId = gameId;
        gameMatchSyncRequest.clientSeq = clientSeq;
        PacketData request = new PacketData();
        request.setCommand("Game.Match.Sync");
        request.setData(MessageNano.toByteArray(gameMatchSyncRequest));

        // The result is created before sending, so a failed parse still returns a non-null result
        // carrying the exception's code and message instead of data.
        PacketResult<GameLaunchPushDataEvent> result = new PacketResult<>();
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                request, 10000);
        // Only KwaiLinkPackProcessException is caught; any other exception thrown while parsing or
        // building the GameLaunchPushDataEvent goes up to the caller.
        try {
            ImGameMatch.GameMatchSyncResponse gameMatchSyncResponse = PacketParseUtil
                    .parseResponse(response, ImGameMatch.GameMatchSyncResponse.class);
            // On success the whole sync reply is wrapped in a GameLaunchPushDataEvent, which
            // becomes the result's data.
            GameLaunchPushDataEvent event = new GameLaunchPushDataEvent(gameMatchSyncResponse);
            result.setData(event);
        } catch (KwaiLinkPackProcessException e) {
            Logger.warn("GameBiz syncGameMatchRequest error," + e.getMessage());
            result.setErrorCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * 取消游戏匹配
     */
    public static PacketResult cancelGameMatch(String gameId, String clientSeq) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.error("GameBizsendGameCancelMatchRequest cancel , gameId is :" + gameId);
            return null;
        }
        ImGameMatch.GameCancelMatchRequest gameCancelMatchRequest = new ImGameMatch.GameCancelMatchRequest();
        gameCancelMatchRequest.gameId = gameId;
        gameCancelMatchRequest.clientSeq = clientSeq;
        PacketData request = new PacketData();
        request.setCommand("Game.CancelMatch");
        request.setData(MessageNano.toByteArray(gameCancelMatchRequest));

        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                request, 10000);

        // The body is decoded only to log a null reply; the returned result takes its code and
        // message from the packet itself.
        if (response != null && response.getData() != null) {
            try {
                ImGameMatch.GameCancelMatchResponse gameCancelMatchResponse = ImGameMatch.GameCancelMatchResponse
                        .parseFrom(response.getData());
                if (gameCancelMatchResponse == null) {
                    Logger.error("GameBiz sendGameCancelMatchRequest error, gameCancelMatchResponse is null");
                }
                // Whatever error code the packet carries is returned here, so a non-null result
                // can still describe a failure; null means no reply, an empty payload or a parse
                // exception.
                return new PacketResult<>(response.getErrorCode(), response.getErrorMsg());
            } catch (Exception e) {
                Logger.error("GameBiz sendGameCancelMatchRequest error," + e);
            }
        } else {
            Logger.error("GameBizsendGameCancelMatchRequest error, response is null");
        }
        return null;
    }


    public static List<String> getMatchingTips(String gameId) {
        ImGameMatch.GameMatchingTipsRequest gameMatchingTipsRequest = new ImGameMatch.GameMatchingTipsRequest();
        // An empty or null gameId leaves the field at its proto default, so the request is still
        // sent without a game.
        if (!TextUtils.isEmpty(gameId)) {
            gameMatchingTipsRequest.gameId = gameId;
        }
        PacketData request = new PacketData();
        request.setCommand("Game.Matching.Tips");
        request.setData(MessageNano.toByteArray(gameMatchingTipsRequest));

        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                request, 10000);
        if (response != null && response.getData() != null) {
            try {
                ImGameMatch.GameMatchingTipsResponse gameMatchingTipsResponse = ImGameMatch.GameMatchingTipsResponse
                        .parseFrom(response.getData());
                if (gameMatchingTipsResponse != null) {
                    // A decoded reply with no tips returns an empty list, so null only marks a
                    // transport or parse failure.
                    List<String> tipsList = new ArrayList<>();
                    String[] tips = gameMatchingTipsResponse.tips;
                    if (tips != null && tips.length > 0) {
                        // Arrays.asList gives a fixed-size list backed by the reply's array, so
                        // callers cannot add or remove tips through it.
                        tipsList = Arrays.asList(tips);
                    }
                    return tipsList;
                } else {
                    Logger.error("GameBizsendGameMatchingTipsRequest error, gameMatchingTipsResponse is null");
                }
            } catch (Exception e) {
                Logger.error("GameBizsendGameMatchingTipsRequest error, " + e);
            }
        } else {
            Logger.error("GameBizsendGameMatchingTipsRequest error, response is null");
        }
        return null;
    }


    /**
     * 游戏邀请发送
     */
    public static PbResult<GameInviteResult> inviteGame(String gameId, List<Long> target,
            int callType, int mediaEngineType, String payload, int requestFrom, long groupId) {
        // Returns null without sending when the game id is empty or the target list is null or
        // empty.
        if (TextUtils.isEmpty(gameId) || target == null || target.size() == 0) {
            Logger.error("GameBizsendInviteGameRequest  cancel gameId:" + gameId + " target:" + target);
            return null;
        }
        // One ImBasic.User per target id, in list order; unboxing a null element in the list
        // throws a NullPointerException.
        ImBasic.User[] targetArray = new ImBasic.User[target.size()];
        for (int i = 0; i < target.size(); i++) {
            ImBasic.User user = new ImBasic.User();
            user.appId = 3;
            user.uid = target.get(i);
            targetArray[i] = user;
        }

        ImGameInvite.GameInviteRequest gameInviteRequest = new ImGameInvite.GameInviteRequest();
        gameInviteRequest.gameId = gameId;
        gameInviteRequest.target = targetArray;
        gameInviteRequest.callType = callType;
        gameInviteRequest.mediaEngineType = mediaEngineType;
        // A null payload is sent as an empty string; cancelGameInvite, acceptGameInvite and the
        // team and multiplayer calls do the same.
        gameInviteRequest.payload = payload == null ? "" : payload;
        // The invite sequence is the hash of the current user's id followed by the current time in
        // milliseconds: user 42 at time 1000 hashes the string "421000", so each call normally
        // gets a new sequence.
        gameInviteRequest.inviteSeq = HashUtils.hash(String.valueOf(AccountManager.getInstance().getUserId()) + String
                .valueOf(System.currentTimeMillis()));
        // requestFrom is passed through GameInviteRequestEnum.normalizeInviteRequest before it
        // goes into the request, and groupId travels as the chat room id.
        gameInviteRequest.requestFrom = GameInviteRequestEnum.normalizeInviteRequest(requestFrom);
        gameInviteRequest.chatRoomId = groupId;

        PacketData request = new PacketData();
        request.setCommand("Game.Invite");
        request.setData(MessageNano.toByteArray(gameInviteRequest));

        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                request,
                10000);
        // Converts the reply into a GameInviteResult through PbResult.parsePacket.
        return PbResult.parsePacket(1, response,
                GameInviteResult.class, ImGameInvite.GameInviteResponse.class);
    }

    /**
     * 游戏邀请取消
     */
    public static PacketResult cancelGameInvite(String gameId, String roomId,
            int cancelFrom, String payload) {
        // Both ids are required; either one empty returns null with a log line and nothing is
        // sent.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(roomId)) {
            Logger.error("GameBizsendCancelGameInviteRequest  cancel gameId:" + gameId + " roomId：" + roomId);
            return null;
        }

        ImGameInvite.GameInviteCancelRequest gameInviteCancelRequest = new ImGameInvite.
                GameInviteCancelRequest();
        gameInviteCancelRequest.gameId = gameId;
        gameInviteCancelRequest.roomId = roomId;
        // The cancelFrom argument goes into the request's terminalType field.
        gameInviteCancelRequest.terminalType = cancelFrom;
        gameInviteCancelRequest.payload = payload == null ? "" : payload;

        PacketData request = new PacketData();
        request.setCommand("Game.CancelInvite");
        request.setData(MessageNano.toByteArray(gameInviteCancelRequest));

        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                request,
                10000);
        // Unlike cancelGameMatch, only the packet is checked for null here, so a packet with no
        // data goes straight to parseFrom, and any exception there is caught below and gives null.
        if (response != null) {
            try {
                ImGameInvite.GameInviteCancelResponse gameInviteCancelResponse = ImGameInvite.
                        GameInviteCancelResponse.parseFrom(response.getData());
                if (gameInviteCancelResponse == null) {
                    Logger.error("GameBiz sendCancelGameInviteRequest error, gameInviteCancelResponse is null");
                }

                // As in cancelGameMatch, the packet's own error code and message are returned, and
                // the decoded body only decides whether a log line is written.
                return new PacketResult<>(response.getErrorCode(), response.getErrorMsg());
            } catch (Exception e) {
                Logger.warn("GameBiz sendCancelGameInviteRequest error," + e.getMessage());
            }
        } else {
            Logger.error("GameBizsendCancelGameInviteRequest error, response is null");
        }
        return null;
    }

    /**
     * 游戏邀请接收
     */
    public static PbResult acceptGameInvite(String gameId, String roomId,
            int acceptFrom, String payload) {
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(roomId)) {
            Logger.error("GameBizsendAcceptGameRequest  cancel gameId:" + gameId + " roomId：" + roomId);
            return null;
        }

        ImGameInvite.GameAcceptRequest gameAcceptRequest = new ImGameInvite.GameAcceptRequest();
        gameAcceptRequest.gameId = gameId;
        gameAcceptRequest.roomId = roomId;
        // The acceptFrom argument goes into the request's callType field.
        gameAcceptRequest.callType = acceptFrom;
        gameAcceptRequest.payload = payload == null ? "" : payload;

        PacketData request = new PacketData();
        request.setCommand("Game.Accept");
        request.setData(MessageNano.toByteArray(gameAcceptRequest));

        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                request,
                10000);

        new PacketResult<>();
        // No data class is given, so the result carries whatever the PbResult helper keeps without
        // a GameInviteResult-style conversion; the extra false argument is passed straight
        // through.
        return PbResult.parsePacket(1, response,
                null, ImGameInvite.GameAcceptResponse.class, false);
    }


    /**
     * 获取对战战绩
     */
    public static List<FightRecord> getFightGameStat(List<Long> uuid, int recentRoomFetchCount) {
        // Returns null while offline, so updateCount then keeps its local count without an error.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            return null;
        }
        // Null or empty id lists return null before anything is built or sent.
        if (uuid == null || uuid.isEmpty()) {
            Logger.error("GameBizgetFightGameStat  cancel uuid" + uuid);
            return null;
        }

        // The users array follows the list order, each entry with appId 3.
        ImBasic.User[] users = new ImBasic.User[uuid.size()];
        for (int i = 0; i < users.length; i++) {
            ImBasic.User user = new ImBasic.User();
            user.appId = 3;
            user.uid = uuid.get(i);
            users[i] = user;
        }
        ImGameStat.UserUserStatRequest request = new ImGameStat.UserUserStatRequest();
        request.user = users;
        // recentRoomFetchCount is passed through as given; updateCount passes 0.
        request.recentRoomFetchCount = recentRoomFetchCount;
        PacketData requestData = new PacketData();
        requestData.setCommand("User.User.Stat");
        requestData.setData(MessageNano.toByteArray(request));

        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                requestData, 10000);
        if (response != null) {
            try {
                ImGameStat.UserUserStatResponse userUserStatResponse = PacketParseUtil
                        .parseResponse(response,
                                ImGameStat.UserUserStatResponse.class);
                // A reply with no items returns null, not an empty list.
                if (userUserStatResponse.userUserStatItem != null
                        && userUserStatResponse.userUserStatItem.length > 0) {
                    List<FightRecord> fightRecordList = new ArrayList<>(userUserStatResponse
                            .userUserStatItem.length);
                    for (ImGameStat.UserUserStatItem proto : userUserStatResponse.userUserStatItem) {
                        // The server's order is kept, with one FightRecord built from each proto
                        // item.
                        fightRecordList.add(new FightRecord(proto));
                    }
                    return fightRecordList;
                }
            } catch (Exception e) {
                Logger.warn("GameBiz getFightGameStat error: " + e.getMessage());
            }
        } else {
            Logger.error("GameBizgetFightGameStat error, response is null");
        }
        return null;
    }


    /**
     * 上报游戏切换信息
     */
    public static void switchGame(long userId, String gameId, String roomId) {
        // Both ids must be non-empty, or the report is dropped with a log line.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(roomId)) {
            Logger.error("GameBizswitchGame exception gameId:" + gameId + " roomId：" + roomId);
            return;
        }

        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = userId;
        ImGameResult.SwitchGameRequest switchGameRequest = new ImGameResult.SwitchGameRequest();
        switchGameRequest.gameId = gameId;
        switchGameRequest.roomId = roomId;
        // The userId argument is sent as the peer of the switch.
        switchGameRequest.peer = user;

        PacketData request = new PacketData();
        request.setCommand("Game.SwitchGame");
        request.setData(MessageNano.toByteArray(switchGameRequest));

        PacketData response = KwaiLinkClientManager.getInstance()
                .sendPacketBlocking(request, 10000);
        if (response != null) {
            try {
                // The reply is decoded as a GameResultResponse only so that an error shows up in
                // the log; the parsed value is discarded and nothing is returned.
                PacketParseUtil
                        .parseResponse(response, ImGameResult.GameResultResponse.class);
            } catch (Exception e) {
                Logger.warn("GameBiz switchGame error," + e.getMessage());
            }
        } else {
            Logger.error("GameBizswitchGame error, response is null");
        }
    }

    /**
     * 拉取游戏结果
     */
    public static PacketResult<GameResult> getGameResult(String gameId, String roomId) {
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(roomId)) {
            Logger.error("GameBizgetGameResult exception gameId:" + gameId + " roomId：" + roomId);
            return null;
        }

        ImGameResult.GameResultRequest gameResultRequest = new ImGameResult.GameResultRequest();
        gameResultRequest.gameId = gameId;
        gameResultRequest.roomId = roomId;

        PacketData request = new PacketData();
        request.setCommand("Game.Result");
        request.setData(MessageNano.toByteArray(gameResultRequest));

        // Same pattern as syncGameMatch: the result is created before sending, and only
        // KwaiLinkPackProcessException is turned into an error code and message.
        PacketResult<GameResult> result = new PacketResult<>();
        PacketData response = KwaiLinkClientManager.getInstance()
                .sendPacketBlocking(request, 10000);
        try {
            ImGameResult.GameResultResponse gameResultResponse = PacketParseUtil
                    .parseResponse(response, ImGameResult.GameResultResponse.class);
            // On success the whole reply is wrapped in a GameResult and stored as the result's
            // data.
            GameResult gameResult = new GameResult(gameResultResponse);
            result.setData(gameResult);
        } catch (KwaiLinkPackProcessException e) {
            Logger.warn("GameBiz getGameResult error," + e.getMessage());
            result.setErrorCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    public static PbResult<GameMatchVipTip> matchGameUserWithTip(String matchSeq, int gender, int matchAge) {
        ImGameMatchUser.GameMatchUserWithTipRequest request
                = new ImGameMatchUser.GameMatchUserWithTipRequest();
        // The caller's matchSeq identifies the match; syncMatchUserWithTip sends the same value
        // and stamps it onto its result.
        request.matchSeq = matchSeq;
        ImGameMatchUser.MatchUserClientInfo matchUserClientInfo = new ImGameMatchUser.MatchUserClientInfo();
        // Gender and age are normalized through their enums before being sent, so an out-of-range
        // value from the caller does not go out unchanged.
        matchUserClientInfo.gender = GenderTypeEnum.normalizeGenderType(gender);
        matchUserClientInfo.matchAge = MatchAgeEnum.normalizeMatchAge(matchAge);
        request.matchInfo = matchUserClientInfo;
        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Match.User.WithTip");
        packetData.setData(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                packetData, 10000);
        return PbResult.parsePacket(1, response,
                GameMatchVipTip.class, ImGameMatchUser.GameMatchUserWithTipResponse.class);
    }

    /**
     * 获取游戏匹配历史
     */
    public static PacketResult<List<Long>> getMatchUserHistory(int limit) {
        ImGameMatchUser.GameMatchUserHistoryRequest request
                = new ImGameMatchUser.GameMatchUserHistoryRequest();
        request.limit = limit;

        PacketData requestPacket = new PacketData();
        requestPacket.setCommand("Game.Match.User.History");
        requestPacket.setData(MessageNano.toByteArray(request));
        PacketData responsePacket = KwaiLinkClientManager.getInstance()
                .sendPacketBlocking(requestPacket, 10000);
        // The reply has no data class here; the history response is read back from the result's
        // extra below.
        PbResult pbResult = PbResult.parsePacket(1,
                responsePacket, null, ImGameMatchUser.GameMatchUserHistoryResponse.class);
        // The returned result copies the parse result's code and message whatever the outcome, so
        // callers read a failure from its error code.
        PacketResult result = new PacketResult(pbResult.getErrorCode(),
                pbResult.getMessage());
        // The list is set only on success, with a non-null extra of the history response type;
        // otherwise the result keeps the code and message with no data.
        if (pbResult != null && pbResult.isSuccess() && pbResult.getExtra() != null
                && pbResult.getExtra() instanceof ImGameMatchUser.GameMatchUserHistoryResponse) {
            ImGameMatchUser.GameMatchUserHistoryResponse response = (ImGameMatchUser.GameMatchUserHistoryResponse)
                    pbResult.getExtra();
            if (response != null) {
                // A reply with no recent players also leaves the data unset instead of setting an
                // empty list.
                if (response.recentMatchedPlayers != null && response.recentMatchedPlayers.length > 0) {
                    List<Long> list = new ArrayList<>(response.recentMatchedPlayers.length);
                    for (ImBasic.User u : response.recentMatchedPlayers) {
                        // Each matched uid is added in reply order and logged one by one.
                        list.add(u.uid);
                        Logger.info("GameBiz", "match userid=" + u.uid);
                    }
                    result.setData(list);
                }
            }
        }
        return result;
    }

    /**
     * 清理历史匹配记录
     */
    public static boolean cleanEngineFiles(List<Long> uuids) {
        // A null or empty list returns false without sending anything.
        if (uuids == null || uuids.isEmpty()) {
            return false;
        }
        // Sends a history-delete request naming the given users; only their uids are set.
        ImGameMatchUser.GameMatchUserHistoryDeleteRequest request = new ImGameMatchUser.GameMatchUserHistoryDeleteRequest();
        ImBasic.User[] users = new ImBasic.User[uuids.size()];
        for (int i = 0; i < uuids.size(); i++) {
            ImBasic.User user = new ImBasic.User();
            user.uid = uuids.get(i);
            users[i] = user;
        }
        request.targetPlayers = users;
        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Match.User.History.Delete");
        packetData.setData(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                packetData, 10000);
        PbResult pbResult = PbResult.parsePacket(1,
                response, null, ImGameMatchUser.GameMatchUserHistoryDeleteResponse.class);
        // True only when the reply parsed and reported success; a null result counts as false.
        return pbResult != null && pbResult.isSuccess();
    }


    public static PbResult<GameMatchSyncResult> syncMatchUserWithTip(String matchSeq) {
        ImGameMatchUser.GameMatchUserSyncWithTipRequest request
                = new ImGameMatchUser.GameMatchUserSyncWithTipRequest();
        request.matchSeq = matchSeq;

        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Match.User.Sync.WithTip");
        packetData.setData(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                packetData, 10000);
        PbResult result = PbResult.parsePacket(1,
                response, GameMatchSyncResult.class, ImGameMatchUser.GameMatchUserSyncWithTipResponse.class);
        // The sequence sent is stamped onto the parsed GameMatchSyncResult, so callers can tie the
        // reply back to the match they started.
        if (result != null && result.isSuccess() && result.getData() != null) {
            GameMatchSyncResult gameMatchSyncResult = (GameMatchSyncResult) result.getData();
            gameMatchSyncResult.setMatchSeq(matchSeq);
        }
        return result;
    }

    public static PacketResult acceptMatchUser(String matchId) {
        ImGameMatchUser.GameMatchUserAcceptRequest request
                = new ImGameMatchUser.GameMatchUserAcceptRequest();
        request.matchId = matchId;

        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Match.User.Accept");
        packetData.setData(MessageNano.toByteArray(request));
        // The result stays as constructed unless parsing throws, so a successful accept returns an
        // untouched PacketResult with no data.
        PacketResult result = new PacketResult();
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                packetData, 10000);
        try {
            // The reply is decoded only to detect an error; its body is discarded.
            PacketParseUtil.parseResponse(response, ImGameMatchUser.GameMatchUserAcceptResponse.class);
        } catch (KwaiLinkPackProcessException e) {
            Logger.warn("GameBiz acceptGameMatchUser error," + e.getMessage());
            result.setErrorCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    public static PacketResult<GameMatchUser> acceptSyncMatchUser(String matchId) {
        ImGameMatchUser.GameMatchUserAcceptSyncRequest request
                = new ImGameMatchUser.GameMatchUserAcceptSyncRequest();
        request.matchId = matchId;

        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Match.User.Accept.Sync");
        packetData.setData(MessageNano.toByteArray(request));
        PacketResult<GameMatchUser> result = new PacketResult();
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                packetData, 10000);
        try {
            ImGameMatchUser.GameMatchUserAcceptSyncResponse syncResponse = PacketParseUtil
                    .parseResponse(response, ImGameMatchUser.GameMatchUserAcceptSyncResponse.class);
            // Data is set only when the decoded reply is non-null; a failure fills in the code and
            // message from the exception instead.
            if (syncResponse != null) {
                result.setData(new GameMatchUser(syncResponse));
            }
        } catch (KwaiLinkPackProcessException e) {
            Logger.warn("GameBiz acceptGameMatchUser error," + e.getMessage());
            result.setErrorCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * 取消游戏匹配
     */
    public static PacketResult cancelMatchUser(String matchId) {
        ImGameMatchUser.GameMatchUserCancelRequest request
                = new ImGameMatchUser.GameMatchUserCancelRequest();
        // The match id argument goes into the request's matchSeq field, unlike acceptMatchUser and
        // skipMatchUser, which use matchId.
        request.matchSeq = matchId;

        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Match.User.Cancel");
        packetData.setData(MessageNano.toByteArray(request));
        PacketResult result = new PacketResult();
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                packetData, 10000);
        try {
            PacketParseUtil.parseResponse(response, ImGameMatchUser.GameMatchUserCancelResponse.class);
        } catch (KwaiLinkPackProcessException e) {
            Logger.warn("GameBiz cancelGameMatchUser error," + e.getMessage());
            result.setErrorCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    public static PacketResult skipMatchUser(String matchId) {
        ImGameMatchUser.GameMatchUserSkipRequest request
                = new ImGameMatchUser.GameMatchUserSkipRequest();
        request.matchId = matchId;

        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Match.User.Skip");
        packetData.setData(MessageNano.toByteArray(request));
        PacketResult result = new PacketResult();
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                packetData, 10000);
        try {
            // The skip reply is decoded with GameMatchUserCancelResponse, the same class
            // cancelMatchUser uses, and only a parse exception changes the result.
            PacketParseUtil.parseResponse(response, ImGameMatchUser.GameMatchUserCancelResponse.class);
        } catch (KwaiLinkPackProcessException e) {
            Logger.warn("GameBiz skipGameMatchUser error," + e.getMessage());
            result.setErrorCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    public static PbResult<TeamInviteResult> inviteTeam(String gameId,
            List<Long> target, int callType, int mediaEngineType,
            String payload, int requestFrom, long groupId) {
        // Same checks as inviteGame: an empty game id or no targets gives null without sending.
        if (TextUtils.isEmpty(gameId) || target == null || target.size() == 0) {
            Logger.error("GameBizsendInviteGameRequest  cancel gameId:" + gameId + " target:" + target);
            return null;
        }
        ImBasic.User[] targetArray = new ImBasic.User[target.size()];
        for (int i = 0; i < target.size(); i++) {
            ImBasic.User user = new ImBasic.User();
            user.appId = 3;
            user.uid = target.get(i);
            targetArray[i] = user;
        }

        ImGameTeam.TeamInviteRequest teamInviteRequest = new ImGameTeam.TeamInviteRequest();
        teamInviteRequest.gameId = gameId;
        teamInviteRequest.target = targetArray;
        teamInviteRequest.callType = callType;
        teamInviteRequest.mediaEngineType = mediaEngineType;
        teamInviteRequest.payload = payload == null ? "" : payload;
        // clientSeq is built the same way as inviteGame's inviteSeq, hashing the current user id
        // followed by the current milliseconds.
        teamInviteRequest.clientSeq = HashUtils.hash(String.valueOf(AccountManager.getInstance().getUserId()) + String
                .valueOf(System.currentTimeMillis()));
        teamInviteRequest.requestFrom = GameInviteRequestEnum.normalizeInviteRequest(requestFrom);
        teamInviteRequest.chatRoomId = groupId;

        PacketData request = new PacketData();
        request.setCommand("Team.Invite");
        request.setData(MessageNano.toByteArray(teamInviteRequest));

        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                request,
                10000);
        // Converts the reply into a TeamInviteResult through PbResult.parsePacket.
        return PbResult.parsePacket(1, response,
                TeamInviteResult.class, ImGameTeam.TeamInviteResponse.class);
    }

    /**
     * 取消组队
     */
    public static PacketResult cancelTeam(String gameId, String teamId,
            int cancelTerminalType, String payload) {
        // Both the game id and the team id are required; otherwise the call returns null with a
        // log line.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(teamId)) {
            Logger.error("GameBizsendCancelTeamRequest  cancel gameId:" + gameId + " teamId:" + teamId);
            return null;
        }

        ImGameTeam.TeamCancelRequest teamCancelRequest = new ImGameTeam.
                TeamCancelRequest();
        teamCancelRequest.gameId = gameId;
        teamCancelRequest.teamId = teamId;
        teamCancelRequest.terminalType = cancelTerminalType;
        teamCancelRequest.payload = payload == null ? "" : payload;

        PacketData request = new PacketData();
        request.setCommand("Team.Cancel");
        request.setData(MessageNano.toByteArray(teamCancelRequest));
        PacketResult packetResult = new PacketResult();
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                request,
                10000);
        try {
            ImGameTeam.TeamCancelResponse cancelResponse = PacketParseUtil
                    .parseResponse(response, ImGameTeam.TeamCancelResponse.class);
            if (cancelResponse == null) {
                Logger.error("GameBiz sendCancelTeamRequest error, cancelResponse is null");
            }
            // After a successful parse, the result takes its code and message from the packet
            // itself, as cancelGameInvite does.
            packetResult.setErrorCode(response.getErrorCode());
            packetResult.setMessage(response.getErrorMsg());
        } catch (KwaiLinkPackProcessException e) {
            Logger.warn("GameBiz sendInviteGameRequest error," + e.getMessage());
            // A parse failure records the exception's code and message instead, so the method
            // returns a non-null result whenever the ids are set.
            packetResult.setErrorCode(e.getErrorCode());
            packetResult.setMessage(e.getMessage());
        }
        return packetResult;
    }

    /**
     * 组队准备
     */
    public static PbResult readyTeam(String gameId, String teamId,
            long chatRoomId, int readyTerminalType, String payload, int requestFrom, String roomId) {
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(teamId)) {
            Logger.error("GameBizsendTeamReadyRequest  cancel gameId:" + gameId + " teamId:" + teamId);
            return null;
        }

        ImGameTeam.TeamReadyRequest teamReadyRequest = new ImGameTeam.TeamReadyRequest();
        teamReadyRequest.gameId = gameId;
        // Each ready call gets a fresh client sequence from the current user id and time, the same
        // scheme as the invite calls.
        teamReadyRequest.clientSeq = HashUtils.hash(String.valueOf(AccountManager.getInstance()
                .getUserId()) + String.valueOf(System.currentTimeMillis()));
        teamReadyRequest.teamId = teamId;
        teamReadyRequest.chatRoomId = chatRoomId;
        teamReadyRequest.callType = readyTerminalType;
        // An empty payload or room id is left at the proto default instead of being sent as an
        // empty string.
        if (!TextUtils.isEmpty(payload)) {
            teamReadyRequest.payload = payload;
        }
        if (!TextUtils.isEmpty(roomId)) {
            teamReadyRequest.roomId = roomId;
        }
        teamReadyRequest.requestFrom = GameInviteRequestEnum.normalizeInviteRequest(requestFrom);

        PacketData request = new PacketData();
        request.setCommand("Team.Ready");
        request.setData(MessageNano.toByteArray(teamReadyRequest));
        PacketResult packetResult = new PacketResult();
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                request,
                10000);
        // The returned PbResult comes only from parsePacket; the PacketResult created above is not
        // part of what is returned.
        return PbResult.parsePacket(1, response,
                null, ImGameTeam.TeamReadyResponse.class, false);
    }

    /**
     * 组队取消匹配
     */
    public static void cancelTeamMatch(String gameId, String teamId) {
        // Both ids must be non-empty, or nothing is sent.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(teamId)) {
            Logger.error("GameBizsendTeamMatchCancelReq  cancel gameId:" + gameId + " teamId:" + teamId);
            return;
        }

        ImGameTeam.TeamMatchCancelRequest teamMatchCancelRequest = new ImGameTeam.
                TeamMatchCancelRequest();
        teamMatchCancelRequest.gameId = gameId;
        teamMatchCancelRequest.teamId = teamId;

        PacketData request = new PacketData();
        request.setCommand("Team.Match.Cancel");
        request.setData(MessageNano.toByteArray(teamMatchCancelRequest));

        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                request,
                10000);
        try {
            // The reply is decoded only to surface errors, which are logged; the caller gets no
            // result.
            ImGameTeam.TeamMatchCancelResponse matchCancelResponse = PacketParseUtil
                    .parseResponse(response, ImGameTeam.TeamMatchCancelResponse.class);
        } catch (KwaiLinkPackProcessException e) {
            Logger.warn("GameBiz sendTeamMatchCancelReq error," + e.getMessage());
        }
    }

    /**
     * 心跳
     */
    public static PbResult<GameRoomHeartbeat> sendMultiGameHeartbeat(String gameId, String roomId) {
        // An empty game id or room id returns null, each with its own log message.
        if (TextUtils.isEmpty(gameId)) {
            Logger.error("GameBiz", "call sendMultiGameHeartBeat failed --- gameId is empty!");
            return null;
        }
        if (TextUtils.isEmpty(roomId)) {
            Logger.error("GameBiz", "call sendMultiGameHeartBeat failed --- roomId is empty!");
            return null;
        }
        ImGameRoomManage.MultiPlayerGameRoomHeartbeatRequest request
                = new ImGameRoomManage.MultiPlayerGameRoomHeartbeatRequest();
        request.gameId = gameId;
        request.roomId = roomId;

        PacketData requestPacket = new PacketData();
        requestPacket.setCommand("MultiPlayer.Game.RoomHeartbeat");
        requestPacket.setData(MessageNano.toByteArray(request));
        // The only request in this class sent with sendPacketSync instead of sendPacketBlocking;
        // the 10000 timeout is the same.
        PacketData responsePacket = KwaiLinkClientManager.getInstance().sendPacketSync(
                requestPacket, 10000);
        // The reply is converted into a GameRoomHeartbeat; the trailing false is passed as given
        // to parsePacket.
        PbResult<GameRoomHeartbeat> result = PbResult.parsePacket(1,
                responsePacket, GameRoomHeartbeat.class,
                ImGameRoomManage.MultiPlayerGameRoomHeartbeatResponse.class, false);
        return result;
    }

    /**
     * 房间内发送emoj
     */
    public static void sendMultiGameEmoji(String roomId, int emoj) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.error("GameBiz", "call sendMultiGameEmoji failed --- roomId is empty!");
            return;
        }
        ImGameRoomManage.MultiPlayerGameEmojRequest request
                = new ImGameRoomManage.MultiPlayerGameEmojRequest();
        request.roomId = roomId;
        // The emoji value is sent as the given int, without any check on its range.
        request.emoj = emoj;

        PacketData requestPacket = new PacketData();
        requestPacket.setCommand("MultiPlayer.Game.Emoj");
        requestPacket.setData(MessageNano.toByteArray(request));
        PacketData responsePacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                requestPacket, 10000);
        // A missing reply or any non-zero error code is only logged; the caller gets no result.
        if (responsePacket == null || responsePacket.getErrorCode() != 0) {
            Logger.error("GameBiz", "sendMultiGameEmoji failed");
        }
    }

    /**
     * 多人匹配
     */
    public static PbResult matchMultiGame(String gameId, String clientSeq) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.error("GameBiz", "call sendMultiMatch failed --- gameId is empty!");
            return null;
        }
        ImGameRoomManage.MultiPlayerGameMatchRequest multiPlayerGameMatchRequest
                = new ImGameRoomManage.MultiPlayerGameMatchRequest();
        // The clientSeq is passed through unchanged; cancelMultiMatch sends a game id and
        // clientSeq in the same way.
        multiPlayerGameMatchRequest.gameId = gameId;
        multiPlayerGameMatchRequest.clientSeq = clientSeq;

        PacketData requestPacket = new PacketData();
        requestPacket.setCommand("MultiPlayer.Game.Match");
        requestPacket.setData(MessageNano.toByteArray(multiPlayerGameMatchRequest));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                requestPacket, 10000);
        // Passes no data class and a true flag, so the caller gets a PbResult without converted
        // data.
        return PbResult.parsePacket(1, response, null,
                ImGameRoomManage.MultiPlayerGameMatchResponse.class, true);
    }


    /**
     * 多人取消匹配
     */
    public static PbResult cancelMultiMatch(String gameId, String clientSeq) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.error("GameBiz", "call sendMultiCancelMatch failed --- gameId is empty!");
            return null;
        }
        ImGameRoomManage.MultiPlayerGameCancelMatchRequest multiPlayerGameCancelMatchRequest
                = new ImGameRoomManage.MultiPlayerGameCancelMatchRequest();
        multiPlayerGameCancelMatchRequest.gameId = gameId;
        multiPlayerGameCancelMatchRequest.clientSeq = clientSeq;

        PacketData requestPacket = new PacketData();
        requestPacket.setCommand("MultiPlayer.Game.CancelMatch");
        requestPacket.setData(MessageNano.toByteArray(multiPlayerGameCancelMatchRequest));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                requestPacket, 10000);
        // Uses the shorter parsePacket overload, without the trailing flag.
        return PbResult.parsePacket(1, response, null,
                ImGameRoomManage.MultiPlayerGameCancelMatchResponse.class);
    }

    /**
     * 多人游戏邀请
     */
    public static PbResult<MultiPlayerInviteResult> inviteMultiGame(String gameId, List<Long> target,
            int callType, int mediaEngineType, String payload, long chatRoomId) {
        // The game id and target list are checked separately, each with its own log message,
        // before anything is built.
        if (TextUtils.isEmpty(gameId)) {
            Logger.error("GameBiz", "call sendMultiInvite failed --- gameId is empty!");
            return null;
        }
        if (target == null || target.size() == 0) {
            Logger.error("GameBiz", "call sendMultiInvite failed --- target is empty!");
            return null;
        }
        ImBasic.User[] targetArray = new ImBasic.User[target.size()];
        for (int i = 0; i < target.size(); i++) {
            ImBasic.User user = new ImBasic.User();
            user.appId = 3;
            // longValue unboxes each id, so a null element throws a NullPointerException before
            // the request is sent.
            user.uid = target.get(i).longValue();
            targetArray[i] = user;
        }
        ImGameRoomManage.MultiPlayerGameInviteRequest multiPlayerGameInviteRequest
                = new ImGameRoomManage.MultiPlayerGameInviteRequest();
        multiPlayerGameInviteRequest.gameId = gameId;
        multiPlayerGameInviteRequest.target = targetArray;
        multiPlayerGameInviteRequest.callType = callType;
        multiPlayerGameInviteRequest.mediaEngineType = mediaEngineType;
        multiPlayerGameInviteRequest.payload = payload == null ? "" : payload;
        // The invite sequence uses the same user-id-plus-milliseconds hash as inviteGame.
        multiPlayerGameInviteRequest.inviteSeq
                = HashUtils.hash(String.valueOf(AccountManager.getInstance().getUserId())
                + String.valueOf(System.currentTimeMillis()));
        multiPlayerGameInviteRequest.chatRoomId = chatRoomId;

        PacketData requestPacket = new PacketData();
        requestPacket.setCommand("MultiPlayer.Game.Invite");
        requestPacket.setData(MessageNano.toByteArray(multiPlayerGameInviteRequest));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                requestPacket, 10000);
        // Converts the reply into a MultiPlayerInviteResult.
        return PbResult.parsePacket(1, response,
                MultiPlayerInviteResult.class, ImGameRoomManage.MultiPlayerGameInviteResponse.class);
    }

    /**
     *  多人取消游戏邀请
     */
    public static PbResult cancelMultiInvite(String gameId, String inviteId,
            int terminalType, String payload) {
        // Both the game id and the invite id must be non-empty, or the call returns null without
        // sending.
        if (TextUtils.isEmpty(gameId)) {
            Logger.error("GameBiz", "call sendMultiCancelInvite failed --- gameId is empty!");
            return null;
        }
        if (TextUtils.isEmpty(inviteId)) {
            Logger.error("GameBiz", "call sendMultiCancelInvite failed --- inviteId is empty!");
            return null;
        }

        ImGameRoomManage.MultiPlayerGameCancelInviteRequest multiPlayerGameCancelInviteRequest
                = new ImGameRoomManage.MultiPlayerGameCancelInviteRequest();
        multiPlayerGameCancelInviteRequest.gameId = gameId;
        multiPlayerGameCancelInviteRequest.inviteId = inviteId;
        // terminalType and a payload (null becomes an empty string) go into the cancel request as
        // given.
        multiPlayerGameCancelInviteRequest.terminalType = terminalType;
        multiPlayerGameCancelInviteRequest.payload = payload == null ? "" : payload;

        PacketData requestPacket = new PacketData();
        requestPacket.setCommand("MultiPlayer.Game.CancelInvite");
        requestPacket.setData(MessageNano.toByteArray(multiPlayerGameCancelInviteRequest));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                requestPacket, 10000);
        return PbResult.parsePacket(1, response, null,
                ImGameRoomManage.MultiPlayerGameCancelInviteResponse.class);
    }

    /**
     *  多人接收游戏邀请
     */
    public static PbResult acceptMultiInvite(String gameId, String inviteId, int callType, String payload) {
        // Both the game id and the invite id must be non-empty, or the call returns null without
        // sending.
        if (TextUtils.isEmpty(gameId)) {
            Logger.error("GameBiz", "call sendMultiAccept failed --- gameId is empty!");
            return null;
        }
        if (TextUtils.isEmpty(inviteId)) {
            Logger.error("GameBiz", "call sendMultiAccept failed --- inviteId is empty!");
            return null;
        }

        ImGameRoomManage.MultiPlayerGameAcceptRequest multiPlayerGameAcceptRequest
                = new ImGameRoomManage.MultiPlayerGameAcceptRequest();
        multiPlayerGameAcceptRequest.gameId = gameId;
        multiPlayerGameAcceptRequest.inviteId = inviteId;
        multiPlayerGameAcceptRequest.callType = callType;
        multiPlayerGameAcceptRequest.payload = payload == null ? "" : payload;

        PacketData requestPacket = new PacketData();
        requestPacket.setCommand("MultiPlayer.Game.Accept");
        requestPacket.setData(MessageNano.toByteArray(multiPlayerGameAcceptRequest));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                requestPacket, 10000);
        return PbResult.parsePacket(1, response,
                null, ImGameRoomManage.MultiPlayerGameAcceptResponse.class);
    }

    /**
     * 准备
     */
    public static PbResult readyMultiGame(String gameId, String roomId) {
        // The ready and cancel-ready requests both need a game id and a room id; either one empty
        // returns null.
        if (TextUtils.isEmpty(gameId)) {
            Logger.error("GameBiz", "call sendMultiReady failed --- gameId is empty!");
            return null;
        }
        if (TextUtils.isEmpty(roomId)) {
            Logger.error("GameBiz", "call sendMultiReady failed --- roomId is empty!");
            return null;
        }

        ImGameRoomManage.MultiPlayerGameReadyRequest multiPlayerGameReadyRequest
                = new ImGameRoomManage.MultiPlayerGameReadyRequest();
        multiPlayerGameReadyRequest.roomId = roomId;
        multiPlayerGameReadyRequest.gameId = gameId;

        PacketData requestPacket = new PacketData();
        requestPacket.setCommand("MultiPlayer.Game.Ready");
        requestPacket.setData(MessageNano.toByteArray(multiPlayerGameReadyRequest));
        PacketData responsePacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                requestPacket, 10000);
        // No data class is given, so the caller reads success and error from the PbResult alone.
        return PbResult.parsePacket(1,
                responsePacket, null, ImGameRoomManage.MultiPlayerGameReadyResponse.class);
    }

    /**
     * 取消准备
     */
    public static PbResult cancelMultiReady(String gameId, String roomId) {
        if (TextUtils.isEmpty(gameId)) {
            Logger.error("GameBiz", "call sendMultiCancelReady failed --- gameId is empty!");
            return null;
        }
        if (TextUtils.isEmpty(roomId)) {
            Logger.error("GameBiz", "call sendMultiCancelReady failed --- roomId is empty!");
            return null;
        }

        ImGameRoomManage.MultiPlayerGameCancelReadyRequest multiPlayerGameCancelReadyRequest
                = new ImGameRoomManage.MultiPlayerGameCancelReadyRequest();
        multiPlayerGameCancelReadyRequest.roomId = roomId;
        multiPlayerGameCancelReadyRequest.gameId = gameId;

        PacketData requestPacket = new PacketData();
        requestPacket.setCommand("MultiPlayer.Game.CancelReady");
        requestPacket.setData(MessageNano.toByteArray(multiPlayerGameCancelReadyRequest));
        PacketData responsePacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                requestPacket, 10000);
        // Same shape as readyMultiGame, only with the cancel-ready command and response class.
        return PbResult.parsePacket(1,
                responsePacket, null, ImGameRoomManage.MultiPlayerGameCancelReadyResponse.class);
    }

    /**
     * 离开房间
     */
    public static void leaveMultiRoom(String gameId, String roomId) {
        // Both ids must be non-empty, or leaving is skipped with a log line.
        if (TextUtils.isEmpty(gameId)) {
            Logger.error("GameBiz", "call sendMultiLeaveRoom failed --- gameId is empty!");
            return;
        }
        if (TextUtils.isEmpty(roomId)) {
            Logger.error("GameBiz", "call sendMultiLeaveRoom failed --- roomId is empty!");
            return;
        }

        ImGameRoomManage.MultiPlayerGameRoomLeaveRequest multiPlayerGameRoomLeaveRequest
                = new ImGameRoomManage.MultiPlayerGameRoomLeaveRequest();
        multiPlayerGameRoomLeaveRequest.gameId = gameId;
        multiPlayerGameRoomLeaveRequest.roomId = roomId;

        PacketData requestPacket = new PacketData();
        requestPacket.setCommand("MultiPlayer.Game.RoomLeave");
        requestPacket.setData(MessageNano.toByteArray(multiPlayerGameRoomLeaveRequest));
        PacketData responsePacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                requestPacket, 10000);
        // A missing reply or a non-zero error code is only logged; the room is not left again.
        if (responsePacket == null || responsePacket.getErrorCode() != 0) {
            Logger.error("GameBiz", "sendMultiLeaveRoom failed");
        }
    }

    /**
     * 查询匹配中的用户数量
     */
    public static int getUserMatchDynamicCount() {
        // The request has no fields set; the server decides which count it returns.
        ImGameMatchUser.UserMatchDynamicRequest request
                = new ImGameMatchUser.UserMatchDynamicRequest();

        PacketData requestPacket = new PacketData();
        requestPacket.setCommand("User.Match.Dynamic");
        requestPacket.setData(MessageNano.toByteArray(request));
        PacketData responsePacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                requestPacket, 10000);

        PbResult result = PbResult.parsePacket(1,
                responsePacket, null, ImGameMatchUser.UserMatchDynamicResponse.class);
        // The count is read from the extra whenever it is present, without checking isSuccess
        // first.
        if (result != null && result.getExtra() != null) {
            Logger.info("GameBiz", "UserMatchDynamicRequest success, count:"
                    + ((ImGameMatchUser.UserMatchDynamicResponse) result.getExtra()).playingCount);
            return ((ImGameMatchUser.UserMatchDynamicResponse) result.getExtra())
                    .playingCount;
        }
        Logger.info("GameBiz", "UserMatchDynamicRequest fail.");
        // Any failure returns 0, which callers cannot tell apart from zero players matching.
        return 0;
    }

    public static PbResult<GameAdWatchResult> watchGameAd(String adId) {
        // An empty ad id returns null without a request or a log line.
        if (TextUtils.isEmpty(adId)) {
            return null;
        }

        ImGameAd.WatchGameAdRequest watchGameAdRequest = new ImGameAd.WatchGameAdRequest();
        watchGameAdRequest.adId = adId;

        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Ad.Watch");
        packetData.setData(MessageNano.toByteArray(watchGameAdRequest));

        PacketData response = KwaiLinkClientManager.getInstance()
                .sendPacketBlocking(packetData, 10000);
        // Converts the reply into a GameAdWatchResult, passing true as the trailing flag.
        return PbResult.parsePacket(1, response,
                GameAdWatchResult.class, ImGameAd.WatchGameAdResponse.class, true);
    }

    /**
     * Sends a direct start for one game and returns the reply as a PacketResult; an empty game id
     * gives null.
     */
    public static PacketResult directStartGame(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }

        ImGameOp.GameDirectStartRequest gameDirectStartRequest = new ImGameOp.GameDirectStartRequest();
        gameDirectStartRequest.gameId = gameId;

        PacketData request = new PacketData();
        request.setCommand("Game.DirectStart");
        request.setData(MessageNano.toByteArray(gameDirectStartRequest));

        PacketData response = KwaiLinkClientManager.getInstance()
                .sendPacketBlocking(request, 10000);
        return PacketResult.parsePacket(response, ImGameOp.GameDirectStartResponse.class);
    }

    public static PbResult<GameRandom> getRandomGame(int randomType) {
        ImGameHall.GameRandomRequest gameRandomRequest = new ImGameHall.GameRandomRequest();
        // The request holds only the last known location; randomType is not sent but passed to
        // parsePacket along with the reply.
        gameRandomRequest.geoLocation = new GeoLocation(LocationManager2.getInstance().getLastLocation()).toProto();

        PacketData requestPacketData = new PacketData();
        requestPacketData.setCommand("Game.Random");
        requestPacketData.setData(MessageNano.toByteArray(gameRandomRequest));

        PacketData responsePacketData = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                requestPacketData, 10000);
        // randomType and true are handed to parsePacket together with the GameRandom data class.
        return PbResult.parsePacket(1, responsePacketData, GameRandom.class,
                ImGameHall.GameRandomResponse.class, randomType, true);
    }

    /**
     * 获取游戏详情页
     */
    public static PbResult<GamePreview> getGamePreview(String gameId) {
        // An empty game id is logged and returns null.
        if (TextUtils.isEmpty(gameId)) {
            Logger.error("GameBiz", "getGamePreview error -- gameId empty!");
            return null;
        }
        ImGamePriview.GamePreviewRequest request = new ImGamePriview.GamePreviewRequest();
        request.gameId = gameId;
        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Preview");
        packetData.setData(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                packetData, 10000);
        // Converts the reply into a GamePreview with the trailing true flag.
        return PbResult.parsePacket(1, response, GamePreview.class,
                ImGamePriview.GamePreviewResponse.class, true);
    }

    /**
     * 上报第三方游戏启动报文
     */
    public static PacketResult reportThirdGameStart(String gameId) {
        // Reports the start for one game; an empty game id is logged and returns null.
        if (TextUtils.isEmpty(gameId)) {
            Logger.error("GameBiz", "reportJointGameStart error -- gameId empty!");
            return null;
        }
        ImGameMatch.ThirdGameStartRequest request = new ImGameMatch.ThirdGameStartRequest();
        request.gameId = gameId;
        PacketData packetData = new PacketData();
        packetData.setCommand("Third.Game.Start");
        packetData.setData(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                packetData, 10000);
        // The raw ThirdGameStartResponse comes back inside a PacketResult.
        return PacketResult.parsePacket(response, ImGameMatch.ThirdGameStartResponse.class);
    }

    public static PbResult<PlayGameList> getPlayGameList() {
        ImGameHall.PlayGameListRequest request = new ImGameHall.PlayGameListRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Play.List");
        packetData.setData(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                packetData, 10000);
        // The request is empty; the reply is converted into a PlayGameList, with 1 and true passed
        // through to parsePacket.
        return PbResult.parsePacket(1, response, PlayGameList.class,
                ImGameHall.PlayGameListResponse.class, 1, true);
    }
    // The game list manager keeps the hall's games, engines and groups in the local store
    // through these.

    public static PbResult<GameHall> fetchGameHall(int displayType) {
        // A network call, the same as getAdjustableGameList, including its choice of command by
        // display type.
        return getAdjustableGameList(displayType);
    }

    public static List<GameInfo> loadGameInfos() {
        // Reads the stored game list through the inherited cache.
        return GameResourceCache.getGameInfoList();
    }

    public static boolean saveGameInfos(List<GameInfo> gameInfos) {
        return GameResourceCache.saveGameInfos(gameInfos);
    }

    public static boolean saveGameInfo(GameInfo gameInfo) {
        return GameResourceCache.saveGameInfo(gameInfo);
    }

    public static void clearGameInfos() {
        // Removes every stored record of type 14 through KvtBiz, passing false as given.
        KvtBiz.deleteKvtByType(14, false);
    }

    public static List<GameEngine> loadGameEngines() {
        List<GameEngineInfo> engines = GameResourceCache.getEngineInfoList();
        // Copies the stored engine infos into a new list of GameEngine; nothing stored gives null
        // rather than an empty list.
        return engines == null ? null : new ArrayList<GameEngine>(engines);
    }

    public static boolean saveGameEngines(List<GameEngine> engines) {
        return GameResourceCache.saveEngineInfos(engines);
    }

    /**
     * Removes every stored record of type 17 through KvtBiz.
     */
    public static void clearGameEngines() {
        KvtBiz.deleteKvtByType(17, false);
    }

    public static void saveGamesAndEngines(List<GameInfo> gameInfos, List<GameEngine> engines) {
        // Both saves run one after the other and their results are ignored, so a failed game save
        // does not stop the engine save.
        GameResourceCache.saveGameInfos(gameInfos);
        GameResourceCache.saveEngineInfos(engines);
    }

    public static List<GameGroupInfo> loadGameGroups(int displayType) {
        // Reads the group list stored for this display type.
        return GameResourceCache.getTypeList(displayType);
    }

    public static boolean saveGameGroups(int displayType, List<GameGroupInfo> groups) {
        return GameResourceCache.saveTypeList(displayType, groups);
    }

    /** The same record type as GameResourceCache.saveTypeList uses for this display type. */
    public static void clearGameGroups(int displayType) {
        // Display type 0 or below clears type 34; a positive type is offset by 10034, so type 2
        // clears type 10036.
        KvtBiz.deleteKvtByType(displayType <= 0 ? 34 : displayType + 10034, false);
    }

    public static VersionInfo getGameVersionInfo(GameInfo gameInfo) {
        return GameResourceCache.getVersionInfo(gameInfo);
    }

    /** The install directory of an engine. */
    public static File getEngineResource(GameEngine engine) {
        // Delegates to the inherited unzip directory lookup.
        return GameResourceCache.getUnzipDir(engine);
    }

    /** The version of the engine files installed in the directory, from their configuration. */
    public static VersionInfo getEngineVersionInfo(File engineDir) {
        // The engine directory's configuration is read; a missing or unreadable one gives null.
        GameConfig config = GameResourceCache.readGameConfig(engineDir);
        if (config == null) {
            return null;
        }
        VersionInfo info = new VersionInfo();
        // Only the version is copied into the new VersionInfo.
        info.version = config.version;
        return info;
    }

    /** The path of the engine's installed files. */
    public static String getEngineStatus(GameEngine engine) {
        // Despite the method's name, it returns the engine's resource directory path from the
        // cache.
        return GameResourceCache.getResourceDirPath(engine);
    }
    // The game manager's stored settings: the match filter's gender (room type) and age (max
    // players), and whether an ad launch is still pending.

    public static int loadRoomType() {
        // Defaults to 0 when nothing has been saved under "game_room_type".
        return PrefsHelper.getInt("game_room_type", 0);
    }

    public static void saveRoomType(int roomType) {
        PrefsHelper.putInt("game_room_type", roomType);
    }

    public static int loadMaxPlayers() {
        // Defaults to 0 when nothing has been saved under "game_max_players".
        return PrefsHelper.getInt("game_max_players", 0);
    }

    public static void saveMaxPlayers(int maxPlayers) {
        PrefsHelper.putInt("game_max_players", maxPlayers);
    }

    public static boolean loadAdPending() {
        // Defaults to false; in this class the flag is only ever written back to false, by
        // clearAdPending.
        return PrefsHelper.getBoolean("game_ad_pending", false);
    }

    public static void clearAdPending() {
        PrefsHelper.putBoolean("game_ad_pending", false);
    }

    public static GameInfo toGameInfo(ImGameHall.GameInfo gameInfo) {
        // A null proto gives null; otherwise the inherited converter builds the GameInfo.
        return gameInfo == null ? null : GameResourceCache.fromProtoGameInfo(gameInfo);
    }

    public static GameEngine toGameEngine(ImGameHall.GameEngineInfo engineInfo) {
        // A null proto gives null; otherwise the inherited converter builds the GameEngine.
        return engineInfo == null ? null : GameResourceCache.fromProtoEngineInfo(engineInfo);
    }

    public static boolean saveGameEngine(GameEngine engine) {
        return GameResourceCache.saveEngineInfo(engine);
    }

    public static String toJson(Object data) {
        // A null object gives null; anything else goes through GsonHelper.
        return data == null ? null : GsonHelper.toJson(data);
    }
    // Each user's fight record is kept in the local store as JSON, keyed by the user id, under
    // the user record type (16).

    public static Map<Long, FightRecord> getFightRecordMap() {
        // All records of type 16 are loaded at once; a null list gives an empty map.
        List<CacheRecord> records = CacheStore.getRecordsByType(16);
        Map<Long, FightRecord> map = new HashMap<>();
        if (records != null) {
            for (CacheRecord record : records) {
                // Null records and values that do not parse to a FightRecord are skipped.
                FightRecord fightRecord = record == null ? null : GsonHelper.fromJson(record.getValue(), FightRecord.class);
                if (fightRecord != null) {
                    // The map is keyed by each record's target id, so if two records share a
                    // target id the later one replaces the earlier.
                    map.put(fightRecord.getTargetId(), fightRecord);
                }
            }
        }
        return map;
    }

    public static FightRecord getFightRecord(long userId) {
        // The key is the decimal string of the user id, the same key the save methods use.
        CacheRecord record = CacheStore.getRecord(16, String.valueOf(userId));
        return record == null ? null : GsonHelper.fromJson(record.getValue(), FightRecord.class);
    }

    public static boolean saveFightRecord(FightRecord fightRecord) {
        // A null record returns false without touching the store; otherwise success means
        // saveRecord returned a count above zero.
        return fightRecord != null && CacheStore.saveRecord(new CacheRecord(String.valueOf(fightRecord.getTargetId()),
                GsonHelper.toJson(fightRecord), 16), true) > 0;
    }

    public static boolean saveFightRecords(List<FightRecord> fightRecords, boolean notify) {
        if (fightRecords == null || fightRecords.isEmpty()) {
            return false;
        }
        // Null entries are skipped, so if every entry is null an empty list is still handed to
        // saveRecords.
        List<CacheRecord> records = new ArrayList<>(fightRecords.size());
        for (FightRecord fightRecord : fightRecords) {
            if (fightRecord != null) {
                records.add(new CacheRecord(String.valueOf(fightRecord.getTargetId()), GsonHelper.toJson(fightRecord), 16));
            }
        }
        // notify is passed through to the store, and true means at least one record was saved.
        return CacheStore.saveRecords(records, notify) > 0;
    }

    /** One more game played with the user; with needServer the server's count replaces it. */
    public static void updateCount(long userId, boolean needServer) {
        // Reads the stored record first, so the local count builds on the last saved value.
        FightRecord fightRecord = getFightRecord(userId);
        if (fightRecord == null) {
            // A user with no stored record gets a new record for that target id, starting from
            // FightRecord's default play count.
            fightRecord = new FightRecord();
            fightRecord.setTargetId(userId);
        }
        // The local count goes up by one and is saved before any server call: a stored count of 4
        // is saved as 5.
        fightRecord.setPlayCount(fightRecord.getPlayCount() + 1);
        saveFightRecord(fightRecord);
        if (needServer) {
            List<Long> userIds = new ArrayList<>(1);
            userIds.add(userId);
            // A blocking network request for this one user, with a recent room count of 0; offline
            // or failed calls return null.
            List<FightRecord> records = getFightGameStat(userIds, 0);
            // The server's records replace the local one only when its first record has a play
            // count above zero, so with a server count of 7 the stored 5 becomes 7, while a reply
            // of 0 or a failure leaves 5 in place.
            if (records != null && !records.isEmpty() && records.get(0).getPlayCount() > 0) {
                saveFightRecords(records, true);
            }
        }
    }
    // The chat and chat-room game flows store a game or engine pushed to them under these names.

    public static boolean updateGameInfo(GameInfo gameInfo) {
        // Stores the pushed game through saveGameInfo and returns its result.
        return saveGameInfo(gameInfo);
    }

    /**
     * Stores the pushed engine through saveGameEngine and returns its result.
     */
    public static boolean updateGameEngine(GameEngine engine) {
        return saveGameEngine(engine);
    }

    /** Where the game's files are installed. */
    public static String getGamePath(GameInfo gameInfo) {
        // getGamePath and getInstallPath both return the same inherited install path for the game.
        return GameResourceCache.getGameInstallPath(gameInfo);
    }

    public static String getInstallPath(GameInfo gameInfo) {
        return GameResourceCache.getGameInstallPath(gameInfo);
    }
}
