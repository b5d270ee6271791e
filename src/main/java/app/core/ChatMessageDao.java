/*
 * Reads and writes chat message rows, sending each call to one of two table DAOs: group-chat
 * target types go to ChatMessageTableOneDao and single-chat types go to ChatMessageTableZeroDao.
 * Some where clauses bind the target id as a parameter, while others embed ids and numeric
 * constants directly in the SQL text. The list getters by target share queryMessages, which logs
 * any failure and returns an empty list instead of null. Local message ids come from generateId, a
 * synchronized counter shared process-wide and seeded from both tables' largest ids and the clock.
 * The invite lookups decode stored protobuf content bytes and match them against game, room or
 * invite ids.
 */
package app.core;

import android.content.ContentValues;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chat.data.MsgSeqInfo;
import com.kwai.sogame.subbus.chat.data.SeqPlaceHolder;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageDao {

    /**
     * Last id handed out by generateId; it stays -1 until the first call seeds it. Both methods
     * that touch it are static synchronized, so they share the class lock.
     */
    private static long sLastId = -1L;

    /**
     * Returns the current time in milliseconds, or the largest stored _id plus one when that id is
     * ahead of the clock. Example: clock 1000 with table maxima 1500 and 900 gives 1501; clock
     * 2000 with the same maxima gives 2000.
     */
    private static synchronized long initLastId() {
        long time = System.currentTimeMillis();
        long lastId0 = ChatMessageTableZeroDao.getInstance().getMaxId();
        long lastId1 = ChatMessageTableOneDao.getInstance().getMaxId();
        long lastId = Math.max(lastId0, lastId1);
        if (lastId > time) {
            time = lastId + 1;
        }
        Logger.log("ChatMessageDao, the sBaseId is initialized to be " + time);
        return time;
    }

    /**
     * Seeds lazily on the first call (sLastId <= 0), then returns the previous id plus one or the
     * current time, whichever is larger, so ids strictly increase within the process. Example: a
     * seed of 1501 at clock 1000 yields 1502, then 1503; once the clock passes those values, ids
     * jump to the clock.
     */
    public static synchronized long generateId() {
        if (sLastId <= 0) {
            sLastId = initLastId();
        }
        sLastId = Math.max(sLastId + 1, System.currentTimeMillis());
        Logger.log("ChatMessageDao, getNewId=  " + sLastId);
        return sLastId;
    }

    /**
     * Lists a target's messages but leaves out msgType 0 and 20; orderBy and limit pass straight
     * through as SQL clauses. Only the target id is bound, and the excluded types are literal text
     * in the filter.
     */
    public static List<ChatMessageData> getChatMessages(long targetId, int targetType, String orderBy, String limit) {
        StringBuilder filterBuilder = new StringBuilder(48);
        filterBuilder.append("target")
                .append(" =? ")
                .append(" AND ")
                .append("msgType")
                .append("!=")
                .append(0)
                .append(" AND ")
                .append("msgType")
                .append("!=")
                .append(20);
        String filter = filterBuilder.toString();
        String[] values = new String[]{String.valueOf(targetId)};
        return queryMessages(targetType, filter, values, orderBy, limit);
    }

    /**
     * Works like getChatMessages but only for one sender, and it leaves out only msgType 0. The
     * sender id is written into the clause as a number instead of being bound.
     */
    public static List<ChatMessageData> getChatMessagesFromSender(long targetId, int targetType, long senderId, String orderBy, String limit) {
        StringBuilder filterBuilder = new StringBuilder(48);
        filterBuilder.append("target")
                .append(" =? ")
                .append(" AND ")
                .append("sender")
                .append("==")
                .append(senderId)
                .append(" AND ")
                .append("msgType")
                .append("!=")
                .append(0);
        String filter = filterBuilder.toString();
        String[] values = new String[]{String.valueOf(targetId)};
        return queryMessages(targetType, filter, values, orderBy, limit);
    }

    /**
     * Returns every message type for a target; any failure yields an empty list, never null.
     */
    public static List<ChatMessageData> queryMessagesByTarget(long targetId, int targetType, String orderBy, String limit) {
        try {
            String filter = "target" + " =? ";
            String[] values = new String[]{String.valueOf(targetId)};
            return queryMessages(targetType, filter, values, orderBy, limit);
        } catch (Exception e) {
            Logger.logThrowable(e);
            return new ArrayList<ChatMessageData>();
        }
    }

    /**
     * Looks up one row by primary key, with the second argument passed to getChatMessageDao as the
     * table selector. Returns null when nothing matches, when the query returns null, or when
     * anything throws, including on an unrecognised type.
     */
    public static ChatMessageData getMessageById(long msgId, int msgType) {
        StringBuilder filterBuilder = new StringBuilder(48);
        filterBuilder.append("_id")
                .append("=?");
        try {
            List<ChatMessageData> datas = getChatMessageDao(msgType).query(filterBuilder.toString(), new String[]{String.valueOf(msgId)}, null, null, null, "1");
            if (datas != null && datas.size() >= 1) {
                return datas.get(0);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Runs the where clause with its bind values on the table chosen by targetType. A null result
     * or any exception becomes a new empty list, including the IllegalArgumentException for an
     * unknown targetType, and the exception is logged. Callers can therefore iterate without
     * checking for null.
     */
    public static List<ChatMessageData> queryMessages(int targetType, String filter, String[] values, String orderBy, String limit) {
        try {
            List<ChatMessageData> list = getChatMessageDao(targetType).query(filter, values, null, null, orderBy, limit);
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return new ArrayList<ChatMessageData>();
    }

    /**
     * Returns the target's messages of types 3 and 4 whose readStatus is 1. The target id is
     * embedded in the clause, so no bind values are passed.
     */
    public static List<ChatMessageData> getReadMediaMessages(long targetId, int targetType, String orderBy, String limit) {
        StringBuilder filterBuilder = new StringBuilder(64);
        filterBuilder.append("target")
                .append("=")
                .append(targetId)
                .append(" AND ")
                .append("msgType").append(" IN ( ")
                .append(3).append(",")
                .append(4).append(" )")
                .append(" AND ")
                .append("readStatus").append("=").append(1);
        String filter = filterBuilder.toString();
        String[] values = null;
        return queryMessages(targetType, filter, values, orderBy, limit);
    }

    /**
     * Bulk insert. Any Throwable is logged and swallowed, including one for an unknown targetType,
     * so the caller gets no sign of failure.
     */
    public static void saveMessages(List<ChatMessageData> msgList, int targetType) {
        try {
            getChatMessageDao(targetType).bulkInsertList(msgList);
        } catch (Throwable e) {
            Logger.logThrowable(e);
        }
    }

    /**
     * Same as above, but needNotify is forwarded to the table DAO's bulk insert.
     */
    public static void saveMessages(List<ChatMessageData> msgList, int targetType, boolean needNotify) {
        try {
            getChatMessageDao(targetType).bulkInsertList(msgList, needNotify);
        } catch (Throwable e) {
            Logger.logThrowable(e);
        }
    }

    /**
     * Returns the message id when the save reports success, and 0 otherwise. A null message or one
     * with id <= 0 is rejected before the table is chosen; only a valid message with an unknown
     * targetType reaches getChatMessageDao and throws.
     */
    public static long saveMessage(ChatMessageData msg, int targetType) {
        if (msg != null && msg.getMessageId() > 0 && getChatMessageDao(targetType).save(msg)) {
            return msg.getMessageId();
        }
        return 0;
    }

    /**
     * Returns the newest row (highest _id) with outboundStatus -1 for the target. The table is
     * picked here directly rather than through getChatMessageDao, so an unrecognised targetType
     * returns null instead of throwing.
     */
    public static ChatMessageData getLatestFailedMessage(long targetId, int targetType) {
        List<ChatMessageData> datas = null;
        StringBuilder filterBuilder = new StringBuilder();
        filterBuilder.append("target")
                .append(" =? ")
                .append(" AND ")
                .append("outboundStatus")
                .append("=")
                .append(-1);
        String filter = filterBuilder.toString();
        String[] values = new String[]{String.valueOf(targetId)};
        if (TargetTypeEnum.isGroupChat(targetType)) {
            datas = ChatMessageTableOneDao.getInstance().query(filter, values, null, null, "_id DESC", "1");
        } else if (TargetTypeEnum.isSingleChat(targetType)) {
            datas = ChatMessageTableZeroDao.getInstance().query(filter, values, null, null, "_id DESC", "1");
        }
        if (datas != null && !datas.isEmpty()) {
            return datas.get(0);
        }
        return null;
    }

    /**
     * Turns matching rows of a target into placeholders by setting msgType to 0 and storing a
     * Gson-serialised SeqPlaceHolder. seq and clientSeq narrow the match only when they are
     * positive; with both <= 0, every row of the target is updated. Only targetType 0 or 1 is
     * accepted, and any other type returns false without touching storage. Returns true when at
     * least one row changed.
     */
    public static boolean setSeqPlaceHolder(long targetId, int targetType, long seq, long clientSeq) {
        if (targetType == 0 || targetType == 1) {
            StringBuilder filter = new StringBuilder(32);
            filter.append("target").append("=").append(targetId);
            if (seq > 0) {
                filter.append(" AND ").append("seq").append("=").append(seq);
            }
            if (clientSeq > 0) {
                filter.append(" AND ").append("clientSeq").append("=").append(clientSeq);
            }
            ContentValues values = new ContentValues();
            values.put("msgType", 0);
            SeqPlaceHolder holder = new SeqPlaceHolder(seq, seq);

            values.put("seqPlaceHolder", StringUtils.nullToEmpty(new Gson().toJson(holder)));
            return getChatMessageDao(targetType).update(values, filter.toString(), null) > 0;
        }
        return false;
    }

    /**
     * Removes all rows for the target, passing true where deleteMessagesByTargetSilently passes
     * false.
     */
    public static void deleteMessagesByTarget(long targetId, int targetType) {
        StringBuilder builder = new StringBuilder();
        builder.append("target")
                .append(" =? ");
        getChatMessageDao(targetType).delete(builder.toString(), new String[]{String.valueOf(targetId)}, true);
    }

    /**
     * Removes the target's rows whose outboundStatus is -1, which is the status
     * saveMessage(String, ...) writes.
     */
    public static void deleteFailedMessages(long targetId, int targetType) {
        StringBuilder builder = new StringBuilder();
        builder.append("target")
                .append(" =? ")
                .append(" AND ")
                .append("outboundStatus")
                .append("=")
                .append(-1);
        getChatMessageDao(targetType).delete(builder.toString(), new String[]{String.valueOf(targetId)}, true);
    }

    /**
     * Stores a text as an unsent local row after first deleting the target's failed rows, so
     * repeated calls leave only the newest such row. Empty or null text does nothing. The row is
     * msgType 0, which getChatMessages leaves out. One generateId value serves as both message id
     * and clientSeq. outboundStatus is -1, readStatus is 1 and the sender is the current user. seq
     * is Long.MAX_VALUE, which sorts after any real seq.
     */
    public static void saveMessage(String message, long sentTime, long target, int targetType) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        //delete failed msg
        deleteFailedMessages(target, targetType);

        //save new msg
        ChatMessageData data = new ChatMessageData(generateId());
        data.setMsgType(0);
        data.setText(message);
        data.setReadStatus(1);
        data.setOutboundStatus(-1);
        data.setClientSeq(data.getMessageId());
        data.setSentTime(sentTime);
        data.setSenderId(AccountManager2.getInstance().getUserId());
        data.setTargetId(target);
        data.setSeq(Long.MAX_VALUE);
        getChatMessageDao(targetType).insert(data, true);
    }

    /**
     * Updates only a row for this target that has the given clientSeq and outboundStatus 2. The
     * row gets outboundStatus 1, the new seq and sentTime cTime. For targetType 0, if the cached
     * target read seq is already above the new seq, targetReadStatus becomes 0 in the same update.
     * Example: with a read seq of 50, new seq 40 sets it and new seq 60 does not. Returns true if
     * a row matched.
     */
    public static boolean updateMessageSent(long target, int targetType, long clientSeq, long seq, long cTime) {
        ContentValues values = new ContentValues();
        values.put("outboundStatus", 1);
        values.put("seq", seq);
        values.put("sentTime", cTime);
        MsgSeqInfo info = MsgSeqInfoCache.getInstance().getSeqInfo(target, targetType);
        if (info != null && seq < info.getTargetReadSeq() && targetType == 0) {
            values.put("targetReadStatus", 0);
        }
        StringBuilder builder = new StringBuilder(64);
        builder.append("target")
                .append("=")
                .append(target)
                .append(" AND ")
                .append("clientSeq")
                .append("=")
                .append(clientSeq)
                .append(" AND ")
                .append("outboundStatus")
                .append("=")
                .append(2);
        return getChatMessageDao(targetType).update(values, builder.toString(), null) > 0;
    }

    /**
     * Sets readStatus to 0 on the single row with this _id; returns true if it existed.
     */
    public static boolean markMessageUnread(long id, int targetType, boolean needNotify) {
        ContentValues values = new ContentValues();
        values.put("readStatus", 0);
        int count = getChatMessageDao(targetType).update(values, "_id=" + id, null, needNotify);
        return count > 0;
    }

    /**
     * Deletes all of the target's rows with the notify flag off, returning true if any were
     * removed.
     */
    public static boolean deleteMessagesByTargetSilently(long target, int targetType) {
        int deleted = getChatMessageDao(targetType).delete("target=" + target, null, false);
        return deleted > 0;
    }

    /**
     * Sets readStatus to 0 on the target's rows with seq <= the given seq, except msgType 2. Rows
     * saved by saveMessage(String, ...) have seq Long.MAX_VALUE, so they fall outside any such
     * range.
     */
    public static boolean markMessagesUnreadUpTo(long target, int targetType, long seq, boolean needNotify) {
        ContentValues values = new ContentValues();
        values.put("readStatus", 0);
        int count = getChatMessageDao(targetType).update(values,
                "target=" + target + " AND msgType!=2 AND seq<=" + seq, null, needNotify);
        return count > 0;
    }

    /**
     * Sets targetReadStatus to 0, the same value updateMessageSent writes, on every row of the
     * target with seq <= the given seq, whatever its type.
     */
    public static boolean markTargetReadUpTo(long target, int targetType, long seq, boolean needNotify) {
        ContentValues values = new ContentValues();
        values.put("targetReadStatus", 0);
        int count = getChatMessageDao(targetType).update(values,
                "target=" + target + " AND seq<=" + seq, null, needNotify);
        return count > 0;
    }

    /**
     * Returns false for null without touching storage; otherwise returns true when the table DAO
     * reports at least one deleted row.
     */
    public static boolean deleteMessage(ChatMessageData msg, int targetType) {
        return msg != null && getChatMessageDao(targetType).deleteMessage(msg) > 0;
    }

    /**
     * Returns false for null; otherwise returns true when the table DAO reports at least one
     * updated row.
     */
    public static boolean updateMessage(ChatMessageData msg, int targetType) {
        return msg != null && getChatMessageDao(targetType).updateMessage(msg) > 0;
    }

    /**
     * The group check runs first, then the single-chat check; any other value throws, which the
     * callers with a try block turn into empty or null results.
     */
    private static ChatMessageBaseDao getChatMessageDao(int targetType) {
        ChatMessageBaseDao dao;
        if (TargetTypeEnum.isGroupChat(targetType)) {
            dao = ChatMessageTableOneDao.getInstance();
        } else if (TargetTypeEnum.isSingleChat(targetType)) {
            dao = ChatMessageTableZeroDao.getInstance();
        } else {
            throw new IllegalArgumentException("invalid targetType when getChatMessageDao");
        }
        return dao;
    }

    /**
     * Searches this sender's invites in the single-chat table, newest seq first. A rank match
     * looks at msgType 10 and gameId; otherwise it looks at msgType 8 and gameId. Rows that
     * fail to parse are logged and skipped.
     */
    public static ChatMessageData findInviteMessage(long senderId, String gameId, String roomId, int type) {
        // Both ids are required: an empty gameId or roomId returns null before any query runs.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(roomId)) {
            return null;
        }
        int gameInviteType = GameMatchTypeEnum.isRankMatch(type) ? 10 : 8;
        // The sender is looked up through the target column of the single-chat table.
        String where = "msgType=" + gameInviteType + " AND target=" + senderId;
        List<ChatMessageData> list = getChatMessageDao(0).query(where, null,
                null, null,
                "seq DESC ", null);
        if (list != null && list.size() > 0) {
            for (ChatMessageData chatMessageData : list) {
                try {
                    GameInviteData data = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(chatMessageData.getContentBytes()));
                    // The arguments, which are known to be non-empty, go on the left of equals, so
                    // a null id in the decoded invite counts as a non-match rather than an
                    // exception.
                    if (gameId.equals(data.getGameId()) && roomId.equals(data.getRoomId())) {
                        return chatMessageData;
                    }
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
            }
        }
        return null;
    }

    /**
     * Builds an AND of the sender, clientSeq and seq conditions on the single-chat table, adding
     * each one only when it is positive. Example: (0, 7, 9) gives clientSeq=7 AND seq=9. The list
     * is returned exactly as the table DAO gives it, without the empty-list fallback of
     * queryMessages.
     */
    public static List<ChatMessageData> queryMessagesBySeq(long senderId, long clientSeq, long seq) {
        String filter = "";
        if (senderId > 0) {
            filter = "sender=" + senderId;
        }
        if (clientSeq > 0) {
            filter += (TextUtils.isEmpty(filter) ? "" : " AND ") + "clientSeq=" + clientSeq;
        }
        if (seq > 0) {
            filter += (TextUtils.isEmpty(filter) ? "" : " AND ") + "seq=" + seq;
        }
        List<ChatMessageData> list = getChatMessageDao(0).query(filter, null, null, null,
                "seq DESC ", null);
        return list;
    }

    /**
     * Searches msgType 8 rows only and matches on inviteId and roomId. A null inviteId in the
     * decoded invite is a non-match; a row that fails to decode or compare is logged and skipped.
     */
    public static ChatMessageData findMatchInviteMessage(long senderId, String inviteKey, String roomId) {
        String where = "msgType=8 AND target=" + senderId;
        List<ChatMessageData> list = getChatMessageDao(0).query(where, null,
                null, null,
                "seq DESC ", null);
        if (list != null && list.size() > 0) {
            for (ChatMessageData chatMessageData : list) {
                try {
                    GameInviteData data = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(chatMessageData.getContentBytes()));
                    if (data.inviteId != null
                            && data.inviteId.equals(inviteKey) && data.getRoomId().equals(roomId)) {
                        return chatMessageData;
                    }
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
            }
        }
        return null;
    }

    /**
     * Searches msgType 10 rows only and matches on gameId and roomId. Unlike findInviteMessage,
     * there is no argument check, and equals is called on the decoded values. A null among those
     * therefore throws inside the try, and that row is logged and skipped.
     */
    public static ChatMessageData findGameInviteMessage(long senderId, String gameId, String roomId) {
        String where = "msgType=10 AND target=" + senderId;
        List<ChatMessageData> list = getChatMessageDao(0).query(where, null,
                null, null,
                "seq DESC ", null);
        if (list != null && list.size() > 0) {
            for (ChatMessageData chatMessageData : list) {
                try {
                    GameInviteData data = new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(chatMessageData.getContentBytes()));
                    if (data.getGameId().equals(gameId) && data.getRoomId().equals(roomId)) {
                        return chatMessageData;
                    }
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
            }
        }
        return null;
    }
}
