/*
 * Singleton DAO for conversation rows in ConversationDb, one row per pair of target and
 * targetType. Single-row delete and update match on both columns through targetSelection, and
 * getKeyColumns reports the same pair to the base class.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.BulkDao;
import com.kwai.chat.components.mydao.DbRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：聊天会话dao层
 *
 */
public class ChatTargetDao extends BulkDao {
    /**
     * Arguments must be given as target first, then targetType.
     */
    public static final String targetSelection = "target =? AND targetType =? ";
    private static volatile ChatTargetDao instance = null;

    @Override
    public int deleteRow(DbRecord record) {
        return deleteTarget((ConversationData) record);
    }

    @Override
    public int updateRow(DbRecord record) {
        return updateTarget((ConversationData) record);
    }

    @Override
    protected DbRecord toRecordFromCursor(Cursor cursor) {
        return fromCursor(cursor);
    }

    public void clearTable() {
        clearAll();
    }

    @Override
    protected DbRecord toRecordFromValues(ContentValues values) {
        return fromValues(values);
    }

    public static ChatTargetDao getInstance() {
        if (instance == null) {
            synchronized (ChatTargetDao.class) {
                if (instance == null) {
                    instance = new ChatTargetDao();
                }
            }
        }
        return instance;
    }

    private ChatTargetDao() {
        super(new ConversationDb(),
                AppContext.getContext());
    }

    /**
     * A null conversation returns 0; otherwise this removes the row with the same target and
     * targetType.
     */
    public int deleteTarget(ConversationData data) {
        if (data == null) {
            return 0;
        }
        return delete(targetSelection,
                new String[]{
                        String.valueOf(data.getTarget()),
                        String.valueOf(data.getTargetType())
                });
    }

    /**
     * Updates the row matching target and targetType with the columns from toContentValues; a null
     * conversation returns 0.
     */
    public int updateTarget(ConversationData data) {
        if (data == null) {
            return 0;
        }
        return update(data.toContentValues(), targetSelection,
                new String[]{
                        String.valueOf(data.getTarget()),
                        String.valueOf(data.getTargetType())
                });
    }

    /**
     * Builds a new list on each call naming the two columns that identify a conversation.
     */
    @Override
    protected List<String> getKeyColumns() {
        List<String> temp = new ArrayList<String>();
        temp.add("target");
        temp.add("targetType");
        return temp;
    }

    protected ConversationData fromCursor(Cursor cursor) {
        return new ConversationData(cursor);
    }

    protected ConversationData fromValues(ContentValues values) {
        return new ConversationData(values);
    }
}
