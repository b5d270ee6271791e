/*
 * Keeps an in-memory view of one conversation's messages, fed by database change callbacks, and
 * derives two lists from it. Add, update and delete calls change mNormalMsgDataMap, or, for
 * placeholder messages, the nested manager's list of local seq ranges, and then rebuild through
 * updateNoHollowChatMessageList. A rebuild sorts with ChatMessage.DEFAULT_COMPARATOR and groups
 * messages that share a sender and client seq. It then builds the no-hollow list by walking the
 * seqs and stopping at the first gap that no local range covers, recording that gap for a caller
 * to fetch and clear. processDuplicateMsgs then aligns the duplicate copies, marks matched cancel
 * messages and posts a CancelMessageEvent.
 */
package com.kwai.sogame.subbus.chat.mgr;

import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.subbus.chat.data.CancelMessageData;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chat.data.SeqPlaceHolder;
import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;
import com.kwai.sogame.subbus.chat.enums.ChatMessageOutboundStatusEnum;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.event.CancelMessageEvent;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * 内部使用，根据序列号断续的情况来，决定是否可连续加载：
 * 序列号中间有空缺时，记录空缺处的mPendingCheckedSeqPlaceHolder，需要请求
 */
public class ComposeChatMessageDataSourceInternalMgr {
    private String TAG = "ComposeChatMessageDataSourceInternalMgr";

    /**
     * 通过更新（增加/删除/更新）消息数据库的广播，将最新的消息数据存放到该Map中
     */
    private final HashMap<String, ChatMessage> mNormalMsgDataMap = new HashMap<>(32);

    /**
     * 和{@link #mNormalMsgDataMap}对应，
     * 按照序列号排序并去掉重复发送的消息得到{@link #mSeqOrderChatMessageList}，
     * 再过滤空洞得到{@link #mNoHollowChatMessageList}
     */
    private List<ChatMessage> mSeqOrderChatMessageList;

    /**
     * 根据序列号{@link SeqPlaceHolder}对消息进行过滤得到
     * 没有空洞的消息数据源，用于显示聊天界面的数据
     */
    private List<ChatMessage> mNoHollowChatMessageList;

    /**
     * 本地序列号PlaceHolder管理功能的类
     */
    private final SeqPlaceHolderManager mLocalSeqPlaceHolderManager = new SeqPlaceHolderManager();

    /**
     * Volatile so a caller on another thread sees a gap recorded during a rebuild; a rebuild that
     * hits an uncovered gap replaces it, and only removePendingCheckedSeqPlaceHolder or clear sets
     * it back to null.
     */
    private volatile SeqPlaceHolder mPendingCheckedSeqPlaceHolder = null;

    /**
     * Maps sender plus client seq (without seq) to every sorted message sharing that key, in
     * sorted order; each rebuild refills it, and getMaxSeq reads it.
     */
    private Map<String, List<ChatMessage>> mDuplicateChatMessageKeySet = new HashMap<>();

    /**
     * 普通消息在Map中的key
     */
    private static String getNormalMsgMapKey(ChatMessageDataObj obj) {
        // The parts are joined with no separator, e.g. sender 12, client seq 3 and seq 45 give
        // "12345".
        return obj != null ? new StringBuilder(48).append(obj.getSender()).append(obj.getClientSeq()).append(obj.getSeq()).toString() : "";
    }

    /**
     * 更新单条消息，保存到Map中
     *
     * @param obj
     */
    private void putKwaiMessageDataObj(ChatMessageDataObj obj, boolean needUpdateNoHollowList,
            boolean removeOldNormalMsg) {
        if (obj == null) {
            return;
        }
        final ChatMessage chatMessage = new ChatMessage(obj);
        // Placeholder messages never enter the map; their seq range goes to the local range list,
        // and on the update path any normal message stored under the same key is dropped without a
        // rebuild.
        if (ChatMessageTypeEnum.isSeqPlaceHolderMsg(chatMessage.getMsgType())) {
            if (obj.getSeqPlaceHolder() != null) {
                synchronized (mLocalSeqPlaceHolderManager) {
                    mLocalSeqPlaceHolderManager.addSeqPlaceHolder(obj.getSeqPlaceHolder());
                }
                if (removeOldNormalMsg) {
                    removeNormalMsg(obj, false);
                }
            }
        } else if (!hasSame2V2EscapeMsg(obj)) {
            // Any other message replaces the entry with the same sender, client seq and seq key,
            // unless hasSame2V2EscapeMsg returned true, in which case the stored message stays.
            synchronized (mNormalMsgDataMap) {
                mNormalMsgDataMap.put(getNormalMsgMapKey(obj), chatMessage);
            }
            // Batch callers pass false and rebuild once after their loop.
            if (needUpdateNoHollowList) {
                updateNoHollowChatMessageList();
            }
        }
    }

