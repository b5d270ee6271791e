/*
 * Runs one local page query of chat messages for a MessageLoader. queryMessages limits rows to the
 * view's target, excludes outboundStatus -1 and rows above the view's max seq, reads newest first,
 * and updates the loader's querying, queried and reachedEnd flags. If startQuery was called during
 * the query, it posts one new task at the front of the query thread's queue. run hands the result
 * to the view's adapter for the first load. MessageLoader.pullOldManual calls queryMessages
 * directly.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.async.executor.CustomHandlerThread;
import com.kwai.chat.components.log.MyLog;
import com.kwai.sogame.subbus.chat.biz.ChatMessageDao;
import com.kwai.sogame.subbus.chat.data.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the loader whose flags and page size it reads and writes.
 */
class MessageQueryTask implements Runnable {
    final MessageLoader presenter;

    MessageQueryTask(MessageLoader sp) {
        presenter = sp;
    }
    
    
    /**
     * target =? AND outboundStatus!=-1 [ AND seq <= maxSeq AND seq >= minSeq ]
     * @param maxSeq
     * @param minSeq
     * @return
     */
    protected String buildSeqRangeSelection(long maxSeq, long minSeq) {
        // Returns null when detached. Seq bounds are added only for a positive maxSeq; e.g. 30 and
        // 29 give target =? AND outboundStatus!=-1 AND seq <= 30 AND seq >= 29. Only the target is
        // bound through the placeholder.
        if (!presenter.isAttached()) {
            return null;
        }
        StringBuilder sb1 = new StringBuilder();
        sb1.append("target =? ");

        sb1.append(" AND ");
        sb1.append("outboundStatus");
        sb1.append("!=");
        sb1.append(-1);

        if (maxSeq > 0) {
            sb1.append(" AND ");
            sb1.append("seq");
            sb1.append(" <= ");
            sb1.append(maxSeq);

            sb1.append(" AND ");
            sb1.append("seq");
            sb1.append(" >= ");
            sb1.append(minSeq);
        }
        return sb1.toString();
    }
    
    /**
     * target =? AND outboundStatus!=-1 [ AND seq <= maxSeq ]
     * 
     * @return
     */
    protected String buildSelection() {
        if (!presenter.isAttached()) {
            return null;
        }
        StringBuilder sb1 = new StringBuilder();
        sb1.append("target =? ");

        sb1.append(" AND ");
        sb1.append("outboundStatus");
        sb1.append("!=");
        sb1.append(-1);
        // A max seq of 0 or below leaves the seq bound off, so the newest rows of the target are
        // read.
        if (presenter.viewRef.get().getMaxSeq() > 0) {
            sb1.append(" AND ");
            sb1.append("seq");
            sb1.append(" <= ");
            sb1.append(presenter.viewRef.get().getMaxSeq());
        }
        return sb1.toString();
    }

    /**
     * Below 20 it returns the stored size and stores size + 10. From 20 on, it pins and returns
     * 20.
     */
    protected int nextPageSize() {
        int tPageSize;
        if (presenter.pageSize < 20) {
            tPageSize = presenter.pageSize;
            presenter.pageSize += 10;
        } else {
            presenter.pageSize = 20;
            tPageSize = presenter.pageSize;
        }
        return tPageSize;
    }

    /**
     * 查询数据用于首次载入
     */
    @Override
    public void run() {
        if (!presenter.isAttached()) {
            return;
        }
        List messageList = queryMessages();
        presenter.viewRef.get().getMessageAdapter().setMessages(messageList);
        presenter.viewRef.get().setDraft("QueryData");
    }


    public List<ChatMessage> queryMessages() {
        // Target 0 returns an empty list before any flag is touched.
        if (!presenter.isAttached() || presenter.viewRef.get().getTarget() == 0) {
            return new ArrayList<>();
        }
        int target_sub_type = presenter.viewRef.get().getTargetType();
        long target = presenter.viewRef.get().getTarget();
        CustomHandlerThread handler = presenter.viewRef.get().getQueryThread();
        // Set before the read so startQuery turns overlapping calls into a pendingQuery.
        presenter.querying = true;
        int addedSize;
        int perfId = MyLog.startPerf("ComposeMessage query message");
        String selection = buildSelection();
        if (TextUtils.isEmpty(selection)) {
            return new ArrayList<>();
        }
        // Advanced before the read, e.g. limit 10 on the first query and 20 after.
        int tPageSize = nextPageSize();

        List<ChatMessage> chatMessages = ChatMessageDao.queryMessages(target_sub_type, selection,
                new String[]{String.valueOf(target)},
                getSortOrder(), String.valueOf(tPageSize));
        // No rows means local data is exhausted. reachedEnd is set and a pending query is
        // reposted, as on the path below, before an empty list is returned.
        if (chatMessages == null || chatMessages.isEmpty()) {
            presenter.querying = false;
            presenter.queried = true;
            presenter.reachedEnd = true;
            if (presenter.pendingQuery) {
                if (handler.isRunning()) {
                    handler.getHandler().postAtFrontOfQueue(presenter.newQueryTask());
                }
                presenter.pendingQuery = false;
            }
            return new ArrayList<>();
        } else {
            if (chatMessages != null && !chatMessages.isEmpty()) {
                ChatMessage message = chatMessages.get(0);
                // A first row from another target means the view switched conversation during the
                // read, so an empty list is returned.
                if (message != null && message.getTarget() != target) {
                    MyLog.debug("query message but is equals mTarget ," + "return. queryTarget=" + message.getTarget() + ", mTarget=" + target);
                    return new ArrayList<>();
                }
                //若最后一条消息的序号和第一条消息的序号相等，则按该序号范围重新查询
                if (chatMessages.size() > 1 && chatMessages.get(chatMessages.size() - 1).getSeq() == chatMessages.get(0).getSeq()) {
                    // When the first and last rows share one seq, the page is re-read with no row
                    // limit over that seq and seq - 1; e.g. rows all at seq 40 re-read seq 39 to
                    // 40. At seq 0 or below, no range is added.
                    chatMessages = ChatMessageDao.queryMessages(target_sub_type,
                            buildSeqRangeSelection(chatMessages.get(0).getSeq(), chatMessages.get(0).getSeq() - 1),
                            new String[]{String.valueOf(target)},
                            getSortOrder(), "");
                }
            }
            addedSize = chatMessages.size();
        }

        // A short page means no older local rows remain; e.g. 7 rows for limit 10 sets reachedEnd,
        // while exactly 10 clears it. A seq-range re-read can return more rows than the limit.
        if (addedSize < tPageSize) {
            presenter.reachedEnd = true;
        } else {
            presenter.reachedEnd = false;
        }
        presenter.querying = false;
        presenter.queried = true;

        // A startQuery call made during this query gets one new task at the front of the queue,
        // and only while the handler thread runs.
        if (presenter.pendingQuery) {
            if (handler.isRunning()) {
                handler.getHandler().postAtFrontOfQueue(presenter.newQueryTask());
            }
            presenter.pendingQuery = false;
        }
        MyLog.endPerf(perfId);
        return chatMessages;
    }

    /**
     * Newest first by seq, with _id breaking ties; both the page query and the seq-range re-read
     * use it.
     */
    protected String getSortOrder() {
        return "seq DESC , _id DESC ";
    }
}
