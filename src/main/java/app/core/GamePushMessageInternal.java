/*
 * Turns game-related push packets into event-bus events and tracks pending invites with a timeout.
 * onPacket maps each topic it knows to a what code and queues the PacketData through
 * sendPushMessage. onMessage then switches on that code, drops empty payloads and hands the bytes
 * to a process method that parses the protobuf nano message, wraps it in a data object and posts
 * an event through EventBusProxy. Invite and team-invite pushes are also stored in GameManager's
 * invite map by addPendingInvite, which schedules a MSG_GAME_TIMEOUT message 60 seconds later.
 * Cancel, accept and launch pushes look entries up and remove them, and the timeout case removes
 * whatever is still there and calls into ChatRoomManager or GameManager off the handler.
 */
package app.core;

import android.os.Message;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.game.nano.ImGameInvite;
import com.kuaishou.im.game.nano.ImGameMatchUser;
import com.kuaishou.im.game.nano.ImGameOp;
import com.kuaishou.im.game.nano.ImGameTeam;
import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameInviteInfo;
import com.kwai.sogame.subbus.game.data.MatchUserResult;
import com.kwai.sogame.subbus.game.data.GameMatchUserInfo;
import com.kwai.sogame.subbus.game.data.GameName;
import com.kwai.sogame.subbus.game.data.GameResult;
import com.kwai.sogame.subbus.game.data.GameRoomPush;
import com.kwai.sogame.subbus.game.data.MultiPlayerGameAcceptInfo;
import com.kwai.sogame.subbus.game.data.MultiPlayerGameCancelInviteInfo;
import com.kwai.sogame.subbus.game.data.MultiPlayerGameEmojInfo;
import com.kwai.sogame.subbus.game.data.MultiPlayerGameInviteInfo;
import com.kwai.sogame.subbus.game.data.MultiPlayerInvite;
import com.kwai.sogame.subbus.game.data.TeamBuildSuccess;
import com.kwai.sogame.subbus.game.data.TeamCancel;
import com.kwai.sogame.subbus.game.data.TeamInvite;
import com.kwai.sogame.subbus.game.data.TeamReady;
import com.kwai.sogame.subbus.game.data.UserProfile;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.sogame.subbus.game.event.GameDataEvent;
import com.kwai.sogame.subbus.game.event.GameInvitePushEvent;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserSkipEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserSucEvent;
import com.kwai.sogame.subbus.game.event.GamePushResultEvent;
import com.kwai.sogame.subbus.game.event.GameRoomEvent;
import com.kwai.sogame.subbus.game.event.GameRoomSelectEvent;
import com.kwai.sogame.subbus.game.event.GameSwitchGameEvent;
import com.kwai.sogame.subbus.game.event.MultiPlayerGameAcceptEvent;
import com.kwai.sogame.subbus.game.event.MultiPlayerGameCancelInviteEvent;
import com.kwai.sogame.subbus.game.event.MultiPlayerGameEmojEvent;
import com.kwai.sogame.subbus.game.event.MultiPlayerGameInviteEvent;
import com.kwai.sogame.subbus.game.event.GameRoomPushEvent;
import com.kwai.sogame.subbus.game.event.TeamCancelEvent;
import com.kwai.sogame.subbus.game.event.TeamGameBuildSuccEvent;
import com.kwai.sogame.subbus.game.event.TeamGameInviteEvent;
import com.kwai.sogame.subbus.game.event.TeamGameReadyEvent;
import com.kwai.sogame.subbus.game.event.TeamMatchCancelEvent;
import com.kwai.sogame.subbus.game.ui.GameResTimelyLoadingActivity;
import com.kwai.sogame.combus.kwailink.PacketDataListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Acts both as the packet listener that decides which topics it takes and as the handler whose
 * queue runs the parsing. The shared state lives outside this class, in the map returned by
 * GameManager.getInstance().getInviteGames(), which several handlers here read, fill and prune.
 */
public class GamePushMessageInternal extends ThreadHandler implements PacketDataListener {
    /**
     * Used as the log tag only by the multi-player handlers; the other handlers put the class name
     * into the message text instead.
     */
    private static final String TAG = "GamePushMessageInternal";

