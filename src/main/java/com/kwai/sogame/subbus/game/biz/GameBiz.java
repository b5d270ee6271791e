/*
 * Wraps the client's game-related server calls: stats, game lists, quick match, one-to-one user
 * matching, invites, teams, multiplayer rooms, ads, previews and start reports. Most methods
 * follow one path: reject bad input early, fill a nano-protobuf request, wrap it in a PacketData
 * with a command string, block on sendPacketSync, then turn the reply into an app type. Replies
 * are decoded in three ways: by hand with parseFrom, through KwaiLinkPacketProcessor.processPacket
 * inside a try/catch, or through the GlobalPBParseResponse and GlobalRawResponse helpers. The
 * class keeps no shared state; calls in a match flow are tied together only by the matchSeq,
 * matchId, clientSeq or room id the caller passes back in.
 */
package com.kwai.sogame.subbus.game.biz;

import com.kwai.sogame.subbus.game.data.GameMatchUser;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameAd;
import com.kuaishou.im.game.nano.ImGameFlow;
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
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.location.base.AddressInfo;
import com.kwai.chat.components.location.base.MyLocationManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.MD5Utils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.subbus.game.data.AppGameDetail;
import com.kwai.sogame.subbus.game.data.DynamicGameInfo;
import com.kwai.sogame.subbus.game.data.GameAdjustableResult;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameMultiHeartBeatData;
import com.kwai.sogame.subbus.game.data.GamePreviewResponseData;
import com.kwai.sogame.subbus.game.data.GameRandomResult;
import com.kwai.sogame.subbus.game.data.GameWatchAdsAwardInfo;
import com.kwai.sogame.subbus.game.data.InviteGameResult;
import com.kwai.sogame.subbus.game.data.MatchUserResult;
import com.kwai.sogame.subbus.game.data.MatchUserTimesLimitTip;
import com.kwai.sogame.subbus.game.data.MatchUserWithTipResult;
import com.kwai.sogame.subbus.game.data.MultiInviteResult;
import com.kwai.sogame.subbus.game.data.PlayGameResult;
import com.kwai.sogame.subbus.game.data.TeamInviteResult;
import com.kwai.sogame.subbus.game.data.UserFightStat;
import com.kwai.sogame.subbus.game.data.UserGameStat;
import com.kwai.sogame.subbus.game.enums.GameInviteRequestEnum;
import com.kwai.sogame.subbus.game.enums.MatchAgeEnum;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds only static methods. BaseGameBiz supplies the inherited getLocalGameInfoFromPb that
 * getGameInfo uses to turn a protobuf game into a GameInfo.
 */
public class GameBiz extends BaseGameBiz {

  /**
   * Used by the MyLog overloads that take a tag; the older methods put "GameBiz" into the message
   * text instead.
   */
  private static final String TAG = "GameBiz";

  // 获取所有游戏统计信息
  public static List<UserGameStat> getUserAllGameStat(long uid) {
    // Returns null before building the request when the device has no network, so no packet is
    // sent.
    if (!NetworkUtils.hasNetwork(GlobalData.app())) {
      return null;
    }
    // Only negative uids are rejected; a uid of zero passes and is sent.
    if (uid < 0) {
      return null;
    }
    ImBasic.User imbuser = new ImBasic.User();
    imbuser.appId = 3;
    imbuser.uid = uid;
    ImGameStat.UserGameStatRequest request = new ImGameStat.UserGameStatRequest();
    // Fixed at 500 on every call; callers cannot change this cap.
    request.gameCountLimit = 500;
    request.user = imbuser;
    PacketData data = new PacketData();
    data.setCommand("User.Game.Stat");
    data.setData(MessageNano.toByteArray(request));
    // The send blocks this thread until it returns, so this must not run on a thread that has to
    // stay responsive.
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    if (res != null) {
      try {
        // Any exception from processing or conversion is caught below, so a failed reply ends in
        // null rather than an exception for the caller.
        ImGameStat.UserGameStatResponse response = KwaiLinkPacketProcessor
            .processPacket(res, ImGameStat.UserGameStatResponse.class);
        // An empty or missing item array also gives null, so callers cannot tell "no stats" apart
        // from a failed call. For example, a reply with 3 items gives a list of 3 UserGameStat in
        // the server's order.
        if (response.userGameStatItem != null && response.userGameStatItem.length > 0) {
          List<UserGameStat> vkUserGameStats = new ArrayList<>(response.userGameStatItem.length);
          for (ImGameStat.UserGameStatItem userGameStatItem : response.userGameStatItem) {
            UserGameStat userGameStat = new UserGameStat(userGameStatItem);
            vkUserGameStats.add(userGameStat);
          }
          return vkUserGameStats;
        }
      } catch (Exception e) {
        MyLog.e("GameBiz getMyAllGameStat error: " + e);
      }
    } else {
      MyLog.e("GameBizgetMyAllGameStat error, response is null");
    }
    return null;
  }

  // 获取游戏动态数据 online
  public static List<DynamicGameInfo> sendGameListDynamicRequest(String[] gameId) {
    // The caller's array goes into the request unchanged, with no check for null or empty.
    ImGameHall.GameListDynamicRequest request = new ImGameHall.GameListDynamicRequest();
    request.gameId = gameId;
    PacketData data = new PacketData();
    data.setCommand("Game.List.Dynamic");
    data.setData(MessageNano.toByteArray(request));
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    // The body is decoded straight from the raw bytes with parseFrom, without going through the
    // packet's error code.
    if (res != null && res.getData() != null) {
      try {
        ImGameHall.GameListDynamicResponse gameListResponse = ImGameHall.GameListDynamicResponse
            .parseFrom(res.getData());
        if (gameListResponse == null) {
          MyLog.e("GameBiz sendGameListDynamic error, gameListResponse is null");
        } else {
          // A reply with no games gives null, the same result as a failed call.
          if (gameListResponse.game != null && gameListResponse.game.length > 0) {
            ArrayList<DynamicGameInfo> list = new ArrayList<>();
            for (ImGameHall.GameInfoDynamic info : gameListResponse.game) {
              DynamicGameInfo dynamicGameInfo = new DynamicGameInfo(info.gameId);
              dynamicGameInfo.setCount(info.onlineCount);
              dynamicGameInfo.setOnLineFriendCount(info.onlineFriendsCount);

              // When onlineUsers is null, no uid list is set on the DynamicGameInfo. Null entries
              // are skipped, so [u1, null, u3] gives [uid1, uid3] and the list can be shorter than
              // the array.
              if (null != info.onlineUsers) {
                ArrayList<Long> tempUidList = new ArrayList<>(info.onlineUsers.length);
                for (ImBasic.User user : info.onlineUsers) {
                  if (user != null) {
                    tempUidList.add(user.uid);
                  }
                }
                dynamicGameInfo.setUidList(tempUidList);
              }
              list.add(dynamicGameInfo);
            }
            return list;
          }
        }
      } catch (Exception e) {
        MyLog.e("GameBiz sendGameListDynamic error," + e);
      }
    } else {
      MyLog.e("GameBiz sendGameListDynamic error, response is null");
    }
    return null;
  }

  // 发送游戏基础信息请求
  public static GameInfo getGameInfo(String gameId) {
    // Returns null for a null or empty id without sending anything.
    if (TextUtils.isEmpty(gameId)) {
      return null;
    }
    ImGameHall.GameListRequest request = new ImGameHall.GameListRequest();
    // The single id is wrapped in a one-element array because the request takes a list of ids.
    request.gameId = new String[]{gameId};
    // Both flags are set together, so only the game's own details come back, and a game that is
    // disabled is still returned.
    request.notFetchEngineList = true;
    request.includeDisabledGame = true;
    PacketData data = new PacketData();
    data.setCommand("Game.List");
    data.setData(MessageNano.toByteArray(request));
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    if (res != null && res.getData() != null) {
      try {
        ImGameHall.GameListResponse gameListResponse = ImGameHall.GameListResponse
            .parseFrom(res.getData());
        if (gameListResponse == null) {
          MyLog.e("GameBiz sendGameRequest error, gameListResponse is null");
        } else {
          if (gameListResponse.game != null && gameListResponse.game.length > 0 &&
              gameListResponse.game.length > 0) {
            // Only the first game in the reply is converted; any others are ignored.
            return getLocalGameInfoFromPb(gameListResponse.game[0]);
          }
        }
      } catch (Exception e) {
        MyLog.e("GameBiz sendGameRequest error," + e);
      }
    } else {
      MyLog.e("GameBiz sendGameRequest error, response is null");
    }
    return null;
  }

