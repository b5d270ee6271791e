/*
 * Static data-access helpers for chat message rows. Each method builds a SQL selection string and
 * passes it, through getChatMessageDao, to the multi-chat or single-chat DAO chosen by target
 * type, then queries, inserts, updates or deletes rows. getNewId hands out ids from one
 * synchronized counter seeded from both tables; saveDraftMessage uses it for its row id and
 * clientSeq. Drafts, fake deletes, read marks and send confirmations are all column updates on the
 * same rows, keyed by target, seq and clientSeq. The invite lookups fetch candidate rows by
 * msgType and decode their protobuf content to match ids.
 */
package com.kwai.sogame.subbus.chat.biz;

import android.content.ContentValues;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chat.data.MsgSeqInfo;
import com.kwai.sogame.subbus.chat.data.SeqPlaceHolder;
import com.kwai.sogame.subbus.chat.db.dao.ChatMessageDao;
import com.kwai.sogame.subbus.chat.db.dao.MultiChatMessageDao;
import com.kwai.sogame.subbus.chat.db.dao.SingleChatMessageDao;
import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.mgr.MsgSeqInfoCacheInternalMgr;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageBiz {
    /**
     * Last id handed out. A value of 0 or less means not yet seeded, so the first getNewId call
     * seeds it. It is only touched inside synchronized static methods, which share the class lock.
     */
    private static long sBaseId = -1;

    /**
     * Starts from the current time in ms unless the larger getMaxId of the two DAOs exceeds it;
     * then it starts one above that, so new ids lie past rows already in either table. Example:
     * clock 1000 and max id 2000 give 2001.
     */
    private static synchronized long initIdGenerator() {
        long id = System.currentTimeMillis();
        long maxId = Math.max(SingleChatMessageDao.getInstance().getMaxId(), MultiChatMessageDao.getInstance().getMaxId());
        if (maxId > id) {
            id = maxId + 1;
        }
        MyLog.v("ChatMessageDao, the sBaseId is initialized to be " + id);
        return id;
    }

    /**
     * Pre-increments, then takes the max with the clock, so each id is larger than the previous
     * one and never below the current time in ms. Example: seeded at 1000 with the clock at 1000,
     * calls return 1001 then 1002. If the clock has reached 5000, the next call returns 5000.
     */
    public static synchronized long getNewId() {
        if (sBaseId <= 0) {
            sBaseId = initIdGenerator();
        }
        sBaseId = Math.max(++sBaseId, System.currentTimeMillis());
        MyLog.v("ChatMessageDao, getNewId=  " + sBaseId);
        return sBaseId;
    }

    /**
     * The target is bound as an argument. Rows are dropped if their msgType is 0, the type
     * fakeDeleteMessageBySeq writes, or 20, the type getChatCancelMsg selects.
     */
    public static List<ChatMessageDataObj> getChatMessageDataObjExcludePlaceHolderMsg(long target, int targetType,
                                                                                      String sortOrder, String limit) {
        StringBuilder selection = new StringBuilder(48)
                .append("target").append(" =? ")
                .append(" AND ").append("msgType").append("!=")
                .append(0)
                .append(" AND ").append("msgType").append("!=")
                .append(20);
        return getChatMessageDataObj(targetType, selection.toString(), new String[]{String.valueOf(target)},
                sortOrder, limit);
    }

    /**
     * Unlike the overload above, this adds an exact sender match written into the SQL and excludes
     * only msgType 0, so msgType 20 rows are kept.
     */
    public static List<ChatMessageDataObj> getChatMessageDataObjExcludePlaceHolderMsg(long target, int targetType,
                                                                                      long sender, String sortOrder, String limit) {
        StringBuilder selection = new StringBuilder(48)
                .append("target").append(" =? ")
                .append(" AND ").append("sender").append("==").append(sender)
                .append(" AND ").append("msgType").append("!=")
                .append(0);
        return getChatMessageDataObj(targetType, selection.toString(), new String[]{String.valueOf(target)},
                sortOrder, limit);
    }

    /**
     * Returns only the target's msgType 20 rows, giving an empty list on failure like the other
     * list queries.
     */
    public static List<ChatMessageDataObj> getChatCancelMsg(long target, int targetType, String sortOrder, String limit) {
        StringBuilder selection = new StringBuilder(48)
                .append("target").append(" =? ")
                .append(" AND ").append("msgType").append("=").append(20);
        return getChatMessageDataObj(targetType, selection.toString(), new String[]{String.valueOf(target)},
                sortOrder, limit);
    }

    /**
     * Selects every row of the target with no type filter.
     */
    public static List<ChatMessageDataObj> getChatMessageDataObj(
            long target, int targetType, String orderBy, String limit) {
        try {
            StringBuilder selection = new StringBuilder(48)
                    .append("target")
                    .append(" =? ");
            return getChatMessageDataObj(targetType, selection.toString(), new String[]{String.valueOf(target)},
                    orderBy, limit);
        } catch (Exception e) {
            MyLog.e(e);
        }
        return new ArrayList<>();
    }

    /**
     * Fetches one row by _id with limit 1. Null is returned when no row matches or on any
     * exception, including the IllegalArgumentException that getChatMessageDao throws for an
     * unknown targetType.
     */
    public static ChatMessageDataObj getChatMessageDataObj(long id, int targetType) {
        List<ChatMessageDataObj> result;
        StringBuilder selection = new StringBuilder(48);

        selection.append("_id").append("=?");

        try {
            result = getChatMessageDao(targetType).queryList(selection.toString(),
                    new String[]{String.valueOf(id)}, null, null, null, "1");
            if (result != null && result.size() >= 1) {
                return result.get(0);
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Shared query path for the list methods. It never returns null: a null DAO result or any
     * exception, including an unknown targetType, gives an empty list.
     */
    public static List<ChatMessageDataObj> getChatMessageDataObj(
            int targetType, String selection, String[] selectionArgs, String sortOrder, String limitNum) {
        try {
            List<ChatMessageDataObj> list = getChatMessageDao(targetType).queryList(
                    selection, selectionArgs, null, null, sortOrder, limitNum);
            if (list == null) {
                return new ArrayList<>();
            }
            return list;
        } catch (Exception e) {
            MyLog.e(e);
        }
        return new ArrayList<>();
    }

    /**
     * The target and all values are written into the SQL, so selectionArgs is null. readStatus 1
     * is the unread state here, since the read-marking methods write 0. Only msgType 3 and 4 rows
     * are returned.
     */
    public static List<ChatMessageDataObj> getUnreadVisualChatMessageDataObj(
            long target, int targetType, String orderBy, String limit) {
        StringBuilder where = new StringBuilder(64);
        where.append("target").append("=").append(target)
                .append(" AND ").append("msgType").append(" IN ( ")
                .append(3).append(",")
                .append(4).append(" )")
                .append(" AND ").append("readStatus").append("=")
                .append(1);
        return getChatMessageDataObj(targetType, where.toString(), null, orderBy, limit);
    }

    /**
     * Any Throwable, including an unknown targetType, is logged and dropped, so callers cannot
     * tell whether rows were stored.
     */
    public static void bulkInsertChatMessageDataObj(List<ChatMessageDataObj> messageList, int targetType) {
        try {
            getChatMessageDao(targetType).bulkInsert(messageList);
        } catch (Throwable e) {
            MyLog.e(e);
        }
    }

    /**
     * Same as the overload above, with notifyChange passed through to the DAO.
     */
    public static void bulkInsertChatMessageDataObj(List<ChatMessageDataObj> messageList, int targetType,
                                                    boolean notifyChange) {
        try {
            getChatMessageDao(targetType).bulkInsert(messageList, notifyChange);
        } catch (Throwable e) {
            MyLog.e(e);
        }
    }

    /**
     * Returns the row id on success and 0 otherwise. The caller must set a positive id first, for
     * example from getNewId, or the row is rejected before any insert. An unknown targetType
     * throws here, unlike in the query helpers.
     */
    public static long insertChatMessageDataObj(ChatMessageDataObj msg, int targetType) {
        if (msg == null || msg.getId() <= 0) {
            return 0;
        }

        long id = msg.getId();
        if (!getChatMessageDao(targetType).insert(msg)) {
            return 0;
        }

        return id;
    }

    /**
     * Returns the newest row of the target with outboundStatus -1, the draft marker
     * saveDraftMessage writes. Because the DAO is picked here directly, an unknown targetType
     * gives null instead of an exception.
     */
    public static ChatMessageDataObj getDraftMessage(long target, int targetType) {
        List<ChatMessageDataObj> list = null;
        StringBuilder selection = new StringBuilder();
        selection.append("target").append(" =? ")
                .append(" AND ").append("outboundStatus").append("=")
                .append(-1);
        if (TargetTypeEnum.isMulti(targetType)) {
            list = MultiChatMessageDao.getInstance().queryList(
                    selection.toString(), new String[]{String.valueOf(target)}, null, null,
                    "_id" + " DESC", "1");
        } else if (TargetTypeEnum.isSingle(targetType)) {
            list = SingleChatMessageDao.getInstance().queryList(
                    selection.toString(), new String[]{String.valueOf(target)}, null, null,
                    "_id" + " DESC", "1");
        }

        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Turns matching rows into msgType 0 rows carrying a JSON seqPlaceHolder built with seq as
     * both arguments, instead of removing them. Only targetType 0 or 1 is accepted. seq and
     * clientSeq narrow the match only when positive, so with both at 0 or below every row of the
     * target is changed. Returns true when at least one row was updated.
     */
    public static boolean fakeDeleteMessageBySeq(long target, int targetType, long seq, long clientSeq) {
        if (!(targetType == 0 || targetType == 1)) {
            return false;
        }
        StringBuilder where = new StringBuilder(32);
        where.append("target").append("=").append(target);
        if (seq > 0) {
            where.append(" AND ").append("seq").append("=").append(seq);
        }
        if (clientSeq > 0) {
            where.append(" AND ").append("clientSeq").append("=").append(clientSeq);
        }

        ContentValues values = new ContentValues();
        values.put("msgType", 0);
        SeqPlaceHolder seqPlaceHolder = new SeqPlaceHolder(seq, seq);
        values.put("seqPlaceHolder",
                StringUtils.getStringNotNull(new Gson().toJson(seqPlaceHolder)));

        if (getChatMessageDao(targetType).update(values, where.toString(), null) <= 0) {
            return false;
        }

        return true;
    }

    /**
     * Removes every row of the target, passing true as the DAO delete flag.
     */
    public static void deleteMessage(long target, int targetType) {
        StringBuilder selection = new StringBuilder()
                .append("target").append(" =? ");
        getChatMessageDao(targetType).delete(selection.toString(), new String[]{String.valueOf(target)}, true);
    }

    /**
     * Removes only the target's draft rows, those with outboundStatus -1.
     */
    public static void deleteDraftMessage(long target, int targetType) {
        StringBuilder selection = new StringBuilder()
                .append("target").append(" =? ")
                .append(" AND ").append("outboundStatus").append("=")
                .append(-1);
        getChatMessageDao(targetType).delete(selection.toString(), new String[]{String.valueOf(target)},
                true);
    }

    /**
     * Keeps at most one draft per target by deleting the old draft before inserting the new one.
     * Empty or null text returns early and leaves any existing draft in place.
     */
    public static void saveDraftMessage(String text, long createTime, long chatId, int chatType) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        deleteDraftMessage(chatId, chatType);

        ChatMessageDataObj msg = new ChatMessageDataObj(ChatMessageBiz.getNewId());
        msg.setReadStatus(0);
        msg.setText(text);
        msg.setMsgType(1);
        msg.setOutboundStatus(-1);
        // clientSeq reuses the new row id, so it inherits getNewId's uniqueness.
        msg.setClientSeq(msg.getId());
        msg.setSentTime(createTime);
        msg.setSender(MyAccountManager.getInstance().getUserId());
        msg.setTarget(chatId);
        // Long.MAX_VALUE makes the draft sort after every row with a real seq when ordered by seq.
        msg.setSeq(Long.MAX_VALUE);
        getChatMessageDao(chatType).insert(msg, true);
    }

    /**
     * Confirms a sent message. Only the target's row with this clientSeq and outboundStatus 2 is
     * moved to outboundStatus 1, with the server seq and sentTime. Returns whether any row
     * changed.
     */
    public static boolean markUnsentChatMessageAsSent(long chatId, int chatType, long clientSeq, long seq, long sentTime) {
        ContentValues values = new ContentValues();
        values.put("outboundStatus", 1);
        values.put("seq", seq);
        values.put("sentTime", sentTime);

        MsgSeqInfo msgSeqInfo = MsgSeqInfoCacheInternalMgr.getInstance().getMsgSeqInfo(chatId, chatType);
        // For chatType 0, a seq already below the cached target read seq is also marked
        // target-read. Example: targetReadSeq 50 marks seq 49 but not seq 50;
        // markChatMessageAsTargetRead uses <= and would mark both.
        if (msgSeqInfo != null && seq < msgSeqInfo.getTargetReadSeq() && chatType == 0) {
            values.put("targetReadStatus", 0);
        }

        StringBuilder where = new StringBuilder(64);
        where.append("target").append("=").append(chatId)
                .append(" AND ").append("clientSeq").append("=").append(clientSeq)
                .append(" AND ").append("outboundStatus").append("=")
                .append(2);
        return getChatMessageDao(chatType).update(values, where.toString(), null) > 0;
    }

    /**
     * Marks one row read by _id; needCallBack is passed through to the DAO update.
     */
    public static boolean markChatMessageAsRead(long id, int targetType, boolean needCallBack) {
        ContentValues values = new ContentValues();
        values.put("readStatus", 0);
        return getChatMessageDao(targetType).update(values, "_id" + "=" + id,
                null, needCallBack) > 0;
    }

    /**
     * Deletes all rows of the chat with the DAO flag set to false, where deleteMessage passes
     * true. Returns whether any row was removed.
     */
    public static boolean deleteAllMessage(long chatId, int chatType) {
        return getChatMessageDao(chatType).delete("target" + "=" + chatId, null, false) > 0;
    }

    /**
     * Marks read every row of the chat with seq at or below targetReadSeq, except msgType 2 rows.
     */
    public static boolean markChatMessageAsReadExcludeAudioMsg(long chatId, int chatType, long targetReadSeq, boolean needCallBack) {
        ContentValues values = new ContentValues();
        values.put("readStatus", 0);
        return getChatMessageDao(chatType).update(values,
                "target" + "=" + chatId
                        + " AND " + "msgType" + "!=" + 2
                        + " AND " + "seq" + "<=" + targetReadSeq, null, needCallBack) > 0;
    }

    /**
     * Sets targetReadStatus 0 on each row of the chat whose seq is at or below targetReadSeq.
     */
    public static boolean markChatMessageAsTargetRead(long chatId, int chatType,
                                                      long targetReadSeq, boolean needCallBack) {
        ContentValues values = new ContentValues();
        values.put("targetReadStatus", 0);
        return getChatMessageDao(chatType).update(values, "target" + "=" + chatId + " AND "
                + "seq" + "<=" + targetReadSeq, null, needCallBack) > 0;
    }

    /**
     * Returns false for null; otherwise returns whether the DAO reported any updated row.
     */
    public static boolean updateChatMessageDataObj(ChatMessageDataObj msg, int targetType) {
        if (msg == null) {
            return false;
        }
        return getChatMessageDao(targetType).update(msg) > 0;
    }

    /**
     * Multi is checked before single. Any other targetType throws IllegalArgumentException, which
     * the getChatMessageDataObj overloads and the bulk inserts catch and the other callers do not.
     */
    private static ChatMessageDao getChatMessageDao(int targetType) {
        ChatMessageDao chatMessageDao;
        if (TargetTypeEnum.isMulti(targetType)) {
            chatMessageDao = MultiChatMessageDao.getInstance();
        } else if (TargetTypeEnum.isSingle(targetType)) {
            chatMessageDao = SingleChatMessageDao.getInstance();
        } else {
            throw new IllegalArgumentException("invalid targetType when getChatMessageDao");
        }
        return chatMessageDao;
    }

    /**
     * Returns the newest invite row, by seq descending, whose decoded content matches both ids, or
     * null. For 2VS2, msgType 10 rows are searched and roomId is compared with the team id;
     * otherwise msgType 8 rows and the room id are used. An empty roomId or gameId returns null
     * before any query. A row that fails to decode is logged and skipped.
     */
    public static ChatMessageDataObj getGameInviteMessageObj(long targetId, String roomId, String gameId,
                                                             int gameMatchType) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(gameId)) {
            return null;
        }
        String selection = "msgType" + "="
                + (GameMatchTypeEnum.is2VS2(gameMatchType) ? 10 : 8)
                + " AND " + "target" + "=" + targetId;
        List<ChatMessageDataObj> result = ChatMessageBiz.getChatMessageDao(0)
                .queryList(selection, null, null, null, "seq" + " DESC ", null);
        if (result != null && result.size() > 0) {
            GameInviteData gameInviteData;
            for (ChatMessageDataObj chatMessageDataObj : result) {
                try {
                    gameInviteData = new GameInviteData(ImGameMessage.GameInviteMessage
                            .parseFrom(chatMessageDataObj.getContent()));
                    if (roomId.equals(GameMatchTypeEnum.is2VS2(
                            gameMatchType) ? gameInviteData.getTeamId() : gameInviteData.getRoomId())
                            && gameId.equals(gameInviteData.getGameId())) {
                        return chatMessageDataObj;
                    }
                } catch (Exception e) {
                    MyLog.e(e);
                }
            }
        }
        return null;
    }

    /**
     * 查询剩余的ChatMessage 内容
     *
     * @param sender    0 表示没有值
     * @param clientSeq 0 表示没有值
     */
    public static List<ChatMessageDataObj> getMessageObj(long sender, long clientSeq, long seq) {
        // Joins each positive argument as an equality with AND; values of 0 or less add nothing.
        // Example: sender 5, clientSeq 0 and seq 9 give "sender=5 AND seq=9".
        String where = "";
        if (sender > 0) {
            where = "sender" + "=" + sender;
        }
        if (clientSeq > 0) {
            where += ((!TextUtils.isEmpty(where)) ? " AND " : "") + "clientSeq" + "=" + clientSeq;
        }
        if (seq > 0) {
            where += ((!TextUtils.isEmpty(where)) ? " AND " : "") + "seq" + "=" + seq;
        }
        return ChatMessageBiz.getChatMessageDao(0)
                .queryList(where, null, null, null, "seq" + " DESC ", null);
    }

    /**
     * Scans the target's msgType 8 rows newest first. It returns the first row whose invite
     * context has this inviteSeq and whose game id matches. Rows with no context, or that fail to
     * decode or compare, are skipped.
     */
    public static ChatMessageDataObj getGameInviteMessageObjFilterByClientSeq(long targetId, String inviteSeq, String gameId) {
        String selection = "msgType" + "=" + 8
                + " AND " + "target" + "=" + targetId;
        List<ChatMessageDataObj> result = ChatMessageBiz.getChatMessageDao(0).queryList(
                selection, null, null, null, "seq" + " DESC ", null);
        if (result != null && result.size() > 0) {
            GameInviteData gameInviteData;
            for (ChatMessageDataObj chatMessageDataObj : result) {
                try {
                    gameInviteData = new GameInviteData(ImGameMessage.GameInviteMessage
                            .parseFrom(chatMessageDataObj.getContent()));
                    if (gameInviteData.gameInviteContext != null &&
                            gameInviteData.gameInviteContext.inviteSeq.equals(inviteSeq)
                            && gameInviteData.getGameId().equals(gameId)) {
                        return chatMessageDataObj;
                    }
                } catch (Exception e) {
                    MyLog.e(e);
                }
            }
        }
        return null;
    }

    /**
     * Scans the target's msgType 10 rows newest first and returns the first matching both team id
     * and game id, or null. Unlike getGameInviteMessageObj, it does not check for empty ids first.
     */
    public static ChatMessageDataObj getTeamInviteMessageObj(long targetId, String teamId, String gameId) {
        String selection = "msgType" + "=" + 10
                + " AND " + "target" + "=" + targetId;
        List<ChatMessageDataObj> result = ChatMessageBiz.getChatMessageDao(0)
                .queryList(selection, null, null, null, "seq" + " DESC ",
                        null);
        if (result != null && result.size() > 0) {
            GameInviteData gameInviteData;
            for (ChatMessageDataObj chatMessageDataObj : result) {
                try {
                    gameInviteData = new GameInviteData(
                            ImGameMessage.GameInviteMessage.parseFrom(chatMessageDataObj.getContent()));
                    if (gameInviteData.getTeamId().equals(teamId) && gameInviteData.getGameId().equals(gameId)) {
                        return chatMessageDataObj;
                    }
                } catch (Exception e) {
                    MyLog.e(e);
                }
            }
        }
        return null;
    }
}
