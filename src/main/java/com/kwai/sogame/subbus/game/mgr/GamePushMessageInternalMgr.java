/*
 * Receives game-related server push packets, keeps only the commands it knows, and queues each one
 * to this handler thread. On that thread the payload is parsed from protobuf bytes and becomes an
 * app event, or, for dynamic tips, stored state. accepts and onPacket share one command list, and
 * onPacket turns each command into a message code that processMessage dispatches to one processX
 * method. Pending invites live in GameManager's invite map. One-to-one and team invite pushes add
 * entries and schedule a 60-second timeout check, while cancel, accept and launch pushes remove
 * them; the check acts only on entries that are still present. Every handler logs a parse failure
 * and drops the packet.
 */
package com.kwai.sogame.subbus.game.mgr;

import com.kwai.sogame.subbus.game.data.GameMatchUser;
import android.os.Message;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.game.nano.ImGameHall;
import com.kuaishou.im.game.nano.ImGameInvite;
import com.kuaishou.im.game.nano.ImGameMatchUser;
import com.kuaishou.im.game.nano.ImGameOp;
import com.kuaishou.im.game.nano.ImGameTeam;
import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;
import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameInviteInfo;
import com.kwai.sogame.subbus.game.data.GameInviteable;
import com.kwai.sogame.subbus.game.data.MatchUserResult;
import com.kwai.sogame.subbus.game.data.GameSessionKey;
import com.kwai.sogame.subbus.game.data.MultiAcceptInfo;
import com.kwai.sogame.subbus.game.data.MultiCancelInviteInfo;
import com.kwai.sogame.subbus.game.data.MultiEmojiInfo;
import com.kwai.sogame.subbus.game.data.MultiInviteInfo;
import com.kwai.sogame.subbus.game.data.MultiRoomInfo;
import com.kwai.sogame.subbus.game.data.MutiGameInviteInfo;
import com.kwai.sogame.subbus.game.data.GameResult;
import com.kwai.sogame.subbus.game.data.TeamBuildSuccInfo;
import com.kwai.sogame.subbus.game.data.TeamCancelInfo;
import com.kwai.sogame.subbus.game.data.TeamInviteInfo;
import com.kwai.sogame.subbus.game.data.TeamReady;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.event.GameInviteAcceptEvent;
import com.kwai.sogame.subbus.game.event.GameInviteCancelBySelfEvent;
import com.kwai.sogame.subbus.game.event.GameInvitePushEvent;
import com.kwai.sogame.subbus.game.event.GameInviteTimeOutBySelfEvent;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserSkipEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserSucEvent;
import com.kwai.sogame.subbus.game.event.GamePushResultEvent;
import com.kwai.sogame.subbus.game.event.GameSwitchGameEvent;
import com.kwai.sogame.subbus.game.event.MultiAcceptEvent;
import com.kwai.sogame.subbus.game.event.MultiCancelInviteEvent;
import com.kwai.sogame.subbus.game.event.MultiEmojiEvent;
import com.kwai.sogame.subbus.game.event.MultiInviteEvent;
import com.kwai.sogame.subbus.game.event.MultiRoomChangeEvent;
import com.kwai.sogame.subbus.game.event.TeamCancelEvent;
import com.kwai.sogame.subbus.game.event.TeamGameBuildSuccEvent;
import com.kwai.sogame.subbus.game.event.TeamGameInviteEvent;
import com.kwai.sogame.subbus.game.event.TeamGameReadyEvent;
import com.kwai.sogame.subbus.game.event.TeamMatchCancelEvent;
import com.kwai.sogame.subbus.game.ui.GameResTimelyLoadingActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Parsing and event posting happen in processMessage on this handler thread, while onPacket only
 * enqueues, so whoever delivers a packet returns without doing the protobuf work.
 */
public class GamePushMessageInternalMgr extends CustomHandlerThread implements PacketDataHandler {
    /**
     * Prefix for every error log line written by the process methods below.
     */
    private static final String TAG = "GamePushMessageInternal";