  // 发送游戏Adjust列表请求
  public static GlobalPBParseResponse<GameAdjustableResult> sendGameListRequest(int displayType) {
    ImGameHall.GameAdjustableListRequest request = new ImGameHall.GameAdjustableListRequest();
    // The location comes from the last known address through toGeoLocation, so the request is
    // still built when no position is known yet.
    request.geoLocation = toGeoLocation(
        MyLocationManager.getInstance().getAddressInfo()).toProto();
    request.isWifi = NetworkUtils.isWifiConnected(GlobalData.app());
    request.displayType = displayType;
    PacketData data = new PacketData();
    // The display type chooses the command, not the request shape. For example, 0 or -1 sends
    // "Game.Adjustable.List" and 2 sends "Game.New.Adjustable.List"; both use the same request and
    // response types.
    if (request.displayType <= 0) {
      data.setCommand("Game.Adjustable.List");
    } else {
      data.setCommand("Game.New.Adjustable.List");
    }
    data.setData(MessageNano.toByteArray(request));
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    // A null res is passed straight to the helper; any handling of a missing reply is left to
    // processPacket.
    GlobalPBParseResponse<GameAdjustableResult> response = GlobalPBParseResponse
        .processPacket(1, res, GameAdjustableResult.class,
            ImGameHall.GameAdjustableListResponse.class);
    return response;
  }

  // 发送游戏快速匹配请求
  public static GlobalRawResponse<ImGameMatch.GameMatchResponse> sendGameMatchRequest(
      String gameId, String clientSeq) {
    // Only gameId is checked; a null or empty clientSeq is sent as it is.
    if (TextUtils.isEmpty(gameId)) {
      MyLog.e("GameBizsendGameMatchRequest cancel , gameId is :" + gameId);
      return null;
    }
    ImGameMatch.GameMatchRequest request = new ImGameMatch.GameMatchRequest();
    request.gameId = gameId;
    // The same clientSeq and gameId are passed later to syncGameMatchRequest and
    // sendGameCancelMatchRequest to refer to this match attempt.
    request.clientSeq = clientSeq;
    PacketData data = new PacketData();
    data.setCommand("Game.Match");
    data.setData(MessageNano.toByteArray(request));
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    GlobalRawResponse<ImGameMatch.GameMatchResponse> response = GlobalRawResponse
        .processPacket(res, ImGameMatch.GameMatchResponse.class);
    return response;
  }

  // 同步游戏快速匹配结果
  public static GlobalRawResponse<GameLaunchPushDataEvent> syncGameMatchRequest(
      String gameId, String clientSeq) {
    if (TextUtils.isEmpty(gameId)) {
      MyLog.e("GameBizsyncGameMatchRequest cancel , gameId is :" + gameId);
      return null;
    }

    // Asks for the outcome of the quick match started with the same gameId and clientSeq.
    ImGameMatch.GameMatchSyncRequest request = new ImGameMatch.GameMatchSyncRequest();
    request.gameId = gameId;
    request.clientSeq = clientSeq;
    PacketData data = new PacketData();
    data.setCommand("Game.Match.Sync");
    data.setData(MessageNano.toByteArray(request));
    // The response is created before the send so that the catch block has an object to fill with
    // the error code and message.
    GlobalRawResponse<GameLaunchPushDataEvent> response = new GlobalRawResponse<>();

    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    try {
      // Only KwaiLinkPackProcessException is caught; any other exception from processing or from
      // building the event reaches the caller.
      ImGameMatch.GameMatchSyncResponse result = KwaiLinkPacketProcessor
          .processPacket(res, ImGameMatch.GameMatchSyncResponse.class);
      // On success the data is set and the error fields are left as the new GlobalRawResponse set
      // them.
      response.setData(new GameLaunchPushDataEvent(result));
    } catch (KwaiLinkPackProcessException e) {
      MyLog.w("GameBiz syncGameMatchRequest error," + e.getMessage());
      response.setErrorCode(e.getErrorCode());
      response.setMsg(e.getMessage());
    }
    return response;
  }

  // 发送取消快速匹配请求
  public static GlobalRawResponse sendGameCancelMatchRequest(String gameId, String clientSeq) {
    // Returns null for an empty gameId, a missing reply, or a decode failure. Callers must check
    // for null separately from a non-zero error code.
    if (TextUtils.isEmpty(gameId)) {
      MyLog.e("GameBizsendGameCancelMatchRequest cancel , gameId is :" + gameId);
      return null;
    }

    ImGameMatch.GameCancelMatchRequest request = new ImGameMatch.GameCancelMatchRequest();
    request.gameId = gameId;
    request.clientSeq = clientSeq;
    PacketData data = new PacketData();
    data.setCommand("Game.CancelMatch");
    data.setData(MessageNano.toByteArray(request));
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    if (res != null && res.getData() != null) {
      try {
        ImGameMatch.GameCancelMatchResponse cancelResponse = ImGameMatch.GameCancelMatchResponse
            .parseFrom(res.getData());
        if (cancelResponse == null) {
          MyLog.e("GameBiz sendGameCancelMatchRequest error, gameCancelMatchResponse is null");
        }
        // The result takes its code and message from the packet itself; the decoded body is only
        // checked for null and logged.
        return new GlobalRawResponse<>(res.getErrorCode(), res.getErrorMsg());
      } catch (Exception e) {
        MyLog.e("GameBiz sendGameCancelMatchRequest error," + e);
      }
    } else {
      MyLog.e("GameBizsendGameCancelMatchRequest error, response is null");
    }
    return null;
  }

  // 发送取消用户匹配请求
  public static GlobalRawResponse sendCancelMatchUserRequest() {
    // Reuses an empty GameCancelMatchRequest with no gameId or seq set; the command string alone
    // selects the user-match cancel.
    ImGameMatch.GameCancelMatchRequest request = new ImGameMatch.GameCancelMatchRequest();
    PacketData data = new PacketData();
    data.setCommand("Game.MatchUser.Cancel");
    data.setData(MessageNano.toByteArray(request));
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    if (res != null && res.getData() != null) {
      try {
        ImGameMatch.GameCancelMatchResponse cancelResponse = ImGameMatch.GameCancelMatchResponse
            .parseFrom(res.getData());
        if (cancelResponse == null) {
          MyLog.e("GameBiz sendCancelMatchUserRequest error, gameCancelMatchResponse is null");
        }
        // As with the quick-match cancel, the result reflects the packet's own code and message,
        // not the body.
        return new GlobalRawResponse<>(res.getErrorCode(), res.getErrorMsg());
      } catch (Exception e) {
        MyLog.e("GameBiz sendCancelMatchUserRequest error," + e);
      }
    } else {
      MyLog.e("GameBizsendCancelMatchUserRequest error, response is null");
    }
    return null;
  }

  // 发送游戏匹配状态Tips请求
  public static List<String> sendGameMatchingTipsRequest(String gameId) {
    ImGameMatch.GameMatchingTipsRequest request = new ImGameMatch.GameMatchingTipsRequest();
    // An empty gameId leaves the field at its message default, so the request is still sent
    // without a game.
    if (!TextUtils.isEmpty(gameId)) {
      request.gameId = gameId;
    }
    PacketData data = new PacketData();
    data.setCommand("Game.Matching.Tips");
    data.setData(MessageNano.toByteArray(request));
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    if (res != null && res.getData() != null) {
      try {
        ImGameMatch.GameMatchingTipsResponse gameMatchingTipsResponse = ImGameMatch.GameMatchingTipsResponse
            .parseFrom(res.getData());
        if (gameMatchingTipsResponse == null) {
          MyLog.e("GameBizsendGameMatchingTipsRequest error, gameMatchingTipsResponse is null");
        } else {
          // A decoded reply always gives a list here, empty when the server sent no tips. Null is
          // kept for a missing reply or a decode error.
          List<String> tips = new ArrayList<>();
          if (gameMatchingTipsResponse.tips != null && gameMatchingTipsResponse.tips.length > 0) {
            // Arrays.asList gives a fixed-size list backed by the array, so callers that call add
            // or remove on it get UnsupportedOperationException.
            tips = Arrays.asList(gameMatchingTipsResponse.tips);
          }
          return tips;
        }
      } catch (Exception e) {
        MyLog.e("GameBizsendGameMatchingTipsRequest error, " + e);
      }
    } else {
      MyLog.e("GameBizsendGameMatchingTipsRequest error, response is null");
    }
    return null;
  }

