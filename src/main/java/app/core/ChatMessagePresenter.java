/*
 * Loads a conversation's message history one page at a time from the local message database, pulls
 * older messages from the server when local rows run out or a seq placeholder is pending, and
 * keeps read state in step with the server. Page queries run as QueryMessageRunnable on the view's
 * session handler. startQuery and the runnable's completion share the querying and pendingReload
 * flags under this object's lock, so a start request that arrives during a query is replayed once
 * afterwards instead of running alongside it. pullOld proceeds only after a first query has set
 * queried, and it uses noMoreLocal and noMoreRemote to choose between local paging and server
 * pulls.
 */
package app.core;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.subbus.chat.data.MsgSeqInfo;
import com.kwai.sogame.subbus.chat.data.SeqPlaceHolder;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class ChatMessagePresenter extends BasePresenter {

    /**
     * Row limit for the next local page. nextQueryLimit hands out 10 first and 20 for every page
     * after that, and reset puts it back to 10.
     */
    protected int pageSize = 10;
    /**
     * Set when a local query returns no rows or fewer rows than its limit. pullOld then asks the
     * server instead of the database.
     */
    protected volatile boolean noMoreLocal = false;
    /**
     * True while a QueryMessageRunnable is queued or running. startQuery tests and sets it under
     * the object lock, and queryMessages clears it under the same lock.
     */
    protected volatile boolean querying = false;
    /**
     * Set once a local query finishes with a result. Until then pullOld only refreshes the view.
     */
    protected volatile boolean queried = false;
    /**
     * Records a startQuery call made while a query was in flight. The finishing query posts one
     * more runnable and clears the flag, so several such calls collapse into a single rerun.
     */
    protected volatile boolean pendingReload = false;

    /**
     * Stops pullOld calls from overlapping. It is set before the work is posted, cleared as the
     * last step of the posted task, and read through isPulling.
     */
    protected volatile boolean pulling = false;
    /**
     * Set when a parsed server message carries a seq placeholder whose min seq is 0. Together with
     * noMoreLocal, it makes pullOld stop loading.
     */
    protected volatile boolean noMoreRemote = false;

    public ChatMessagePresenter(ConversationView view) {
        super(view);
    }

    /**
     * Refreshes the view first. It then either schedules a query at the front of the session
     * handler's queue or, when one is already running, only marks pendingReload. Nothing is
     * scheduled if the session or its handler is missing.
     */
    @Override
    public void startQuery() {
        Logger.d("ComposeMessageFragment startQueryChatMessage");
        if (!isViewAttached()) {
            return;
        }
        ConversationView view = viewRef.get();
        view.notifyChanged();
        // The test of querying and its update must share the lock that queryMessages takes when it
        // finishes. Otherwise a request could land between that method clearing querying and
        // reading pendingReload, and it would be lost.
        synchronized (this) {
            if (querying) {
                pendingReload = true;
            } else {
                if (view.getSession() != null && view.getSession().getHandler() != null) {
                    querying = true;
                    viewRef.get().getSession().getHandler().postAtFrontOfQueue(newQueryRunnable());
                }
            }
        }
    }

    private QueryMessageRunnable newQueryRunnable() {
        return new QueryMessageRunnable();
    }

    /**
     * Loads the next older page. With a pending seq placeholder, or with the local store
     * exhausted, it goes straight to the server. Otherwise it reads the next local page on the
     * session thread, falls back to the server when that page empties the store, adds the rows to
     * the adapter and then fills any pending placeholder. Every path that posts work ends by
     * refreshing the view and clearing pulling.
     */
    @Override
    public void pullOld() {
        if (!isViewAttached()) {
            return;
        }
        // && binds tighter than ||, so this returns when both sources are exhausted, or when no
        // first query has finished yet.
        if (noMoreRemote && noMoreLocal || !queried) {
            viewRef.get().notifyChanged();
            return;
        }
        if (pulling) {
            return;
        }
        final ConversationView view = viewRef.get();
        // targetId is the view's current seq at call time. parsePullOldResponse compares it with
        // the value at response time and drops the reply if the view has moved to another
        // conversation.
        final long targetId = view.getCurrentSeq();
        final int targetType = view.getTargetType();
        if (view.getSession() == null) {
            view.notifyChanged();
            return;
        }
        pulling = true;
        if ((view.getAdapter() != null && view.getAdapter().hasPendingCheckedSeqPlaceHolder()) || noMoreLocal) {
            //手动拉取并且有占位或者本地没有消息
            SeqPlaceHolder seqPlaceHolder = view.getAdapter() != null
                    ? view.getAdapter().getPendingCheckedSeqPlaceHolder() : null;
            long minSeq = 0;
            long maxSeq = 0;
            if (seqPlaceHolder != null) {
                // A placeholder supplies the exact seq gap to fill.
                minSeq = seqPlaceHolder.getMinSeq();
                maxSeq = seqPlaceHolder.getMaxSeq();
                Logger.info("pullOldManual, hasPendingCheckedSeqPlaceHolder, minSeq="
                        + minSeq + ", maxSeq=" + maxSeq);
            } else {
                // Without a placeholder, the range is everything below view.getTargetId(), with -1
                // as the lower bound. For example, a target id of 120 asks for max seq 119.
                maxSeq = view.getTargetId() - 1;
                minSeq = -1;
                Logger.info("pullOldManual, pull old from server, maxSeq=" + maxSeq);
            }
            if (isViewAttached() && view.getSession() != null) {
                // Copied into effectively final locals so the lambda can capture them.
                long finalMinSeq = minSeq;
                long finalMaxSeq = maxSeq;
                final SeqPlaceHolder finalSeqPlaceHolder = seqPlaceHolder;
                // Runs on the session thread. Pulled messages reach the database through
                // parsePullOldResponse with bNotify true and are not added to the adapter here.
                // The placeholder is removed only when a response arrived, so a failed pull leaves
                // it pending for the next call.
                view.getSession().post(() -> {
                    PacketData packetData = ChatCloudSyncManager.getInstance()
                            .pullOldMessages(finalMinSeq, finalMaxSeq, 20, targetId, targetType,
                                    5000);
                    if (packetData != null) {
                        parsePullOldResponse(packetData.getPayload(), targetId, targetType,
                                true);
                        if (finalSeqPlaceHolder != null && isViewAttached()
                                && view.getAdapter() != null) {
                            view.getAdapter().removePendingCheckedSeqPlaceHolder();
                        }
                    }
                    if (isViewAttached()) {
                        view.notifyChanged();
                    }
                    pulling = false;
                });
            }
        } else {
            if (isViewAttached() && view.getSession() != null) {
                view.getSession().post(() -> {
                    // Runs the page query synchronously on this thread. It also advances pageSize
                    // and updates noMoreLocal, which the next line reads.
                    List<ChatMessageData> localData = newQueryRunnable().queryMessages();
                    // This local page emptied the store, so the server is asked, in the same task,
                    // for everything below view.getTargetId().
                    if (noMoreLocal) {
                        if (!isViewAttached()) {
                            return;
                        }
                        Logger.info("pullOldManual, after query local, pull old from server, maxSeq="
                                + view.getTargetId());
                        //服务器拉取
                        PacketData packetData = ChatCloudSyncManager.getInstance()
                                .pullOldMessages(-1, view.getTargetId() - 1, 20,
                                        targetId, targetType, 3000);
                        if (packetData != null) {
                            // bNotify is false here because the parsed list is appended to
                            // localData and handed to the adapter below. The placeholder pulls
                            // pass true and ignore the returned list.
                            List<ChatMessageData> dataList = parsePullOldResponse(
                                    packetData.getPayload(),
                                    targetId, targetType, false);
                            if (dataList != null && dataList.size() > 0) {
                                localData.addAll(dataList);
                            }
                        }
                    }
                    if (!isViewAttached()) {
                        return;
                    }
                    if (view.getAdapter() != null) {
                        view.getAdapter().addMessages(localData);
                    }
                    view.setSubtitle("QueryData");
                    // Checked again after addMessages, so a placeholder the adapter holds at this
                    // point is filled within the same task.
                    if (view.getAdapter() != null && view.getAdapter().hasPendingCheckedSeqPlaceHolder()) {
                        SeqPlaceHolder seqPlaceHolder = view.getAdapter().getPendingCheckedSeqPlaceHolder();
                        Logger.info("pullOldManual, after query local, hasPendingCheckedSeqPlaceHolder, minSeq="
                                + seqPlaceHolder.getMinSeq() + ", maxSeq=" + seqPlaceHolder.getMaxSeq());
                        PacketData packetData = ChatCloudSyncManager.getInstance()
                                .pullOldMessages(seqPlaceHolder.getMinSeq(),
                                        seqPlaceHolder.getMaxSeq(), 20, targetId, targetType,
                                        5000);
                        if (packetData != null) {
                            parsePullOldResponse(packetData.getPayload(), targetId, targetType,
                                    true);
                            if (isViewAttached() && view.getAdapter() != null) {
                                view.getAdapter().removePendingCheckedSeqPlaceHolder();
                            }
                        }
                    }
                    if (isViewAttached()) {
                        view.notifyChanged();
                    }
                    pulling = false;
                });
            }
        }
    }

    /**
     * Decodes a PullOldResponse, records its server time, converts each message and saves the kept
     * ones, passing bNotify through. It returns the kept list, which may be empty. It returns null
     * when the view is gone, the payload is null, the conversation changed or decoding failed. A
     * text-type message is kept only if it has a seq placeholder that is valid and not empty,
     * while every other converted message is kept. Any placeholder with min seq 0 sets
     * noMoreRemote, even one that is not kept.
     */
    protected List<ChatMessageData> parsePullOldResponse(byte[] payload, long target,
            int targetType, boolean bNotify) {
        if (!isViewAttached() || payload == null) {
            return null;
        }
        ConversationView view = viewRef.get();
        Logger.info("processPullOldResponse target=" + target + ", mTarget=" + view.getCurrentSeq());
        // Drops a response for a conversation the view has left since the pull began.
        if (target != view.getCurrentSeq() || targetType != view.getTargetType()) {
            return null;
        }
        try {
            ImMessage.PullOldResponse response = ImMessage.PullOldResponse.parseFrom(payload);
            ServerTimeSync.getInstance().saveServerTime(response.serverTime);
            ImMessage.Message[] messages = response.messages;
            ArrayList<ChatMessageData> datas = new ArrayList<>();
            if (messages != null && messages.length > 0) {
                for (int i = 0; i < messages.length; i++) {
                    ChatMessageData data = ChatMessageUtils.toChatMessageData(messages[i], target,
                            targetType,
                            response.serverTime);
                    if (data != null) {
                        if (ChatMessageTypeEnum.isText(data.getMsgType())) {
                            if (data.getSeqPlaceHolder() != null) {
                                if (data.getSeqPlaceHolder().isValid()) {
                                    if (!data.getSeqPlaceHolder().isEmpty()) {
                                        datas.add(data);
                                    }
                                }
                                if (data.getSeqPlaceHolder().getMinSeq() == 0) {
                                    noMoreRemote = true;
                                }
                            }
                        } else {
                            datas.add(data);
                        }
                        // Applied to every converted message, kept or not. Only the kept ones are
                        // saved.
                        data.setImpactUnread(0);
                    }
                }
            }
            if (!datas.isEmpty()) {
                ChatMessageDao.saveMessages(datas, targetType, bNotify);
            }
            return datas;
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error(e);
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }

    /**
     * On a long-task pool thread, acts when there is an unread range or the last read ack did not
     * succeed. It advances the cached read seq to the max seq, saves it, sends a read ack and
     * calls markMessagesUnreadUpTo. Example: max seq 42 and read seq 38 give read seq 42, an ack
     * for 42 and local messages up to 42 updated.
     */
    @Override
    public void markAsRead() {
        if (!isViewAttached()) {
            return;
        }
        ConversationView view = viewRef.get();
        long uid = view.getCurrentSeq();
        int convType = view.getTargetType();
        ThreadPoolManager.executeLong(() -> {
            MsgSeqInfo seqInfo = MsgSeqInfoCache.getInstance().getSeqInfo(uid, convType);
            if (seqInfo != null && (seqInfo.getMaxSeq() > seqInfo.getReadSeq()
                    || !seqInfo.isSendReadAckSuccess())) {
                seqInfo.setReadSeq(seqInfo.getMaxSeq());
                MsgSeqInfoCache.getInstance().saveSeqInfo(seqInfo);
                ChatCloudSyncManager.getInstance().sendReadAck(uid, convType, seqInfo.getReadSeq());
                ChatMessageDao
                        .markMessagesUnreadUpTo(uid, convType, seqInfo.getReadSeq(), false);
            }
        });
    }

    /**
     * Finds the newest message sent by the current user in this conversation, sorted by seq then
     * _id descending with limit "1". It asks the server for the read seq only when that message's
     * seq is above the cached target read seq. With no cached seq info, it asks unconditionally.
     * Example: own latest seq 57 and cached target read seq 55 trigger a fetch, while a latest seq
     * of 55 or lower does not.
     */
    @Override
    public void syncReadState() {
        if (!isViewAttached()) {
            return;
        }
        ConversationView view = viewRef.get();
        long uid = view.getCurrentSeq();
        int convType = view.getTargetType();
        ThreadPoolManager.executeLong(() -> {
            MsgSeqInfo seqInfo = MsgSeqInfoCache.getInstance().getSeqInfo(uid, convType);
            if (seqInfo != null) {
                List<ChatMessageData> datas = ChatMessageDao.getChatMessagesFromSender(uid,
                        convType, UserAccountManager.getInstance().getUserId(),
                        "seq DESC , _id DESC ", "1");
                if (datas != null && !datas.isEmpty()) {
                    if (datas.get(0).getSeq() > seqInfo.getTargetReadSeq()) {
                        ChatCloudSyncManager.getInstance().fetchReadSeq(uid, convType);
                    }
                }
            } else {
                ChatCloudSyncManager.getInstance().fetchReadSeq(uid, convType);
            }
        });
    }

    @Override
    public boolean isPulling() {
        return pulling;
    }

    /**
     * Returns every paging and pull flag to its start value, so the next startQuery begins from a
     * 10-row page with neither source marked exhausted.
     */
    @Override
    public void reset() {
        pageSize = 10;
        querying = false;
        noMoreLocal = false;
        pendingReload = false;
        pulling = false;
        queried = false;
        noMoreRemote = false;
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    private class QueryMessageRunnable implements Runnable {
        /**
         * Builds the same where clause as buildSelection but bounds seq on both sides, from min to
         * max inclusive. The bounds are added only when max is positive. The caller binds the
         * single ? to the target.
         */
        protected String buildRangeSelection(long max, long min) {
            if (!isViewAttached()) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            builder.append("target =? ");
            builder.append(" AND ")
                    .append("outboundStatus")
                    .append("!=").append(-1);
            if (max > 0) {
                builder.append(" AND ").append("seq").append(" <= ");
                builder.append(max).append(" AND ")
                        .append("seq").append(" >= ")
                        .append(min);
            }
            return builder.toString();
        }

        /**
         * Builds the where clause for a page: rows of the bound target whose outboundStatus is not
         * -1. The seq is capped at the view's target id when that id is positive. With no positive
         * id, the page starts from the newest row.
         */
        protected String buildSelection() {
            if (!isViewAttached()) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            builder.append("target =? ");
            builder.append(" AND ")
                    .append("outboundStatus")
                    .append("!=").append(-1);
            if (viewRef.get().getTargetId() > 0) {
                builder.append(" AND ").append("seq").append(" <= ");
                builder.append(viewRef.get().getTargetId());
            }
            return builder.toString();
        }

        /**
         * Returns the current pageSize and grows it by 10 until it reaches 20. Traced from reset,
         * it gives 10 (pageSize becomes 20), then 20, 20 and so on. Each call changes state, so
         * every query uses up one step.
         */
        protected int nextQueryLimit() {
            int query = pageSize;
            if (pageSize < 20) {
                query = pageSize;
                pageSize += 10;
            } else {
                pageSize = 20;
                query = pageSize;
            }
            return query;
        }

        /**
         * Used when posted from startQuery or from a pending reload. It adds the page to the
         * adapter, and any exception is logged and not rethrown, so it does not escape to the
         * handler thread.
         */
        @Override
        public void run() {
            List<ChatMessageData> data = null;
            try {
                data = queryMessages();
                if (isViewAttached()) {
                    ConversationView view = viewRef.get();
                    view.getAdapter().addMessages(data);
                    view.setSubtitle("QueryData");
                }
            } catch (Exception e) {
                Logger.e("QueryMsgRunnable", " run e=" + e);
            }
        }


        /**
         * Reads one page of local messages, newest first, and updates noMoreLocal, queried and
         * querying. On finishing it replays a pending reload by posting a new runnable. With no
         * view or a current seq of 0, it returns an empty page and clears querying.
         */
        public List<ChatMessageData> queryMessages() {
            if (!isViewAttached() || viewRef.get().getCurrentSeq() == 0) {
                querying = false;
                return new ArrayList<>();
            }
            ConversationView view = viewRef.get();
            int convType = view.getTargetType();
            long target = view.getCurrentSeq();
            ThreadHandler session = view.getSession();
            // Set here as well because pullOld calls this method directly, without going through
            // startQuery.
            querying = true;
            int traceId = Logger.startTrace("ComposeMessage query message");
            final String selection = buildSelection();
            if (TextUtils.isEmpty(selection)) {
                return new ArrayList<>();
            }
            int limit = nextQueryLimit();
            // target is bound to the selection's single ?, and the limit is passed as a string.
            List<ChatMessageData> datas = ChatMessageDao.queryMessages(convType, selection,
                    new String[]{String.valueOf(target)}, getSortOrder(), String.valueOf(limit));
            // An empty page ends local paging and still marks queried, so pullOld can move on to
            // the server.
            if (datas == null || datas.isEmpty()) {
                synchronized (ChatMessagePresenter.this) {
                    querying = false;
                    queried = true;
                    noMoreLocal = true;
                    if (pendingReload) {
                        // The reload is replayed only if the session thread is alive.
                        // pendingReload is cleared either way.
                        if (session.isAlive()) {
                            querying = true;
                            session.getHandler().postAtFrontOfQueue(newQueryRunnable());
                        }
                        pendingReload = false;
                    }
                }
                return new ArrayList<>();
            } else {
                if (datas != null && !datas.isEmpty()) {
                    ChatMessageData first = datas.get(0);
                    // A page whose first row belongs to another target comes back empty without
                    // touching the paging flags.
                    if (first != null && first.getTargetId() != target) {
                        Logger.d(
                                "query message but is equals mTarget ,return. queryTarget=" + first
                                        .getTargetId() + ", mTarget=" + target);
                        return new ArrayList<>();
                    }
                    // Rows are sorted by seq descending, so an equal first and last seq means
                    // every row on the page shares one seq. In that case the page is re-read with
                    // seq between s-1 and s and no limit. Example: limit 10 and ten rows all at
                    // seq 57 lead to a re-read of every row with seq 56 or 57.
                    if (datas.size() > 1) {
                        ChatMessageData chatMessageData = datas.get(datas.size() - 1);
                        if (chatMessageData.getSeq() == datas.get(0).getSeq()) {
                            datas = ChatMessageDao.queryMessages(convType,
                                    buildRangeSelection(datas.get(0).getSeq(),
                                            datas.get(0).getSeq() - 1),
                                    new String[]{String.valueOf(target)},
                                    getSortOrder(), "");
                        }
                    }
                }
                // A short page means the store has nothing older, so limit 20 returning 7 rows
                // sets noMoreLocal. The unlimited re-read above can return more rows than the
                // limit, which leaves the flag false.
                if (datas.size() < limit) {
                    noMoreLocal = true;
                } else {
                    noMoreLocal = false;
                }
                synchronized (ChatMessagePresenter.this) {
                    querying = false;
                    queried = true;
                    if (pendingReload) {
                        if (session.isAlive()) {
                            querying = true;
                            session.getHandler().postAtFrontOfQueue(newQueryRunnable());
                        }
                        pendingReload = false;
                    }
                }
                Logger.endTrace(traceId);
                return datas;
            }
        }

        /**
         * Newest seq first, with _id breaking ties between rows of equal seq.
         */
        protected String getSortOrder() {
            return "seq DESC , _id DESC ";
        }
    }


}
