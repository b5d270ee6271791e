/*
 * Manages conversation rows in the local ChatTargetDao table and, for removal, tells the server as
 * well. Reads convert stored rows into the chat-side ConversationData type. Deletes match on
 * target id plus target type. removeConversation chains a local delete with
 * deleteSessionFromServer.
 */
package app.core;

import com.kwai.chat.components.mydao.SqlHelper;

import android.content.ContentValues;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.chat.data.ConversationData;

import java.util.ArrayList;
import java.util.List;

public class ConversationBiz {

    private static final String TAG = "ConversationBiz";

    /**
     * where is passed straight to the DAO with no selection arguments, so it must already be
     * complete SQL.
     */
    public static int countRecords(String where) {
        return ChatTargetDao.getInstance().count(where, null);
    }

    private static List<app.core.ConversationData> queryAllConversations() {
        // Selects every row whose _id is not 0, with no ordering or limit.
        return ChatTargetDao.getInstance().query("_id!=0", null, null, null, null, null);
    }

    /**
     * Returns null only when the DAO query itself returns null; otherwise a list, possibly empty,
     * of converted conversations.
     */
    public static List<ConversationData> getConversationList() {
        List<app.core.ConversationData> conversationDataList = queryAllConversations();
        if (conversationDataList != null) {
            List<ConversationData> result = new ArrayList<>();
            for (app.core.ConversationData c : conversationDataList) {
                try {
                    // The stored row is read into the chat side's record through its column values.
                    result.add(new ConversationData(new com.kwai.sogame.subbus.chat.db.dataobj.ConversationDataObj(
                            c.toContentValues())).updateSummary(null, null));
                } catch (Exception e) {
                    // A row that throws during conversion is logged and skipped, so the result can
                    // be shorter than the stored list.
                    Logger.d(TAG, e.toString());
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Counts rows changed by updateTarget, not rows deleted; a null argument returns false without
     * touching the table.
     */
    public static boolean deleteConversationRecord(app.core.ConversationData tData) {
        int n = 0;
        if (tData != null) {
            n += ChatTargetDao.getInstance().updateTarget(tData);
        }
        return n > 0;
    }

    /**
     * Null or empty lists are ignored; each entry is written through its own toContentValues() in
     * one bulk insert.
     */
    public static void saveConversations(List<ConversationData> list) {
        if (list != null && !list.isEmpty()) {
            ContentValues[] values = new ContentValues[list.size()];
            for (int i = 0; i < list.size(); i++) {
                values[i] = list.get(i).toContentValues();
            }
            ChatTargetDao.getInstance().bulkInsert(values, false);
        }
    }

    /**
     * This deletes the matching local rows and returns true if at least one was removed, so
     * calling it changes the table.
     */
    public static boolean existsConversation(long targetId, int targetType) {
        return ChatTargetDao.getInstance().delete("target =? AND targetType =? ", new String[] { String.valueOf(targetId),
                String.valueOf(targetType) }, false) > 0;
    }

    /**
     * Ids are deleted in batches of at most 150 bound parameters per IN clause. For example, 320
     * ids give batches of 150, 150 and 20. Returns true if any batch deleted a row.
     */
    public static boolean deleteConversationsByTargets(List<Long> ids, int targetType) {
        int totalDel = 0;
        if (ids != null && !ids.isEmpty()) {
            int rowsMax = 150;
            ArrayList<String> params = new ArrayList<>(rowsMax);
            for (int i = 0; i < ids.size(); i++) {
                params.add(ids.get(i).toString());
                // A batch is flushed when it fills or when the last id is added, so a short final
                // batch is never left unsent.
                if (params.size() == rowsMax || i == ids.size() - 1) {
                    final String where = SqlHelper.inClause("target", params.size());
                    final String[] selArgs = params.toArray(new String[params.size()]);
                    // The arguments are copied out before clearing, so the next batch starts empty
                    // without affecting this one's selArgs.
                    params.clear();
                    StringBuilder selection = new StringBuilder(25 + where.length());
                    // targetType is written into the SQL as a number, while the target ids stay
                    // bound parameters.
                    selection.append(where).append(" AND ").append("targetType").append("=").append(targetType);
                    totalDel += ChatTargetDao.getInstance().delete(selection.toString(), selArgs, false);
                }
            }
        }
        return totalDel > 0;
    }

    public static boolean removeConversation(long targetId, int targetType) {
        if (existsConversation(targetId, targetType)) {
            // The server call happens only after local rows were deleted. Its result is ignored,
            // so true means the local delete succeeded.
            deleteSessionFromServer(targetId, targetType, 0);
            return true;
        }
        return false;
    }

    /**
     * 删除远端的会话
     */
    public static boolean deleteSessionFromServer(long target, int chatTargetType, int categoryId) {
        // Non-positive targets are rejected before any packet is built.
        if (target <= 0) {
            Logger.e("ConversationBizdeleteSessionFromServer cancel target is :" + target);
            return false;
        }
        ImMessage.SessionRemoveRequest request = new ImMessage.SessionRemoveRequest();
        request.targetId = target;
        request.categoryId = categoryId;
        request.chatTargetType = chatTargetType;
        PacketData data = new PacketData();
        data.setTopic(ChatCommands.SESSION_REMOVE);
        data.setPayload(MessageNano.toByteArray(request));
        PbResult result = PbResult.parsePacket(1,
                KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                null, ImMessage.SessionRemoveResponse.class);
        // True only when the reply parses and reports success; no response data class is needed.
        return result != null && result.isSuccess();
    }

    /**
     * The query is limited to one row, so with duplicates only the first returned row is seen;
     * null if none match.
     */
    public static app.core.ConversationData findConversation(long targetId, int targetType) {
        List<app.core.ConversationData> list = ChatTargetDao.getInstance().query("target =? AND targetType =? ",
                new String[] { String.valueOf(targetId),
                String.valueOf(targetType) }, null, null, null, "1");
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

}