  // 本地游戏发送邀请请求
  public static GlobalPBParseResponse<InviteGameResult> sendInviteGameRequest(
      String gameId, List<Long> target, int callType, int mediaEngineType, String gamePayload,
      int inviteSource, long chatRoomId) {
    // Needs a non-empty gameId and at least one target; otherwise it logs and returns null without
    // sending.
    if (!TextUtils.isEmpty(gameId) && target != null && target.size() != 0) {
      // Users are built in the same order as the target list.
      ImBasic.User[] users = new ImBasic.User[target.size()];
      for (int i = 0; i < target.size(); i++) {
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = target.get(i);
        users[i] = user;
      }
      ImGameInvite.GameInviteRequest inviteRequest = new ImGameInvite.GameInviteRequest();
      inviteRequest.gameId = gameId;
      inviteRequest.target = users;
      inviteRequest.callType = callType;
      inviteRequest.mediaEngineType = mediaEngineType;
      // A null payload is replaced by the empty string before it is set on the message.
      inviteRequest.payload = gamePayload == null ? "" : gamePayload;
      // The invite sequence is the MD5 digest of the current user id followed by the current time
      // in milliseconds. For example, user 42 at time 1000 hashes the string "421000", so two
      // invites by the same user in the same millisecond get the same sequence.
      inviteRequest.inviteSeq = MD5Utils.getMd5Digest(
          String.valueOf(MyAccountManager.getInstance().getUserId()) + String
              .valueOf(System.currentTimeMillis()));
      // The raw source value is passed through GameInviteRequestEnum.normalizeInviteRequest before
      // it is sent.
      inviteRequest.requestFrom = GameInviteRequestEnum.normalizeInviteRequest(inviteSource);
      inviteRequest.chatRoomId = chatRoomId;
      PacketData data = new PacketData();
      data.setCommand("Game.Invite");
      data.setData(MessageNano.toByteArray(inviteRequest));
      PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
      // The reply is parsed into InviteGameResult by the shared helper; a null res is handed to it
      // unchanged.
      return GlobalPBParseResponse.processPacket(1, res, InviteGameResult.class,
          ImGameInvite.GameInviteResponse.class);
    } else {
      MyLog.e("GameBizsendInviteGameRequest  cancel gameId:"
          + gameId + " target:" + target);
    }
    return null;
  }

  // 本地游戏发送取消邀请请求
  public static GlobalRawResponse sendCancelGameInviteRequest(
      String gameId, String roomId, int terminalType, String gamePayload) {
    // Both gameId and roomId must be non-empty; otherwise it logs and returns null.
    if (!TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(roomId)) {
      ImGameInvite.GameInviteCancelRequest inviteCancelRequest = new ImGameInvite.GameInviteCancelRequest();
      inviteCancelRequest.gameId = gameId;
      inviteCancelRequest.roomId = roomId;
      inviteCancelRequest.terminalType = terminalType;
      inviteCancelRequest.payload = gamePayload == null ? "" : gamePayload;
      PacketData data = new PacketData();
      data.setCommand("Game.CancelInvite");
      data.setData(MessageNano.toByteArray(inviteCancelRequest));
      PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
      // Only the packet itself is checked for null here; a failure to decode its data is caught
      // below and logged as a warning, giving null.
      if (res != null) {
        try {
          ImGameInvite.GameInviteCancelResponse gameInviteCancelResponse = ImGameInvite.GameInviteCancelResponse
              .parseFrom(res.getData());
          if (gameInviteCancelResponse == null) {
            MyLog.e(
                "GameBiz sendCancelGameInviteRequest error, gameInviteCancelResponse is null");
          }
          // On a decoded reply the result carries the packet's code and message, whatever the body
          // holds.
          return new GlobalRawResponse<>(res.getErrorCode(), res.getErrorMsg());
        } catch (Exception e) {
          MyLog.w("GameBiz sendCancelGameInviteRequest error," + e.getMessage());
        }
      } else {
        MyLog.e("GameBizsendCancelGameInviteRequest error, response is null");
      }
    } else {
      MyLog.e("GameBizsendCancelGameInviteRequest  cancel gameId:" + gameId + " roomId："
          + roomId);
    }
    return null;
  }

  // 本地游戏发送接受请求
  public static GlobalPBParseResponse sendAcceptGameRequest(
      String gameId, String roomId, int terminalType, String gamePayload) {
    // Requires gameId and roomId; the terminalType argument fills the request's callType field.
    if (!TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(roomId)) {
      ImGameInvite.GameAcceptRequest acceptRequest = new ImGameInvite.GameAcceptRequest();
      acceptRequest.gameId = gameId;
      acceptRequest.roomId = roomId;
      acceptRequest.callType = terminalType;
      acceptRequest.payload = gamePayload == null ? "" : gamePayload;
      PacketData data = new PacketData();
      data.setCommand("Game.Accept");
      data.setData(MessageNano.toByteArray(acceptRequest));
      PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
      new GlobalRawResponse<>();
      // No app data class is given (null), so the result carries only what the helper keeps from
      // the GameAcceptResponse; the meaning of the trailing false is left to the helper.
      GlobalPBParseResponse response = GlobalPBParseResponse
          .processPacket(1, res, null, ImGameInvite.GameAcceptResponse.class, false);
      return response;
    } else {
      MyLog.e("GameBizsendAcceptGameRequest  cancel gameId:" + gameId + " roomId："
          + roomId);
    }
    return null;
  }

  // 游戏准备请求
  public static GlobalRawResponse sendGameReadyRequest(String gameId, String roomId) {
    // Requires gameId and roomId; the reply is reduced to the packet's code and message.
    if (!TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(roomId)) {
      ImGameFlow.GameReadyRequest gameReadyRequest = new ImGameFlow.GameReadyRequest();
      gameReadyRequest.gameId = gameId;
      gameReadyRequest.roomId = roomId;
      PacketData data = new PacketData();
      data.setCommand("Game.Ready");
      data.setData(MessageNano.toByteArray(gameReadyRequest));
      PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
      if (res != null) {
        try {
          ImGameFlow.GameReadyResponse readyResponse = ImGameFlow.GameReadyResponse.parseFrom(
              res.getData());
          if (readyResponse == null) {
            MyLog.e("GameBiz sendGameReadyRequest error, gameInviteCancelResponse is null");
          }
          // A decoded reply returns the packet's code and message; a decode exception is logged
          // and gives null.
          return new GlobalRawResponse<>(res.getErrorCode(), res.getErrorMsg());
        } catch (Exception e) {
          MyLog.w("GameBiz sendGameReadyRequest error," + e.getMessage());
        }
      } else {
        MyLog.e("GameBizsendGameReadyRequest error, response is null");
      }
    } else {
      MyLog.e("GameBizsendGameReadyRequest  cancel gameId:" + gameId + " roomId："
          + roomId);
    }
    return null;
  }

  // 获取和其他用户的对局信息
  public static List<UserFightStat> getFightGameStat(List<Long> uuid, int limit) {
    // Returns null without sending when the device has no network.
    if (!NetworkUtils.hasNetwork(GlobalData.app())) {
      return null;
    }

    // A null or empty uid list is rejected before any request is built.
    if (uuid == null || uuid.isEmpty()) {
      MyLog.e("GameBizgetFightGameStat  cancel uuid" + uuid);
      return null;
    }

    // Each uid becomes one user in the request, in list order.
    ImBasic.User[] users = new ImBasic.User[uuid.size()];
    for (int i = 0; i < users.length; i++) {
      ImBasic.User user = new ImBasic.User();
      user.appId = 3;
      user.uid = uuid.get(i);
      users[i] = user;
    }

    ImGameStat.UserUserStatRequest request = new ImGameStat.UserUserStatRequest();
    request.user = users;
    // The limit is sent as the recent-room count without any range check, so 0 or a negative value
    // goes to the server unchanged.
    request.recentRoomFetchCount = limit;
    PacketData data = new PacketData();
    data.setCommand("User.User.Stat");
    data.setData(MessageNano.toByteArray(request));
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    if (res != null) {
      try {
        ImGameStat.UserUserStatResponse response = KwaiLinkPacketProcessor
            .processPacket(res, ImGameStat.UserUserStatResponse.class);
        // An empty item array gives null, the same as a failure. Otherwise the stats come back one
        // per item in reply order.
        if (response.userUserStatItem != null && response.userUserStatItem.length > 0) {
          List<UserFightStat> vkUserUserStats = new ArrayList<>(response.userUserStatItem.length);
          for (ImGameStat.UserUserStatItem userUserStatItem : response.userUserStatItem) {
            UserFightStat userUserStat = new UserFightStat(userUserStatItem);
            vkUserUserStats.add(userUserStat);
          }
          return vkUserUserStats;
        }
      } catch (Exception e) {
        MyLog.w("GameBiz getFightGameStat error: " + e.getMessage());
      }
    } else {
      MyLog.e("GameBizgetFightGameStat error, response is null");
    }
    return null;
  }

