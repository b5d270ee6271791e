/*
 * Keeps a cache of chat messages and derives two display lists from it. Incoming ChatMessageData
 * passes through insertMessage or removeMessage into pendingMessages. refreshList then sorts the
 * cache, groups entries that share sender id and client seq, builds visibleList and noHollowList,
 * and calls mergeGroups to fold each group onto one representative. Sequence gaps are checked
 * against the ranges held by SeqRangeTracker; a gap the tracker does not cover cuts noHollowList
 * short and is exposed through placeHolder. getLatestSeq and getEarliestSeq combine those ranges
 * with the ends of visibleList, and the public batch methods edit the cache first and refresh
 * once.
 */
package app.core;

import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.subbus.chat.data.CancelMessageData;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chat.data.SeqPlaceHolder;
import com.kwai.sogame.subbus.chat.enums.ChatMessageOutboundStatusEnum;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class ChatMessageListManager {
    /**
     * Log tag passed to Logger.error when refreshList finds a gap.
     */
    private String tag = "ComposeChatMessageDataSourceInternalMgr";
    /**
     * Keyed by buildKey, so a message added again with the same sender id, client seq and seq
     * replaces the earlier entry. It is also the lock held while the cache is written or rebuilt
     * into the lists.
     */
    private final HashMap<String, ChatMessage> pendingMessages;
    /**
     * Placeholder ranges taken from text messages; addHolder runs under a lock on this object.
     */
    private final SeqRangeTracker seqTracker;
    /**
     * Gap found by the last refreshList that hit one. refreshList never resets it, so it stays
     * until clearPlaceHolder or clear is called; volatile so other threads read the latest range.
     */
    private volatile SeqPlaceHolder placeHolder;

    /**
     * Sorted messages with one entry per group, cut off at the first gap the tracker does not
     * cover; null while the cache is empty.
     */
    private List<ChatMessage> noHollowList;
    //做了消息和取消消息合并处理之后的列表
    private List<ChatMessage> visibleList;

    //用于消息和取消消息合并处理对应关系的保存
    private Map<String, List<ChatMessage>> groupedMessages;

    /**
     * The derived lists stay null until a refresh finds messages in the cache.
     */
    public ChatMessageListManager(){
        pendingMessages = new HashMap(32);
        seqTracker = new SeqRangeTracker();
        placeHolder = null;
        groupedMessages = new HashMap();
    }

    /**
     * Wraps the data in a ChatMessage and routes it by type. Messages whose type passes isText
     * never enter the cache: only their seq placeholder is recorded, and with clearSentCache the
     * cached entry with the same key is dropped without a refresh. Other messages are stored under
     * buildKey unless isGameInviteMatched rejects them. With refresh the lists are rebuilt at
     * once; the batch callers pass false and refresh a single time at the end.
     */
    private void insertMessage(ChatMessageData chatMessage, boolean refresh, boolean clearSentCache) {
        if (chatMessage != null) {
            ChatMessage msg = new ChatMessage(chatMessage);
            if(ChatMessageTypeEnum.isText(msg.getMsgType())) {
                if(chatMessage.getSeqPlaceHolder() != null) {
                    synchronized(seqTracker) {
                        seqTracker.addHolder(chatMessage.getSeqPlaceHolder());
                    }
                    if(clearSentCache) {
                        removeMessage(chatMessage, false);
                    }
                }
                return;
            }
            else {
                if(!isGameInviteMatched(chatMessage)) {
                    synchronized (pendingMessages) {
                        pendingMessages.put(buildKey(chatMessage), msg);
                    }
                    if (refresh) {
                        refreshList();
                    }
                }
            }
        }
    }

    /**
     * Scans a snapshot of the cached values for entries whose buildKey equals that of the given
     * data, then removes those keys. Every removal uses that same key, so at most one entry goes.
     * Null input does nothing, and with refresh the lists are rebuilt afterwards.
     */
    private void removeMessage(ChatMessageData chatMessageData, boolean refresh) {
        if (chatMessageData != null) {
            ArrayList deleteListStatus = new ArrayList();
            synchronized(pendingMessages) {
                // The scan runs over a copy, so the map is not iterated while it is modified
                // below.
                ArrayList statusList = new ArrayList(pendingMessages.values());
                Iterator statusIterator = statusList.iterator();

                while(statusIterator.hasNext()) {
                    ChatMessage msg = (ChatMessage)statusIterator.next();
                    if (buildKey(chatMessageData).equals(buildKey(msg))) {
                        deleteListStatus.add(msg);
                    }
                }

                if (!deleteListStatus.isEmpty()) {
                    Iterator deleteIterator = deleteListStatus.iterator();

                    while(deleteIterator.hasNext()) {
                        ChatMessage messageDelete = (ChatMessage)deleteIterator.next();
                        pendingMessages.remove(buildKey(messageDelete));
                    }
                }
            }
            if (refresh) {
                refreshList();
            }
        }
    }

    /**
     * Rebuilds visibleList, noHollowList and groupedMessages from the whole cache while holding
     * the pendingMessages lock. When the cache is empty, only noHollowList is reset to null;
     * visibleList and groupedMessages keep their earlier contents.
     */
    private void refreshList() {
        synchronized(pendingMessages) {
            long maxSeq;
            Set addedSeqGroups;
            Iterator iterator;
            ChatMessage message;
            if (!pendingMessages.isEmpty()) {
                ArrayList sortedMessages = new ArrayList(this.pendingMessages.values());
                // Group member order, the first member of each group and the gap checks below all
                // follow ChatMessage.COMPARATOR.
                Collections.sort(sortedMessages, ChatMessage.COMPARATOR);
                this.visibleList = new ArrayList(this.pendingMessages.size());
                this.groupedMessages.clear();
                iterator = sortedMessages.iterator();
                String key;
                while (iterator.hasNext()) {
                    message = (ChatMessage)iterator.next();
                    // The group key is the sender id followed by the client seq with no separator,
                    // so sender 12 and client seq 3 give "123". Only the first message for each
                    // key in sorted order goes into visibleList, while every message joins its
                    // group.
                    key = message.getSenderId() + "" + message.getClientSeq();
                    if (!this.groupedMessages.containsKey(key)) {
                        this.visibleList.add(message);
                    }
                    addToGroup(this.groupedMessages, key, message);
                }

                addedSeqGroups = new HashSet();
                noHollowList = new ArrayList(sortedMessages.size());
                // Holds the seq of the last message kept that had a seq, or -1 until one is kept.
                maxSeq = -1L;

                for(int i = 0; i < sortedMessages.size(); ++i) {
                    ChatMessage obj = (ChatMessage)sortedMessages.get(i);
                    key = obj.getSenderId() + "" + obj.getClientSeq();
                    // Unsent messages, with seq 0 and still sending, are kept without a gap check
                    // and do not update maxSeq.
                    if (obj.getSeq() == 0L && ChatMessageOutboundStatusEnum.isSending(obj.getOutboundStatus())) {
                        // Only the first message per group key in sorted order enters
                        // noHollowList; addedSeqGroups records the keys already used.
                        if (!addedSeqGroups.contains(key)) {
                            noHollowList.add(obj);
                            addedSeqGroups.add(key);
                        }
                    } else {
                        // A gap exists when the previously kept seq exceeds this one by more than
                        // 1; previous 10 and current 7 give 3. If no tracker range touches 7,
                        // placeHolder becomes 8 to 9, the error is logged and the walk stops, so
                        // noHollowList ends before message 7. A covered gap is crossed and the
                        // walk continues.
                        if (maxSeq != -1L && maxSeq - obj.getSeq() > 1L) {
                            if (!seqTracker.containsSeq(obj.getSeq())) {
                                placeHolder = new SeqPlaceHolder(obj.getSeq() + 1L, maxSeq - 1L);
                                Logger.error(this.tag, "updateNoHollowChatMessageList  序列号不连续 break; target=" + obj.getTargetId() + " obj.getSeq()=" + obj.getSeq() + " previousSeq=" + maxSeq);
                                break;
                            }

                            if (!addedSeqGroups.contains(key)) {
                                noHollowList.add(obj);
                                addedSeqGroups.add(key);
                            }

                            maxSeq = obj.getSeq();
                        } else {
                            if (!addedSeqGroups.contains(key)) {
                                noHollowList.add(obj);
                                addedSeqGroups.add(key);
                            }

                            maxSeq = obj.getSeq();
                        }
                    }
                }

                // Runs even after a gap break, so both lists are still merged and filtered.
                mergeGroups(this.groupedMessages);
            } else {
                this.noHollowList = null;
            }
        }
    }

    /**
     * Appends item to the list under groupId, creating that list on first use, so members keep the
     * order in which they are added. A null map is ignored.
     */
    private void addToGroup(Map<String, List<ChatMessage>> groupList, String groupId, ChatMessage item) {
        if (groupList != null) {
            List group = (List)groupList.get(groupId);
            if (group == null) {
                group = new ArrayList();
            }

            ((List)group).add(item);
            groupList.put(groupId, group);
        }
    }

    /**
     * True only when the first member is a type-20 message whose CancelMessageData seq id equals
     * the seq of some later member of the same group. A null or empty group, a first member of
     * another type, or missing cancel content gives false.
     */
    private boolean isReplacedGroup(List<ChatMessage> group) {
        if (group != null && !group.isEmpty()) {
            ChatMessage firstMessage = (ChatMessage)group.get(0);
            if (firstMessage != null && ChatMessageTypeEnum.isType20(firstMessage.getMsgType())) {
                CancelMessageData cancelMessage = (CancelMessageData)firstMessage.getContent();
                if (cancelMessage == null) {
                    return false;
                }

                if (group != null && group.size() > 1) {
                    for(int i = 1; i < group.size(); ++i) {
                        ChatMessage message = (ChatMessage)group.get(i);
                        if (cancelMessage.getSeqId() == message.getSeq()) {
                            return true;
                        }
                    }
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * For each group, a type-20 head that matches a later member gets type 7 and its cancel data
     * is collected. Every later member then takes the head's content bytes, outbound status and
     * read status, plus text and type when the head is not type 20. If any group had a type-20
     * head or more than one member, the collected cancel data is posted when there is any. Both
     * lists then swap each message for its group's representative, drop type-20 messages and are
     * sorted again.
     */
    private void mergeGroups(Map<String, List<ChatMessage>> groupList) {
        if (groupList != null && groupList.size() > 0) {
            Set<String> set = groupList.keySet();
            List cancelContentCleared = new ArrayList();
            boolean shouldUpdateTextAndTime = false;

            for (String key : set) {
                List gList = groupList.get(key);
                if (gList != null && gList.size() > 0) {
                    if (ChatMessageTypeEnum.isType20(((ChatMessage)gList.get(0)).getMsgType())) {
                        if (isReplacedGroup(gList)) {
                            ((ChatMessage)gList.get(0)).setMsgType(7);
                            CancelMessageData cancelMessageData = (CancelMessageData)((ChatMessage)gList.get(0)).getContent();
                            cancelContentCleared.add(cancelMessageData);
                        }

                        shouldUpdateTextAndTime = true;
                    }

                    if (gList.size() > 1) {
                        for(int i = 1; i < gList.size(); ++i) {
                            ((ChatMessage)gList.get(i)).parseContent();
                            ((ChatMessage)gList.get(i)).setContent(((ChatMessage)gList.get(0)).getContentBytes());
                            ((ChatMessage)gList.get(i)).setOutboundStatus(((ChatMessage)gList.get(0)).getOutboundStatus());
                            ((ChatMessage)gList.get(i)).setTargetReadStatus(((ChatMessage)gList.get(0)).getTargetReadStatus());
                            // Text and type are copied only from a head that is not type 20 at
                            // this point; otherwise the members keep their own text and type.
                            if (!ChatMessageTypeEnum.isType20(((ChatMessage)gList.get(0)).getMsgType())) {
                                ((ChatMessage)gList.get(i)).setText(((ChatMessage)gList.get(0)).getText());
                                ((ChatMessage)gList.get(i)).setMsgType(((ChatMessage)gList.get(0)).getMsgType());
                            }
                        }

                        shouldUpdateTextAndTime = true;
                    }
                }
            }

            if (shouldUpdateTextAndTime) {
                if (!cancelContentCleared.isEmpty()) {
                    // Posted once per merge, carrying the cancel content collected across all
                    // groups.
                    EventBusHelper.post3(new MessageListHolder(cancelContentCleared));
                }

                if (noHollowList != null && noHollowList.listIterator() != null) {
                    ListIterator iterator = noHollowList.listIterator();

                    while(iterator.hasNext()) {
                        ChatMessage message = (ChatMessage)iterator.next();
                        String key = message.getSenderId() + "" + message.getClientSeq();
                        List group = (List)groupList.get(key);
                        if (group != null && group.size() > 1) {
                            // The representative is the group's first member, or its last member
                            // when the first is a gift or a special type; a three-member group
                            // with a gift head is shown by its third member.
                            message = !ChatMessageTypeEnum.isGift(((ChatMessage)group.get(0)).getMsgType()) && !ChatMessageTypeEnum.isSpecialType(((ChatMessage)group.get(0)).getMsgType()) ? (ChatMessage)group.get(0) : (ChatMessage)group.get(group.size() - 1);
                            iterator.set(message);
                        }

                        if (ChatMessageTypeEnum.isType20(message.getMsgType())) {
                            // Type-20 messages are removed whether or not they were swapped. The
                            // list is sorted again because representatives can sort differently
                            // from the messages they replace.
                            iterator.remove();
                        }
                    }

                    Collections.sort(noHollowList, ChatMessage.COMPARATOR);
                }

                if (visibleList != null && visibleList.listIterator() != null) {
                    ListIterator iterator = visibleList.listIterator();

                    while(iterator.hasNext()) {
                        ChatMessage message = (ChatMessage)iterator.next();
                        String key = message.getSenderId() + "" + message.getClientSeq();
                        List group = (List)groupList.get(key);
                        if (group != null && group.size() > 1) {
                            // Same substitution and type-20 filter as for noHollowList, applied to
                            // visibleList.
                            message = !ChatMessageTypeEnum.isGift(((ChatMessage)group.get(0)).getMsgType()) && !ChatMessageTypeEnum.isSpecialType(((ChatMessage)group.get(0)).getMsgType()) ? (ChatMessage)group.get(0) : (ChatMessage)group.get(group.size() - 1);
                            iterator.set(message);
                        }

                        if (ChatMessageTypeEnum.isType20(message.getMsgType())) {
                            iterator.remove();
                        }
                    }

                    Collections.sort(visibleList, ChatMessage.COMPARATOR);
                }

            }
        }
    }


    //最新的值
    public long getLatestSeq() {
        // Combines the last placeholder range's min seq with the seq of the last visible message.
        // When both are positive the smaller wins, otherwise the larger, so -1 means neither is
        // known. Range min 50 and last seq 80 give 50; no range (-1) and last seq 80 give 80.
        long placeHolderMinSeq = seqTracker.getLatestMinSeq();
        long nohollowMaxSeq = -1L;
        if(visibleList != null && !visibleList.isEmpty()) {
            ChatMessage clientSeq = visibleList.get(visibleList.size() - 1);
            nohollowMaxSeq = clientSeq.getSeq();
        }

        if(placeHolderMinSeq > 0L && nohollowMaxSeq > 0L) {
            return Math.min(placeHolderMinSeq, nohollowMaxSeq);
        } else {
            return Math.max(placeHolderMinSeq, nohollowMaxSeq);
        }
    }

    //最先的值
    public long getEarliestSeq() {
        // Takes the larger of the first placeholder range's max seq and the first visible
        // message's seq; if that message's group has several members, the seq of the group's first
        // member is used instead. Range max 20 and first seq 5 give 20; no range and no messages
        // give -1.
        long placeHolderMaxSeq = seqTracker.getEarliestMaxSeq();
        String clientSeq;
        List<ChatMessage> group;
        long nohollowMinSeq = -1L;
        if(visibleList != null && !visibleList.isEmpty()) {
            ChatMessage chatMessage = visibleList.get(0);
            clientSeq = chatMessage.getSenderId() + "" + chatMessage.getClientSeq();
            group = groupedMessages.get(clientSeq);
            if(group != null && group.size() > 1) {
                ChatMessage m = group.get(0);
                nohollowMinSeq = m.getSeq();
            } else {
                nohollowMinSeq = visibleList.get(0).getSeq();
            }
        }

        return Math.max(placeHolderMaxSeq, nohollowMinSeq);
    }

    //将列表添加完成并且放到缓存起来.
    public void addMessages(List<ChatMessageData> chatMessageDataList) {
        // Messages whose outbound status counts as finished are skipped. The rest are inserted
        // without refreshing or clearing cached entries, then the lists are rebuilt once. Null or
        // empty input changes nothing.
        if(chatMessageDataList != null && !chatMessageDataList.isEmpty()) {
            for(int i = 0; i < chatMessageDataList.size(); ++i) {
                ChatMessageData data = chatMessageDataList.get(i);
                if(!ChatMessageOutboundStatusEnum.isFinished(data.getOutboundStatus())) {
                    insertMessage(data, false, false);
                }
            }
            refreshList();
        }
    }

    /**
     * Rejects a type-10 message only when the cache already holds an entry with the same key whose
     * content parses as a game invite for a rank-match game with invite status 9. Parse or lookup
     * failures are logged and count as no match, so the message is cached.
     */
    private boolean isGameInviteMatched(ChatMessageData messageData) {
        if (ChatMessageTypeEnum.isType10(messageData.getMsgType()) && this.pendingMessages.containsKey(buildKey(messageData))) {
            try {
                ChatMessageData gameInviteData = this.pendingMessages.get(buildKey(messageData));
                GameInviteData inviteMsg = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(gameInviteData.getContentBytes()));
                if (inviteMsg != null) {
                    GameInfo gameInfo = GameManager.getInstance().getGameInfo(inviteMsg.getGameId());
                    if (gameInfo != null && GameMatchTypeEnum.isRankMatch(gameInfo.getGameMatchType()) && inviteMsg.getStatus() == 9) {
                        return true;
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        return false;
    }

    /**
     * Same as addMessages, except clearSentCache is true, so a text message carrying a placeholder
     * also drops the cached entry with its key.
     */
    public void addMessagesAndRefresh(List<ChatMessageData> msgList) {
        if(msgList != null && !msgList.isEmpty()) {
            for(int i = 0; i < msgList.size(); i++) {
                ChatMessageData msg = (ChatMessageData)msgList.get(i);
                if(!ChatMessageOutboundStatusEnum.isFinished(msg.getOutboundStatus())) {
                    this.insertMessage(msg, false, true);
                }
            }
            this.refreshList();
        }
    }

    /**
     * Removes each message's cached entry without refreshing, then rebuilds the lists once; null
     * or empty input does nothing.
     */
    public void removeMessages(List<ChatMessageData> msgList) {
        if (msgList != null && !msgList.isEmpty()) {
            for (int i = 0; i < msgList.size(); ++i) {
                removeMessage((ChatMessageData) msgList.get(i), false);
            }

            refreshList();
        }
    }

    /**
     * Removes the cached entry that shares this data's key and rebuilds the lists immediately.
     */
    public void addMessage(ChatMessageData messageData) {
        this.removeMessage(messageData, true);
    }

    /**
     * Returns the internal list itself, so a later clear empties what callers hold; may be null.
     */
    public List<ChatMessage> getNoHollowList() {
        return noHollowList;
    }

    /**
     * Returns the internal list; null until a refresh finds messages in the cache.
     */
    public List<ChatMessage> getVisibleList() {
        return visibleList;
    }

    /*
     * 清除数据
     */
    public void clear() {
        // Empties the cache, both lists, the tracker ranges, the groups and placeHolder.
        // noHollowList ends as null, while visibleList stays as the same, now empty, list.
        pendingMessages.clear();
        if(visibleList != null) {
            visibleList.clear();
        }
        if(noHollowList != null) {
            noHollowList.clear();
        }
        seqTracker.clearHolders();

        if(noHollowList != null) {
            noHollowList.clear();
            noHollowList = null;
        }

        groupedMessages.clear();
        clearPlaceHolder();
    }

    public boolean hasPlaceHolder() {
        return placeHolder != null;
    }

    public SeqPlaceHolder getPlaceHolder() {
        return placeHolder;
    }

    public void clearPlaceHolder() {
        placeHolder = null;
    }

    // Key made of sender id, client seq and seq
    private static String buildKey(ChatMessageData messageData) {
        // Joins the three numbers with no separator, so sender 12, client seq 3 and seq 45 give
        // "12345"; null data gives the empty string.
        if (messageData != null) {
            return new StringBuilder(48).append(messageData.getSenderId()).append(messageData.getClientSeq()).append(messageData.getSeq()).toString();
        }
        return "";
    }

    /**
     * @see ChatMessageListManager#getLatestSeq()
     * @see ChatMessageListManager#getEarliestSeq()
     */
    static class SeqRangeTracker {
        /**
         * Placeholder ranges as addHolder leaves them; the first and last entries feed
         * getEarliestSeq and getLatestSeq.
         */
        private List<SeqPlaceHolder> holders;

        public SeqRangeTracker() {
            holders = new ArrayList<>();
        }

        /**
         * Min seq of the last range, or -1 when there are no ranges.
         */
        public long getLatestMinSeq() {
            if(holders == null || holders.isEmpty()) {
                return -1L;
            } else {
                return holders.get(holders.size() - 1).getMinSeq();
            }
        }
        /**
         * Ignores null or invalid holders. Otherwise it appends, sorts with
         * sSeqPlaceHolderComparator and merges neighbours: a holder whose max reaches the running
         * min extends the run downward, otherwise the run is closed. A run's max comes from its
         * first holder, so the result depends on the comparator's order. Ranges (30,40), (25,32),
         * (10,20) in that order become (25,40) and (10,20).
         */
        public void addHolder(SeqPlaceHolder placeHolder) {
            if(placeHolder != null && placeHolder.isValid()) {
                if(holders.isEmpty()) {
                    holders.add(placeHolder);
                } else {
                    holders.add(placeHolder);
                    Collections.sort(holders, SeqPlaceHolder.sSeqPlaceHolderComparator);
                    List<SeqPlaceHolder> result = new ArrayList<>();
                    long minSeq = holders.get(0).getMinSeq();
                    long maxSeq = holders.get(0).getMaxSeq();
                    for(int i = 0; i < holders.size(); i++) {
                        if(holders.get(i).getMaxSeq() >= minSeq) {
                            minSeq = Math.min(minSeq, holders.get(i).getMinSeq());
                        } else {
                            result.add(new SeqPlaceHolder(minSeq, maxSeq));
                            minSeq = holders.get(i).getMinSeq();
                            maxSeq = holders.get(i).getMaxSeq();
                        }
                    }
                    result.add(new SeqPlaceHolder(minSeq, maxSeq));
                    holders = result;
                }
            }
        }

        /**
         * Max seq of the first range, or -1 when there are no ranges.
         */
        public long getEarliestMaxSeq() {
            if(holders == null || holders.isEmpty()) {
                return -1L;
            } else {
                return holders.get(0).getMaxSeq();
            }
        }

        public void removeHolder(SeqPlaceHolder holder) {
            if(holders != null) {
                holders.remove(holder);
            }
        }

        /**
         * A seq counts when it lies inside a range widened by one on each side, the lower side
         * only when min is positive; range 8 to 9 contains 7 through 10.
         */
        public boolean containsSeq (long seq) {
            if(holders != null && !holders.isEmpty()) {
                for(int i = 0; i < holders.size(); i++) {
                    if(isSeqWithin(seq, holders.get(i))) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Unlike containsSeq, this uses the exact bounds, so range 8 to 9 covers only 8 and 9.
         */
        public boolean isSeqCovered(long seq) {
            if(holders != null && !holders.isEmpty()) {
                for(int i = 0; i < holders.size(); ++i) {
                    long minSeq = holders.get(i).getMinSeq();
                    long maxSeq = holders.get(i).getMaxSeq();
                    if(seq >= minSeq && seq <= maxSeq) {
                        return true;
                    }
                }
            }

            return false;
        }

        public void clearHolders() {
            if(holders != null) {
                holders.clear();
            }
        }

        /**
         * Range 0 to 5 accepts 0 through 6, because the lower bound is widened only when min is
         * positive.
         */
        protected boolean isSeqWithin(long seq, SeqPlaceHolder placeHolder) {
            long minSeq = placeHolder.getMinSeq();
            long maxSeq = placeHolder.getMaxSeq();
            return minSeq > 0L?(seq >= minSeq - 1L && seq <= maxSeq + 1L):(seq >= minSeq && seq <= maxSeq + 1L);
        }
    }
}