    private void removeNormalMsg(ChatMessageDataObj obj, boolean needUpdateNoHollowList) {
        if (obj == null) {
            return;
        }
        ArrayList<ChatMessage> removeList = new ArrayList<>();
        synchronized (mNormalMsgDataMap) {
            // Matching uses keys recomputed from a snapshot of the values, so entries are compared
            // by their own sender, client seq and seq.
            ArrayList<ChatMessage> chatMessageArrayList =
                    new ArrayList<>(mNormalMsgDataMap.values());
            for (int i = 0; i < chatMessageArrayList.size(); i++) {
                ChatMessage chatMessage = chatMessageArrayList.get(i);
                if (getNormalMsgMapKey(obj).equals(getNormalMsgMapKey(chatMessage))) {
                    removeList.add(chatMessage);
                }
            }
            if (!removeList.isEmpty()) {
                for (ChatMessage kwaiMessage : removeList) {
                    mNormalMsgDataMap.remove(getNormalMsgMapKey(kwaiMessage));
                }
            }
        }
        if (needUpdateNoHollowList) {
            updateNoHollowChatMessageList();
        }
    }

    /**
     * Example: sorted seqs 10, 9, 6 with no local range near 6. 10 and 9 are added; at 6 the
     * difference 9-6=3 exceeds 1, so the pending range becomes 7..8 and the walk stops, leaving
     * 10, 9. With a local range 7..8, 6 counts as consecutive and is added.
     */
    private void updateNoHollowChatMessageList() {
        synchronized (mNormalMsgDataMap) {
            // An empty map nulls the no-hollow and seq-ordered lists and empties
            // mDuplicateChatMessageKeySet.
            if (mNormalMsgDataMap.isEmpty()) {
                mNoHollowChatMessageList = null;
                mSeqOrderChatMessageList = null;
                mDuplicateChatMessageKeySet.clear();
                return;
            }

            final ArrayList<ChatMessage> chatMessageList = new ArrayList<>(mNormalMsgDataMap.values());
            //按序列号排列
            Collections.sort(chatMessageList, ChatMessage.DEFAULT_COMPARATOR);
            mSeqOrderChatMessageList = new ArrayList<>(mNormalMsgDataMap.size());

            mDuplicateChatMessageKeySet.clear();
            // Only the first message per sender and client seq enters the seq-ordered list, but
            // every message is recorded in the group map for processDuplicateMsgs.
            for (int i = 0; i < chatMessageList.size(); i++) {
                final ChatMessage chatMessage = chatMessageList.get(i);

                final String key = String.valueOf(chatMessage.getSender()) + chatMessage.getClientSeq();
                //同一发送者和客户端序列号的只加入一次
                if (!mDuplicateChatMessageKeySet.containsKey(key)) {
                    mSeqOrderChatMessageList.add(chatMessage);
                }
                put(mDuplicateChatMessageKeySet, key, chatMessage);
            }
            //按序列号排列时，包括多个重复的，最终只需要保留一个，用set来去重
            Set<String> filterSet = new HashSet<>();

            mNoHollowChatMessageList = new ArrayList<>(chatMessageList.size());
            long previousSeq = -1;
            for (int i = 0; i < chatMessageList.size(); i++) {
                final ChatMessage chatMessage = chatMessageList.get(i);

                final String key = String.valueOf(chatMessage.getSender()) + chatMessage.getClientSeq();
                // Unsent messages with seq 0 skip the gap check and leave previousSeq unchanged;
                // only the first per sender and client seq is kept.
                if (chatMessage.getSeq() == 0
                    && ChatMessageOutboundStatusEnum.isUnsent(chatMessage.getOutboundStatus())) {
                    /**
                     * 过滤重复的无序列号消息（未发送）
                     *
                     */
                    if (!filterSet.contains(key)) {
                        mNoHollowChatMessageList.add(chatMessage);
                        filterSet.add(key);
                    }
                    continue;
                }

                // previousSeq of -1 means no sequenced message has been seen, so the first one
                // never triggers a gap check; a difference of exactly 1, such as 9 then 8, is
                // contiguous.
                if (previousSeq != -1
                    && previousSeq - chatMessage.getSeq() > 1) {
                    //检测到断续的序列号
                    boolean consecutive;
                    synchronized (mLocalSeqPlaceHolderManager) {
                        consecutive = mLocalSeqPlaceHolderManager.isConsecutiveSeq(chatMessage.getSeq());
                    }
                    if (!consecutive) {
                        //不在本地空洞内，记录待检查的空洞
                        mPendingCheckedSeqPlaceHolder = new SeqPlaceHolder(
                                chatMessage.getSeq() + 1, previousSeq - 1);
                        MyLog.e(TAG, "updateNoHollowChatMessageList  "
                                + "序列号不连续 break;" + " target=" + chatMessage.getTarget()
                                + " obj.getSeq()=" + chatMessage.getSeq() + " previousSeq="
                                + previousSeq);
                        // Everything past the gap stays out of the no-hollow list until a covering
                        // range is added, while the seq-ordered list still holds all messages.
                        break;
                    }

                    if (!filterSet.contains(key)) {
                        mNoHollowChatMessageList.add(chatMessage);
                        filterSet.add(key);
                    }
                    previousSeq = chatMessage.getSeq();
                } else {
                    if (!filterSet.contains(key)) {
                        mNoHollowChatMessageList.add(chatMessage);
                        filterSet.add(key);
                    }
                    previousSeq = chatMessage.getSeq();
                }
            }
            // Runs under the same lock after both lists are built, because it replaces and removes
            // their elements.
            processDuplicateMsgs(mDuplicateChatMessageKeySet);
        }
    }

