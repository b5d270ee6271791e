/*
 * Receives game-related server pushes, keeps those whose command string it knows, and queues each
 * one as a message whose code names the push type. handleMessage then checks the payload and calls
 * a per-type method. That method parses the protobuf bytes and either posts an event through
 * EventBusUtils or stores data in a manager. The only state spread across methods is GameManager's
 * invite map. Invite and team-invite pushes add an entry and schedule a timeout message one minute
 * later, while accept, cancel-invite and launch pushes remove the entry. The timeout only acts if
 * the entry is still there. Parse failures are logged and the push is dropped.
 */
package com.kwai.sogame.subbus.game.cache2;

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
import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.mgr.GameExtraInternalMgr;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameInvite;
import com.kwai.sogame.subbus.game.data.GameInviteable;
import com.kwai.sogame.subbus.game.data.MatchUserResult;
import com.kwai.sogame.subbus.game.data.GameSessionKey;
import com.kwai.sogame.subbus.game.data.GameMatchUser;
import com.kwai.sogame.subbus.game.data.MultiPlayerAcceptPush;
import com.kwai.sogame.subbus.game.data.MultiPlayerCancelInvitePush;
import com.kwai.sogame.subbus.game.data.MultiPlayerInvite;
import com.kwai.sogame.subbus.game.data.MultiEmojiInfo;
import com.kwai.sogame.subbus.game.data.MultiRoomInfo;
import com.kwai.sogame.subbus.game.data.GameResult;
import com.kwai.sogame.subbus.game.data.TeamBuildSuccInfo;
import com.kwai.sogame.subbus.game.data.TeamCancelInfo;
import com.kwai.sogame.subbus.game.data.TeamInviteInfo;
import com.kwai.sogame.subbus.game.data.TeamReady;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.event.GameInviteEvent;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserSkipEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserSucEvent;
import com.kwai.sogame.subbus.game.event.GamePushResultEvent;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;
import com.kwai.sogame.subbus.game.event.GameSettingEvent;
import com.kwai.sogame.subbus.game.event.GameSwitchGameEvent;
import com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent;
import com.kwai.sogame.subbus.game.event.MatchInfoEvent;
import com.kwai.sogame.subbus.game.event.MatchResultEvent;
import com.kwai.sogame.subbus.game.event.MatchStatusEvent;
import com.kwai.sogame.subbus.game.event.MultiEmojiEvent;
import com.kwai.sogame.subbus.game.event.MultiRoomChangeEvent;
import com.kwai.sogame.subbus.game.event.PlayerDataEvent;
import com.kwai.sogame.subbus.game.event.RoomDataEvent;
import com.kwai.sogame.subbus.game.event.TeamCancelEvent;
import com.kwai.sogame.subbus.game.event.TeamGameBuildSuccEvent;
import com.kwai.sogame.subbus.game.event.TeamGameInviteEvent;
import com.kwai.sogame.subbus.game.event.TeamGameReadyEvent;
import com.kwai.sogame.subbus.game.event.TeamMatchCancelEvent;
import com.kwai.sogame.subbus.game.ui.GameResTimelyLoadingActivity;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

import java.util.HashMap;

/**
 * Acts both as the filter that accepts push commands and as the handler that later processes them.
 * Pushes and invite timeouts go through the same handleMessage, so a timeout and an accept or
 * launch push for one id meet the same map check.
 */
public class GamePushMessageInternal extends LooperHandler implements PacketDataHandler {
    /**
     * Message codes 0 to 21 each stand for one push command from onPacket. Adding a push type
     * needs a constant here, the command in both onPacket and accepts, and a case in
     * handleMessage.
     */
    private static final int MESSAGE_PUSH_INVITE = 0;
    private static final int MESSAGE_PUSH_CANCEL_INVITE = 1;
    private static final int MESSAGE_PUSH_ACCEPT = 2;
    private static final int MESSAGE_PUSH_LAUNCH = 3;
    private static final int MESSAGE_PUSH_GAME_RESULT = 4;
    private static final int MESSAGE_PUSH_GAME = 5;
    private static final int MESSAGE_PUSH_GAME_CANCEL_LOAD = 6;
    private static final int MESSAGE_PUSH_GAME_SWITCH = 7;
    private static final int MESSAGE_PUSH_GAME_MATCH_USER = 8;
    private static final int MESSAGE_PUSH_GAME_MATCH_USER_SUC = 9;
    private static final int MESSAGE_PUSH_GAME_MATCH_USER_SKIP = 10;
    private static final int MESSAGE_PUSH_TEAM_INVITE = 11;
    private static final int MESSAGE_PUSH_TEAM_READY = 12;
    private static final int MESSAGE_PUSH_TEAM_BUILD_SUCC = 13;
    private static final int MESSAGE_PUSH_TEAM_CANCEL = 14;
    private static final int MESSAGE_PUSH_TEAM_MATCH_CANCEL = 15;
    private static final int MESSAGE_PUSH_MULTI_EMOJ = 16;
    private static final int MESSAGE_PUSH_MULTI_ROOM = 17;
    private static final int MESSAGE_PUSH_MULTI_ACCEPT = 18;
    private static final int MESSAGE_PUSH_MULTI_CANCEL_INVITE = 19;
    private static final int MESSAGE_PUSH_MULTI_INVITE = 20;
    private static final int MESSAGE_PUSH_DYNAMIC_TIP = 21;