    // 邀请
    private static final int MSG_PROCESS_GAME_PUSH_INVITE = 0;
    // 取消邀请
    private static final int MSG_PROCESS_GAME_PUSH_CANCEL_INVITE = 1;
    // 邀请被接受
    private static final int MSG_PROCESS_GAME_PUSH_ACCEPT = 2;
    // 游戏启动
    private static final int MSG_PROCESS_GAME_PUSH_LAUNCH = 3;
    // 游戏结果
    private static final int MSG_PROCESS_GAME_PUSH_RESULT = 4;
    // 游戏 Push
    private static final int MSG_PROCESS_GAME_PUSH = 5;
    // 取消游戏资源加载
    private static final int MSG_PROCESS_GAME_PUSH_CANCEL_LOAD = 6;
    // 换游戏
    private static final int MSG_PROCESS_GAME_PUSH_SWITCH_GAME = 7;
    // 匹配用户
    private static final int MSG_PROCESS_GAME_PUSH_MATCH_USER = 8;
    // 匹配用户成功
    private static final int MSG_PROCESS_GAME_PUSH_MATCH_USER_SUC = 9;
    // 跳过匹配用户
    private static final int MSG_PROCESS_GAME_PUSH_MATCH_USER_SKIP = 10;
    // 2V2 邀请
    private static final int MSG_PROCESS_GAME_PUSH_TEAM_INVITE = 11;
    // 2V2 准备
    private static final int MSG_PROCESS_GAME_PUSH_TEAM_READY = 12;
    // 2V2 组队成功
    private static final int MSG_PROCESS_GAME_PUSH_TEAM_BUILD_SUCC = 13;
    // 2V2 取消组队
    private static final int MSG_PROCESS_GAME_PUSH_TEAM_CANCEL = 14;
    // 2V2 取消匹配
    private static final int MSG_PROCESS_GAME_PUSH_TEAM_MATCH_CANCEL = 15;
    //房间表情
    private static final int MSG_PROCESS_GAME_PUSH_MULTI_EMOJI = 16;
    //房间变化通知
    private static final int MSG_PROCESS_GAME_PUSH_MULTI_GAME_ROOM = 17;
    //多人游戏邀请被接受
    private static final int MSG_PROCESS_GAME_PUSH_MULTI_ACCEPT = 18;
    //取消邀请和有效期结束
    private static final int MSG_PROCESS_GAME_PUSH_MULTI_CANCEL_INVITE = 19;
    //多人游戏邀请
    private static final int MSG_PROCESS_GAME_PUSH_MULTI_INVITE = 20;
    //游戏动态提示
    private static final int MSG_PROCESS_GAME_PUSH_DYNAMIC_TYPE = 21;

    /**
     * Not produced by onPacket. Only sendInviteTimeOutMsg sends it, as a delayed message whose obj
     * is the GameInviteable being timed. It is kept well apart from the push codes 0 to 21.
     */
    private static final int MSG_INVITE_TIME_OUT_CHECK = 100;


    /**
     * The name goes to CustomHandlerThread unchanged. No instance fields are set, because
     * pending-invite state is held in GameManager's map rather than here.
     */
    public GamePushMessageInternalMgr(String name) {
        super(name);
    }