    /**
     * Appends to the key's list, creating it on first use, so the lists keep the order of the
     * calls; a null map is ignored.
     */
    private void put(Map<String, List<ChatMessage>> map, String key, ChatMessage chatMessage) {
        if (map == null) {
            return;
        }
        List<ChatMessage> chatMessageList = map.get(key);
        if (chatMessageList == null) {
            chatMessageList = new ArrayList<>();
        }
        chatMessageList.add(chatMessage);
        map.put(key, chatMessageList);
    }

    /**
     * True only when the group's first message passes isType20, carries CancelMessageData, and a
     * later message in the same group has the seq that data points to; empty or single-message
     * groups give false.
     */
    private boolean checkOriginCancelMsgExist(List<ChatMessage> chatMessageList) {
        if (chatMessageList == null || chatMessageList.isEmpty()) {
            return false;
        }
        ChatMessage chatMessage = chatMessageList.get(0);
        if (chatMessage == null || !ChatMessageTypeEnum.isType20(chatMessage.getMsgType())) {
            return false;
        }
        CancelMessageData data = (CancelMessageData) chatMessage.getMsgContentData();
        if (data == null) {
            return false;
        }
        if (chatMessageList != null && chatMessageList.size() > 1) {
            for (int i = 1; i < chatMessageList.size(); i++) {
                if (data.getSeqId() == chatMessageList.get(i).getSeq()) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Example: group [A, B] where A passes isCancelMsg and its data refers to B's seq: A's type
     * becomes 7, its data is collected for the event, B takes A's content, outbound status and
     * read status but keeps its own text and type, and both lists are then reworked.
     */
    private void processDuplicateMsgs(Map<String, List<ChatMessage>> map) {
        if (map == null || map.size() <= 0) {
            return;
        }
        Set<String> keySet = map.keySet();
        boolean needUpdate = false;
        List<CancelMessageData> cancelMessageDataList = new ArrayList<>();
        for (String key : keySet) {
            List<ChatMessage> valueList = map.get(key);
            if (valueList != null && valueList.size() > 0) {
                if (ChatMessageTypeEnum
                        .isCancelMsg(valueList.get(0).getMsgType())) {
                    if (checkOriginCancelMsgExist(valueList)) {
                        valueList.get(0).setMsgType(7);
                        cancelMessageDataList.add((CancelMessageData) valueList.get(0).getMsgContentData());
                    }

                    // Any group led by a cancel message sets needUpdate, even a single-message
                    // one, so the list passes below run in that case too.
                    needUpdate = true;
                }
                if (valueList.size() > 1) {
                    // Later copies are overwritten from the group's first message, which is the
                    // one sorted first.
                    for (int i = 1; i < valueList.size(); i++) {
                        //重复消息赋成一样
                        valueList.get(i).setMsgContentData();
                        valueList.get(i).setContent(valueList.get(0).getContent());
                        valueList.get(i).setOutboundStatus(valueList.get(0).getOutboundStatus());
                        valueList.get(i).setTargetReadStatus(valueList.get(0).getTargetReadStatus());
                        // Copies in a cancel group keep their own text and type.
                        if (!ChatMessageTypeEnum
                                .isCancelMsg(valueList.get(0).getMsgType())) {
                            valueList.get(i).setText(valueList.get(0).getText());
                            valueList.get(i).setMsgType(valueList.get(0).getMsgType());
                        }
                    }
                    needUpdate = true;
                }
            }
        }
        if (needUpdate) {
            if (!cancelMessageDataList.isEmpty()) {
                // One event carries every cancel matched in this rebuild.
                EventBusProxy.post(new CancelMessageEvent(cancelMessageDataList));
            }
            // Each element whose key has two or more copies is swapped for the chosen copy, then
            // removed if that copy passes isType20; the list is resorted because the swapped copy
            // may carry a different seq.
            if (mNoHollowChatMessageList != null && mNoHollowChatMessageList.listIterator() != null) {
                ListIterator<ChatMessage> listIterator =
                        mNoHollowChatMessageList.listIterator();

                while (listIterator.hasNext()) {
                    ChatMessage chatMessage = listIterator.next();
                    List<ChatMessage> chatMessageList = map
                            .get(String.valueOf(chatMessage.getSender()) + chatMessage.getClientSeq());
                    if (chatMessageList != null && chatMessageList.size() > 1) {
                        //重复消息只显示一条：首条不是通知或游戏邀请时取首条，否则取最后一条
                        if (!ChatMessageTypeEnum
                                .isNoticeMsg(chatMessageList.get(0).getMsgType()) &&
                                !ChatMessageTypeEnum
                                        .isGameInviteMsg(chatMessageList.get(0).getMsgType())) {
                            chatMessage = chatMessageList.get(0);
                        } else {
                            chatMessage = chatMessageList.get(chatMessageList.size() - 1);
                        }
                        listIterator.set(chatMessage);
                    }

                    // The check applies to the element after any swap, not the one first read.
                    if (ChatMessageTypeEnum.isType20(chatMessage.getMsgType())) {
                        listIterator.remove();
                    }
                }
                Collections.sort(mNoHollowChatMessageList, ChatMessage.DEFAULT_COMPARATOR);
            }
            // The same swap, remove and resort pass is applied to the seq-ordered list.
            if (mSeqOrderChatMessageList != null && mSeqOrderChatMessageList.listIterator() != null) {
                ListIterator<ChatMessage> listIterator =
                        mSeqOrderChatMessageList.listIterator();

                while (listIterator.hasNext()) {
                    ChatMessage chatMessage = listIterator.next();
                    List<ChatMessage> chatMessageList = map
                            .get(String.valueOf(chatMessage.getSender()) + chatMessage.getClientSeq());
                    if (chatMessageList != null && chatMessageList.size() > 1) {
                        if (!ChatMessageTypeEnum
                                .isNoticeMsg(chatMessageList.get(0).getMsgType()) &&
                                !ChatMessageTypeEnum
                                        .isGameInviteMsg(chatMessageList.get(0).getMsgType())) {
                            chatMessage = chatMessageList.get(0);
                        } else {
                            chatMessage = chatMessageList.get(chatMessageList.size() - 1);
                        }
                        listIterator.set(chatMessage);
                    }
                    if (ChatMessageTypeEnum.isType20(chatMessage.getMsgType())) {
                        listIterator.remove();
                    }
                }
                Collections.sort(mSeqOrderChatMessageList, ChatMessage.DEFAULT_COMPARATOR);
            }
        }
    }

    /**
     * A value of 0 or less counts as unknown: if either side is unknown the larger is returned,
     * otherwise the smaller. Example: local -1 and loaded 50 give 50; local 40 and loaded 50 give
     * 40.
     */
    public long getMinSeq() {
        long minLocalSeq = mLocalSeqPlaceHolderManager.getMinSeq();
        long loadedMinSeq = (mSeqOrderChatMessageList != null && !mSeqOrderChatMessageList
                .isEmpty()
                ? mSeqOrderChatMessageList.get(mSeqOrderChatMessageList.size() - 1).getSeq()
                : -1);
        if (minLocalSeq <= 0 || loadedMinSeq <= 0) {
            return Math.max(minLocalSeq, loadedMinSeq);
        } else {
            return Math.min(minLocalSeq, loadedMinSeq);
        }
    }

    /**
     * Takes the head of the seq-ordered list, or the first member of its duplicate group when that
     * group has copies, and returns the larger of that seq and the local ranges' max; both empty
     * give -1.
     */
    public long getMaxSeq() {
        long maxLocalSeq = mLocalSeqPlaceHolderManager.getMaxSeq();
        long loadedMaxSeq;
        if (mSeqOrderChatMessageList == null || mSeqOrderChatMessageList.isEmpty()) {
            loadedMaxSeq = -1;
        } else {
            ChatMessage chatMessage = mSeqOrderChatMessageList.get(0);
            String key =
                    String.valueOf(chatMessage.getSender()) + chatMessage.getClientSeq();
            List<ChatMessage> chatMessageList = mDuplicateChatMessageKeySet.get(key);
            if (chatMessageList != null && chatMessageList.size() > 1) {
                loadedMaxSeq = chatMessageList.get(0).getSeq();
            } else {
                loadedMaxSeq = mSeqOrderChatMessageList.get(0).getSeq();
            }
        }
        return Math.max(maxLocalSeq, loadedMaxSeq);
    }

    /**
     * 新增消息，草稿不加入，全部加入后更新 mNoHollowChatMessageList
     *
     * @param datas 重复的msg也会收到通知，多条收进来，更新的时候会根据消息类型判断显示哪一条
     */
    public void addChatMessageDataObj(List<ChatMessageDataObj> datas) {
        // Drafts are skipped, each other item is stored without a rebuild, and one rebuild follows
        // the batch even if every item was a draft.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            if (!ChatMessageOutboundStatusEnum.isDraft(datas.get(i).getOutboundStatus())) {
                putKwaiMessageDataObj(datas.get(i), false, false);
            }
        }
        updateNoHollowChatMessageList();
    }

    private boolean hasSame2V2EscapeMsg(ChatMessageDataObj msg) {
        // Only a team invite whose key is already stored can be blocked. The stored copy's content
        // is parsed as a GameInviteMessage, and true is returned when GameManager reports its game
        // as 2VS2 and the stored invite's status is 9. Parse or lookup errors are logged and give
        // false, so the new message is stored.
        if (ChatMessageTypeEnum.isTeamInviteMsg(msg.getMsgType()) && mNormalMsgDataMap
                .containsKey(getNormalMsgMapKey(msg))) {
            try {
                ChatMessageDataObj kwaiMessage = mNormalMsgDataMap
                        .get(getNormalMsgMapKey(msg));
                GameInviteData gameInvite = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(kwaiMessage.getContent()));
                if (gameInvite != null) {
                    GameInfo gameInfo = GameManager.getInstance().getGameInfo(
                            gameInvite.getGameId());
                    if (gameInfo != null && GameMatchTypeEnum.is2VS2(gameInfo.getGameMatchType())
                        && gameInvite.getStatus() == 9) {
                        return true;
                    }
                }
            } catch (Exception e) {
                MyLog.e(e);
            }
        }
        return false;
    }

