/*
 * Singleton DAO storing ShortcutTips records in the ShortcutTipsDb schema, where single rows are
 * found by their _id column, taken from the record's getRowId.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.kwai.chat.components.mydao.BulkDao;
import com.kwai.chat.components.mydao.DbRecord;

import java.util.List;

public class ChatRecordDao extends BulkDao {
    private static volatile ChatRecordDao instance = null;

    /**
     * Casts without a check, so a record of another type throws ClassCastException.
     */
    @Override
    public int deleteRow(DbRecord record) {
        return deleteRecord((ShortcutTips) record);
    }

    @Override
    public int updateRow(DbRecord record) {
        return updateRecord((ShortcutTips) record);
    }

    @Override
    protected DbRecord toRecordFromCursor(Cursor cursor) {
        return fromCursor(cursor);
    }

    @Override
    protected DbRecord toRecordFromValues(ContentValues values) {
        return fromValues(values);
    }

    /**
     * Double-checked locking on the volatile field builds one instance, bound to the application
     * context.
     */
    public static ChatRecordDao getInstance() {
        if (instance == null) {
            synchronized (ChatRecordDao.class) {
                if (instance == null) {
                    instance = new ChatRecordDao();
                }
            }
        }
        return instance;
    }

    private ChatRecordDao() {
        super(new ShortcutTipsDb(),
                AppContext.getContext());

    }

    /**
     * Deletes the row whose _id equals the record's row id; a null record returns 0 without a
     * query.
     */
    public int deleteRecord(ShortcutTips record) {
        return record != null ? delete(BaseColumns._ID + " =? ", new String[]{String.valueOf(record.getRowId())}) : 0;
    }

    /**
     * Writes the record's values into the row with its row id; a null record returns 0.
     */
    public int updateRecord(ShortcutTips presence) {
        return presence != null ? update(presence.toContentValues(), BaseColumns._ID + " =? ", new String[]{String.valueOf(presence.getRowId())}) : 0;
    }

    protected ShortcutTips fromCursor(Cursor cursor) {
        return new ShortcutTips(cursor);
    }

    protected ShortcutTips fromValues(ContentValues values) {
        return new ShortcutTips(values);
    }

    @Override
    protected List<String> getKeyColumns() {
        return null;
    }

    public void clearTable() {
        clearAll();
    }

}
