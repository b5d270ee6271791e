/*
 * Turns incoming chat link packets into stored messages and per-conversation sequence state, and
 * builds the outgoing chat, read, pull, delete and recall requests. A singleton owns one
 * MessageProcessor handler. Accepted packets are mapped by command to handler message codes and
 * processed one at a time, and pushed messages are buffered per target type and flushed in
 * batches. Max, read and peer-read seqs kept in MsgSeqCache decide gap pulls, unread flags and
 * visibility. Outgoing messages are saved first with a provisional seq and then updated from the
 * send response. Event-bus handlers update stored game-invite status and run a five-minute unread
 * check cycle while the app is visible.
 */
package com.kwai.sogame.subbus.chat.cloud;

import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.Pair;
import android.util.SparseArray;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.appbiz.data.AppBizDataManager;
import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.chat.kwailink.client.LinkClientUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.base.ServerTimeManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.event.ChatMessageEvent;
import com.kwai.sogame.combus.event.ConversationCacheChangedEvent;
import com.kwai.sogame.combus.event.SetConversationUnreadCountEvent;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ChatConversation;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chat.data.MessageCancelData;
import com.kwai.sogame.subbus.chat.data.MsgSeqInfo;
import com.kwai.sogame.subbus.chat.data.PeerInputStatus;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.event.ChatDataHolder;
import com.kwai.sogame.subbus.chat.event.ChatIdentity;
import com.kwai.sogame.subbus.chat.event.ChatUnreadCheckEvent;
import com.kwai.sogame.subbus.chat.event.SeqIdList;
import com.kwai.sogame.subbus.chat.imagewatch.ChatMessageUtils;
import com.kwai.sogame.subbus.chat.service.ChatMessageBuilder;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;
import com.kwai.sogame.subbus.chat.service.ChatReadStatusStore;
import com.kwai.sogame.subbus.chat.service.GreetingTipsBiz;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameInvite;
import com.kwai.sogame.subbus.game.data.GameInviteEntry;
import com.kwai.sogame.subbus.game.data.TeamInviteInfo;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.event.MatchInfoEvent;
import com.kwai.sogame.subbus.game.event.MatchResultEvent;
import com.kwai.sogame.subbus.game.event.MatchStatusEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance per process, created lazily. Its constructor may start the unread cycle and
 * registers for events, so the first getInstance call already has those side effects.
 */
public class ChatCloudStoreMgr {
    private final String logTag = "ChatCloudStoreInternalMgr";
    /**
     * Volatile so the double-checked locking in getInstance cannot hand out a partly built
     * instance to another thread.
     */
    private volatile static ChatCloudStoreMgr instance = null;
    private MessageProcessor messageProcessor = null;
    /**
     * Session-list sync cursor; -1 means not loaded yet, in which case syncSessionList reads the
     * persisted value, defaulting to 0. Each session list response that carries a cookie replaces
     * it.
     */
    private volatile long syncOffset = -1;
    /**
     * True while an unread check cycle is queued or running. It is read and written only under
     * this object's monitor, so scheduleUnreadNotify, cancelUnreadNotify and the handler agree on
     * it.
     */
    private boolean notifyScheduled = false;

    /**
     * The unsynchronized check serves the common case; the second check inside the lock stops two
     * racing threads from both constructing.
     */
    public static ChatCloudStoreMgr getInstance() {
        if (instance == null) {
            synchronized (ChatCloudStoreMgr.class) {
                if (instance == null) {
                    instance = new ChatCloudStoreMgr();
                }
            }
        }

        return instance;
    }

    /**
     * The handler is created before updateNotifyState, which may post to it; registering for
     * events last means callbacks only reach a fully built object.
     */
    private ChatCloudStoreMgr() {
        messageProcessor = new MessageProcessor();
        updateNotifyState();
        EventBusUtils.register(this);
    }

    public MessageProcessor getMessageProcessor() {
        return this.messageProcessor;
    }

    /**
     * Handler that receives link packets through PacketDataHandler and replays them as queued
     * messages whose what code picks a processing routine. Work therefore runs one packet at a
     * time, in arrival order, except session lists, which are put at the front.
     */
    public class MessageProcessor extends LooperHandler implements PacketDataHandler {
        /**
         * Link command names this handler accepts; the read and pull-old names are also used by
         * the outer class as request commands.
         */
        private static final String CMD_MESSAGE_PUSH = "Push.Message";
        private static final String CMD_DISCUSSION_PUSH = "Push.DiscussionMessage";
        private static final String CMD_MESSAGE_SESSION = "Message.Session";
        private static final String CMD_MESSAGE_PULL_OLD = "Message.PullOld";
        private static final String CMD_DISCUSSION_PULL_OLD = "Message.DiscussionPullOld";
        private static final String CMD_MESSAGE_READ = "Message.Read";
        private static final String CMD_DISCUSSION_READ = "Message.DiscussionRead";
        private static final String CMD_PUSH_SESSION = "Push.Session";
        private static final String CMD_PUSH_READ = "Push.Message.Read";
        private static final String CMD_PUSH_PEER_INPUT_STATUS = "Push.Message.Peer.Input.Status";

        /**
         * Internal what codes. Each command maps to one of them, while 8 (flush) and 10 (unread
         * check) are posted internally and carry no packet.
         */
        private static final int WHAT_PROCESS_MSG_PUSH = 1;
        private static final int WHAT_PROCESS_DISCUSSION_PUSH = 2;
        private static final int WHAT_PROCESS_MSG_SESSION_LIST = 3;
        private static final int WHAT_PROCESS_MSG_READ = 4;
        private static final int WHAT_PROCESS_DISCUSSION_READ = 5;
        private static final int WHAT_PROCESS_DISCUSSION_PULL_OLD = 6;
        private static final int WHAT_PROCESS_MSG_PULL_OLD = 7;
        private static final int WHAT_PROCESS_PENDING_MESSAGES = 8;
        private static final int WHAT_PROCESS_PUSH_SESSION = 9;
        private static final int WHAT_PROCESS_UNREAD_NOTIFY = 10;
        private static final int WHAT_PROCESS_PUSH_READ = 11;
        private static final int WHAT_PROCESS_PUSH_PEER_INPUT_STATUS = 12;

        /**
         * Pushed messages waiting for a batch flush, keyed by target type (0 from Push.Message, 1
         * from Push.DiscussionMessage); touched only from this handler's queue, by
         * processPushMessage and the flush.
         */
        private SparseArray<List<ChatMessage>> pendingMessages = new SparseArray<>(2);

        public MessageProcessor() {
            super("MsgProc");
        }

        /**
         * Each packet case skips a null or empty payload, so the routines it calls can assume
         * non-empty bytes. For codes 8 and 10 msg.obj is null, and those cases never read it.
         */
        @Override
        protected void handleMessage(Message msg) {
            PacketData packetData = (PacketData) msg.obj;
            switch (msg.what) {
                case WHAT_PROCESS_MSG_SESSION_LIST:
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processSessionList(packetData.getPayload());
                    }
                    break;

                case WHAT_PROCESS_MSG_PUSH:
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processPushMessage(packetData.getPayload(), 0);
                    }
                    break;

                case WHAT_PROCESS_DISCUSSION_PUSH:
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processPushMessage(packetData.getPayload(), 1);
                    }
                    break;

