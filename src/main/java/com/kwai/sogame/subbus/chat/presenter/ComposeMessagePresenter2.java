/*
 * Loads and pages a chat session's messages from the local store and fetches older ones from the
 * server. startQuery queues a QueryMsgRunnable at the front of the chat client's handler; each run
 * reads one page newest-first, grows the page size and updates the shared volatile flags.
 * pullOldMessages reads those flags to choose between another local page, a server pull-old
 * request, or both. processPullOldResponse parses the server reply and saves it. markRead and
 * syncLastMessage reconcile read sequence numbers on a long-task pool, and reset returns flags and
 * page size to their starting values, which otherwise carry over between queries.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.base.ServerTimeManager;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;
import com.kwai.sogame.subbus.chat.cloud.MsgSeqCache;
import com.kwai.sogame.subbus.chat.contract.ChatSessionView;
import com.kwai.sogame.subbus.chat.data.MsgSeqInfo;
import com.kwai.sogame.subbus.chat.data.SeqPlaceHolder;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.imagewatch.ChatMessageUtils;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;

import java.util.ArrayList;
import java.util.List;

public class ComposeMessagePresenter2 extends BaseMessagePresenter {

    /**
     * Rows asked for in the next local page; nextPageSize hands out 10 first and 20 on every later
     * call, and reset restores 10.
     */
    protected int pageSize = 10;

    /**
     * These flags are written inside tasks posted to the chat client or the thread pool and read
     * from the caller's thread, hence volatile. reachedEnd means the last local page came back
     * empty or shorter than asked for, so older messages have to come from the server.
     */
    protected volatile boolean reachedEnd = false;
    /**
     * querying is true while a local page read runs; pendingQuery records a startQuery made during
     * that time so that one more read is queued when it ends.
     */
    protected volatile boolean querying = false;
    /**
     * loaded turns true once a local read has finished, and pullOldMessages refuses to pull before
     * that.
     */
    protected volatile boolean loaded = false;
    protected volatile boolean pendingQuery = false;
    /**
     * pulling guards pullOldMessages against a second request while one is in flight; reachedStart
     * is set when the server returns a placeholder whose min seq is 0.
     */
    protected volatile boolean pulling = false;
    protected volatile boolean reachedStart = false;

    public ComposeMessagePresenter2(ChatSessionView view) {
        super(view);
    }

    @Override
    public void startQuery() {
        Logger.d("ComposeMessageFragment startQueryChatMessage");
        if (!isViewAttached()) {
            return;
        }
        viewRef.get().onFinish();
        // While a read runs only a flag is set; queryMessages reposts a single read when it
        // finishes, so several calls in that window collapse into one extra read.
        if (querying) {
            pendingQuery = true;
        } else {
            if (viewRef.get().getChatClient() != null && viewRef.get().getChatClient().getHandler() != null) {
                // Front of the queue so the read runs ahead of work already posted to that
                // handler; nothing is queued when the client or its handler is missing.
                viewRef.get().getChatClient().getHandler().postAtFrontOfQueue(createQueryRunnable());
            }
        }
    }

    private QueryMsgRunnable createQueryRunnable() {
        return new QueryMsgRunnable();
    }

    @Override
    public void pullOldMessages() {
        if (!isViewAttached()) {
            return;
        }
        // Nothing to pull when both ends are reached or before the first local read has finished;
        // onFinish is still called so the view learns the request ended.
        if ((reachedStart && reachedEnd) || !loaded) {
            viewRef.get().onFinish();
            return;
        }
        // A pull is already in flight, so this call is dropped without calling onFinish.
        if (pulling) {
            return;
        }
        ChatSessionView view = viewRef.get();
        // Captured now so processPullOldResponse can drop a reply if the view has switched to
        // another conversation in the meantime.
        final long target = view.getLastSeq();
        final int chatType = view.getChatType();
        if (view.getChatClient() == null) {
            view.onFinish();
            return;
        }
        // Set before posting and cleared at the end of the posted task.
        pulling = true;
        // Goes straight to the server when a placeholder gap awaits checking or the local store
        // has run out; otherwise a local page is read first.
        if ((view.getChatInfo() != null && view.getChatInfo().hasPendingCheckedSeqPlaceHolder()) || reachedEnd) {
            final long minSeq;
            final long maxSeq;
            final SeqPlaceHolder seqPlaceHolder = view.getChatInfo() != null ? view.getChatInfo().getPendingCheckedSeqPlaceHolder() : null;
            if (seqPlaceHolder != null) {
                minSeq = seqPlaceHolder.getMinSeq();
                maxSeq = seqPlaceHolder.getMaxSeq();
                Logger.log("pullOldManual, hasPendingCheckedSeqPlaceHolder, minSeq=" + minSeq + ", maxSeq=" + maxSeq);
            } else {
                minSeq = -1;
                // With no gap known, everything below getTargetId is requested, e.g. targetId 100
                // gives maxSeq 99 with minSeq -1.
                maxSeq = view.getTargetId() - 1;
                Logger.log("pullOldManual, pull old from server, maxSeq=" + maxSeq);
            }
            if (isViewAttached() && view.getChatClient() != null) {
                view.getChatClient().post2(() -> {
                    PacketData packetData = ChatCloudStoreMgr.getInstance().requestPullOld(minSeq, maxSeq, 20, target, chatType, 5000);
                    if (packetData != null) {
                        processPullOldResponse(packetData.getPayload(), target, chatType, true);
                        // The gap is cleared only when a reply arrived, so a failed request leaves
                        // it pending for the next pull.
                        if (seqPlaceHolder != null) {
                            if (isViewAttached() && view.getChatInfo() != null) {
                                view.getChatInfo().clearPendingCheckedSeqPlaceHolder();
                            }
                        }
                    }
                    if (isViewAttached()) {
                        view.onFinish();
                    }
                    pulling = false;
                });
            }
        } else {
            if (isViewAttached() && view.getChatClient() != null) {
                view.getChatClient().post2(() -> {
                    // Reads the next local page inside the posted task; this also updates
                    // reachedEnd, which the next check relies on.
                    List<ChatMessage> newList = createQueryRunnable().queryMessages();
                    if (reachedEnd) {
                        if (!isViewAttached()) {
                            return;
                        }
                        Logger.log("pullOldManual, after query local, pull old from server, maxSeq=" + view.getTargetId());
                        // The local store ran out during that page, so older messages are fetched
                        // from the server and appended to the same list before it reaches the
                        // view.
                        PacketData packetData = ChatCloudStoreMgr.getInstance().requestPullOld(-1,
                                view.getTargetId() - 1, 20, target, chatType, 3000);
                        if (packetData != null) {
                            List<ChatMessage> ret = processPullOldResponse(packetData.getPayload(), target, chatType, false);
                            if (ret != null && ret.size() > 0) {
                                newList.addAll(ret);
                            }
                        }
                    }
                    if (!isViewAttached()) {
                        return;
                    }
                    if (view.getChatInfo() != null) {
                        view.getChatInfo().addMessages(newList);
                    }
                    view.setTitle("QueryData");
                    // The pending gap is checked after the local messages are added and filled
                    // with a second server request; the gap is cleared only if a reply arrived.
                    if (view.getChatInfo() != null && view.getChatInfo().hasPendingCheckedSeqPlaceHolder()) {
                        final SeqPlaceHolder seqPlaceHolder = view.getChatInfo().getPendingCheckedSeqPlaceHolder();
                        Logger.log("pullOldManual, after query local, hasPendingCheckedSeqPlaceHolder, minSeq=" + seqPlaceHolder.getMinSeq() + ", maxSeq=" + seqPlaceHolder.getMaxSeq());
                        PacketData packetData1 = ChatCloudStoreMgr.getInstance().requestPullOld(seqPlaceHolder.getMinSeq(),
                                seqPlaceHolder.getMaxSeq(), 20, target, chatType, 5000);
                        if (packetData1 != null) {
                            processPullOldResponse(packetData1.getPayload(), target, chatType, true);
                            if (isViewAttached() && view.getChatInfo() != null) {
                                view.getChatInfo().clearPendingCheckedSeqPlaceHolder();
                            }
                        }
                    }
                    if (isViewAttached()) {
                        view.onFinish();
                    }
                    pulling = false;
                });
            }
        }
    }

    /**
     * Parses a pull-old reply, saves the server time, converts the messages and stores them. It
     * returns the stored list, or null when the view is gone, the payload is null, the reply is
     * for another target or chat type, or parsing fails.
     */
    protected List<ChatMessage> processPullOldResponse(byte[] payload, long target, int chatType, boolean isSync) {
        if (!isViewAttached()) {
            return null;
        }
        if (payload == null) {
            return null;
        }
        ChatSessionView view = viewRef.get();
        Logger.log("processPullOldResponse target=" + target + ", mTarget=" + view.getLastSeq());
        // The view moved to another conversation while the request was out, so the reply is
        // dropped.
        if (target != view.getLastSeq()) {
            return null;
        }
        if (chatType != view.getChatType()) {
            return null;
        }
        ImMessage.PullOldResponse pullOldResponse;
        try {
            pullOldResponse = ImMessage.PullOldResponse.parseFrom(payload);
            ServerTimeManager.getInstance().saveServerTime(pullOldResponse.serverTime);

            ImMessage.Message[] messages = pullOldResponse.messages;
            ChatMessage message;
            List<ChatMessage> list = new ArrayList<>();
            if (messages != null && messages.length > 0) {
                for (int i = 0; i < messages.length; i++) {
                    message = ChatMessageUtils.toChatMessage(messages[i], target, chatType, pullOldResponse.serverTime);
                    if (message == null) {
                        continue;
                    }
                    if (ChatMessageTypeEnum.isPlaceHolderType(message.getMsgType())) {
                        //系统补零事件不能确定补零在哪个区间，只存储有效区间
                        if (message.getSeqPlaceHolder() != null) {
                            if (message.getSeqPlaceHolder().isValid() && !message.getSeqPlaceHolder().isEmpty()) {
                                list.add(message);
                            }
                            // A placeholder whose range starts at 0 sets reachedStart even when it
                            // is not kept in the list.
                            if (message.getSeqPlaceHolder().getMinSeq() == 0) {
                                reachedStart = true;
                            }
                        }
                    } else {
                        list.add(message);
                    }
                    // This runs before the save below, so every stored message carries outbound
                    // status 0.
                    message.setOutboundStatus(0);
                }
            }

            // An empty list is not written but is still returned, so callers get an empty list
            // rather than null.
            if (!list.isEmpty()) {
                ChatMessageStore.saveMessages(list, chatType, isSync);
            }
            return list;
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.logException(e);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    @Override
    public void markRead() {
        if (!isViewAttached()) {
            return;
        }
        final ChatSessionView view = viewRef.get();
        final long target = view.getLastSeq();
        final int chatType = view.getChatType();
        ThreadPools.executeLong(() -> {
            MsgSeqInfo seqInfo = MsgSeqCache.getInstance().getSeqInfo(target, chatType);
            if (seqInfo != null && (seqInfo.getMaxSeq() > seqInfo.getReadSeq() || !seqInfo.isSendReadAckSuccess())) {
                seqInfo.setReadSeq(seqInfo.getMaxSeq());
                MsgSeqCache.getInstance().putSeqInfo(seqInfo);
                ChatCloudStoreMgr.getInstance().sendReadAck(target, chatType, seqInfo.getReadSeq());
                ChatMessageStore.updateReadSeq(target, chatType, seqInfo.getReadSeq(), false);
            }
        });
    }

    @Override
    public void syncLastMessage() {
        if (!isViewAttached()) {
            return;
        }
        final ChatSessionView view = viewRef.get();
        final long target = view.getLastSeq();
        final int chatType = view.getChatType();

        ThreadPools.executeLong(() -> {
            MsgSeqInfo seqInfo = MsgSeqCache.getInstance().getSeqInfo(target, chatType);
            if (seqInfo != null) {
                List<ChatMessage> list = ChatMessageStore.queryMessages(target, chatType,
                        AccountManager.getInstance().getUserId(), "seq DESC , _id DESC ", "1");
                if (list != null && !list.isEmpty()) {
                    if (list.get(0).getSeq() > seqInfo.getTargetReadSeq()) {
                        ChatCloudStoreMgr.getInstance().syncReadSeq(target, chatType);
                    }
                }
            } else {
                ChatCloudStoreMgr.getInstance().syncReadSeq(target, chatType);
            }
        });
    }

    @Override
    public boolean isPulling() {
        return pulling;
    }

    @Override
    public void reset() {
        pageSize = 10;
        querying = false;
        reachedEnd = false;
        reachedStart = false;
        pendingQuery = false;
        pulling = false;
        loaded = false;
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    private class QueryMsgRunnable implements Runnable {
        /**
         * WHERE clause for one target that excludes rows with outboundStatus -1; when maxSeq is
         * positive it also limits seq to minSeq through maxSeq inclusive. The target value is
         * bound through the ? argument.
         */
        protected String buildSeqRangeSelection(long maxSeq, long minSeq) {
            if (!isViewAttached()) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            builder.append("target =? ")
                    .append(" AND ")
                    .append("outboundStatus")
                    .append("!=")
                    .append(-1);
            if (maxSeq > 0) {
                builder.append(" AND ")
                        .append("seq")
                        .append(" <= ")
                        .append(maxSeq)
                        .append(" AND ")
                        .append("seq")
                        .append(" >= ")
                        .append(minSeq);
            }
            return builder.toString();
        }

        /**
         * Same base clause, capped at seq <= getTargetId when that id is positive; null when the
         * view is gone.
         */
        protected String buildSelection() {
            if (!isViewAttached()) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            builder.append("target =? ")
                    .append(" AND ")
                    .append("outboundStatus")
                    .append("!=")
                    .append(-1);
            if (viewRef.get().getTargetId() > 0) {
                builder.append(" AND ")
                        .append("seq")
                        .append(" <= ")
                        .append(viewRef.get().getTargetId());
            }
            return builder.toString();
        }

        /**
         * Returns the current size and grows it by 10 until it reaches 20, so successive calls
         * yield 10, 20, 20 and so on.
         */
        protected int nextPageSize() {
            if (pageSize < 20) {
                int ret = pageSize;
                pageSize += 10;
                return ret;
            } else {
                pageSize = 20;
                return pageSize;
            }
        }

        @Override
        public void run() {
            try {
                List<ChatMessage> items = queryMessages();
                if (isViewAttached()) {
                    ChatSessionView view = viewRef.get();
                    view.getChatInfo().addMessages(items);
                    view.setTitle("QueryData");
                }
            } catch (Exception e) {
                Logger.e("QueryMsgRunnable", " run e=" + e);
            }
        }

        public List<ChatMessage> queryMessages() {
            // Returns an empty list without touching any flag when the view is gone or getLastSeq
            // is 0.
            if (!isViewAttached() || viewRef.get().getLastSeq() == 0) {
                return new ArrayList<>();
            }
            ChatSessionView view = viewRef.get();
            final int chatType = view.getChatType();
            final long target = view.getLastSeq();
            final LooperHandler handler = view.getChatClient();
            querying = true;
            int queryEventId = Logger.beginTrace("ComposeMessage query message");
            String selection = buildSelection();
            if (TextUtils.isEmpty(selection)) {
                return new ArrayList<>();
            }
            // The page size advances before the read, so it grows even if this page is later
            // discarded.
            int current = nextPageSize();
            List<ChatMessage> list = ChatMessageStore.queryBySelection(chatType, selection,
                    new String[]{String.valueOf(target)}, getOrderBy(), String.valueOf(current));
            // No rows means the local store is exhausted; the flags are settled and a pending read
            // is reposted before returning.
            if (list == null || list.isEmpty()) {
                querying = false;
                loaded = true;
                reachedEnd = true;
                if (pendingQuery) {
                    if (handler.isAlive()) {
                        handler.getHandler().postAtFrontOfQueue(createQueryRunnable());
                    }
                    pendingQuery = false;
                }
                return new ArrayList<>();
            }
            if (list != null && !list.isEmpty()) {
                ChatMessage lastMsg = list.get(0);
                // The first row belongs to another target, so the page is discarded and the flags
                // are left as they were.
                if (lastMsg != null && lastMsg.getTarget() != target) {
                    Logger.d("query message but is equals mTarget ,return. queryTarget=" +
                            lastMsg.getTarget() + ", mTarget=" + target);
                    return new ArrayList<>();
                }
                // Rows come seq-descending, so an equal first and last seq means the whole page
                // shares one seq; it is reread with no limit over that seq and the one below, e.g.
                // seq 50 rereads 49 to 50.
                if (list.size() > 1 && list.get(list.size() - 1).getSeq() == list.get(0).getSeq()) {
                    list = ChatMessageStore.queryBySelection(chatType, buildSeqRangeSelection(list.get(0).getSeq(), list.get(0).getSeq() - 1),
                            new String[]{String.valueOf(target)}, getOrderBy(), "");
                }
            }
            // A short page means no older local rows remain: asking for 10 and getting 7 sets
            // reachedEnd.
            if (list.size() < current) {
                reachedEnd = true;
            } else {
                reachedEnd = false;
            }
            querying = false;
            loaded = true;
            // A single pending read is replayed at the front of the handler's queue, and only if
            // the handler is still alive.
            if (pendingQuery) {
                if (handler.isAlive()) {
                    handler.getHandler().postAtFrontOfQueue(createQueryRunnable());
                }
                pendingQuery = false;
            }
            Logger.endTrace(queryEventId);
            return list;
        }

        protected String getOrderBy() {
            return "seq DESC , _id DESC ";
        }
    }
}
