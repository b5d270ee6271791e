/*
 * Keeps local chat storage in step with the server over the long-lived link connection. A lazily
 * created singleton sends session-list sync, read-ack, read-seq, delete, cancel, clear and
 * pull-old requests. It also builds outgoing messages, inserts them into the local database, and
 * sends them through sendImMessageSync, which reconciles the per-conversation seq cache (max seq,
 * own read seq, peer read seq) with the server's reply. The inner MessageProcessor accepts link
 * packets by command string and queues each as a handler message: pushed messages are buffered per
 * target type and flushed in one batch after a short delay, while session lists, pull-old replies,
 * read pushes and input-status pushes are applied as they are handled. Whenever a push, session or
 * send reply shows a seq beyond the cached max, a pull-old request fills the gap, and a periodic
 * session-expiry check is scheduled on the same processor under a flag guarded by the outer
 * instance's monitor.
 */
package com.kwai.sogame.subbus.chat.mgr;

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
import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.modularization.ModRequest;
import com.kwai.chat.components.modularization.ModRouterCenter;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.client.LinkClientUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.base.LocalServerTimeManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.event.ConversationCacheChangedEvent;
import com.kwai.sogame.combus.event.LocalNoticeEvent;
import com.kwai.sogame.combus.event.SetConversationUnreadCountEvent;
import com.kwai.sogame.combus.http.file.FileUploader;
import com.kwai.sogame.combus.image.BizImageUtils;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.chat.biz.ChatMessageBiz;
import com.kwai.sogame.subbus.chat.biz.CommonChatBiz;
import com.kwai.sogame.subbus.chat.biz.ConversationBiz;
import com.kwai.sogame.subbus.chat.biz.ShortCutTipMsgBiz;
import com.kwai.sogame.subbus.chat.data.CancelMessageData;
import com.kwai.sogame.subbus.chat.data.ChatInputStatusInfo;
import com.kwai.sogame.subbus.chat.data.Conversation;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chat.data.MsgSeqInfo;
import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.event.ChatPeerInputStatusChangeEvent;
import com.kwai.sogame.subbus.chat.event.FeedItemChatEvent;
import com.kwai.sogame.subbus.chat.event.RefreshConversationEvent;
import com.kwai.sogame.subbus.chat.event.SessionExpireDeleteEvent;
import com.kwai.sogame.subbus.chat.utils.ChatMessageUtils;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameInviteInfo;
import com.kwai.sogame.subbus.game.data.MutiGameInviteInfo;
import com.kwai.sogame.subbus.game.data.TeamInviteInfo;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.event.GameInviteAcceptEvent;
import com.kwai.sogame.subbus.game.event.GameInviteCancelBySelfEvent;
import com.kwai.sogame.subbus.game.event.GameInviteTimeOutBySelfEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatCloudStoreInternalMgr {
    private final String TAG = "ChatCloudStoreInternalMgr";
    /**
     * Created once in the constructor and exposed through getMessageProcessor; every handler
     * message this class posts, including the session-expiry check, goes through this one
     * processor.
     */
    private MessageProcessor mMsgProcessor = null;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to threads that skip the lock.
     */
    private volatile static ChatCloudStoreInternalMgr sInstance;
    /**
     * KvtBiz key (under type 4) holding the last session-list sync offset, so syncSessionList can
     * resume from the stored value after a restart.
     */
    private final static String KEY_SESSION_LIST_SYNC_OFFSET = "key_session_list_sync_offset";

    /**
     * Cached session-list sync offset. -1 means it has not been read from KvtBiz yet;
     * syncSessionList loads it lazily and processSessionMsg overwrites it with the server's
     * cookie. Volatile because the writer runs in the processor while syncSessionList runs on its
     * caller's thread.
     */
    private volatile long mSessionListSyncOffset = -1;
    /**
     * True while a MSG_CHECK_SESSION_EXPIRE message is queued. Every read and write happens inside
     * a block synchronized on this instance: the two synchronized scheduling methods and the
     * processor's expiry case.
     */
    private boolean hasCheckSessionExpireMsgTask = false;

    /**
     * The processor must exist before checkExpireSession runs, because that call posts or removes
     * a message on it. Registering with the event bus last enables the onEvent subscribers below.
     */
    private ChatCloudStoreInternalMgr() {
        mMsgProcessor = new MessageProcessor();
        checkExpireSession();
        EventBusProxy.register(this);
    }

    /**
     * The unsynchronized first test skips the lock once the instance exists; the second test
     * inside the lock stops two threads that both saw null from each building an instance.
     */
    public static ChatCloudStoreInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (ChatCloudStoreInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new ChatCloudStoreInternalMgr();
                }
            }
        }
        return sInstance;
    }

    public MessageProcessor getMessageProcessor() {
        return mMsgProcessor;
    }

    /**
     * Only the processor is shut down; sInstance keeps this object, so a later getInstance returns
     * it, with the processor on which destroy was already called.
     */
    public void destroy() {
        if (mMsgProcessor != null) {
            mMsgProcessor.destroy();
        }
    }

    /**
     * 同步session列表
     */
    public void syncSessionList() {
        // Lazy load on first use, with 0 as the default passed to ConvertUtils.getLong, so with no
        // stored value the list is requested from offset 0.
        if (mSessionListSyncOffset == -1) {
            mSessionListSyncOffset = ConvertUtils.getLong(KvtBiz.getValue(4, KEY_SESSION_LIST_SYNC_OFFSET), 0);
        }

        // The request carries only the sync cookie. A packet with command Message.Session is
        // accepted by the processor, moved to the front of its queue, and processSessionMsg stores
        // the new offset from it.
        ImMessage.SessionListRequest requestPb = new ImMessage.SessionListRequest();
        ImBasic.SyncCookie syncCookie = new ImBasic.SyncCookie();
        syncCookie.syncOffset = mSessionListSyncOffset;
        requestPb.syncCookie = syncCookie;

        PacketData packetData = new PacketData();
        packetData.setCommand("Message.Session");
        packetData.setData(MessageNano.toByteArray(requestPb));
        // Sent without waiting; nothing is read back here.
        KwaiLinkClientManager.getInstance().sendPacketWithTimeout(packetData,
                0, false);
        MyLog.v(TAG, "syncSessionList offset=" + mSessionListSyncOffset);
    }

    /**
     * 上传所有缓存的 msg seq info
     */
    public PacketData checkReadAck() {

        // Runs synchronously on the caller's thread: each entry whose ack has not succeeded costs
        // one blocking read-ack request of up to 10 seconds, and the session-list sync is sent
        // only after all of them return.
        ShortCutTipMsgBiz.loadFromServerAndInsertToDB();

        List<MsgSeqInfo> seqInfos = MsgSeqInfoCacheInternalMgr.getInstance().getAllMsgSeqInfo();
        PacketData packetData = null;
        if (seqInfos != null && !seqInfos.isEmpty()) {
            for (int i = 0, size = seqInfos.size(); i < size; ++i) {
                MsgSeqInfo seqInfo = seqInfos.get(i);
                // Entries whose last ack succeeded are skipped; sendReadAckAndDealResult writes
                // the new outcome onto the entry, so a failed one is tried again on the next call.
                if (!seqInfo.isSendReadAckSuccess()) {
                    getInstance().sendReadAckAndDealResult(seqInfo.getTarget(), seqInfo.getTargetType(), seqInfo.getReadSeq());
                }
            }
        }
        syncSessionList();
        return packetData;
    }

    /**
     * 上传单个 msg seq info
     *
     * @param target
     * @param targetType
     * @param readSeq
     */
    public void sendReadAckAndDealResult(long target, int targetType, long readSeq) {
        // Without network nothing is sent and the entry's success flag keeps its previous value,
        // so a pending entry stays pending.
        if (!NetworkUtils.hasNetwork(GlobalData.app())) {
            return;
        }

        PacketData data = sendReadAckWithResponse(target, targetType, readSeq);

        // Only error code 0 marks success. A null result covers both a skipped request (readSeq
        // not positive) and a send that returned nothing, and both mark the entry unsuccessful so
        // it is retried. A target with no cache entry is left alone in either case.
        if (data != null && data.getErrorCode() == 0) {
            MsgSeqInfo msgSeqInfo = MsgSeqInfoCacheInternalMgr.getInstance().getMsgSeqInfo(target, targetType);
            if (msgSeqInfo != null) {
                msgSeqInfo.setSendReadAckSuccess(true);
                MsgSeqInfoCacheInternalMgr.getInstance().updateMsgSetInfo(msgSeqInfo);
            }
        } else {
            MsgSeqInfo msgSeqInfo = MsgSeqInfoCacheInternalMgr.getInstance().getMsgSeqInfo(target, targetType);
            if (msgSeqInfo != null) {
                msgSeqInfo.setSendReadAckSuccess(false);
                MsgSeqInfoCacheInternalMgr.getInstance().updateMsgSetInfo(msgSeqInfo);
            }
        }
    }

    /**
     * Picks the read command by target type: discussion targets are identified by targetId, others
     * by a User whose uid is the target. Blocks for up to 10 seconds and returns the raw reply, or
     * returns null without sending when readSeq is 0 or negative.
     */
    private PacketData sendReadAckWithResponse(long target, int targetType, long readSeq) {
        if (readSeq > 0) {
            if (MyLog.enableDebugLog()) {
                MyLog.d(TAG, "sendReadAck readSeq=" + readSeq + ", target=" + target + ", targetType=" + targetType);
            }
            PacketData data = new PacketData();
            ImMessage.MessageReadRequest requestPb = new ImMessage.MessageReadRequest();
            if (TargetTypeEnum.isMulti(targetType)) {
                requestPb.targetId = target;
                data.setCommand("Message.DiscussionRead");
            } else {
                ImBasic.User targetUser = new ImBasic.User();
                targetUser.appId = 3;
                targetUser.uid = target;
                requestPb.target = targetUser;
                data.setCommand("Message.Read");
            }
            requestPb.readSeq = readSeq;
            data.setData(MessageNano.toByteArray(requestPb));
            return KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);
        }
        return null;
    }

    /**
     * 同步readseq
     *
     * @param target
     * @param targetType
     */
    public void sendMessageReadSeqRequestWithResponse(long target, int targetType) {
        // Negative ids or types mean no target, and nothing is sent. The request holds a single
        // ChatTarget whose id is the target written as a decimal string.
        if (target > -1 && targetType > -1) {
            PacketData packet = new PacketData();
            ImMessage.MessageReadSeqRequest requestPb = new ImMessage.MessageReadSeqRequest();
            ImMessage.ChatTarget chatTarget = new ImMessage.ChatTarget();
            chatTarget.targetId = String.valueOf(target);
            chatTarget.targetType = targetType;

            List<ImMessage.ChatTarget> chatTargetList = new ArrayList<>();
            chatTargetList.add(chatTarget);
            requestPb.chatTarget = chatTargetList.toArray(new ImMessage.ChatTarget[chatTargetList.size()]);

            packet.setCommand("Message.ReadSeq");
            packet.setData(MessageNano.toByteArray(requestPb));

            packet = KwaiLinkClientManager.getInstance().sendPacketSync(packet, 10000);
            ImMessage.MessageReadSeqResponse responsePb;

            // Only a success code with a parsable body is applied; failures and parse errors leave
            // the local peer read seq unchanged.
            if (packet != null && LinkClientUtils.isSuccessCode(packet.getErrorCode())) {
                try {
                    responsePb = ImMessage.MessageReadSeqResponse.parseFrom(packet.getData());
                    if (responsePb != null) {
                        ImMessage.ReadSeqInfo[] readSeqInfo = responsePb.readSeqInfo;
                        MsgSeqInfo msgSeqInfo = MsgSeqInfoCacheInternalMgr.getInstance().getMsgSeqInfo(target, targetType);
                        // Nothing is applied when there is no local seq entry for this target.
                        if (msgSeqInfo != null && readSeqInfo != null) {
                            for (int i = 0; i < readSeqInfo.length; i++) {
                                ImMessage.ReadSeqInfo seqInfo = readSeqInfo[i];
                                if (MyLog.enableDebugLog()) {
                                    MyLog.d(TAG, "sendMessageReadSeqRequestWithResponse i=" + i + " readSeq=" + seqInfo.readSeq + " target=" + seqInfo.chatTarget);
                                }
                                // 只更新这个小玩伴
                                if (seqInfo != null && seqInfo.chatTarget != null && String.valueOf(target).equals(seqInfo.chatTarget.targetId)
                                        && seqInfo.readSeq > msgSeqInfo.getTargetReadSeq()) {
                                    // Only an entry whose targetId string equals this target and
                                    // whose readSeq is above the cached peer read seq is taken, so
                                    // the peer read seq only moves forward. Example: cached 12 and
                                    // reply 15 stores 15 and calls markChatMessageAsTargetRead
                                    // with 15; reply 10 is ignored.
                                    msgSeqInfo.setTargetReadSeq(seqInfo.readSeq);
                                    MsgSeqInfoCacheInternalMgr.getInstance().updateMsgSetInfo(msgSeqInfo);
                                    ChatMessageBiz.markChatMessageAsTargetRead(target, targetType, seqInfo.readSeq, true);
                                    // Stops at the first applied entry; later entries in the reply
                                    // are not examined.
                                    return;
                                }
                            }
                        }
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    MyLog.e(e);
                }
            }
        }
    }

    /********************************************* 消息删除相关 start ****************************************/

    /**
     * 将发送中的消息变为假删除状态
     *
     * @param target
     * @param targetType
     * @param seqId
     * @param clientSeq
     */
    public void deleteMessageInUnsend(long target, int targetType, long seqId, long clientSeq) {
        // Local only: no request reaches the server. The clientSeq is passed along with seqId to
        // identify the row.
        ChatMessageBiz.fakeDeleteMessageBySeq(target, targetType, seqId, clientSeq);
    }


    /**
     * 向server发送删除消息请求
     *
     * @param target
     * @param chatTargetType
     * @param seqId
     */
    @NonNull
    public void sendDeleteMessageReq(long target, int chatTargetType, long seqId) {
        // The local row is hidden first, with clientSeq 0, before the server is asked; a failed
        // reply leaves the local fake deletion in place.
        ChatMessageBiz.fakeDeleteMessageBySeq(target, chatTargetType, seqId, 0);

        ImMessage.MessageDeleteRequest messageDeleteRequest = new ImMessage.MessageDeleteRequest();
        messageDeleteRequest.targetId = target;
        messageDeleteRequest.chatTargetType = chatTargetType;
        messageDeleteRequest.seqId = new long[]{(seqId)};
        messageDeleteRequest.strTargetId = String.valueOf(target);

        PacketData data = new PacketData();
        data.setCommand("Message.Delete");
        data.setData(MessageNano.toByteArray(messageDeleteRequest));

        // Blocks for up to 10 seconds on the send; the parsed response is used only for a debug
        // log.
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000),
                null, ImMessage.MessageDeleteResponse.class);
        if (response != null && response.isSuccess() && MyLog.enableDebugLog()) {
            MyLog.w(TAG, "sendDeleteMessageReq success");
        }
    }

    /********************************************* 消息删除相关 end ****************************************/

    /******************************************* 消息撤回 start **********************************************/

    /**
     * 向server发送消息撤回请求
     *
     * @param target
     * @param targetType
     * @param seqId
     */
    @NonNull
    public GlobalPBParseResponse sendCancelMessageReq(long target, int targetType, long[] seqId) {
        // Debug-only log of each seq id in the request.
        if (MyLog.enableDebugLog()) {
            for (int i = 0, size = seqId.length; i < size; ++i) {
                MyLog.w(TAG, "sendCancelMessageReq targetId=" + target + " targetType=" + targetType + " seqId=" + seqId[i]);
            }
        }

        ImMessage.MessageCancelRequest messageCancelRequest = new ImMessage.MessageCancelRequest();
        ImMessage.ChatTarget chatTarget = new ImMessage.ChatTarget();
        chatTarget.targetId = String.valueOf(target);
        chatTarget.targetType = targetType;
        messageCancelRequest.chatTarget = chatTarget;
        // All seq ids go into one request for a single chat target identified by its
        // decimal-string id.
        messageCancelRequest.seqId = seqId;

        PacketData data = new PacketData();
        data.setCommand("Message.Cancel");
        data.setData(MessageNano.toByteArray(messageCancelRequest));

        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000),
                null, ImMessage.MessageCancelResponse.class);
        if (response != null && response.isSuccess()) {
            MyLog.w(TAG, "sendCancelMessageReq sucess targetId=" + target + " targetType=" + targetType);
        }
        // Returned as-is, possibly null, so the caller decides how to treat a failed or missing
        // reply; no local message is changed here.
        return response;
    }

    /**
     * 清理消息记录
     *
     * @param target
     * @param targetType
     * @param seqId
     */
    @NonNull
    public GlobalPBParseResponse sendClearMessageReq(long target, int targetType, long[] seqId) {
        // The request holds only the chat target; the parsed reply is returned for the caller to
        // inspect.
        ImMessage.MessageClearRequest clearRequest = new ImMessage.MessageClearRequest();
        ImMessage.ChatTarget chatTarget = new ImMessage.ChatTarget();
        chatTarget.targetId = String.valueOf(target);
        chatTarget.targetType = targetType;
        clearRequest.chatTarget = chatTarget;

        PacketData data = new PacketData();
        data.setCommand("Message.Clear");
        data.setData(MessageNano.toByteArray(clearRequest));
        return GlobalPBParseResponse.processPacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000),
                null,
                ImMessage.MessageClearResponse.class, -1, true);
    }

    /******************************************* 消息撤回 end **********************************************/

    /********************************************* PULL OLD 相关 start **************************************/

    /**
     * 向server发送拉取历史消息的请求
     *
     * @param minSeq
     * @param maxSeq
     * @param count
     * @param target
     * @param targetType
     * @param timeout
     * @return
     */
    public PacketData sendPullOldWithResponse(long minSeq, long maxSeq, int count, long target, int targetType, int timeout) {
        // Blocking variant: returns null without network or when maxSeq is not positive; otherwise
        // it waits up to timeout and hands back the raw reply, which the caller must parse itself
        // (sendImMessageSync passes it to processPullOldMsg).
        if (!NetworkUtils.hasNetwork(GlobalData.app())) {
            return null;
        }

        if (maxSeq <= 0) {
            return null;
        }

        PacketData packet = new PacketData();
        // Discussion targets use the discussion pull command and every other type the single-chat
        // one; the processor routes the two reply commands to processPullOldMsg with target type 1
        // and 0.
        if (TargetTypeEnum.isMulti(targetType)) {
            packet.setCommand("Message.DiscussionPullOld");
        } else {
            packet.setCommand("Message.PullOld");
        }
        packet.setData(MessageNano.toByteArray(ChatMessageUtils.getPullOldRequestPb(minSeq, maxSeq, count, target, targetType)));
        MyLog.v(TAG, "sendPullOldWithResponse maxSeq=" + maxSeq + ", minSeq=" + minSeq + ", target=" + target + ", targetType=" + targetType + ", count=" + count);
        return KwaiLinkClientManager.getInstance().sendPacketSync(packet, timeout);
    }

    /**
     * 向server发送拉取历史消息的请求
     *
     * @param minSeq
     * @param maxSeq
     * @param count
     * @param target
     * @param targetType
     */
    public void sendPullOld(long minSeq, long maxSeq, int count, long target, int targetType) {
        // Fire-and-forget variant: there is no network check, and any reply with a pull-old
        // command is handled later by the processor.
        if (maxSeq <= 0) {
            return;
        }

        PacketData packet = new PacketData();
        if (TargetTypeEnum.isMulti(targetType)) {
            packet.setCommand("Message.DiscussionPullOld");
        } else {
            packet.setCommand("Message.PullOld");
        }
        packet.setData(MessageNano.toByteArray(ChatMessageUtils.getPullOldRequestPb(minSeq, maxSeq, count, target, targetType)));
        MyLog.v(TAG, "sendPullOld maxSeq=" + maxSeq + ", minSeq=" + minSeq + ", count=" + count + ", target=" + target + ", targetType=" + targetType);
        KwaiLinkClientManager.getInstance().sendPacket(packet);
    }

    /**
     * 检查是否需要拉取历史消息
     * 以pushmesasge/receive到的latestSeq为准
     *
     * @param latestSeq  以pushmesasge/receive到的latestSeq为准
     * @param localSeq
     * @param target
     * @param targetType
     * @param reservedHoleNum 本次会话保留的hole的数量
     */
    public void checkAutoPullOld(long latestSeq, long localSeq, long target, int targetType, int reservedHoleNum) {
        // Number of missing messages beyond the holes the caller expects to be filled another way.
        // Example: latestSeq 50, localSeq 10, reservedHoleNum 1 gives 39, so a pull with maxSeq 49
        // and count capped at 20 is sent; latestSeq 11 with localSeq 10 gives 0 and nothing is
        // pulled.
        final long intervalCount = latestSeq - localSeq - reservedHoleNum;
        if (intervalCount > 0) {
            final long pullMaxSeq = latestSeq - reservedHoleNum;
            // The send runs as a long background task, so the caller does not wait for it; minSeq
            // is passed as -1 with the capped count.
            AsyncTaskManager.exeLongTimeConsumingTask(() -> {
                MyLog.v(TAG, "start auto pull old intervalCount=" + intervalCount);
                sendPullOld(-1, pullMaxSeq, intervalCount > 20 ? 20 : (int) intervalCount, target, targetType);
            });
        }
    }

    /****************************************** PULL OLD 相关 end ****************************************/

    /****************************************** 生成需要发送的 ImMessage， start *************************************/

    /**
     * 生成gif类型的消息
     *
     * @param attachment
     * @param target
     * @param targetType
     * @return
     */
    public ChatMessageDataObj generateGifMessage(Attachment attachment, long target, int targetType) {
        if (attachment == null) {
            return null;
        }
        // The id from ChatMessageBiz.getNewId doubles as the clientSeq, which keys the sending
        // cache and is matched with the server's clientSeqId in markUnsentChatMessageAsSent after
        // sending.
        ChatMessageDataObj message = new ChatMessageDataObj(ChatMessageBiz.getNewId());
        message.setMsgType(6);
        message.setClientSeq(message.getId());
        message.setSender(MyAccountManager.getInstance().getUserId());
        message.setTarget(target);
        message.setReadStatus(0);
        message.setTargetReadStatus(1);
        message.setOutboundStatus(2);
        message.setImpactUnread(0);
        message.setSentTime(System.currentTimeMillis());
        // Provisional seq one past the cached max for this conversation, e.g. cached max 41 gives
        // 42; after a successful send the server's seqId is handed to markUnsentChatMessageAsSent.
        long msgTargetSeq = MsgSeqInfoCacheInternalMgr.getInstance().getMaxSeq(target, targetType) + 1;
        message.setSeq(msgTargetSeq);
        message.setContent(MessageNano.toByteArray(ChatMessageUtils.getGifAttachmentsPb(attachment)));
        // Marked as sending before the row is inserted; sendImMessageSync removes the mark on each
        // of its return paths.
        SendingChatMessageCacheInternalMgr.getInstance().add(message.getClientSeq());
        ChatMessageBiz.insertChatMessageDataObj(message, targetType);
        return message;
    }

    /**
     * 生成图片类型的消息
     *
     * @param attachments
     * @param target
     * @param targetType
     * @return
     */
    public List<ChatMessageDataObj> generateImageMessage(List<Attachment> attachments, long target, int targetType) {
        // Null or empty input gives null, not an empty list; sendImageMessage checks for both.
        if (attachments == null || attachments.isEmpty()) {
            return null;
        }

        List<ChatMessageDataObj> messages = new ArrayList<>();

        // The max seq is read once and advanced locally so each image in the batch gets its own
        // provisional seq. Example: cached max 7 with three images gives seqs 8, 9 and 10; a null
        // entry is skipped and uses no seq.
        long maxSeq = MsgSeqInfoCacheInternalMgr.getInstance().getMaxSeq(target, targetType);

        for (int i = 0; i < attachments.size(); ++i) {
            Attachment attachment = attachments.get(i);
            if (attachment == null) {
                continue;
            }

            BizImageUtils.preprocessImageAttachment(attachment);

            ChatMessageDataObj messageObj = new ChatMessageDataObj(ChatMessageBiz.getNewId());
            messageObj.setMsgType(3);
            messageObj.setClientSeq(messageObj.getId());
            messageObj.setSender(MyAccountManager.getInstance().getUserId());
            messageObj.setTarget(target);
            messageObj.setReadStatus(0);
            messageObj.setTargetReadStatus(1);
            messageObj.setOutboundStatus(2);
            messageObj.setImpactUnread(0);
            messageObj.setSentTime(System.currentTimeMillis());
            long msgTargetSeq = maxSeq + 1;
            messageObj.setSeq(msgTargetSeq);
            maxSeq = msgTargetSeq;

            ChatMessageDataObj.AttachmentList list = new ChatMessageDataObj.AttachmentList();
            list.addAttachment(attachment);
            messageObj.setAttachmentList(list);

            // The file is registered as uploading with progress 0 before any upload starts; the
            // listener in sendImageMessage later updates and removes this entry.
            AttachmentManager.getInstance().addUploadingAttachment(attachment.filePath, 0);

            messages.add(messageObj);
            ChatMessageBiz.insertChatMessageDataObj(messageObj, targetType);
            SendingChatMessageCacheInternalMgr.getInstance().add(messageObj.getClientSeq());
        }

        return messages;
    }

    /**
     * 生成文本消息ChatMessageDataObj
     *
     * @param message
     * @param target
     * @param targetType
     * @return
     */
    public ChatMessageDataObj generateTextImMessage(String message, long target, int targetType) {
        // The text is not checked here; whatever string is passed is stored and later sent.
        ChatMessageDataObj messageObj = new ChatMessageDataObj(ChatMessageBiz.getNewId());
        messageObj.setMsgType(1);
        messageObj.setClientSeq(messageObj.getId());
        messageObj.setText(message);
        messageObj.setSender(MyAccountManager.getInstance().getUserId());
        messageObj.setTarget(target);
        messageObj.setReadStatus(0);
        messageObj.setTargetReadStatus(1);
        messageObj.setOutboundStatus(2);
        messageObj.setImpactUnread(0);
        messageObj.setSentTime(System.currentTimeMillis());
        // Provisional seq, worked out as in generateGifMessage.
        long msgTargetSeq = MsgSeqInfoCacheInternalMgr.getInstance().getMaxSeq(target, targetType) + 1;
        messageObj.setSeq(msgTargetSeq);


        SendingChatMessageCacheInternalMgr.getInstance().add(messageObj.getClientSeq());
        ChatMessageBiz.insertChatMessageDataObj(messageObj, targetType);

        return messageObj;
    }

    /**
     * 生成音频消息ChatMessageDataObj
     *
     * @param filePath
     * @param time
     * @param target
     * @param targetType
     * @return
     */
    public ChatMessageDataObj generateAudioImMessage(String filePath, int time, long target, int targetType) {
        // An empty path or non-positive target returns null and nothing is inserted.
        if (TextUtils.isEmpty(filePath) || target <= 0) {
            return null;
        }

        File audioFile = new File(filePath);

        ChatMessageDataObj messageObj = new ChatMessageDataObj(ChatMessageBiz.getNewId());
        messageObj.setMsgType(2);
        messageObj.setClientSeq(messageObj.getId());
        messageObj.setSender(MyAccountManager.getInstance().getUserId());
        messageObj.setTarget(target);
        messageObj.setReadStatus(0);
        messageObj.setTargetReadStatus(1);
        messageObj.setOutboundStatus(2);
        messageObj.setImpactUnread(0);
        messageObj.setSentTime(System.currentTimeMillis());
        long msgTargetSeq = MsgSeqInfoCacheInternalMgr.getInstance().getMaxSeq(target, targetType) + 1;
        messageObj.setSeq(msgTargetSeq);


        Attachment attachment = new Attachment();
        attachment.filePath = filePath;
        attachment.mimeType = "audio/speex";
        // File.length returns 0 for a missing file, so a bad path still yields a message with size
        // 0 instead of failing here.
        attachment.fileSize = audioFile.length();
        attachment.durationInMS = time;

        ChatMessageDataObj.AttachmentList list = new ChatMessageDataObj.AttachmentList();
        list.addAttachment(attachment);
        messageObj.setAttachmentList(list);

        AttachmentManager.getInstance().addUploadingAttachment(attachment.filePath, 0);
        SendingChatMessageCacheInternalMgr.getInstance().add(messageObj.getClientSeq());
        ChatMessageBiz.insertChatMessageDataObj(messageObj, targetType);

        return messageObj;
    }

    public ChatMessageDataObj generateFeedMessage(FeedItem feedItem, long target, int targetType) {
        // A null feed or non-positive target returns null before anything is inserted or reported.
        if (feedItem == null || target <= 0) {
            return null;
        }
        ChatMessageDataObj chatMessage = new ChatMessageDataObj(ChatMessageBiz.getNewId());
        chatMessage.setMsgType(19);
        chatMessage.setClientSeq(chatMessage.getId());
        chatMessage.setSender(MyAccountManager.getInstance().getUserId());
        chatMessage.setTarget(target);
        chatMessage.setReadStatus(0);
        chatMessage.setTargetReadStatus(1);
        chatMessage.setOutboundStatus(2);
        chatMessage.setImpactUnread(0);
        chatMessage.setSentTime(System.currentTimeMillis());
        long msgTargetSeq = MsgSeqInfoCacheInternalMgr.getInstance().getMaxSeq(target, targetType) + 1;
        chatMessage.setSeq(msgTargetSeq);

        ImGameFeed.FeedShareMessage pb = new ImGameFeed.FeedShareMessage();
        // The feed is embedded in the message content as serialized protobuf, not as text.
        pb.feed = feedItem.toPb();
        chatMessage.setContent(MessageNano.toByteArray(pb));
        // Inserted and marked as sending first; the report route and the clear event that follow
        // fire for every message created here, whether or not the later send succeeds.
        ChatMessageBiz.insertChatMessageDataObj(chatMessage, targetType);
        SendingChatMessageCacheInternalMgr.getInstance().add(chatMessage.getClientSeq());
        //上报点
        ModRouterCenter.route(ModRequest.obtain().provider("FeedActionProvider").action("ReportFeedChatAction")
                .data("key_feed_id", feedItem.feedId)
                .data("key_feed_page", String.valueOf(parseFeedSceneToFeedPage(feedItem.feedScene))));
        EventBus.getDefault().post(new FeedItemChatEvent(FeedItemChatEvent.TYPE_CLEAR, feedItem.feedId));
        return chatMessage;
    }

    /****************************************** 生成需要发送的 ImMessage， end *************************************/

    /****************************************** 发送消息相关 start ****************************************************/

    /**
     * 发送gif表情类型的Message
     *
     * @param attachment
     * @param target
     * @param targetType
     */
    public void sendGifMessage(Attachment attachment, long target, int targetType) {
        // Generation already inserted the row; a null result (null attachment) stops before any
        // send.
        ChatMessageDataObj messageObj = generateGifMessage(attachment, target, targetType);
        if (messageObj == null) {
            return;
        }
        sendImMessageSync(messageObj, targetType, 10000, false);
    }

    /**
     * 发送图片类型的Message
     *
     * @param attachments
     * @param target
     * @param targetType
     */
    public void sendImageMessage(List<Attachment> attachments, long target, int targetType) {
        // All rows are inserted first, then each image is uploaded and sent with a 10 second send
        // timeout.
        List<ChatMessageDataObj> messages = generateImageMessage(attachments, target, targetType);
        if (messages == null || messages.isEmpty()) {
            return;
        }

        sendImageMessage(messages, targetType, 10000);
    }

    /**
     * 上传图片并且发送图片类型的Message
     *
     * @param messageObjs 事先已经插入到数据库的消息obj
     * @param targetType
     */
    public void sendImageMessage(List<ChatMessageDataObj> messageObjs, int targetType, int timeout) {
        if (messageObjs == null || messageObjs.isEmpty()) {
            return;
        }

        // Each message starts its own upload; the send happens inside that upload's success
        // callback, not in this loop.
        for (int i = 0; i < messageObjs.size(); ++i) {
            final ChatMessageDataObj messageObj = messageObjs.get(i);
            if (messageObj == null) {
                continue;
            }

            // Expects an attachment list with a first attachment, as generateImageMessage builds;
            // a message without one throws here and stops the remaining uploads.
            final Attachment attachment = messageObj.getAttachmentList().getFirstAttachment();

            String ext = FileUtils.getFileExt(attachment.filePath);
            FileUploader.upload(attachment.filePath, ext, attachment.mimeType, "0", new FileUploader.FileTransferListener() {
                @Override
                public void onProgress(long offset, long length) {

                    // Records the total length reported by the uploader against the file path; the
                    // offset is not stored.
                    AttachmentManager.getInstance().addUploadingAttachment(attachment.filePath, length);
                }

                // On failure only the uploading mark is removed; the row stays in the database and
                // this path does not call sendImMessageSync.
                @Override
                public void onFailure(int errorCode, IOException e) {
                    // 删除正在发送的附件标记
                    AttachmentManager.getInstance().removeUploadingAttachment(attachment.filePath);
                }

                @Override
                public void onSuccess(String key) {

                    // 1. update remote file path
                    final String url = key;
                    // The upload key becomes the attachment url, and the row is rewritten so the
                    // stored message carries it before the send.
                    attachment.url = url;

                    // The uploading mark is removed only after sendImMessageSync returns, so the
                    // file still counts as uploading during the blocking send.
                    ChatMessageBiz.updateChatMessageDataObj(messageObj, targetType);

                    // The url-to-path mapping reaches memory only when the database insert reports
                    // success.
                    if (AttachmentManager.getInstance().insertAttachmentFilePathInDB(url, attachment.filePath)) {
                        AttachmentManager.getInstance().updateAttachmentFilePathInMem(url, attachment.filePath);
                    }

                    // 2. send message
                    sendImMessageSync(messageObj, targetType, timeout, false);
                    // 3. remove in uploadingAttachments
                    AttachmentManager.getInstance().removeUploadingAttachment(attachment.filePath);
                }
            });
        }
    }

    /**
     * 发送文本消息
     *
     * @param message
     * @param target
     * @param targetType
     */
    public void sendTextImMessage(String message, long target, int targetType) {
        // generateTextImMessage cannot return null, so this check never stops the send.
        ChatMessageDataObj messageObj = generateTextImMessage(message, target, targetType);
        if (messageObj == null) {
            return;
        }
        sendImMessageSync(messageObj, targetType, 10000, false);
    }

    public void sendFeedMessage(FeedItem feedItem, long target, int targetType) {
        // A null feed or non-positive target yields no message and no send.
        ChatMessageDataObj messageObj = generateFeedMessage(feedItem, target, targetType);
        if (messageObj == null) {
            return;
        }
        sendImMessageSync(messageObj, targetType, 10000, false);
    }

    /**
     * Expects a message built by generateAudioImMessage: the first attachment's path is uploaded
     * with a fixed spx extension and speex mime type, and the send uses a fixed 10 second timeout.
     */
    public void sendAudioImMessage(final ChatMessageDataObj messageObj, final int targetType) {
        final Attachment attachment = messageObj.getAttachmentList().getFirstAttachment();
        FileUploader.upload(attachment.filePath, "spx", "audio/speex", "0", new FileUploader.FileTransferListener() {
            @Override
            public void onProgress(long offset, long length) {

                AttachmentManager.getInstance().addUploadingAttachment(attachment.filePath, length);
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                // 删除正在发送的附件标记
                AttachmentManager.getInstance().removeUploadingAttachment(attachment.filePath);
            }

            @Override
            public void onSuccess(String key) {

                // 1. update remote file path
                final String url = key;
                attachment.url = url;

                // Same order as the image path: store the url, rewrite the row, record the
                // mapping, send, then clear the uploading mark.
                ChatMessageBiz.updateChatMessageDataObj(messageObj, targetType);

                if (AttachmentManager.getInstance().insertAttachmentFilePathInDB(url, attachment.filePath)) {
                    AttachmentManager.getInstance().updateAttachmentFilePathInMem(url, attachment.filePath);
                }

                // 2. send message
                sendImMessageSync(messageObj, targetType, 10000, false);

                // 3. remove in uploadingAttachments
                AttachmentManager.getInstance().removeUploadingAttachment(attachment.filePath);

            }
        });
    }

    /**
     * 二合一方法,1.生成音频消息model，2.发送音频消息
     *
     * @param filePath
     * @param time
     * @param target
     * @param targetType
     */
    public void sendAudioImMessage(String filePath, int time, long target, int targetType) {
        final ChatMessageDataObj messageObj = generateAudioImMessage(filePath, time, target, targetType);
        if (messageObj == null) {
            return;
        }
        // The message is already inserted when the upload starts, so a failed upload leaves it
        // stored with no url.
        sendAudioImMessage(messageObj, targetType);
    }

    /**
     * 发送一个chatMessage。
     * 使用该API发送消息，客户端会根据发送的成功或者失败，修改本地数据库中的状态
     *
     * @param msg
     * @param targetType
     * @param timeout
     * @param isUnkownSenderMsgType 为true时先将消息插入数据库
     */
    public void sendImMessageSync(ChatMessageDataObj msg, int targetType, int timeout, boolean isUnkownSenderMsgType) {
        // Blocks the calling thread for up to timeout. The sending-cache mark for the message's
        // clientSeq is removed on each return: after a failed insert, without network, and after
        // the reply is handled, whatever it contained.
        if (isUnkownSenderMsgType) {
            // For messages not inserted by a generate method: an id of 0 or less means the insert
            // failed, so nothing is sent.
            long id = ChatMessageBiz.insertChatMessageDataObj(msg, targetType);
            if (id <= 0) {
                SendingChatMessageCacheInternalMgr.getInstance().remove(msg.getClientSeq());
                return;
            }
        }

        // Without network the row keeps the outbound state it was inserted with; no retry is
        // scheduled here.
        if (!NetworkUtils.hasNetwork(GlobalData.app())) {
            SendingChatMessageCacheInternalMgr.getInstance().remove(msg.getClientSeq());
            return;
        }
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "sendImMessageSync targetType=" + targetType + "sender = " + msg.getSender() + " obj.seq=" + (msg == null ? "-1" : msg.getSeq()));
        }

        // The send is delegated to CommonChatBiz; a null reply or one with no body is only logged.
        PacketData data = CommonChatBiz.sendChatMessageWithResponse(msg, targetType, timeout);

        if (data != null && data.getData() != null) {
            if (LinkClientUtils.isSuccessCode(data.getErrorCode())) {
                try {
                    ImMessage.SendMessageResponse responsePb = ImMessage.SendMessageResponse.parseFrom(data.getData());
                    if (responsePb != null) {
                        if (MyLog.enableDebugLog()) {
                            MyLog.d(TAG, "sendImMessageSync rsp=" + responsePb.toString() + "@rsp seq=" + responsePb.seqId + " client seq=" + responsePb.clientSeqId);
                        }
                        // The server echoes the clientSeqId, which picks the local row to switch
                        // from unsent to sent with the server's seqId and timestamp.
                        SendingChatMessageCacheInternalMgr.getInstance().addSendSuccess(responsePb.clientSeqId);
                        ChatMessageBiz.markUnsentChatMessageAsSent(msg.getTarget(), targetType, responsePb.clientSeqId, responsePb.seqId, responsePb.messageTimestamp);

                        // A missing seq entry is created fresh so the reply's seq can still be
                        // recorded.
                        MsgSeqInfo msgSeqInfo = MsgSeqInfoCacheInternalMgr.getInstance().getMsgSeqInfo(msg.getTarget(), targetType);
                        if (msgSeqInfo == null) {
                            msgSeqInfo = new MsgSeqInfo(msg.getTarget(), targetType);
                        }

                        if (responsePb.seqId > msgSeqInfo.getMaxSeq()) {
                            // Gap fill before max seq moves: if the cache already had a positive
                            // max and the server seq is more than one past it, the missing range
                            // is pulled and applied synchronously on this thread. Example: cached
                            // max 10 and server seq 15 give 15 - 10 - 1 = 4, so a pull with minSeq
                            // 10, maxSeq 14, count 20 and a 5 second timeout is sent; server seq
                            // 11 needs no pull, and a cached max of 0 skips it.
                            if (msgSeqInfo.getMaxSeq() > 0 && (responsePb.seqId - msgSeqInfo.getMaxSeq() - 1) > 0) {
                                PacketData pullOldData = ChatCloudStoreInternalMgr.getInstance().sendPullOldWithResponse(msgSeqInfo.getMaxSeq(), responsePb.seqId - 1, 20, msg.getTarget(), targetType, 5000);
                                if (pullOldData != null) {
                                    mMsgProcessor.processPullOldMsg(pullOldData.getData(), targetType);
                                }
                            }

                            msgSeqInfo.setMaxSeq(responsePb.seqId);
                        }

                        // The sender has seen its own message, so the own read seq also rises to
                        // the new seq, but is not lowered.
                        if (responsePb.seqId > msgSeqInfo.getReadSeq()) {
                            msgSeqInfo.setReadSeq(responsePb.seqId);
                        }

                        MsgSeqInfoCacheInternalMgr.getInstance().updateMsgSetInfo(msgSeqInfo);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    MyLog.e(e);
                }
            } else {
                // Failure replies: codes 50026 to 50029 are only logged. Any other code above
                // 21000 that carries error text produces a local notice message with that text,
                // posted as a LocalNoticeEvent and not inserted here.
                if (data.getErrorCode() >= 50026 && data.getErrorCode() <= 50029) {
                    MyLog.v(TAG, "sendTextImMessage fail, user is aban");
                } else {
                    if (data.getErrorCode() > 21000 && !TextUtils.isEmpty(data.getErrorMsg())) {
                        ChatMessageDataObj localNoticeMsg = new ChatMessageDataObj(ChatMessageBiz.getNewId());
                        localNoticeMsg.setMsgType(7);
                        localNoticeMsg.setClientSeq(localNoticeMsg.getId());
                        // The notice reuses the failed message's seq.
                        localNoticeMsg.setSeq(msg.getSeq());
                        localNoticeMsg.setSender(MyAccountManager.getInstance().getUserId());
                        localNoticeMsg.setTarget(msg.getTarget());
                        localNoticeMsg.setSender(-9527L);
                        localNoticeMsg.setReadStatus(0);
                        localNoticeMsg.setTargetReadStatus(1);
                        localNoticeMsg.setOutboundStatus(0);
                        localNoticeMsg.setSentTime(System.currentTimeMillis());
                        localNoticeMsg.setText(data.getErrorMsg());
                        EventBus.getDefault().post(new LocalNoticeEvent(localNoticeMsg));
                    }
                }
            }
        } else {
            MyLog.v(TAG, "sendTextImMessage fail, response is empty");
        }

        // 如果消息不在这里删除，那么它的发送状态永远处于发送中的状态
        SendingChatMessageCacheInternalMgr.getInstance().remove(msg.getClientSeq());
    }

    /****************************************** 发送消息相关 end ******************************************************/

    /****************************************** session 相关 start *****************************************************/

    /**
     * 删除被标记为待删除的会话中的消息
     */
    public void removeSessionsFromDeleteFlagsList() {
        // Runs as a short background task. Each KvtBiz entry of type 12 holds a target id as its
        // key and a target type as its value, and all stored messages of that conversation are
        // deleted. A key or value that does not parse as a number throws and ends the loop.
        AsyncTaskManager.exeShortTimeConsumingTask(new Runnable() {
            @Override
            public void run() {
                List<KvtDataObj> list = KvtBiz.getKvtByType(12);
                if (list != null && list.size() > 0) {
                    for (KvtDataObj obj : list) {
                        ChatMessageBiz.deleteAllMessage(Long.parseLong(obj.getKey()), Integer.parseInt(obj.getValue()));
                    }
                }
            }
        });
    }

    /**
     * session表的改变
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ConversationCacheChangedEvent event) {
        if (event == null) {
            return;
        }
        // ASYNC mode runs this off the posting thread. Only eventType 3 with a non-empty list
        // deletes the stored messages of each listed conversation; every event, of any type, then
        // re-evaluates the expiry check.
        if (event.eventType == 3 && event.conversationList != null && !event.conversationList.isEmpty()) {
            for (Conversation tmp : event.conversationList) {
                // delete from db
                ChatMessageBiz.deleteAllMessage(tmp.getTarget(), tmp.getTargetType());
            }
        }
        checkExpireSession();

    }

    /**
     * Starts the periodic expiry check when the conversation cache reports it is needed and
     * cancels it otherwise; runs from the constructor and after each conversation change.
     */
    private void checkExpireSession() {
        if (ConversationCacheInternalMgr.getInstance().needCheckExpireSession()) {
            sendStartCheckSessionExpireMsg();
        } else {
            sendCancelCheckSessionExpireMsg();
        }
    }

    /**
     * 游戏邀请超时，需要将消息状态置为已超时
     *
     * @param timeOutBySelfEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameInviteTimeOutBySelfEvent timeOutBySelfEvent) {
        // POSTING mode runs this on the thread that posted the event.
        if (timeOutBySelfEvent == null || timeOutBySelfEvent.inviteInfo == null) {
            return;
        }
        ChatMessageDataObj gameInvite = null;
        //查找最后一条游戏邀请
        if (GameMatchTypeEnum.isMulti(timeOutBySelfEvent.inviteInfo.getMatchType()) || GameMatchTypeEnum.isMultiChatRoom(timeOutBySelfEvent.inviteInfo.getMatchType())) {
            // Multi and multi chat-room invites are cast to MutiGameInviteInfo and matched by
            // target, invite seq and game id. Other match types are matched by inviter and team id
            // for 2v2, or by target and room id otherwise, plus game id and match type. The casts
            // sit outside the try, so an inviteInfo whose class does not fit its match type throws
            // out of the handler.
            MutiGameInviteInfo gameInviteInfo = (MutiGameInviteInfo) timeOutBySelfEvent.inviteInfo;
            gameInvite = ChatMessageBiz.getGameInviteMessageObjFilterByClientSeq(gameInviteInfo.getTarget(), gameInviteInfo.getInviteSeq(), gameInviteInfo.getGameId());
        } else {
            gameInvite = ChatMessageBiz.getGameInviteMessageObj(GameMatchTypeEnum.is2VS2(timeOutBySelfEvent.inviteInfo.getMatchType()) ? ((TeamInviteInfo) timeOutBySelfEvent.inviteInfo).getInviter() : ((GameInviteInfo) timeOutBySelfEvent.inviteInfo).getTarget(),
                    GameMatchTypeEnum.is2VS2(timeOutBySelfEvent.inviteInfo.getMatchType()) ? ((TeamInviteInfo) timeOutBySelfEvent.inviteInfo).getTeamId() : ((GameInviteInfo) timeOutBySelfEvent.inviteInfo).getRoomId(), timeOutBySelfEvent.inviteInfo.getGameId(),
                    timeOutBySelfEvent.inviteInfo.getMatchType());
        }
        if (gameInvite != null) {
            try {
                // The content is parsed as a game invite; a parse failure is logged and the row is
                // left unchanged.
                GameInviteData data = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(gameInvite.getContent()));
                // Statuses 3, 2 and 5 are left as they are; any other status becomes 6, and the
                // rewritten content is stored with target type 0.
                if (data.getStatus() != 3
                        && data.getStatus() != 2
                        && data.getStatus() != 5) {
                    data.setStatus(6);
                    gameInvite.setContent(data.toByte());
                    ChatMessageBiz.updateChatMessageDataObj(gameInvite, 0);
                }
            } catch (Exception e) {
                MyLog.e(e);
            }
        }
    }

    /**
     * 游戏邀请接受，需要将消息状态置为已接受
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameInviteAcceptEvent event) {
        if (event == null || event.inviteInfo == null) {
            return;
        }
        // The lookup and casts follow the same rules as the timeout handler.
        ChatMessageDataObj gameInvite = null;
        //查找最后一条游戏邀请
        if (GameMatchTypeEnum.isMulti(event.inviteInfo.getMatchType()) || GameMatchTypeEnum.isMultiChatRoom(event.inviteInfo.getMatchType())) {
            MutiGameInviteInfo gameInviteInfo = (MutiGameInviteInfo) event.inviteInfo;
            gameInvite = ChatMessageBiz.getGameInviteMessageObjFilterByClientSeq(gameInviteInfo.getTarget(), gameInviteInfo.getInviteSeq(), gameInviteInfo.getGameId());
        } else {
            gameInvite = ChatMessageBiz.getGameInviteMessageObj(GameMatchTypeEnum.is2VS2(event.inviteInfo.getMatchType()) ? ((TeamInviteInfo) event.inviteInfo).getInviter() : ((GameInviteInfo) event.inviteInfo).getTarget(),
                    GameMatchTypeEnum.is2VS2(event.inviteInfo.getMatchType()) ? ((TeamInviteInfo) event.inviteInfo).getTeamId() : ((GameInviteInfo) event.inviteInfo).getRoomId(), event.inviteInfo.getGameId(),
                    event.inviteInfo.getMatchType());
        }
        if (gameInvite != null) {
            try {
                GameInviteData data = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(gameInvite.getContent()));
                // Unlike the timeout case, status 2 is written whatever the current status is.
                data.setStatus(2);
                gameInvite.setContent(data.toByte());
                ChatMessageBiz.updateChatMessageDataObj(gameInvite, 0);
            } catch (Exception e) {
                MyLog.e(e);
            }
        }
    }

    /**
     * 游戏邀请取消，需要将消息状态置为取消
     *
     * @param cancelBySelfEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameInviteCancelBySelfEvent cancelBySelfEvent) {
        if (cancelBySelfEvent == null || cancelBySelfEvent.inviteInfo == null) {
            return;
        }
        // The lookup and casts follow the same rules as the timeout handler.
        ChatMessageDataObj gameInvite = null;
        //查找最后一条游戏邀请
        if (GameMatchTypeEnum.isMulti(cancelBySelfEvent.inviteInfo.getMatchType()) || GameMatchTypeEnum.isMultiChatRoom(cancelBySelfEvent.inviteInfo.getMatchType())) {
            MutiGameInviteInfo gameInviteInfo = (MutiGameInviteInfo) cancelBySelfEvent.inviteInfo;
            gameInvite = ChatMessageBiz.getGameInviteMessageObjFilterByClientSeq(gameInviteInfo.getTarget(), gameInviteInfo.getInviteSeq(), gameInviteInfo.getGameId());
        } else {
            gameInvite = ChatMessageBiz.getGameInviteMessageObj(GameMatchTypeEnum.is2VS2(cancelBySelfEvent.inviteInfo.getMatchType()) ? ((TeamInviteInfo) cancelBySelfEvent.inviteInfo).getInviter() : ((GameInviteInfo) cancelBySelfEvent.inviteInfo).getTarget(),
                    GameMatchTypeEnum.is2VS2(cancelBySelfEvent.inviteInfo.getMatchType()) ? ((TeamInviteInfo) cancelBySelfEvent.inviteInfo).getTeamId() : ((GameInviteInfo) cancelBySelfEvent.inviteInfo).getRoomId(), cancelBySelfEvent.inviteInfo.getGameId(),
                    cancelBySelfEvent.inviteInfo.getMatchType());
        }
        if (gameInvite != null) {
            try {
                GameInviteData data = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(gameInvite.getContent()));
                // The status depends on who sent the stored invite: 4 when the current user sent
                // it, 5 otherwise.
                if (gameInvite.getSender() == MyAccountManager.getInstance().getUserId()) {
                    data.setStatus(4);
                } else {
                    data.setStatus(5);
                }
                gameInvite.setContent(data.toByte());
                ChatMessageBiz.updateChatMessageDataObj(gameInvite, 0);
            } catch (Exception e) {
                MyLog.e(e);
            }
        }
    }

    /********************************************* session 相关 end ****************************************************/

    public synchronized void sendStartCheckSessionExpireMsg() {
        // Synchronized on this instance together with the cancel method and the processor's expiry
        // case. The first check is queued with no delay, and while the flag is set further calls
        // do nothing, so repeated conversation changes do not stack checks.
        if (!hasCheckSessionExpireMsgTask) {
            //开始需要检查session是否过期
            Message msg = Message.obtain();
            msg.what = MessageProcessor.MSG_CHECK_SESSION_EXPIRE;
            mMsgProcessor.sendMessage(msg);
            hasCheckSessionExpireMsgTask = true;
        }
    }

    /**
     * Clears the flag and drops any queued check, so the next start call queues a fresh one. A
     * check already running in the processor may still reschedule itself if it finds sessions left
     * to watch.
     */
    public synchronized void sendCancelCheckSessionExpireMsg() {
        //没有有效时间的session 需要从定时器移除
        hasCheckSessionExpireMsgTask = false;
        mMsgProcessor.removeMessage(MessageProcessor.MSG_CHECK_SESSION_EXPIRE);
    }

    //处理检查session expireAt时间，返回是否还需要继续检查
    public boolean processCheckSessionExpire(List<Conversation> sessionList) {
        // Returns true only when some session that is not expired still has a positive expireAt.
        // Example: sessions A (expired, type 0), B (expireAt 0) and C (expireAt in the future)
        // delete A and return true because of C; with only A and B the result is false.
        boolean isNeedLoopCheckSession = false;
        if (sessionList != null && !sessionList.isEmpty()) {
            //过期的session分类组装。
            SparseArray<List<Long>> expireConversations = new SparseArray<List<Long>>(2);
            // Expired targets are grouped by target type so each type is removed from memory and
            // the database in one call.
            for (Conversation conversation : sessionList) {
                //过期的session按targetType存入队列中
                if (sessionIsExpireOrNot(conversation)) {
                    List<Long> tmpList = expireConversations.get(conversation.getTargetType());
                    if (tmpList == null) {
                        tmpList = new ArrayList<>();
                    }
                    tmpList.add(conversation.getTarget());
                    expireConversations.put(conversation.getTargetType(), tmpList);
                } else {
                    if (conversation.getExpireAt() > 0) {
                        isNeedLoopCheckSession = true;
                    }
                }
            }
            if (expireConversations != null && expireConversations.size() > 0) {
                for (int i = 0; i < expireConversations.size(); i++) {
                    // Each target type gets its own SessionExpireDeleteEvent, and that event
                    // carries only the target ids, not the type.
                    List<Long> expireTargetList = expireConversations.get(expireConversations.keyAt(i));
                    //删除内存
                    ConversationCacheInternalMgr.getInstance().deleteConversation(expireTargetList, expireConversations.keyAt(i));
                    //删除session表，不发送通知
                    ConversationBiz.deleteConversationFromDBNoNotify(expireTargetList, expireConversations.keyAt(i));
                    //通知会话页删除过期会话
                    EventBusProxy.post(new SessionExpireDeleteEvent(expireTargetList));
                }
            }
        }
        return isNeedLoopCheckSession;
    }

    //seesion是否过期
    private boolean sessionIsExpireOrNot(Conversation conversation) {
        // A session counts as expired only if it has a positive expireAt at or before the server
        // time and its target is not a friend. When getServerTime(true) returns 0, the session is
        // treated as expired only while there is no network; with network and a 0 reading it is
        // kept. A null conversation is not expired.
        if (conversation != null && conversation.getExpireAt() > 0 && (LocalServerTimeManager.getInstance().getServerTime(true) != 0 ||
                (LocalServerTimeManager.getInstance().getServerTime(true) == 0 && !NetworkUtils.hasNetwork(GlobalData.app())))
                && conversation.getExpireAt() <= LocalServerTimeManager.getInstance().getServerTime(false)
                && !RP.isMyFriend(conversation.getTarget())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Answers at once from the conversation cache; when the session is expired the deletion runs
     * afterwards on the IO scheduler, so the cache and table may still hold it right after this
     * returns true.
     */
    public boolean checkSessionIsExpireOrNot(long target, int targetType) {
        boolean hasExpire = false;
        Conversation conversation = ConversationCacheInternalMgr.getInstance().getConversation(target, targetType);
        if (conversation != null) {
            hasExpire = sessionIsExpireOrNot(conversation);
            if (hasExpire) {
                // A one-element list lets the single session go through the same grouped deletion
                // as the periodic check.
                final List<Conversation> sessionList = new ArrayList<Conversation>(1);
                sessionList.add(conversation);
                //开启后台线程  删除过期的session数据
                Observable.create(new ObservableOnSubscribe<Void>() {
                    @Override
                    public void subscribe(ObservableEmitter<Void> sVoid) throws Exception {
                        processCheckSessionExpire(sessionList);
                    }
                }).subscribeOn(RxHelper.getIOScheduler()).subscribe();
            }
        }
        return hasExpire;
    }

    // feed场景转换为上报用的feed页面编号
    private int parseFeedSceneToFeedPage(int feedScene) {
        // Maps a feed scene to the page number sent in the report. Several scenes share a page: 2
        // and 7 give 1, 4 and 8 give 6, 9 and 10 give 7; any unlisted scene gives 0.
        switch (feedScene) {
            case 2:
            case 7:
                return 1;
            case 1:
                return 2;
            case 3:
                return 3;
            case 6:
                return 4;
            case 5:
                return 5;
            case 4:
            case 8:
                return 6;
            case 9:
            case 10:
                return 7;
            default:
                return 0;
        }
    }


    /**
     * Handler thread that does all packet processing for this manager. Link packets pass
     * isAcceptedPacketData, are mapped to a what code by processPacketData, and are handled later
     * in processMessage; the pending-insert buffer is touched only from processMessage.
     */
    public class MessageProcessor extends CustomHandlerThread implements PacketDataHandler {
        private static final String TAG = "ChatCloudStoreInternalMgr@MessageProcessor";

        /**
         * What codes for queued handler messages. The packet codes carry the PacketData in
         * msg.obj, while the insert-pending and expiry codes carry nothing.
         */
        private static final int MSG_PROCESS_PUSH_MESSAGE = 1;
        private static final int MSG_PROCESS_PUSH_DISCUSSION_MESSAGE = 2;
        private static final int MSG_PROCESS_SESSION = 3;
        private static final int MSG_PROCESS_READ = 4;
        private static final int MSG_PROCESS_DISCUSSION_READ = 5;
        private static final int MSG_PROCESS_DISCUSSION_PULL_OLD = 6;
        private static final int MSG_PROCESS_PULL_OLD = 7;
        private static final int MSG_PROCESS_INSERT_PENDGING = 8;
        private static final int MSG_PROCESS_PUSH_SESSION = 9;
        private static final int MSG_CHECK_SESSION_EXPIRE = 10; //定时检查session是否过期删除本地
        private static final int MSG_PROCESS_PUSH_READ = 11; //单聊消息的已读回执
        private static final int MSG_PROCESS_PUSH_PEER_INPUT_STATUS = 12; //正在输入中的状态


        /**
         * Delay in ms before buffered pushed messages are written, so pushes that arrive close
         * together share one bulk insert.
         */
        private static final int PENDING_INSERT_MSGS_DELAY_TIME = 800;
        /**
         * Once a target type's buffer holds more than this many messages, the flush is requested
         * with no delay.
         */
        private static final int MAX_WAITING_PENDING_INSERT_MSGS = 200;

        /**
         * 5 * 60 * 1000 = 300000 ms between expiry checks while some session still has a future
         * expiry.
         */
        private static final int CHECK_SESSION_EXPIRE_INTERVER = 5 * 60 *
                1000; //每隔5分钟检查一次session过期情况


        //key: targetType, value: 待插入数据库的消息
        private SparseArray<List<ChatMessageDataObj>> mPendingInsertDBMsgs = new SparseArray<>(2);

        public MessageProcessor() {
            super("MsgProc");
        }

        @Override
        protected void processMessage(Message msg) {
            PacketData data;
            // Packet cases read the PacketData from msg.obj and skip empty payloads; direct
            // messages use target type 0 and discussion messages type 1, both for pushes and for
            // pull-old replies.
            switch (msg.what) {
                case MSG_PROCESS_PUSH_MESSAGE:
                    data = (PacketData) msg.obj;
                    if (data.getData() != null && data.getData().length > 0) {
                        processPushMsg(data.getData(), 0);
                    }
                    break;
                case MSG_PROCESS_PUSH_DISCUSSION_MESSAGE:
                    data = (PacketData) msg.obj;
                    if (data.getData() != null && data.getData().length > 0) {
                        processPushMsg(data.getData(), 1);
                    }
                    break;
                case MSG_PROCESS_SESSION:
                    data = (PacketData) msg.obj;
                    if (data.getData() != null && data.getData().length > 0) {
                        processSessionMsg(data.getData());
                    }
                    break;
                case MSG_PROCESS_READ:
                    data = (PacketData) msg.obj;
                    if (data.getData() != null && data.getData().length > 0) {
                        processReadMsg(data.getData(), false);
                    }
                    break;
                case MSG_PROCESS_DISCUSSION_READ:
                    data = (PacketData) msg.obj;
                    if (data.getData() != null && data.getData().length > 0) {
                        processReadMsg(data.getData(), true);
                    }
                    break;
                case MSG_PROCESS_DISCUSSION_PULL_OLD:
                    data = (PacketData) msg.obj;
                    if (data.getData() != null && data.getData().length > 0) {
                        processPullOldMsg(data.getData(), 1);
                    }
                    break;
                case MSG_PROCESS_PULL_OLD:
                    data = (PacketData) msg.obj;
                    if (data.getData() != null && data.getData().length > 0) {
                        processPullOldMsg(data.getData(), 0);
                    }
                    break;
                case MSG_PROCESS_INSERT_PENDGING:
                    // Each buffered push posts its own flush request. The first one to run drains
                    // the whole buffer, so the other queued requests are removed first. Example:
                    // five pushes within 800 ms post five requests and produce one bulk insert of
                    // five messages.
                    removeMessage(MSG_PROCESS_INSERT_PENDGING);
                    processPendingInsertMsgs(mPendingInsertDBMsgs);
                    break;
                case MSG_PROCESS_PUSH_SESSION:
                    data = (PacketData) msg.obj;
                    if (data.getData() != null && data.getData().length > 0) {
                        processPushSessionMsg(data.getData());
                    }
                    break;
                // The flag is cleared before the check runs, so a start call made during the check
                // can queue another one.
                case MSG_CHECK_SESSION_EXPIRE:
                    synchronized (ChatCloudStoreInternalMgr.this) {
                        hasCheckSessionExpireMsgTask = false;
                    }
                    // Only sessions the conversation cache flags as having an expiry are checked.
                    List<Conversation> sessionList = ConversationCacheInternalMgr.getInstance().getHasExpireFlagSession();
                    if (processCheckSessionExpire(sessionList)) {
                        EventBusProxy.post(new RefreshConversationEvent());
                        //继续检查
                        Message m = Message.obtain();
                        m.what = MSG_CHECK_SESSION_EXPIRE;
                        synchronized (ChatCloudStoreInternalMgr.this) {
                            // Any other queued check is dropped before the delayed one is posted,
                            // keeping a single check pending, and the flag is set under the same
                            // lock.
                            removeMessage(MSG_CHECK_SESSION_EXPIRE);
                            sendMessageDelayed(m, CHECK_SESSION_EXPIRE_INTERVER);
                            hasCheckSessionExpireMsgTask = true;
                        }
                    } else {
                        //没有需要检查过期的session 终止检查
                    }
                    break;
                case MSG_PROCESS_PUSH_READ:
                    data = (PacketData) msg.obj;
                    if (data.getData() != null && data.getData().length > 0) {
                        processPushReadMsg(data.getData());
                    }
                    break;
                case MSG_PROCESS_PUSH_PEER_INPUT_STATUS:
                    data = (PacketData) msg.obj;
                    if (data.getData() != null && data.getData().length > 0) {
                        processPushPeerInputStatusMsg(data.getData());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void processPacketData(PacketData data) {
            MyLog.v(TAG, "processPacketData data.getCommand=" + data.getCommand());
            // Unknown commands are ignored. Message.Session replies jump ahead of queued pushes,
            // so the session list is applied before pushes that were already waiting.
            switch (data.getCommand()) {
                case "Push.Message":
                    enqueueMsg(data, MSG_PROCESS_PUSH_MESSAGE);
                    break;
                case "Push.DiscussionMessage":
                    enqueueMsg(data, MSG_PROCESS_PUSH_DISCUSSION_MESSAGE);
                    break;
                case "Message.Session":
                    //如果是session拉取消息，提到队列前面来
                    enqueueMessageAtFrontOfQueue(data, MSG_PROCESS_SESSION);
                    break;
                case "Message.PullOld":
                    enqueueMsg(data, MSG_PROCESS_PULL_OLD);
                    break;
                case "Message.DiscussionPullOld":
                    enqueueMsg(data, MSG_PROCESS_DISCUSSION_PULL_OLD);
                    break;
                case "Message.Read":
                    enqueueMsg(data, MSG_PROCESS_READ);
                    break;
                case "Message.DiscussionRead":
                    enqueueMsg(data, MSG_PROCESS_DISCUSSION_READ);
                    break;
                case "Push.Session":
                    enqueueMsg(data, MSG_PROCESS_PUSH_SESSION);
                    break;
                case "Push.Message.Read":
                    enqueueMsg(data, MSG_PROCESS_PUSH_READ);
                    break;
                case "Push.Message.Peer.Input.Status":
                    enqueueMsg(data, MSG_PROCESS_PUSH_PEER_INPUT_STATUS);
                    break;
                default:
                    break;
            }
        }

        /**
         * Accepts exactly the ten commands processPacketData maps to a what code; a null packet or
         * an empty command is refused.
         */
        @Override
        public boolean isAcceptedPacketData(PacketData data) {
            if (data == null || TextUtils.isEmpty(data.getCommand())) {
                return false;
            } else {
                switch (data.getCommand()) {
                    case "Push.Message":
                    case "Push.DiscussionMessage":
                    case "Message.Session":
                    case "Message.Read":
                    case "Message.DiscussionRead":
                    case "Message.DiscussionPullOld":
                    case "Message.PullOld":
                    case "Push.Session":
                    case "Push.Message.Read":
                    case "Push.Message.Peer.Input.Status":
                        return true;
                    default:
                        return false;

                }
            }
        }

        /**
         * When obtainMessage returns null, the packet is dropped without a log.
         */
        void enqueueMessageAtFrontOfQueue(PacketData data, int msgId) {
            Message msg = this.obtainMessage();
            if (msg != null) {
                msg.what = msgId;
                msg.obj = data;
                this.sendMessageAtFrontOfQueue(msg);
            }
        }

        void enqueueMsg(PacketData data, int msgId) {
            Message msg = this.obtainMessage();
            if (msg != null) {
                msg.what = msgId;
                msg.obj = data;
                this.sendMessage(msg);
            }
        }

        /**
         * 处理对方输入状态
         *
         * @param data
         */
        void processPushPeerInputStatusMsg(byte[] data) {
            // A parse failure is logged and nothing is posted; otherwise the push is wrapped in
            // ChatInputStatusInfo and posted, without touching storage.
            if (data != null && data.length > 0) {
                try {
                    ImGameMessage.MessagePeerInputStatusPush pushPb = ImGameMessage.MessagePeerInputStatusPush.parseFrom(data);
                    if (pushPb != null) {
                        if (MyLog.enableDebugLog()) {
                            MyLog.d(TAG, "processPushPeerInputStatusMsg push target=" + pushPb.targetId + " type=" + pushPb.chatTargetType + " tips=" + pushPb.tips);
                        }
                        ChatInputStatusInfo chatInputStatusInfo = new ChatInputStatusInfo(pushPb);
                        EventBusProxy.post(new ChatPeerInputStatusChangeEvent(chatInputStatusInfo));
                    }
                } catch (Exception e) {
                    MyLog.e(TAG, e.getMessage());
                }

            } else {
                MyLog.v(TAG, TAG + " processPushPeerInputStatusMsg cancel data is empty");
            }
        }

        void processSessionMsg(byte[] data) {
            long startTime = System.currentTimeMillis();
            MyLog.v(TAG, "start processSessionMsg data.length=" + data.length + ", time=" + startTime);
            try {
                // Order matters: the server time is set first so analyzeSessionList and later
                // expiry checks use it, and the sync offset is saved only after the sessions are
                // applied. If analysis throws, the old offset is kept and the next sync asks for
                // the same range again.
                ImMessage.SessionListResponse responsePb = ImMessage.SessionListResponse.parseFrom(data);
                LocalServerTimeManager.getInstance().initServerTime(responsePb.serverTime);
                analyzeSessionList(responsePb.sessions, responsePb.serverTime);
                if (responsePb.syncCookie != null) {
                    mSessionListSyncOffset = responsePb.syncCookie.syncOffset;
                    KvtBiz.updateValue(4, KEY_SESSION_LIST_SYNC_OFFSET, String.valueOf(mSessionListSyncOffset));
                }
                MyLog.v(TAG, "processSessionMsg end without exception.");
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.e(TAG, e.getMessage());
            } catch (Exception e) {
                MyLog.e(TAG, e.getMessage());
            }
            MyLog.v(TAG, "processSessionMsg cost(ms): " + (System.currentTimeMillis() - startTime));
        }

        /**
         * Drains the buffer per target type: for each message it updates read flags and the seq
         * cache, then bulk-writes the changed seq entries and bulk-inserts the list for that type.
         */
        void processPendingInsertMsgs(SparseArray<List<ChatMessageDataObj>> messageObjs) {
            if (messageObjs == null) {
                return;
            }

            for (int i = 0; i < messageObjs.size(); ++i) {
                int targetType = messageObjs.keyAt(i);
                List<ChatMessageDataObj> list = messageObjs.get(targetType);
                if (list == null || list.size() <= 0) {
                    continue;
                }
                ChatMessageDataObj messageObj;
                List<MsgSeqInfo> updateSeqInfos = new ArrayList<>();
                for (int j = 0; j < list.size(); ++j) {
                    messageObj = list.get(j);

                    // A missing seq entry is created so the first message for a target still
                    // raises max seq.
                    MsgSeqInfo seqInfo = MsgSeqInfoCacheInternalMgr.getInstance().getMsgSeqInfo(messageObj.getTarget(), targetType);
                    if (seqInfo == null) {
                        seqInfo = new MsgSeqInfo(messageObj.getTarget(), targetType);
                    }

                    // Read status comes from the own read seq before this message changes anything
                    // in the entry.
                    ChatMessageUtils.setChatMessageReadStatus(seqInfo.getReadSeq(), messageObj);

                    boolean hasUpdateMsgSeqInfo = false;
                    // A seq beyond the cached max may leave a gap, and one hole is reserved for
                    // this message itself. Example: cached max 10 and message seq 13 give 13 - 10
                    // - 1 = 2, so a pull with maxSeq 12 and count 2 is sent; seq 11 gives 0 and no
                    // pull.
                    if (seqInfo.getMaxSeq() < messageObj.getSeq()) {
                        ChatCloudStoreInternalMgr.this.checkAutoPullOld(messageObj.getSeq(), seqInfo.getMaxSeq(), messageObj.getTarget(), targetType, 1);
                        seqInfo.setMaxSeq(messageObj.getSeq());
                        hasUpdateMsgSeqInfo = true;
                    }

                    // Direct chats only: an incoming message from the peer, of a type with a known
                    // sender, is taken to mean the peer has read up to that seq.
                    if (targetType == 0 && !MyAccountManager.getInstance().isMe(messageObj.getSender()) && !ChatMessageTypeEnum.isUnkownSenderMsgType(messageObj.getMsgType()) && messageObj.getSeq() > seqInfo.getTargetReadSeq()) {
                        //收到好友的消息，认为好友看到最新一条
                        seqInfo.setTargetReadSeq(messageObj.getSeq());
                        hasUpdateMsgSeqInfo = true;
                    }

                    // Any message at or below the peer read seq, including an incoming one that
                    // just raised it, gets target read status 0 before insertion.
                    if (messageObj.getSeq() <= seqInfo.getTargetReadSeq()) {
                        messageObj.setTargetReadStatus(0);
                    }


                    if (hasUpdateMsgSeqInfo) {
                        updateSeqInfos.add(seqInfo);
                    }
                }

                if (updateSeqInfos.size() > 0) {
                    // Changed seq entries are written in bulk before the messages of that type are
                    // inserted.
                    MsgSeqInfoCacheInternalMgr.getInstance().bulkUpdateMsgSetInfo(updateSeqInfos);
                }

                ChatMessageBiz.bulkInsertChatMessageDataObj(list, targetType);

                TargetTypeEnum.isMulti(targetType);
            }

            // The buffer is emptied only here, after every type is written; the next push starts a
            // fresh list for its type.
            messageObjs.clear();
        }

        /**
         * 处理push回来的message,需要根据targetType来判断是discussion还是point to point
         *
         * @param data
         * @param targetType
         */
        void processPushMsg(byte[] data, int targetType) {

            // Converts one pushed message and adds it to the pending buffer instead of inserting
            // it, then posts a flush request whose delay depends on the message and buffer size.
            // Two kinds are special: a team invite is dropped when a stored invite for the same
            // target, team and game has status 9, and a cancel-type message rewrites the message
            // it refers to.
            MyLog.v(TAG, "processPushMsg data.length=" + data.length + ", targetType=" + targetType);

            long serverTime = 0;
            long startTime = System.currentTimeMillis();
            try {
                ImMessage.Message responsePb = ImMessage.Message.parseFrom(data);
                // serverTime stays 0 for pushes, while pull-old and session conversion pass the
                // server time from their replies.
                ChatMessageDataObj messageObj = ChatMessageUtils.getChatMessageDataObjFromMessagePb(responsePb, 0, targetType, serverTime);
                if (messageObj != null) {
                    //如果是组队邀请消息，那么就要判断该组是否已经存在同组的且是取消了的组队邀请，如果存在，直接忽略
                    if (ChatMessageTypeEnum.isTeamInviteMsg(messageObj.getMsgType())) {
                        GameInviteData inviteData = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(messageObj.getContent()));
                        if (inviteData != null) {
                            GameInfo info = GameManager.getInstance().getGameInfo(inviteData.getGameId());
                            // The stored-invite lookup happens only when the game is known locally
                            // and its match type is 2v2.
                            if (info != null && GameMatchTypeEnum.is2VS2(info.getGameMatchType())) {
                                ChatMessageDataObj teamMessage = ChatMessageBiz.getTeamInviteMessageObj(messageObj.getTarget(), inviteData.teamId, inviteData.gameId);
                                if (teamMessage != null) {
                                    GameInviteData teamdata = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(teamMessage.getContent()));
                                    if (teamdata != null && teamdata.getStatus() == 9) {
                                        //如果本条消息是被取消了的，那么直接丢弃
                                        return;
                                    }
                                }
                            }
                        }
                    } else if (ChatMessageTypeEnum.isType20(messageObj.getMsgType())) {
                        //如果是取消消息，那么就要将对应的消息改成已取消
                        try {
                            CancelMessageData cancelData = new CancelMessageData(ImGameMessage.MessageCancelMessage.parseFrom(messageObj.getContent()));
                            if (cancelData != null) {
                                // The referenced message is found by the user id, client seq and
                                // seq in the cancel content. Only the first match is used: its
                                // text is replaced with the cancel message's text, its type set to
                                // 7, and it goes back through the pending buffer to be written
                                // again.
                                List<ChatMessageDataObj> objs = ChatMessageBiz.getMessageObj(cancelData.getUserId(), cancelData.getClientSeqId(), cancelData.getSeqId());
                                if (objs != null && !objs.isEmpty()) {
                                    ChatMessageDataObj obj = objs.get(0);
                                    obj.setText(messageObj.getText());
                                    obj.setMsgType(7);
                                    if (mPendingInsertDBMsgs.get(targetType) == null) {
                                        mPendingInsertDBMsgs.append(targetType, new ArrayList<ChatMessageDataObj>());
                                    }

                                    mPendingInsertDBMsgs.get(targetType).add(obj);
                                }
                            }
                        } catch (Exception e) {
                            // A failure here is logged and does not stop the cancel message itself
                            // from being buffered below.
                            MyLog.e(TAG, e);
                        }
                    }
                }
                if (messageObj != null) {
                    MyLog.w("processPushMsg seq=" + messageObj.getSeq() + ", clientSeq=" + messageObj.getClientSeq() + ",id=" + messageObj.getId() + " msgType:" + messageObj.getMsgType());
                    //属于系统消息 或者 不计数消息
                    if (ChatMessageTypeEnum.isType7(messageObj.getMsgType()) || responsePb.notCountUnread) {
                        // Type-7 messages and pushes flagged notCountUnread do not count toward
                        // unread.
                        messageObj.setImpactUnread(0);
                    }

                    if (mPendingInsertDBMsgs.get(targetType) == null) {
                        mPendingInsertDBMsgs.append(targetType, new ArrayList<ChatMessageDataObj>());
                    }

                    mPendingInsertDBMsgs.get(targetType).add(messageObj);
                    int delayMillis = 0;

                    Message msg = Message.obtain();
                    msg.what = MSG_PROCESS_INSERT_PENDGING;

                    // While the type's buffer has 200 or fewer messages, most types wait 800 ms,
                    // but group-A invites wait only when sent by someone else with status 1 or
                    // lower and otherwise flush at once. Above 200 the flush is immediate.
                    // Example: an own invite flushes with delay 0, and so does the 201st buffered
                    // message.
                    if (mPendingInsertDBMsgs.get(targetType).size() <= MAX_WAITING_PENDING_INSERT_MSGS) {
                        //如果是游戏邀请消息，非自己发的,并且属于未决状态的，那么就delay
                        if (ChatMessageTypeEnum.isTypeGroupA(messageObj.getMsgType())) {
                            GameInviteData inviteData = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(messageObj.getContent()));
                            if (messageObj.getSender() != MyAccountManager.getInstance().getUserId() && inviteData.getStatus() <= 1) {
                                delayMillis = PENDING_INSERT_MSGS_DELAY_TIME;
                            }
                        } else {
                            delayMillis = PENDING_INSERT_MSGS_DELAY_TIME;
                        }
                    }
                    // The flush request goes through this processor's queue, so it is handled
                    // after the current push returns.
                    ChatCloudStoreInternalMgr.this.mMsgProcessor.sendMessageDelayed(msg, delayMillis);
                }
                MyLog.v(TAG, "processPushMsg end without exception.");
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.e(e);
            } catch (Exception e) {
                MyLog.e(e);
            }
            MyLog.v(TAG, "processPushMsg cost(ms): " + (System.currentTimeMillis() - startTime));
        }

        void processPullOldMsg(byte[] data, int targetType) {
            long startTime = System.currentTimeMillis();
            MyLog.v(TAG, "start processPullOldMsg data.length=" + data.length + ", time=" + startTime);
            try {
                // Used both from the processor queue and directly by sendImMessageSync on the
                // sender's thread. The reply's server time is set first and also passed into each
                // conversion.
                ImMessage.PullOldResponse responsePb = ImMessage.PullOldResponse.parseFrom(data);
                LocalServerTimeManager.getInstance().initServerTime(responsePb.serverTime);
                ImMessage.Message[] messagesPb = responsePb.messages;
                ArrayList<ChatMessageDataObj> msgObjs = new ArrayList<ChatMessageDataObj>();
                if (messagesPb != null && messagesPb.length > 0) {
                    for (int j = 0; j < messagesPb.length; ++j) {
                        ChatMessageDataObj msgObj = ChatMessageUtils.getChatMessageDataObjFromMessagePb(messagesPb[j], 0, targetType, responsePb.serverTime);

                        if (msgObj != null) {

                            // Placeholder messages are kept only when their placeholder is
                            // present, valid and not empty; every other converted message is kept.
                            if (ChatMessageTypeEnum.isSeqPlaceHolderMsg(msgObj.getMsgType())) {
                                if (msgObj.getSeqPlaceHolder() != null && msgObj.getSeqPlaceHolder().isValid() && !msgObj.getSeqPlaceHolder().isEmpty()) {
                                    msgObjs.add(msgObj);
                                }
                            } else {
                                msgObjs.add(msgObj);
                            }

                            // Read fields change only if a seq entry exists for the message's
                            // target; without one the message keeps what the converter set,
                            // including its unread effect.
                            MsgSeqInfo seqInfo = MsgSeqInfoCacheInternalMgr.getInstance().getMsgSeqInfo(msgObj.getTarget(), targetType);
                            // 更新已读的消息序号以及其对方的已读消息的序号
                            if (seqInfo != null) {
                                ChatMessageUtils.setChatMessageReadStatus(seqInfo.getReadSeq(), msgObj);
                                // 补的消息不影响未读数量
                                msgObj.setImpactUnread(0);
                                // Peer-read marking applies only when targetType is 0.
                                if (targetType == 0 && (msgObj.getSeq() <= seqInfo.getTargetReadSeq())) {
                                    msgObj.setTargetReadStatus(0);
                                }
                            }
                        }
                    }
                }

                if (!msgObjs.isEmpty()) {
                    // Only a non-empty batch is inserted; a pull-old reply does not change the seq
                    // cache.
                    ChatMessageBiz.bulkInsertChatMessageDataObj(msgObjs, targetType);
                }
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.e(e);
            } catch (Exception e) {
                MyLog.e(e);
            }
            MyLog.v(TAG, "processPullOldMsg cost(ms): " + (System.currentTimeMillis() - startTime));
        }

        void processReadMsg(byte[] data, boolean isDiscussion) {
            MyLog.v(TAG, "processReadMsg data.length=" + data.length + ", isDiscussion=" + isDiscussion);
        }

        void processPushReadMsg(byte[] data) {
            if (data != null && data.length > 0) {
                try {
                    ImMessage.MessageReadPush pushPb = ImMessage.MessageReadPush.parseFrom(data);
                    if (pushPb != null) {
                        if (MyLog.enableDebugLog()) {
                            MyLog.d(TAG, "processPushReadMsg push target=" + pushPb.targetId + " type=" + pushPb.chatTargetType + " seq=" + pushPb.readSeq);
                        }
                        MsgSeqInfo seqInfo = MsgSeqInfoCacheInternalMgr.getInstance().getMsgSeqInfo(pushPb.targetId, pushPb.chatTargetType);
                        // Only an existing entry is updated, and only for a higher read seq, so
                        // late or repeated pushes cannot move the peer read seq back. Example:
                        // cached 20 ignores a push of 18, while 25 stores 25 and calls
                        // markChatMessageAsTargetRead with 25.
                        if (seqInfo != null && pushPb.readSeq > seqInfo.getTargetReadSeq()) {
                            seqInfo.setTargetReadSeq(pushPb.readSeq);
                            MsgSeqInfoCacheInternalMgr.getInstance().updateMsgSetInfo(seqInfo);
                            ChatMessageBiz.markChatMessageAsTargetRead(pushPb.targetId, pushPb.chatTargetType, pushPb.readSeq, true);
                        }
                    }
                } catch (Exception e) {
                    MyLog.e(TAG, e);
                }
            } else {
                MyLog.v(TAG, TAG + " processPushReadMsg cancel data is empty");
            }
        }

        /**
         * 用于处理Push.Session
         *
         * @param data
         */
        void processPushSessionMsg(byte[] data) {
            if (data != null && data.length > 0) {
                try {
                    ImMessage.ChatSession responsePb = ImMessage.ChatSession.parseFrom(data);
                    if (responsePb != null) {
                        // A single pushed session goes through the same analysis as a session-list
                        // reply, using the locally held server time instead of one from a reply.
                        analyzeSessionList(new ImMessage.ChatSession[]{responsePb}, LocalServerTimeManager.getInstance().getServerTime(false));
                    }
                } catch (Exception e) {
                    MyLog.e(TAG + " processPushSessionMsg error:" + e);
                }
            } else {
                MyLog.v(TAG, " processPushSessionMsg cancel data is empty");
            }
        }

        /**
         * Applies sessions from a list reply or a push: reconciles each target's seq entry with
         * the server, pulls missing history, stores the latest messages, and posts unread counts
         * and expiry info in one event. A null or empty array returns without posting.
         */
        private void analyzeSessionList(ImMessage.ChatSession[] sessions, long serverTime) {
            if (sessions == null || sessions.length <= 0) {
                return;
            }

            // Unread counts keyed by target type, then target id; the maps for types 0 and 1 are
            // created up front so get returns a map for both.
            SparseArray<LongSparseArray<Integer>> updateConversationUnreadCount = new SparseArray<>(2);
            updateConversationUnreadCount.put(0, new LongSparseArray<>());
            updateConversationUnreadCount.put(1, new LongSparseArray<>());

            //key: targetType, value: messageObj list
            SparseArray<ArrayList<ChatMessageDataObj>> messageObjs = new SparseArray<>(2);
            // Capacity of three per session is only a size hint.
            messageObjs.put(0, new ArrayList<ChatMessageDataObj>(sessions.length * 3));
            messageObjs.put(1, new ArrayList<ChatMessageDataObj>(sessions.length * 3));

            // targetId, <expireAt, effectiveFrom>
            LongSparseArray<Pair<Long, Long>> expireInfos = new LongSparseArray<>(1);

            List<MsgSeqInfo> seqInfos = new ArrayList<>(sessions.length);
            for (int i = 0; i < sessions.length; ++i) {
                ImMessage.ChatSession session = sessions[i];

                if (session == null) {
                    continue;
                }

                long tmpTarget = -1;
                int tmpTargetType = -1;
                // Only sessions with chatTargetType 0 and a user target are processed; any other
                // session keeps target -1 and is skipped, contributing no unread count, seq
                // update, message or expiry info.
                if (session.chatTargetType == 0 && session.target != null) {
                    tmpTarget = session.target.uid;
                    tmpTargetType = 0;
                }

                if (tmpTarget > -1 && tmpTargetType > -1) {
                    long serverReadSeq = session.readSeqId;
                    long serverMaxSeq = session.maxSeqId;
                    updateConversationUnreadCount.get(tmpTargetType).put(tmpTarget, session.unreadMsgCount);
                    MyLog.v(TAG, "start processSessionMsg unreadCount=" + session.unreadMsgCount);
                    MyLog.v(TAG, "start processSessionMsg serverReadSeq=" + serverReadSeq + ", serverMaxSeq=" + serverMaxSeq);

                    // 取出每个session的MsgSeqInfo
                    MsgSeqInfo seqInfo = MsgSeqInfoCacheInternalMgr.getInstance().getMsgSeqInfo(tmpTarget, tmpTargetType);
                    if (seqInfo == null) {
                        seqInfo = new MsgSeqInfo(tmpTarget, tmpTargetType);
                    }

                    MyLog.v(TAG, "start processSessionMsg localReadSeq=" + seqInfo.getReadSeq() + ", localMaxSeq=" + seqInfo.getMaxSeq());

                    //判断一致性，本地maxSeq小于服务端maxSeq或readSeq不一致
                    if (seqInfo.getMaxSeq() < serverMaxSeq || seqInfo.getReadSeq() != serverReadSeq) {

                        //一致性处理
                        if (seqInfo.getMaxSeq() < serverMaxSeq) {
                            // Gap fill against the server max: two holes are reserved when the
                            // session carries more than one latest message, otherwise one.
                            // Example: server max 30 and local max 10 with three latest messages
                            // give 30 - 10 - 2 = 18, a pull with maxSeq 28; with one latest
                            // message, 19 up to maxSeq 29.
                            if (session.latestMessage != null && session.latestMessage.length > 1) {
                                ChatCloudStoreInternalMgr.this.checkAutoPullOld(serverMaxSeq, seqInfo.getMaxSeq(), tmpTarget, tmpTargetType, 2);
                            } else {
                                ChatCloudStoreInternalMgr.this.checkAutoPullOld(serverMaxSeq, seqInfo.getMaxSeq(), tmpTarget, tmpTargetType, 1);
                            }

                            // Max seq is raised right away; the pull runs in the background and is
                            // not awaited.
                            seqInfo.setMaxSeq(serverMaxSeq);
                        }

                        // If the local read seq is ahead, the server is behind, and the local
                        // value is reported to it in a background task; otherwise, including when
                        // the server is ahead, the server's read seq replaces the local one.
                        if (seqInfo.getReadSeq() > serverReadSeq) {
                            //异步上报已读回执
                            final long tmpTmpTarget = tmpTarget;
                            final int tmpTmpTargetType = tmpTargetType;
                            // Copied into finals for the lambda; the value reported is the local
                            // read seq, not the server's.
                            final long tmpTmpServerReadSeq = seqInfo.getReadSeq();
                            AsyncTaskManager.exeLongTimeConsumingTask(() -> {
                                ChatCloudStoreInternalMgr.this.sendReadAckAndDealResult(tmpTmpTarget, tmpTmpTargetType, tmpTmpServerReadSeq);
                            });
                        } else {
                            seqInfo.setReadSeq(serverReadSeq);
                        }
                        // Only entries that differed from the server are collected for the bulk
                        // update.
                        seqInfos.add(seqInfo);
                    }

                    if (session.latestMessage != null && session.latestMessage.length > 0) {
                        for (int j = 0; j < session.latestMessage.length; ++j) {
                            ChatMessageDataObj msgObj = ChatMessageUtils.getChatMessageDataObjFromMessagePb(session.latestMessage[j], tmpTarget, tmpTargetType, serverTime);

                            // Latest messages are treated as filled-in history: they do not count
                            // toward unread, their target is forced to the session target, and
                            // read flags come from the already updated seq entry.
                            if (msgObj != null) {
                                // 补的消息不影响未读数量
                                msgObj.setImpactUnread(0);
                                msgObj.setTarget(tmpTarget);

                                // Example: peer read seq 12 gives a latest message with seq 12
                                // target read status 0 and one with seq 13 status 1.
                                if (msgObj.getSeq() <= seqInfo.getTargetReadSeq()) {
                                    msgObj.setTargetReadStatus(0);
                                } else {
                                    msgObj.setTargetReadStatus(1);
                                }

                                ChatMessageUtils.setChatMessageReadStatus(seqInfo.getReadSeq(), msgObj);
                                if (messageObjs.get(tmpTargetType) != null) {
                                    messageObjs.get(tmpTargetType).add(msgObj);
                                }
                            }
                        }
                    }

                    // Keyed by target id only, with expireAt first and effectiveFrom second;
                    // recorded for every processed session, even one whose seqs matched the
                    // server.
                    expireInfos.put(tmpTarget, Pair.create(session.expireAt, session.effectiveFrom));
                }
            }

            // Seq entries are written before the messages are inserted, and this call runs even
            // when the list is empty.
            MsgSeqInfoCacheInternalMgr.getInstance().bulkUpdateMsgSetInfo(seqInfos);

            // Each target type's latest messages are bulk-inserted separately; an empty list is
            // skipped.
            for (int i = 0; i < messageObjs.size(); i++) {
                int targetType = messageObjs.keyAt(i);
                ArrayList<ChatMessageDataObj> list = messageObjs.get(targetType, null);
                if (list != null && !list.isEmpty()) {
                    TargetTypeEnum.isMulti(targetType);
                    ChatMessageBiz.bulkInsertChatMessageDataObj(list, targetType);
                }
            }

            // Posted once per call, even when nothing was inserted, carrying the unread counts of
            // every processed target together with the expiry pairs.
            EventBusProxy.post(new SetConversationUnreadCountEvent(updateConversationUnreadCount, expireInfos));
        }

    }
}