    /**
     * 重复的msg也会收到通知，多条会更新
     *
     * @param datas
     */
    public void updateChatMessageDataObj(List<ChatMessageDataObj> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            if (!ChatMessageOutboundStatusEnum.isDraft(datas.get(i).getOutboundStatus())) {
                // As in add, except that placeholder messages also drop the normal message stored
                // under their key.
                putKwaiMessageDataObj(datas.get(i), false, true);
            }
        }
        updateNoHollowChatMessageList();
    }

    /**
     * 删除多条消息，全部删除后更新 mNoHollowChatMessageList
     *
     * @param datas
     */
    public void deleteChatMessageDataObj(List<ChatMessageDataObj> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            // Each removal skips the rebuild; one rebuild runs after the whole batch.
            removeNormalMsg(datas.get(i), false);
        }
        updateNoHollowChatMessageList();
    }

    /**
     * 删除单条消息并立即更新 mNoHollowChatMessageList
     */
    public void deleteChatMessageDataObj(ChatMessageDataObj chatMessageDataObj) {
        removeNormalMsg(chatMessageDataObj, true);
    }

    public List<ChatMessage> getNoHollowChatMessageList() {
        // Returns the live list, which each rebuild replaces; it is null before the first rebuild
        // and after the map becomes empty.
        return mNoHollowChatMessageList;
    }

    public List<ChatMessage> getSeqOrderChatMessageList() {
        return mSeqOrderChatMessageList;
    }

    /**
     * Empties the map, local ranges, groups and pending gap; the no-hollow list ends null, while
     * the seq-ordered list is emptied but kept.
     */
    public void clear() {
        mNormalMsgDataMap.clear();
        if (mSeqOrderChatMessageList != null) {
            mSeqOrderChatMessageList.clear();
        }
        if (mNoHollowChatMessageList != null) {
            mNoHollowChatMessageList.clear();
        }
        mLocalSeqPlaceHolderManager.clear();
        if (mNoHollowChatMessageList != null) {
            mNoHollowChatMessageList.clear();
            mNoHollowChatMessageList = null;
        }
        mDuplicateChatMessageKeySet.clear();
        removePendingCheckedSeqPlaceHolder();
    }

    public boolean hasPendingCheckedSeqPlaceHolder() {
        return mPendingCheckedSeqPlaceHolder != null;
    }

    public SeqPlaceHolder getPendingCheckedSeqPlaceHolder() {
        return mPendingCheckedSeqPlaceHolder;
    }

    public void removePendingCheckedSeqPlaceHolder() {
        mPendingCheckedSeqPlaceHolder = null;
    }

    /**
     * Holds seq ranges known locally as placeholders; the outer rebuild asks it whether a seq gap
     * is expected, and adds and gap checks lock on the manager instance.
     */
    static class SeqPlaceHolderManager {
        /**
         * 根据序列号组成的PlaceHolder对象的列表，按照比较器排序，并且
         * localSeqPlaceHolderList中不存在逻辑上重叠的序列号
         */
        private List<SeqPlaceHolder> localSeqPlaceHolderList = new ArrayList<>();

        /**
         * 增加新的本地空洞
         * 序列号排列
         *
         * @param seqPlaceHolder
         */
        public void addSeqPlaceHolder(SeqPlaceHolder seqPlaceHolder) {
            // Null or invalid ranges are ignored, and the first range is stored as is.
            if (seqPlaceHolder == null || !seqPlaceHolder.isValid()) {
                return;
            }
            if (localSeqPlaceHolderList.isEmpty()) {
                localSeqPlaceHolderList.add(seqPlaceHolder);
                return;
            }

            // Appends, sorts with sSeqPlaceHolderComparator, then folds each range into the
            // running min while its max reaches that min, starting a new range otherwise, and
            // replaces the list with the result.
            localSeqPlaceHolderList.add(seqPlaceHolder);
            Collections.sort(localSeqPlaceHolderList, SeqPlaceHolder.sSeqPlaceHolderComparator);

            //合并重叠空洞
            List<SeqPlaceHolder> newSeqPlaceHolderList = new ArrayList<>();
            long min = localSeqPlaceHolderList.get(0).getMinSeq();
            long max = localSeqPlaceHolderList.get(0).getMaxSeq();
            for (int i = 0; i < localSeqPlaceHolderList.size(); i++) {
                if (localSeqPlaceHolderList.get(i).getMaxSeq() >= min) {
                    min = Math.min(min, localSeqPlaceHolderList.get(i).getMinSeq());
                } else {
                    newSeqPlaceHolderList.add(new SeqPlaceHolder(min, max));
                    min = localSeqPlaceHolderList.get(i).getMinSeq();
                    max = localSeqPlaceHolderList.get(i).getMaxSeq();
                }
            }
            newSeqPlaceHolderList.add(new SeqPlaceHolder(min, max));

            localSeqPlaceHolderList = newSeqPlaceHolderList;
        }

        public long getMinSeq() {
            if (localSeqPlaceHolderList == null || localSeqPlaceHolderList.isEmpty()) {
                return -1;
            }
            // Reads the last range in sorted order; -1 when there are none.
            return localSeqPlaceHolderList.get(localSeqPlaceHolderList.size() - 1).getMinSeq();
        }

        public long getMaxSeq() {
            if (localSeqPlaceHolderList == null || localSeqPlaceHolderList.isEmpty()) {
                return -1;
            }
            // Reads the first range in sorted order; -1 when there are none.
            return localSeqPlaceHolderList.get(0).getMaxSeq();
        }

        public void removeSeqPlaceHolder(SeqPlaceHolder seqPlaceHolder) {
            if (localSeqPlaceHolderList != null) {
                // Removes by List.remove, so the argument must equal a stored range.
                localSeqPlaceHolderList.remove(seqPlaceHolder);
            }
        }

        /**
         * True when any range contains seq with a one-seq margin, so a message right next to a
         * placeholder counts as consecutive.
         */
        public boolean isConsecutiveSeq(long seq) {
            if (localSeqPlaceHolderList == null || localSeqPlaceHolderList.isEmpty()) {
                return false;
            }
            for (int i = 0; i < localSeqPlaceHolderList.size(); i++) {
                if (isContains(seq, localSeqPlaceHolderList.get(i))) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 当前列表中是否包含seq，不判断边界的极限情况
         *
         * @param seq
         * @return
         */
        public boolean isContainsSeq(long seq) {
            // Plain inclusive bounds: seq 6 against range 7..8 gives false here, while
            // isConsecutiveSeq gives true.
            if (localSeqPlaceHolderList == null || localSeqPlaceHolderList.isEmpty()) {
                return false;
            }
            for (int i = 0; i < localSeqPlaceHolderList.size(); i++) {
                long minSeq = localSeqPlaceHolderList.get(i).getMinSeq();
                long maxSeq = localSeqPlaceHolderList.get(i).getMaxSeq();
                if (seq >= minSeq && seq <= maxSeq) {
                    return true;
                }
            }
            return false;
        }

        public void clear() {
            if (localSeqPlaceHolderList != null) {
                localSeqPlaceHolderList.clear();
            }
        }

        /**
         * 判断序列号seq，是否和SeqPlaceHolder重叠，也包含边界的极限情况
         *
         * @param seq
         * @param sph
         * @return
         */
        protected boolean isContains(long seq, SeqPlaceHolder sph) {
            long maxSeq = sph.getMaxSeq();
            long minSeq = sph.getMinSeq();
            // For a min above 0 both ends widen by one (range 7..8 accepts 6 through 9); otherwise
            // only the upper end widens.
            if (minSeq > 0) {
                return seq >= minSeq - 1 && seq <= maxSeq + 1;
            } else {
                return seq >= minSeq && seq <= maxSeq + 1;
            }
        }
    }
}
