/*
 * Tracks the user's current multi-player chat room and feeds server pushes and local actions into
 * it as EventBus events. Matching pushes reach onPacket while the manager is registered with the
 * dispatcher, which happens from room entry until leaveRoom. They are queued on a ThreadHandler
 * together with heartbeat, refresh, timeout and onlooker messages. Room state lives in roomId,
 * roomSeq and roomData. switchRoom is the single point that moves between rooms: it quits the old
 * room before adopting the new one. Beside the room itself, the manager keeps pending game
 * invites, a time-limited cache of which room each user is in with a reverse room-to-users index,
 * the message set, and one-time guide flags.
 */
package com.kwai.sogame.subbus.chatroom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.Pair;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.base.ActivityEvent2;
import com.kwai.sogame.combus.base.ServerTimeManager;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.event.AppPushClickEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ChatRoomOnlineStatusExtensionData;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatusExtension;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.event.OnlineStatusEvent;
import com.kwai.sogame.combus.ui.smiley.SmileyParser;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.holder.IntHolder;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.subbus.chat.imagewatch.ChatMessageUtils;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomGameBiz;
import com.kwai.sogame.subbus.chatroom.data.AchievementRule;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGift;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomKickInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMemberData;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData2;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSeatData;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSettingData;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUserStatus;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomLinkMicStatusEnum;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomStatusEnum;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomDestroyedEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomFlagEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomGameResetCountDownEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomGameResultEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomIntArrayEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomKeyValueEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomKickEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomMemberDataEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomMessageEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomQuickMatchFailEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomSeatDataEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomSettingEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomStringEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomStringPairEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomTextEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomUidListEvent;
import com.kwai.sogame.subbus.chatroom.multigame.common.data.GameResultData;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView;
import com.kwai.sogame.subbus.chatroom.ui.SimpleDialog;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.playstation.data.PSUserInfo;
import com.kwai.sogame.subbus.playstation.event.PSGameOnlookerChangeEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomManager implements PacketDataHandler {

    /**
     * Does no parsing on the caller's thread. The packet is handed to the handler as MSG_PACKET,
     * and the callback the handler was built with processes it.
     */
    @Override
    public void onPacket(PacketData data) {
        if (data == null) {
            return;
        }
        postPacket(data);
    }

    /**
     * Claims only these push commands; any other command, a null packet or an empty command
     * returns false. The dispatcher consults this only while the manager is registered, that is
     * between a private enterRoom call and leaveRoom.
     */
    @Override
    public boolean accepts(PacketData data) {
        if (data != null && !TextUtils.isEmpty(data.getCommand())) {
            switch (data.getCommand()) {
                case "Push.MultiPlayer.ChatRoom.DataUpdate":
                case "Push.MultiPlayer.ChatRoom.Game.Invite":
                case "Push.MultiPlayer.ChatRoom.Game.AcceptInvite":
                case "Push.MultiPlayer.ChatRoom.Game.CancelInvite":
                case "Push.MultiPlayer.ChatRoom.LinkMic.Invite":
                case "Push.MultiPlayer.ChatRoom.Message":
                case "Push.MultiPlayer.ChatRoom.CountDown.Reset":
                case "Push.MultiPlayer.ChatRoom.GameStatus.Update":
                case "Push.MultiPlayer.ChatRoom.Game.Result":
                case "Push.MultiPlayer.ChatRoom.Game.Emoj":
                case "Push.Gift.MultiChatRoom":
                case "Push.Achievement.MultiChatRoom":
                case "Push.MultiPlayer.ChatRoom.Game.Kick":
                case "Push.MultiPlayer.ChatRoom.Info.Update":
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    private static final String TAG = "ChatRoomManager";

    /**
     * Handler message codes. The object each one carries, as posted in this class: HEARTBEAT takes
     * a room id. PACKET takes the PacketData. BUILD_PAIR takes a Pair2 of room id and enter time.
     * INVITE_TIMEOUT and ROOM_TIMEOUT take an invite id. TIPS_DISMISS takes a Boolean.
     * GET_ROOM_ONLOOKERS takes a uid list. REFRESH carries no object.
     */
    private static final int MSG_BUILD_PAIR = 0;
    private static final int MSG_HEARTBEAT = 1;
    private static final int MSG_PACKET = 2;
    private static final int MSG_REFRESH = 3;
    private static final int MSG_INVITE_TIMEOUT = 4;
    private static final int MSG_ROOM_TIMEOUT = 5;
    private static final int MSG_TIPS_DISMISS = 6;
    private static final int MSG_GET_ROOM_ONLOOKERS = 7;

    /**
     * Delays in milliseconds. REFRESH is the 10 s poll while a quick match is still pending.
     * INVITE_TIMEOUT runs 10 s after an invite is accepted. ROOM_TIMEOUT runs 60 s after an invite
     * is added to pendingInvites.
     */
    private static final int MSG_REFRESH_ROOM_DELAY = 10000;
    private static final int MSG_INVITE_TIMEOUT_DELAY = 10000;
    private static final int MSG_ROOM_TIMEOUT_DELAY = 60000;
    /**
     * scheduleHeartbeat compares with a strict greater-than. With the counter starting at 0, six
     * retries are scheduled, and the seventh call treats the room as destroyed.
     */
    private static final int MAX_HEARTBEAT_FAILURES = 5;

    /**
     * The first three keys and the hang-up key are one-time flags stored through ChatRoomBiz. The
     * mute key is a boolean in AppConfigStore. The last two keys hold the last show time and the
     * show count for the member-limit guide.
     */
    private static final String PREF_KEY_GAME_GUIDE_SHOW = "pref_key_game_guide_show";
    private static final String PREF_KEY_INVITE_MIC_GUIDE_SHOW = "pref_key_invite_mic_guide_show";
    private static final String PREF_KEY_GAME_MUTE_STATE = "pref_key_chatroom_game_mute_state";
    private static final String PREF_KEY_HANG_UP_GUIDE_SHOW = "pref_key_hang_up_guide_show";
    private static final String PREF_KEY_MEM_LIMIT_VIP_GUIDE_SHOW_TIME = "pref_key_mem_limit_vip_guide_show_time";
    private static final String PREF_KEY_MEM_LIMIT_VIP_GUIDE_TIMES = "pref_key_mem_limit_vip_guide_times";

    /**
     * Palette for getAvatarColor. The room id's hash picks an entry, so one room always gets the
     * same color.
     */
    private static final String[] AVATAR_COLOR = new String[] {"#ff65a4", "#2ed8c5", "#55deff", "#6587ff", "#af77ff", "#ff6565"};

    /**
     * 3 × 60 × 1000 = 180,000 ms. An entry in userRoomCache is trusted for this long after it was
     * cached.
     */
    private static final long ONLINE_STATUS_VALID = 3 * 60 * 1000;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static ChatRoomManager instance;
    private String[] avatarColors;

    /**
     * Room the user is in; null or empty means none. switchRoom writes it and resetRoomState
     * clears it.
     */
    volatile String roomId;
    /**
     * Room id taken from the latest data-update push. acceptGameInvite reads and clears it, and
     * leaveRoom clears it.
     */
    private volatile String currentRoomId;
    /**
     * pendingRoomId and matchSeq describe a quick match in flight. setPendingMatch sets and clears
     * them together, and a non-empty matchSeq means a match is still outstanding.
     */
    String pendingRoomId;

    /**
     * Keyed by invite id, not by room id, although several parameters that receive the key are
     * named roomId.
     */
    private ConcurrentMap<String, ChatRoomSeatData> pendingInvites = new ConcurrentHashMap<>(5);

    /**
     * Maps a uid to a pair of (room id, System.currentTimeMillis when cached). An empty room id
     * records that the user's last status had no chat-room extension.
     */
    private LruCache<Long, Tuples.Pair2<String, Long>> userRoomCache = new RoomCacheLru(this, 200);
    /**
     * Reverse index from room id to the uids cached as being in it. Each set is locked on itself
     * when it is changed, while the map itself is concurrent.
     */
    ConcurrentMap<String, Set<Long>> roomUsers = new ConcurrentHashMap<>();
    /**
     * Uids whose online status is being fetched right now, so that overlapping fetchUserRooms
     * calls don't request the same uid twice.
     */
    private Set<Long> fetchingUserIds = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());

    /**
     * Guarded by synchronizing on the set itself. As a HashSet it keeps no order and drops
     * messages that are equal, and getMessages hands out a copy.
     */
    private HashSet<ChatRoomMessage> chatMessages = new HashSet<>();
    /**
     * Highest message seq seen by addChatMessage. setLastBarrageId overwrites it, so it can also
     * move backwards.
     */
    private long lastMessageSeq = 0L;
    private volatile ChatRoomMessageData2 roomData;
    /**
     * Holds the room owner's uid: switchRoom receives ownerUid, and updateRoomData writes
     * ownerUid. The value -1 means no room, which isOwnerInRoom treats as not the owner.
     */
    private volatile long roomSeq = -1L;
    /**
     * The three guide flags start true, so no guide counts as pending until loadGuideSettings has
     * read the persisted values.
     */
    private boolean gameGuideShown = true;
    private boolean inviteMicGuideShown = true;
    private boolean hangUpGuideShown = true;
    /**
     * Once set, nothing in this class clears it, so addKickOutMicMessage adds its message at most
     * once per manager instance.
     */
    private boolean micKickNotified = false;
    String matchSeq;
    /**
     * Counter read by scheduleHeartbeat and reset in leaveRoom.
     */
    int heartbeatFailures = 0;

    /**
     * Set by checkMemLimitGuide and cleared by consumeMemLimitGuide, which persists that the guide
     * was shown.
     */
    private boolean memLimitGuideDue = false;

    /**
     * resetRoomState sets it back to true whenever the user moves to another room.
     */
    private boolean chatRoomVisible = true;

    private ThreadHandler.MessageCallback heartbeatListener = new ChatRoomMessageHandler(this);

    /**
     * Every message posted by this class goes to this handler and is processed by
     * heartbeatListener, which is built with this manager.
     */
    private ThreadHandler handler = new ThreadHandler(TAG, 0,
            heartbeatListener, 90000L);
    
    /**
     * Gift queues and achievement rules are delegated to this object. leaveRoom clears its gift
     * queues, and the mini-window methods reset its current gifts.
     */
    ChatRoomGiftManager miniWindowDelegate = new ChatRoomGiftManager();

    /**
     * Lazy singleton built with double-checked locking on the class, which relies on the volatile
     * instance field.
     */
    public static ChatRoomManager getInstance() {
        if (instance == null) {
            synchronized (ChatRoomManager.class) {
                if (instance == null) {
                    instance = new ChatRoomManager();
                }
            }
        }
        return instance;
    }

    private ChatRoomManager() {
        EventBusUtils.register(this);
    }

    /**
     * Joins the room on the server, so it blocks on the network and must not run on the main
     * thread. A destroyed-room error code triggers onChatRoomDestroyed. The event and the
     * immediate heartbeat follow only when updateRoomData accepts the data, meaning it is for the
     * current room and not older. The raw result is returned in every case.
     */
    PbResult syncRoomDetail(String roomId) {
        PbResult<ChatRoomDetailInfo> pb = ChatRoomBiz.joinChatRoom(roomId);
        checkRoomDestroyed(pb, roomId);
        if (pb != null && pb.isSuccess() && pb.getData() != null) {
            ChatRoomMessageData2 data = new ChatRoomMessageData2(pb.getData());
            if (updateRoomData(data)) {
                EventBusUtils.post(new ChatRoomMessageEvent(data));
                postHeartbeatNow(roomId);
            }
        }
        return pb;
    }

    /**
     * Reads the persisted guide flags on a pool thread and then evaluates the member-limit guide.
     * Until the task finishes, the flags keep their default of true.
     */
    public void loadGuideSettings() {
        ThreadPools.executeDefault(() -> {
            gameGuideShown = ChatRoomBiz.isRoomFlagMarked(PREF_KEY_GAME_GUIDE_SHOW);
            inviteMicGuideShown = ChatRoomBiz.isRoomFlagMarked(PREF_KEY_INVITE_MIC_GUIDE_SHOW);
            hangUpGuideShown = ChatRoomBiz.isRoomFlagMarked(PREF_KEY_HANG_UP_GUIDE_SHOW);
            checkMemLimitGuide();
        });
    }

    /**
     * Removes every queued heartbeat first, so at most one MSG_HEARTBEAT is pending on this
     * handler at any time, whatever room it was for.
     */
    private void postHeartbeat(long delay, String roomId) {
        if (handler != null) {
            handler.removeMessages(MSG_HEARTBEAT);

            Message message = handler.obtainMessage();
            if (message != null) {
                message.what = MSG_HEARTBEAT;
                message.obj = roomId;
                handler.sendMessageDelayed(message, delay);
            }
        }
    }

    /**
     * Each call counts as one failure before the next heartbeat is scheduled. The delay is the
     * room's heartbeatInterval when it is positive, else 1000 ms. Once the counter exceeds
     * MAX_HEARTBEAT_FAILURES, the room is handled as destroyed instead. For example, at
     * heartbeatFailures 6 the check 6 > 5 holds and no heartbeat is posted.
     */
    void scheduleHeartbeat(String roomId) {
        if (heartbeatFailures > MAX_HEARTBEAT_FAILURES) {
            Logger.error(TAG, "nextHeartBeatWhenFailed times=" + heartbeatFailures);
            onChatRoomDestroyed(roomId);
        } else {
            heartbeatFailures++;
            long interval = 1000;
            if (roomData != null && roomData.heartbeatInterval > 0) {
                interval = roomData.heartbeatInterval;
            }
            postHeartbeat(interval, roomId);
        }
    }

    /**
     * Queues MSG_BUILD_PAIR for immediate handling. switchRoom passes its enterTime as seq, so the
     * message carries (room id, elapsed-realtime enter time).
     */
    private void sendRoomUpdate(String roomId, long seq) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            if (message != null) {
                message.what = MSG_BUILD_PAIR;
                message.obj = new Tuples.Pair2<>(roomId, seq);
                handler.sendMessage(message);
            }
        }
    }

    private void postHeartbeatNow(String roomId) {
        postHeartbeat(0, roomId);
    }

    /**
     * Used by switchRoom on the room being left, before resetRoomState, so that no heartbeat keeps
     * running for it.
     */
    private void removeHeartbeats(String roomId) {
        if (handler != null) {
            handler.removeMessagesWithObject(MSG_HEARTBEAT, roomId);
        }
    }

    /**
     * Called by onPacket; with a null packet or no handler, the push is dropped.
     */
    private void postPacket(PacketData data) {
        if (data == null || handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        message.what = MSG_PACKET;
        message.obj = data;
        handler.sendMessage(message);
    }
    
    /**
     * Each call adds another delayed MSG_REFRESH without removing earlier ones;
     * removeRefreshMessages clears all of them at once.
     */
    private void postDelayedRefresh() {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = MSG_REFRESH;
            handler.sendMessageDelayed(message, MSG_REFRESH_ROOM_DELAY);
        }
    }

    private void removeRefreshMessages() {
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH);
        }
    }

    /**
     * Starts the 60 s life of a pending invite. addPendingInvite passes the invite id here,
     * despite the parameter name.
     */
    private void postRoomTimeout(String roomId) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = MSG_ROOM_TIMEOUT;
            message.obj = roomId;
            handler.sendMessageDelayed(message, MSG_ROOM_TIMEOUT_DELAY);
        }
    }

    /**
     * An empty or null id removes every MSG_ROOM_TIMEOUT message. clearPendingInvites relies on
     * this after dropping every invite.
     */
    private void removeRoomTimeout(String roomId) {
        if (handler != null) {
            if (!TextUtils.isEmpty(roomId)) {
                handler.removeMessagesWithObject(MSG_ROOM_TIMEOUT, roomId);
            } else {
                handler.removeMessages(MSG_ROOM_TIMEOUT);
            }
        }
    }

    /**
     * Posted after an invite is accepted. handleChatRoomUpdate removes it when a data update for
     * that invite id arrives within 10 s.
     */
    private void postInviteTimeout(String roomId) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = MSG_INVITE_TIMEOUT;
            message.obj = roomId;
            handler.sendMessageDelayed(message, MSG_INVITE_TIMEOUT_DELAY);
        }
    }

    private void removeInviteTimeout(String inviteId) {
        if (handler != null) {
            handler.removeMessagesWithObject(MSG_INVITE_TIMEOUT, inviteId);
        }
    }

    /**
     * Takes from pendingInvites only the invites whose inviter is the current account and asks the
     * server, on a long-task thread, to cancel them as (gameId, inviteId) pairs. Invites from
     * other users stay pending.
     */
    private void cancelExpiredInvites() {
        if (!pendingInvites.isEmpty()) {
            List<ChatRoomSeatData> invites = new ArrayList<>(pendingInvites.values());
            if (invites != null && !invites.isEmpty()) {
                final List<Pair<String, String>> builder = new ArrayList<>(invites.size());
                for (ChatRoomSeatData invite : invites) {
                    if (AccountManager.getInstance().isUserId(invite.getInviterId())) {
                        builder.add(new Pair<>(invite.getGameId(), invite.getInviteId()));
                        pendingInvites.remove(invite.getInviteId());
                    }
                }
                ThreadPools.executeLong(() -> ChatRoomGameBiz.cancelGameInvite(builder));
            }
        }
    }

    /**
     * Snapshots and empties pendingInvites, asks the server on a background thread to cancel every
     * invite in the snapshot, and then removes every room-timeout message. It runs even when the
     * map is already empty, so the timeout removal always happens.
     */
    final void clearPendingInvites() {
        if (!pendingInvites.isEmpty()) {
            List<ChatRoomSeatData> invites = new ArrayList<>(pendingInvites.values());
            pendingInvites.clear();
            if (invites != null && !invites.isEmpty()) {
                final List<Pair<String, String>> builder = new ArrayList<>(invites.size());
                for (ChatRoomSeatData invite : invites) {
                    builder.add(new Pair<>(invite.getGameId(), invite.getInviteId()));
                }
                ThreadPools.executeLong(() -> ChatRoomGameBiz.cancelGameInvite(builder));
            }
        }
        removeRoomTimeout(null);
    }

    /**
     * Stores the invite under its invite id and starts its 60 s room timeout. A second invite with
     * the same id replaces the first and adds another timeout message.
     */
    private void addPendingInvite(ChatRoomSeatData invite) {
        if (invite != null) {
            pendingInvites.put(invite.getInviteId(), invite);
            postRoomTimeout(invite.getInviteId());
        }
    }

    /**
     * Despite the parameter name, the key is an invite id. The room timeout for that key is always
     * removed. With showErrorTips, a ChatRoomTextEvent carrying the key is posted even when no
     * invite was pending. A null key does nothing and returns null.
     */
    ChatRoomSeatData removePendingInvite(String roomId, boolean showErrorTips) {
        ChatRoomSeatData tmp = null;
        if (roomId != null) {
            tmp = pendingInvites.remove(roomId);
            removeRoomTimeout(roomId);
            if (showErrorTips) {
                EventBusUtils.post(new ChatRoomTextEvent(roomId));
            }
        }
        return tmp;
    }

    /**
     * Parses the push and forwards room id, game id and seconds left as one event. A malformed
     * payload is only logged.
     */
    void handleResetGameCountDown(byte[] data) {
        if (data == null) {
            return;
        }

        try {
            ImGameMultiPlayerChatRoom.ChatRoomGameCountDownReset resetCountDown =
                    ImGameMultiPlayerChatRoom.ChatRoomGameCountDownReset.parseFrom(data);
            EventBusUtils.post(new ChatRoomGameResetCountDownEvent(resetCountDown.roomId,
                    resetCountDown.gameId, resetCountDown.leftSeconds));
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("processResetGameCountDown " + e.toString());
        }
    }

    /**
     * Wraps the game status push in ChatRoomSettingData for subscribers. No room check is made
     * here.
     */
    void handleGameStatusUpdate(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            ImGameMultiPlayerChatRoomGame.ChatRoomGameStatusUpdate update = ImGameMultiPlayerChatRoomGame.ChatRoomGameStatusUpdate.parseFrom(data);
            if (update != null) {
                ChatRoomSettingData chatRoomSettingData = new ChatRoomSettingData(update);
                EventBusUtils.post(new ChatRoomSettingEvent(chatRoomSettingData));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("processGameStatusUpdate " + e.toString());
        }
    }

    /**
     * Converts a game result push to GameResultData and posts it. Parse errors are logged under
     * the game-status tag.
     */
    void handleGameResult(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            ImGameMultiPlayerChatRoomGame.MpGameResult pbResult = ImGameMultiPlayerChatRoomGame.MpGameResult.parseFrom(data);
            if (pbResult != null) {
                GameResultData pushResult = new GameResultData(pbResult);
                EventBusUtils.post(new ChatRoomGameResultEvent(pushResult));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("processGameStatusUpdate " + e.toString());
        }
    }

    /**
     * Converts an IM message push into a ChatRoomMessage and stores it. Read and unread-impact
     * flags are taken from the message type, the sender's profile is attached, and the sender's
     * seat name is added. Any exception, parse or otherwise, is logged and swallowed, so one bad
     * push cannot stop the handler thread. The time spent is logged only when debug logging is on.
     */
    void handleChatRoomMessage(byte[] data) {
        if (data == null) {
            return;
        }
        long st = System.currentTimeMillis();
        try {
            final ImMessage.Message message = ImMessage.Message.parseFrom(data);
            ChatMessage msg = ChatMessageUtils.toChatMessage(message, 0L, 3, 0L);

            if (msg != null) {
                if (DebugUtils.isDebugEnabled(ChatRoomLogControl.getLogControlTag())) {
                    Logger.info("processChatRoomMessage seq=" + msg.getSeq() + ", clientSeq=" + msg.getClientSeq() + ",id=" + msg.getId() + ",msgType=" + msg.getMsgType());
                }
                
                // Message types that are read by default are marked with read status 0.
                if (ChatMessageTypeEnum.isReadByDefault(msg.getMsgType())) {
                    msg.setReadStatus(0);
                }
                
                // Every other type gets impact-unread 1, so the flag is set explicitly both ways
                // rather than left at its default.
                if (ChatMessageTypeEnum.isExcludedFromUnread(msg.getMsgType())) {
                    msg.setImpactUnread(0);
                } else {
                    msg.setImpactUnread(1);
                }

                // The target id in the proto becomes the room id of the message.
                ChatRoomMessage roomMsg = new ChatRoomMessage(msg, message.strTargetId);
                roomMsg.setProfile(RelationUtils.findProfileCore(roomMsg.getSenderId(), true, false));
                applySeatName(roomMsg);
                addChatMessage(roomMsg);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.logException(e);
        } catch (Exception e) {
            Logger.logException(e);
        }
        if (DebugUtils.isDebugEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.info("processChatRoomMessage cost(ms): " + (System.currentTimeMillis() - st));
        }
    }

    /**
     * Seat numbers are the order of on-mic users in detailInfo.users. For example, with users [A
     * off mic, B on, C on], B gets seat 0 and C gets seat 1, so a message from C takes
     * seatNames[1] when that array has at least two entries. Senders not on mic, missing room
     * data, or a seat index beyond the names leave the message unchanged.
     */
    private void applySeatName(ChatRoomMessage msg) {
        if (roomData == null || roomData.detailInfo == null) {
            return;
        }

        ChatRoomDetailInfo detailInfo = roomData.detailInfo;
        LongSparseArray<Integer> seatIndexes = new LongSparseArray<>();

        // Starts at -1 so that the first on-mic user, after the increment, gets seat 0.
        int index = -1;
        for (ChatRoomUserStatus userStatus : detailInfo.users) {
            if (ChatRoomLinkMicStatusEnum.isOnMic(userStatus.linkMicStatus)) {
                index ++;
                seatIndexes.put(userStatus.uid, index);
            }
        }

        if (seatIndexes.get(msg.getSenderId()) != null) {
            int seatIndex = seatIndexes.get(msg.getSenderId());
            if (detailInfo.seatNames != null && detailInfo.seatNames.length > seatIndex) {
                msg.setSeatName(detailInfo.seatNames[seatIndex]);
            }
        }
    }

    void handleLinkMicInvite(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            ImGameMultiPlayerChatRoom.LinkicInvitePush push = ImGameMultiPlayerChatRoom.LinkicInvitePush.parseFrom(data);
            EventBusUtils.post(new ChatRoomStringPairEvent(push.roomId,push.inviterName));
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("processLinkMicInvitePush " + e.toString());
        }
    }

    /**
     * Applies a full room snapshot pushed by the server, which may come from a finished quick
     * match or an accepted invite. It runs on the handler thread from a DataUpdate push.
     */
    final void handleChatRoomUpdate(byte[] data) {
        if (data == null) {
            return;
        }

        try {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDataUpdate update = ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDataUpdate.parseFrom(data);
            if (update != null) {
                // This push answers the quick match in flight: refresh polling stops and the
                // pending match is cleared.
                if (!TextUtils.isEmpty(matchSeq) && matchSeq.equals(update.matchSeq)) {
                    removeRefreshMessages();
                    setPendingMatch(null, null);
                }

                // An update tied to an invite this client no longer holds, because it was
                // cancelled or timed out, is ignored as a whole. Updates without an invite id go
                // through.
                if (!TextUtils.isEmpty(update.inviteId)) {
                    if (update.inviteId == null || !pendingInvites.containsKey(update.inviteId)) {
                        return;
                    }
                }

                // From here every pending invite is dropped and cancelled on the server, and the
                // invite's 10 s timeout is removed.
                removeInviteTimeout(update.inviteId);
                clearPendingInvites();

                // A snapshot whose status is closed destroys the room instead of entering it.
                ChatRoomDetailInfo roomDetailInfo = (new ChatRoomDetailInfo()).fillFromPb(update.roomDetail);
                if (ChatRoomStatusEnum.isClosed(roomDetailInfo.chatRoomStatus)) {
                    onChatRoomDestroyed(roomDetailInfo.roomId);
                    Logger.debug(TAG, "processChatRoomUpdateData but room destroyed");
                    return;
                }

                // currentRoomId records the pushed room for acceptGameInvite. pushRoomData then
                // switches to it, quitting any other room first.
                ChatRoomMessageData2 roomData2 = new ChatRoomMessageData2(update.serverTimeNow, roomDetailInfo);
                if (roomData2 != null && roomData2.detailInfo != null) {
                    currentRoomId = roomData2.detailInfo.roomId;
                }
                pushRoomData(roomData2);
                EventBusUtils.post((new ChatRoomMessageEvent(roomData2)));
                // While the floating window shows and the game status equals 2, the room screen is
                // opened for the pushed room.
                if (ChatRoomFloatWindowView.isShowing()) {
                    if (roomData2 != null && roomData2.detailInfo != null && roomData2.detailInfo.gameInfo != null) {
                        if (roomData2.detailInfo.gameInfo.gameStatus == 2) {
                            enterRoomWithPosition(roomData2.detailInfo.roomId, ChatRoomFloatWindowView.getAvatarX(),
                                    ChatRoomFloatWindowView.getAvatarY(), ChatRoomFloatWindowView.getCloseSize());
                        }
                    }
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("processChatRoomUpdateData " + e.toString());
        }
    }

    /**
     * The push's invite id is removed from the pending invites and a text event is always posted,
     * even if the invite was no longer held.
     */
    void handleGameCancelInvite(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelInvitePush push = ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelInvitePush.parseFrom(data);
            removePendingInvite(push.inviteId, true);
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("processGameCancelInvitePush " + e.toString());
        }
    }

    /**
     * When the accepted invite is still pending, the room screen opens with the invite id as seq
     * and a 10 s invite timeout starts. An invite that is already gone is only logged.
     */
    void handleGameAcceptInvite(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameAcceptInvitePush push = ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameAcceptInvitePush.parseFrom(data);
            if (push != null) {

                if (pendingInvites.containsKey(push.inviteId)) {
                    enterRoom((String) null, push.inviteId);
                    postInviteTimeout(push.inviteId);
                } else {
                    Logger.debug("processGameAcceptInvitePush inviteId=" + push.inviteId + ", has been canceled");
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("processGameAcceptInvitePush " + e.toString());
        }
    }

    /**
     * Stores the received game invite and starts its 60 s room timeout.
     */
    void handleGameInvite(byte[] data) {
        if (data == null) {
            return;
        }

        try {
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameInvitePush invitePush = ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameInvitePush.parseFrom(data);
            ChatRoomSeatData seatData = new ChatRoomSeatData(invitePush);
            addPendingInvite(seatData);
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("processGameInvitePush " + e.toString());
        }
    }

    /**
     * Posts the emoji push as ChatRoomMemberData for the room UI.
     */
    void handleGameEmoji(byte[] data) {
        if (data == null) {
            return;
        }

        try {
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameEmojPush push = ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameEmojPush.parseFrom(data);
            if (push != null) {
                ChatRoomMemberData emojiData = new ChatRoomMemberData(push);
                EventBusUtils.post(new ChatRoomMemberDataEvent(emojiData));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("processGameEmojiPush " + e.toString());
        }
    }

    /**
     * A kick push is passed on only when it names the room the user is in now; pushes for other
     * rooms are dropped.
     */
    void handleGameKick(byte[] data) {
        if (data == null) {
            return;
        }

        try {
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameKickPush push = ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameKickPush.parseFrom(data);
            if (push != null && push.roomId != null && push.roomId.equals(roomId)) {
                ChatRoomKickInfo info = new ChatRoomKickInfo(push);
                EventBusUtils.post(new ChatRoomKickEvent(info));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("processGameKickPush " + e.toString());
        }
    }

    /**
     * The changed-field list goes out only for the current room; a mismatched room id is logged
     * with both ids.
     */
    void handleChatRoomInfoUpdate(byte[] data) {
        if (data == null) {
            return;
        }

        try {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoUpdate update = ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoUpdate.parseFrom(data);
            if (update != null) {
                if (update.roomId != null && update.roomId.equals(roomId)) {
                    ChatRoomIntArrayEvent event = new ChatRoomIntArrayEvent(
                            update.updateField);
                    EventBusUtils.post(event);
                } else {
                    Logger.error(TAG, "roomId not matched, current=" + roomId
                            + "; push=" + update.roomId);
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("processChatRoomInfoUpdate " + e.toString());
        }
    }

    /**
     * Clears per-room state when leaving a room. roomSeq goes back to -1, so isOwnerInRoom turns
     * false. heartbeatFailures, currentRoomId and the pending invites are not touched here.
     */
    private void resetRoomState() {
        roomId = null;
        roomSeq = -1L;
        roomData = null;
        chatRoomVisible = true;
        synchronized (chatMessages) {
            chatMessages.clear();
        }
    }

    /**
     * Adds under the set's lock and raises lastMessageSeq to the highest seq seen. For example,
     * with last 40, a message with seq 42 sets it to 42, while one with seq 38 leaves it. The
     * event is posted after the lock is released.
     */
    private void addChatMessage(ChatRoomMessage message) {
        if (message != null) {
            synchronized (chatMessages) {
                chatMessages.add(message);
                if (lastMessageSeq < message.getSeq()) {
                    lastMessageSeq = message.getSeq();
                }
            }

            EventBusUtils.post(new ChatRoomKeyValueEvent(message.getRoomId(), message));
        }
    }

    /**
     * Accepts data only for the current room, and only when no snapshot is held yet or the
     * incoming seqId is not lower than the held one. For example, with held seqId 7, seqId 6 is
     * rejected and seqId 7 or 8 is accepted. On acceptance roomSeq takes the owner uid.
     */
    boolean updateRoomData(ChatRoomMessageData2 data) {
        if (data.detailInfo != null && isCurrentRoom(data.detailInfo.roomId) && (roomData == null
                || roomData.detailInfo == null || data.detailInfo.seqId >= roomData.detailInfo.seqId)) {
            roomData = data;
            roomSeq = data.detailInfo.ownerUid;
            return true;
        }

        return false;
    }

    /**
     * Data without detailInfo is ignored. Otherwise the manager switches to the data's room and
     * heartbeats it at once.
     */
    private void pushRoomData(ChatRoomMessageData2 data) {
        if (data == null || data.detailInfo == null) {
            return;
        }
        switchRoom(data.detailInfo.roomId, data.detailInfo.ownerUid, data, false, -1L);
    }

    /**
     * Being in a different room first quits it on the server in the background, stops its
     * heartbeat and resets state. A null destination therefore leaves the current room.
     * Re-entering the same room keeps messages and state. With fetchLatest, the new room gets
     * MSG_BUILD_PAIR carrying enterTime; otherwise it gets an immediate heartbeat. A null
     * destination posts neither.
     */
    private void switchRoom(String destRoomId, long destRoomSeq, ChatRoomMessageData2 data, boolean fetchLatest, long enterTime) {
        if (!TextUtils.isEmpty(roomId) && !roomId.equals(destRoomId)) {
            /**
             * 说明之前进过其它房间
             * */
            final String oldRoomId = roomId;
            ThreadPools.executeLong(() -> ChatRoomBiz.quitChatRoom(oldRoomId, false));
            removeHeartbeats(oldRoomId);
            resetRoomState();
        }

        roomId = destRoomId;
        roomSeq = destRoomSeq;
        roomData = data;
        if (roomId != null) {
            if (fetchLatest) {
                sendRoomUpdate(roomId, enterTime);
            } else {
                postHeartbeatNow(roomId);
            }
        }
    }

    /**
     * Passing (null, null) ends the quick match; a non-empty seq marks one as outstanding.
     */
    final void setPendingMatch(String roomId, String seq) {
        pendingRoomId = roomId;
        matchSeq = seq;
    }

    final void enterRoomState(String roomId, long roomSeq) {
        switchRoom(roomId, roomSeq, null, false, -1L);
    }

    /**
     * Registers this manager for room pushes before switching, so pushes for the new room are not
     * missed. isFromDialog is passed on as fetchLatest. Then the room activity starts with the
     * same enterTime that switchRoom used.
     */
    private void enterRoom(ChatRoomInfo roomInfo, String roomId, String seq, long roomSeq, ChatRoomMessageData2 roomData, boolean isFromDialog, Tuples.Quad<Float, Float, Float, Integer> startPosition) {
        Logger.info(TAG, "addPacketDataHandler");
        PacketDataDispatcher.getInstance().addHandler(ChatRoomManager.getInstance());

        long enterTime = SystemClock.elapsedRealtime();
        switchRoom(roomId, roomSeq, roomData, isFromDialog, enterTime);
        ChatRoomActivity.start(AppContext.getContext(), roomId, roomInfo, seq, enterTime, startPosition);
    }

    /**
     * A null result is checked as error code -1, which never counts as destroyed.
     */
    private boolean checkRoomDestroyed(PbResult pb, String roomId) {
        int errcode = -1;
        if (pb != null) {
            errcode = pb.getErrorCode();
        }
        return checkDestroyedCode(errcode, roomId);
    }

    /**
     * Error codes 50804 and 50809 are treated as the room being gone, and onChatRoomDestroyed runs
     * for roomId. Callers use the return value to skip their own error handling.
     */
    private boolean checkDestroyedCode(int errcode, String roomId) {
        if (errcode == 50804 || errcode == 50809) {
            onChatRoomDestroyed(roomId);
            Logger.error(TAG, "checkChatRoomDestroyed errorcode=" + errcode);
            return true;
        }

        return false;
    }

    /**
     * Returns -1 for a null room. Otherwise the color is abs(hash) mod 6; for example, a hash of
     * 13 gives 13 % 6 = 1 and the color "#2ed8c5".
     */
    public int getAvatarColor(String roomId) {
        if (roomId == null) {
            return -1;
        }
        if (avatarColors == null) {
            avatarColors = AVATAR_COLOR;
        }
        return Color.parseColor(avatarColors[Math.abs(roomId.hashCode()) % avatarColors.length]);
    }

    public boolean isCurrentRoom(String roomId) {
        return !TextUtils.isEmpty(roomId) && roomId.equals(this.roomId);
    }

    public boolean isInRoom() {
        return !TextUtils.isEmpty(roomId);
    }

    /**
     * Because roomSeq holds the owner uid, this is true only when the user is in a room they own.
     */
    public boolean isOwnerInRoom() {
        return roomSeq > 0 && roomSeq == AccountManager.getInstance().getUserId();
    }

    /**
     * The copy is taken under the lock, so callers may iterate it while pushes keep adding
     * messages.
     */
    public ArrayList<ChatRoomMessage> getMessages() {
        synchronized (chatMessages) {
            return new ArrayList<>(chatMessages);
        }
    }

    public ChatRoomMessageData2 getRoomData() {
        return roomData;
    }

    public void leaveRoomIfCurrent(String roomId) {
        if (isCurrentRoom(roomId)) {
            leaveRoom();
        }
    }

    /**
     * Resets the heartbeat counter and currentRoomId, then switches to no room, which quits the
     * current one on the server. Voice link and gift queues are torn down, and the manager stops
     * receiving room pushes.
     */
    public void leaveRoom() {
        heartbeatFailures = 0;
		currentRoomId = null;
        enterRoomState(null, -1);

        LinkMicManager.getInstance().destroy(true);
        if (miniWindowDelegate != null) {
            miniWindowDelegate.clearGiftQueues();
        }
        Logger.info(TAG, "removePacketDataHandler");
        PacketDataDispatcher.getInstance().removeHandler(ChatRoomManager.getInstance());
    }

    /**
     * Opens the room from list info with fetchLatest on, so the handler receives MSG_BUILD_PAIR
     * instead of a heartbeat.
     */
    public void enterRoom(ChatRoomInfo roomInfo) {
        if (roomInfo != null) {
            enterRoom(roomInfo, roomInfo.roomId, null, roomInfo.ownerUid, null, true, null);
        }
    }

    /**
     * Opens a room whose detail is already known. The detail becomes roomData and a heartbeat is
     * sent at once.
     */
    public void enterRoom(ChatRoomDetailInfo roomDetailInfo) {
        if (roomDetailInfo != null) {
            enterRoom(null, roomDetailInfo.roomId, null, roomDetailInfo.ownerUid, new ChatRoomMessageData2(roomDetailInfo), false, null);
        }
    }

    /**
     * The room id alone, with no owner known, so roomSeq is -1 until room data arrives.
     */
    public void enterRoom(String destRoomId, String seq) {
        enterRoom(null, destRoomId, seq, -1, null, true, null);
    }

    public void enterRoomById(String destRoomId) {
        enterRoom(null, destRoomId, null, -1, null, true, null);
    }

    public void enterRoomWithPosition(String destRoomId, float x, float y, float zoomScale) {
        enterRoom(null, destRoomId, null, -1, null, true, null);
    }

    /**
     * If the user is already in this room, the screen is reopened. If the user owns another room,
     * a confirm dialog is shown and ConfirmDialogListener gets the target room and source.
     * Otherwise the old room is left, the floating window is dismissed, the new room is entered
     * and the entry is reported. An empty id does nothing.
     */
    public void joinRoom(Context context, String destRoomId, String from) {
        if (TextUtils.isEmpty(destRoomId)) {
            return;
        }

        if (isCurrentRoom(destRoomId)) {
            enterRoomById(destRoomId);
        } else if (!ChatRoomManager.getInstance().isCurrentRoom(destRoomId) && ChatRoomManager.getInstance().isOwnerInRoom()) {
            //房主在房间里，点击加入房间，弹窗
            CharSequence title = context.getResources().getString(R.string.chatroom_join);
            CharSequence message = context.getResources().getString(R.string.chatroom_owner_enterroom);
            new SimpleDialog(context).setTitleText(title).setMessage(message).setNegativeText(context.getResources().getString(R.string.cancel)).setPositiveText(context.getResources().getString(R.string.chatroom_close_join)).setListener(new ConfirmDialogListener(this, destRoomId, from)).apply().show();
        } else {
            leaveRoom();
            ChatRoomFloatWindowView.dismiss();
            enterRoomById(destRoomId);
            reportRoomEntry(destRoomId, from);
        }
    }

    /**
     * Reports the entry with its source. Values in this class are "4" for an accepted room invite
     * and "5" for a quick match; other callers pass their own.
     */
    final void reportRoomEntry(String destRoomId, String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("room_id", destRoomId);
        StatisticsReporter.report("MULTI_CHAT_ROOM_ENTRY_CLICK", params);
    }

    /**
     * Starts a quick match. The seq is the current time in ms as a string, and the room screen
     * opens with no room id yet. On a long-task thread the server is asked. Success with no data
     * means still matching, so a 10 s refresh is posted. Success with data ends the match and
     * switches to the room. A failure posts a sticky fail event that carries the seq and target.
     */
    public void syncPendingRoom(String destRoomId) {
        setPendingMatch(destRoomId, String.valueOf(System.currentTimeMillis()));
        enterRoom(null, null, matchSeq, -1L, null, false, null);
        final String destRoomId1 = pendingRoomId;
        final String seq = matchSeq;
        ThreadPools.executeLong(() -> {
            PbResult<ChatRoomDetailInfo> pb = ChatRoomBiz.quickMatch(destRoomId1, seq);
            if (pb != null && pb.isSuccess()) {
                if (pb.getData() == null) {
                    //匹配中
                    postDelayedRefresh();
                } else {
                    //匹配成功
                    setPendingMatch(null, null);
                    ChatRoomMessageData2 data = new ChatRoomMessageData2(pb.getData());
                    pushRoomData(data);
                    EventBusUtils.post((new ChatRoomMessageEvent(data)));
                    reportRoomEntry(roomId, "5");
                }
            } else {
                EventBusUtils.postSticky(new ChatRoomQuickMatchFailEvent(seq, destRoomId1));
            }
        });
    }

    /**
     * Adds a local system message saying the user was moved off mic. Its seq is the kicked uid and
     * its client seq is the current time.
     */
    public void addKickOutMicMessage(long kickedUserId) {
        if (!micKickNotified) {
            micKickNotified = true;

            ChatRoomMessage message = new ChatRoomMessage(0L);
            message.setSeq(kickedUserId);
            message.setClientSeq(System.currentTimeMillis());
            message.setSentTime(ServerTimeManager.getInstance().getServerTime(false));
            message.setRoomId(roomId);
            message.setMsgType(18);
            message.setContent(new ChatRoomMessageData(1, AppContext.getContext().getString(R.string.chatroom_kick_out_mic_message)));
            addChatMessage(message);
        }
    }

    /**
     * Shows the floating window only for the current room. changeRoom resets the gift display
     * first. The user count comes from roomData and is 0 when no data is held.
     */
    public void showMiniWindowFor(String roomId, boolean changeRoom) {
        if (isCurrentRoom(roomId)) {
            int usersCount = 0;
            if (roomData != null && roomData.detailInfo != null) {
                usersCount = roomData.detailInfo.getUserCount();
            }
            if (changeRoom && miniWindowDelegate != null) {
                miniWindowDelegate.resetCurrentGifts();
            }
            ChatRoomFloatWindowView.showForUser(roomId, getAvatarColor(roomId), usersCount, roomSeq);
            StatisticsReporter.report("MULTI_CHAT_ROOM_MINI");
        }
    }

    /**
     * Same as showMiniWindowFor without the room check, so it also runs when roomId is null.
     */
    public void showCurrentMiniWindow(boolean changeRoom) {
        int usersCount = 0;
        if (roomData != null && roomData.detailInfo != null) {
            usersCount = roomData.detailInfo.getUserCount();
        }
        if (changeRoom && miniWindowDelegate != null) {
            miniWindowDelegate.resetCurrentGifts();
        }
        ChatRoomFloatWindowView.showForUser(roomId, getAvatarColor(roomId), usersCount, roomSeq);
        StatisticsReporter.report("MULTI_CHAT_ROOM_MINI");
    }

    /**
     * 展示浮窗
     */
    public void showMiniWindow() {
        showMiniWindowInActivity(null);
    }

    /**
     * Runs only while in a room and when no floating window is already showing. The gift display
     * is always reset. A null activity uses the global window; otherwise it is attached to the
     * given activity.
     */
    public void showMiniWindowInActivity(Activity activity) {
        if (isInRoom() && !ChatRoomFloatWindowView.isShowing()) {
            int usersCount = 0;
            if (roomData != null && roomData.detailInfo != null) {
                usersCount = roomData.detailInfo.getUserCount();
            }
            if (miniWindowDelegate != null) {
                miniWindowDelegate.resetCurrentGifts();
            }
            if (activity == null) {
                ChatRoomFloatWindowView.showForUser(roomId, getAvatarColor(roomId), usersCount, roomSeq);
            } else {
                ChatRoomFloatWindowView.show(activity, roomId, getAvatarColor(roomId), usersCount, roomSeq);
            }
            StatisticsReporter.report("MULTI_CHAT_ROOM_MINI");
        }
    }

    /**
     * Blocking server call. On success the room screen opens for currentRoomId with the invite id
     * as seq, currentRoomId is cleared, and a 10 s invite timeout starts.
     */
    public PbResult acceptGameInvite(String roomId, String inviteId) {
        PbResult pb = ChatRoomGameBiz.acceptGameInvite(roomId, inviteId);
        if (pb != null && pb.isSuccess()) {
            enterRoom(currentRoomId, inviteId);
            currentRoomId = null;
            postInviteTimeout(inviteId);
        }
        return pb;
    }

    /**
     * Drops the invite locally, which posts the text event, and then cancels it on the server on
     * the calling thread. inviteType is not used.
     */
    public void cancelGameInvite(String gameId, String inviteId, int inviteType) {
        removePendingInvite(inviteId, true);
        ChatRoomGameBiz.cancelGameInvite(gameId, inviteId);
    }

    /**
     * The server call runs in the background, and the room opens with the returned detail. The
     * entry is reported right away with source "4", before the server answers.
     */
    public void acceptRoomInvite(String roomId, long inviterId) {
        ThreadPools.executeLong(() -> {
            PbResult<ChatRoomDetailInfo> pb = ChatRoomBiz.acceptChatRoomInvite(roomId, inviterId);
            if (pb != null && pb.isSuccess() && pb.getData() != null) {
                enterRoom(pb.getData());
            }
        });

        reportRoomEntry(roomId, "4");
    }

    /**
     * The client seq sent is the current time as a string. On success the returned seat data
     * becomes a pending invite with its 60 s timeout.
     */
    public PbResult inviteToGame(String roomId, List<Long> userIds, int mediaEngineType, String gameId) {
        PbResult<ChatRoomSeatData> pb = ChatRoomGameBiz.gameInvite(gameId, String.valueOf(System.currentTimeMillis()), userIds, mediaEngineType, roomId);
        if (pb != null && pb.isSuccess()) {
            addPendingInvite(pb.getData());
        }

        return pb;
    }

    /**
     * Builds the local copy of an outgoing attachment message with a fresh local id. That id
     * doubles as client seq. The content is the attachment encoded as a proto.
     */
    private ChatRoomMessage buildAttachmentMessage(Attachment attachment, String roomId, long userId) {
        ChatRoomMessage message = new ChatRoomMessage(ChatMessageStore.nextId());
        message.setProfile(AccountHelper.getProfileCore());
        message.setMsgType(6);
        message.setClientSeq(message.getId());
        message.setSender(AccountManager.getInstance().getUserId());
        message.setRoomId(roomId);
        message.setImpactUnread(0);
        message.setOutboundStatus(2);
        message.setReadStatus(0);
        message.setSentTime(ServerTimeManager.getInstance().getServerTime(false));
        // seq is userId + 1; for userId 41 it is 42.
        message.setSeq(userId + 1);
        applySeatName(message);
        byte[] content = MessageNano.toByteArray(ChatMessageUtils.toProtoGif(attachment));
        message.setContentBytes(content);
        return message;
    }

    public void sendAttachment(Attachment attachment, String roomId, long userId) {
        if (attachment == null) {
            return;
        }
        ThreadPools.executeLong(() -> {
            ChatRoomMessage message = buildAttachmentMessage(attachment, roomId, userId);
            EventBusUtils.post(new ChatRoomKeyValueEvent(roomId, message));
            sendMessage(message, roomId);
        });
    }

    /**
     * Builds the local copy of an outgoing text message, marked read, not affecting unread, and
     * carrying the user's seat name.
     */
    private ChatRoomMessage buildTextMessage(String content, String roomId, long userId) {
        ChatRoomMessage message = new ChatRoomMessage(ChatMessageStore.nextId());
        message.setProfile(AccountHelper.getProfileCore());
        message.setMsgType(1);
        message.setClientSeq(message.getId());
        // held in Base64, as the room's messages come from the server and as the barrage reads them
        message.setText(Base64Utils.encode(content));
        message.setSender(AccountManager.getInstance().getUserId());
        message.setRoomId(roomId);
        message.setImpactUnread(0);
        message.setOutboundStatus(2);
        message.setReadStatus(0);
        message.setSentTime(ServerTimeManager.getInstance().getServerTime(false));
        message.setSeq(userId + 1);
        applySeatName(message);
        return message;
    }

    /**
     * The local copy is posted before the send, so the sender's own message shows without waiting
     * for the server.
     */
    PacketResult sendTextMessage(String content, String roomId, long userId) {
        ChatRoomMessage message = buildTextMessage(content, roomId, userId);
        EventBusUtils.post(new ChatRoomKeyValueEvent(roomId, message));
        return sendMessage(message, roomId);
    }

    /**
     * Without network, nothing is sent and null is returned. Otherwise destroyed-room error codes
     * end the room just as for other calls.
     */
    private PacketResult sendMessage(ChatRoomMessage message, String roomId) {
        PacketResult pb = null;
        if (message != null && NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            pb = ChatRoomBiz.sendMessage(message);
            int errcode = -1;
            if (pb != null) {
                errcode = pb.getErrorCode();
            }
            checkDestroyedCode(errcode, roomId);
        }

        return pb;
    }

    /**
     * The text is converted to its global smiley form and sent on a long-task thread.
     */
    public void sendSmiley(String content, String roomId, long userId) {
        ThreadPools.executeLong(() -> sendTextMessage(SmileyParser.toGlobalText(content).toString(), roomId, userId));
    }

    public void sendSmileyToCurrentRoom(String content, long userId) {
        sendSmiley(content, roomId, userId);
    }

    public boolean sendEmoji(String emoji, int emojiId) {
        PbResult pb = ChatRoomBiz.sendEmoji(emoji, emojiId);
        checkRoomDestroyed(pb, emoji);
        return pb != null && pb.isSuccess();
    }

    /**
     * These pass-through calls block on the server. Each turns a destroyed-room error into
     * onChatRoomDestroyed for the given room before returning the raw result.
     */
    public PbResult updateRoomPrivacy(int localId, String destRoomId, int userType) {
        PbResult pb = ChatRoomBiz.updateChatRoomPrivacyStatus(localId, destRoomId, userType);
        checkRoomDestroyed(pb, destRoomId);
        return pb;
    }

    public PbResult kickOutMember(int localId, String destRoomId, long accountId) {
        PbResult pb = ChatRoomBiz.kickoutChatRoom(localId, destRoomId, accountId);
        checkRoomDestroyed(pb, destRoomId);
        return pb;
    }

    public PbResult kickOutMic(int localId, String destRoomId, long accountId) {
        PbResult pb = ChatRoomBiz.linkMicKickout(localId, destRoomId, accountId);
        checkRoomDestroyed(pb, destRoomId);
        return pb;
    }

    public PbResult modifyTopic(int localId, String destRoomId, String topic) {
        PbResult pb = ChatRoomBiz.modifyTopic(localId, destRoomId, topic);
        checkRoomDestroyed(pb, destRoomId);
        return pb;
    }

    /**
     * Changes the user's mic state and returns the room detail. A failure is toasted unless the
     * room was destroyed, the code is 50832, or the message is empty.
     */
    public PbResult<ChatRoomDetailInfo> fetchRoomDetail(String destRoomId, boolean joinMic) {
        PbResult<ChatRoomDetailInfo> pb = ChatRoomBiz.updateLinkMicStatus(destRoomId, joinMic);
        if (!checkRoomDestroyed(pb, destRoomId) && pb != null && !pb.isSuccess() && pb.getErrorCode() != 50832 && !TextUtils.isEmpty(pb.getMessage())) {
            ToastUtils.showToast((CharSequence) pb.getMessage());
        }

        return pb;
    }

    /**
     * Queues MSG_TIPS_DISMISS with the flag boxed as a Boolean.
     */
    public void postBooleanFlag(boolean visible) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            if (message != null) {
                message.what = MSG_TIPS_DISMISS;
                message.obj = visible;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 房主邀请用户上麦
     */
    public void inviteMicByHost(String roomId, long destId) {
        // Does nothing without network. A toast is shown only on success.
        if (ToastUtils.checkNetworkAvailable()) {
            ThreadPools.executeLong(
                    () -> {
                        PbResult pb = ChatRoomBiz.linkMicInvite(-1, roomId, destId);
                        if (pb != null && pb.isSuccess()) {
                            ToastUtils.showToast((CharSequence) AppContext.getContext().getString(R.string.chatroom_host_invite_link_mic_suc));
                        }
                    });
        }
    }

    public PbResult inviteMic(int localId, String destRoomId, long linkRoomId) {
        PbResult pb = ChatRoomBiz.linkMicInvite(localId, destRoomId, linkRoomId);
        checkRoomDestroyed(pb, destRoomId);
        return pb;
    }

    public PbResult acceptMic(int chatRoomId, String destRoomId, boolean accept) {
        PbResult pb = ChatRoomBiz.linkMicAccept(chatRoomId, destRoomId, accept);
        checkRoomDestroyed(pb, destRoomId);
        return pb;
    }

    public PbResult leaveMic(int flags, String destRoomId) {
        PbResult pb = ChatRoomBiz.linkMicLeave(flags, destRoomId);
        checkRoomDestroyed(pb, destRoomId);
        return pb;
    }

    public PbResult applyMic(int flags, String destRoomId) {
        PbResult pb = ChatRoomBiz.applyLinkMic(flags, destRoomId);
        checkRoomDestroyed(pb, destRoomId);
        return pb;
    }

    /**
     * On success the response proto in extra is replaced by its room id string, so callers read a
     * String from getExtra.
     */
    public PbResult joinRandomRoom() {
        PbResult pb = ChatRoomBiz.getRandomChatRoom();
        if (pb != null && pb.isSuccess() && pb.getExtra() instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomRandomResponse) {
            pb.setExtra((Object) ((ImGameMultiPlayerChatRoom.MultiPlayerChatRoomRandomResponse) pb.getExtra()).roomId);
        }
        return pb;
    }

    /**
     * Shows the ready tip only on success; without network nothing is sent.
     */
    public void readyGame(String roomId, String inviteId) {
        if (ToastUtils.checkNetworkAvailable()) {
            ThreadPools.executeLong(
                    () -> {
                        PbResult pb = ChatRoomGameBiz.readyGame(roomId, inviteId);
                        if (pb != null && pb.isSuccess()) {
                            ToastUtils.showToast(R.string.chatroom_multi_game_ready_tip);
                        }
                    });
        }
    }

    /**
     * On failure, the server message is toasted when it is non-empty; a null result is only
     * logged.
     */
    public void applyJoinGame(String roomId, String inviteId) {
        if (ToastUtils.checkNetworkAvailable()) {
            ThreadPools.executeLong(
                    () -> {
                        PbResult pb = ChatRoomGameBiz.applyJoinGame(roomId, inviteId);
                        if (pb != null) {
                            if (pb.isSuccess()) {
                                Logger.debug(TAG, "applyJoinGameAsync onSuccess");
                                ToastUtils.showToast(R.string.chatroom_multi_game_join_tip);
                            } else {
                                Logger.debug(TAG, "applyJoinGameAsync onFailure");
                                if (!TextUtils.isEmpty(pb.getMessage())) {
                                    ToastUtils.showToast((CharSequence) pb.getMessage());
                                }
                            }
                        } else {
                            Logger.debug(TAG, "applyJoinGameAsync onError");
                        }
                    });
        }
    }

    /**
     * The barrage list's last seq when the room view goes away; later messages are newer.
     */
    public void setLastBarrageId(long lastBarrageId) {
        lastMessageSeq = lastBarrageId;
    }

    public boolean isGameGuideShown() {
        return gameGuideShown;
    }

    public boolean isInviteMicGuideShown() {
        return inviteMicGuideShown;
    }

    public boolean isHangUpGuideShown() {
        return hangUpGuideShown;
    }

    /**
     * Returns the flag's value before the call. The first call while the guide is pending returns
     * false, marks the flag and persists it in the background, and later calls return true.
     */
    public boolean consumeGameGuide() {
        boolean result = gameGuideShown;
        if (!gameGuideShown) {
            gameGuideShown = true;
            ThreadPools.executeShort(
                    () -> ChatRoomBiz.markRoomFlag(PREF_KEY_GAME_GUIDE_SHOW));
        }
        return result;
    }

    public boolean consumeInviteMicGuide() {
        boolean result = inviteMicGuideShown;
        if (!inviteMicGuideShown) {
            inviteMicGuideShown = true;
            ThreadPools.executeShort(
                    () -> ChatRoomBiz.markRoomFlag(PREF_KEY_INVITE_MIC_GUIDE_SHOW));
        }
        return result;
    }

    public boolean consumeHangUpGuide() {
        boolean result = hangUpGuideShown;
        if (!hangUpGuideShown) {
            hangUpGuideShown = true;
            ThreadPools.executeShort(
                    () -> ChatRoomBiz.markRoomFlag(PREF_KEY_HANG_UP_GUIDE_SHOW));
        }
        return result;
    }

    /**
     * Due when the guide was shown fewer than 3 times and its last show time is before the start
     * of the current UTC day. That start is found by rounding server time down to a multiple of
     * 86,400,000 ms: for server time 90,000,000 it is 86,400,000, so a last show at 80,000,000
     * makes the guide due.
     */
    public void checkMemLimitGuide() {
        int times = AppConfigStore.get(PREF_KEY_MEM_LIMIT_VIP_GUIDE_TIMES, 0);
        if (times < 3) {
            long guideTime = AppConfigStore.get(PREF_KEY_MEM_LIMIT_VIP_GUIDE_SHOW_TIME, 0L);
            long serverTime = ServerTimeManager.getInstance().getServerTime(false);
            long zeroTime = serverTime - (serverTime % (1000 * 60 * 60 * 24));
            if (guideTime < zeroTime) {//时间在当前时间之前
                memLimitGuideDue = true;
            }
        }
    }

    /**
     * Returns true at most once per due state. It then stores the show time and increments the
     * count on a short-task thread.
     */
    public boolean consumeMemLimitGuide() {
        boolean result = memLimitGuideDue;
        if (memLimitGuideDue) {
            memLimitGuideDue = false;
            ThreadPools.executeShort(() -> {
                AppConfigStore.put(PREF_KEY_MEM_LIMIT_VIP_GUIDE_SHOW_TIME,
                        ServerTimeManager.getInstance().getServerTime(false));

                int times = AppConfigStore.get(PREF_KEY_MEM_LIMIT_VIP_GUIDE_TIMES, 0) + 1;
                AppConfigStore.put(PREF_KEY_MEM_LIMIT_VIP_GUIDE_TIMES, times);
            });
        }
        return result;
    }

    /**
     * Gift and achievement calls go to miniWindowDelegate; with no delegate they do nothing or
     * return null.
     */
    public void handleGetGift(int giftId, String destRoomId, ChatRoomGift data) {
        if (miniWindowDelegate != null) {
            miniWindowDelegate.handleGetGift(giftId, destRoomId, data);
        }
    }

    public void takeCurrentGift(int newroomId, ChatRoomGift currentData, ChatRoomCallback afterMap) {
        if (miniWindowDelegate != null) {
            miniWindowDelegate.takeCurrentGift(newroomId, currentData, afterMap);
        }
    }

    public void hasGiftInQueue(int couponId, ChatRoomGift giftData, ChatRoomCallback afterMap) {
        if (miniWindowDelegate != null) {
            miniWindowDelegate.hasGiftInQueue(couponId, giftData, afterMap);
        }
    }

    public AchievementRule getCrownRule(int rank) {
        if (miniWindowDelegate != null) {
            return miniWindowDelegate.getCrownRule(rank);
        }
        return null;
    }

    public AchievementRule getWingRule(int rank) {
        if (miniWindowDelegate != null) {
            return miniWindowDelegate.getWingRule(rank);
        }
        return null;
    }

    /**
     * Compares the new onlooker uid list with the users in roomData and posts who joined and who
     * left. For example, users [1, 2, 3] and uids [2, 3, 4] give increased [4] and reduced [1]. An
     * empty new list means every current user left, and no users means every uid joined. Nothing
     * is posted when no room data is held.
     */
    void postOnlookerChange(List<Long> uids) {
        if (roomData == null) {
            return;
        }
        ChatRoomDetailInfo roomDetailInfo = roomData.detailInfo;

        List<Long> userIds = null;
        if (roomDetailInfo.users != null && !roomDetailInfo.users.isEmpty()) {
            userIds = new ArrayList<>();
            for (ChatRoomUserStatus userStatus : roomDetailInfo.users) {
                userIds.add(userStatus.uid);
            }
        }

        List<Long> reducedUids = new ArrayList<>();
        List<Long> increasedUids = new ArrayList<>();

        if (uids != null && !uids.isEmpty()) {
            if (userIds != null && !userIds.isEmpty()) {
                for (int i = 0, size = uids.size(); i < size; i++) {
                    Long uid = uids.get(i);
                    if (!userIds.contains(uid)) {
                        increasedUids.add(uid);
                    }
                }
                for (int i = 0, size = userIds.size(); i < size; i++) {
                    Long uid = userIds.get(i);
                    if (!uids.contains(uid)) {
                        reducedUids.add(uid);
                    }
                }
            } else {
                increasedUids.addAll(uids);
            }
        } else {
            if (userIds != null && !userIds.isEmpty()) {
                reducedUids.addAll(userIds);
            }
        }

        PSGameOnlookerChangeEvent event = new PSGameOnlookerChangeEvent();
        // Only increased users are resolved to full profiles. Reduced users are passed on as bare
        // ids.
        List<UserProfile> subscribers = RelationUtils.getProfileDataList(increasedUids);
        // Profiles that resolve to null are skipped, so the added list can be shorter than
        // increasedUids.
        if (subscribers != null && !subscribers.isEmpty()) {
            List<PSUserInfo> list = new ArrayList<>(subscribers.size());
            for (int i = 0, size = subscribers.size(); i < size; i++) {
                UserProfile profile = subscribers.get(i);
                if (profile != null) {
                    PSUserInfo userInfo = new PSUserInfo();
                    userInfo.setUserId(profile.getUid());
                    userInfo.setIcon(ImageUrlResolver.getUrlWithSize(RelationUtils.getDisplayName(profile.getProfileCore()), 5));
                    userInfo.setName(RelationUtils.getDisplayNickname(profile.getProfileCore()));
                    userInfo.setAccountType(profile.getAccountType());
                    userInfo.setGender(profile.getGender());
                    userInfo.setSignature(profile.getDescription());
                    userInfo.setFollowOrFriend(RelationUtils.isFriendOrFollowing(profile.getUid()));
                    userInfo.setChatRoomId(roomId);
                    list.add(userInfo);
                }
            }
            event.setAddedOnlookers(list);
        }
        event.setDeletedOnlookers(reducedUids);
        EventBusUtils.post(event);
    }

    public void setChatRoomVisible(boolean chatRoomVisible) {
        this.chatRoomVisible = chatRoomVisible;
    }

    public boolean isChatRoomVisible() {
        return chatRoomVisible;
    }

    /**
     * A chat-room game switched the user's mic: the room's voice engine is told.
     */
    public void setMicOpen(boolean open) {
        LinkMicManager.getInstance().setMicOpen(open);
    }

    /**
     * Keeps the game's earpiece mute for the room.
     */
    public void saveMuteState(boolean mute) {
        AppConfigStore.putBoolean(PREF_KEY_GAME_MUTE_STATE, mute);
    }

    /**
     * Returns the cached room id only while the entry is younger than 3 minutes. A stale, missing
     * or no-room entry gives "".
     */
    public String getCachedRoom(long userId) {
        if (userRoomCache == null) {
            return "";
        }

        Tuples.Pair2<String, Long> pair = userRoomCache.get(userId);
        if (pair != null && pair.second != null && System.currentTimeMillis() - pair.second < ONLINE_STATUS_VALID) {
            return pair.first;
        }

        return "";
    }

    /**
     * Refreshes cached rooms for the given uids on a long-task thread. IntHolder(viewId) is posted
     * when a uid was queued, a uid was already being fetched, or force is set. For example, when
     * every uid has a fresh entry and force is off, nothing is posted.
     */
    public void fetchUserRooms(int viewId, List<Long> uids, boolean force) {
        if (uids == null || uids.isEmpty()) {
            return;
        }

        if (Logger.isEnabled()) {
            Logger.info(TAG, "getUsersChatRoom request");
        }

        ThreadPools.executeLong(() -> {
            List<Long> fetchList = new ArrayList<>();
            boolean has = false;
            // Uids already in flight skip the cache check but still set has. Fresh entries reach
            // continue and leave has unchanged. Stale entries are evicted and fetched again.
            for (Long uid : uids) {
                if (!fetchingUserIds.contains(uid)) {
                    Tuples.Pair2<String, Long> pair = userRoomCache.get(uid);
                    if (pair == null) {
                        fetchList.add(uid);
                    } else if (pair.second != null && System.currentTimeMillis() - pair.second >= ONLINE_STATUS_VALID) {
                        fetchList.add(uid);
                        userRoomCache.remove(uid);
                    } else {
                        continue;
                    }
                }
                has = true;
            }

            // Marked before the blocking server call, so concurrent calls skip these uids.
            fetchingUserIds.addAll(fetchList);
            List<OnlineStatus> statuses = RelationUtils.getOnlineStatusFromServer(fetchList);
            if (statuses != null && !statuses.isEmpty()) {
                long now = System.currentTimeMillis();
                for (OnlineStatus status : statuses) {
                    cacheOnlineStatus(status, now);
                    // Uids that came back in the server response leave fetchingUserIds here.
                    fetchingUserIds.remove(status.getUid());
                }
            }
            // Clears every uid of this batch, including those the server did not return, so a
            // failed fetch does not block later requests.
            fetchingUserIds.removeAll(fetchList);
            if (has || force) {
                EventBusUtils.post(new IntHolder(viewId));
            }
        });
    }

    /**
     * A status with a chat-room extension files the uid under that room in roomUsers; any other
     * status records the room as "". If the uid was cached under a different room, it is removed
     * from that room's set first. The cache entry is then overwritten with the new room and time.
     */
    private void cacheOnlineStatus(OnlineStatus status, long now) {
        if (status == null) {
            return;
        }

        long userId = status.getUid();
        String destRoomId = "";

        OnlineStatusExtension extension = status.getExtension();
        if (extension != null && extension.data instanceof ChatRoomOnlineStatusExtensionData) {
            ChatRoomOnlineStatusExtensionData extensionData = (ChatRoomOnlineStatusExtensionData) extension.data;
            destRoomId = extensionData.roomId;
            Set<Long> sets = roomUsers.get(destRoomId);
            if (sets == null) {
                sets = new HashSet<>();
                synchronized (sets) {
                    sets.add(userId);
                }
                roomUsers.put(destRoomId, sets);
            } else {
                synchronized (sets) {
                    sets.add(userId);
                }
            }
        }
        Tuples.Pair2<String, Long> old = userRoomCache.get(userId);
        if (old != null && !old.first.equals(destRoomId)) {
            replaceRoomUser(old.first, userId, destRoomId);
        }
        userRoomCache.put(userId, new Tuples.Pair2<>(destRoomId, now));
    }

    /**
     * Removes the uid from the old room's set and drops the set once it is empty. An empty old id,
     * meaning no previous room, is ignored.
     */
    void replaceRoomUser(String oldRoomId, long userId, String destRoomId) {
        if (TextUtils.isEmpty(oldRoomId)) {
            return;
        }
        Set<Long> sets = roomUsers.get(oldRoomId);
        if (sets != null) {
            synchronized (sets) {
                sets.remove(userId);
            }
            if (sets.isEmpty()) {
                roomUsers.remove(oldRoomId);
                if (Logger.isEnabled()) {
                    Logger.info(TAG, "replace room old=" + oldRoomId + ", new=" + destRoomId);
                }
            }
        }
    }

    /**
     * Evicts the cache entries of every user known to be in the destroyed room, drops the room's
     * set, and posts a sticky event with the room id for screens that subscribe later. An empty id
     * does nothing.
     */
    final void onChatRoomDestroyed(String destRoomId) {
        if (TextUtils.isEmpty(destRoomId)) {
            return;
        }
        if (roomUsers != null) {
            Set<Long> sets = roomUsers.get(destRoomId);
            if (sets != null) {
                if (userRoomCache != null) {
                    synchronized (sets) {
                        for (Long userId : sets) {
                            if (Logger.isEnabled()) {
                                Logger.info(TAG, "onChatRoomDestroyed remove usr=" + userId);
                            }
                            userRoomCache.remove(userId);
                        }
                    }
                }
                if (Logger.isEnabled()) {
                    Logger.info(TAG, "onChatRoomDestroyed remove room=" + destRoomId);
                }
                roomUsers.remove(destRoomId);
            }
        }

        EventBusUtils.postSticky(new ChatRoomStringEvent(destRoomId));
    }

    /**
     * Online status pushes refresh the user-room cache the same way as fetched statuses.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(OnlineStatusEvent event) {
        if (event == null || event.statuses == null) {
            return;
        }

        long now = System.currentTimeMillis();
        for (OnlineStatus status : event.statuses) {
            cacheOnlineStatus(status, now);
        }
    }

    /**
     * On any link state change while a quick match is outstanding and the link is connected, the
     * match is re-synced with its pending room and seq. A successful result switches rooms; a
     * failure is ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        if (!TextUtils.isEmpty(matchSeq) && KwaiLinkClientManager.getInstance().isConnected()) {
            PbResult<ChatRoomDetailInfo> pb = ChatRoomBiz.syncQuickMatch(pendingRoomId, matchSeq);
            if (pb != null && pb.isSuccess()) {
                ChatRoomMessageData2 data = new ChatRoomMessageData2(pb.getData());
                pushRoomData(data);
                EventBusUtils.post((new ChatRoomMessageEvent(data)));
            }
        }
    }

    /**
     * Forwards activity types 3 and 4 to the floating window's resume and pause handling, only
     * while it is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityEvent2 event) {
        if (ChatRoomFloatWindowView.isShowing()) {
            switch (event.type) {
                case 3:
                    ChatRoomFloatWindowView.onActivityResumed(event.activity);
                    break;
                case 4:
                    ChatRoomFloatWindowView.onActivityPaused(event.activity);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A false flag drops and cancels every pending invite; a true flag cancels only those this
     * user sent.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ChatRoomFlagEvent event) {
        if (!event.value) {
            clearPendingInvites();
        } else {
            cancelExpiredInvites();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ChatRoomSeatDataEvent event) {
        if (event != null && event.value != null) {
            addPendingInvite(event.value);
        }
    }

    /**
     * A click of type 0 on a gift-receive push opens the room named by its chatRoomId query
     * parameter. Parse errors are swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppPushClickEvent event) {
        if (event == null || TextUtils.isEmpty(event.getContent())) {
            return;
        }

        final Uri shema = Uri.parse(event.getContent());
        if ("kwai://chatroom/gift/receive".equals(shema.getPath())) {
            if (event.getClickType() == 0) {
                try {
                    final String gId = shema.getQueryParameter("chatRoomId");
                    enterRoomById(gId);
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Removes any queued onlooker message before posting the new list, so only the newest list is
     * processed when events come quickly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomUidListEvent event) {
        if (DebugUtils.isDebugEnabled(ChatRoomLogControl.getLogControlTag())) {
            Logger.info(TAG, "ChatRoomGetOnlookersEvent");
        }
        if (event == null) {
            return;
        }
        if (handler != null) {
            handler.removeMessages(MSG_GET_ROOM_ONLOOKERS);
            Message message = handler.obtainMessage();
            if (message != null) {
                message.what = MSG_GET_ROOM_ONLOOKERS;
                message.obj = event.uids;
                handler.sendMessage(message);
            }
        }
    }
}