    /**
     * Kept well away from the push codes 0 to 21, so the invite timeout can't be mistaken for a
     * push type. Only schedulePendingInvite sends it.
     */
    private static final int MESSAGE_MATCH_CANCEL = 100;

    /**
     * 60 * 1000L = 60,000 ms, one minute, before an unanswered invite is cancelled. The L suffix
     * makes the product a long, as sendMessageDelayed takes.
     */
    private static final long CANCEL_INVITE_DELAY = 60 * 1000L;

    /**
     * Only passes the name on to LooperHandler. The invite map this class reads and writes lives
     * in GameManager, not here.
     */
    public GamePushMessageInternal(String name) {
        super(name);
    }

    /**
     * Dispatches each queued message on its code. For cases 0 to 10 the obj is cast to PacketData,
     * and the parser runs only when the payload is non-null and has at least one byte, so a
     * zero-length push is dropped without a log line.
     */
    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
            case MESSAGE_PUSH_INVITE: {
                PacketData packet = (PacketData) message.obj;
                if (packet.getPayload() != null && packet.getPayload().length > 0) {
                    processInvitePush(packet.getPayload());
                }
                break;
            }
            case MESSAGE_PUSH_CANCEL_INVITE: {
                PacketData packet = (PacketData) message.obj;
                if (packet.getPayload() != null && packet.getPayload().length > 0) {
                    processCancelInvitePush(packet.getPayload());
                }
                break;
            }
            case MESSAGE_PUSH_ACCEPT: {
                PacketData packet = (PacketData) message.obj;
                if (packet.getPayload() != null && packet.getPayload().length > 0) {
                    processAcceptPush(packet.getPayload());
                }
                break;
            }
            case MESSAGE_PUSH_LAUNCH: {
                PacketData packet = (PacketData) message.obj;
                if (packet.getPayload() != null && packet.getPayload().length > 0) {
                    processLaunchPush(packet.getPayload());
                }
                break;
            }
            case MESSAGE_PUSH_GAME_RESULT: {
                PacketData packet = (PacketData) message.obj;
                if (packet.getPayload() != null && packet.getPayload().length > 0) {
                    processResultPush(packet.getPayload());
                }
                break;
            }
            case MESSAGE_PUSH_GAME: {
                PacketData packet = (PacketData) message.obj;
                if (packet.getPayload() != null && packet.getPayload().length > 0) {
                    processGamePush(packet.getPayload());
                }
                break;
            }
            case MESSAGE_PUSH_GAME_CANCEL_LOAD: {
                PacketData packet = (PacketData) message.obj;
                if (packet.getPayload() != null && packet.getPayload().length > 0) {
                    processGamePushCancelLoad(packet.getPayload());
                }
                break;
            }
            case MESSAGE_PUSH_GAME_SWITCH: {
                PacketData packet = (PacketData) message.obj;
                if (packet.getPayload() != null && packet.getPayload().length > 0) {
                    processSwitchPush(packet.getPayload());
                }
                break;
            }
            case MESSAGE_PUSH_GAME_MATCH_USER: {
                PacketData packet = (PacketData) message.obj;
                if (packet.getPayload() != null && packet.getPayload().length > 0) {
                    processMatchUserPush(packet.getPayload());
                }
                break;
            }
            case MESSAGE_PUSH_GAME_MATCH_USER_SUC: {
                PacketData packet = (PacketData) message.obj;
                if (packet.getPayload() != null && packet.getPayload().length > 0) {
                    processMatchUserSuccPush(packet.getPayload());
                }
                break;
            }
            case MESSAGE_PUSH_GAME_MATCH_USER_SKIP: {
                PacketData packet = (PacketData) message.obj;
                if (packet.getPayload() != null && packet.getPayload().length > 0) {
                    processMatchUserSkipPush(packet.getPayload());
                }
                break;
            }
            // packet is declared here without braces, so its scope is the rest of the switch
            // block. The cases below reuse it by assignment rather than redeclaring it. From here
            // on each case also checks packet itself for null before reading the payload.
            case MESSAGE_PUSH_TEAM_INVITE:
                PacketData packet = (PacketData) message.obj;
                if (packet != null && packet.getPayload() != null && packet.getPayload().length > 0) {
                    processTeamInvitePush(packet.getPayload());
                }
                break;
            case MESSAGE_PUSH_TEAM_READY:
                packet = (PacketData) message.obj;
                if (packet != null && packet.getPayload() != null && packet.getPayload().length > 0) {
                    processTeamReadyPush(packet.getPayload());
                }
                break;
            case MESSAGE_PUSH_TEAM_BUILD_SUCC:
                packet = (PacketData) message.obj;
                if (packet != null && packet.getPayload() != null && packet.getPayload().length > 0) {
                    processTeamBuildSuccPush(packet.getPayload());
                }
                break;
            case MESSAGE_PUSH_TEAM_CANCEL:
                packet = (PacketData) message.obj;
                if (packet != null && packet.getPayload() != null && packet.getPayload().length > 0) {
                    processTeamCancelPush(packet.getPayload());
                }
                break;
            case MESSAGE_PUSH_TEAM_MATCH_CANCEL:
                packet = (PacketData) message.obj;
                if (packet != null && packet.getPayload() != null && packet.getPayload().length > 0) {
                    processTeamMatchCancelPush(packet.getPayload());
                }
                break;
            case MESSAGE_PUSH_MULTI_EMOJ:
                packet = (PacketData) message.obj;
                if (packet != null && packet.getPayload() != null && packet.getPayload().length > 0) {
                    processMultiEmojPush(packet.getPayload());
                }
                break;
            case MESSAGE_PUSH_MULTI_ROOM:
                packet = (PacketData) message.obj;
                if (packet != null && packet.getPayload() != null && packet.getPayload().length > 0) {
                    processMultiRoomPush(packet.getPayload());
                }
                break;
            case MESSAGE_PUSH_MULTI_ACCEPT:
                packet = (PacketData) message.obj;
                if (packet != null && packet.getPayload() != null && packet.getPayload().length > 0) {
                    processMultiAcceptPush(packet.getPayload());
                }
                break;
            case MESSAGE_PUSH_MULTI_CANCEL_INVITE:
                packet = (PacketData) message.obj;
                if (packet != null && packet.getPayload() != null && packet.getPayload().length > 0) {
                    processMultiCancelInvitePush(packet.getPayload());
                }
                break;
            case MESSAGE_PUSH_MULTI_INVITE:
                packet = (PacketData) message.obj;
                if (packet != null && packet.getPayload() != null && packet.getPayload().length > 0) {
                    processMultiInvitePush(packet.getPayload());
                }
                break;
            case MESSAGE_PUSH_DYNAMIC_TIP:
                packet = (PacketData) message.obj;
                if (packet != null && packet.getPayload() != null && packet.getPayload().length > 0) {
                    processDynamicTipPush(packet.getPayload());
                }
                break;
            // Fires CANCEL_INVITE_DELAY after schedulePendingInvite. If an accept, cancel or
            // launch push has already removed the id from the invite map, nothing happens.
            // Otherwise the match status event is posted before the entry is dropped, and
            // MatchCancelSubscriber sends the cancel on an io thread.
            case MESSAGE_MATCH_CANCEL: {
                // obj is the GameInviteable that schedulePendingInvite stored, so getId() gives
                // the same key used for the map entry.
                GameInviteable inviteable = (GameInviteable) message.obj;
                if (inviteable != null && GameManager.getInstance().getInviteMap().containsKey(inviteable.getId())) {
                    EventBusUtils.post(new MatchStatusEvent(inviteable));
                    GameManager.getInstance().getInviteMap().remove(inviteable.getId());
                    MatchCancelSubscriber cancelSubscriber = new MatchCancelSubscriber(this, inviteable);
                    io.reactivex.Observable.create(cancelSubscriber).subscribeOn(RxSchedulers.io()).subscribe();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Turns a push command into a message code and queues the packet through postPush, so parsing
     * happens in handleMessage rather than inside this call. A null packet, an empty command or an
     * unknown command is ignored.
     */
    @Override
    public void onPacket(PacketData data) {
        if (data == null || TextUtils.isEmpty(data.getCommand())) {
            return;
        }
        // Matching is exact and case-sensitive. For example "Push.Game.Launch" becomes code 3 and
        // ends in processLaunchPush, while "push.game.launch" falls to default and is dropped.
        switch (data.getCommand()) {
            case "Push.Game.Invite":
                postPush(data, MESSAGE_PUSH_INVITE);
                break;
            case "Push.Game.CancelInvite":
                postPush(data, MESSAGE_PUSH_CANCEL_INVITE);
                break;
            case "Push.Game.Accept":
                postPush(data, MESSAGE_PUSH_ACCEPT);
                break;
            case "Push.Game.Launch":
                postPush(data, MESSAGE_PUSH_LAUNCH);
                break;
            case "Push.Game.Result":
                postPush(data, MESSAGE_PUSH_GAME_RESULT);
                break;
            case "Push.Game":
                postPush(data, MESSAGE_PUSH_GAME);
                break;
            case "Push.Game.CancelLoad":
                postPush(data, MESSAGE_PUSH_GAME_CANCEL_LOAD);
                break;
            case "Push.Game.SwitchGame":
                postPush(data, MESSAGE_PUSH_GAME_SWITCH);
                break;
            case "Push.Match.User":
                postPush(data, MESSAGE_PUSH_GAME_MATCH_USER);
                break;
            case "Push.Match.User.Succ":
                postPush(data, MESSAGE_PUSH_GAME_MATCH_USER_SUC);
                break;
            case "Push.Match.User.Skip":
                postPush(data, MESSAGE_PUSH_GAME_MATCH_USER_SKIP);
                break;
            case "Push.Team.Invite":
                postPush(data, MESSAGE_PUSH_TEAM_INVITE);
                break;
            case "Push.Team.Ready":
                postPush(data, MESSAGE_PUSH_TEAM_READY);
                break;
            case "Push.Team.Build.Succ":
                postPush(data, MESSAGE_PUSH_TEAM_BUILD_SUCC);
                break;
            case "Push.Team.Cancel":
                postPush(data, MESSAGE_PUSH_TEAM_CANCEL);
                break;
            case "Push.Team.Match.Cancel":
                postPush(data, MESSAGE_PUSH_TEAM_MATCH_CANCEL);
                break;
            case "Push.MultiPlayer.Game.Emoj":
                postPush(data, MESSAGE_PUSH_MULTI_EMOJ);
                break;
            case "Push.MultiPlayer.Game.Room":
                postPush(data, MESSAGE_PUSH_MULTI_ROOM);
                break;
            case "Push.MultiPlayer.Game.Accept":
                postPush(data, MESSAGE_PUSH_MULTI_ACCEPT);
                break;
            case "Push.MultiPlayer.Game.CancelInvite":
                postPush(data, MESSAGE_PUSH_MULTI_CANCEL_INVITE);
                break;
            case "Push.MultiPlayer.Game.Invite":
                postPush(data, MESSAGE_PUSH_MULTI_INVITE);
                break;
            case "Push.Game.Dynamic.Tip":
                postPush(data, MESSAGE_PUSH_DYNAMIC_TIP);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true for the same 22 commands that onPacket dispatches, so every accepted packet has
     * a message code. A null packet, an empty command or any other command gives false. Both lists
     * must change together.
     */
    @Override
    public boolean accepts(PacketData data) {
        if (data == null || TextUtils.isEmpty(data.getCommand())) {
            return false;
        }
        switch (data.getCommand()) {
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
            case "Push.Game.Dynamic.Tip":
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Carries the whole PacketData in obj and sends it with no delay. handleMessage reads the
     * payload later, so the packet must not be reused by the caller before then.
     */
    void postPush(PacketData packet, int type) {
        Message msg = obtainMessage();
        msg.what = type;
        msg.obj = packet;
        sendMessage(msg);
    }

    /**
     * Parses a GameLoadCancelPush and posts it inside GamePushCancelLoadEvent. Any exception, a
     * parse failure included, is logged and the push is dropped with no event.
     */
    public void processGamePushCancelLoad(final byte[] buffer) {
        if (buffer != null) {
            try {
                EventBusUtils.post(new GamePushCancelLoadEvent(ImGameFlow.GameLoadCancelPush.parseFrom(buffer)));
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processGamePushCancelLoadMsg " + e);
            }
        }
    }

    /**
     * Same pattern for the general game push: parse ImGameOp.GamePush, wrap it in
     * GamePushDataEvent, post it, and log and drop on any exception.
     */
    public void processGamePush(final byte[] buffer) {
        if (buffer != null) {
            try {
                EventBusUtils.post(new GamePushDataEvent(ImGameOp.GamePush.parseFrom(buffer)));
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processGamePushMsg " + e);
            }
        }
    }

    /**
     * Posts the invite with postSticky, then registers a GameInvite built from the same proto so
     * it times out after CANCEL_INVITE_DELAY. The event goes out first, so if building the
     * GameInvite or scheduling throws, the event has still been sent but no timeout exists.
     */
    public void processInvitePush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameInvite.GameInvitePush pb = ImGameInvite.GameInvitePush.parseFrom(buffer);
                EventBusUtils.postSticky(new GameInviteEvent(pb));
                //超时取消
                schedulePendingInvite(new GameInvite(pb));
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processInvitePushMsg " + e);
            }
        }
    }

    /**
     * Looks up the pending invite by roomId. If there is no entry, nothing is posted or removed.
     * If there is one, removing it makes the queued timeout message find nothing and do nothing.
     */
    public void processCancelInvitePush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameInvite.GameCancelInvitePush pb = ImGameInvite.GameCancelInvitePush.parseFrom(buffer);
                if (pb != null) {
                    if (GameManager.getInstance().getInviteMap().containsKey(pb.roomId)) {
                        // Only a GameInvite whose source uid differs from the current user's id
                        // gets a MatchResultEvent. For example, an invite from uid 7 seen by user
                        // 9 posts it, but an invite user 9 sent themselves does not. A
                        // TeamInviteInfo never does.
                        GameInviteable inviteable = GameManager.getInstance().getInviteMap().get(pb.roomId);
                        //邀请者取消,通知等待邀请者没有消息接入取消
                        if (inviteable.getSourceUid() != AccountManager.getInstance().getUserId() && inviteable instanceof GameInvite) {
                            EventBusUtils.post(new MatchResultEvent((GameInvite) inviteable));
                        }
                        // The entry is removed whenever it was found, whether or not an event was
                        // posted.
                        GameManager.getInstance().getInviteMap().remove(pb.roomId);
                    }
                }
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processCancelInviteMsg " + e);
            }
        }
    }