    /**
     * Message what codes, one per push topic: onPacket picks the code from the topic and onMessage
     * switches on it, so every value here must stay distinct from the others, MSG_GAME_TIMEOUT
     * included.
     */
    private static final int MSG_GAME_INVITE = 0;
    private static final int MSG_GAME_CANCEL_INVITE = 1;
    private static final int MSG_GAME_ACCEPT = 2;
    private static final int MSG_GAME_LAUNCH = 3;
    private static final int MSG_GAME_RESULT = 4;
    private static final int MSG_GAME_PUSH = 5;
    private static final int MSG_GAME_CANCEL_LOAD = 6;
    private static final int MSG_GAME_SWITCH = 7;
    private static final int MSG_MATCH_USER = 8;
    private static final int MSG_MATCH_USER_SUCC = 9;
    private static final int MSG_MATCH_USER_SKIP = 10;
    private static final int MSG_TEAM_INVITE = 11;
    private static final int MSG_TEAM_READY = 12;
    private static final int MSG_TEAM_BUILD_SUCC = 13;
    private static final int MSG_TEAM_CANCEL = 14;
    private static final int MSG_TEAM_MATCH_CANCEL = 15;

    /**
     * Codes for the multi-player room topics, whose process methods are private and catch only
     * protobuf parse errors.
     */
    private static final int MSG_MULTI_EMOJI = 16;
    private static final int MSG_MULTI_ROOM = 17;
    private static final int MSG_MULTI_ACCEPT = 18;
    private static final int MSG_MULTI_CANCEL_INVITE = 19;
    private static final int MSG_MULTI_INVITE = 20;
    /**
     * Not tied to any topic. Only addPendingInvite sends it, delayed, with a UserProfile rather
     * than a PacketData in obj, and onMessage casts obj to match.
     */
    private static final int MSG_GAME_TIMEOUT = 100;

    public GamePushMessageInternal(String name) {
        super(name);
    }

