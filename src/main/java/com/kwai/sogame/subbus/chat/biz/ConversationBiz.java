/*
 * Reads, writes and deletes chat conversation rows through the ConversationDao singleton, and asks
 * the server to remove a conversation session. Query rows are mapped to Conversation objects,
 * inserts are built as ContentValues, and deletions match on target plus targetType. Batch
 * deletion splits the id list into groups of at most 150 placeholders per SQL statement.
 * deleteConversationFromDBWithServer chains the two sides, contacting the server only after a
 * local row was removed.
 */
package com.kwai.sogame.subbus.chat.biz;

import android.content.ContentValues;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.mydao.db.DBUtils;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.chat.data.Conversation;
import com.kwai.sogame.subbus.chat.db.dao.ConversationDao;
import com.kwai.sogame.subbus.chat.db.dataobj.ConversationDataObj;

import java.util.ArrayList;
import java.util.List;

public class ConversationBiz {
    private static final String TAG = "ConversationBiz";
    /**
     * Maximum number of ? placeholders in one IN clause for deleteConversationFromDBNoNotify, so a
     * long id list is split across several delete statements.
     */
    private static final int SQLITE_QUERY_PLACEHOLDER_LIMIT = 150;

    public static int getColumnIndex(String columnName) {
        return ConversationDao.getInstance().getDatabaseHelper().getColumnIndex(columnName);
    }

    private static List<ConversationDataObj> getAllConversationDataObj() {
        // Selects every row whose _id is not 0; the trailing nulls leave the other query options
        // unset.
        return ConversationDao.getInstance().queryList("_id!=0", null, null, null, null, null);
    }

    public static List<Conversation> getAllConversation() {

        List<ConversationDataObj> list = getAllConversationDataObj();
        // A null query result yields null, while an empty one yields an empty list. Any row whose
        // conversion throws is logged and left out, so one bad row does not abort the whole load.
        if (list != null) {
            List<Conversation> conversationList = new ArrayList<>();
            for (ConversationDataObj charDataObj : list) {
                try {
                    Conversation conversation = new Conversation(charDataObj);
                    conversationList.add(conversation.updateSpannableContent(null, null));
                } catch (Exception e) {
                    MyLog.w(TAG, e.toString());
                }
            }
            return conversationList;
        }
        return null;
    }

    /**
     * 更新会话
     */
    public static boolean updateConversation(ConversationDataObj conveDataObj) {
        int ret = 0;
        if (conveDataObj != null) {
            ret += ConversationDao.getInstance().update(conveDataObj);
        }
        // True only when the DAO reports at least one updated row; a null argument returns false
        // without touching the database.
        return ret > 0;
    }

    public static void bulkInsertConversation(List<Conversation> dataList) {
        // Each Conversation is turned into ContentValues in list order and the whole array goes to
        // a single bulkInsert call; null or empty lists do nothing.
        if (dataList != null && !dataList.isEmpty()) {
            ContentValues[] values = new ContentValues[dataList.size()];
            for (int i = 0; i < dataList.size(); i++) {
                values[i] = dataList.get(i).toContentValues();
            }
            ConversationDao.getInstance().bulkInsert(values, false);
        }
    }

    public static boolean deleteConversationFromDB(long target, int targetType) {
        // Rows must match both target and targetType. The method reports whether any row was
        // removed.
        int ret = ConversationDao.getInstance().delete("target =? AND targetType =? ",
                new String[]{String.valueOf(target), String.valueOf(targetType)}, false);
        return ret > 0;
    }

    public static boolean deleteConversationFromDBNoNotify(List<Long> targetIdList, int targetType) {
        boolean ret = false;
        int count = 0;
        if (targetIdList != null && !targetIdList.isEmpty()) {
            ArrayList<String> tmp = new ArrayList<String>(SQLITE_QUERY_PLACEHOLDER_LIMIT);
            for (int dataObjBegin = 0; dataObjBegin < targetIdList.size(); dataObjBegin++) {
                tmp.add(targetIdList.get(dataObjBegin).toString());
                // A batch is flushed when it reaches 150 ids or at the last element. For example,
                // 320 ids produce three deletes with 150, 150 and 20 placeholders.
                if (tmp.size() == SQLITE_QUERY_PLACEHOLDER_LIMIT
                        || dataObjBegin == targetIdList.size() - 1) {
                    String inClause = DBUtils.getInClauseWithPlaceholders(
                            "target", tmp.size());
                    // The arguments are copied out before the buffer is cleared, so the same list
                    // can collect the next batch.
                    String[] targerArgs = tmp.toArray(new String[tmp.size()]);
                    tmp.clear();
                    StringBuilder sb = new StringBuilder(inClause.length() + 25);
                    // targetType is written straight into the SQL as an int, while the target ids
                    // are bound as string arguments.
                    sb.append(inClause).append(" AND ").append("targetType").
                            append("=").append(targetType);
                    count += ConversationDao.getInstance().delete(sb.toString(), targerArgs, false);
                }
            }
        }
        // Counts from all batches are summed, so the result is true if any batch removed at least
        // one row.
        ret = count > 0;
        return ret;
    }

    public static boolean deleteConversationFromDBWithServer(long target, int targetType) {
        boolean ret = deleteConversationFromDB(target, targetType);
        // The server is contacted only after a local row was removed, using category 0. Its result
        // is ignored, so the return value reflects the local delete alone.
        if (ret) {
            // 从服务端删除会话
            int categoryId = 0;
            deleteConversationFromServer(target, targetType, categoryId);
        }
        return ret;
    }

    public static boolean deleteConversationFromServer(long target, int targetType, int categoryId) {
        boolean ret;
        // Non-positive targets are rejected before any network call.
        if (target <= 0) {
            MyLog.e(TAG + "deleteSessionFromServer cancel target is :" + target);
            return false;
        }
        ImMessage.SessionRemoveRequest request = new ImMessage.SessionRemoveRequest();
        request.targetId = target;
        request.categoryId = categoryId;
        request.chatTargetType = targetType;

        PacketData packetData = new PacketData();
        packetData.setCommand("Message.SessionRemove");
        packetData.setData(MessageNano.toByteArray(request));

        // Blocks up to 10 seconds; success requires a non-null parsed response that itself reports
        // success.
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10 * 1000), null,
                ImMessage.SessionRemoveResponse.class);
        ret = response != null && response.isSuccess();
        return ret;
    }

    public static ConversationDataObj getConversationByTarget(long target, int targetType) {
        // The limit "1" returns at most one row, so the first element is the only match
        // considered.
        List<ConversationDataObj> objList = ConversationDao.getInstance().queryList("target =? AND targetType =? ",
                new String[]{String.valueOf(target), String.valueOf(targetType)}, null, null, null, "1");

        if (objList != null && !objList.isEmpty()) {
            return objList.get(0);
        }
        return null;
    }


}
