/*
 * Gives singleton access to the buddy search table. bulkInsert3 writes index rows in one
 * transaction under the helper's write lock, after deleting every row that shares a logic key with
 * the input. deleteItem and deleteWhere remove rows. searchBuddies splits a typed key into words
 * and runs one MATCH query per word over searchKey, pinyinName and polyphone. It then keeps the
 * users found by every word and merges their flags by user id. The search path takes no lock of
 * its own.
 */
package app.core;

import com.kwai.chat.components.mydao.SqlHelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.kwai.chat.components.mydao.BulkDao;
import com.kwai.chat.components.mydao.DbRecord;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.relation.search.local.BuddySearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BuddySearchIndexDao extends BulkDao {

    /**
     * volatile, so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile BuddySearchIndexDao instance;

    private static final String LOGIC_KEY_CLAUSE = BuddySearchDatabase.COLUMN_LOGIC_KEY + "=?";

    public static BuddySearchIndexDao getInstance() {
        if (instance == null) {
            synchronized (BuddySearchIndexDao.class) {
                if (instance == null) {
                    instance = new BuddySearchIndexDao();
                }
            }
        }
        return instance;
    }

    private BuddySearchIndexDao() {
        // Runs once, on the first getInstance call, binding the table definition to the
        // application context.
        super(new BuddySearchDatabase(), AppContext.getContext());
    }


    /**
     * Returns the number of rows inserted, counting only inserts that gave a row id above 0. Rows
     * with uuid <= 0 or an empty logicKey are logged and dropped. When two input rows share a
     * logicKey, the later one replaces the earlier one in the map, so only one of them is
     * inserted. Null or empty input returns 0 without touching the database.
     */
    @Override
    public int bulkInsert3(ContentValues[] contentValues, boolean isReplace) {
        int success = 0;
        if (contentValues != null && contentValues.length > 0) {
            // Sized at 1.5 times the input, for example 150 for 100 rows, to leave headroom over
            // HashMap's default 0.75 load factor.
            int initialCapacity = (int) (contentValues.length * 1.5);
            HashMap<String, ContentValues> dupRemovedMap = new HashMap<>(initialCapacity);
            // Duplicate keys stay in this list, and deleting the same key a second time removes
            // nothing more.
            ArrayList<String> logicKeyList = new ArrayList<>(contentValues.length);
            for (ContentValues value : contentValues) {
                if (value.getAsLong(BuddySearchDatabase.COLUMN_UUID) > 0
                        ) {
                    final String logicKey = value.getAsString(BuddySearchDatabase.COLUMN_LOGIC_KEY);
                    if (!TextUtils.isEmpty(logicKey)) {
                        dupRemovedMap.put(logicKey, value);
                        logicKeyList.add(logicKey);
                    } else {
                        Logger.error("abandon insert buddysearchindex, logicKey is empty");
                    }
                } else {
                    Logger.error("abandon insert buddysearchindex, uuid<=0");
                }
            }
            String tableName = getDatabaseHelper().getTable().getTableName();
            try {
                // The lock is taken before the transaction opens, and the outer finally releases
                // it even if getWritableDatabase or a later step throws.
                getDatabaseHelper().lockWrite();
                SQLiteDatabase db = getWritableDatabase();
                db.beginTransaction();
                try {
                    //先删除
                    ArrayList<String> delete = new ArrayList<>(100);
                    String[] whereArgs;
                    String where;
                    // Keys are flushed at every 200th key and at the last one. For 450 keys the
                    // deletes bind 200, 200 and 50 arguments, and an empty key list runs no
                    // delete.
                    for (int i = 0; i < logicKeyList.size(); i++) {
                        delete.add(logicKeyList.get(i));
                        // delete in batches of at most 200 keys
                        if (delete.size() == 200 || i == logicKeyList.size() - 1) {
                            where = SqlHelper.inClause(BuddySearchDatabase.COLUMN_LOGIC_KEY, delete.size());
                            // The array must be built before clear, which empties the list for the
                            // next batch.
                            whereArgs = delete.toArray(new String[delete.size()]);
                            delete.clear();
                            db.delete(tableName, where, whereArgs);
                        }
                    }
                    // Only the deduplicated rows are inserted, one per logic key. A row that
                    // throws SQLException is logged and the loop continues, so the other rows
                    // still commit.
                    for (ContentValues value : dupRemovedMap.values()) {
                        try {
                            long rowId = db.insert(tableName, null, value);
                            if (rowId > 0) {
                                success++;
                            }
                        } catch (SQLException e) {
                            Logger.exception(e);
                        }
                    }
                    // Without this call, endTransaction rolls back every delete and insert of the
                    // batch, which is what happens when an exception reaches the catch below.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.exception(e);
                } finally {
                    db.endTransaction();
                }
            } finally {
                getDatabaseHelper().unlockWrite();
            }
            Logger.info("insert buddysearchindex count=" + success);
        }
        return success;
    }

    @Override
    protected List<String> getKeyColumns() {
        return null;
    }

    @Deprecated
    public int removeItem(BuddySearchIndexItem item) {
        return 0;
    }

    /**
     * Deletes by the item's logic key, the decimal uuid followed by the source type. A null item
     * deletes nothing and returns 0.
     */
    public int deleteItem(BuddySearchIndexItem item) {
        if (item != null) {
            String key = item.getLogicKey();
            return deleteWhere(LOGIC_KEY_CLAUSE, new String[]{key}, false);
        }
        return 0;
    }

    /**
     * Still reached from BuddySearchManager.removeFromIndex; it forwards to the three-argument
     * form with false.
     */
    @Deprecated
    @Override
    public int deleteWhere(String where, String[] selectArgs) {
        return deleteWhere(where, selectArgs, false);
    }


    /**
     * Each word of the key is matched separately. Only first-word hits present in every other
     * word's hits are kept, merged per user id. A Throwable is logged and the list is returned
     * as it stands.
     */
    public List<BuddySearchResult> searchBuddies(String key) {
        ArrayList<BuddySearchResult> list = new ArrayList<BuddySearchResult>();
        try {
            // The escaped key is what gets logged and placed into the MATCH strings below, and
            // splitting into words happens after escaping.
            key = SqlHelper.escapeLike(key);
            int id = Logger.startTrace("BuddySearchIndexDao search key=" + key);

            //用于存放结果
            HashMap<String, BuddySearchResult> map = new HashMap<String, BuddySearchResult>();

            //空格分隔
            String[] keywords = spaceSeparate(key).trim().split("\\s+");
            HashMap<Integer, List<BuddySearchResult>> resultLists = new HashMap<Integer, List<BuddySearchResult>>();
            String tableName = getDatabaseHelper().getTable().getTableName();

            for (int i = 0; i < keywords.length; i++) {

                // A blank key splits into one empty word, which is skipped here. Position 0 then
                // stays absent from resultLists and the method returns an empty list.
                if (TextUtils.isEmpty(keywords[i])) {
                    continue;
                }

                /**
                 * key not with like
                 */
                int logId2 = Logger.startTrace("key search use 'match'");
                // When the first word found nothing the intersection must be empty, so no further
                // queries run. The check happens only at i == 1.
                if (i == 1 && (resultLists.get(0) == null || resultLists.get(0).isEmpty())) {
                    break;
                }
                // For the word ab this builds: search MATCH  'searchKey:ab OR pinyinName:ab OR
                // polyphone:ab'. The word is placed inside the quoted literal, and selectionArgs
                // is null.
                StringBuffer whereClause = new StringBuffer()
                        .append(tableName)  //search
                        .append(" MATCH ")
                        .append(" '")
                        .append(BuddySearchDatabase.COLUMN_SEARCH_KEY)
                        .append(":").append(keywords[i]).append(" OR ")
                        .append(BuddySearchDatabase.COLUMN_PINYIN_NAME)
                        .append(":").append(keywords[i]).append(" OR ")
                        .append(BuddySearchDatabase.COLUMN_POLYPHONE)
                        .append(":").append(keywords[i]).append("'");
                resultLists.put(i, queryResults(whereClause.toString(), null));
                Logger.endTrace(logId2);
            }

            //如果第一次搜索没有结果，则结束
            if (resultLists.get(0) != null && !resultLists.get(0).isEmpty()) {
                // A first-word hit survives only if each other word's list holds an entry equal to
                // it by BuddySearchResult.equals. The flags of every such equal entry are added
                // onto it. For example, with three words, a hit found by the second word but not
                // the third is dropped.
                for (BuddySearchResult first : resultLists.get(0)) {
                    boolean allSearch = true;
                    for (List<BuddySearchResult> otherFlagResults : resultLists.values()) {
                        // Compared by reference, so only the first word's own list is skipped,
                        // even if another list holds equal contents.
                        if (otherFlagResults == resultLists.get(0)) {
                            continue;
                        }

                        if (otherFlagResults != null && otherFlagResults.contains(first)) {
                            for (int j = 0; j < otherFlagResults.size(); j++) {
                                if (first.equals(otherFlagResults.get(j))) {
                                    first.addFlags(otherFlagResults.get(j).getFlags());
                                }
                            }
                        } else {
                            allSearch = false;
                            break;
                        }
                    }

                    if (allSearch) {
                        // Survivors are merged under their user id as a string. Several rows of
                        // one user, such as one per source type, become a single result with their
                        // flags combined.
                        BuddySearchResult result = map.get(first.getUserId() + "");
                        if (result != null) {
                            result.addFlags(first.getFlags());
                        } else {
                            map.put(first.getUserId() + "", first);
                        }
                    }
                }
            }

            resultLists.clear();
            list.addAll(map.values());
            Logger.endTrace(id);
        } catch (Throwable e) {
            Logger.error("search buddysearchindex failed: " + e);
        }
        return list;
    }

    /**
     * Adds a space after an alphanumeric char that is followed by a non-alphanumeric one, and
     * after a non-alphanumeric char that is followed by any different char. Runs of alphanumerics
     * and runs of one repeated symbol stay together, so "x..y" becomes "x .. y". A null key gives
     * an empty string.
     */
    private static String spaceSeparate(String key) {
        StringBuilder sb = new StringBuilder();

        if (key != null) {
            for (int i = 0; i < key.length(); ) {
                char current = key.charAt(i);
                sb.append(current);
                i++;
                if (i < key.length()) {
                    char next = key.charAt(i);
                    if ((StringUtils.isAlphanumeric(current) && !StringUtils.isAlphanumeric(next))
                            || (!StringUtils.isAlphanumeric(current) && (current != next))) {
                        sb.append(" ");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * 查询结果集
     */
    private ArrayList<BuddySearchResult> queryResults(String where, String[] selectionArgs) {
        ArrayList<BuddySearchResult> list = new ArrayList<BuddySearchResult>();
        Cursor cursor = null;
        try {
            cursor = query(new String[]{BuddySearchDatabase.COLUMN_UUID, BuddySearchDatabase.COLUMN_SOURCE_TYPE}, where, selectionArgs, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long uuid = cursor.getLong(0);
                    if (uuid > 0) {
                        BuddySearchResult result = new BuddySearchResult(uuid, cursor.getInt(1));
                        list.add(result);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return list;
    }

    public void release() {
        super.close();
    }

    protected BuddySearchIndexItem fromValues(ContentValues values) {
        return null;
    }

    protected BuddySearchIndexItem fromCursor(Cursor cursor) {
        return null;
    }

    @Override
    protected DbRecord createFromValues(ContentValues values) {
        return fromValues(values);
    }

    @Override
    protected DbRecord createFromCursor(Cursor cursor) {
        return fromCursor(cursor);
    }

    @Deprecated
    @Override
    public int removeRecord(DbRecord record) {
        return removeItem((BuddySearchIndexItem) record);
    }

    /**
     * The cast means any DbRecord that is not a BuddySearchIndexItem throws ClassCastException.
     */
    @Override
    public int deleteRecord(DbRecord record) {
        return deleteItem((BuddySearchIndexItem) record);
    }
}
