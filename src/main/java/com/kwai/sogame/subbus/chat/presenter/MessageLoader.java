/*
 * Loads the chat messages of the conversation shown by a ChatView. Pages are read from the local
 * database through MessageQueryTask on the view's query thread, and older messages are pulled from
 * the cloud store once local pages run out or a seq placeholder is pending. Volatile flags shared
 * with MessageQueryTask coordinate this: querying and pendingQuery fold overlapping startQuery
 * calls into one follow-up query, reachedEnd and reachedFirstSeq record how far back data exists,
 * and pullingOld stops pulls from overlapping. Read-seq sync runs on AsyncExecutor.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.async.executor.AsyncExecutor;
import com.kwai.chat.components.log.MyLog;
import com.kwai.chat.components.mysingleton.MySingleton;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.ServerTimeManager;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.chat.biz.ChatMessageDao;
import com.kwai.sogame.subbus.chat.data.MsgSeqInfo;
import com.kwai.sogame.subbus.chat.data.SeqPlaceHolder;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.send.ChatCloudStoreInternalMgr;
import com.kwai.sogame.subbus.chat.send.MsgSeqCache;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.ui.ChatView;
import com.kwai.sogame.subbus.chat.message2.ChatMessageUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageLoader extends PresenterBase {

    /**
     * Page limit for the next local query: MessageQueryTask.nextPageSize returns it and raises it
     * by 10 up to 20, so successive queries use 10, 20, 20. resetState sets it back to 10.
     */
    protected int pageSize = 10;

    // 当上拉翻页到达最底部时置为true,表示没有更多数据需要翻页，
    // 当重新查询时置为false
    protected volatile boolean reachedEnd = false;

    // 当前是否在数据查询中
    protected volatile boolean querying = false;

    // 当前会话 是否曾经做过数据查询
    protected volatile boolean queried = false;

    // 当前是否有查询在等待 query
    protected volatile boolean pendingQuery = false;

    // 当前是否正在手动拉取对话消息
    protected volatile boolean pullingOld = false;

    // 时刻检查会话是否已经拉取到该会话的第一条消息(seq==0)
    protected volatile boolean reachedFirstSeq = false;


    public MessageLoader(ChatView viewRef) {
        super(viewRef);
    }

    /**
     * 查询数据 (chat message)
     */
    @Override
    public void startQuery() {
        MyLog.debug("ComposeMessageFragment startQueryChatMessage");
        // Queries are posted to the query thread's handler, so they need an attached view and an
        // existing query thread.
        if (!isAttached() || viewRef.get().getQueryThread() == null) {
            return;
        }
        viewRef.get().finishRefresh();
        // While a query runs, only a pending request is recorded. MessageQueryTask.queryMessages
        // reposts one task when it finishes, so many calls during one query give a single
        // follow-up query.
        if (querying) {
            pendingQuery = true;
        } else {
            // Posted at the front of the queue so the new query runs before tasks already waiting
            // on the query thread.
            viewRef.get().getQueryThread().getHandler().postAtFrontOfQueue(newQueryTask());
        }
    }

    final MessageQueryTask newQueryTask() {
        return new MessageQueryTask(this);
    }

    /**
     * 拉取更早消息(pull to refresh)
     */
    @Override
    public void pullOldManual() {
        if (!isAttached()) {
            return;
        }
        // Once the first seq (seq 0) has been seen and local paging has hit its end, there is
        // nothing older to fetch, so the refresh is just closed.
        if (reachedFirstSeq && reachedEnd) {
            viewRef.get().finishRefresh();
            return;
        }
        if (!queried) {
            viewRef.get().finishRefresh();
            return;
        }
        // Ignores repeated pull gestures while a pull is in flight. Every posted task clears
        // pullingOld on each of its exits.
        if (pullingOld) {
            return;
        }

        // Target and sub type are captured before posting so processPullOldResponse can drop
        // responses once the view has switched conversation.
        final long target = viewRef.get().getTarget();
        final int target_sub_type = viewRef.get().getTargetType();
        pullingOld = true;
        // With no pending placeholder and local pages left, the next local page is read first, and
        // the server is asked only when that page ends local data. Otherwise the else branch goes
        // straight to the server.
        if (!viewRef.get().getMessageAdapter().hasPendingSeqPlaceHolder() && !reachedEnd) {

            viewRef.get().getQueryThread().post(() -> {
                // queryMessages runs synchronously on the query thread and updates reachedEnd,
                // which this task then reads.
                List messageList = newQueryTask().queryMessages();
                
                // 没有查询出新的消息，就可以去拉老消息
                if (reachedEnd) { // reachedEnd 已在 queryMessages 中更新

                    if (!isAttached()) {
                        pullingOld = false;
                        return;
                    }

                    // 此处会发生线程同步的问题. 中间可能切换了Target和sub type.
                    MyLog.info("pullOldManual, after query local, pull old from server, maxSeq=" + viewRef.get().getMaxSeq());
                    // Passes -1 as the minimum seq and getMaxSeq() - 1 as the maximum, e.g. 49
                    // when the view's max seq is 50. A null response adds nothing to the list.
                    PacketData packetData = MySingleton.get(ChatCloudStoreInternalMgr.class).pullOld(-1L, viewRef.get().getMaxSeq() - 1, 20, target, target_sub_type, 3000);
                    List _messageList= processPullOldResponse(packetData != null ? packetData.getData() : null,
                            target, target_sub_type, false);

                    // Server messages are appended after the local page, so setMessages receives
                    // the local rows first.
                    if (_messageList != null && _messageList.size() > 0 ) {
                        messageList.addAll(_messageList);
                    }
                }
                
                if (!isAttached()) {
                    pullingOld = false;
                    return;
                }
                
                viewRef.get().getMessageAdapter().setMessages(messageList);
                viewRef.get().setDraft("QueryData");
                
                SeqPlaceHolder seqPlaceHolder = null;
                
                // query完了，发现有任务待下载，就去取最老的那个待下载任务
                if (viewRef.get().getMessageAdapter().hasPendingSeqPlaceHolder()) {
                    seqPlaceHolder = viewRef.get().getMessageAdapter().getPendingSeqPlaceHolder();
                    MyLog.info("pullOldManual, after query local, hasPendingCheckedSeqPlaceHolder, minSeq=" + seqPlaceHolder.getMinSeq() + ", maxSeq=" + seqPlaceHolder.getMaxSeq());

                    PacketData packetData = MySingleton.get(ChatCloudStoreInternalMgr.class).pullOld(seqPlaceHolder.getMinSeq(), seqPlaceHolder.getMaxSeq(), 20, target, target_sub_type, 5000);

                    if (packetData != null && isAttached()) {
                        processPullOldResponse(packetData.getData(),
                                target, target_sub_type, true);
                        viewRef.get().getMessageAdapter().clearPendingSeqPlaceHolder();
                    }
                }

                // finishRefresh runs whether or not anything was fetched. pullingOld is cleared
                // last so a new pull cannot start before this one completes.
                if (isAttached()) {
                    viewRef.get().finishRefresh();
                }
                pullingOld = false;
            });

        } else {
            
            // A pending placeholder supplies both seq bounds. Without one, the request covers seq
            // below the view's max seq, with -1 as the lower bound.
            SeqPlaceHolder seqPlaceHolder = viewRef.get().getMessageAdapter().getPendingSeqPlaceHolder();
            final long minSeq;
            final long maxSeq;
            if (seqPlaceHolder != null) {
                minSeq = seqPlaceHolder.getMinSeq();
                maxSeq = seqPlaceHolder.getMaxSeq();
                MyLog.info("pullOldManual, hasPendingCheckedSeqPlaceHolder, minSeq=" + minSeq + ", maxSeq=" + maxSeq);
            } else {
                maxSeq = viewRef.get().getMaxSeq() - 1;
                MyLog.info("pullOldManual, pull old from server, maxSeq=" + maxSeq);
                minSeq = -1;
            }

            // Unlike the local branch, nothing is handed to the adapter here. Fetched messages are
            // only saved to the database by processPullOldResponse.
            viewRef.get().getQueryThread().post(() -> {
                PacketData packetData = MySingleton.get(ChatCloudStoreInternalMgr.class).
                        pullOld(minSeq, maxSeq, 20, target,
                                target_sub_type, 5000);
                if (packetData != null) {
                    processPullOldResponse(packetData.getData(),
                            target, target_sub_type, true);
                    // Cleared whenever a response arrived, even if processPullOldResponse returned
                    // null for it.
                    if (seqPlaceHolder != null && viewRef != null && viewRef.get() != null) {
                        viewRef.get().getMessageAdapter().clearPendingSeqPlaceHolder();
                    }
                }
                if (isAttached()) {
                    viewRef.get().finishRefresh();
                }
                pullingOld = false;
            });
        }
    }

    /**
     * Parses a PullOldResponse, records its server time, converts each message and saves the kept
     * ones with saveMessagesReplace, passing edge through. It returns null when the view is
     * detached, bytes are null, the target no longer matches, or anything throws. Otherwise it
     * returns the kept list, which may be empty.
     */
    protected List<ChatMessage> processPullOldResponse(byte[] bytes, long target, int target_sub_type, boolean edge) {
        if (!isAttached()) {
            return null;
        }
        if (bytes == null) {
            return null;
        }
        MyLog.info("processPullOldResponse target=" + target + ", mTarget=" + viewRef.get().getTarget());
        // Drops a response whose captured target or sub type differs from the view's current ones.
        if (target != viewRef.get().getTarget() || target_sub_type != viewRef.get().getTargetType()) {
            return null;
        }
        try {
            ImMessage.PullOldResponse pullOldResponse = ImMessage.PullOldResponse.parseFrom(bytes);
            ServerTimeManager.getInstance().saveServerTime(pullOldResponse.serverTime);
            ImMessage.Message[] messages = pullOldResponse.messages;
            List<ChatMessage> chatMessageList = new ArrayList<>();

            if (messages != null && messages.length > 0) {

                for (int index = 0; index < messages.length; index++) {
                    ChatMessage chatMessage = ChatMessageUtils.toChatMessageData(messages[index],
                            target, target_sub_type, pullOldResponse.serverTime);
                    // Messages the converter cannot map are skipped.
                    if (chatMessage == null) {
                        continue;
                    }
                    // For type-0 messages, only a valid, non-empty seq placeholder is kept. A
                    // placeholder with min seq 0 sets reachedFirstSeq even when it is not kept.
                    if (ChatMessageTypeEnum.isType0(chatMessage.getMsgType())) {
                        // 类型0的消息只保留有效且非空的占位信息
                        if (chatMessage.getSeqPlaceHolder() != null) {
                            if (chatMessage.getSeqPlaceHolder().isValid()
                                    && !chatMessage.getSeqPlaceHolder().isEmpty()) {
                                chatMessageList.add(chatMessage);
                            }
                            if (chatMessage.getSeqPlaceHolder().getMinSeq() == 0) {
                                reachedFirstSeq = true;
                            }
                        }
                    } else {
                        chatMessageList.add(chatMessage);
                    }
                    // The extra flag is reset to 0 on every converted message, whether kept or
                    // not.
                    chatMessage.setExtraFlag(0);
                }
            }
            // An empty result skips the database write.
            if (!chatMessageList.isEmpty()) {
                ChatMessageDao.saveMessagesReplace(chatMessageList, target_sub_type, edge);
            }
            return chatMessageList;
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.error(e);
            return null;
        } catch (Exception e) {
            MyLog.error(e);
            return null;
        }
    }

    /**
     * 同步已读seq到云端并标记本地消息已读 (当前会话)
     */
    @Override
    public void syncReadSeq() {
        if (!isAttached()) {
            return;
        }
        final long target = viewRef.get().getTarget();
        final int subType = viewRef.get().getTargetType();
        AsyncExecutor.execute(() -> {
            MsgSeqInfo seqInfo = MySingleton.get(MsgSeqCache.class).getSeqInfo(target, subType);
            // Acts only when max seq is above read seq or the last read ack failed, e.g. max 12
            // and read 9. In that case read seq becomes 12 and is cached, acknowledged to the
            // cloud store and applied to local messages. Without cached seq info, nothing happens.
            if (seqInfo != null && (seqInfo.getMaxSeq() > seqInfo.getReadSeq() || !seqInfo.isSendReadAckSuccess())) {
                seqInfo.setReadSeq(seqInfo.getMaxSeq());
                MySingleton.get(MsgSeqCache.class).saveSeqInfo(seqInfo);

                MySingleton.get(ChatCloudStoreInternalMgr.class).sendReadAck(target, subType, seqInfo.getReadSeq());

                //mark msg read
                ChatMessageDao.markReadUpToSeq(target, subType, seqInfo.getReadSeq(), false);
            }
        });
    }

    /**
     * Reads the newest message sent by the current user (one row, seq then _id descending). It
     * requests a read-seq sync only when that row's seq exceeds the cached target read seq, and
     * always requests one when no seq info is cached.
     */
    @Override
    public void deleteOldMessages() {
        if (!isAttached()) {
            return;
        }
        final long target = viewRef.get().getTarget();
        final int subType = viewRef.get().getTargetType();
        AsyncExecutor.execute(() -> {
            MsgSeqInfo seqInfo = MySingleton.get(MsgSeqCache.class).getSeqInfo(target, subType);
            if (seqInfo != null) {
                List<ChatMessage> lastMessages = ChatMessageDao.queryMessagesBySender(target, subType,
                        AccountManager.getInstance().getUserId(),
                        "seq DESC , _id DESC ",
                        "1");
                if (lastMessages != null && !lastMessages.isEmpty()
                        && lastMessages.get(0).getSeq() > seqInfo.getTargetReadSeq()) {
                    MySingleton.get(ChatCloudStoreInternalMgr.class).syncReadSeq(target, subType);
                }
            } else {
                MySingleton.get(ChatCloudStoreInternalMgr.class).syncReadSeq(target, subType);
            }
        });
    }

    

    @Override
    public boolean isPulling() {
        return pullingOld;
    }

    /**
     * Restores every flag and the page size to their declared initial values.
     */
    @Override
    public void resetState() {
        pageSize = 10;
        querying = false;
        reachedEnd = false;
        pendingQuery = false;
        pullingOld = false;
        queried = false;
        reachedFirstSeq = false;
    }
    
    /**
     * True only when both the reference and the view it holds are non-null.
     */
    final boolean isAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