    /**
     * On accept, finds the invite by roomId, posts a MatchInfoEvent for it and removes it, so the
     * one-minute timeout later finds nothing. If no entry exists, nothing happens. Any exception
     * from the parse, lookup or cast is caught and logged below.
     */
    public void processAcceptPush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameInvite.GameAcceptPush pb = ImGameInvite.GameAcceptPush.parseFrom(buffer);
                if (pb != null) {
                    if (GameManager.getInstance().getInviteMap().containsKey(pb.roomId)) {
                        GameInvite invite = (GameInvite) GameManager.getInstance().getInviteMap().get(pb.roomId);
                        EventBusUtils.post(new MatchInfoEvent(invite));
                        GameManager.getInstance().getInviteMap().remove(pb.roomId);
                    }
                }
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processAcceptMsg " + e);
            }
        }
    }

    /**
     * Sends the two voice flags as the strings "1" or "0" under the keys mic and loudspeaker.
     * processLaunchPush passes mic as speaker open and auto link mic not disabled. So an open
     * speaker with auto link mic disabled reports mic=0, and with it enabled reports mic=1.
     */
    private void reportLaunchParams(boolean enableMic, boolean enableSpeaker) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mic", enableMic ? "1" : "0");
        params.put("loudspeaker", enableSpeaker ? "1" : "0");
        StatisticsReporter.report("GAME_LAUTCH_PARAM", params);
    }

    /**
     * Handles a game start in order. It stores the pushed game and engine info, then looks up the
     * cached GameInfo. It delivers a GameLaunchPushDataEvent either at once or through the
     * resource loading screen. Then it reports the voice options and clears the matching pending
     * invite.
     */
    public void processLaunchPush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameFlow.GameLaunchPush push = ImGameFlow.GameLaunchPush.parseFrom(buffer);
                if (push != null) {
                    GameManager.getInstance().saveGameInfo(push.gameInfo, push.engineInfo);
                    // The GameInfo from the cache, not the push, drives the download check, the
                    // voice report and the 2v2 test below. It is looked up by
                    // push.gameInfo.gameId.
                    GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(push.gameInfo.gameId);
                    final GameLaunchPushDataEvent dataEvent = new GameLaunchPushDataEvent(push);
                    // Only one branch runs. When resources must be fetched, the event is handed to
                    // GameResTimelyLoadingActivity with the game id instead of being posted here.
                    // Otherwise it is posted directly.
                    if (GameDownloadManager.getInstance().needsDownload(gameInfo)) {  //拉取基础资源
                        GameResTimelyLoadingActivity.start(AppContext.getContext(), gameInfo.getId(), dataEvent);
                    } else {
                        EventBusUtils.post(dataEvent);
                    }
                    //语音选项打点
                    reportLaunchParams(LinkMicManager.getInstance().isSpeakerOpen() && !gameInfo.getAutoLinkMicDisable(), gameInfo.getAutoEnableSpeaker());
                    // Reads enemy[0].user[0] when present. An empty enemy or user array logs an
                    // empty targetId instead, so the invite cleanup below still runs.
                    Logger.debug("testInviteGame gameId: " + push.gameId + "linkMicId:" + push.linkMicId + " targetId:"
                            + (push.enemy != null && push.enemy.length > 0 && push.enemy[0] != null && push.enemy[0].user != null && push.enemy[0].user.length > 0 ? String.valueOf(push.enemy[0].user[0].uid) : "")
                            + " myId:" + AccountManager.getInstance().getUserId());

                    // 2v2 games key the pending invite by the player's own team id,
                    // push.myTeam.teamId, and other match types key it by push.roomId. Either way
                    // a found entry yields a MatchInfoEvent and is removed, so its timeout does
                    // nothing.
                    if (GameMatchTypeEnum.is2VS2(gameInfo.getGameMatchType())) {
                        if (GameManager.getInstance().getInviteMap().containsKey(push.myTeam.teamId)) {
                            TeamInviteInfo inviteInfo = (TeamInviteInfo) GameManager.getInstance().getInviteMap().get(push.myTeam.teamId);
                            EventBusUtils.post(new MatchInfoEvent(inviteInfo));
                            GameManager.getInstance().getInviteMap().remove(push.myTeam.teamId);
                        }
                    } else {
                        if (GameManager.getInstance().getInviteMap().containsKey(push.roomId)) {
                            GameInvite invite = (GameInvite) GameManager.getInstance().getInviteMap().get(push.roomId);
                            EventBusUtils.post(new MatchInfoEvent(invite));
                            GameManager.getInstance().getInviteMap().remove(push.roomId);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processLaunchMsg " + e);
            }
        }
    }

    /**
     * Wraps push.detail in a GameResult and posts it with postSticky rather than post. Nothing in
     * the invite map is touched by a result.
     */
    public void processResultPush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameFlow.GameResultPush push = ImGameFlow.GameResultPush.parseFrom(buffer);
                if (push != null) {
                    GameResult result = new GameResult(push.detail);
                    EventBusUtils.postSticky(new GamePushResultEvent(result));
                }
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processResultMsg " + e);
            }
        }
    }

    /**
     * Only gameId and roomId are taken from the switch push, and both go into the
     * GameSwitchGameEvent, which is posted with postSticky.
     */
    public void processSwitchPush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameFlow.GameSwitchPush push = ImGameFlow.GameSwitchPush.parseFrom(buffer);
                if (push != null) {
                    GameSwitchGameEvent switchGameEvent = new GameSwitchGameEvent(push.gameId, push.roomId);
                    EventBusUtils.postSticky(switchGameEvent);
                }
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processResultMsg " + e);
            }
        }
    }

    /**
     * A push without a target is dropped. Otherwise target.uid, matchId, matchSeq and countdown
     * are copied in that order into a MatchUserResult and posted as GamePushMatchUserEvent.
     */
    public void processMatchUserPush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameMatchUser.GameMatchUserPush push = ImGameMatchUser.GameMatchUserPush.parseFrom(buffer);
                if (push != null && push.target != null) {
                    MatchUserResult result = new MatchUserResult(push.target.uid, push.matchId, push.matchSeq, push.countdown);
                    EventBusUtils.post(new GamePushMatchUserEvent(result));
                }
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processMatchUserMsg " + e);
            }
        }
    }

    /**
     * Also needs a non-null target, but passes the whole push to GameMatchUser rather than copying
     * single fields.
     */
    public void processMatchUserSuccPush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameMatchUser.GameMatchUserSuccPush push = ImGameMatchUser.GameMatchUserSuccPush.parseFrom(buffer);
                if (push != null && push.target != null) {
                    GameMatchUser matchUser = new GameMatchUser(push);
                    EventBusUtils.post(new GamePushMatchUserSucEvent(matchUser));
                }
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processMatchUserSucMsg " + e);
            }
        }
    }

    /**
     * Only matchId is used. It becomes the GameSessionKey carried by GamePushMatchUserSkipEvent.
     */
    public void processMatchUserSkipPush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameMatchUser.GameMatchUserSkipPush push = ImGameMatchUser.GameMatchUserSkipPush.parseFrom(buffer);
                if (push != null) {
                    GameSessionKey skip = new GameSessionKey(push.matchId);
                    EventBusUtils.post(new GamePushMatchUserSkipEvent(skip));
                }
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processMatchUserSkipMsg " + e);
            }
        }
    }

    /**
     * Registers an invite under getId() and queues MESSAGE_MATCH_CANCEL for CANCEL_INVITE_DELAY
     * later. A duplicate id is ignored entirely: the first entry stays and no second timer is
     * queued. So an invite received at 0 s and again at 30 s still times out at 60 s. Removing the
     * entry elsewhere does not remove the queued message, which is why handleMessage checks the
     * map first.
     */
    public void schedulePendingInvite(GameInviteable inviteable) {
        if (!GameManager.getInstance().getInviteMap().containsKey(inviteable.getId())) {
            GameManager.getInstance().getInviteMap().put(inviteable.getId(), inviteable);
            // The stored inviteable itself goes into obj, so the timeout case can read its id and
            // hand it to MatchCancelSubscriber.
            Message msg = Message.obtain();
            msg.what = MESSAGE_MATCH_CANCEL;
            msg.obj = inviteable;
            sendMessageDelayed(msg, CANCEL_INVITE_DELAY);
        }
    }

    /**
     * Posts a TeamGameInviteEvent with post, not postSticky as the one-to-one invite does. The
     * TeamInviteInfo then gets the same one-minute timeout through schedulePendingInvite. As
     * there, the event is already posted if scheduling throws.
     */
    public void processTeamInvitePush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameTeam.TeamInvitePush push = ImGameTeam.TeamInvitePush.parseFrom(buffer);
                TeamInviteInfo invite = new TeamInviteInfo(push);
                EventBusUtils.post(new TeamGameInviteEvent(invite));
                //超时逻辑
                schedulePendingInvite(invite);
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processTeamInviteMsg " + e);
            }
        }
    }

    /**
     * Converts the ready push into TeamReady and posts it with postSticky. No invite map entry is
     * added or removed.
     */
    public void processTeamReadyPush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameTeam.TeamReadyPush push = ImGameTeam.TeamReadyPush.parseFrom(buffer);
                TeamReady ready = new TeamReady(push);
                EventBusUtils.postSticky(new TeamGameReadyEvent(ready));
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processTeamReadyMsg " + e);
            }
        }
    }

    /**
     * Converts the build-success push into TeamBuildSuccInfo and posts it. The invite map is left
     * alone; it is cleared by the launch push instead.
     */
    public void processTeamBuildSuccPush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameTeam.TeamBuildSuccPush push = ImGameTeam.TeamBuildSuccPush.parseFrom(buffer);
                TeamBuildSuccInfo info = new TeamBuildSuccInfo(push);
                EventBusUtils.post(new TeamGameBuildSuccEvent(info));
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processTeamBuildSuccMsg " + e);
            }
        }
    }

    /**
     * Team cancel and team match cancel both build a TeamCancelInfo, but they post different event
     * classes, TeamCancelEvent and TeamMatchCancelEvent. Subscribers tell the two apart by event
     * class.
     */
    public void processTeamCancelPush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameTeam.TeamCancelPush push = ImGameTeam.TeamCancelPush.parseFrom(buffer);
                TeamCancelInfo info = new TeamCancelInfo(push);
                EventBusUtils.post(new TeamCancelEvent(info));
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processTeamCancelMsg " + e);
            }
        }
    }

    /**
     * Same shape as processTeamCancelPush, but parses TeamMatchCancelPush and posts
     * TeamMatchCancelEvent.
     */
    public void processTeamMatchCancelPush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameTeam.TeamMatchCancelPush push = ImGameTeam.TeamMatchCancelPush.parseFrom(buffer);
                TeamCancelInfo info = new TeamCancelInfo(push);
                EventBusUtils.post(new TeamMatchCancelEvent(info));
            } catch (Exception e) {
                Logger.e("GamePushMessageInternal processTeamMatchCancelMsg " + e);
            }
        }
    }

    /**
     * 多人&&组队push
     */

    private void processMultiEmojPush(final byte[] buffer) {
        // These multiplayer handlers catch only InvalidProtocolBufferNanoException. Other runtime
        // exceptions from the info constructors or from posting leave handleMessage, whereas the
        // handlers above catch Exception.
        if (buffer != null) {
            try {
                // The emoji push is wrapped in MultiEmojiInfo and posted as MultiEmojiEvent, with
                // nothing stored here.
                ImGameRoomManage.MultiPlayerGameEmojPush push = ImGameRoomManage.MultiPlayerGameEmojPush.parseFrom(buffer);
                EventBusUtils.post(new MultiEmojiEvent(new MultiEmojiInfo(push)));
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.e("GamePushMessageInternal"," processMultiEmoji " + e);
            }
        }
    }

    /**
     * Wraps the room push in MultiRoomInfo and posts it through MultiRoomChangeEvent.
     */
    private void processMultiRoomPush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameRoomManage.MultiPlayerGameRoomPush push = ImGameRoomManage.MultiPlayerGameRoomPush.parseFrom(buffer);
                // the six-seat game screens (BaseMultiGameActivity) wait for this sticky room event
                EventBusUtils.postSticky(new MultiRoomChangeEvent(new MultiRoomInfo(push)));
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.e("GamePushMessageInternal"," processMultiRoomPush " + e);
            }
        }
    }

    /**
     * The multiplayer accept push becomes a MultiPlayerAcceptPush inside a PlayerDataEvent. Unlike
     * the one-to-one accept, it does not touch the invite map.
     */
    private void processMultiAcceptPush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameRoomManage.MultiPlayerGameAcceptPush push = ImGameRoomManage.MultiPlayerGameAcceptPush.parseFrom(buffer);
                MultiPlayerAcceptPush accept = new MultiPlayerAcceptPush(push);
                EventBusUtils.post(new PlayerDataEvent(accept));
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.e("GamePushMessageInternal", " processMultiAccept " + e);
            }
        }
    }

    /**
     * The multiplayer cancel-invite becomes a MultiPlayerCancelInvitePush inside a RoomDataEvent.
     * No invite map entry is removed.
     */
    private void processMultiCancelInvitePush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameRoomManage.MultiPlayerGameCancelInvitePush push = ImGameRoomManage.MultiPlayerGameCancelInvitePush.parseFrom(buffer);
                MultiPlayerCancelInvitePush cancelInvitePush = new MultiPlayerCancelInvitePush(push);
                EventBusUtils.post(new RoomDataEvent(cancelInvitePush));
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.e("GamePushMessageInternal", " processMultiAccept " + e);
            }
        }
    }

    /**
     * The multiplayer invite is posted as GameSettingEvent. It adds no invite map entry and no
     * timeout, unlike the one-to-one and team invites.
     */
    private void processMultiInvitePush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameRoomManage.MultiPlayerGameInvitePush push = ImGameRoomManage.MultiPlayerGameInvitePush.parseFrom(buffer);
                MultiPlayerInvite invite = new MultiPlayerInvite(push);
                EventBusUtils.post(new GameSettingEvent(invite));
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.e("GamePushMessageInternal", " processMultiInvite " + e);
            }
        }
    }

    /**
     * Posts no event; the tip is only stored. A non-empty gameId is enough, so a tip with empty
     * text is still stored under that gameId.
     */
    private void processDynamicTipPush(final byte[] buffer) {
        if (buffer != null) {
            try {
                ImGameHall.GameDynamicTip dynamicTip = ImGameHall.GameDynamicTip.parseFrom(buffer);
                // Tips with an empty gameId are ignored. Others are stored in
                // GameExtraInternalMgr under their gameId.
                if(dynamicTip != null && !TextUtils.isEmpty(dynamicTip.gameId)){
                    GameExtraInternalMgr.getInstance().setDynamicTip(dynamicTip.gameId,dynamicTip.tip);
                }
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.e("GamePushMessageInternal", " processDynamicTip " + e);
            }
        }
    }

}