                case WHAT_PROCESS_MSG_PULL_OLD:
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processPullOld(packetData.getPayload(), 0);
                    }
                    break;

                case WHAT_PROCESS_DISCUSSION_PULL_OLD:
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processPullOld(packetData.getPayload(), 1);
                    }
                    break;

                case WHAT_PROCESS_MSG_READ:
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processReadMessage(packetData.getPayload(), false);
                    }
                    break;

                case WHAT_PROCESS_DISCUSSION_READ:
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processReadMessage(packetData.getPayload(), true);
                    }
                    break;

                case WHAT_PROCESS_PUSH_SESSION:
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processPushSession(packetData.getPayload());
                    }
                    break;

                // updateConversationUnread returns true while some conversation has an
                // effectiveFrom set but does not yet meet isPullRequired; then an event is posted
                // and the check re-arms after 1000 * 60 * 5 = 300000 ms. A false result clears the
                // flag and the cycle ends.
                case WHAT_PROCESS_UNREAD_NOTIFY:
                    List<ChatConversation> list = ChatSessionManager.getInstance().getAllConversations();
                    if (updateConversationUnread(list)) {
                        EventBusUtils.post(new ChatUnreadCheckEvent());
                        synchronized (ChatCloudStoreMgr.this) {
                            // A cancel during this run ends the cycle; any queued run is replaced
                            // so only one cycle stays alive.
                            if (notifyScheduled) {
                                removeMessages(WHAT_PROCESS_UNREAD_NOTIFY);
                                Message message = Message.obtain();
                                message.what = WHAT_PROCESS_UNREAD_NOTIFY;
                                this.sendMessageDelayed(message, 1000 * 60 * 5);
                            }
                        }
                    } else {
                        synchronized (ChatCloudStoreMgr.this) {
                            notifyScheduled = false;
                        }
                    }
                    break;
                case WHAT_PROCESS_PUSH_READ:
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processPushRead(packetData.getPayload());
                    }
                    break;
                case WHAT_PROCESS_PUSH_PEER_INPUT_STATUS:
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processPeerInputStatus(packetData.getPayload());
                    }
                    break;

                // Every push posts its own flush request; removing the others first lets one run
                // drain the whole buffer without the rest rerunning on an empty one.
                case WHAT_PROCESS_PENDING_MESSAGES:
                    removeMessages(WHAT_PROCESS_PENDING_MESSAGES);
                    flushPendingMessages(pendingMessages);
                    break;

                default:
                    break;
            }
        }

        /**
         * Only queues work; all parsing and storage happen later in handleMessage. Session list
         * responses go ahead of anything already waiting, the rest are appended.
         */
        @Override
        public void onPacket(PacketData data) {
            Logger.i("ChatCloudStoreInternalMgr@MessageProcessor", "processPacketData data.getCommand=" + data.getCommand());
            switch (data.getCommand()) {
                case CMD_MESSAGE_PUSH:
                    postMessage(data, WHAT_PROCESS_MSG_PUSH);
                    break;
                case CMD_DISCUSSION_PUSH:
                    postMessage(data, WHAT_PROCESS_DISCUSSION_PUSH);
                    break;
                case CMD_MESSAGE_SESSION:
                    enqueueMessage(data, WHAT_PROCESS_MSG_SESSION_LIST);
                    break;
                case CMD_MESSAGE_PULL_OLD:
                    postMessage(data, WHAT_PROCESS_MSG_PULL_OLD);
                    break;
                case CMD_DISCUSSION_PULL_OLD:
                    postMessage(data, WHAT_PROCESS_DISCUSSION_PULL_OLD);
                    break;
                case CMD_MESSAGE_READ:
                    postMessage(data, WHAT_PROCESS_MSG_READ);
                    break;
                case CMD_DISCUSSION_READ:
                    postMessage(data, WHAT_PROCESS_DISCUSSION_READ);
                    break;
                case CMD_PUSH_SESSION:
                    postMessage(data, WHAT_PROCESS_PUSH_SESSION);
                    break;
                case CMD_PUSH_READ:
                    postMessage(data, WHAT_PROCESS_PUSH_READ);
                    break;
                case CMD_PUSH_PEER_INPUT_STATUS:
                    postMessage(data, WHAT_PROCESS_PUSH_PEER_INPUT_STATUS);
                    break;
                default:
                    break;
            }
        }

        /**
         * Filter for the link layer: true only for the ten commands onPacket handles; a null
         * packet or empty command is refused.
         */
        @Override
        public boolean accepts(PacketData data) {
            if (data == null || TextUtils.isEmpty(data.getCommand())) {
                return false;
            }
            switch (data.getCommand()) {
                case CMD_MESSAGE_PUSH:
                case CMD_DISCUSSION_PUSH:
                case CMD_MESSAGE_SESSION:
                case CMD_MESSAGE_READ:
                case CMD_DISCUSSION_READ:
                case CMD_MESSAGE_PULL_OLD:
                case CMD_DISCUSSION_PULL_OLD:
                case CMD_PUSH_SESSION:
                case CMD_PUSH_READ:
                case CMD_PUSH_PEER_INPUT_STATUS:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Sends the work ahead of everything queued. If obtainMessage gives null the packet is
         * dropped without a log.
         */
        void enqueueMessage(PacketData obj, int what) {
            Message m = obtainMessage();
            if (null != m) {
                m.what = what;
                m.obj = obj;
                sendMessageAtFront(m);
            }
        }

        /**
         * Appends in arrival order, so pushes and pulls for one conversation are handled in the
         * order they came in.
         */
        void postMessage(PacketData obj, int what) {
            Message m = obtainMessage();
            if (null != m) {
                m.what = what;
                m.obj = obj;
                sendMessage(m);
            }
        }

        /**
         * Typing-status push: parsed and rebroadcast on the event bus inside a ChatDataHolder,
         * with nothing stored. Parse errors are logged and the packet dropped.
         */
        void processPeerInputStatus(byte[] data) {
            if (data != null && data.length > 0) {
                try {
                    ImGameMessage.MessagePeerInputStatusPush msg = ImGameMessage.MessagePeerInputStatusPush.parseFrom(data);
                    if (msg != null) {
                        if (Logger.isDebug()) {
                            Logger.v(logTag + "@MessageProcessor", "processPushPeerInputStatusMsg push target=" +
                                    msg.targetId + " type=" + msg.chatTargetType + " tips=" + msg.tips);
                        }
                        PeerInputStatus status = new PeerInputStatus(msg);
                        ChatDataHolder holder = new ChatDataHolder(status);
                        EventBusUtils.post(holder);
                    }
                } catch (Exception e) {
                    Logger.e(logTag + "@MessageProcessor", e.getMessage());
                }
            } else {
                Logger.i(logTag + "@MessageProcessor", logTag + "@MessageProcessor processPushPeerInputStatusMsg cancel data is empty");
            }
        }

        /**
         * Full session list response. The server time is saved first so session processing uses
         * it, sessions are merged into seq state and storage, and last the cursor is stored so the
         * next syncSessionList resumes after this response.
         */
        void processSessionList(byte[] data) {
            long begin = System.currentTimeMillis();
            Logger.i(logTag + "@MessageProcessor", "start processSessionMsg data.length=" + data.length + ", time=" + begin);
            try {
                ImMessage.SessionListResponse resp = ImMessage.SessionListResponse.parseFrom(data);
                ServerTimeManager.getInstance().saveServerTime(resp.serverTime);

                processChatSessions(resp.sessions, resp.serverTime);
                if (resp.syncCookie != null) {
                    // Persisted in app data namespace 4 under a fixed key. An exception before
                    // this point leaves the cursor as it was, so the same range is requested again
                    // next time.
                    syncOffset = resp.syncCookie.syncOffset;
                    AppBizDataManager.putString(4, "key_session_list_sync_offset", String.valueOf(syncOffset));
                }

                Logger.i(logTag + "@MessageProcessor", "processSessionMsg end without exception.");
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.e(logTag + "@MessageProcessor", e.getMessage());
            } catch (Exception e) {
                Logger.e(logTag + "@MessageProcessor", e.getMessage());
            }

            Logger.i(logTag + "@MessageProcessor", "processSessionMsg cost(ms): " + (System.currentTimeMillis() - begin));
        }


        /**
         * Writes buffered pushes per target type: each message moves the seq cache forward, gets
         * its unread flag and visibility and may queue a gap pull, then the whole list is saved in
         * one call. The buffer is cleared only after every type has been handled.
         */
        void flushPendingMessages(SparseArray<List<ChatMessage>> pendingMessages) {
            if (pendingMessages == null) {
                return;
            }

            for (int i = 0; i < pendingMessages.size(); i++) {
                int targetType = pendingMessages.keyAt(i);
                List<ChatMessage> messages = pendingMessages.get(targetType);

                if (messages == null || messages.size() <= 0) {
                    continue;
                }
                List<MsgSeqInfo> infos = new ArrayList<>();
                for (int j = 0; j < messages.size(); j++) {
                    ChatMessage chatMessage = messages.get(j);
                    MsgSeqInfo info = MsgSeqCache.getInstance().getSeqInfo(chatMessage.getTargetId(), targetType);
                    if (info == null) {
                        info = new MsgSeqInfo(chatMessage.getTargetId(), targetType);
                    }

                    // The unread flag is set against the local read seq before any seq in this
                    // entry is changed.
                    ChatMessageUtils.updateUnreadFlag(info.getReadSeq(), chatMessage);

                    boolean needUpdate = false;
                    // A push ahead of the local max means messages in between may be missing.
                    // Example: local max 10, push seq 15, autoPullOld(15, 10, ..., 1) finds 15 -
                    // 10 - 1 = 4 missing and pulls up to seq 14, then the max becomes 15.
                    if (info.getMaxSeq() < chatMessage.getSeq()) {
                        autoPullOld(chatMessage.getSeq(), info.getMaxSeq(), chatMessage.getTargetId(), targetType, 1);
                        info.setMaxSeq(chatMessage.getSeq());
                        needUpdate = true;
                    }

                    // Only in one-to-one chats: a non-status message sent by the peer raises the
                    // peer read seq to that message's seq. The user's own messages and status
                    // messages leave it unchanged.
                    if (targetType == 0
                            && !AccountManager.getInstance().isUserId(chatMessage.getSender())
                            && !ChatMessageTypeEnum.isStatusMessage(chatMessage.getMsgType())
                            && chatMessage.getSeq() > info.getTargetReadSeq()) {
                        info.setTargetReadSeq(chatMessage.getSeq());
                        needUpdate = true;
                    }
                    // Unlike the update above, this check runs for every target type, against the
                    // peer read seq as it stands after that update.
                    if (chatMessage.getSeq() <= info.getTargetReadSeq()) {
                        chatMessage.setVisible(0);
                    }

                    // Only entries that changed are written back, in one putSeqInfos call per
                    // target type.
                    if (needUpdate) {
                        infos.add(info);
                    }
                }
                if (infos.size() > 0) {
                    MsgSeqCache.getInstance().putSeqInfos(infos);
                }
                ChatMessageStore.saveMessages(messages, targetType);
                TargetTypeEnum.isDiscussion(targetType);
            }

            pendingMessages.clear();
        }

        /**
         * Handles one pushed message for chatType 0 or 1: converts it, applies the invite and
         * recall special cases, appends it to pendingMessages and posts a flush request. Storage
         * happens later in flushPendingMessages, not here.
         */
        void processPushMessage(byte[] data, int chatType) {
            Logger.i(logTag + "@MessageProcessor", "processPushMsg data.length=" + data.length + ", targetType=" + chatType);
            long begin = System.currentTimeMillis();
            try {
                ImMessage.Message message = ImMessage.Message.parseFrom(data);
                // Converted with target 0 and server time 0. A null result means the push is
                // skipped and no flush request is posted.
                final ChatMessage chatMessage = ChatMessageUtils.toChatMessage(message, 0, chatType, 0);
                if (chatMessage != null) {

                    // Game invite push. For games whose match type passes isMatchTypeTwo, the
                    // stored invite for the same target, team and game is looked up; if that
                    // stored copy has status 9 the push returns early, neither buffered nor
                    // flushed.
                    if (ChatMessageTypeEnum.isType10(chatMessage.getMsgType())) {
                        ImGameMessage.GameInviteMessage msg = ImGameMessage.GameInviteMessage.parseFrom(chatMessage.getContentBytes());
                        GameInviteData data1 = new GameInviteData(msg);

                        if (data1 != null) {
                            GameInfo game = GameManager.getInstance().getGameInfo(data1.getGameId());
                            if (game != null && GameMatchTypeEnum.isMatchTypeTwo(game.getGameMatchType())) {
                                ChatMessage oldMsg = ChatMessageStore.findTeamInviteMessage(
                                        chatMessage.getTargetId(), data1.teamId, data1.gameId);
                                if (oldMsg != null) {
                                    // From here data1 holds the stored copy's status, not the
                                    // pushed one, and only that status decides the early return.
                                    data1 = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(oldMsg.getContentBytes()));
                                    if (data1 != null) {
                                        if (data1.getStatus() == 9) {
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    } else if (ChatMessageTypeEnum.isType20(chatMessage.getMsgType())) {
                        // Recall push: its content names the sender, client seq and seq of the
                        // recalled message. Any error here is logged, and the recall push itself
                        // is still buffered below.
                        try {
                            MessageCancelData data1 = new MessageCancelData
                                    (ImGameMessage.MessageCancelMessage.parseFrom(chatMessage.getContentBytes()));
                            if (data1 != null) {
                                List<ChatMessage> cancelNotifies = ChatMessageStore.queryMessages(
                                        data1.getFromUid(), data1.getClientSeqId(), data1.getSeqId());
                                if (cancelNotifies != null && !cancelNotifies.isEmpty()) {
                                    // The stored original, found by sender, client seq and seq, is
                                    // re-queued as a type 7 message with the cancel's text ("... recalled
                                    // a message"). The cancel push itself is still queued below.
                                    ChatMessage cancelNotify = cancelNotifies.get(0);
                                    cancelNotify.setText(chatMessage.getText());
                                    cancelNotify.setMsgType(7);
                                    if (pendingMessages.get(chatType) == null) {
                                        pendingMessages.append(chatType, new ArrayList<>());
                                    }
                                    pendingMessages.get(chatType).add(cancelNotify);
                                }
                            }
                        } catch (Exception e) {
                            Logger.logException(logTag + "@MessageProcessor", e);
                        }
                    }
                    Logger.d("processPushMsg seq=" + chatMessage.getSeq() + ", clientSeq=" + chatMessage.getClientSeq()
                            + ",id=" + chatMessage.getId() + " msgType:" + chatMessage.getMsgType());
                    // Type 7 messages and pushes flagged notCountUnread are kept out of unread
                    // counts.
                    if (ChatMessageTypeEnum.isType7(chatMessage.getMsgType()) || message.notCountUnread) {
                        chatMessage.setCountUnread(0);
                    }
                    if (pendingMessages.get(chatType) == null) {
                        pendingMessages.append(chatType, new ArrayList<>());
                    }
                    pendingMessages.get(chatType).add(chatMessage);

                    // pending messages are flushed in batches; small batches wait a little for more pushes
                    Message msg = Message.obtain();
                    msg.what = WHAT_PROCESS_PENDING_MESSAGES;
                    // needFast true means an 800 ms delay so more pushes can join the batch; false
                    // flushes at once. Example: a text push into a buffer of 3 waits 800 ms, while
                    // the 201st buffered message, or a group-A invite sent by the user or with
                    // status above 1, flushes with no delay.
                    boolean needFast = false;
                    if (pendingMessages.get(chatType).size() <= 200) {
                        if (ChatMessageTypeEnum.isTypeGroupA(chatMessage.getMsgType())) {
                            ImGameMessage.GameInviteMessage gameInviteProto = ImGameMessage.GameInviteMessage.parseFrom(chatMessage.getContentBytes());
                            GameInviteData gameInviteData = new GameInviteData(gameInviteProto);
                            if (chatMessage.getSender() != AccountManager.getInstance().getUserId() && gameInviteData.getStatus() <= 1) {
                                needFast = true;
                            }
                        } else {
                            needFast = true;
                        }
                    }
                    messageProcessor.sendMessageDelayed(msg, needFast ? 800 : 0);
                }

                Logger.i(logTag + "@MessageProcessor", "processPushMsg end without exception.");
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.logException(e);
            } catch (Exception e) {
                Logger.logException(e);
            }
            Logger.i(logTag + "@MessageProcessor", "processPushMsg cost(ms): " + (System.currentTimeMillis() - begin));
        }

        /**
         * Stores a pull-old response as one batch. Unlike pushes, it does not move the cached max
         * seq or queue more pulls, and every message whose target has cached seq state is saved
         * with countUnread 0.
         */
        void processPullOld(byte[] data, int targetType) {
            long begin = System.currentTimeMillis();
            Logger.i(logTag + "@MessageProcessor", "start processPullOldMsg data.length=" + data.length + ", time=" + begin);
            try {
                ImMessage.PullOldResponse resp = ImMessage.PullOldResponse.parseFrom(data);
                ServerTimeManager.getInstance().saveServerTime(resp.serverTime);

                ImMessage.Message[] msgs = resp.messages;

                ArrayList<ChatMessage> list = new ArrayList<>();
                if (msgs != null && msgs.length > 0) {
                    for (int i = 0; i < msgs.length; i++) {
                        // The response's server time is passed into the conversion here, whereas
                        // pushes pass 0.
                        ChatMessage chatMessage = ChatMessageUtils.toChatMessage(msgs[i], 0, targetType, resp.serverTime);
                        if (chatMessage != null) {
                            // Type 0 messages are kept only with a valid, non-empty attachment
                            // set, and every other type is kept. The seq handling below still runs
                            // on a dropped type 0 message.
                            if (ChatMessageTypeEnum.isType0(chatMessage.getMsgType())) {
                                if (chatMessage.getAttachments() != null &&
                                        chatMessage.getAttachments().isValid() && !chatMessage.getAttachments().isEmpty()) {
                                    list.add(chatMessage);
                                }
                            } else {
                                list.add(chatMessage);
                            }

                            // Messages for a target with no cached seq entry keep the flags set by
                            // the conversion.
                            MsgSeqInfo info = MsgSeqCache.getInstance().getSeqInfo(chatMessage.getTargetId(), targetType);
                            if (null != info) {
                                ChatMessageUtils.updateUnreadFlag(info.getReadSeq(), chatMessage);
                                chatMessage.setCountUnread(0);
                                // In one-to-one chats, a pulled message at or under the peer's
                                // read seq is saved hidden.
                                if (targetType == 0 && chatMessage.getSeq() <= info.getTargetReadSeq()) {
                                    chatMessage.setVisible(0);
                                }
                            }
                        }
                    }
                }
                if (!list.isEmpty()) {
                    ChatMessageStore.saveMessages(list, targetType);
                }
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.logException(e);
            } catch (Exception e) {
                Logger.logException(e);
            }
            Logger.i(logTag + "@MessageProcessor", "processPullOldMsg cost(ms): " + (System.currentTimeMillis() - begin));
        }

        void processReadMessage(byte[] data, final boolean isDiscussion) {
            Logger.i(logTag + "@MessageProcessor", "processReadMsg data.length=" + data.length + ", isDiscussion=" + isDiscussion);
        }

        /**
         * Peer read-receipt push. It is applied only when seq state is cached for the target and
         * the pushed read seq is higher, so the peer read seq only moves forward and repeated or
         * stale pushes change nothing. The store then updates read state up to that seq.
         */
        void processPushRead(byte[] data) {
            if (data != null && data.length > 0) {
                try {
                    ImMessage.MessageReadPush push = ImMessage.MessageReadPush.parseFrom(data);
                    if (push != null) {
                        if (Logger.isDebug()) {
                            Logger.v(logTag + "@MessageProcessor", "processPushReadMsg push target=" +
                                    push.targetId + " type=" + push.chatTargetType + " seq=" + push.readSeq);
                        }
                        MsgSeqInfo info = MsgSeqCache.getInstance().getSeqInfo(push.targetId, push.chatTargetType);
                        if (info != null) {
                            if (push.readSeq > info.getTargetReadSeq()) {
                                info.setTargetReadSeq(push.readSeq);
                                MsgSeqCache.getInstance().putSeqInfo(info);
                                ChatMessageStore.updateReadState(push.targetId,
                                        push.chatTargetType, push.readSeq, true);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(logTag + "@MessageProcessor", e);
                }
            } else {
                Logger.i(logTag + "@MessageProcessor", logTag + "@MessageProcessor processPushReadMsg cancel data is empty");
            }
        }

        /**
         * A single session pushed by the server goes through the same path as a list, using the
         * last known server time instead of a time from the packet.
         */
        void processPushSession(byte[] data) {
            if (data != null && data.length > 0) {
                try {
                    ImMessage.ChatSession session = ImMessage.ChatSession.parseFrom(data);
                    if (session != null) {
                        processChatSessions(new ImMessage.ChatSession[]{session}, ServerTimeManager.getInstance().getServerTime(false));
                    }
                } catch (Exception e) {
                    Logger.e(logTag + "@MessageProcessor" + " processPushSessionMsg error:" + e);
                }
            } else {
                Logger.i(logTag + "@MessageProcessor", " processPushSessionMsg cancel data is empty");
            }
        }

        /**
         * Merges sessions into the seq cache and storage, then posts one
         * SetConversationUnreadCountEvent with the server unread counts and an (expireAt,
         * effectiveFrom) pair per target. Only sessions with chatTargetType 0 and a non-null
         * target are used, so the type 1 maps stay empty.
         */
        private void processChatSessions(ImMessage.ChatSession[] sessions, final long serverTime) {
            if (sessions == null || !(sessions.length > 0)) {
                return;
            }
            // Both target types are filled in up front, so the get calls below never return null
            // for 0 or 1.
            SparseArray<LongSparseArray<Integer>> unreadCounts = new SparseArray<>(2);
            unreadCounts.put(0, new LongSparseArray<Integer>());
            unreadCounts.put(1, new LongSparseArray<Integer>());
            final SparseArray<ArrayList<ChatMessage>> pendingMessages =
                    new SparseArray<>(2);
            // This local map shadows the handler's push buffer: session messages are saved
            // directly at the end of this method and never wait for a flush.
            pendingMessages.put(0, new ArrayList<ChatMessage>(sessions.length * 3));
            pendingMessages.put(1, new ArrayList<ChatMessage>(sessions.length * 3));

            LongSparseArray<Pair<Long, Long>> conversationTime = new LongSparseArray<>(1);
            long target = -1;
            ImMessage.ChatSession session = null;
            int targetType = -1;
            ArrayList<MsgSeqInfo> msgList = new ArrayList<>(sessions.length);
            for (int i = 0; i < sessions.length; i++) {
                session = sessions[i];
                if (session == null) {
                    continue;
                }
                if (session.chatTargetType == 0
                        && session.target != null) {
                    target = session.target.uid;
                    targetType = 0;
                } else {
                    continue;
                }
                if (target > -1 && targetType > -1) {
                    final long serverReadSeq = session.readSeqId;
                    final long serverMaxSeq = session.maxSeqId;
                    unreadCounts.get(targetType).put(target, session.unreadMsgCount);
                    Logger.i(logTag + "@MessageProcessor", "start processSessionMsg unreadCount=" + session.unreadMsgCount);
                    Logger.i(logTag + "@MessageProcessor", "start processSessionMsg serverReadSeq=" + serverReadSeq + ", serverMaxSeq=" + serverMaxSeq);
                    // A target seen for the first time starts from a new MsgSeqInfo; it is written
                    // back only if the check below finds a change.
                    MsgSeqInfo info = MsgSeqCache.getInstance().getSeqInfo(target, targetType);
                    if (info == null) {
                        info = new MsgSeqInfo(target, targetType);
                    }
                    Logger.i(logTag + "@MessageProcessor", "start processSessionMsg localReadSeq=" + info.getReadSeq() + ", localMaxSeq=" + info.getMaxSeq());

                    // Seq state changes only when the server has newer messages or a different
                    // read position; otherwise the cached entry is not rewritten.
                    if (info.getMaxSeq() < serverMaxSeq || info.getReadSeq() != serverReadSeq) {
                        if (info.getMaxSeq() < serverMaxSeq) {
                            // With more than one latest message the newest two are left out of the
                            // gap pull, otherwise one. Example: local max 5, server max 20, two
                            // latest messages: 20 - 5 - 2 = 13 missing, pulled up to seq 18; with
                            // one or none, 14 up to seq 19.
                            if (session.latestMessage != null && session.latestMessage.length > 1) {
                                {
                                    autoPullOld(serverMaxSeq, info.getMaxSeq(), target, targetType, 2);
                                }
                            } else {
                                {
                                    autoPullOld(serverMaxSeq, info.getMaxSeq(), target, targetType, 1);
                                }
                            }
                            info.setMaxSeq(serverMaxSeq);
                        }

                        if (info.getReadSeq() > serverReadSeq) {
                            // the local read position is ahead of the server, report it again
                            final long readSeq = info.getReadSeq();
                            final long ackTarget = target;
                            final int ackTargetType = targetType;
                            // The ack blocks on the network, so it runs on a long-task pool thread
                            // rather than the handler; target and type are copied to finals
                            // because the loop variables change.
                            ThreadPools.executeLong(new Runnable() {
                                @Override
                                public void run() {
                                    sendReadAck(ackTarget, ackTargetType, readSeq);
                                }
                            });
                        } else {
                            // The read seq never moves down here: either the local value stays
                            // because it is ahead, or it takes the server value, which is at least
                            // as high.
                            info.setReadSeq(serverReadSeq);
                        }
                        msgList.add(info);
                    }

                    // Latest messages are saved with countUnread 0, the session's uid as target
                    // and visibility set from the peer read seq. Example: peer read seq 30 gives
                    // visible 0 for seq 28 and visible 1 for seq 31.
                    if (session.latestMessage != null && session.latestMessage.length > 0) {
                        for (int j = 0; j < session.latestMessage.length; j++) {
                            ChatMessage latestMessage = ChatMessageUtils.toChatMessage(session.latestMessage[j], target, targetType, serverTime);
                            if (latestMessage != null) {

                                latestMessage.setCountUnread(0);
                                latestMessage.setTargetId(target);
                                if (latestMessage.getSeq() <= info.getTargetReadSeq()) {
                                    latestMessage.setVisible(0);
                                } else {
                                    latestMessage.setVisible(1);
                                }

                                ChatMessageUtils.updateUnreadFlag(info.getReadSeq(), latestMessage);

                                if (pendingMessages.get(targetType) != null) {
                                    pendingMessages.get(targetType).add(latestMessage);
                                }
                            }
                        }
                    }
                    // Expiry and effective-from times are recorded for every processed session,
                    // changed or not.
                    Pair<Long, Long> range = Pair.create(session.expireAt, session.effectiveFrom);
                    conversationTime.put(target, range);
                }
            }

            MsgSeqCache.getInstance().putSeqInfos(msgList);
            for (int i = 0; i < pendingMessages.size(); i++) {
                int key = pendingMessages.keyAt(i);
                ArrayList<ChatMessage> value = pendingMessages.get(key, null);
                if (value != null && !value.isEmpty()) {
                    TargetTypeEnum.isDiscussion(key);
                    ChatMessageStore.saveMessages(value, key);
                }
            }


            // Posted even when every session was skipped, in which case both maps are empty.
            SetConversationUnreadCountEvent event = new SetConversationUnreadCountEvent(unreadCounts, conversationTime);
            EventBusUtils.post(event);
        }

    }

    /**
     * Requests sessions changed since the cursor. The reply is handled when it comes in as a
     * Message.Session packet, and processing it stores the next cursor.
     */
    public void syncSessionList() {
        if (syncOffset == -1) {
            syncOffset = NumberUtils.parseLong(AppBizDataManager.getString(4,
                    "key_session_list_sync_offset"), 0L);
        }
        ImMessage.SessionListRequest req = new ImMessage.SessionListRequest();
        ImBasic.SyncCookie syncCookie = new ImBasic.SyncCookie();
        syncCookie.syncOffset = syncOffset;
        req.syncCookie = syncCookie;
        PacketData packetData = new PacketData();
        packetData.setCommand(MessageProcessor.CMD_MESSAGE_SESSION);
        packetData.setPayload(MessageNano.toByteArray(req));
        KwaiLinkClientManager.getInstance().sendPacketWithTimeout(packetData, 0, false);
        Logger.i(logTag, "syncSessionList offset=" + syncOffset);
    }



    /**
     * Runs greeting sync, resends every read ack whose last attempt failed, then requests the
     * session list, and returns null on every path. Each resend blocks up to 10 s in turn, so the
     * call can take that long per failed ack.
     */
    public PacketData resendUnackedReads() {
        GreetingTipsBiz.syncGreetings();
        List<MsgSeqInfo> infos = MsgSeqCache.getInstance().getAll();
        if (infos == null || infos.isEmpty()) {
            syncSessionList();
            return null;
        }
        for (int i = 0, count = infos.size(); i < count; i++) {
            MsgSeqInfo info = infos.get(i);
            if (!info.isSendReadAckSuccess()) {
                getInstance().sendReadAck(info.getTarget(), info.getTargetType(), info.getReadSeq());
            }
        }
        syncSessionList();
        return null;
    }

    /**
     * Blocking read report. With no network it returns without touching the ack flag. Otherwise
     * the outcome, including a skipped request for readSeq 0 or below (null response), is stored
     * as the cached entry's flag, which resendUnackedReads uses to retry. Without a cached entry
     * nothing is recorded.
     */
    public void sendReadAck(long target, int targetType, long readSeq) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return;
        }
        PacketData responseData = sendReadAckRequest(target, targetType, readSeq);
        if (responseData == null || responseData.getErrorCode() != 0) {
            MsgSeqInfo info = MsgSeqCache.getInstance().getSeqInfo(target, targetType);
            if (info != null) {
                info.setSendReadAckSuccess(false);
                MsgSeqCache.getInstance().putSeqInfo(info);
            }
        } else {
            MsgSeqInfo info = MsgSeqCache.getInstance().getSeqInfo(target, targetType);
            if (info != null) {
                info.setSendReadAckSuccess(true);
                MsgSeqCache.getInstance().putSeqInfo(info);
            }
        }
    }



    /**
     * Builds Message.Read with the target as a user with appId 3 for one-to-one chats, or
     * Message.DiscussionRead keyed by target id, and waits up to 10000 ms. A readSeq of 0 or below
     * sends nothing and returns null.
     */
    private PacketData sendReadAckRequest(long target, int targetType, long readSeq) {
        if (readSeq > 0) {
            if (Logger.isDebug()) {
                Logger.v(logTag, "sendReadAck readSeq=" + readSeq + ", target=" + target + ", targetType=" + targetType);
            }
            PacketData packetData = new PacketData();
            ImMessage.MessageReadRequest req = new ImMessage.MessageReadRequest();

            if (TargetTypeEnum.isDiscussion(targetType)) {
                req.targetId = target;
                packetData.setCommand(MessageProcessor.CMD_DISCUSSION_READ);
            } else {
                ImBasic.User user = new ImBasic.User();
                user.appId = 3;
                user.uid = target;
                req.target = user;
                packetData.setCommand(MessageProcessor.CMD_MESSAGE_READ);
            }
            req.readSeq = readSeq;
            packetData.setPayload(MessageNano.toByteArray(req));
            return KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000);
        }
        return null;
    }

    /**
     * Blocking query of the peer read seq for one target, up to 10 s, used only when seq state is
     * cached. The first entry for this target with a higher read seq updates cache and store and
     * ends the method, so lower or equal values change nothing. A negative target or type sends
     * nothing.
     */
    public void syncReadSeq(final long target, final int targetType) {
        if (target > -1 && targetType > -1) {
            PacketData packetData = new PacketData();
            ImMessage.MessageReadSeqRequest req = new ImMessage.MessageReadSeqRequest();
            ImMessage.ChatTarget chatTarget = new ImMessage.ChatTarget();
            chatTarget.targetId = String.valueOf(target);
            chatTarget.targetType = targetType;
            List<ImMessage.ChatTarget> list = new ArrayList<ImMessage.ChatTarget>();
            list.add(chatTarget);
            ImMessage.ChatTarget[] chatTargets = list.toArray(new ImMessage.ChatTarget[list.size()]);
            req.chatTarget = chatTargets;
            packetData.setCommand("Message.ReadSeq");
            packetData.setPayload(MessageNano.toByteArray(req));
            PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packetData,
                    10000);
            if (responseData != null && LinkClientUtils.isSuccessCode(responseData.getErrorCode())) {
                try {
                    ImMessage.MessageReadSeqResponse rsp = ImMessage.MessageReadSeqResponse.parseFrom(responseData.getPayload());
                    if (rsp != null) {
                        ImMessage.ReadSeqInfo[] readSeqInfos = rsp.readSeqInfo;
                        MsgSeqInfo info = MsgSeqCache.getInstance().getSeqInfo(target, targetType);

                        if (info != null && readSeqInfos != null) {
                            for (int i = 0; i < readSeqInfos.length; i++) {
                                ImMessage.ReadSeqInfo readSeqInfo = readSeqInfos[i];
                                if (Logger.isDebug()) {
                                    Logger.v(logTag, "sendMessageReadSeqRequestWithResponse i=" + i + " readSeq=" + readSeqInfo.readSeq
                                            + " target=" + readSeqInfo.chatTarget);
                                }

                                if (readSeqInfo != null && readSeqInfo.chatTarget != null
                                        && String.valueOf(target).equals(readSeqInfo.chatTarget.targetId)
                                        && readSeqInfo.readSeq > info.getTargetReadSeq()) {
                                    info.setTargetReadSeq(readSeqInfo.readSeq);
                                    MsgSeqCache.getInstance().putSeqInfo(info);
                                    ChatMessageStore.updateReadState(target, targetType, readSeqInfo.readSeq, true);
                                    return;
                                }
                            }
                        }
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * Local only: no read ack is sent from here.
     */
    public void markLocalRead(long target, int targetType, long readSeq, long unReadCount) {

        ChatMessageStore.updateLocalRead(target, targetType, readSeq, unReadCount);
    }

    /**
     * Marks the conversation locally as read up to seqId with unread 0 before asking the server to
     * delete that one seq. The request blocks up to 10 s and its result is only logged, so a
     * failed delete keeps the local read update.
     */
    @NonNull
    public void deleteMessage(long targetId, int chatTargetType, long seqId) {
        ChatMessageStore.updateLocalRead(targetId, chatTargetType, seqId, 0L);

        ImMessage.MessageDeleteRequest req = new ImMessage.MessageDeleteRequest();
        req.targetId = targetId;
        req.chatTargetType = chatTargetType;
        req.seqId = new long[]{seqId};
        req.strTargetId = String.valueOf(targetId);

        PacketData packetData = new PacketData();
        packetData.setCommand("Message.Delete");
        packetData.setPayload(MessageNano.toByteArray(req));

        PacketData respPacketData = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000);
        PbResult result = PbResult.parsePacket(1, respPacketData, null, ImMessage.MessageDeleteResponse.class);
        if (result != null) {
            if (result.isSuccess()) {
                if (Logger.isDebug()) {
                    Logger.d(logTag, "sendDeleteMessageReq success");
                }
            }
        }
    }

    /**
     * Blocking recall of one or more seqs in one conversation, waiting up to 10 s. Returns the
     * parsed result, which can be null; callers check it before use, as this method does before
     * logging.
     */
    @NonNull
    public PbResult cancelMessage(long uid, int targetType, long[] seqIds) {
        PbResult result = null;

        if (Logger.isDebug()) {
            for (long seqId : seqIds) {
                Logger.d(logTag, "sendCancelMessageReq" + " targetId=" + uid + " targetType=" + targetType + " seqId=" + seqId);
            }
        }
        ImMessage.MessageCancelRequest proto = new ImMessage.MessageCancelRequest();
        ImMessage.ChatTarget target = new ImMessage.ChatTarget();
        target.targetId = String.valueOf(uid);
        target.targetType = targetType;
        proto.chatTarget = target;
        proto.seqId = seqIds;

        PacketData data = new PacketData();
        data.setCommand("Message.Cancel");
        data.setPayload(MessageNano.toByteArray(proto));
        PacketData packetData = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        result = PbResult.parsePacket(1, packetData, null, ImMessage.MessageCancelResponse.class);
        if (result != null && result.isSuccess()) {
            Logger.d(logTag, "sendCancelMessageReq sucess" + " targetId=" + uid + " targetType=" + targetType);
        }

        return result;
    }

    /**
     * Blocking pull of history that returns the raw response for the caller to process;
     * sendImMessageSync feeds it to processPullOld. Returns null with no network or when endSeq is
     * 0 or less.
     */
    public PacketData requestPullOld(long beginSeq, long endSeq, int gap, long target, int targetType, int timeout) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return null;
        }

        if (endSeq <= 0) {
            return null;
        }

        PacketData packetData = new PacketData();
        if (TargetTypeEnum.isDiscussion(targetType)) {
            packetData.setCommand(MessageProcessor.CMD_DISCUSSION_PULL_OLD);
        } else {
            packetData.setCommand(MessageProcessor.CMD_MESSAGE_PULL_OLD);
        }
        packetData.setPayload(MessageNano.toByteArray(ChatMessageUtils.buildPullOldRequest(beginSeq, endSeq, gap, target,
                targetType)));
        Logger.i(logTag, "sendPullOldWithResponse maxSeq=" + endSeq +
                ", minSeq=" + beginSeq + ", target=" + target + ", targetType=" + targetType + ", count=" + gap);
        return KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, timeout);
    }

    /**
     * Non-blocking variant: the reply comes in as a pull-old packet and is stored by
     * processPullOld through the handler. Returns early only when endSeq is 0 or less.
     */
    public void sendPullOld(long beginSeq, long endSeq, int gap, long target, int targetType) {
        if (endSeq <= 0) {
            return;
        }
        PacketData packetData = new PacketData();
        if (TargetTypeEnum.isDiscussion(targetType)) {
            packetData.setCommand(MessageProcessor.CMD_DISCUSSION_PULL_OLD);
        } else {
            packetData.setCommand(MessageProcessor.CMD_MESSAGE_PULL_OLD);
        }
        packetData.setPayload(MessageNano.toByteArray(ChatMessageUtils.buildPullOldRequest
                (beginSeq, endSeq, gap, target, targetType)));
        Logger.i(logTag, "sendPullOld maxSeq=" + endSeq + ", minSeq=" + beginSeq + ", count=" + gap +
                ", target=" + target + ", targetType=" + targetType);
        KwaiLinkClientManager.getInstance().sendPacket(packetData);
    }

    /**
     * Fills the gap between local and server max seq while leaving out the newest count messages.
     * Example: server 100, local 60, count 1: 39 missing, pull ends at 99 and asks for at most 20,
     * so a gap over 20 is only partly filled per call. Nothing is sent when the gap is 0 or less.
     */
    public void autoPullOld(final long serverMaxSeq, long localMaxSeq, final long target, final int targetType, int count) {
        long intervalCount = serverMaxSeq - localMaxSeq - count;
        if (intervalCount > 0) {
            final long beginSeq = serverMaxSeq - count;
            ThreadPools.executeLong(() -> {
                Logger.i(logTag, "start auto pull old intervalCount=" + intervalCount);
                sendPullOld(-1, beginSeq, intervalCount > 20 ? 20 : (int) intervalCount, target, targetType);
            });
        }
    }

    /**
     * Saves a type 6 outgoing message whose content is the attachment in GIF proto form; no upload
     * happens. Like every create method it records a sending time and uses local max seq + 1 as a
     * provisional seq until the send response gives the server seq.
     */
    public ChatMessage createAttachmentMessage(Attachment attachment, long targetId, int targetType) {
        if (attachment == null) {
            return null;
        }

        final ChatMessage msg = new ChatMessage(ChatMessageStore.getInstance());
        msg.setMsgType(6);
        msg.setLocalId(msg.getId());

        msg.setSender(AccountManager.getInstance().getUserId());
        msg.setTargetId(targetId);
        // Fields set the same way by every create method: own messages are visible and never
        // counted as unread.
        msg.setState(0);
        msg.setVisible(1);
        msg.setOutboundStatus(2);
        msg.setCountUnread(0);
        msg.setSentTime(System.currentTimeMillis());
        long maxSeq = MsgSeqCache.getInstance().getMaxSeq(targetId, targetType);
        msg.setSeq(maxSeq + 1);

        msg.setContentBytes(MessageNano.toByteArray(ChatMessageUtils.toProtoGif(attachment)));

        SendingMessageCache.getInstance().putSendingTimeNow(msg.getClientSeq());
        ChatMessageStore.saveMessage(msg, targetType);


        return msg;
    }

    /**
     * Builds and saves one type 3 message per non-null attachment, resetting its upload progress
     * to 0. Seqs count up from the local max with no gaps: max 10 and attachments [a, null, b]
     * give seqs 11 and 12. A null or empty list returns null.
     */
    public List<ChatMessage> createAttachmentMessages(List<Attachment> attachments, long targetId, int targetType) {
        if (attachments == null || attachments.isEmpty()) {
            return null;
        }

        List<ChatMessage> list = new ArrayList<>();
        long seq = MsgSeqCache.getInstance().getMaxSeq(targetId, targetType);
        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = attachments.get(i);
            if (attachment == null) {
                continue;
            }
            ImageUtils.prepareAttachmentImage(attachment);
            ChatMessage msg = new ChatMessage(ChatMessageStore.getInstance());
            msg.setMsgType(3);
            msg.setLocalId(msg.getId());

            msg.setSender(AccountManager.getInstance().getUserId());
            msg.setTargetId(targetId);
            msg.setState(0);
            msg.setVisible(1);
            msg.setOutboundStatus(2);
            msg.setCountUnread(0);
            msg.setSentTime(System.currentTimeMillis());
            msg.setSeq(++seq);
            ChatMessage.AttachmentContent content = new ChatMessage.AttachmentContent();
            content.setAttachment(attachment);
            msg.setAttachmentContent(content);
            AttachmentManager.getInstance().setUploadProgress(attachment.filePath, 0L);
            list.add(msg);

            ChatMessageStore.saveMessage(msg, targetType);
            SendingMessageCache.getInstance().putSendingTimeNow(msg.getClientSeq());
        }
        return list;
    }

    /**
     * Type 1 text message, saved before any network call so it stays stored even if sending later
     * fails. No input checks are made.
     */
    public ChatMessage createTextMessage(String text, long targetId, int targetType) {
        ChatMessage msg = new ChatMessage(ChatMessageStore.getInstance());
        msg.setMsgType(1);
        msg.setLocalId(msg.getId());
        msg.setContent(text);
        msg.setSender(AccountManager.getInstance().getUserId());
        msg.setTargetId(targetId);
        msg.setState(0);
        msg.setVisible(1);
        msg.setOutboundStatus(2);
        msg.setCountUnread(0);
        msg.setSentTime(System.currentTimeMillis());
        long maxSeq = MsgSeqCache.getInstance().getMaxSeq(targetId, targetType);
        msg.setSeq(maxSeq + 1);

        SendingMessageCache.getInstance().putSendingTimeNow(msg.getClientSeq());
        ChatMessageStore.saveMessage(msg, targetType);

        return msg;
    }

    /**
     * Type 2 message with an audio/speex attachment. The file size is read now and is 0 if the
     * file does not exist. An empty path or a target id of 0 or below returns null.
     */
    public ChatMessage createAudioMessage(String audioFile, int duration, long targetId, int targetType) {
        if (TextUtils.isEmpty(audioFile) || targetId <= 0) {
            return null;
        }
        File file = new File(audioFile);
        ChatMessage msg = new ChatMessage(ChatMessageStore.getInstance());
        msg.setMsgType(2);
        msg.setLocalId(msg.getId());
        msg.setSender(AccountManager.getInstance().getUserId());
        msg.setTargetId(targetId);
        msg.setState(0);
        msg.setVisible(1);
        msg.setOutboundStatus(2);
        msg.setCountUnread(0);
        msg.setSentTime(System.currentTimeMillis());
        long maxSeq = MsgSeqCache.getInstance().getMaxSeq(targetId, targetType);
        msg.setSeq(maxSeq + 1);

        Attachment attachment = new Attachment();
        attachment.filePath = audioFile;
        attachment.mimeType = "audio/speex";
        attachment.fileSize = file.length();
        attachment.durationInMs = duration;
        ChatMessage.AttachmentContent content = new ChatMessage.AttachmentContent();
        content.setAttachment(attachment);
        msg.setAttachmentContent(content);
        AttachmentManager.getInstance().setUploadProgress(attachment.filePath, 0L);

        SendingMessageCache.getInstance().putSendingTimeNow(msg.getClientSeq());
        ChatMessageStore.saveMessage(msg, targetType);

        return msg;
    }

    /**
     * Type 19 message sharing a feed item. After saving, it reports the share through a module
     * action with the item status mapped by mapChatTypeToSource, and posts a ChatIdentity event
     * for the feed id. A null item or target id of 0 or below returns null.
     */
    public ChatMessage createFeedMessage(FeedItem item, long targetId, int targetType) {
        if (item == null || targetId <= 0) {
            return null;
        }

        final ChatMessage msg = new ChatMessage(ChatMessageStore.getInstance());
        msg.setMsgType(19);
        msg.setLocalId(msg.getId());

        msg.setSender(AccountManager.getInstance().getUserId());
        msg.setTargetId(targetId);
        msg.setState(0);
        msg.setVisible(1);
        msg.setOutboundStatus(2);
        msg.setCountUnread(0);
        msg.setSentTime(System.currentTimeMillis());
        long maxSeq = MsgSeqCache.getInstance().getMaxSeq(targetId, targetType);
        msg.setSeq(maxSeq + 1);

        ImGameFeed.FeedShareMessage content = new ImGameFeed.FeedShareMessage();
        content.feed = item.toProto();

        msg.setContentBytes(MessageNano.toByteArray(content));
        ChatMessageStore.saveMessage(msg, targetType);

        SendingMessageCache.getInstance().putSendingTimeNow(msg.getClientSeq());


        ModActions.execute(ModActionRequest.obtain()
                .setActionName("FeedActionProvider").setTarget("ReportFeedChatAction")
                .putParam("key_feed_id", item.feedId)
                .putParam("key_feed_page", String.valueOf(mapChatTypeToSource(item.status))));

        org.greenrobot.eventbus.EventBus.getDefault().post(new ChatIdentity(ChatIdentity.defaultType, item.feedId));

        return msg;
    }

    /**
     * Sends right away with a 10 s timeout and save false, because the create step already stored
     * the message.
     */
    public void sendAttachmentMessage(Attachment attachment, long targetId, int targetType) {
        ChatMessage msg = createAttachmentMessage(attachment, targetId, targetType);

        if (msg != null) {
            sendImMessageSync(msg, targetType, 10 * 1000, false);
        }
    }

    /**
     * Attachments are uploaded first; the send itself is left to the upload callbacks.
     */
    public void sendAttachmentMessages(List<Attachment> attachments, long targetId, int targetType) {
        List<ChatMessage> msgs = createAttachmentMessages(attachments, targetId, targetType);

        uploadMessageFiles(msgs, targetType, 10 * 1000);
    }

    /**
     * Starts one upload per non-null message using its file's MD5, handing the message, target
     * type and timeout to an ImageSendCallback.
     */
    public void uploadMessageFiles(List<ChatMessage> msgs, int targetType, int timeout) {
        if (msgs != null && !msgs.isEmpty()) {
            for (int i = 0; i < msgs.size(); i++) {
                ChatMessage msg = msgs.get(i);
                if (msg == null) {
                    continue;
                }
                Attachment attachment = msg.getAttachmentContent().getAttachment();
                String md5 = FileUtils.computeMd5(attachment.filePath);
                FileUploadService.uploadFile(attachment.filePath, md5, attachment.mimeType,
                        "0",
                        new ImageSendCallback(this, attachment, msg, targetType, timeout));
            }
        }
    }

    public void sendTextMessage(String text, long targetId, int targetType) {
        ChatMessage msg = createTextMessage(text, targetId, targetType);

        if (msg != null) {
            sendImMessageSync(msg, targetType, 10 * 1000, false);
        }
    }

    public void sendAudioMessage(String audioFile, int duration, long targetId, int targetType) {
        ChatMessage msg = createAudioMessage(audioFile, duration, targetId, targetType);

        if (msg != null) {
            uploadAudioMessage(msg, targetType);
        }
    }

    /**
     * Audio is uploaded with fixed "spx" and audio/speex arguments, and the outcome goes to a
     * RetrySendCallback.
     */
    public void uploadAudioMessage(ChatMessage msg, int targetType) {
        Attachment attachment = msg.getAttachmentContent().getAttachment();
        FileUploadService.uploadFile(attachment.filePath, "spx", "audio/speex",
                "0", new RetrySendCallback(this, attachment, msg,
                        targetType));
    }

    public void sendFeedMessage(FeedItem item, long targetId, int targetType) {
        ChatMessage msg = createFeedMessage(item, targetId, targetType);

        if (msg != null) {
            sendImMessageSync(msg, targetType, 10 * 1000, false);
        }
    }

    /**
     * Stops an outgoing message that has not been sent: it leaves the sending cache and the local
     * store.
     */
    public void cancelSending(long target, int targetType, long seq, long clientSeq) {
        SendingMessageCache.getInstance().removeSending(clientSeq);
        ChatMessageStore.deleteByClientSeq(target, targetType, clientSeq);
    }

    /**
     * Asks the server to recall (cancel) a sent message by its seq; true when the server accepted
     * it. The recall notice comes back as a message of its own.
     */
    public boolean recallMessage(long target, int targetType, long seq) {
        ImMessage.MessageCancelRequest request = new ImMessage.MessageCancelRequest();
        ImMessage.ChatTarget chatTarget = new ImMessage.ChatTarget();
        chatTarget.targetId = String.valueOf(target);
        chatTarget.targetType = targetType;
        request.chatTarget = chatTarget;
        request.seqId = new long[]{seq};
        PacketData data = new PacketData();
        data.setCommand("Message.Cancel");
        data.setData(MessageNano.toByteArray(request));
        // Blocks up to 10 s; a null response counts as failure.
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
        return response != null && LinkClientUtils.isSuccessCode(response.getErrorCode());
    }

    /**
     * Sends a stored message and waits for the answer. Every path removes the client seq from the
     * sending cache, so a failed send stops counting as in flight. With save true, a failed local
     * save ends the call before any network use.
     */
    public void sendImMessageSync(ChatMessage msg, int targetType, int timeout, boolean save) {
        if (save && ChatMessageStore.saveMessage(msg, targetType) <= 0) {
            SendingMessageCache.getInstance().removeSending(msg.getClientSeq());
            return;
        }

        // With no network the message stays stored but leaves the sending cache without a request
        // being made.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            SendingMessageCache.getInstance().removeSending(msg.getClientSeq());
            return;
        }

        if (Logger.isDebug()) {
            Logger.v(logTag, "sendImMessageSync targetType=" + targetType + "sender = " + msg.getSender() +
                    " obj.seq=" + (msg == null ? "-1" : msg.getSeq()));
        }

        // The returned packet is treated as the server reply; a null packet or payload is only
        // logged.
        PacketData responseData = ChatMessageBuilder.buildSendPacket(msg, targetType, timeout);

        if (responseData != null && responseData.getPayload() != null) {
            if (LinkClientUtils.isSuccessCode(responseData.getErrorCode())) {
                ImMessage.SendMessageResponse resp = null;
                try {
                    resp = ImMessage.SendMessageResponse.parseFrom(responseData.getPayload());

                    if (resp != null) {
                        if (Logger.isDebug()) {
                            Logger.v(logTag, "sendImMessageSync rsp=" + resp.toString() + "@rsp seq=" + resp.seqId + " client seq=" + resp.clientSeqId);
                        }
                        // The client seq is recorded as recently answered, then the stored copy is
                        // updated from its client seq to the server seq and timestamp.
                        SendingMessageCache.getInstance().addRecent(resp.clientSeqId);

                        ChatMessageStore.updateSentMessage(msg.getTargetId(), targetType, resp.clientSeqId, resp.seqId, resp.messageTimestamp);

                        MsgSeqInfo msgSeqInfo = MsgSeqCache.getInstance().getSeqInfo(msg.getTargetId(), targetType);
                        if (msgSeqInfo == null) {
                            msgSeqInfo = new MsgSeqInfo(msg.getTargetId(), targetType);
                        }

                        if (resp.seqId > msgSeqInfo.getMaxSeq()) {
                            // The gap is filled only when some history is known (max above 0).
                            // Example: local max 10, server seq 15: 15 - 10 - 1 = 4 > 0, so seqs
                            // 10 to 14 are requested (at most 20), waiting up to 5 s, and stored
                            // on this thread via processPullOld rather than the handler queue.
                            if (msgSeqInfo.getMaxSeq() > 0 && (resp.seqId - msgSeqInfo.getMaxSeq() - 1 > 0)) {
                                // fill the gap between the local max seq and the seq just assigned
                                PacketData packetData = getInstance().
                                        requestPullOld(msgSeqInfo.getMaxSeq(),
                                                resp.seqId - 1,
                                                20, msg.getTargetId(),
                                                targetType, 5000);
                                if (packetData != null) {
                                    messageProcessor.processPullOld(packetData.getPayload(), targetType);
                                }
                            }

                            msgSeqInfo.setMaxSeq(resp.seqId);
                        }

                        // The user's own message counts as read, so the read seq rises to it and
                        // never moves down.
                        if (resp.seqId > msgSeqInfo.getReadSeq()) {
                            msgSeqInfo.setReadSeq(resp.seqId);
                        }

                        // Written back even when neither seq changed.
                        MsgSeqCache.getInstance().putSeqInfo(msgSeqInfo);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    Logger.logException(e);
                }
            } else {// fail
                // Error codes 50026 to 50029 are only logged; no tip is shown.
                if (responseData.getErrorCode() >= 50026 && responseData.getErrorCode() <= 50029) {
                    Logger.i(logTag, "sendTextImMessage fail, user is aban");
                } else if (responseData.getErrorCode() > 21000 && !TextUtils.isEmpty(responseData.getErrorMsg())) {
                    // local tip message carrying the server's failure text
                    final ChatMessage chatMessage = new ChatMessage(ChatMessageStore.getInstance());
                    chatMessage.setMsgType(7);
                    chatMessage.setLocalId(chatMessage.getId());
                    chatMessage.setSeq(msg.getSeq());
                    chatMessage.setSender(AccountManager.getInstance().getUserId());
                    chatMessage.setTargetId(msg.getTargetId());
                    chatMessage.setSender(-9527L);
                    chatMessage.setState(0);
                    chatMessage.setVisible(1);
                    chatMessage.setOutboundStatus(0);
                    chatMessage.setSentTime(System.currentTimeMillis());
                    chatMessage.setContent(responseData.getErrorMsg());
                    // The tip is posted as an event only and is not saved to the store here.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ChatMessageEvent(chatMessage));
                }

            }
        } else {
            Logger.i(logTag, "sendTextImMessage fail, response is empty");
        }
        // Reached on every path after the two early returns, success or failure.
        SendingMessageCache.getInstance().removeSending(msg.getClientSeq());
    }

    /**
     * Runs on an event-bus background thread. Event type 3 refreshes stored unread counts for each
     * listed conversation; every event then re-checks visibility to start or stop the unread
     * cycle.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ConversationCacheChangedEvent event) {
        if (event == null) {
            return;
        }
        if (event.eventType == 3) {
            if (event.conversationList != null && !event.conversationList.isEmpty()) {
                for (ChatConversation conversation : event.conversationList) {
                    ChatMessageStore.refreshUnread(conversation.getTarget(), conversation.getTargetType());
                }
            }
        }
        updateNotifyState();
    }

    /**
     * Ties the unread cycle to app visibility: scheduling does nothing while a cycle is alive, and
     * cancelling stops it.
     */
    private void updateNotifyState() {
        if (ChatSessionManager.getInstance().isAppVisible()) {
            scheduleUnreadNotify();
        } else {
            cancelUnreadNotify();
        }
    }

    /**
     * Runs on the poster's thread. Finds the stored invite for the match and sets its status to 6
     * unless it is already 2, 3 or 5; parse and store errors are logged.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MatchStatusEvent event) {
        if (event == null || event.matchInfo == null) {
            return;
        }
        ChatMessage chatMessage = null;

        // Match types three and four carry a GameInviteEntry and are looked up by uid, game and
        // room kind (TEMP_CHAT_ROOM when chatRoomId is above 0, else SINGLE). Type two uses the
        // team's source uid and team id; anything else is cast to GameInvite and uses inviter uid
        // and room id.
        if (GameMatchTypeEnum.isMatchTypeThree(event.matchInfo.getInviteType()) || GameMatchTypeEnum.isMatchTypeFour(event.matchInfo.getInviteType())) {
            GameInviteEntry entry = (GameInviteEntry) event.matchInfo;
            chatMessage = ChatMessageStore.findInviteMessageForEntry(entry.getUid(),
                    entry.getChatRoomId() > 0 ? TargetTypeEnum.TEMP_CHAT_ROOM : TargetTypeEnum.SINGLE, entry.getGameId());
        } else {
            chatMessage = ChatMessageStore.findInviteMessage(GameMatchTypeEnum.isMatchTypeTwo(event.matchInfo.getInviteType()) ? ((TeamInviteInfo) event.matchInfo).getSourceUid()
                            : ((GameInvite) event.matchInfo).getInviterUid(),
                    GameMatchTypeEnum.isMatchTypeTwo(event.matchInfo.getInviteType()) ? ((TeamInviteInfo) event.matchInfo).getTeamId()
                            : ((GameInvite) event.matchInfo).getRoomId(),
                    event.matchInfo.getGameId(), event.matchInfo.getInviteType());
        }

        try {
            if (chatMessage != null) {
                GameInviteData gameInviteData = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(chatMessage.getContentBytes()));

                if (gameInviteData.getStatus() != 3
                        && gameInviteData.getStatus() != 2
                        && gameInviteData.getStatus() != 5) {
                    gameInviteData.setStatus(6);
                    chatMessage.setContentBytes(gameInviteData.toBytes());
                    ChatMessageStore.updateMessage(chatMessage, 0);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Same lookup as the status handler; a found invite is set to status 2 whatever its current
     * status.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MatchInfoEvent event) {
        if (event == null || event.matchInfo == null) {
            return;
        }
        ChatMessage chatMessage = null;

        if (GameMatchTypeEnum.isMatchTypeThree(event.matchInfo.getInviteType()) || GameMatchTypeEnum.isMatchTypeFour(event.matchInfo.getInviteType())) {
            GameInviteEntry entry = (GameInviteEntry) event.matchInfo;
            chatMessage = ChatMessageStore.findInviteMessageForEntry(entry.getUid(),
                    entry.getChatRoomId() > 0 ? TargetTypeEnum.TEMP_CHAT_ROOM : TargetTypeEnum.SINGLE, entry.getGameId());
        } else {
            chatMessage = ChatMessageStore.findInviteMessage(GameMatchTypeEnum.isMatchTypeTwo(event.matchInfo.getInviteType()) ? ((TeamInviteInfo) event.matchInfo).getSourceUid()
                            : ((GameInvite) event.matchInfo).getInviterUid(),
                    GameMatchTypeEnum.isMatchTypeTwo(event.matchInfo.getInviteType()) ? ((TeamInviteInfo) event.matchInfo).getTeamId()
                            : ((GameInvite) event.matchInfo).getRoomId(),
                    event.matchInfo.getGameId(), event.matchInfo.getInviteType());
        }

        try {
            if (chatMessage != null) {
                GameInviteData gameInviteData = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(chatMessage.getContentBytes()));
                gameInviteData.setStatus(2);
                chatMessage.setContentBytes(gameInviteData.toBytes());
                ChatMessageStore.updateMessage(chatMessage, 0);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Same lookup; the status becomes 4 when the user sent the invite message and 5 otherwise.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MatchResultEvent event) {
        if (event == null || event.matchInfo == null) {
            return;
        }
        ChatMessage chatMessage = null;

        if (GameMatchTypeEnum.isMatchTypeThree(event.matchInfo.getInviteType()) || GameMatchTypeEnum.isMatchTypeFour(event.matchInfo.getInviteType())) {
            GameInviteEntry entry = (GameInviteEntry) event.matchInfo;
            chatMessage = ChatMessageStore.findInviteMessageForEntry(entry.getUid(),
                    entry.getChatRoomId() > 0 ? TargetTypeEnum.TEMP_CHAT_ROOM : TargetTypeEnum.SINGLE, entry.getGameId());
        } else {
            chatMessage = ChatMessageStore.findInviteMessage(GameMatchTypeEnum.isMatchTypeTwo(event.matchInfo.getInviteType()) ? ((TeamInviteInfo) event.matchInfo).getSourceUid()
                            : ((GameInvite) event.matchInfo).getInviterUid(),
                    GameMatchTypeEnum.isMatchTypeTwo(event.matchInfo.getInviteType()) ? ((TeamInviteInfo) event.matchInfo).getTeamId()
                            : ((GameInvite) event.matchInfo).getRoomId(),
                    event.matchInfo.getGameId(), event.matchInfo.getInviteType());
        }

        try {
            if (chatMessage != null) {
                GameInviteData gameInviteData = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(chatMessage.getContentBytes()));
                if (chatMessage.getSender() == AccountManager.getInstance().getUserId()) {
                    gameInviteData.setStatus(4);
                } else {
                    gameInviteData.setStatus(5);
                }

                chatMessage.setContentBytes(gameInviteData.toBytes());
                ChatMessageStore.updateMessage(chatMessage, 0);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Starts a cycle with an immediate handler run; the flag blocks a second start while one is
     * alive, and the handler re-arms itself every five minutes.
     */
    public synchronized void scheduleUnreadNotify() {
        if (!notifyScheduled) {
            Message delayMsg = Message.obtain();
            delayMsg.what = MessageProcessor.WHAT_PROCESS_UNREAD_NOTIFY;
            messageProcessor.sendMessage(delayMsg);
            notifyScheduled = true;
        }
    }

    /**
     * The flag is cleared first so a run already in progress does not re-arm; removing queued
     * messages stops one that is waiting.
     */
    public synchronized void cancelUnreadNotify() {
        notifyScheduled = false;
        messageProcessor.removeMessages(MessageProcessor.WHAT_PROCESS_UNREAD_NOTIFY);
    }

    /**
     * Conversations that meet isPullRequired are grouped by target type and passed in one batch
     * per type to the session manager, the read-status store and a SeqIdList event. Returns true
     * when any other conversation has effectiveFrom above 0, which keeps the unread cycle going; a
     * null or empty list returns false.
     */
    public boolean updateConversationUnread(List<ChatConversation> list) {
        boolean pullExpired = false;
        if (list != null && !list.isEmpty()) {
            SparseArray<List<Long>> targets = new SparseArray<>(2);
            for (ChatConversation item : list) {
                if (isPullRequired(item)) {
                    List<Long> targetList = targets.get(item.getTargetType());
                    if (targetList == null) {
                        targetList = new ArrayList<>();
                    }
                    targetList.add(item.getTarget());
                    // Put on every pass so a newly created list ends up in the map.
                    targets.put(item.getTargetType(), targetList);
                    continue;
                }

                if (item.getEffectiveFrom() > 0) {
                    pullExpired = true;
                }
            }
            if (targets.size() > 0) {
                for (int i = 0; i < targets.size(); i++) {
                    List<Long> targetList = targets.get(targets.keyAt(i));
                    ChatSessionManager.getInstance().updateUnreadCount(targetList, targets.keyAt(i));
                    ChatReadStatusStore.saveReadStatus(targetList, targets.keyAt(i));
                    EventBusUtils.post(new SeqIdList(targetList));
                }
            }
        }
        return pullExpired;
    }

    /**
     * True when effectiveFrom is set and the server clock has reached it, the target is neither a
     * friend nor the user, and either getServerTime(true) is non-zero or there is no network.
     * Example: effectiveFrom 1000, server time 1200, non-friend target: true; server time 900:
     * false.
     */
    private boolean isPullRequired(ChatConversation conversation) {
        return conversation != null
                && conversation.getEffectiveFrom() > 0
                && (ServerTimeManager.getInstance().getServerTime(true) != 0 ||
                (ServerTimeManager.getInstance().getServerTime(true) == 0 &&
                        !NetworkUtils.isNetworkAvailable(AppContext.getContext())))
                && conversation.getEffectiveFrom() <= ServerTimeManager.getInstance().getServerTime(false)
                && !RelationUtils.isFriendOrSelf(conversation.getTarget());
    }

    /**
     * Returns whether the conversation meets isPullRequired; if so, a ChatBatchTask for it runs on
     * the io scheduler and this method returns without waiting. An unknown conversation returns
     * false.
     */
    public boolean markConversationRead(long target, int targetType) {
        boolean pullExpired = false;
        ChatConversation conversation = ChatSessionManager.getInstance().getConversation(target, targetType);
        if (conversation != null) {
            pullExpired = isPullRequired(conversation);
            if (pullExpired) {
                List<ChatConversation> list = new ArrayList<>(1);
                list.add(conversation);
                io.reactivex.Observable.create(new ChatBatchTask(this, list)).subscribeOn(RxSchedulers.io()).subscribe();
            }
        }
        return pullExpired;
    }


    /**
     * Maps a feed item status to the page value sent with the share report: 2 and 7 to 1, 1 to 2,
     * 3 to 3, 6 to 4, 5 to 5, 4 and 8 to 6, 9 and 10 to 7, and any other value to 0.
     */
    private int mapChatTypeToSource(int contentType) {
        if (contentType == 2 || contentType == 7) {
            return 1;
        } else if (contentType == 1) {
            return 2;
        } else if (contentType == 3) {
            return 3;
        } else if (contentType == 6) {
            return 4;
        } else if (contentType == 5) {
            return 5;
        } else if (contentType == 4 || contentType == 8) {
            return 6;
        } else if (contentType == 9 || contentType == 10) {
            return 7;
        }
        return 0;
    }
}