    @Override
    protected void processMessage(Message msg) {
        // Each push code carries a PacketData in msg.obj, and the timeout code carries a
        // GameInviteable. Every case unwraps the packet, skips it if the payload is null or empty,
        // and passes the raw bytes to one handler.
        switch (msg.what) {
            case MSG_PROCESS_GAME_PUSH_INVITE:
                // onPacket never enqueues a null packet because it tests for null first. The
                // empty-payload test means a handler is never called with zero bytes.
                PacketData packet = (PacketData) msg.obj;
                if (packet.getData() != null && packet.getData().length > 0) {
                    processInvitePushMsg(packet.getData());
                }
                break;

            case MSG_PROCESS_GAME_PUSH_CANCEL_INVITE:
                packet = (PacketData) msg.obj;
                if (packet.getData() != null && packet.getData().length > 0) {
                    processCancelInviteMsg(packet.getData());
                }
                break;

            case MSG_PROCESS_GAME_PUSH_ACCEPT:
                packet = (PacketData) msg.obj;
                if (packet.getData() != null && packet.getData().length > 0) {
                    processAcceptMsg(packet.getData());
                }
                break;

            // The launch handler both posts the launch event and clears any matching waiting
            // invite from the shared map, so it must run after the invite push that created that
            // entry.
            case MSG_PROCESS_GAME_PUSH_LAUNCH:
                packet = (PacketData) msg.obj;
                if (packet.getData() != null && packet.getData().length > 0) {
                    processLaunchMsg(packet.getData());
                }
                break;

            case MSG_PROCESS_GAME_PUSH_RESULT:
                packet = (PacketData) msg.obj;
                if (packet.getData() != null && packet.getData().length > 0) {
                    processResultMsg(packet.getData());
                }
                break;

            case MSG_PROCESS_GAME_PUSH:
                packet = (PacketData) msg.obj;
                if (packet.getData() != null && packet.getData().length > 0) {
                    processGamePushMsg(packet.getData());
                }
                break;

            case MSG_PROCESS_GAME_PUSH_CANCEL_LOAD:
                packet = (PacketData) msg.obj;
                if (packet.getData() != null && packet.getData().length > 0) {
                    processGamePushCancelLoadMsg(packet.getData());
                }
                break;

            case MSG_PROCESS_GAME_PUSH_SWITCH_GAME:
                packet = (PacketData) msg.obj;
                if (packet.getData() != null && packet.getData().length > 0) {
                    processSwitchGameMsg(packet.getData());
                }
                break;
            // The three match-user codes (8, 9, 10) each produce a different event type carrying a
            // different data object.
            case MSG_PROCESS_GAME_PUSH_MATCH_USER:
                packet = (PacketData) msg.obj;
                if (packet.getData() != null && packet.getData().length > 0) {
                    processMatchUserMsg(packet.getData());
                }
                break;
            case MSG_PROCESS_GAME_PUSH_MATCH_USER_SUC:
                packet = (PacketData) msg.obj;
                if (packet.getData() != null && packet.getData().length > 0) {
                    processMatchUserSucMsg(packet.getData());
                }
                break;
            case MSG_PROCESS_GAME_PUSH_MATCH_USER_SKIP:
                packet = (PacketData) msg.obj;
                if (packet.getData() != null && packet.getData().length > 0) {
                    processMatchUserSkipMsg(packet.getData());
                }
                break;
            case MSG_PROCESS_GAME_PUSH_TEAM_INVITE:
                packet = (PacketData) msg.obj;
                if (packet != null && packet.getData() != null && packet.getData().length > 0) {
                    processTeamInviteMsg(packet.getData());
                }
                break;
            case MSG_PROCESS_GAME_PUSH_TEAM_READY:
                packet = (PacketData) msg.obj;
                if (packet != null && packet.getData() != null && packet.getData().length > 0) {
                    processTeamReadyMsg(packet.getData());
                }
                break;
            case MSG_PROCESS_GAME_PUSH_TEAM_BUILD_SUCC:
                packet = (PacketData) msg.obj;
                if (packet != null && packet.getData() != null && packet.getData().length > 0) {
                    processTeamBuildSuccMsg(packet.getData());
                }
                break;
            case MSG_PROCESS_GAME_PUSH_TEAM_CANCEL:
                packet = (PacketData) msg.obj;
                if (packet != null && packet.getData() != null && packet.getData().length > 0) {
                    processTeamCancelMsg(packet.getData());
                }
                break;
            case MSG_PROCESS_GAME_PUSH_TEAM_MATCH_CANCEL:
                packet = (PacketData) msg.obj;
                if (packet != null && packet.getData() != null && packet.getData().length > 0) {
                    processTeamMatchCancelMsg(packet.getData());
                }
                break;

            // The multi-player handlers from here on are private and catch only protobuf parse
            // errors, unlike the public handlers above, which catch Exception.
            case MSG_PROCESS_GAME_PUSH_MULTI_EMOJI:
                packet = (PacketData) msg.obj;
                if (packet != null && packet.getData() != null && packet.getData().length > 0) {
                    processMultiEmoji(packet.getData());
                }
                break;
            case MSG_PROCESS_GAME_PUSH_MULTI_GAME_ROOM:
                packet = (PacketData) msg.obj;
                if (packet != null && packet.getData() != null && packet.getData().length > 0) {
                    processMultiRoomPush(packet.getData());
                }
                break;

            case MSG_PROCESS_GAME_PUSH_MULTI_ACCEPT:

                packet = (PacketData) msg.obj;
                if (packet != null && packet.getData() != null && packet.getData().length > 0) {
                    processMultiAccept(packet.getData());
                }
                break;
            case MSG_PROCESS_GAME_PUSH_MULTI_CANCEL_INVITE:

                packet = (PacketData) msg.obj;
                if (packet != null && packet.getData() != null && packet.getData().length > 0) {
                    processMultiCancelInvite(packet.getData());
                }
                break;
            case MSG_PROCESS_GAME_PUSH_MULTI_INVITE:

                packet = (PacketData) msg.obj;
                if (packet != null && packet.getData() != null && packet.getData().length > 0) {
                    processMultiInvite(packet.getData());
                }
                break;
            case MSG_PROCESS_GAME_PUSH_DYNAMIC_TYPE:

                packet = (PacketData) msg.obj;
                if (packet != null && packet.getData() != null && packet.getData().length > 0) {
                    processDynamicTip(packet.getData());
                }
                break;
            case MSG_INVITE_TIME_OUT_CHECK:
                // The cast holds because sendInviteTimeOutMsg is the only sender of this code
                // shown here, and it always stores a GameInviteable.
                final GameInviteable obj = (GameInviteable) msg.obj;

                if (obj != null) {
                    // If a cancel, accept or launch push has already removed the entry within the
                    // 60 seconds, the key is gone and the timeout does nothing. Example: invite at
                    // 0 s, accept at 20 s, check at 60 s finds no entry.
                    if (GameManager.getInstance().getGameInviteInfoMap().containsKey(obj.getId())) {
                        // The local timeout event is posted and the entry is removed before any
                        // network call, so the UI reacts even when the server call below is
                        // skipped for lack of network.
                        EventBusProxy.post(new GameInviteTimeOutBySelfEvent(obj));
                        GameManager.getInstance().getGameInviteInfoMap().remove(obj.getId());
                        // No scheduler is set, so the subscribe body runs at once on the
                        // subscribing thread, which is this handler thread. The reject calls below
                        // therefore block it until they return.
                        Observable.create(new ObservableOnSubscribe<Void>() {

                            @Override
                            public void subscribe(ObservableEmitter<Void> socketEmitter)
                                    throws Exception {
                                // Without a network only the local cleanup above happens, and no
                                // cancel or reject reaches the server.
                                if (NetworkUtils.hasNetwork(GlobalData.app())) {
                                    // The type checks run in this order, so a match type that
                                    // passes more than one test takes the first branch that
                                    // matches. The cast in each branch must agree with the class
                                    // that sendInviteTimeOutMsg stored.
                                    if (GameMatchTypeEnum.isMultiChatRoom(obj.getMatchType())) {
                                        MutiGameInviteInfo chatRoomInvite = (MutiGameInviteInfo) obj;
                                        // The chat-room path cancels through ChatRoomManager,
                                        // using the game id and invite id. The same constant 4 is
                                        // passed in all four branches.
                                        ChatRoomManager.getInstance().cancelGameInvite(chatRoomInvite.getGameId(),  chatRoomInvite.getInviteId(), 4);
                                    } else if (GameMatchTypeEnum.isMulti(obj.getMatchType())) {
                                        MutiGameInviteInfo multiInvite = (MutiGameInviteInfo) obj;
                                        // Other multi-player invites are rejected through
                                        // GameManager with the invite id instead of a room id.
                                        GameManager.getInstance().rejectMultiGameInviteSync(multiInvite.getGameId(),  multiInvite.getInviteId(), 4);
                                    } else if (GameMatchTypeEnum.is2VS2(obj.getMatchType())) {
                                        TeamInviteInfo teamInviteInfo = (TeamInviteInfo) obj;
                                        // Team invites are rejected by team id, matching the
                                        // teamId keys used when the launch handler clears 2V2
                                        // waits.
                                        GameManager.getInstance().rejectTeamInviteSync(teamInviteInfo.getGameId(), teamInviteInfo.getTeamId(), 4);
                                    } else {
                                        GameInviteInfo gameInviteInfo = (GameInviteInfo) obj;
                                        // The statistic is recorded before the reject call, tagged
                                        // with the room id of the one-to-one invite.
                                        GameManager.getInstance().sendCancelInviteGameMessageStatistic("GAME_INVITE_CANCEL_TIMEOUT", gameInviteInfo.getRoomId());
                                        GameManager.getInstance().rejectInviteSync(gameInviteInfo.getGameId(), gameInviteInfo.getRoomId(), 4);
                                    }
                                }
                                // The emitter completes without emitting items, so subscribe() has
                                // nothing to deliver.
                                socketEmitter.onComplete();
                            }
                        }).subscribe();
                    }
                }

            // The timeout case has no break of its own and runs into this default, which only
            // breaks.
            default:
                break;
        }
    }