    /**
     * For push codes, obj is the PacketData queued by sendPushMessage, and a null or zero-length
     * payload is dropped before any parsing, so no event is posted for it. For MSG_GAME_TIMEOUT,
     * obj is the UserProfile stored by addPendingInvite.
     */
    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
            // Each push case follows the same pattern. The later team and multi-player cases also
            // test packetData for null, but onPacket already returns on a null packet before
            // anything is queued.
            case MSG_GAME_INVITE:
                PacketData packetData = (PacketData) msg.obj;
                if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                    processInvitePushMsg(packetData.getPayload());
                }
                break;
            case MSG_GAME_CANCEL_INVITE:
                packetData = (PacketData) msg.obj;
                if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                    processCancelInviteMsg(packetData.getPayload());
                }
                break;

            case MSG_GAME_ACCEPT:
                packetData = (PacketData) msg.obj;
                if (packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processAcceptMsg(packetData.getPayload());
                break;

            case MSG_GAME_LAUNCH:
                packetData = (PacketData) msg.obj;
                if (packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processLaunchMsg(packetData.getPayload());
                break;

            case MSG_GAME_RESULT:
                packetData = (PacketData) msg.obj;
                if (packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processResultMsg(packetData.getPayload());
                break;

            case MSG_GAME_PUSH:
                packetData = (PacketData) msg.obj;
                if (packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processGamePushMsg(packetData.getPayload());
                break;

            case MSG_GAME_CANCEL_LOAD:
                packetData = (PacketData) msg.obj;
                if (packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processCancelLoadMsg(packetData.getPayload());
                break;

            case MSG_GAME_SWITCH:
                packetData = (PacketData) msg.obj;
                if (packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processSwitchMsg(packetData.getPayload());
                break;

            case MSG_MATCH_USER:
                packetData = (PacketData) msg.obj;
                if (packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processMatchUserMsg(packetData.getPayload());
                break;

            case MSG_MATCH_USER_SUCC:
                packetData = (PacketData) msg.obj;
                if (packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processMatchUserSucMsg(packetData.getPayload());
                break;

            case MSG_MATCH_USER_SKIP:
                packetData = (PacketData) msg.obj;
                if (packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processMatchUserSkipMsg(packetData.getPayload());
                break;
            case MSG_TEAM_INVITE:
                packetData = (PacketData) msg.obj;
                if (packetData != null && packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processTeamInviteMsg(packetData.getPayload());
                break;

            case MSG_TEAM_READY:
                packetData = (PacketData) msg.obj;
                if (packetData != null && packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processTeamReadyMsg(packetData.getPayload());
                break;
            case MSG_TEAM_BUILD_SUCC:
                packetData = (PacketData) msg.obj;
                if (packetData != null && packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processTeamBuildSuccMsg(packetData.getPayload());
                break;
            case MSG_TEAM_CANCEL:
                packetData = (PacketData) msg.obj;
                if (packetData != null && packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processTeamCancelMsg(packetData.getPayload());
                break;
            case MSG_TEAM_MATCH_CANCEL:
                packetData = (PacketData) msg.obj;
                if (packetData != null && packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processTeamMatchCancelMsg(packetData.getPayload());
                break;
            case MSG_MULTI_EMOJI:
                packetData = (PacketData) msg.obj;
                if (packetData != null && packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processMultiEmojiMsg(packetData.getPayload());
                break;
            case MSG_MULTI_ROOM:
                packetData = (PacketData) msg.obj;
                if (packetData != null && packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processMultiRoomMsg(packetData.getPayload());
                break;
            case MSG_MULTI_ACCEPT:
                packetData = (PacketData) msg.obj;
                if (packetData != null && packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processMultiAcceptMsg(packetData.getPayload());
                break;
            case MSG_MULTI_CANCEL_INVITE:
                packetData = (PacketData) msg.obj;
                if (packetData != null && packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processMultiCancelInviteMsg(packetData.getPayload());
                break;
            case MSG_MULTI_INVITE:
                packetData = (PacketData) msg.obj;
                if (packetData != null && packetData.getPayload() != null
                        && packetData.getPayload().length > 0)
                    processMultiInviteMsg(packetData.getPayload());
                break;
            // Fires 60 seconds after addPendingInvite. The containsKey check on getAvatarUrl()
            // turns it into a no-op once the entry has been removed elsewhere, because this class
            // never withdraws the queued timeout message when an invite is answered.
            case MSG_GAME_TIMEOUT:
                UserProfile info = (UserProfile) msg.obj;
                if (info != null && GameManager.getInstance().getInviteGames().containsKey(info.getAvatarUrl())) {
                    // The event is posted and the entry removed here on the handler, before the
                    // network work starts, so any later handler looking up the same key finds
                    // nothing.
                    EventBusProxy.post(new GameDataEvent(info));
                    GameManager.getInstance().getInviteGames().remove(info.getAvatarUrl());

                    // The follow-up call runs on SchedulerProvider.ioScheduler() so the handler
                    // does not wait on it. subscribe() is called with no observer, so nothing here
                    // reacts to completion or errors.
                    Observable.create(new ObservableOnSubscribe<Void>() {
                        @Override
                        public void subscribe(ObservableEmitter<Void> e) throws Exception {
                            // With no network the branch is skipped and the stream just completes.
                            // The entry is already gone from the map, so the call is not tried
                            // again later.
                            if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                                // The branch is chosen from getGender() through GameMatchTypeEnum,
                                // and each branch casts info to the concrete invite type it reads.
                                // For example, a profile for which isTeamMatch is true is read as
                                // a MultiPlayerInvite, and its nickname and inviteId are passed to
                                // queryMatchInfo.
                                if (GameMatchTypeEnum.isCustomMatch(info.getGender())) {
                                    MultiPlayerInvite multiInfo = (MultiPlayerInvite) info;
                                    ChatRoomManager.getInstance().declineGameInvite(multiInfo.getNickname(), multiInfo.getInviteId(),
                                            4);
                                } else if (GameMatchTypeEnum.isTeamMatch(info.getGender())) {
                                    MultiPlayerInvite multiInfo = (MultiPlayerInvite) info;
                                    GameManager.getInstance().queryMatchInfo(multiInfo.getNickname(), multiInfo.getInviteId(), 4);
                                } else if (GameMatchTypeEnum.isRankMatch(info.getGender())) {
                                    TeamInvite inviteInfo = (TeamInvite) info;
                                    GameManager.getInstance().queryRoomInfo(inviteInfo.getNickname(), inviteInfo.getTeamId(), 4);
                                } else {
                                    // Fallback for any other match type. It reports a
                                    // GAME_INVITE_CANCEL_TIMEOUT stat for the room id before
                                    // querying with that same room id.
                                    GameInviteInfo inviteInfo = (GameInviteInfo) info;
                                    GameManager.getInstance().reportInviteStats("GAME_INVITE_CANCEL_TIMEOUT", inviteInfo.getRoomId());
                                    GameManager.getInstance().queryTeamInfo(inviteInfo.getNickname(), inviteInfo.getRoomId(), 4);
                                }
                            }
                            // Reached on every path through subscribe, whether or not a call was
                            // made.
                            e.onComplete();
                        }
                    }).subscribeOn(SchedulerProvider.ioScheduler()).subscribe();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only routes: nothing is parsed here, so the caller gets control back as soon as the
     * PacketData is queued. A null packet or an empty topic is ignored, and an unknown topic falls
     * to default and is dropped.
     */
    @Override
    public void onPacket(PacketData data) {
        if (data == null || TextUtils.isEmpty(data.getTopic())) {
            return;
        }


        // Topics match exactly and case-sensitively, since a switch on String compares with
        // equals. For example, "Push.Game" maps to MSG_GAME_PUSH, while "Push.Game.Invite" maps to
        // MSG_GAME_INVITE and not to the general push.
        switch (data.getTopic()) {
            case "Push.Game.Invite":
                sendPushMessage(data, MSG_GAME_INVITE);
                break;
            case "Push.Game.CancelInvite":
                sendPushMessage(data, MSG_GAME_CANCEL_INVITE);
                break;
            case "Push.Game.Accept":
                sendPushMessage(data, MSG_GAME_ACCEPT);
                break;
            case "Push.Game.Launch":
                sendPushMessage(data, MSG_GAME_LAUNCH);
                break;
            case "Push.Game.Result":
                sendPushMessage(data, MSG_GAME_RESULT);
                break;
            case "Push.Game":
                sendPushMessage(data, MSG_GAME_PUSH);
                break;
            case "Push.Game.CancelLoad":
                sendPushMessage(data, MSG_GAME_CANCEL_LOAD);
                break;
            case "Push.Game.SwitchGame":
                sendPushMessage(data, MSG_GAME_SWITCH);
                break;
            case "Push.Match.User":
                sendPushMessage(data, MSG_MATCH_USER);
                break;
            case "Push.Match.User.Succ":
                sendPushMessage(data, MSG_MATCH_USER_SUCC);
                break;
            case "Push.Match.User.Skip":
                sendPushMessage(data, MSG_MATCH_USER_SKIP);
                break;
            case "Push.Team.Ready":
                sendPushMessage(data, MSG_TEAM_READY);
                break;
            case "Push.Team.Invite":
                sendPushMessage(data, MSG_TEAM_INVITE);
                break;
            case "Push.Team.Build.Succ":
                sendPushMessage(data, MSG_TEAM_BUILD_SUCC);
                break;
            case "Push.Team.Cancel":
                sendPushMessage(data, MSG_TEAM_CANCEL);
                break;
            case "Push.Team.Match.Cancel":
                sendPushMessage(data, MSG_TEAM_MATCH_CANCEL);
                break;
            case "Push.MultiPlayer.Game.Emoj":
                sendPushMessage(data, MSG_MULTI_EMOJI);
                break;
            case "Push.MultiPlayer.Game.Room":
                sendPushMessage(data, MSG_MULTI_ROOM);
                break;
            case "Push.MultiPlayer.Game.Accept":
                sendPushMessage(data, MSG_MULTI_ACCEPT);
                break;
            case "Push.MultiPlayer.Game.CancelInvite":
                sendPushMessage(data, MSG_MULTI_CANCEL_INVITE);
                break;
            case "Push.MultiPlayer.Game.Invite":
                sendPushMessage(data, MSG_MULTI_INVITE);
                break;
            default:
                break;
        }
    }

    /**
     * Claims the same topics that onPacket routes, and a topic added to one switch has to be added
     * to the other. Otherwise it is refused here, or it is accepted and then dropped by onPacket's
     * default. Null packets and empty topics are refused.
     */
    @Override
    public boolean accepts(PacketData data) {
        if (data == null || TextUtils.isEmpty(data.getTopic()))
            return false;

        switch (data.getTopic()) {
            case "Push.Game.Invite":
            case "Push.Game.CancelInvite":
            case "Push.Game.Accept":
            case "Push.Game.Launch":
            case "Push.Game.Result":
            case "Push.Game.CancelLoad":
            case "Push.Game":
            case "Push.Game.SwitchGame":
            case "Push.Match.User":
            case "Push.Match.User.Succ":
            case "Push.Match.User.Skip":
            case "Push.Team.Invite":
            case "Push.Team.Ready":
            case "Push.Team.Build.Succ":
            case "Push.Team.Cancel":
            case "Push.Team.Match.Cancel":
            case "Push.MultiPlayer.Game.Emoj":
            case "Push.MultiPlayer.Game.Room":
            case "Push.MultiPlayer.Game.Accept":
            case "Push.MultiPlayer.Game.CancelInvite":
            case "Push.MultiPlayer.Game.Invite":
                return true;
            default:
                return false;
        }
    }

    /**
     * 分发处理数据
     */
    void sendPushMessage(PacketData packetData, int what) {
        // The message comes from obtainMessage and carries the packet itself as obj; the what code
        // alone tells onMessage which parser to run.
        Message message = obtainMessage();
        message.what = what;
        message.obj = packetData;
        sendMessage(message);
    }

    /**
     * Parses a GameLoadCancelPush and posts it as it is inside a GamePushCancelLoadEvent. Any
     * exception, a parse failure included, is caught and logged, so a bad payload posts nothing.
     */
    public void processCancelLoadMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameFlow.GameLoadCancelPush push = ImGameFlow.GameLoadCancelPush.parseFrom(payLoad);
                GamePushCancelLoadEvent event = new GamePushCancelLoadEvent(push);
                EventBusProxy.post(event);
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processGamePushCancelLoadMsg " + e);
            }
        }
    }

    /**
     * Same shape as the cancel-load handler: the raw GamePush goes straight into the event with no
     * intermediate data object.
     */
    public void processGamePushMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameOp.GamePush push = ImGameOp.GamePush.parseFrom(payLoad);
                GamePushDataEvent event = new GamePushDataEvent(push);
                EventBusProxy.post(event);
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processGamePushMsg " + e);
            }
        }
    }

    /**
     * Posts the invite event with postSticky, then records a GameInviteInfo built from the same
     * push as a pending invite. Because of this order, if parsing or posting throws,
     * addPendingInvite is never reached and no timeout is scheduled.
     */
    public void processInvitePushMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameInvite.GameInvitePush push = ImGameInvite.GameInvitePush.parseFrom(payLoad);
                GameInvitePushEvent event = new GameInvitePushEvent(push);
                EventBusProxy.postSticky(event);
                addPendingInvite(new GameInviteInfo(push));
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processInvitePushMsg " + e);
            }
        }
    }

    /**
     * Looks the pending invite up by push.roomId, and does nothing when no entry is stored there.
     * A GameRoomSelectEvent is posted only when the stored profile's uid differs from the current
     * user's id and the profile is a GameInviteInfo. The entry is removed in either case.
     */
    public void processCancelInviteMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameInvite.GameCancelInvitePush push = ImGameInvite.GameCancelInvitePush.parseFrom(payLoad);
                if (push != null && GameManager.getInstance().getInviteGames().containsKey(push.roomId)) {
                    UserProfile info = (UserProfile) GameManager.getInstance().getInviteGames().get(push.roomId);
                    if (info.getUid() != UserAccountManager.getInstance().getUserId() && info instanceof GameInviteInfo) {
                        GameRoomSelectEvent event = new GameRoomSelectEvent((GameInviteInfo) info);
                        EventBusProxy.post(event);
                    }
                    GameManager.getInstance().getInviteGames().remove(push.roomId);
                }
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processCancelInviteMsg " + e);
            }
        }
    }

    /**
     * Keys on push.roomId like the cancel handler. Whenever the entry exists, it posts a
     * GameRoomEvent for the stored GameInviteInfo before removing it, so a second accept for the
     * same room finds nothing.
     */
    public void processAcceptMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameInvite.GameAcceptPush push = ImGameInvite.GameAcceptPush.parseFrom(payLoad);
                if (push != null && GameManager.getInstance().getInviteGames().containsKey(push.roomId)) {
                    GameInviteInfo info = (GameInviteInfo) GameManager.getInstance().getInviteGames().get(push.roomId);

                    GameRoomEvent event = new GameRoomEvent(info);
                    EventBusProxy.post(event);

                    GameManager.getInstance().getInviteGames().remove(push.roomId);
                }
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processAcceptMsg " + e);
            }
        }
    }

    /**
     * Saves the pushed game and engine info first, then looks the game up by id in the online
     * list. The download check decides whether the launch event goes to
     * GameResTimelyLoadingActivity or is posted straight to the bus; here it takes one path, not
     * both.
     */
    public void processLaunchMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameFlow.GameLaunchPush push = ImGameFlow.GameLaunchPush.parseFrom(payLoad);
                if (push != null) {
                    GameManager.getInstance().saveGameData(push.gameInfo, push.engineInfo);
                    GameInfo gameInfo = com.kwai.sogame.subbus.game.mgr.GameListInternalMgr.getInstance().getOnlineGameInfo(push.gameInfo.gameId);
                    GameLaunchPushDataEvent launchEvent = new GameLaunchPushDataEvent(push);
                    if (GameDownloadManager.getInstance().needsDownload(gameInfo)) {
                        GameResTimelyLoadingActivity.start(AppContext.getContext(), gameInfo.getGameId(), launchEvent);
                    } else {
                        EventBusProxy.post(launchEvent);
                    }
                    // Reads enemy[0].user[0] when present. An empty enemy or user array logs an
                    // empty targetId instead, so the invite cleanup below still runs.
                    Logger.d("testInviteGame gameId: " + push.gameId + "linkMicId:" + push.linkMicId + " targetId:"
                            + (push.enemy != null && push.enemy.length > 0 && push.enemy[0] != null && push.enemy[0].user != null && push.enemy[0].user.length > 0 ? String.valueOf(push.enemy[0].user[0].uid) : "")
                            + " myId:" + UserAccountManager.getInstance().getUserId());

                    // Invite cleanup depends on the game's match type. Rank matches are looked up
                    // under push.myTeam.teamId and read as a TeamInvite, and every other type
                    // under push.roomId as a GameInviteInfo. Both paths post a GameRoomEvent
                    // before removing the entry.
                    if (GameMatchTypeEnum.isRankMatch(gameInfo.getGameMatchType())) {
                        if (GameManager.getInstance().getInviteGames().containsKey(push.myTeam.teamId)) {
                            TeamInvite info = (TeamInvite) GameManager.getInstance().getInviteGames().get(push.myTeam.teamId);
                            GameRoomEvent event = new GameRoomEvent(info);
                            EventBusProxy.post(event);

                            GameManager.getInstance().getInviteGames().remove(push.myTeam.teamId);
                        }

                    } else {
                        if (GameManager.getInstance().getInviteGames().containsKey(push.roomId)) {
                            GameInviteInfo info = (GameInviteInfo) GameManager.getInstance().getInviteGames().get(push.roomId);
                            GameRoomEvent event = new GameRoomEvent(info);
                            EventBusProxy.post(event);

                            GameManager.getInstance().getInviteGames().remove(push.roomId);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processLaunchMsg " + e);
            }
        }
    }

    /**
     * Wraps push.detail in a GameResult and posts it with postSticky; no other field of the push
     * is passed on.
     */
    public void processResultMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameFlow.GameResultPush push = ImGameFlow.GameResultPush.parseFrom(payLoad);
                if (push != null) {
                    GameResult result = new GameResult(push.detail);
                    GamePushResultEvent event = new GamePushResultEvent(result);
                    EventBusProxy.postSticky(event);
                }
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processResultMsg " + e);
            }
        }
    }

    /**
     * Only gameId and roomId are carried into the sticky GameSwitchGameEvent.
     */
    public void processSwitchMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameFlow.GameSwitchPush push = ImGameFlow.GameSwitchPush.parseFrom(payLoad);
                if (push != null) {
                    GameSwitchGameEvent event = new GameSwitchGameEvent(push.gameId, push.roomId);
                    EventBusProxy.postSticky(event);
                }
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processResultMsg " + e);
            }
        }
    }

    /**
     * Needs push.target because its uid is read. A push without a target is dropped with no log
     * line, and otherwise the target uid, matchId, matchSeq and countdown become a MatchUserResult
     * in that order.
     */
    public void processMatchUserMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameMatchUser.GameMatchUserPush push = ImGameMatchUser.GameMatchUserPush.parseFrom(payLoad);
                if (push != null && push.target != null) {
                    MatchUserResult matchUserInfo = new MatchUserResult(push.target.uid, push.matchId, push.matchSeq, push.countdown);
                    GamePushMatchUserEvent event = new GamePushMatchUserEvent(matchUserInfo);
                    EventBusProxy.post(event);
                }
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processMatchUserMsg " + e);
            }
        }
    }

    /**
     * Also requires push.target, although the whole push, not just the target, is handed to
     * GameMatchUserInfo.
     */
    public void processMatchUserSucMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameMatchUser.GameMatchUserSuccPush push = ImGameMatchUser.GameMatchUserSuccPush.parseFrom(payLoad);
                if (push != null && push.target != null) {
                    GameMatchUserInfo matchUserInfo = new GameMatchUserInfo(push);
                    GamePushMatchUserSucEvent event = new GamePushMatchUserSucEvent(matchUserInfo);
                    EventBusProxy.post(event);
                }
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processMatchUserSucMsg " + e);
            }
        }
    }

    /**
     * Keeps only matchId, wrapped in a GameName, so unlike the other match handlers it does not
     * need a target.
     */
    public void processMatchUserSkipMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameMatchUser.GameMatchUserSkipPush push = ImGameMatchUser.GameMatchUserSkipPush.parseFrom(payLoad);
                if (push != null) {
                    GameName gameInfo = new GameName(push.matchId);
                    GamePushMatchUserSkipEvent event = new GamePushMatchUserSkipEvent(gameInfo);
                    EventBusProxy.post(event);
                }
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processMatchUserSkipMsg " + e);
            }
        }
    }

    /**
     * Keys the invite map by getAvatarUrl(). A duplicate key leaves the first entry and its timer
     * in place, with no second put and no second timeout. A new key gets a MSG_GAME_TIMEOUT
     * message carrying the profile, sent through sendDelayed with a 60000 ms delay, which is 60
     * seconds.
     */
    public void addPendingInvite(UserProfile userProfile) {
        if (!GameManager.getInstance().getInviteGames().containsKey(userProfile.getAvatarUrl())) {
            GameManager.getInstance().getInviteGames().put(userProfile.getAvatarUrl(), userProfile);
            // Built with Message.obtain() rather than obtainMessage(). Its obj is the profile
            // itself, which the timeout case casts back to UserProfile and then to the concrete
            // invite type.
            Message msg = Message.obtain();
            msg.what = MSG_GAME_TIMEOUT;
            msg.obj = userProfile;
            sendDelayed(msg, 60000L);
        }
    }

    /**
     * Posts with plain post, unlike the sticky game invite event, then registers the TeamInvite as
     * pending so it gets the same 60-second timeout.
     */
    public void processTeamInviteMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameTeam.TeamInvitePush push = ImGameTeam.TeamInvitePush.parseFrom(payLoad);
                TeamInvite invite = new TeamInvite(push);
                TeamGameInviteEvent event = new TeamGameInviteEvent(invite);
                EventBusProxy.post(event);
                addPendingInvite(invite);
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processTeamInviteMsg " + e);
            }
        }
    }

    /**
     * The only team push that is posted with postSticky.
     */
    public void processTeamReadyMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameTeam.TeamReadyPush push = ImGameTeam.TeamReadyPush.parseFrom(payLoad);
                TeamReady teamReady = new TeamReady(push);
                TeamGameReadyEvent event = new TeamGameReadyEvent(teamReady);
                EventBusProxy.postSticky(event);
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processTeamReadyMsg " + e);
            }
        }
    }

    public void processTeamBuildSuccMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameTeam.TeamBuildSuccPush push = ImGameTeam.TeamBuildSuccPush.parseFrom(payLoad);
                TeamBuildSuccess buildSuccess = new TeamBuildSuccess(push);
                TeamGameBuildSuccEvent event = new TeamGameBuildSuccEvent(buildSuccess);
                EventBusProxy.post(event);
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processTeamBuildSuccMsg " + e);
            }
        }
    }

    /**
     * Both team cancel pushes are wrapped in a TeamCancel, so that class has a constructor for
     * each push type. Here the wrapper is posted as a TeamCancelEvent.
     */
    public void processTeamCancelMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameTeam.TeamCancelPush push = ImGameTeam.TeamCancelPush.parseFrom(payLoad);
                TeamCancel cancelInfo = new TeamCancel(push);
                TeamCancelEvent event = new TeamCancelEvent(cancelInfo);
                EventBusProxy.post(event);
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processTeamCancelMsg " + e);
            }
        }
    }

    /**
     * Counterpart for the matching stage: the same TeamCancel wrapper, posted as a
     * TeamMatchCancelEvent instead.
     */
    public void processTeamMatchCancelMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameTeam.TeamMatchCancelPush push = ImGameTeam.TeamMatchCancelPush.parseFrom(payLoad);
                TeamCancel cancelInfo = new TeamCancel(push);
                TeamMatchCancelEvent event = new TeamMatchCancelEvent(cancelInfo);
                EventBusProxy.post(event);
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processTeamMatchCancelMsg " + e);
            }
        }
    }

    /**
     * The private multi-player handlers catch only InvalidProtocolBufferNanoException. A runtime
     * exception from the info or event constructors, or from posting, is not caught here and
     * leaves onMessage.
     */
    private void processMultiEmojiMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameRoomManage.MultiPlayerGameEmojPush push =
                        ImGameRoomManage.MultiPlayerGameEmojPush.parseFrom(payLoad);
                MultiPlayerGameEmojInfo info = new MultiPlayerGameEmojInfo(push);
                MultiPlayerGameEmojEvent event = new MultiPlayerGameEmojEvent(info);
                EventBusProxy.post(event);
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.e(TAG, " processMultiEmoji " + e);
            }
        }
    }

    /**
     * Among the multi-player handlers, only the room push is posted with postSticky.
     */
    private void processMultiRoomMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameRoomManage.MultiPlayerGameRoomPush push = ImGameRoomManage.MultiPlayerGameRoomPush.parseFrom(payLoad);
                GameRoomPush roomPush = new GameRoomPush(push);
                GameRoomPushEvent event = new GameRoomPushEvent(roomPush);
                EventBusProxy.postSticky(event);
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.e(TAG, " processMultiRoomPush " + e);
            }
        }
    }

    /**
     * Parses, wraps and posts with plain post. Unlike processAcceptMsg, it does no bookkeeping in
     * the invite map.
     */
    private void processMultiAcceptMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameRoomManage.MultiPlayerGameAcceptPush push = ImGameRoomManage.MultiPlayerGameAcceptPush.parseFrom(payLoad);
                MultiPlayerGameAcceptInfo info = new MultiPlayerGameAcceptInfo(push);
                MultiPlayerGameAcceptEvent event = new MultiPlayerGameAcceptEvent(info);
                EventBusProxy.post(event);
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.e(TAG, " processMultiAccept " + e);
            }

        }
    }

    /**
     * A multi-player cancellation is only posted as an event; the pending-invite map is left
     * untouched.
     */
    private void processMultiCancelInviteMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameRoomManage.MultiPlayerGameCancelInvitePush push = ImGameRoomManage.MultiPlayerGameCancelInvitePush.parseFrom(payLoad);
                MultiPlayerGameCancelInviteInfo info = new MultiPlayerGameCancelInviteInfo(push);
                MultiPlayerGameCancelInviteEvent event = new MultiPlayerGameCancelInviteEvent(info);
                EventBusProxy.post(event);
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.e(TAG, " processMultiAccept " + e);
            }
        }
    }

    /**
     * Multi-player invites are posted but not passed to addPendingInvite, so no timeout message is
     * scheduled for them.
     */
    private void processMultiInviteMsg(byte[] payLoad) {
        if (payLoad != null) {
            try {
                ImGameRoomManage.MultiPlayerGameInvitePush push = ImGameRoomManage.MultiPlayerGameInvitePush.parseFrom(payLoad);
                MultiPlayerGameInviteInfo info = new MultiPlayerGameInviteInfo(push);
                MultiPlayerGameInviteEvent event = new MultiPlayerGameInviteEvent(info);
                EventBusProxy.post(event);
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.e(TAG, " processMultiInvite " + e);
            }
        }
    }
}
