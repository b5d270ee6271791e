/*
 * Stores friend requests in one SQLite table through a shared singleton built on the bulk DAO base
 * class, with userId as its key column. The generic insert, update and delete overrides cast to
 * FriendRequestRecord and forward to the typed save, update and delete methods. The base class
 * rebuilds records from cursors or ContentValues through the two createRecord overrides.
 * loadAllRequests reads the whole table into a map keyed by userId.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.BulkDao;
import com.kwai.sogame.subbus.relation.friendrquest.db.FriendRequestRecord;
import com.kwai.chat.components.mydao.DbRecord;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendRequestDao extends BulkDao{
    /**
     * Selection used by deleteRequest; its single placeholder is bound to the record's userId
     * converted to a string.
     */
    public static final String USER_ID_CLAUSE = "userId =? ";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile FriendRequestDao instance;

    /**
     * Each generic override casts its argument, so passing any other DbRecord type throws
     * ClassCastException before any database work.
     */
    @Override
    public int delete(DbRecord record) {
        return deleteRequest((FriendRequestRecord) record);
    }

    @Override
    public int update(DbRecord record) {
        return updateRequest((FriendRequestRecord) record);
    }

    @Override
    public boolean insert(DbRecord record) {
        return saveRequest((FriendRequestRecord) record);
    }

    public static FriendRequestDao getInstance() {
        if(instance == null){
            synchronized (FriendRequestDao.class){
                // The second null check inside the lock stops two threads that both saw null
                // outside it from creating two DAOs.
                if(instance == null) {
                    instance = new FriendRequestDao();
                }
            }
        }
        return instance;
    }

    private FriendRequestDao(){
        // The schema, file name and version of this DAO all come from the FriendRequestDbHelper
        // built here.
        super(new FriendRequestDbHelper(), AppContext.getContext());
    }

    /**
     * Gives the base class userId as the only key column.
     */
    @Override
    protected List<String> getKeyColumns() {
        List<String> keyColumns = new ArrayList<>();
        keyColumns.add(FriendRequestDbHelper.COLUMN_USER_ID);
        return keyColumns;
    }

    @Override
    protected DbRecord createRecord(Cursor cursor) {
        return fromCursor(cursor);
    }

    protected FriendRequestRecord fromCursor(Cursor cursor){
        return new FriendRequestRecord(cursor);
    }

    @Override
    protected DbRecord createRecord(ContentValues values) {
        return fromValues(values);
    }

    protected FriendRequestRecord fromValues(ContentValues values) {
        return new FriendRequestRecord(values);
    }

    /**
     * Inserts through the base class with false as its second argument and passes the boolean
     * result straight back.
     */
    public boolean saveRequest(FriendRequestRecord record) {
        return insert(record, false);
    }

    public int updateRequest(FriendRequestRecord record) {
        return 0;
    }

    /**
     * Deletes the rows matching the record's userId. A null record
     * returns 0 without touching the table.
     */
    public int deleteRequest(FriendRequestRecord record) {
        int result = 0;
        if (record != null) {
            result = delete(USER_ID_CLAUSE, new String[]{String.valueOf(record.getUserId())});
        }
        return result;
    }

    /**
     * Returns null, not an empty map, when no cursor comes back or no row matches, so callers must
     * check for null. Rows are keyed by userId, and if two rows share a userId the one read later
     * replaces the earlier one.
     */
    public Map<Long, FriendRequest> loadAllRequests() {
        Cursor cursor = null;
        Map<Long, FriendRequest> requestMap = null;
        try {
            // Acquire comes before the query and release sits in the finally block, so every path,
            // including a thrown exception, balances the pair and closes the cursor.
            getDbHelper().acquire();
            cursor = query(getDbHelper().getTable().getName(), "_id!=0", null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                requestMap = new HashMap<>();
                do {
                    FriendRequestRecord record = fromCursor(cursor);

                    FriendRequest item = new FriendRequest(record);
                    requestMap.put(record.getUserId(), item);
                } while (cursor.moveToNext());
            }
        } finally {
            IoUtils.closeQuietly(cursor);
            getDbHelper().release();
        }

        return requestMap;
    }

    public void clearAll() {
        deleteAll();
    }
}