    @Override
    public void onPacket(PacketData packet) {
        // Each case must have a matching entry in accepts, or the packet is rejected
        // before it reaches this method.
        if (packet != null && !TextUtils.isEmpty(packet.getCommand())) {
            // A command missing from this switch falls to default and is dropped with no log.
            switch (packet.getCommand()) {
                // Example: a packet with command "Push.Game.Invite" becomes message code 0, which
                // processMessage later hands to processInvitePushMsg on the handler thread.
                case "Push.Game.Invite":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_INVITE);
                    break;
                case "Push.Game.CancelInvite":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_CANCEL_INVITE);
                    break;
                case "Push.Game.Accept":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_ACCEPT);
                    break;
                case "Push.Game.Launch":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_LAUNCH);
                    break;
                case "Push.Game.Result":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_RESULT);
                    break;
                case "Push.Game":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH);
                    break;
                case "Push.Game.CancelLoad":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_CANCEL_LOAD);
                    break;
                case "Push.Game.SwitchGame":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_SWITCH_GAME);
                    break;
                case "Push.Match.User":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_MATCH_USER);
                    break;
                case "Push.Match.User.Succ":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_MATCH_USER_SUC);
                    break;

                case "Push.Match.User.Skip":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_MATCH_USER_SKIP);
                    break;

                case "Push.Team.Ready":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_TEAM_READY);
                    break;
                case "Push.Team.Invite":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_TEAM_INVITE);
                    break;
                case "Push.Team.Build.Succ":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_TEAM_BUILD_SUCC);
                    break;
                case "Push.Team.Cancel":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_TEAM_CANCEL);
                    break;
                case "Push.Team.Match.Cancel":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_TEAM_MATCH_CANCEL);
                    break;
                case "Push.MultiPlayer.Game.Emoj":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_MULTI_EMOJI);
                    break;
                case "Push.MultiPlayer.Game.Room":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_MULTI_GAME_ROOM);
                    break;
                case "Push.MultiPlayer.Game.Accept":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_MULTI_ACCEPT);
                    break;
                case "Push.MultiPlayer.Game.CancelInvite":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_MULTI_CANCEL_INVITE);
                    break;
                case "Push.MultiPlayer.Game.Invite":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_MULTI_INVITE);
                    break;
                case "Push.Game.Dynamic.Tip":
                    enqueueMsg(packet, MSG_PROCESS_GAME_PUSH_DYNAMIC_TYPE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Must list exactly the commands that onPacket maps to a message code. A command
     * accepted here but missing there is silently dropped.
     */
    @Override
    public boolean accepts(PacketData packet) {
        // A null packet or an empty command is never accepted.
        if (packet != null && !TextUtils.isEmpty(packet.getCommand())) {
            switch (packet.getCommand()) {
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
                case "Push.MultiPlayer.Game.Room": //房间变化
                case "Push.MultiPlayer.Game.Accept": // 接受
                case "Push.MultiPlayer.Game.CancelInvite":
                case "Push.MultiPlayer.Game.Invite":
                case "Push.Game.Dynamic.Tip":
                    // All 22 commands listed here fall through to true, and they are the same 22
                    // that onPacket maps to codes 0 to 21.
                    return true;
                default:
                    break;
            }
        }

        return false;
    }
    /**
     * Wraps the whole PacketData, not just its bytes, so processMessage can apply the null and
     * empty checks itself before choosing a handler.
     */
    void enqueueMsg(PacketData packet, int msgType) {
        Message msg = obtainMessage();
        msg.what = msgType;
        msg.obj = packet;
        sendMessage(msg);
    }

    /**
     * 处理取消资源加载消息
     */
    public void processGamePushCancelLoadMsg(byte[] packetData) {
        // The parsed push is wrapped as it is and posted as a normal, non-sticky event. No shared
        // state is touched.
        if (packetData != null) {
            try {
                ImGameFlow.GameLoadCancelPush cancelPush = ImGameFlow.GameLoadCancelPush
                        .parseFrom(packetData);
                EventBusProxy.post(new GamePushCancelLoadEvent(cancelPush));
            } catch (Exception e) {
                MyLog.e(TAG + " processGamePushCancelLoadMsg " + e);
            }
        }
    }

    public void processGamePushMsg(byte[] packetData) {
        if (packetData != null) {
            try {
                // A generic game push is forwarded unchanged inside GamePushDataEvent.
                // Interpreting it is left to the event's subscribers.
                ImGameOp.GamePush gamePush = ImGameOp.GamePush.parseFrom(packetData);
                EventBusProxy.post(new GamePushDataEvent(gamePush));
            } catch (Exception e) {
                MyLog.e(TAG + " processGamePushMsg " + e);
            }
        }
    }

    /**
     * The invite event is posted sticky, so a subscriber that registers after the push still
     * receives it. The same push is then converted into a GameInviteInfo for timeout tracking.
     */
    public void processInvitePushMsg(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameInvite.GameInvitePush invitePush = ImGameInvite.GameInvitePush
                        .parseFrom(packetData);
                EventBusProxy.postSticky(new GameInvitePushEvent(invitePush));
                // If an entry with the same id is already pending, this call neither replaces it
                // nor restarts its timer.
                sendInviteTimeOutMsg(new GameInviteInfo(invitePush));
            } catch (Exception e) {
                MyLog.e(TAG + " processInvitePushMsg " + e);
            }
        }
    }

    /**
     * Matches the push to a pending invite by its roomId. Entries stored under another key, such
     * as team ids, are never found here.
     */
    public void processCancelInviteMsg(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameInvite.GameCancelInvitePush gameCancelInvitePush = ImGameInvite.GameCancelInvitePush
                        .parseFrom(packetData);
                if (gameCancelInvitePush != null) {
                    if (GameManager.getInstance().getGameInviteInfoMap()
                            .containsKey(gameCancelInvitePush.roomId)) {
                        GameInviteable inviteInfo = GameManager.getInstance()
                                .getGameInviteInfoMap().get(gameCancelInvitePush.roomId);
                        // The cancel event is posted only when someone other than the current user
                        // started the invite and the entry is a one-to-one GameInviteInfo.
                        // Otherwise the entry is removed silently.
                        if (inviteInfo.getSourceUid() != MyAccountManager.getInstance().getUserId() && inviteInfo instanceof GameInviteInfo) {
                            EventBusProxy.post(new GameInviteCancelBySelfEvent((GameInviteInfo)inviteInfo));
                        }
                        // Removing the entry is what turns the later timeout check into a no-op
                        // for this invite.
                        GameManager.getInstance().getGameInviteInfoMap()
                                .remove(gameCancelInvitePush.roomId);
                    }
                }

            } catch (Exception e) {
                MyLog.e(TAG + " processCancelInviteMsg " + e);
            }
        }
    }

    /**
     * Looks up the pending invite by the push's roomId, posts an accept event for it and removes
     * it, which also stops its timeout.
     */
    public void processAcceptMsg(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameInvite.GameAcceptPush gameAcceptPush = ImGameInvite.GameAcceptPush.parseFrom(packetData);
                if (gameAcceptPush != null) {
                    if (GameManager.getInstance().getGameInviteInfoMap()
                            .containsKey(gameAcceptPush.roomId)) {
                        // If the entry under this key is not a GameInviteInfo, the cast throws.
                        // The catch below logs it, and the entry stays in the map.
                        GameInviteInfo inviteInfo = (GameInviteInfo) GameManager.getInstance()
                                .getGameInviteInfoMap().get(gameAcceptPush.roomId);
                        EventBusProxy.post(new GameInviteAcceptEvent(inviteInfo));
                        GameManager.getInstance().getGameInviteInfoMap()
                                .remove(gameAcceptPush.roomId);
                    }
                }
            } catch (Exception e) {
                MyLog.e(TAG + " processAcceptMsg " + e);
            }
        }
    }

    /**
     * Handles a launch in four steps: record the game and engine info, look up the online game,
     * then either start resource loading or post the event, and finally clear the matching waiting
     * invite.
     */
    public void processLaunchMsg(byte[] packetData) {
        if (packetData == null) {
            return;
        }

        try {
            ImGameFlow.GameLaunchPush gameLaunchMsg = ImGameFlow.GameLaunchPush.parseFrom(packetData);
            if (gameLaunchMsg == null) {
                return;
            }
            // Recorded first, before the lookup and the download check below read the game by id.
            GameManager.getInstance().insertLaunchLatestGameAndEngineInfo(gameLaunchMsg.gameInfo, gameLaunchMsg.engineInfo);
            // The lookup uses the gameId inside the push's gameInfo, so a push without gameInfo
            // throws here and is logged by the catch.
            GameInfo gameInfo = GameListInternalMgr.getInstance().getOnlineGameInfo(gameLaunchMsg.gameInfo.gameId);
            GameLaunchPushDataEvent gameLaunchPushDataEvent = new GameLaunchPushDataEvent(gameLaunchMsg);
            // When resources are missing, the event goes to GameResTimelyLoadingActivity to
            // deliver after loading, instead of being posted now.
            if (GameDownloadManager.getInstance().needsDownload(gameInfo)) {
                GameResTimelyLoadingActivity.start(GlobalData.app(), gameInfo.getId(), gameLaunchPushDataEvent);
            } else {
                EventBusProxy.post(gameLaunchPushDataEvent);
            }

            // The target id falls back to an empty string when there is no enemy or the first
            // enemy has no users, so this log line never indexes an empty array.
            MyLog.v("testInviteGame gameId: " + gameLaunchMsg.gameId + "linkMicId:" + gameLaunchMsg.linkMicId + " targetId:" + (gameLaunchMsg.enemy.length > 0 && gameLaunchMsg.enemy[0].user.length > 0 ? gameLaunchMsg.enemy[0].user[0].uid : "") + " myId:" + MyAccountManager.getInstance().getUserId());

            // A 2V2 game tracks its wait under the own team's id, and every other type tracks it
            // under the room id. The branch picks which key to clear.
            if (GameMatchTypeEnum.is2VS2(gameInfo.getGameMatchType())) {
                //移除2V2的等待界面
                if (GameManager.getInstance().getGameInviteInfoMap()
                        .containsKey(gameLaunchMsg.myTeam.teamId)) {
                    // Reuses GameInviteAcceptEvent to close the 2V2 waiting screen, then removes
                    // the team entry so its timeout does nothing.
                    TeamInviteInfo inviteInfo = (TeamInviteInfo) GameManager.getInstance()
                            .getGameInviteInfoMap().get(gameLaunchMsg.myTeam.teamId);
                    EventBusProxy.post(new GameInviteAcceptEvent(inviteInfo));
                    GameManager.getInstance().getGameInviteInfoMap()
                            .remove(gameLaunchMsg.myTeam.teamId);
                }
            } else {
                //移除邀请等待界面
                if (GameManager.getInstance().getGameInviteInfoMap()
                        .containsKey(gameLaunchMsg.roomId)) {
                    // Same clean-up for non-2V2 launches, keyed by roomId as the accept handler
                    // is.
                    GameInviteInfo inviteInfo = (GameInviteInfo) GameManager.getInstance()
                            .getGameInviteInfoMap().get(gameLaunchMsg.roomId);
                    EventBusProxy.post(new GameInviteAcceptEvent(inviteInfo));
                    GameManager.getInstance().getGameInviteInfoMap()
                            .remove(gameLaunchMsg.roomId);
                }
            }
        } catch (Exception e) {
            MyLog.e(TAG + " processLaunchMsg " + e);
        }
    }

    /**
     * Only gameId and roomId are kept from the push, and they are posted as a sticky event.
     */
    public void processSwitchGameMsg(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameFlow.GameSwitchPush switchPush = ImGameFlow.GameSwitchPush.parseFrom(packetData);
                if (switchPush != null) {
                    EventBusProxy.postSticky(new GameSwitchGameEvent(switchPush.gameId, switchPush.roomId));
                }
            } catch (Exception e) {
                MyLog.e(TAG + " processResultMsg " + e);
            }
        }
    }

    /**
     * Only the detail field of the push is wrapped into a GameResult. The event is sticky.
     */
    public void processResultMsg(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameFlow.GameResultPush resultPush = ImGameFlow.GameResultPush.parseFrom(packetData);
                if (resultPush != null) {
                    GameResult gameResult = new GameResult(resultPush.detail);
                    EventBusProxy.postSticky(new GamePushResultEvent(gameResult));
                }
            } catch (Exception e) {
                MyLog.e(TAG + " processResultMsg " + e);
            }
        }
    }

    /**
     * Builds a match-user result from the push and posts it as a normal event.
     */
    public void processMatchUserMsg(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameMatchUser.GameMatchUserPush gameMatchUserPush = ImGameMatchUser.GameMatchUserPush.parseFrom(packetData);
                // A push with no target is ignored, because the result needs the target's uid.
                if (gameMatchUserPush != null && gameMatchUserPush.target != null) {
                    // The result carries the target uid together with the match id, match sequence
                    // and countdown taken directly from the push.
                    MatchUserResult result = new MatchUserResult(gameMatchUserPush.target.uid, gameMatchUserPush.matchId, gameMatchUserPush.matchSeq, gameMatchUserPush.countdown);
                    EventBusProxy.post(new GamePushMatchUserEvent(result));
                }
            } catch (Exception e) {
                MyLog.e(TAG + " processMatchUserMsg " + e);
            }
        }
    }

    /**
     * The success push is passed whole to GameMatchUser. As with the match-user push, it is
     * skipped when target is null.
     */
    public void processMatchUserSucMsg(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameMatchUser.GameMatchUserSuccPush gameMatchUserSuccPush = ImGameMatchUser.GameMatchUserSuccPush.parseFrom(packetData);
                if (gameMatchUserSuccPush != null && gameMatchUserSuccPush.target != null) {
                    GameMatchUser result = new GameMatchUser(gameMatchUserSuccPush);
                    EventBusProxy.post(new GamePushMatchUserSucEvent(result));
                }
            } catch (Exception e) {
                MyLog.e(TAG + " processMatchUserSucMsg " + e);
            }
        }
    }

    /**
     * Only the matchId survives, wrapped in a GameSessionKey for the skip event.
     */
    public void processMatchUserSkipMsg(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameMatchUser.GameMatchUserSkipPush gameMatchUserSkipPush = ImGameMatchUser.GameMatchUserSkipPush.parseFrom(packetData);
                if (gameMatchUserSkipPush != null) {
                    GameSessionKey skip = new GameSessionKey(gameMatchUserSkipPush.matchId);
                    EventBusProxy.post(new GamePushMatchUserSkipEvent(skip));
                }
            } catch (Exception e) {
                MyLog.e(TAG + " processMatchUserSkipMsg " + e);
            }
        }
    }

    /**
     * Registers a pending invite keyed by invite.getId() and schedules its timeout check. It is
     * called for one-to-one invites and team invites.
     */
    public void sendInviteTimeOutMsg(GameInviteable invite) {
        // Duplicate ids are ignored, so the timer counts from the first registration. Example:
        // first push at 0 s and a duplicate at 30 s still give a check at 60 s, not at 90 s.
        if (!GameManager.getInstance().getGameInviteInfoMap().containsKey(invite.getId())) {
            GameManager.getInstance().getGameInviteInfoMap().put(invite.getId(), invite);
            Message msg = Message.obtain();
            msg.what = MSG_INVITE_TIME_OUT_CHECK;
            msg.obj = invite;
            // 60 * 1000 = 60000 ms, so the MSG_INVITE_TIME_OUT_CHECK case runs one minute after
            // the invite was registered.
            sendMessageDelayed(msg, 60 * 1000);
        }

    }

    /**
     * A team invite is posted as a normal, non-sticky event and then registered for the same
     * one-minute timeout as one-to-one invites, under inviteInfo.getId().
     */
    public void processTeamInviteMsg(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameTeam.TeamInvitePush invitePush = ImGameTeam.TeamInvitePush.parseFrom(packetData);
                TeamInviteInfo inviteInfo = new TeamInviteInfo(invitePush);
                EventBusProxy.post(new TeamGameInviteEvent(inviteInfo));
                sendInviteTimeOutMsg(inviteInfo);
            } catch (Exception e) {
                MyLog.e(TAG + " processTeamInviteMsg " + e);
            }
        }
    }

    public void processTeamReadyMsg(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameTeam.TeamReadyPush readyPush = ImGameTeam.TeamReadyPush.parseFrom(packetData);

                TeamReady readyInfo = new TeamReady(readyPush);
                // A parse failure or a failure building TeamReady is logged and swallowed
                // below.
                EventBusProxy.postSticky(new TeamGameReadyEvent(readyInfo));
            } catch (Exception e) {
                MyLog.e(TAG + " processTeamReadyMsg " + e);
            }
        }
    }

    /**
     * Converts the build-success push to TeamBuildSuccInfo and posts it. The invite map is not
     * touched here.
     */
    public void processTeamBuildSuccMsg(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameTeam.TeamBuildSuccPush buildSuccPush = ImGameTeam.TeamBuildSuccPush.parseFrom(packetData);
                TeamBuildSuccInfo buildSuccInfo = new TeamBuildSuccInfo(buildSuccPush);
                EventBusProxy.post(new TeamGameBuildSuccEvent(buildSuccInfo));
            } catch (Exception e) {
                MyLog.e(TAG + " processTeamBuildSuccMsg " + e);
            }
        }
    }

    /**
     * A team cancel push is turned into TeamCancelInfo and posted as TeamCancelEvent.
     */
    public void processTeamCancelMsg(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameTeam.TeamCancelPush cancelPush = ImGameTeam.TeamCancelPush.parseFrom(packetData);
                TeamCancelInfo cancelInfo = new TeamCancelInfo(cancelPush);
                EventBusProxy.post(new TeamCancelEvent(cancelInfo));
            } catch (Exception e) {
                MyLog.e(TAG + " processTeamCancelMsg " + e);
            }
        }
    }

    /**
     * Builds the same TeamCancelInfo type from a different push, but posts TeamMatchCancelEvent,
     * so subscribers tell the two cancels apart by event type.
     */
    public void processTeamMatchCancelMsg(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameTeam.TeamMatchCancelPush cancelPush = ImGameTeam.TeamMatchCancelPush.parseFrom(packetData);
                TeamCancelInfo cancelInfo = new TeamCancelInfo(cancelPush);
                EventBusProxy.post(new TeamMatchCancelEvent(cancelInfo));
            } catch (Exception e) {
                MyLog.e(TAG + " processTeamMatchCancelMsg " + e);
            }
        }
    }

    /**
     * Only InvalidProtocolBufferNanoException is caught, so an exception thrown by the
     * MultiEmojiInfo constructor or by the post propagates out of processMessage.
     */
    private void processMultiEmoji(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameRoomManage.MultiPlayerGameEmojPush push = ImGameRoomManage.MultiPlayerGameEmojPush.parseFrom(packetData);
                MultiEmojiInfo multiEmojiInfo = new MultiEmojiInfo(push);
                EventBusProxy.post(new MultiEmojiEvent(multiEmojiInfo));
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.e(TAG, " processMultiEmoji " + e);
            }
        }
    }

    /**
     * The only multi-player push posted sticky, so a later subscriber still gets the latest room
     * state.
     */
    private void processMultiRoomPush(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameRoomManage.MultiPlayerGameRoomPush push = ImGameRoomManage.MultiPlayerGameRoomPush.parseFrom(packetData);
                MultiRoomInfo multiRoomInfo = new MultiRoomInfo(push);
                EventBusProxy.postSticky(new MultiRoomChangeEvent(multiRoomInfo));
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.e(TAG, " processMultiRoomPush " + e);
            }
        }
    }


    /**
     * Unlike the one-to-one accept, this does not read or change GameManager's invite map. It only
     * converts and posts.
     */
    private void processMultiAccept(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameRoomManage.MultiPlayerGameAcceptPush push = ImGameRoomManage.MultiPlayerGameAcceptPush.parseFrom(packetData);
                MultiAcceptInfo multiAcceptInfo = new MultiAcceptInfo(push);
                EventBusProxy.post(new MultiAcceptEvent(multiAcceptInfo));
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.e(TAG, " processMultiAccept " + e);
            }
        }
    }

    /**
     * Posts the multi-player cancel without touching the invite map.
     */
    private void processMultiCancelInvite(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameRoomManage.MultiPlayerGameCancelInvitePush push = ImGameRoomManage.MultiPlayerGameCancelInvitePush.parseFrom(packetData);
                MultiCancelInviteInfo multiCancelInviteInfo = new MultiCancelInviteInfo(push);
                EventBusProxy.post(new MultiCancelInviteEvent(multiCancelInviteInfo));
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.e(TAG, " processMultiAccept " + e);
            }
        }
    }
    /**
     * Multi-player invites are posted as events only. No timeout is registered for them here,
     * unlike one-to-one and team invites.
     */
    private void processMultiInvite(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameRoomManage.MultiPlayerGameInvitePush push = ImGameRoomManage.MultiPlayerGameInvitePush.parseFrom(packetData);
                MultiInviteInfo multiInviteInfo = new MultiInviteInfo(push);
                EventBusProxy.post(new MultiInviteEvent(multiInviteInfo));
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.e(TAG, " processMultiInvite " + e);
            }
        }
    }

    /**
     * Stores the tip against its game id in GameExtraInternalMgr and posts no event. A tip with an
     * empty gameId is ignored.
     */
    private void processDynamicTip(byte[] packetData) {
        if (packetData != null) {
            try {
                ImGameHall.GameDynamicTip tip = ImGameHall.GameDynamicTip.parseFrom(packetData);
                if (tip != null && !TextUtils.isEmpty(tip.gameId)) {
                    GameExtraInternalMgr.getInstance().setDynamicTip(tip.gameId, tip.tip);
                }
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.e(TAG, " processDynamicTip " + e);
            }
        }
    }
}
