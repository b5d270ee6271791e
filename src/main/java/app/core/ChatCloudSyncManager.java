/*
 * Keeps the local chat store and per-conversation sequence counters in step with the IM server
 * over a persistent packet link, in both directions. Outgoing messages are built and saved by the
 * create methods with a provisional seq and a sending mark, uploaded if they carry a file, then
 * sent by sendImMessageSync. That method records the server seq, fills any gap below it and clears
 * the sending mark. Incoming packets reach the inner MessageProcessor through onPacket and are
 * handled one at a time on its own handler thread: pushes are batched in pendingMessages and
 * written by a delayed flush, while session list replies advance syncOffset, which the next
 * syncSessionList sends back. Both paths share MsgSeqInfoCache entries (local max seq, own read
 * seq, peer read seq) and use autoPullOldMessages to fetch missing history, and a self-repeating
 * check, switched on while the conversation cache reports unread conversations, removes expired
 * conversations with non-friends.
 */
package app.core;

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
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModCenter;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.SafeParser;
import com.kwai.chat.kwailink.client.ResponseCodes;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentStatusManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.event.ConversationCacheChangedEvent;
import com.kwai.sogame.combus.event.ProfileEvent;
import com.kwai.sogame.combus.event.SetConversationUnreadCountEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.kwailink.PacketDataListener;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.chat.data.CancelMessageData;
import com.kwai.sogame.subbus.chat.data.ConversationData;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chat.data.MsgSeqInfo;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameInviteInfo;
import com.kwai.sogame.subbus.game.data.MultiPlayerInvite;
import com.kwai.sogame.subbus.game.data.TeamInvite;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.event.GameDataEvent;
import com.kwai.sogame.subbus.game.event.GameRoomEvent;
import com.kwai.sogame.subbus.game.event.GameRoomSelectEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatCloudSyncManager {

    private static final String SYNC_OFFSET_KEY = "key_session_list_sync_offset";

    private final String logTag = "ChatCloudStoreInternalMgr";

    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a reference to
     * a partly constructed manager.
     */
    private static volatile ChatCloudSyncManager instance;
    /**
     * Created once in the constructor; owns the handler thread on which incoming packets, batched
     * flushes and expiry checks run.
     */
    private MessageProcessor messageProcessor = null;

    /**
     * -1 means not yet loaded from the key-value store. syncSessionList loads it lazily, and
     * processSessionListMsg overwrites it on the processor thread, hence volatile for reads from
     * other threads.
     */
    private volatile long syncOffset = -1;
    /**
     * True while an expiry check is queued or pending on the processor. It is read and written
     * only under this object's monitor: in the synchronized schedule, cancel and update methods
     * and in the synchronized block of the MSG_SCHEDULE case.
     */
    private boolean scheduled = false;

    /**
     * The processor must exist before updateMessageTaskState runs, because scheduling posts a
     * message to it; event bus registration comes after the fields the handlers use are set.
     */
    private ChatCloudSyncManager() {
        messageProcessor = new MessageProcessor();
        updateMessageTaskState();
        EventBusHelper.register2(this);
    }

    /**
     * Lazily creates the single manager with double-checked locking; the first call also starts
     * the processor and may queue an expiry check.
     */
    public static ChatCloudSyncManager getInstance() {
        if (instance == null) {
            synchronized (ChatCloudSyncManager.class) {
                if (instance == null) {
                    instance = new ChatCloudSyncManager();
                }
            }
        }
        return instance;
    }

    public MessageProcessor getMessageProcessor() {
        return messageProcessor;
    }

    /**
     * Quits the processor's handler; the singleton itself stays in place.
     */
    public void shutdown() {
        if (messageProcessor != null) {
            messageProcessor.quit();
        }
    }

    /**
     * Requests the conversations changed since the stored offset without waiting for a reply. The
     * answer arrives as a Message.Session packet, which onPacket puts at the front of the
     * processor queue and processSessionListMsg uses to save the next offset. With nothing stored,
     * or a stored value that fails to parse, the offset is 0.
     */
    public void syncSessionList() {
        // Storage is read only on the first call; afterwards the in-memory value, advanced by each
        // processed reply, is sent.
        if (syncOffset == -1) {
            syncOffset = SafeParser.parseLongOrDefault(KeyValueQueries.getValueByKey(4, "key_session_list_sync_offset"), 0);
        }
        ImMessage.SessionListRequest req = new ImMessage.SessionListRequest();
        ImBasic.SyncCookie cookie = new ImBasic.SyncCookie();
        cookie.syncOffset = syncOffset;
        req.syncCookie = cookie;
        PacketData packetData = new PacketData();
        packetData.setTopic("Message.Session");
        packetData.setPayload(MessageNano.toByteArray(req));
        // The reply is handled by the processor, not here.
        KwaiLinkManager.getInstance().sendWithTimeout(packetData, 0, false);
        Logger.info(logTag, "syncSessionList offset=" + syncOffset);
    }

    /**
     * 补发未成功的已读确认，然后同步会话列表
     *
     * @return 总是 null
     */
    public PacketData sendPendingReadAcks() {
        // Greeting sync is started first in every case. Everything after runs on the caller's
        // thread, which blocks for each resent acknowledgement, up to 10 s apiece, before the
        // session list request goes out.
        ShortCutTipMsgBiz.syncGreetingList();
        List<MsgSeqInfo> infos = MsgSeqInfoCache.getInstance().getAllSeqInfos();
        if (infos == null || infos.isEmpty()) {
            ChatCloudSyncManager.getInstance().syncSessionList();
            return null;
        }
        for (int i = 0, size = infos.size(); i < size; i++) {
            MsgSeqInfo seqInfo = infos.get(i);
            // Only entries whose last acknowledgement failed are resent; sendReadAck sets the flag
            // to true when the server answers with code 0, so a later call skips them.
            if (!seqInfo.isSendReadAckSuccess()) {
                ChatCloudSyncManager.getInstance().sendReadAck(seqInfo.getTarget(), seqInfo.getTargetType(), seqInfo.getReadSeq());
            }
        }
        // Sent after the acknowledgement loop, so the session list is requested only once every
        // resent read seq has been answered or has timed out.
        ChatCloudSyncManager.getInstance().syncSessionList();
        return null;
    }

    /**
     * Sends one read acknowledgement and blocks for the reply, recording the outcome on the cached
     * seq info so sendPendingReadAcks knows what to resend. Offline it returns at once and leaves
     * the stored flag as it was. A readSeq of 0 or less sends nothing and is recorded as a
     * failure; for a conversation with no cached seq info nothing is recorded either way.
     */
    public void sendReadAck(long target, int targetType, long readSeq) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return;
        }
        PacketData response = buildReadAckPacket(target, targetType, readSeq);
        // Success means a reply arrived and its command code is exactly 0; a null reply counts as
        // failure.
        if (response != null && response.getCmd() == 0) {
            MsgSeqInfo seqInfo = MsgSeqInfoCache.getInstance().getSeqInfo(target, targetType);
            if (seqInfo != null) {
                seqInfo.setSendReadAckSuccess(true);
                MsgSeqInfoCache.getInstance().saveSeqInfo(seqInfo);
            }
        } else {
            MsgSeqInfo seqInfo = MsgSeqInfoCache.getInstance().getSeqInfo(target, targetType);
            if (seqInfo != null) {
                seqInfo.setSendReadAckSuccess(false);
                MsgSeqInfoCache.getInstance().saveSeqInfo(seqInfo);
            }
        }
    }

    /**
     * Builds the read request and sends it synchronously with a 10 s timeout, returning the raw
     * reply. Discussions are addressed by a numeric target id on the discussion topic; every other
     * type is addressed by a user object on Message.Read. Returns null without sending when
     * readSeq is not positive.
     */
    private PacketData buildReadAckPacket(long target, int targetType, long readSeq) {
        if (readSeq > 0) {
            if (Logger.isEnabled()) {
                Logger.debug(logTag, "sendReadAck readSeq=" + readSeq + ", target=" + target + ", targetType=" + targetType);
            }
            PacketData packetData = new PacketData();
            ImMessage.MessageReadRequest req = new ImMessage.MessageReadRequest();
            if (TargetTypeEnum.isDiscussion(targetType)) {
                req.targetId = target;
                packetData.setTopic("Message.DiscussionRead");
            } else {
                ImBasic.User user = new ImBasic.User();
                user.appId = 3;
                user.uid = target;
                req.target = user;
                packetData.setTopic("Message.Read");
            }
            req.readSeq = readSeq;
            packetData.setPayload(MessageNano.toByteArray(req));
            return KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10 * 1000);
        }
        return null;
    }

    /**
     * Asks the server how far the peer has read in one conversation, blocking up to 10 s, and only
     * ever moves the cached peer read seq forward. For example, cached 40 and reported 45 sets 45,
     * saves it and marks stored messages up to 45 as read by the peer; a reported 38 changes
     * nothing. Negative ids or types, failed replies, parse errors and conversations without
     * cached seq info are ignored.
     */
    public void fetchReadSeq(long target, int targetType) {
        if (target <= -1 || targetType <= -1) {
            return;
        }
        PacketData requestData = new PacketData();
        ImMessage.MessageReadSeqRequest req = new ImMessage.MessageReadSeqRequest();
        ImMessage.ChatTarget chatTarget = new ImMessage.ChatTarget();
        chatTarget.targetId = String.valueOf(target);
        chatTarget.targetType = targetType;
        List<ImMessage.ChatTarget> targetList = new ArrayList<>();
        targetList.add(chatTarget);
        // The request carries a one-element target array.
        req.chatTarget = targetList.toArray(new ImMessage.ChatTarget[targetList.size()]);
        requestData.setTopic("Message.ReadSeq");
        requestData.setPayload(MessageNano.toByteArray(req));
        PacketData respData = KwaiLinkManager.getInstance().sendSync(requestData, 10 * 1000);
        if (respData != null && ResponseCodes.isSuccess(respData.getCmd())) {
            try {
                ImMessage.MessageReadSeqResponse response = ImMessage.MessageReadSeqResponse.parseFrom(respData.getPayload());
                if (response != null) {
                    ImMessage.ReadSeqInfo[] seqs = response.readSeqInfo;
                    // No seq info entry is created here; without a cached one the reply is
                    // discarded.
                    MsgSeqInfo seqInfo = MsgSeqInfoCache.getInstance().getSeqInfo(target, targetType);
                    if (seqInfo != null && seqs != null) {
                        for (int i = 0; i < seqs.length; i++) {
                            ImMessage.ReadSeqInfo item = seqs[i];
                            if (Logger.isEnabled()) {
                                Logger.debug(logTag, "sendMessageReadSeqRequestWithResponse i=" + i + " readSeq=" + item.readSeq + " target=" + item.chatTarget);
                            }
                            // The reply's target id is a string, so the numeric id is compared in
                            // string form. The first item that is for this target and moves the
                            // seq forward is applied, and the method returns.
                            if (item != null && item.chatTarget != null && String.valueOf(target).equals(item.chatTarget.targetId)
                                    && item.readSeq > seqInfo.getTargetReadSeq()) {
                                seqInfo.setTargetReadSeq(item.readSeq);
                                MsgSeqInfoCache.getInstance().saveSeqInfo(seqInfo);
                                ChatMessageDao.markTargetReadUpTo(target, targetType, item.readSeq, true);
                                return;
                            }
                        }
                    }
                }
            } catch (InvalidProtocolBufferNanoException e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Delegates to the DAO, storing the seq and placeholder for the conversation; nothing is sent
     * to the server.
     */
    public void cacheReadSeq(long targetId, int targetType, long readSeq, long seqPlaceHolder) {
        ChatMessageDao.setSeqPlaceHolder(targetId, targetType, readSeq, seqPlaceHolder);
    }

    /**
     * Writes the local placeholder with 0 before contacting the server, then sends one delete
     * request for the single seq and blocks up to 10 s. The local write is not undone if the
     * request fails; the parsed result is only logged.
     */
    @NonNull
    public void deleteMessages(long sessionId, int sessionType, long seq) {
        ChatMessageDao.setSeqPlaceHolder(sessionId, sessionType, seq, 0);
        ImMessage.MessageDeleteRequest req = new ImMessage.MessageDeleteRequest();
        req.targetId = sessionId;
        req.chatTargetType = sessionType;
        // The target is sent both as a number and as a string.
        req.seqId = new long[] {seq};
        req.strTargetId = String.valueOf(sessionId);
        PacketData requestData = new PacketData();
        requestData.setTopic("Message.Delete");
        requestData.setPayload(MessageNano.toByteArray(req));
        PacketData packetData = KwaiLinkManager.getInstance().sendSyncRaw(requestData, 10 * 1000);
        PbResult result = PbResult.parse(1, packetData, null, ImMessage.MessageDeleteResponse.class);
        if (result != null && result.isSuccess()) {
            if (Logger.isEnabled()) {
                Logger.verbose(logTag, "sendDeleteMessageReq success");
            }
        }
    }

    /**
     * Asks the server to retract the given seqs in one request, blocking up to 10 s, and returns
     * the parsed result for the caller to act on; local storage is not changed here.
     */
    @NonNull
    public PbResult cancelMessages(long target, int targetType, long[] seqList) {
        if (Logger.isEnabled()) {
            // Per-seq logging runs only when the logger is enabled.
            for (int i = 0, length = seqList.length; i < length; i++) {
                long seq = seqList[i];
                Logger.verbose(logTag, "sendCancelMessageReq targetId=" + target + " targetType=" + targetType + " seqId=" + seq);
            }
        }
        ImMessage.MessageCancelRequest req = new ImMessage.MessageCancelRequest();
        ImMessage.ChatTarget chatTarget = new ImMessage.ChatTarget();
        chatTarget.targetId = String.valueOf(target);
        chatTarget.targetType = targetType;
        req.chatTarget = chatTarget;
        req.seqId = seqList;
        PacketData requestData = new PacketData();
        requestData.setTopic("Message.Cancel");
        requestData.setPayload(MessageNano.toByteArray(req));
        PacketData respData = KwaiLinkManager.getInstance().sendSyncRaw(requestData, 10 * 1000);
        PbResult result = PbResult.parse(1, respData, null, ImMessage.MessageCancelResponse.class);
        if (result != null && result.isSuccess()) {
            Logger.verbose(logTag, "sendCancelMessageReq sucess targetId=" + target + " targetType=" + targetType);
        }
        return result;
    }

    /**
     * Sends a clear request for the whole conversation, blocking up to 10 s, and returns the
     * parsed result; local storage is not touched here.
     */
    @NonNull
    public PbResult clearMessages(long target, int targetType, long[] seq) {
        ImMessage.MessageClearRequest req = new ImMessage.MessageClearRequest();
        ImMessage.ChatTarget chatTarget = new ImMessage.ChatTarget();
        chatTarget.targetId = String.valueOf(target);
        chatTarget.targetType = targetType;
        req.chatTarget = chatTarget;
        PacketData response;
        PacketData requestData = new PacketData();
        requestData.setTopic("Message.Clear");
        requestData.setPayload(MessageNano.toByteArray(req));
        response = KwaiLinkManager.getInstance().sendSyncRaw(requestData, 10 * 1000);
        PbResult result = PbResult.parse(1, response, null, ImMessage.MessageClearResponse.class, -1, true);
        return result;
    }

    /**
     * Synchronous history fetch. It returns the raw reply for the caller to pass to
     * processPullOldMsg, or returns null when offline or when maxSeq is 0 or less.
     */
    public PacketData pullOldMessages(long minSeq, long maxSeq, int count, long target, int targetType, int timeout) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return null;
        }
        if (maxSeq <= 0) {
            return null;
        }
        PacketData response;
        PacketData requestData = new PacketData();
        // Discussion types use their own pull topic, and every other type uses Message.PullOld; in
        // the async variant the reply topic decides which processor case parses it.
        if (TargetTypeEnum.isDiscussion(targetType)) {
            requestData.setTopic("Message.DiscussionPullOld");
        } else {
            requestData.setTopic("Message.PullOld");
        }
        requestData.setPayload(MessageNano.toByteArray(ChatMessageUtils.buildPullOldRequest(minSeq, maxSeq, count, target, targetType)));
        Logger.info(logTag, "sendPullOldWithResponse maxSeq=" + maxSeq + ", minSeq=" + minSeq + ", target=" + target
                + ", targetType=" + targetType + ", count=" + count);
        response = KwaiLinkManager.getInstance().sendSyncRaw(requestData, timeout);

        return response;
    }

    /**
     * Asynchronous history fetch with no network check. The reply comes back as a pull packet,
     * which onPacket queues for processPullOldMsg on the processor thread with target type 0 or 1
     * chosen by topic.
     */
    public void pullOldMessagesAsync(long minSeq, long maxSeq, int count, long target, int targetType) {
        if (maxSeq <= 0) {
            return;
        }
        PacketData requestData = new PacketData();
        if (TargetTypeEnum.isDiscussion(targetType)) {
            requestData.setTopic("Message.DiscussionPullOld");
        } else {
            requestData.setTopic("Message.PullOld");
        }
        requestData.setPayload(MessageNano.toByteArray(ChatMessageUtils.buildPullOldRequest(minSeq, maxSeq, count, target, targetType)));
        Logger.info(logTag, "sendPullOld maxSeq=" + maxSeq + ", minSeq=" + minSeq + ", count=" + count
                + ", target=" + target + ", targetType=" + targetType);
        KwaiLinkManager.getInstance().send(requestData);
    }

    /**
     * Fetches the history hole between the local max seq and the newest windowSize messages, which
     * the caller stores itself. For remote 50, local 40 and window 2 the gap is 8, and up to 8
     * messages below seq 48 are requested. For remote 100, local 10 and window 1 the gap is 89,
     * but the count is capped at 20 below 99. A gap of 0 or less sends nothing.
     */
    public void autoPullOldMessages(long remoteMaxSeq, long localMaxSeq, final long target, final int targetType,
                                    final int windowSize) {
        // Subtracting the window keeps the caller's own messages out of the request, so they are
        // not fetched twice.
        final long intervalCount = remoteMaxSeq - localMaxSeq - windowSize;
        if (intervalCount > 0) {
            final long maxSeq = remoteMaxSeq - windowSize;
            // Runs on the long-task pool and the send itself is asynchronous, so the caller never
            // waits for history.
            ThreadPoolManager.executeLong(new Runnable() {
                @Override
                public void run() {
                    Logger.info(logTag, "start auto pull old intervalCount=" + intervalCount);
                    // The cast to int happens only after the cap, so a gap too large for an int
                    // never reaches it.
                    int pullRecentCount = intervalCount > 20 ? 20 : (int) intervalCount;

                    pullOldMessagesAsync(-1, maxSeq, pullRecentCount, target, targetType);
                }
            });
        }
    }

    /**
     * Creates, stores and marks as sending an outgoing message whose content is the attachment
     * encoded as a protobuf; returns null only for a null attachment. The seq is provisional until
     * sendImMessageSync writes the server seq over it.
     */
    public ChatMessageData createAttachmentMessage(Attachment attachment, final long targetId,
                                                   final int targetType) {
        if (attachment == null) {
            return null;
        }
        ChatMessageData chatMessageData = new ChatMessageData(ChatMessageDao.generateId());
        chatMessageData.setMsgType(6);
        // The client seq equals the new local id; sendImMessageSync finds the stored row by the
        // client seq in the server reply, and SendingMessageCache keys on it too.
        chatMessageData.setClientSeq(chatMessageData.getMessageId());
        chatMessageData.setSenderId(AccountManager2.getInstance().getUserId());
        chatMessageData.setTargetId(targetId);
        chatMessageData.setReadStatus(0);
        chatMessageData.setTargetReadStatus(1);
        chatMessageData.setOutboundStatus(2);
        chatMessageData.setImpactUnread(0);
        chatMessageData.setSentTime(System.currentTimeMillis());
        // Provisional seq: with a cached max of 10 the message gets 11, which the server reply
        // later replaces.
        chatMessageData.setSeq(MsgSeqInfoCache.getInstance().getMaxSeq(targetId, targetType) + 1);
        chatMessageData.setContentBytes(MessageNano.toByteArray(ChatMessageUtils.toPbGifAttachment(attachment)));
        SendingMessageCache.getInstance().markSending(chatMessageData.getClientSeq());
        ChatMessageDao.saveMessage(chatMessageData, targetType);
        return chatMessageData;
    }

    /**
     * Builds one stored, sending-marked message per non-null attachment, numbering provisional
     * seqs consecutively from a single read of the cached max. With a max of 10 and attachments
     * [a, null, b] the messages get 11 and 12; the null is skipped without using a seq. Returns
     * null for a null or empty list, and an empty list if every entry is null.
     */
    public List<ChatMessageData> createAttachmentMessages(List<Attachment> attachments, final long targetId,
                                                          final int targetType) {
        if (attachments == null || attachments.isEmpty()) {
            return null;
        }
        List<ChatMessageData> messageDatas = new ArrayList<>();
        long maxSeq = MsgSeqInfoCache.getInstance().getMaxSeq(targetId, targetType);
        for (int i = 0; i < attachments.size(); i++) {
            final Attachment attachment = attachments.get(i);
            if (attachment == null) {
                continue;
            }
            // The image is adjusted before its attachment is placed in the message.
            ImageUtils.fixAttachmentImage(attachment);
            ChatMessageData chatMessageData = new ChatMessageData(ChatMessageDao.generateId());
            chatMessageData.setMsgType(3);
            chatMessageData.setClientSeq(chatMessageData.getMessageId());
            chatMessageData.setSenderId(AccountManager2.getInstance().getUserId());
            chatMessageData.setTargetId(targetId);
            chatMessageData.setReadStatus(0);
            chatMessageData.setTargetReadStatus(1);
            chatMessageData.setOutboundStatus(2);
            chatMessageData.setImpactUnread(0);
            chatMessageData.setSentTime(System.currentTimeMillis());
            maxSeq++;
            chatMessageData.setSeq(maxSeq);
            ChatMessageData.AttachmentHolder attachmentHolder = new ChatMessageData.AttachmentHolder();
            attachmentHolder.add(attachment);
            chatMessageData.setAttachments(attachmentHolder);
            // Upload progress starts at 0 for each file, before uploadAndSendMessages begins the
            // upload.
            AttachmentStatusManager.getInstance().setUploadProgress(attachment.filePath, 0);
            messageDatas.add(chatMessageData);
            ChatMessageDao.saveMessage(chatMessageData, targetType);
            SendingMessageCache.getInstance().markSending(chatMessageData.getClientSeq());
        }
        return messageDatas;
    }

    /**
     * Creates, stores and marks as sending a text message. The text is not checked, and a message
     * object is returned in every case.
     */
    public ChatMessageData createTextMessage(String text, final long targetId, final int targetType) {
        ChatMessageData chatMessageData = new ChatMessageData(ChatMessageDao.generateId());
        chatMessageData.setMsgType(1);
        chatMessageData.setClientSeq(chatMessageData.getMessageId());
        chatMessageData.setText(text);
        chatMessageData.setSenderId(AccountManager2.getInstance().getUserId());
        chatMessageData.setTargetId(targetId);
        chatMessageData.setReadStatus(0);
        chatMessageData.setTargetReadStatus(1);
        chatMessageData.setOutboundStatus(2);
        chatMessageData.setImpactUnread(0);
        chatMessageData.setSentTime(System.currentTimeMillis());
        chatMessageData.setSeq(MsgSeqInfoCache.getInstance().getMaxSeq(targetId, targetType) + 1);
        SendingMessageCache.getInstance().markSending(chatMessageData.getClientSeq());
        ChatMessageDao.saveMessage(chatMessageData, targetType);
        return chatMessageData;
    }


    /**
     * Returns null for an empty path or a target id of 0 or less. The file size is read from disk
     * at creation time; File.length gives 0 for a missing file, and that value is stored.
     */
    public ChatMessageData createAudioMessage(String audioFile, int duration, final long targetId,
                                              final int targetType) {
        if (TextUtils.isEmpty(audioFile) || targetId <= 0) {
            return null;
        }
        File file = new File(audioFile);
        ChatMessageData chatMessageData = new ChatMessageData(ChatMessageDao.generateId());
        chatMessageData.setMsgType(2);
        chatMessageData.setClientSeq(chatMessageData.getMessageId());
        chatMessageData.setSenderId(AccountManager2.getInstance().getUserId());
        chatMessageData.setTargetId(targetId);
        chatMessageData.setReadStatus(0);
        chatMessageData.setTargetReadStatus(1);
        chatMessageData.setOutboundStatus(2);
        chatMessageData.setImpactUnread(0);
        chatMessageData.setSentTime(System.currentTimeMillis());
        chatMessageData.setSeq(MsgSeqInfoCache.getInstance().getMaxSeq(targetId, targetType) + 1);
        final Attachment attachment = new Attachment();
        attachment.filePath = audioFile;
        attachment.mimeType = "audio/speex";
        attachment.fileSize = file.length();
        attachment.durationMs = duration;
        ChatMessageData.AttachmentHolder attachmentHolder = new ChatMessageData.AttachmentHolder();
        attachmentHolder.add(attachment);
        chatMessageData.setAttachments(attachmentHolder);
        AttachmentStatusManager.getInstance().setUploadProgress(attachment.filePath, 0);
        SendingMessageCache.getInstance().markSending(chatMessageData.getClientSeq());
        ChatMessageDao.saveMessage(chatMessageData, targetType);
        return chatMessageData;
    }

    /**
     * Besides building and storing the share message, it reports the share through the module
     * dispatcher and posts a TaggedText event with the feed id. The page code sent with the report
     * comes from the feed's extraInt2 via mapMessageTypeToCode. Returns null for a null feed or a
     * target id of 0 or less, in which case nothing is reported.
     */
    public ChatMessageData createFeedShareMessage(FeedItem feed, final long targetId, final int targetType) {
        if (feed == null || targetId <= 0) {
            return null;
        }
        ChatMessageData chatMessageData = new ChatMessageData(ChatMessageDao.generateId());
        chatMessageData.setMsgType(19);
        chatMessageData.setClientSeq(chatMessageData.getMessageId());
        chatMessageData.setSenderId(AccountManager2.getInstance().getUserId());
        chatMessageData.setTargetId(targetId);
        chatMessageData.setReadStatus(0);
        chatMessageData.setTargetReadStatus(1);
        chatMessageData.setOutboundStatus(2);
        chatMessageData.setImpactUnread(0);
        chatMessageData.setSentTime(System.currentTimeMillis());
        chatMessageData.setSeq(MsgSeqInfoCache.getInstance().getMaxSeq(targetId, targetType) + 1);
        ImGameFeed.FeedShareMessage feedMessage = new ImGameFeed.FeedShareMessage();
        feedMessage.feed = feed.toPb();
        chatMessageData.setContentBytes(MessageNano.toByteArray(feedMessage));
        ChatMessageDao.saveMessage(chatMessageData, targetType);
        SendingMessageCache.getInstance().markSending(chatMessageData.getClientSeq());
        ModCenter.getInstance().dispatch(ModActionRequest.obtain()
                .withActionName("FeedActionProvider")
                .withTag("ReportFeedChatAction")
                .withParam("key_feed_id", feed.feedId)
                .withParam("key_feed_page", String.valueOf(mapMessageTypeToCode(feed.extraInt2))));
        EventBus.getDefault().post(new TaggedText(TaggedText.count, feed.feedId));
        return chatMessageData;
    }


    /**
     * No upload step: the message is sent right after creation, on the caller's thread, blocking
     * up to 10 s.
     */
    public void sendAttachmentMessage(Attachment attachment, final long targetId, final int targetType) {
        ChatMessageData chatMessageData = createAttachmentMessage(attachment, targetId, targetType);
        if (chatMessageData != null) {
            sendImMessageSync(chatMessageData, targetType, 10 * 1000, false);
        }
    }

    /**
     * Returns once the uploads have started; each message is sent from its own upload callback
     * with a 10 s timeout.
     */
    public void sendAttachmentMessages(List<Attachment> attachments, final long targetId, final int targetType) {
        List<ChatMessageData> chatMessageDatas = createAttachmentMessages(attachments, targetId, targetType);
        uploadAndSendMessages(chatMessageDatas, targetType, 10 * 1000);
    }

    /**
     * Starts one independent upload per message, and each message is sent from its own success
     * callback. On upload error only the uploading status is cleared; nothing is sent, and the
     * stored message stays as created.
     */
    public void uploadAndSendMessages(List<ChatMessageData> chatMessageDatas, final int targetType, final int timeout) {
        if (chatMessageDatas == null || chatMessageDatas.isEmpty()) {
            return;
        }
        for (int i = 0; i < chatMessageDatas.size(); i++) {
            final ChatMessageData chatMessageData = chatMessageDatas.get(i);
            if (chatMessageData == null) {
                continue;
            }
            // Each message must carry at least one attachment, as createAttachmentMessages
            // provides; only the first is uploaded.
            final Attachment attachment = chatMessageData.getAttachments().getFirst();
            String fileExtension = FileUtils.getFileExtension(attachment.filePath);
            FileUploader.upload(attachment.filePath, fileExtension, attachment.mimeType, "0", new FileUploader.UploadListener() {
                @Override
                public void onProgress(long count, long finish) {
                    AttachmentStatusManager.getInstance().setUploadProgress(attachment.filePath, finish);
                }

                @Override
                public void onError(int errCode, IOException exception) {
                    AttachmentStatusManager.getInstance().removeUploading(attachment.filePath);
                }

                @Override
                public void onSuccess(String url) {
                    // The URL goes into the attachment object held by the message, so the save
                    // just below stores it before the message is sent.
                    attachment.url = url;

                    ChatMessageDao.saveMessage(chatMessageData, targetType);
                    // The URL-to-path cache is filled only when the database write succeeded.
                    if (AttachmentStatusManager.getInstance().saveUrlToDb(url, attachment.filePath)) {
                        AttachmentStatusManager.getInstance().putCachedUrl(url, attachment.filePath);
                    }
                    sendImMessageSync(chatMessageData, targetType, timeout, false);
                    // Uploading status is cleared only after the blocking send returns, so it
                    // stays set while the message is in flight.
                    AttachmentStatusManager.getInstance().removeUploading(attachment.filePath);
                }
            });
        }
    }

    /**
     * Returns without sending when createAudioMessage rejects the input.
     */
    public void sendAudioMessage(String audioFile, int duration, final long targetId, final int targetType) {
        final ChatMessageData chatMessageData = createAudioMessage(audioFile, duration, targetId, targetType);
        if (chatMessageData == null) {
            return;
        }
        uploadAndSendAudio(chatMessageData, targetType);
    }

    public void sendFeedShareMessage(FeedItem feed, final long targetId, final int targetType) {
        ChatMessageData chatMessageData = createFeedShareMessage(feed, targetId, targetType);
        if (chatMessageData != null) {
            sendImMessageSync(chatMessageData, targetType, 10 * 1000, false);
        }
    }

    /**
     * Same flow as uploadAndSendMessages for one audio message, but with a fixed spx extension,
     * the speex mime type and a 10 s send timeout.
     */
    public void uploadAndSendAudio(final ChatMessageData chatMessageData, final int targetType) {
        final Attachment attachment = chatMessageData.getAttachments().getFirst();
        FileUploader.upload(attachment.filePath, "spx", "audio/speex", "0", new FileUploader.UploadListener() {
            @Override
            public void onProgress(long count, long finish) {
                AttachmentStatusManager.getInstance().setUploadProgress(attachment.filePath, finish);
            }

            @Override
            public void onError(int errCode, IOException exception) {
                AttachmentStatusManager.getInstance().removeUploading(attachment.filePath);
            }

            @Override
            public void onSuccess(String url) {
                attachment.url = url;

                ChatMessageDao.saveMessage(chatMessageData, targetType);
                if (AttachmentStatusManager.getInstance().saveUrlToDb(url, attachment.filePath)) {
                    AttachmentStatusManager.getInstance().putCachedUrl(url, attachment.filePath);
                }
                sendImMessageSync(chatMessageData, targetType, 10 * 1000, false);
                AttachmentStatusManager.getInstance().removeUploading(attachment.filePath);
            }
        });
    }

    /**
     * Creates and sends on the caller's thread, blocking up to 10 s for the server's reply.
     */
    public void sendTextMessage(String text, final long targetId, final int targetType) {
        ChatMessageData chatMessageData = createTextMessage(text, targetId, targetType);
        if (chatMessageData != null) {
            sendImMessageSync(chatMessageData, targetType, 10 * 1000, false);
        }
    }

    /**
     * Sends a stored message and blocks up to timeout for the reply. With newMsg true it first
     * saves the message and gives up if the save returns 0 or less. On success the stored row,
     * found by client seq, gets the server seq and timestamp, and the cached max and read seqs
     * move forward. Offline, an empty reply or an error leaves the row unsent; each of the three
     * exits clears the sending mark.
     */
    public void sendImMessageSync(ChatMessageData chatMessageData, final int targetType, int timeout, boolean newMsg) {
        // Short-circuit: the save happens only for new messages.
        if (newMsg && ChatMessageDao.saveMessage(chatMessageData, targetType) <= 0) {
            SendingMessageCache.getInstance().removeSendingSeq(chatMessageData.getClientSeq());
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            SendingMessageCache.getInstance().removeSendingSeq(chatMessageData.getClientSeq());
            return;
        }
        if (Logger.isEnabled()) {
            Logger.debug(logTag, "sendImMessageSync targetType=" + targetType + "sender = " + chatMessageData.getSenderId() + " obj.seq="
                    + (chatMessageData == null ? "-1" : chatMessageData.getSeq()));
        }
        PacketData response = ChatMessageSender.buildSendPacket(chatMessageData, targetType, timeout);
        if (response != null && response.getPayload() != null) {
            if (ResponseCodes.isSuccess(response.getCmd())) {
                try {
                    ImMessage.SendMessageResponse rsp = ImMessage.SendMessageResponse.parseFrom(response.getPayload());
                    if (rsp != null) {
                        if (Logger.isEnabled()) {
                            Logger.debug(logTag, "sendImMessageSync rsp=" + rsp.toString() + "@rsp seq=" + rsp.seqId + " client seq=" + rsp.clientSeqId);
                        }
                        // The reply's client seq is recorded in SendingMessageCache's recent ids
                        // before the stored row is updated.
                        SendingMessageCache.getInstance().addRecentId(rsp.clientSeqId);
                        ChatMessageDao.updateMessageSent(chatMessageData.getTargetId(), targetType, rsp.clientSeqId, rsp.seqId, rsp.messageTimestamp);
                        MsgSeqInfo seqInfo = MsgSeqInfoCache.getInstance().getSeqInfo(chatMessageData.getTargetId(), targetType);
                        if (seqInfo == null) {
                            seqInfo = new MsgSeqInfo(chatMessageData.getTargetId(), targetType);
                        }
                        // Gap filling: with local max 10 and server seq 14 it requests minSeq 10,
                        // maxSeq 13, count 20, with a 5 s timeout, and processes the reply on this
                        // same thread, not on the processor thread. A local max of 0 skips the
                        // pull. The max is then set to the server seq either way.
                        if (rsp.seqId > seqInfo.getMaxSeq()) {
                            //补拉中间缺失的消息
                            if (seqInfo.getMaxSeq() > 0 && rsp.seqId - seqInfo.getMaxSeq() - 1 > 0) {
                                PacketData pullResp = getInstance().pullOldMessages(seqInfo.getMaxSeq(), rsp.seqId - 1, 20, chatMessageData.getTargetId(), targetType, 5000);
                                if (pullResp != null) {
                                    messageProcessor.processPullOldMsg(pullResp.getPayload(), targetType);
                                }
                            }
                            seqInfo.setMaxSeq(rsp.seqId);
                        }
                        // A sent message counts as read by its sender, so the own read seq is
                        // raised to the server seq when that is higher.
                        if (rsp.seqId > seqInfo.getReadSeq()) {
                            seqInfo.setReadSeq(rsp.seqId);
                        }
                        MsgSeqInfoCache.getInstance().saveSeqInfo(seqInfo);
                    }
                } catch (InvalidProtocolBufferNanoException e1) {
                    Logger.error(e1);
                }
            } else if (response.getCmd() >= 50026 && response
                    .getCmd() <= 50029) {//50026～50029 表示被封，本次消息直接失败
                Logger.info(logTag, "sendTextImMessage fail, user is aban");
            } else if (response.getCmd() > 21000 && !TextUtils.isEmpty(response.getPacketId())) {
                // For other error codes above 21000 that carry a packet id, a type 7 notice is
                // built with the packet id as its text and the original message's seq, then posted
                // as a ProfileEvent; it is not saved here.
                ChatMessageData obj = new ChatMessageData(ChatMessageDao.generateId());
                obj.setMsgType(7);
                obj.setClientSeq(obj.getMessageId());
                obj.setSeq(chatMessageData.getSeq());
                obj.setSenderId(AccountManager2.getInstance().getUserId());
                obj.setTargetId(chatMessageData.getTargetId());
                obj.setSenderId(-9527L);
                obj.setReadStatus(0);
                obj.setTargetReadStatus(1);
                obj.setOutboundStatus(0);
                obj.setSentTime(System.currentTimeMillis());
                obj.setText(response.getPacketId());
                EventBus.getDefault().post(new ProfileEvent(obj));
            }
        } else {
            Logger.info(logTag, "sendTextImMessage fail, response is empty");
        }
        // Reached after success and after every handled reply or error, so the message is no
        // longer marked sending once this call returns normally.
        SendingMessageCache.getInstance().removeSendingSeq(chatMessageData.getClientSeq());
    }

    /**
     * Deletes all stored messages of every session listed in the key-value store under type 12,
     * where each key is a session id and each value its type; it runs on the short-task pool. A
     * key or value that does not parse as a number throws and ends the loop for the remaining
     * entries.
     */
    public void uploadAndSendBatch() {
        ThreadPoolManager.executeShort(new Runnable() {
            @Override
            public void run() {
                List<KvtItem> kvtItems = KeyValueQueries.queryByType(12);
                if (kvtItems != null && kvtItems.size() > 0) {
                    for (KvtItem item : kvtItems) {
                        long sessionId = Long.parseLong(item.getKey());
                        int sessionType = Integer.parseInt(item.getValue());
                        ChatMessageDao.deleteAllMessages(sessionId, sessionType);
                    }
                }
            }
        });
    }


    /**
     * Runs on an event-bus background thread. For change type 3 it deletes the stored messages of
     * each listed conversation; for every event it then re-checks whether the expiry task should
     * run.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(final ConversationCacheChangedEvent event) {
        if (event == null) {
            return;
        }
        if (event.type == 3 && event.conversations != null && !event.conversations.isEmpty()) {
            for (ConversationData conversation : event.conversations) {
                ChatMessageDao.deleteAllMessages(conversation.getTarget(), conversation.getTargetType());
            }
        }
        updateMessageTaskState();
    }

    /**
     * Turns the expiry task on while the conversation cache reports unread conversations and off
     * otherwise. It is synchronized on the same monitor as scheduleMessageTask, cancelMessageTask
     * and the MSG_SCHEDULE block.
     */
    private synchronized void updateMessageTaskState() {
        if (ConversationCache.getInstance().hasUnread()) {
            scheduleMessageTask();
        } else {
            cancelMessageTask();
        }
    }

    /**
     * Runs on the posting thread and finds the stored invite message that matches the event's
     * invite. Team and custom matches are looked up by target uid, invite seq and nickname, rank
     * matches by the team invite's uid and team id, and other types by uid2 and room id; the type
     * code comes from getGender. The invite is set to status 6 unless it is already 2, 3 or 5, and
     * is saved with target type 0.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameDataEvent event) {
        if (event == null || event.data == null) {
            return;
        }
        ChatMessageData chatMessageData;
        if (GameMatchTypeEnum.isTeamMatch(event.data.getGender()) ||
                GameMatchTypeEnum.isCustomMatch(event.data.getGender())) {
            MultiPlayerInvite multiPlayerInvite = (MultiPlayerInvite) event.data;
            chatMessageData = ChatMessageDao.findInviteMessage(multiPlayerInvite.getTargetUid(), multiPlayerInvite.getInviteSeq(), multiPlayerInvite.getNickname());
        } else {
            chatMessageData = ChatMessageDao.findGameInviteMessage(
                    GameMatchTypeEnum.isRankMatch(event.data.getGender()) ? ((TeamInvite) event.data).getUid() : ((GameInviteInfo) event.data).getUid2(),
                    GameMatchTypeEnum.isRankMatch(event.data.getGender()) ? ((TeamInvite) event.data).getTeamId() : ((GameInviteInfo) event.data).getRoomId(),
                    event.data.getNickname(), event.data.getGender());
        }
        // Parsing and saving are guarded: stored content that does not parse as a game invite is
        // logged and left unchanged.
        if (chatMessageData != null) {
            try {
                GameInviteData inviteData = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(chatMessageData.getContentBytes()));
                if (inviteData.getStatus() != 3 &&
                        inviteData.getStatus() != 2 &&
                        inviteData.getStatus() != 5) {
                    inviteData.setStatus(6);
                    chatMessageData.setContentBytes(inviteData.toBytes());
                    ChatMessageDao.saveMessage(chatMessageData, 0);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Same lookup as the GameDataEvent handler, but the found invite is set to status 2 whatever
     * its current status.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameRoomEvent event) {
        if (event == null || event.roomInfo == null) {
            return;
        }
        ChatMessageData chatMessageData;
        if (GameMatchTypeEnum.isTeamMatch(event.roomInfo.getGender()) ||
                GameMatchTypeEnum.isCustomMatch(event.roomInfo.getGender())) {
            MultiPlayerInvite multiPlayerInvite = (MultiPlayerInvite) event.roomInfo;
            chatMessageData = ChatMessageDao.findInviteMessage(multiPlayerInvite.getTargetUid(), multiPlayerInvite.getInviteSeq(), multiPlayerInvite.getNickname());
        } else {
            chatMessageData = ChatMessageDao.findGameInviteMessage(
                    GameMatchTypeEnum.isRankMatch(event.roomInfo.getGender()) ? ((TeamInvite) event.roomInfo).getUid() : ((GameInviteInfo) event.roomInfo).getUid2(),
                    GameMatchTypeEnum.isRankMatch(event.roomInfo.getGender()) ? ((TeamInvite) event.roomInfo).getTeamId() : ((GameInviteInfo) event.roomInfo).getRoomId(),
                    event.roomInfo.getNickname(), event.roomInfo.getGender());
        }
        if (chatMessageData != null) {
            try {
                GameInviteData inviteData = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(chatMessageData.getContentBytes()));
                inviteData.setStatus(2);
                chatMessageData.setContentBytes(inviteData.toBytes());
                ChatMessageDao.saveMessage(chatMessageData, 0);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Same lookup again; the invite becomes status 4 when the current user sent it and 5
     * otherwise, and is saved with target type 0.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameRoomSelectEvent event) {
        if (event == null || event.roomInfo == null) {
            return;
        }
        ChatMessageData chatMessageData;
        if (GameMatchTypeEnum.isTeamMatch(event.roomInfo.getGender()) ||
                GameMatchTypeEnum.isCustomMatch(event.roomInfo.getGender())) {
            MultiPlayerInvite multiPlayerInvite = (MultiPlayerInvite) event.roomInfo;
            chatMessageData = ChatMessageDao.findInviteMessage(multiPlayerInvite.getTargetUid(), multiPlayerInvite.getInviteSeq(), multiPlayerInvite.getNickname());
        } else {
            chatMessageData = ChatMessageDao.findGameInviteMessage(
                    GameMatchTypeEnum.isRankMatch(event.roomInfo.getGender()) ? ((TeamInvite) event.roomInfo).getUid() : ((GameInviteInfo) event.roomInfo).getUid2(),
                    GameMatchTypeEnum.isRankMatch(event.roomInfo.getGender()) ? ((TeamInvite) event.roomInfo).getTeamId() : ((GameInviteInfo) event.roomInfo).getRoomId(),
                    event.roomInfo.getNickname(), event.roomInfo.getGender());
        }
        if (chatMessageData != null) {
            try {
                GameInviteData inviteData = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(chatMessageData.getContentBytes()));
                if (chatMessageData.getSenderId() == AccountManager2.getInstance().getUserId()) {
                    inviteData.setStatus(4);
                } else {
                    inviteData.setStatus(5);
                }
                chatMessageData.setContentBytes(inviteData.toBytes());
                ChatMessageDao.saveMessage(chatMessageData, 0);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Queues an immediate expiry check unless one is already pending. The check re-queues itself
     * every five minutes while handleUnreadSessions reports conversations still waiting to expire,
     * and clears the flag otherwise.
     */
    public synchronized void scheduleMessageTask() {
        if (!scheduled) {
            Message message = Message.obtain();
            message.what = MessageProcessor.MSG_SCHEDULE;
            messageProcessor.send2(message);
            scheduled = true;
        }
    }

    /**
     * Clears the flag and drops any queued check, so the next scheduleMessageTask queues a fresh
     * one.
     */
    public synchronized void cancelMessageTask() {
        scheduled = false;
        messageProcessor.removeMessages(MessageProcessor.MSG_SCHEDULE);
    }

    /**
     * Removes every expired non-friend conversation in the list from the conversation cache and
     * the database, grouped by target type, and posts an IdList event per type. Returns true when
     * some conversation with a positive expireAt was kept. For example, with A expired and not a
     * friend, B expiring later and C with expireAt 0, A is removed and the result is true because
     * of B. A friend conversation past its expiry is also kept and also makes the result true.
     */
    public boolean handleUnreadSessions(List<ConversationData> list) {
        boolean handleMore = false;
        if (list != null && !list.isEmpty()) {
            SparseArray<List<Long>> sparseArray = new SparseArray<>(2);
            for (ConversationData conversationData : list) {
                if (isSessionPullable(conversationData)) {
                    // The list is put back on every pass so that a newly created list gets stored.
                    List<Long> pullSessions = sparseArray.get(conversationData.getTargetType());
                    if (pullSessions == null) {
                        pullSessions = new ArrayList<>();
                    }
                    pullSessions.add(conversationData.getTarget());
                    sparseArray.put(conversationData.getTargetType(), pullSessions);
                } else if (conversationData.getExpireAt() > 0) {
                    handleMore = true;
                }
            }
            if (sparseArray.size() > 0) {
                for (int index = 0; index < sparseArray.size(); index++) {
                    List<Long> sessions = sparseArray.get(sparseArray.keyAt(index));
                    ConversationCache.getInstance().removeConversations(sessions, sparseArray.keyAt(index));
                    ConversationBiz.deleteConversationsByTargets(sessions, sparseArray.keyAt(index));
                    EventBusHelper.post3(new IdList(sessions));
                }
            }
        }
        return handleMore;
    }

    /**
     * Decides whether a conversation's expiry has passed. It needs a positive expireAt, and either
     * a non-zero reading from getCurrentServerTime(true) or a zero reading while offline. It also
     * needs an expireAt at or before getCurrentServerTime(false), and a target that is neither a
     * friend nor the current user. With the network up and a zero reading, nothing counts as
     * expired.
     */
    private boolean isSessionPullable(ConversationData conversationData) {
        boolean pullable = false;
        if (conversationData != null && conversationData.getExpireAt() > 0) {
            if ((ServerTimeSync.getInstance().getCurrentServerTime(true) != 0 ||
                    (ServerTimeSync.getInstance().getCurrentServerTime(true) == 0 &&
                            !NetworkUtils.isNetworkAvailable(AppContext.getContext()))) &&
                    conversationData.getExpireAt() <= ServerTimeSync.getInstance().getCurrentServerTime(false) &&
                    !RelationUtils.isFriendOrMe(conversationData.getTarget())) {
                pullable = true;
            }
        }
        return pullable;
    }

    /**
     * Returns at once whether the conversation has expired; the removal itself runs on the IO
     * scheduler. A conversation that is not cached returns false.
     */
    public boolean pullSessionMessage(long targetId, int targetType) {
        ConversationData conversation = ConversationCache.getInstance().getConversation(targetId, targetType);
        if (conversation != null) {
            boolean pullable = isSessionPullable(conversation);
            if (pullable) {
                final List<ConversationData> sessions = new ArrayList<>(1);
                sessions.add(conversation);
                Observable.create(new ObservableOnSubscribe<Void>() {
                    @Override
                    public void subscribe(ObservableEmitter<Void> e) throws Exception {
                        handleUnreadSessions(sessions);
                    }
                }).subscribeOn(SchedulerProvider.ioScheduler()).subscribe();
            }
            return pullable;
        }
        return false;
    }

    /**
     * Groups of values share one report code: for example 2 and 7 both give 1, 4 and 8 both give
     * 6, and any unlisted value gives 0.
     */
    private int mapMessageTypeToCode(int type) {
        if (type == 2 || type == 7) {
            return 1;
        } else if (type == 1) {
            return 2;
        } else if (type == 3) {
            return 3;
        } else if (type == 6) {
            return 4;
        } else if (type == 5) {
            return 5;
        } else if (type == 4 || type == 8) {
            return 6;
        } else if (type == 9 || type == 10) {
            return 7;
        }
        return 0;
    }

    /**
     * Handler on its own thread that receives link packets and processes them one at a time.
     * onPacket only enqueues; parsing, storage writes and the pending batch all happen under
     * onMessage. pendingMessages is touched by processPushMsg and by the flush, both reached from
     * onMessage.
     */
    public class MessageProcessor extends ThreadHandler implements PacketDataListener {
        /**
         * Interval between expiry re-checks while handleUnreadSessions reports conversations still
         * waiting to expire.
         */
        private static final int IDLE_TIMEOUT_MS = 5 * 60 * 1000;
        /**
         * Once a type's pending list grows past this size, the next push flushes at once instead
         * of waiting.
         */
        private static final int MAX_BATCH_SIZE = 200;
        /**
         * Batching window: pushes arriving within it are written together by one flush.
         */
        private static final int BATCH_DELAY_MS = 800;
        private static final String TAG = "ChatCloudStoreInternalMgr@MessageProcessor";

        private static final int MSG_PUSH = 1;                       //接收到单聊消息
        private static final int MSG_PUSH_DISCUSSION = 2;            //接收到群聊消息
        private static final int MSG_SESSION_LIST = 3;                           //接收到会话列表
        private static final int MSG_READ = 4;                       //收到单聊已读结果
        private static final int MSG_DISCUSSION_READ = 5;            //收到群聊已读结果
        private static final int MSG_DISCUSSION_PULL_OLD = 6;        //拉取旧消息-群聊
        private static final int MSG_PULL_OLD = 7;                   //拉取旧消息-单聊
        /**
         * Writes all pending pushes; posted with a delay by processPushMsg.
         */
        private static final int MSG_FLUSH = 8;
        /**
         * Single pushed session, handled by processPushSessionMsg.
         */
        private static final int MSG_PUSH_SESSION = 9;
        /**
         * Expiry check posted by scheduleMessageTask and re-posted by itself.
         */
        private static final int MSG_SCHEDULE = 10;
        /**
         * Peer-read push, handled by processPushReadMsg.
         */
        private static final int MSG_PUSH_READ = 11;

        /**
         * Pushed messages waiting for the next flush, keyed by target type: 0 from Push.Message, 1
         * from Push.DiscussionMessage.
         */
        private SparseArray<List<ChatMessageData>> pendingMessages = new SparseArray<>(2);

        public MessageProcessor() {
            super("MsgProc");
        }

        /**
         * Each packet case ignores a null or empty payload; the target type passed on, 0 or 1,
         * comes from the message code, not from the payload.
         */
        @Override
        protected void onMessage(Message msg) {
            switch (msg.what) {
                case MSG_PUSH: {
                    PacketData packetData = (PacketData) msg.obj;
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processPushMsg(packetData.getPayload(), 0);
                    }
                    break;
                }
                case MSG_PUSH_DISCUSSION: {
                    PacketData packetData = (PacketData) msg.obj;
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processPushMsg(packetData.getPayload(), 1);
                    }
                    break;
                }
                case MSG_SESSION_LIST: {
                    PacketData packetData = (PacketData) msg.obj;
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processSessionListMsg(packetData.getPayload());
                    }
                    break;
                }
                case MSG_READ: {
                    PacketData packetData = (PacketData) msg.obj;
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processReadMsg(packetData.getPayload(), false);
                    }
                    break;
                }
                case MSG_DISCUSSION_READ: {
                    PacketData packetData = (PacketData) msg.obj;
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processReadMsg(packetData.getPayload(), true);
                    }
                    break;
                }
                case MSG_DISCUSSION_PULL_OLD: {
                    PacketData packetData = (PacketData) msg.obj;
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processPullOldMsg(packetData.getPayload(), 1);
                    }
                    break;
                }
                case MSG_PULL_OLD: {
                    PacketData packetData = (PacketData) msg.obj;
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processPullOldMsg(packetData.getPayload(), 0);
                    }
                    break;
                }
                // Removing the other queued flushes first lets a burst share one write. If five
                // pushes arrive within 800 ms, each queues a flush; the first to fire writes all
                // five and drops the other four. Pushes after that start a fresh list and queue
                // their own flush.
                case MSG_FLUSH: {
                    removeMessages(MSG_FLUSH);
                    flushPendingMessages(pendingMessages);
                    break;
                }
                case MSG_PUSH_SESSION: {
                    PacketData packetData = (PacketData) msg.obj;
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processPushSessionMsg(packetData.getPayload());
                    }
                    break;
                }
                // Holding the outer monitor keeps the scheduled flag consistent with
                // scheduleMessageTask and cancelMessageTask, which use the same lock.
                case MSG_SCHEDULE: {
                    synchronized (ChatCloudSyncManager.this) {
                        List<ConversationData> unreadSessions = ConversationCache.getInstance().getUnreadConversations();
                        if (handleUnreadSessions(unreadSessions)) {
                            //仍有未到期的会话，定时再检查
                            EventBusHelper.post3(new SessionExpireCheckEvent());
                            // The next check is queued five minutes out and the flag stays true,
                            // so scheduleMessageTask does not add a second one in the meantime.
                            Message scheduleMessage = Message.obtain();
                            scheduleMessage.what = MSG_SCHEDULE;
                            sendDelayed(scheduleMessage, IDLE_TIMEOUT_MS);
                            scheduled = true;
                        } else {
                            // Nothing is left to expire, so the flag is cleared and a later
                            // scheduleMessageTask can start checking again.
                            scheduled = false;
                        }
                    }
                    break;
                }
                case MSG_PUSH_READ: {
                    PacketData packetData = (PacketData) msg.obj;
                    if (packetData.getPayload() != null && packetData.getPayload().length > 0) {
                        processPushReadMsg(packetData.getPayload());
                    }
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * Maps each accepted topic to a message code and queues it; session list replies jump the
         * queue, and everything else keeps arrival order. Unknown topics are dropped.
         */
        @Override
        public void onPacket(PacketData packetData) {
            Logger.info(TAG, "processPacketData data.getCommand=" + packetData.getTopic());
            switch (packetData.getTopic()) {
                case "Push.Message": {
                    postPacket(packetData, MSG_PUSH);
                    break;
                }
                case "Push.DiscussionMessage": {
                    postPacket(packetData, MSG_PUSH_DISCUSSION);
                    break;
                }
                case "Message.Session": {
                    enqueuePacket(packetData, MSG_SESSION_LIST);
                    break;
                }
                case "Message.PullOld": {
                    postPacket(packetData, MSG_PULL_OLD);
                    break;
                }
                case "Message.DiscussionPullOld": {
                    postPacket(packetData, MSG_DISCUSSION_PULL_OLD);
                    break;
                }
                case "Message.Read": {
                    postPacket(packetData, MSG_READ);
                    break;
                }
                case "Message.DiscussionRead": {
                    postPacket(packetData, MSG_DISCUSSION_READ);
                    break;
                }
                case "Push.Session": {
                    postPacket(packetData, MSG_PUSH_SESSION);
                    break;
                }
                case "Push.Message.Read": {
                    postPacket(packetData, MSG_PUSH_READ);
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * Filter for the packet link: true only for a non-empty topic among the nine handled in
         * onPacket, so a topic added to one switch must be added to the other.
         */
        @Override
        public boolean accepts(PacketData packetData) {
            if (packetData != null && TextUtils.isEmpty(packetData.getTopic()) == false) {
                switch (packetData.getTopic()) {
                    case "Push.Message":
                    case "Push.DiscussionMessage":
                    case "Message.Session":
                    case "Message.Read":
                    case "Message.DiscussionRead":
                    case "Message.DiscussionPullOld":
                    case "Message.PullOld":
                    case "Push.Session":
                    case "Push.Message.Read":
                        return true;
                    default:
                        break;
                }
            }
            return false;
        }

        /**
         * Puts the packet at the head of the queue; if no message can be obtained, the packet is
         * dropped without notice.
         */
        void enqueuePacket(PacketData packetData, int what) {
            Message message = obtainMessage2();
            if (message != null) {
                message.what = what;
                message.obj = packetData;
                sendAtFront(message);
            }
        }

        /**
         * Queues the packet behind anything already waiting; it is dropped without notice when no
         * message can be obtained.
         */
        void postPacket(PacketData packetData, int what) {
            Message message = obtainMessage2();
            if (message != null) {
                message.what = what;
                message.obj = packetData;
                send2(message);
            }
        }

        /**
         * Handles a session list reply. It saves the server time and applies the sessions, then
         * stores the new sync offset both in memory and under key-value type 4 for the next
         * syncSessionList. Errors are logged; an exception before the offset is written leaves it
         * unchanged, so the next sync asks for the same range again.
         */
        void processSessionListMsg(byte[] data) {
            long begin = System.currentTimeMillis();
            Logger.info(TAG, "start processSessionMsg data.length=" + data.length + ", time=" + begin);
            try {
                ImMessage.SessionListResponse response = ImMessage.SessionListResponse.parseFrom(data);
                ServerTimeSync.getInstance().saveServerTime(response.serverTime);
                processChatSessions(response.sessions, response.serverTime);
                // Without a cookie the offset stays where it was.
                if (response.syncCookie != null) {
                    syncOffset = response.syncCookie.syncOffset;
                    KeyValueQueries.putValue(4, "key_session_list_sync_offset", String.valueOf(syncOffset));
                }
                Logger.info(TAG, "processSessionMsg end without exception.");
            } catch (InvalidProtocolBufferNanoException e1) {
                Logger.error(e1);
            } catch (Exception e) {
                Logger.error(e);
            }
            Logger.info(TAG, "processSessionMsg cost(ms): " + (System.currentTimeMillis() - begin));
        }

        /**
         * Writes pushed messages in one batch per target type, then clears the map. Each message
         * gets its read state from the cached own read seq. When its seq is above the cached max,
         * a gap pull with window 1 is queued and the max is raised: local max 10 and a push with
         * seq 15 pulls up to 4 below 14. Changed seq infos are saved together, then the messages
         * in one DAO call.
         */
        void flushPendingMessages(SparseArray<List<ChatMessageData>> messages) {
            if (messages == null) {
                return;
            }
            for (int i = 0; i < messages.size(); i++) {
                int targetType = messages.keyAt(i);
                List<ChatMessageData> chatMessages = messages.get(targetType);
                if (chatMessages != null && chatMessages.size() > 0) {
                    List<MsgSeqInfo> seqInfos = new ArrayList<>();
                    for (int j = 0; j < chatMessages.size(); j++) {
                        ChatMessageData messageData = chatMessages.get(j);
                        boolean shouldAdd;
                        // An unknown conversation gets a new seq info object, which is saved only
                        // if this message changes it.
                        MsgSeqInfo seqInfo = MsgSeqInfoCache.getInstance().getSeqInfo(messageData.getTargetId(), targetType);
                        if (seqInfo == null) {
                            seqInfo = new MsgSeqInfo(messageData.getTargetId(), targetType);
                        }
                        // Read status is set from the own read seq before the max is updated.
                        ChatMessageUtils.markReadStatus(seqInfo.getReadSeq(), messageData);
                        if (seqInfo.getMaxSeq() < messageData.getSeq()) {
                            shouldAdd = true;
                            autoPullOldMessages(messageData.getSeq(), seqInfo.getMaxSeq(), messageData.getTargetId(), targetType, 1);
                            seqInfo.setMaxSeq(messageData.getSeq());
                        } else {
                            shouldAdd = false;
                        }
                        if (targetType == 0
                                && !AccountManager2.getInstance().isUserId(messageData.getSenderId())
                                && !ChatMessageTypeEnum.isSecondaryType(messageData.getMsgType())
                                && messageData.getSeq() > seqInfo.getTargetReadSeq()) {
                            //更新对方已读seq
                            seqInfo.setTargetReadSeq(messageData.getSeq());
                            // In a single chat, a primary-type message from the peer is taken to
                            // mean the peer has read up to its seq, so the seq info is saved even
                            // if its max did not change.
                            shouldAdd = true;
                        }
                        // Applies to own and peer messages alike: anything at or below the peer
                        // read seq is stored as read by the peer.
                        if (messageData.getSeq() <= seqInfo.getTargetReadSeq()) {
                            messageData.setTargetReadStatus(0);//已读
                        }
                        if (shouldAdd) {
                            seqInfos.add(seqInfo);
                        }
                    }
                    if (seqInfos.size() > 0) {
                        MsgSeqInfoCache.getInstance().saveSeqInfos(seqInfos);
                    }
                    ChatMessageDao.saveMessages(chatMessages, targetType);
                    TargetTypeEnum.isDiscussion(targetType);
                }
            }
            // Cleared after every type has been written, so the next push starts a fresh batch.
            messages.clear();
        }

        /**
         * Parses one pushed message, applies the invite and cancel rules, queues it in
         * pendingMessages under its target type and posts a delayed flush. Parse failures are
         * logged, and the message is dropped.
         */
        void processPushMsg(byte[] data, int targetType) {
            Logger.info(TAG, "processPushMsg data.length=" + data.length + ", targetType=" + targetType);
            long begin = System.currentTimeMillis();
            try {
                ImMessage.Message message = ImMessage.Message.parseFrom(data);
                ChatMessageData chatMessageData = ChatMessageUtils.toChatMessageData(message, 0, targetType, 0);
                if (chatMessageData != null) {
                    int delay = 0;
                    // Rank-match invites: if the stored invite for the same team and game already
                    // has status 9, the new push is dropped entirely, with no queueing and no
                    // flush.
                    if (ChatMessageTypeEnum.isGameInvite(chatMessageData.getMsgType())) {
                        GameInviteData gameInviteData = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(chatMessageData.getContentBytes()));
                        if (gameInviteData != null) {
                            GameInfo gameInfo = GameManager.getInstance().getGameInfo(gameInviteData.getGameId());
                            if (gameInfo != null && GameMatchTypeEnum.isRankMatch(gameInfo.getGameMatchType())) {
                                ChatMessageData oldGameInviteData = ChatMessageDao.findMatchInviteMessage(chatMessageData.getTargetId(), gameInviteData.teamId, gameInviteData.gameId);
                                if (oldGameInviteData != null) {
                                    GameInviteData oldInviteData = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(oldGameInviteData.getContentBytes()));
                                    if (oldInviteData != null &&
                                            oldInviteData.getStatus() == 9) {
                                        return;
                                    }
                                }
                            }
                        }
                    } else if (ChatMessageTypeEnum.isCancelMessage(chatMessageData.getMsgType())) {
                        // A cancel push rewrites the original message, found by uid, client seq
                        // and seq, into type 7 with the cancel's text and queues it for the same
                        // flush; the cancel message itself is queued below as well.
                        try {
                            CancelMessageData cancelMessageData = new CancelMessageData(ImGameMessage.MessageCancelMessage.parseFrom(chatMessageData.getContentBytes()));
                            if (cancelMessageData != null) {
                                List<ChatMessageData> sources = ChatMessageDao.queryMessagesBySeq(cancelMessageData.getUid(), cancelMessageData.getClientSeqId(), cancelMessageData.getSeqId());
                                if (sources != null && !sources.isEmpty()) {
                                    ChatMessageData chatMessageData1 = sources.get(0);
                                    chatMessageData1.setText(chatMessageData.getText());
                                    chatMessageData1.setMsgType(7);
                                    if (pendingMessages.get(targetType) == null) {
                                        pendingMessages.append(targetType, new ArrayList<ChatMessageData>());
                                    }
                                    pendingMessages.get(targetType).add(chatMessageData1);
                                }
                            }
                        } catch (Exception e) {
                            Logger.error(TAG, e);
                        }
                    }
                    Logger.verbose("processPushMsg seq=" + chatMessageData.getSeq() + ", clientSeq=" + chatMessageData.getClientSeq() + ",id=" + chatMessageData.getMessageId() + " msgType:" + chatMessageData.getMsgType());
                    // Gifts and messages flagged notCountUnread are stored without affecting
                    // unread counts.
                    if (ChatMessageTypeEnum.isGift(chatMessageData.getMsgType()) || message.notCountUnread) {
                        //不影响未读
                        chatMessageData.setImpactUnread(0);
                    }
                    if (pendingMessages.get(targetType) == null) {
                        pendingMessages.append(targetType, new ArrayList<ChatMessageData>());
                    }
                    pendingMessages.get(targetType).add(chatMessageData);
                    Message flushMessage = Message.obtain();
                    flushMessage.what = MSG_FLUSH;
                    // Delay choice: up to 200 pending, non-special types wait 800 ms. Special
                    // types flush at once unless another user sent them with invite status 1 or
                    // less, in which case they wait too. Past 200 the flush is immediate, so the
                    // 201st pending message triggers a write at once.
                    if (pendingMessages.get(targetType).size() <= MAX_BATCH_SIZE) {
                        if (ChatMessageTypeEnum.isSpecialType(chatMessageData.getMsgType())) {
                            GameInviteData gameInviteData = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(chatMessageData.getContentBytes()));
                            if (chatMessageData.getSenderId() != AccountManager2.getInstance().getUserId() &&
                                    gameInviteData.getStatus() <= 1) {
                                delay = BATCH_DELAY_MS;
                            }
                        } else {
                            delay = BATCH_DELAY_MS;
                        }
                    }
                    // Posted through the outer field, which holds this same processor.
                    messageProcessor.sendDelayed(flushMessage, delay);
                }
                Logger.info(TAG, "processPushMsg end without exception.");
            } catch (InvalidProtocolBufferNanoException e1) {
                Logger.error(e1);
            } catch (Exception e) {
                Logger.error(e);
            }
            Logger.info(TAG, "processPushMsg cost(ms): " + (System.currentTimeMillis() - begin));
        }

        /**
         * Stores a page of older messages. It runs on the processor for async pulls and on the
         * caller's thread when sendImMessageSync fills a gap. Text messages are kept only with a
         * valid, non-empty seq placeholder, and other types are always kept. Cached seq counters
         * are not changed here, only each message's read flags.
         */
        void processPullOldMsg(byte[] data, int targetType) {
            long begin = System.currentTimeMillis();
            Logger.info(TAG, "start processPullOldMsg data.length=" + data.length + ", time=" + begin);
            try {
                ImMessage.PullOldResponse response = ImMessage.PullOldResponse.parseFrom(data);
                // The reply's server time is saved first, then passed into the conversion of each
                // message.
                ServerTimeSync.getInstance().saveServerTime(response.serverTime);
                ImMessage.Message[] messages = response.messages;
                ArrayList<ChatMessageData> list = new ArrayList<>();
                if (messages != null && messages.length > 0) {
                    for (int i = 0; i < messages.length; i++) {
                        ChatMessageData chatMessageData = ChatMessageUtils.toChatMessageData(messages[i], 0, targetType, response.serverTime);
                        if (chatMessageData != null) {
                            if (ChatMessageTypeEnum.isText(chatMessageData.getMsgType())) {
                                if (chatMessageData.getSeqPlaceHolder() != null && chatMessageData.getSeqPlaceHolder().isValid()
                                        && !chatMessageData.getSeqPlaceHolder().isEmpty()) {
                                    list.add(chatMessageData);
                                }
                            } else {
                                list.add(chatMessageData);
                            }
                            MsgSeqInfo seqInfo = MsgSeqInfoCache.getInstance().getSeqInfo(chatMessageData.getTargetId(), targetType);
                            if (seqInfo != null) {
                                ChatMessageUtils.markReadStatus(seqInfo.getReadSeq(), chatMessageData);
                                // History never counts toward unread, but this flag and the read
                                // flags are set only when seq info is cached for the conversation.
                                chatMessageData.setImpactUnread(0);
                                // Peer read state applies only to single chats.
                                if (targetType == 0 &&
                                        chatMessageData.getSeq() <= seqInfo.getTargetReadSeq()) {
                                    chatMessageData.setTargetReadStatus(0);
                                }
                            }
                        }
                    }
                }
                // An empty page writes nothing.
                if (!list.isEmpty()) {
                    ChatMessageDao.saveMessages(list, targetType);
                }
            } catch (InvalidProtocolBufferNanoException e1) {
                Logger.error(e1);
            } catch (Exception e) {
                Logger.error(e);
            }
            Logger.info(TAG, "processPullOldMsg cost(ms): " + (System.currentTimeMillis() - begin));
        }

        /**
         * Read replies are only logged; sendReadAck takes the acknowledgement outcome from its own
         * synchronous reply.
         */
        void processReadMsg(byte[] data, boolean discussion) {
            Logger.info(TAG, "processReadMsg data.length=" + data.length + ", isDiscussion=" + discussion);
        }

        /**
         * Moves the cached peer read seq forward when the server pushes a new one, saves it and
         * marks stored messages up to it as read by the peer. Cached 20 with a push of 18 does
         * nothing; an uncached conversation is ignored, and errors are logged.
         */
        void processPushReadMsg(byte[] data) {
            if (data != null && data.length > 0) {
                try {
                    ImMessage.MessageReadPush push = ImMessage.MessageReadPush.parseFrom(data);
                    if (push != null) {
                        if (Logger.isEnabled()) {
                            Logger.debug(TAG, "processPushReadMsg push target=" + push.targetId + " type=" + push.chatTargetType + " seq=" + push.readSeq);
                        }
                        MsgSeqInfo seqInfo = MsgSeqInfoCache.getInstance().getSeqInfo(push.targetId, push.chatTargetType);
                        if (seqInfo != null && push.readSeq > seqInfo.getTargetReadSeq()) {
                            seqInfo.setTargetReadSeq(push.readSeq);
                            MsgSeqInfoCache.getInstance().saveSeqInfo(seqInfo);
                            ChatMessageDao.markTargetReadUpTo(push.targetId, push.chatTargetType, push.readSeq, true);
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
            } else {
                Logger.info(TAG, TAG + " processPushReadMsg cancel data is empty");
            }
        }

        /**
         * A single pushed session goes through the same path as a session list, stamped with the
         * time from getCurrentServerTime(false); parse errors are logged as warnings.
         */
        void processPushSessionMsg(byte[] data) {
            if (data != null && data.length > 0) {
                try {
                    ImMessage.ChatSession chatSession = ImMessage.ChatSession.parseFrom(data);
                    if (chatSession != null) {
                        processChatSessions(new ImMessage.ChatSession[] {chatSession}, ServerTimeSync.getInstance().getCurrentServerTime(false));
                    }
                } catch (Exception e) {
                    Logger.warn(TAG + " processPushSessionMsg error:" + e);
                }
            } else {
                Logger.info(TAG, " processPushSessionMsg cancel data is empty");
            }
        }

        /**
         * Applies sessions from the server, using only single chats with a user target and
         * skipping all others. For each one it records the unread count and expiry pair,
         * reconciles the cached seqs and collects the latest messages. Changed seq infos are saved
         * in one call, then the messages are written, and one SetConversationUnreadCountEvent
         * carries all the counts.
         */
        private void processChatSessions(ImMessage.ChatSession[] sessions, long serverTime) {
            if (sessions != null && sessions.length > 0) {
                SparseArray<LongSparseArray<Integer>> mapUnreadCount = new SparseArray<>(2);
                mapUnreadCount.put(0, new LongSparseArray<Integer>());
                mapUnreadCount.put(1, new LongSparseArray<Integer>());
                SparseArray<ArrayList<ChatMessageData>> chatMessageLists = new SparseArray<>(2);
                chatMessageLists.put(0, new ArrayList<ChatMessageData>(sessions.length * 3));
                chatMessageLists.put(1, new ArrayList<ChatMessageData>(sessions.length * 3));
                // Expiry and effective-from times are keyed by target id alone, which is enough
                // because only target type 0 gets past the filter.
                LongSparseArray<Pair<Long, Long>> sparseArray = new LongSparseArray<>(1);
                ArrayList<MsgSeqInfo> seqInfos = new ArrayList<>(sessions.length);
                for (int i = 0; i < sessions.length; i++) {
                    ImMessage.ChatSession chatSession = sessions[i];
                    if (chatSession == null) {
                        continue;
                    }
                    long target = -1;
                    int targetType = -1;
                    if (chatSession.chatTargetType == 0
                            && chatSession.target != null) {
                        target = chatSession.target.uid;
                        targetType = 0;
                    }
                    if (target <= -1 || targetType <= -1) {
                        continue;
                    }
                    long serverReadSeq = chatSession.readSeqId;
                    long serverMaxSeq = chatSession.maxSeqId;
                    mapUnreadCount.get(targetType).put(target, chatSession.unreadMsgCount);
                    Logger.info(TAG, "start processSessionMsg unreadCount=" + chatSession.unreadMsgCount);
                    Logger.info(TAG, "start processSessionMsg serverReadSeq=" + serverReadSeq + ", serverMaxSeq=" + serverMaxSeq);
                    MsgSeqInfo seqInfo = MsgSeqInfoCache.getInstance().getSeqInfo(target, targetType);
                    if (seqInfo == null) {
                        seqInfo = new MsgSeqInfo(target, targetType);
                    }
                    Logger.info(TAG, "start processSessionMsg localReadSeq=" + seqInfo.getReadSeq() + ", localMaxSeq=" + seqInfo.getMaxSeq());

                    // Nothing is saved for a conversation whose local max is current and whose
                    // read seq matches the server's.
                    if (seqInfo.getMaxSeq() < serverMaxSeq || seqInfo.getReadSeq() != serverReadSeq) {
                        if (seqInfo.getMaxSeq() < serverMaxSeq) {
                            // Window 2 when the session carries more than one latest message, else
                            // 1, so the pull stops short of what this loop stores: server max 40,
                            // local 30 and two latest messages give a gap of 8 below 38.
                            if (chatSession.latestMessage != null && chatSession.latestMessage.length > 1) {
                                autoPullOldMessages(serverMaxSeq, seqInfo.getMaxSeq(), target, targetType, 2);
                            } else {
                                autoPullOldMessages(serverMaxSeq, seqInfo.getMaxSeq(), target, targetType, 1);
                            }
                            seqInfo.setMaxSeq(serverMaxSeq);
                        }
                        if (seqInfo.getReadSeq() > serverReadSeq) {
                            //补发本地较新的已读确认
                            long seq = seqInfo.getReadSeq();
                            // The local value is kept and the acknowledgement is sent off this
                            // thread because sendReadAck blocks; a lower or equal local value is
                            // replaced by the server's.
                            final long finalTarget = target;
                            final int finalTargetType = targetType;
                            ThreadPoolManager.executeLong(() -> sendReadAck(finalTarget, finalTargetType, seq));
                        } else {
                            seqInfo.setReadSeq(serverReadSeq);
                        }
                        seqInfos.add(seqInfo);
                    }
                    if (chatSession.latestMessage != null && chatSession.latestMessage.length > 0) {
                        for (int j = 0; j < chatSession.latestMessage.length; j++) {
                            ImMessage.Message message = chatSession.latestMessage[j];
                            // Each latest message is stamped with this session's target, marked as
                            // read by the peer by comparing it with the peer read seq, and never
                            // counts toward unread.
                            ChatMessageData chatMessageData = ChatMessageUtils.toChatMessageData(message, target, targetType, serverTime);
                            if (chatMessageData != null) {
                                chatMessageData.setImpactUnread(0);
                                chatMessageData.setTargetId(target);
                                if (chatMessageData.getSeq() <= seqInfo.getTargetReadSeq()) {
                                    chatMessageData.setTargetReadStatus(0);//已读
                                } else {
                                    chatMessageData.setTargetReadStatus(1);//未读
                                }
                                ChatMessageUtils.markReadStatus(seqInfo.getReadSeq(), chatMessageData);
                                if (chatMessageLists.get(targetType) != null)
                                    chatMessageLists.get(targetType).add(chatMessageData);
                            }

                        }
                    }
                    // Every accepted session gets an entry, whether or not its seqs changed.
                    sparseArray.put(target, Pair.create(chatSession.expireAt, chatSession.effectiveFrom));
                }
                // Counters are saved before the messages are written.
                MsgSeqInfoCache.getInstance().saveSeqInfos(seqInfos);
                for (int i = 0; i < chatMessageLists.size(); i++) {
                    int targetType = chatMessageLists.keyAt(i);
                    ArrayList<ChatMessageData> chatMessages = chatMessageLists.get(targetType, null);
                    if (chatMessages != null && !chatMessages.isEmpty()) {
                        TargetTypeEnum.isDiscussion(targetType);
                        ChatMessageDao.saveMessages(chatMessages, targetType);
                    }
                }
                // Posted once per call, with counts for every accepted session, including those
                // whose seqs did not change.
                EventBusHelper.post3(new SetConversationUnreadCountEvent(mapUnreadCount, sparseArray));
            }
        }
    }
}