  // 切换自动匹配游戏
  public static void switchGame(long peer, String gameId, String roomId) {
    // Needs both gameId and roomId; a missing one is logged and the method returns with no
    // request.
    if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(roomId)) {
      MyLog.e("GameBizswitchGame exception gameId:" + gameId + " roomId："
          + roomId);
      return;
    }
    // Only the peer's uid is supplied by the caller; the app id is fixed here.
    ImBasic.User peerUser = new ImBasic.User();
    peerUser.appId = 3;
    peerUser.uid = peer;
    ImGameResult.SwitchGameRequest request = new ImGameResult.SwitchGameRequest();
    request.gameId = gameId;
    request.roomId = roomId;
    request.peer = peerUser;
    PacketData data = new PacketData();
    data.setCommand("Game.SwitchGame");
    data.setData(MessageNano.toByteArray(request));
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    if (res != null) {
      try {
        // The decoded reply is discarded; the call runs only so that a processing error can be
        // logged, and the caller gets no result.
        KwaiLinkPacketProcessor.processPacket(res, ImGameResult.GameResultResponse.class);
      } catch (Exception e) {
        MyLog.w("GameBiz switchGame error," + e.getMessage());
      }
    } else {
      MyLog.e("GameBizswitchGame error, response is null");
    }
  }

  // 发送游戏Result请求
  public static GlobalRawResponse<PlayGameResult> getGameResult(String gameId, String roomId) {
    // Returns null for a missing id; otherwise it always returns a response object, with either
    // data or error fields set.
    if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(roomId)) {
      MyLog.e("GameBizgetGameResult exception gameId:" + gameId + " roomId："
          + roomId);
      return null;
    }
    ImGameResult.GameResultRequest request = new ImGameResult.GameResultRequest();
    request.gameId = gameId;
    request.roomId = roomId;
    PacketData data = new PacketData();
    data.setCommand("Game.Result");
    data.setData(MessageNano.toByteArray(request));
    // Created before the send so that the catch block can record the error code and message on it.
    GlobalRawResponse<PlayGameResult> response = new GlobalRawResponse<>();
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    try {
      ImGameResult.GameResultResponse result = KwaiLinkPacketProcessor
          .processPacket(res, ImGameResult.GameResultResponse.class);
      // The decoded reply is wrapped in a PlayGameResult; only KwaiLinkPackProcessException is
      // turned into error fields.
      response.setData(new PlayGameResult(result));
    } catch (KwaiLinkPackProcessException e) {
      MyLog.w("GameBiz getGameResult error," + e.getMessage());
      response.setErrorCode(e.getErrorCode());
      response.setMsg(e.getMessage());
    }
    return response;
  }

  // 发送游戏匹配请求
  public static GlobalRawResponse sendGameMatchUserRequest(String matchSeq, int gender,
      int matchAge) {
    // Starts a user match under the caller's matchSeq, which later sync and cancel calls must pass
    // again.
    ImGameMatchUser.GameMatchUserRequest request = new ImGameMatchUser.GameMatchUserRequest();
    request.matchSeq = matchSeq;
    ImGameMatchUser.MatchUserClientInfo matchUserInfo = new ImGameMatchUser.MatchUserClientInfo();
    // Gender and match age pass through their enums' normalize methods before they are sent.
    matchUserInfo.gender = GenderTypeEnum.normalizeGenderType(gender);
    matchUserInfo.matchAge = MatchAgeEnum.normalizeMatchAge(matchAge);
    request.matchInfo = matchUserInfo;
    PacketData data = new PacketData();
    data.setCommand("Game.Match.User");
    data.setData(MessageNano.toByteArray(request));
    // The response never carries data: the decoded reply is dropped, and only an error code and
    // message are set on failure.
    GlobalRawResponse response = new GlobalRawResponse<>();
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    try {
      KwaiLinkPacketProcessor.processPacket(res, ImGameMatchUser.GameMatchUserResponse.class);
    } catch (KwaiLinkPackProcessException e) {
      MyLog.w("GameBiz sendGameMatchUserRequest error," + e.getMessage());
      response.setErrorCode(e.getErrorCode());
      response.setMsg(e.getMessage());
    }
    return response;
  }

  // 发送游戏匹配请求
  public static GlobalPBParseResponse<MatchUserTimesLimitTip> sendGameMatchUserWithTipRequest(String matchSeq, int gender,
      int matchAge) {
    // Same match info as sendGameMatchUserRequest, but it uses the WithTip command and parses the
    // reply into MatchUserTimesLimitTip through the shared helper.
    ImGameMatchUser.GameMatchUserWithTipRequest request = new ImGameMatchUser.GameMatchUserWithTipRequest();
    request.matchSeq = matchSeq;
    ImGameMatchUser.MatchUserClientInfo matchUserInfo = new ImGameMatchUser.MatchUserClientInfo();
    matchUserInfo.gender = GenderTypeEnum.normalizeGenderType(gender);
    matchUserInfo.matchAge = MatchAgeEnum.normalizeMatchAge(matchAge);
    request.matchInfo = matchUserInfo;
    PacketData data = new PacketData();
    data.setCommand("Game.Match.User.WithTip");
    data.setData(MessageNano.toByteArray(request));
    return GlobalPBParseResponse
        .processPacket(1, KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000),
            MatchUserTimesLimitTip.class, ImGameMatchUser.GameMatchUserWithTipResponse.class);
  }

  /**
   * Fetches the players recently matched with the current user and returns their uids, capped by
   * the limit sent to the server.
   */
  public static GlobalRawResponse<List<Long>> sendGameUserMatchHistoryRequest(
      int limit) {
    ImGameMatchUser.GameMatchUserHistoryRequest request = new ImGameMatchUser.GameMatchUserHistoryRequest();
    request.limit = limit;

    PacketData data = new PacketData();
    data.setCommand("Game.Match.User.History");
    data.setData(MessageNano.toByteArray(request));

    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    GlobalPBParseResponse response = GlobalPBParseResponse
        .processPacket(1, res, null, ImGameMatchUser.GameMatchUserHistoryResponse.class);

    // The result copies the helper's code and message whether or not the call succeeded.
    GlobalRawResponse<List<Long>> result = new GlobalRawResponse<List<Long>>(response.getErrorCode(), response.getMsg());
    // Data is set only when the helper reports success and its protobuf is a
    // GameMatchUserHistoryResponse.
    if(response != null && response.isSuccess() && response.getPbData() != null && response.getPbData() instanceof ImGameMatchUser.GameMatchUserHistoryResponse) {
      ImGameMatchUser.GameMatchUserHistoryResponse pbresult = (ImGameMatchUser.GameMatchUserHistoryResponse)response.getPbData();
      // An empty player array leaves the data unset (null) rather than an empty list. Otherwise
      // uids keep the reply's order, so [a, b] gives [a.uid, b.uid].
      if(pbresult != null && pbresult.recentMatchedPlayers != null && pbresult.recentMatchedPlayers.length > 0) {
        int len = pbresult.recentMatchedPlayers.length;
        List<Long> userIds = new ArrayList<Long>(len);
        for (ImBasic.User user : pbresult.recentMatchedPlayers){
          userIds.add(user.uid);
          MyLog.v(TAG, "match userid=" + user.uid);
        }
        result.setData(userIds);
      }
    }

    return result;
  }

  /**
   * Removes the given users from the match history and returns whether the server reported
   * success.
   */
  public static boolean sendGameUserMatchHistoryDeleteRequest(List<Long> userIds) {
    // A null or empty list returns false without sending, the same result as a failed call.
    if(userIds == null || userIds.isEmpty()){
      return false;
    }
    ImGameMatchUser.GameMatchUserHistoryDeleteRequest request = new ImGameMatchUser.GameMatchUserHistoryDeleteRequest();

    // Each uid becomes one user in list order; only the uid is set on these users.
    ImBasic.User[] users = new ImBasic.User[userIds.size()];
    for(int i = 0; i < userIds.size(); i++) {
      ImBasic.User user = new ImBasic.User();
      user.uid = userIds.get(i);
      users[i] = user;
    }
    request.targetPlayers = users;

    PacketData data = new PacketData();
    data.setCommand("Game.Match.User.History.Delete");
    data.setData(MessageNano.toByteArray(request));

    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    GlobalPBParseResponse response = GlobalPBParseResponse
        .processPacket(1, res, null, ImGameMatchUser.GameMatchUserHistoryDeleteResponse.class);

    // True only when the helper returned a response and it reports success.
    return (response != null && response.isSuccess());
  }

  // 发送游戏匹配同步请求
  public static GlobalRawResponse<MatchUserResult> syncGameMatchUserRequest(String matchSeq) {
    // Polls the state of the user match started with this matchSeq.
    ImGameMatchUser.GameMatchUserSyncRequest request = new ImGameMatchUser.GameMatchUserSyncRequest();
    request.matchSeq = matchSeq;
    PacketData data = new PacketData();
    data.setCommand("Game.Match.User.Sync");
    data.setData(MessageNano.toByteArray(request));
    GlobalRawResponse<MatchUserResult> response = new GlobalRawResponse<>();

    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    try {
      ImGameMatchUser.GameMatchUserSyncResponse result = KwaiLinkPacketProcessor
          .processPacket(res, ImGameMatchUser.GameMatchUserSyncResponse.class);
      // Data is set only when the reply names a target. A successful reply with no target returns
      // a response with no data and no error, which callers can read as "not matched yet".
      if (result != null && result.target != null) {
        // The MatchUserResult pairs the target's uid with the matchId, which the accept,
        // accept-sync and skip calls take.
        response.setData(new MatchUserResult(result.target.uid,result.matchId));
      }
    } catch (KwaiLinkPackProcessException e) {
      MyLog.w("GameBiz sendGameMatchUserSyncRequest error," + e.getMessage());
      response.setErrorCode(e.getErrorCode());
      response.setMsg(e.getMessage());
    }
    return response;
  }

  /**
   * Tip-carrying variant of the match sync; the reply is parsed into MatchUserWithTipResult by the
   * shared helper.
   */
  public static GlobalPBParseResponse<MatchUserWithTipResult> syncGameMatchUserWithTipRequest(String matchSeq) {
    ImGameMatchUser.GameMatchUserSyncWithTipRequest request = new ImGameMatchUser.GameMatchUserSyncWithTipRequest();
    request.matchSeq = matchSeq;
    PacketData data = new PacketData();
    data.setCommand("Game.Match.User.Sync.WithTip");
    data.setData(MessageNano.toByteArray(request));
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    GlobalPBParseResponse response = GlobalPBParseResponse
        .processPacket(1, res, MatchUserWithTipResult.class,
            ImGameMatchUser.GameMatchUserSyncWithTipResponse.class);
    // The caller's matchSeq is stamped onto the parsed result so it can be matched to the request
    // that started it; this is skipped when there is no data or the call failed.
    if(response != null && response.isSuccess() && response.getData() != null){
      ((MatchUserWithTipResult)response.getData()).setMatchSeq(matchSeq);
    }

    return response;
  }

  // 接受游戏的匹配
  public static GlobalRawResponse acceptGameMatchUser(String matchId) {
    // Accepts the match found for matchId; the reply body is dropped and only errors fill the
    // response.
    ImGameMatchUser.GameMatchUserAcceptRequest request = new ImGameMatchUser.GameMatchUserAcceptRequest();
    request.matchId = matchId;
    PacketData data = new PacketData();
    data.setCommand("Game.Match.User.Accept");
    data.setData(MessageNano.toByteArray(request));
    GlobalRawResponse response = new GlobalRawResponse<>();
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    try {
      KwaiLinkPacketProcessor.processPacket(res, ImGameMatchUser.GameMatchUserAcceptResponse.class);
    } catch (KwaiLinkPackProcessException e) {
      MyLog.w("GameBiz acceptGameMatchUser error," + e.getMessage());
      response.setErrorCode(e.getErrorCode());
      response.setMsg(e.getMessage());
    }
    return response;
  }

  // 同步接受匹配的结果
  public static GlobalRawResponse<GameMatchUser> syncAcceptGameMatchUser(String matchId) {
    // Reads the outcome of an accepted match for matchId.
    ImGameMatchUser.GameMatchUserAcceptSyncRequest request = new ImGameMatchUser.GameMatchUserAcceptSyncRequest();
    request.matchId = matchId;
    PacketData data = new PacketData();
    data.setCommand("Game.Match.User.Accept.Sync");
    data.setData(MessageNano.toByteArray(request));
    GlobalRawResponse<GameMatchUser> response = new GlobalRawResponse<>();
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    try {
      ImGameMatchUser.GameMatchUserAcceptSyncResponse result = KwaiLinkPacketProcessor.processPacket(res,
          ImGameMatchUser.GameMatchUserAcceptSyncResponse.class);
      // Data is set only when processing returns a reply; a KwaiLinkPackProcessException fills the
      // error fields instead.
      if (result != null) {
        response.setData(new GameMatchUser(result));
      }
    } catch (KwaiLinkPackProcessException e) {
      MyLog.w("GameBiz acceptGameMatchUser error," + e.getMessage());
      response.setErrorCode(e.getErrorCode());
      response.setMsg(e.getMessage());
    }
    return response;
  }

  // 取消匹配
  public static GlobalRawResponse cancelGameMatchUser(String matchSeq) {
    // Cancels by matchSeq, the value given to the match request, not by the matchId from the sync.
    ImGameMatchUser.GameMatchUserCancelRequest request = new ImGameMatchUser.GameMatchUserCancelRequest();
    request.matchSeq = matchSeq;
    PacketData data = new PacketData();
    data.setCommand("Game.Match.User.Cancel");
    data.setData(MessageNano.toByteArray(request));
    // Like accept, the response has no data: only error code and message are set on failure.
    GlobalRawResponse response = new GlobalRawResponse<>();
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    try {
      KwaiLinkPacketProcessor.processPacket(res, ImGameMatchUser.GameMatchUserCancelResponse.class);
    } catch (KwaiLinkPackProcessException e) {
      MyLog.w("GameBiz cancelGameMatchUser error," + e.getMessage());
      response.setErrorCode(e.getErrorCode());
      response.setMsg(e.getMessage());
    }
    return response;
  }

  // 跳过匹配
  public static GlobalRawResponse skipGameMatchUser(String matchId) {
    // Skips the match identified by matchId; only processing errors reach the returned response.
    ImGameMatchUser.GameMatchUserSkipRequest request = new ImGameMatchUser.GameMatchUserSkipRequest();
    request.matchId = matchId;
    PacketData data = new PacketData();
    data.setCommand("Game.Match.User.Skip");
    data.setData(MessageNano.toByteArray(request));
    GlobalRawResponse response = new GlobalRawResponse<>();
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    try {
      KwaiLinkPacketProcessor.processPacket(res, ImGameMatchUser.GameMatchUserCancelResponse.class);
    } catch (KwaiLinkPackProcessException e) {
      MyLog.w("GameBiz skipGameMatchUser error," + e.getMessage());
      response.setErrorCode(e.getErrorCode());
      response.setMsg(e.getMessage());
    }
    return response;
  }

  // 团队模式邀请请求
  public static GlobalPBParseResponse<TeamInviteResult> sendTeamGameInviteRequest(
      String gameId, List<Long> target, int callType, int mediaEngineType, String gamePayload,
      int inviteSource, long chatRoomId) {
    // Needs a non-empty gameId and at least one target; otherwise it logs and returns null.
    if (!TextUtils.isEmpty(gameId) && target != null && target.size() != 0) {
      ImBasic.User[] users = new ImBasic.User[target.size()];
      for (int i = 0; i < target.size(); i++) {
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = target.get(i);
        users[i] = user;
      }
      ImGameTeam.TeamInviteRequest request = new ImGameTeam.TeamInviteRequest();
      request.gameId = gameId;
      request.target = users;
      request.callType = callType;
      request.mediaEngineType = mediaEngineType;
      request.payload = gamePayload == null ? "" : gamePayload;
      // The client sequence is the MD5 of the user id followed by the current milliseconds, the
      // same recipe as the single invite, so it changes on each call unless two calls land in the
      // same millisecond.
      request.clientSeq = MD5Utils.getMd5Digest(
          String.valueOf(MyAccountManager.getInstance().getUserId()) + String
              .valueOf(System.currentTimeMillis()));
      // The invite source is normalized through GameInviteRequestEnum before it is sent.
      request.requestFrom = GameInviteRequestEnum.normalizeInviteRequest(inviteSource);
      request.chatRoomId = chatRoomId;
      PacketData data = new PacketData();
      data.setCommand("Team.Invite");
      data.setData(MessageNano.toByteArray(request));
      PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
      // The reply is parsed into TeamInviteResult by the shared helper.
      return GlobalPBParseResponse.processPacket(1, res, TeamInviteResult.class,
          ImGameTeam.TeamInviteResponse.class);
    } else {
      MyLog.e("GameBizsendInviteGameRequest  cancel gameId:"
          + gameId + " target:" + target);
    }
    return null;
  }

  // 取消组队
  public static GlobalRawResponse sendCancelTeamRequest(String gameId, String teamId,
      int callType, String gamePayload) {
    // Both gameId and teamId must be non-empty; the callType argument fills the request's
    // terminalType field.
    if (!TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(teamId)) {
      ImGameTeam.TeamCancelRequest request = new ImGameTeam.TeamCancelRequest();
      request.gameId = gameId;
      request.teamId = teamId;
      request.terminalType = callType;
      request.payload = gamePayload == null ? "" : gamePayload;
      PacketData data = new PacketData();
      data.setCommand("Team.Cancel");
      data.setData(MessageNano.toByteArray(request));
      GlobalRawResponse response = new GlobalRawResponse<>();
      PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
      try {
        ImGameTeam.TeamCancelResponse cancelResponse = KwaiLinkPacketProcessor
            .processPacket(res, ImGameTeam.TeamCancelResponse.class);
        if (cancelResponse == null) {
          MyLog.e("GameBiz sendCancelTeamRequest error, cancelResponse is null");
        }
        // On success the response copies the packet's own code and message; on a processing
        // exception it takes the exception's code and message instead.
        response.setErrorCode(res.getErrorCode());
        response.setMsg(res.getErrorMsg());
      } catch (KwaiLinkPackProcessException e) {
        MyLog.w("GameBiz sendInviteGameRequest error," + e.getMessage());
        response.setErrorCode(e.getErrorCode());
        response.setMsg(e.getMessage());
      }
      return response;
    } else {
      MyLog.e("GameBizsendCancelTeamRequest  cancel gameId:" + gameId + " teamId:"
          + teamId);
    }
    return null;
  }

  // 团队模式准备
  public static GlobalPBParseResponse sendTeamReadyRequest(String gameId, String teamId, long chatRoomId, int callType,
      String gamePayload, int inviteSource, String gameRoomId) {
    // Requires gameId and teamId; otherwise it logs and returns null.
    if (!TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(teamId)) {
      ImGameTeam.TeamReadyRequest readyRequest = new ImGameTeam.TeamReadyRequest();
      readyRequest.gameId = gameId;
      // A new client sequence is made on each call from the user id and current milliseconds.
      readyRequest.clientSeq = MD5Utils.getMd5Digest(
          String.valueOf(MyAccountManager.getInstance().getUserId()) + String
              .valueOf(System.currentTimeMillis()));
      readyRequest.teamId = teamId;
      readyRequest.chatRoomId = chatRoomId;
      readyRequest.callType = callType;
      // Payload and game room id are set only when non-empty; otherwise those fields keep their
      // message defaults.
      if(!TextUtils.isEmpty(gamePayload)) {
        readyRequest.payload = gamePayload;
      }
      if(!TextUtils.isEmpty(gameRoomId)) {
        readyRequest.roomId = gameRoomId;
      }
      // The invite source is normalized before it is sent, as in the invite calls.
      readyRequest.requestFrom = GameInviteRequestEnum.normalizeInviteRequest(inviteSource);
      PacketData data = new PacketData();
      data.setCommand("Team.Ready");
      data.setData(MessageNano.toByteArray(readyRequest));
      PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
      new GlobalRawResponse<>();
      // No app data class is given (null); the trailing false is passed to the helper as it is.
      GlobalPBParseResponse response = GlobalPBParseResponse
          .processPacket(1, res, null, ImGameTeam.TeamReadyResponse.class, false);
      return response;
    } else {
      MyLog.e("GameBizsendTeamReadyRequest  cancel gameId:" + gameId + " teamId:"
          + teamId);
    }
    return null;
  }

  // 取消团队模式匹配请求
  public static void sendTeamMatchCancelReq(String gameId, String teamId) {
    // Sends only when both ids are present; errors are logged and nothing is returned to the
    // caller.
    if (!TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(teamId)) {
      ImGameTeam.TeamMatchCancelRequest request = new ImGameTeam.TeamMatchCancelRequest();
      request.gameId = gameId;
      request.teamId = teamId;
      PacketData data = new PacketData();
      data.setCommand("Team.Match.Cancel");
      data.setData(MessageNano.toByteArray(request));
      PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
      try {
        // The decoded reply is dropped; only a KwaiLinkPackProcessException is logged.
        KwaiLinkPacketProcessor.processPacket(res, ImGameTeam.TeamMatchCancelResponse.class);
      } catch (KwaiLinkPackProcessException e) {
        MyLog.w("GameBiz sendTeamMatchCancelReq error," + e.getMessage());
      }
    } else {
      MyLog.e("GameBizsendTeamMatchCancelReq  cancel gameId:" + gameId + " teamId:"
          + teamId);
    }
  }

  /**
   * 多人游戏心跳
   *
   * @param gameId
   * @param roomId
   */
  public static GlobalPBParseResponse<GameMultiHeartBeatData> sendMultiGameHeartBeat(String gameId, String roomId){
    // gameId and roomId are checked separately so that the log names which one was missing.
    if(TextUtils.isEmpty(gameId)) {
      MyLog.e(TAG, "call sendMultiGameHeartBeat failed --- gameId is empty!");
      return null;
    }

    if(TextUtils.isEmpty(roomId)){
      MyLog.e(TAG, "call sendMultiGameHeartBeat failed --- roomId is empty!");
      return null;
    }

    ImGameRoomManage.MultiPlayerGameRoomHeartbeatRequest request = new ImGameRoomManage.MultiPlayerGameRoomHeartbeatRequest();
    request.gameId = gameId;
    request.roomId = roomId;

    PacketData req = new PacketData();
    req.setCommand("MultiPlayer.Game.RoomHeartbeat");
    req.setData(MessageNano.toByteArray(request));

    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(req, 10000);
    // Parsed into GameMultiHeartBeatData by the shared helper with a trailing false, as the single
    // accept and team ready calls also pass.
    return GlobalPBParseResponse.processPacket(1, res, GameMultiHeartBeatData.class, ImGameRoomManage.MultiPlayerGameRoomHeartbeatResponse.class, false);
  }

  /**
   * 多人游戏表情
   *
   * @param roomId
   * @param emoj
   */
  public static void sendMultiGameEmoji(String roomId, int emoj){
    // Only roomId is required; the game id is not part of this request.
    if(TextUtils.isEmpty(roomId)){
      MyLog.e(TAG, "call sendMultiGameEmoji failed --- roomId is empty!");
      return;
    }

    ImGameRoomManage.MultiPlayerGameEmojRequest request = new ImGameRoomManage.MultiPlayerGameEmojRequest();
    request.roomId = roomId;
    // The emoji value is sent as the caller gives it, with no range check.
    request.emoj = emoj;

    PacketData req = new PacketData();
    req.setCommand("MultiPlayer.Game.Emoj");
    req.setData(MessageNano.toByteArray(request));

    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(req, 10000);
    // No reply is decoded: a null packet or a non-zero error code is only logged, and the caller
    // gets nothing back.
    if(res == null || res.getErrorCode() != 0) {
      MyLog.e(TAG, "sendMultiGameEmoji failed");
    }
  }

  /*
   * 多人游戏匹配
   * @param gameId
   * @param clientSeq
   */
  public static GlobalPBParseResponse sendMultiMatch(String gameId, String clientSeq) {
    // Only gameId is checked; clientSeq is sent even when null or empty.
    if(TextUtils.isEmpty(gameId)) {
      MyLog.e(TAG, "call sendMultiMatch failed --- gameId is empty!");
      return null;
    }
    ImGameRoomManage.MultiPlayerGameMatchRequest request = new ImGameRoomManage.MultiPlayerGameMatchRequest();
    request.gameId = gameId;
    request.clientSeq = clientSeq;

    PacketData req = new PacketData();
    req.setCommand("MultiPlayer.Game.Match");
    req.setData(MessageNano.toByteArray(request));

    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(req, 10000);
    // No app data class is given; the trailing true is passed to the helper as it is.
    return GlobalPBParseResponse.processPacket(1, res, null, ImGameRoomManage.MultiPlayerGameMatchResponse.class, true);
  }

  /**
   * 多人游戏取消匹配
   * @param gameId
   * @param clientSeq
   */
  public static GlobalPBParseResponse sendMultiCancelMatch(String gameId, String clientSeq) {
    // Same gameId check and request fields as sendMultiMatch, under the multiplayer cancel
    // command.
    if(TextUtils.isEmpty(gameId)) {
      MyLog.e(TAG, "call sendMultiCancelMatch failed --- gameId is empty!");
      return null;
    }
    ImGameRoomManage.MultiPlayerGameCancelMatchRequest request = new ImGameRoomManage.MultiPlayerGameCancelMatchRequest();
    request.gameId = gameId;
    request.clientSeq = clientSeq;

    PacketData req = new PacketData();
    req.setCommand("MultiPlayer.Game.CancelMatch");
    req.setData(MessageNano.toByteArray(request));

    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(req, 10000);
    return GlobalPBParseResponse.processPacket(1, res, null, ImGameRoomManage.MultiPlayerGameCancelMatchResponse.class);
  }

  /**
   * 多人游戏发起邀请
   *
   * @param gameId
   * @param target
   * @param callType
   * @param mediaEngineType
   * @param gamePayload
   * @param chatRoomId
   */
  public static GlobalPBParseResponse<MultiInviteResult> sendMultiInvite(
      String gameId, List<Long> target, int callType, int mediaEngineType, String gamePayload, long chatRoomId){
    // gameId and target are checked separately so that the log says which one was missing.
    if(TextUtils.isEmpty(gameId)){
      MyLog.e(TAG, "call sendMultiInvite failed --- gameId is empty!");
      return null;
    }

    if(target == null || target.size() == 0){
      MyLog.e(TAG, "call sendMultiInvite failed --- target is empty!");
      return null;
    }

    // Each target uid becomes one user in list order.
    ImBasic.User[] users = new ImBasic.User[target.size()];
    for (int i = 0; i < target.size(); i++) {
      ImBasic.User user = new ImBasic.User();
      user.appId = 3;
      user.uid = target.get(i);
      users[i] = user;
    }

    ImGameRoomManage.MultiPlayerGameInviteRequest request = new ImGameRoomManage.MultiPlayerGameInviteRequest();
    request.gameId = gameId;
    request.target = users;
    request.callType = callType;
    request.mediaEngineType = mediaEngineType;
    // A null payload is replaced by the empty string.
    request.payload = gamePayload == null ? "" : gamePayload;
    // The invite sequence uses the same MD5 recipe of user id plus current milliseconds. No
    // request source is set, unlike the single and team invites.
    request.inviteSeq = MD5Utils.getMd5Digest(String.valueOf(MyAccountManager.getInstance().getUserId()) + String.valueOf(System.currentTimeMillis()));
    request.chatRoomId = chatRoomId;

    PacketData req = new PacketData();
    req.setCommand("MultiPlayer.Game.Invite");
    req.setData(MessageNano.toByteArray(request));

    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(req, 10000);

    // The reply is parsed into MultiInviteResult by the shared helper.
    return GlobalPBParseResponse.processPacket(1, res,
        MultiInviteResult.class, ImGameRoomManage.MultiPlayerGameInviteResponse.class);
  }

  /**
   * 多人游戏取消邀请
   *
   * @param gameId
   * @param roomId
   * @param callType
   * @param payload
   */
  public static GlobalPBParseResponse sendMultiCancelInvite(String gameId, String roomId, int callType, String payload){
    // The roomId argument is sent as the request's inviteId, which is why the empty-value log
    // mentions inviteId.
    if(TextUtils.isEmpty(gameId)){
      MyLog.e(TAG, "call sendMultiCancelInvite failed --- gameId is empty!");
      return null;
    }

    if(TextUtils.isEmpty(roomId)){
      MyLog.e(TAG, "call sendMultiCancelInvite failed --- inviteId is empty!");
      return null;
    }

    ImGameRoomManage.MultiPlayerGameCancelInviteRequest request = new ImGameRoomManage.MultiPlayerGameCancelInviteRequest();
    request.gameId = gameId;
    request.inviteId = roomId;
    // callType fills the terminalType field, and a null payload becomes the empty string.
    request.terminalType = callType;
    request.payload = payload == null ? "" : payload;

    PacketData req = new PacketData();
    req.setCommand("MultiPlayer.Game.CancelInvite");
    req.setData(MessageNano.toByteArray(request));

    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(req, 10000);
    return GlobalPBParseResponse.processPacket(1, res, null, ImGameRoomManage.MultiPlayerGameCancelInviteResponse.class);
  }

  /**
   * 多人游戏接受邀请
   *
   * @param gameId
   * @param roomId
   * @param callType
   * @param payload
   */
  public static GlobalPBParseResponse sendMultiAccept(String gameId, String roomId, int callType, String payload) {
    // As in the multiplayer cancel, the roomId argument is sent as inviteId; here callType goes
    // into the callType field.
    if(TextUtils.isEmpty(gameId)){
      MyLog.e(TAG, "call sendMultiAccept failed --- gameId is empty!");
      return null;
    }

    if(TextUtils.isEmpty(roomId)){
      MyLog.e(TAG, "call sendMultiAccept failed --- inviteId is empty!");
      return null;
    }

    ImGameRoomManage.MultiPlayerGameAcceptRequest request = new ImGameRoomManage.MultiPlayerGameAcceptRequest();
    request.gameId = gameId;
    request.inviteId = roomId;
    request.callType = callType;
    request.payload = payload == null ? "" : payload;

    PacketData req = new PacketData();
    req.setCommand("MultiPlayer.Game.Accept");
    req.setData(MessageNano.toByteArray(request));

    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(req, 10000);
    return GlobalPBParseResponse.processPacket(1, res, null, ImGameRoomManage.MultiPlayerGameAcceptResponse.class);
  }

  /**
   * 多人游戏点击准备
   *
   * @param gameId
   * @param roomId
   */
  public static GlobalPBParseResponse sendMultiReady(String gameId, String roomId) {
    // Both ids are required; the reply is returned as the helper parsed it, with no app data
    // class.
    if(TextUtils.isEmpty(gameId)){
      MyLog.e(TAG, "call sendMultiReady failed --- gameId is empty!");
      return null;
    }

    if(TextUtils.isEmpty(roomId)){
      MyLog.e(TAG, "call sendMultiReady failed --- roomId is empty!");
      return null;
    }

    ImGameRoomManage.MultiPlayerGameReadyRequest request = new ImGameRoomManage.MultiPlayerGameReadyRequest();
    request.roomId = roomId;
    request.gameId = gameId;

    PacketData req = new PacketData();
    req.setCommand("MultiPlayer.Game.Ready");
    req.setData(MessageNano.toByteArray(request));

    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(req, 10000);
    return GlobalPBParseResponse.processPacket(1, res, null, ImGameRoomManage.MultiPlayerGameReadyResponse.class);
  }

  /**
   * 多人游戏点击取消准备
   *
   * @param gameId
   * @param roomId
   */
  public static GlobalPBParseResponse sendMultiCancelReady(String gameId, String roomId) {
    // Mirror of sendMultiReady under the cancel-ready command, with the same checks and the same
    // return shape.
    if(TextUtils.isEmpty(gameId)){
      MyLog.e(TAG, "call sendMultiCancelReady failed --- gameId is empty!");
      return null;
    }

    if(TextUtils.isEmpty(roomId)){
      MyLog.e(TAG, "call sendMultiCancelReady failed --- roomId is empty!");
      return null;
    }

    ImGameRoomManage.MultiPlayerGameCancelReadyRequest request = new ImGameRoomManage.MultiPlayerGameCancelReadyRequest();
    request.roomId = roomId;
    request.gameId = gameId;

    PacketData req = new PacketData();
    req.setCommand("MultiPlayer.Game.CancelReady");
    req.setData(MessageNano.toByteArray(request));

    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(req, 10000);
    return GlobalPBParseResponse.processPacket(1, res, null, ImGameRoomManage.MultiPlayerGameCancelReadyResponse.class);
  }

  /**
   * 多人游戏离开房间
   *
   * @param gameId
   * @param roomId
   */
  public static void sendMultiLeaveRoom(String gameId, String roomId){
    // Both ids are required; otherwise it logs and returns without sending.
    if(TextUtils.isEmpty(gameId)) {
      MyLog.e(TAG, "call sendMultiLeaveRoom failed --- gameId is empty!");
      return;
    }

    if(TextUtils.isEmpty(roomId)){
      MyLog.e(TAG, "call sendMultiLeaveRoom failed --- roomId is empty!");
      return;
    }

    ImGameRoomManage.MultiPlayerGameRoomLeaveRequest request = new ImGameRoomManage.MultiPlayerGameRoomLeaveRequest();
    request.gameId = gameId;
    request.roomId = roomId;

    PacketData req = new PacketData();
    req.setCommand("MultiPlayer.Game.RoomLeave");
    req.setData(MessageNano.toByteArray(request));

    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(req, 10000);
    // No reply is decoded: a null packet or a non-zero error code is only logged, and the caller
    // gets nothing back.
    if(res == null || res.getErrorCode() != 0){
      MyLog.e(TAG, "sendMultiLeaveRoom failed");
    }
  }

  /**
   * Returns the server's playing count from the match-dynamic reply.
   */
  public static int sendMatchNum(){
    ImGameMatchUser.UserMatchDynamicRequest request = new ImGameMatchUser.UserMatchDynamicRequest();
    PacketData data = new PacketData();
    data.setCommand("User.Match.Dynamic");
    data.setData(MessageNano.toByteArray(request));
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    GlobalPBParseResponse result = GlobalPBParseResponse.processPacket(1, res, null, ImGameMatchUser.UserMatchDynamicResponse.class);
    // On any failure it returns 0, which cannot be told apart from a real count of zero. The cast
    // expects the helper's protobuf to be a UserMatchDynamicResponse.
    if(result != null && result.getPbData() != null){
      MyLog.v(TAG, "UserMatchDynamicRequest success, count:" + ((ImGameMatchUser.UserMatchDynamicResponse)result.getPbData()).playingCount);
      return ((ImGameMatchUser.UserMatchDynamicResponse)result.getPbData()).playingCount;
    } else {
      MyLog.v(TAG, "UserMatchDynamicRequest fail.");
      return 0;
    }
  }

  /**
   * Returns null for an empty gameId; otherwise the reply is parsed into AppGameDetail with a
   * trailing true.
   */
  public static GlobalPBParseResponse<AppGameDetail> getThirdGameInfo(String gameId) {
    if (TextUtils.isEmpty(gameId)) {
      return null;
    }
    ImGameHall.GameJointOprationInfoRequest request = new ImGameHall.GameJointOprationInfoRequest();
    request.gameId = gameId;
    PacketData data = new PacketData();
    data.setCommand("Game.Joint.Operation.Info");
    data.setData(MessageNano.toByteArray(request));
    return GlobalPBParseResponse
        .processPacket(1, KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000),
            AppGameDetail.class, ImGameHall.GameJointOprationInfoResponse.class, true);
  }

  /**
   * An empty ad id returns null without sending; otherwise the reply is parsed into
   * GameWatchAdsAwardInfo.
   */
  public static GlobalPBParseResponse<GameWatchAdsAwardInfo>  getWatchAdsAward(String adId){
    if(TextUtils.isEmpty(adId))
      return null;

    ImGameAd.WatchGameAdRequest request = new ImGameAd.WatchGameAdRequest();
    request.adId = adId;
    PacketData data = new PacketData();
    data.setCommand("Game.Ad.Watch");
    data.setData(MessageNano.toByteArray(request));
    return GlobalPBParseResponse.processPacket(1, KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000), GameWatchAdsAwardInfo.class, ImGameAd.WatchGameAdResponse.class, true);
  }

  /**
   * Reports a game start that did not go through matching; returns null for an empty gameId and
   * otherwise passes the reply to GlobalRawResponse.processPacket.
   */
  public static GlobalRawResponse reportNoneMatchGameStart(String gameId){
    if(TextUtils.isEmpty(gameId)){
      return null;
    }
    ImGameOp.GameDirectStartRequest request = new ImGameOp.GameDirectStartRequest();
    request.gameId = gameId;
    PacketData data = new PacketData();
    data.setCommand("Game.DirectStart");
    data.setData(MessageNano.toByteArray(request));
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    return GlobalRawResponse.processPacket(res, ImGameOp.GameDirectStartResponse.class);
  }


  /**
   * runType is not put into the request; it is only passed on to the helper's processPacket
   * overload together with the reply.
   */
  public static GlobalPBParseResponse<GameRandomResult> getRandomGame(int runType) {
    ImGameHall.GameRandomRequest request = new ImGameHall.GameRandomRequest();
    // The location comes from the last known address; toGeoLocation also covers the case where no
    // address is known yet.
    GeoLocation location = toGeoLocation(MyLocationManager.getInstance().getAddressInfo());
    request.geoLocation = location.toProto();
    PacketData data = new PacketData();
    data.setCommand("Game.Random");
    data.setData(MessageNano.toByteArray(request));
    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
    GlobalPBParseResponse<GameRandomResult> response = GlobalPBParseResponse
        .processPacket(1, res, GameRandomResult.class,
            ImGameHall.GameRandomResponse.class, runType, true);
    return response;
  }

  // 发送游戏详情请求
  public static GlobalPBParseResponse<GamePreviewResponseData> getGamePreview(String gameId) {
    // An empty gameId is logged and returns null; otherwise the reply is parsed into
    // GamePreviewResponseData.
    if (TextUtils.isEmpty(gameId)) {
      MyLog.e(TAG, "getGamePreview error -- gameId empty!");
      return null;
    }
    ImGamePriview.GamePreviewRequest request = new ImGamePriview.GamePreviewRequest();
    request.gameId = gameId;
    PacketData data = new PacketData();
    data.setCommand("Game.Preview");
    data.setData(MessageNano.toByteArray(request));
    return GlobalPBParseResponse.processPacket(1, KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000),
        GamePreviewResponseData.class, ImGamePriview.GamePreviewResponse.class, true);
  }

  // 上报合作游戏开始
  public static GlobalRawResponse reportJointGameStart(String gameId) {
    // Reports the start of a third-party game; an empty gameId is logged and returns null without
    // sending.
    if(TextUtils.isEmpty(gameId)) {
      MyLog.e(TAG, "reportJointGameStart error -- gameId empty!");
      return null;
    }
    ImGameMatch.ThirdGameStartRequest request = new ImGameMatch.ThirdGameStartRequest();
    request.gameId = gameId;

    PacketData startData = new PacketData();
    startData.setCommand("Third.Game.Start");
    startData.setData(MessageNano.toByteArray(request));

    PacketData res = KwaiLinkClientManager.getInstance().sendPacketSync(startData, 10000);
    return GlobalRawResponse.processPacket(res, ImGameMatch.ThirdGameStartResponse.class);
  }

  /**
   * The device's last known position as the request's location; no position yet gives 0.0, 0.0.
   */
  private static GeoLocation toGeoLocation(AddressInfo info) {
    // GeoLocation takes longitude first and latitude second, the reverse of the usual "lat, long"
    // order.
    return info == null ? new GeoLocation() : new GeoLocation(info.getLongitude(), info.getLatitude());
  }
}
