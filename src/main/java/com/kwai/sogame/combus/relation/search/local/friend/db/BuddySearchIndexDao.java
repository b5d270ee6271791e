/*
 * Reads and writes the friend search index held in a single FTS4 table, one row per uuid and
 * source type. Writes go through bulkInsert and the delete overloads; bulkInsert replaces rows by
 * logic key inside one locked transaction. search splits the query into words and runs one MATCH
 * query per word across the three text columns. It keeps only uuids hit by every word. The
 * object-mapping hooks of CommonDaoImpl return null or 0 here, so rows are never read back as data
 * objects.
 */
package com.kwai.sogame.combus.relation.search.local.friend.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mydao.CommonDaoImpl;
import com.kwai.chat.components.mydao.db.DBUtils;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.relation.search.local.BuddySearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BuddySearchIndexDao extends CommonDaoImpl<BuddySearchIndexDataObj> {

    /**
     * Selection used by delete(dataObj) to target rows by their uuid-plus-source-type key.
     */
    private static final String CRITERIA_LOGIC_KEY = BuddySearchIndexDatabaseHelper.COLUMN_LOGIC_KEY + "=?";

    private static volatile BuddySearchIndexDao sInstance;

    public static BuddySearchIndexDao getInstance() {
        if (sInstance == null) {
            synchronized (BuddySearchIndexDao.class) {
                if (sInstance == null) {
                    sInstance = new BuddySearchIndexDao();
                }
            }
        }
        return sInstance;
    }

    private BuddySearchIndexDao() {
        // The helper defines the one table that every method here reaches through
        // getFirstTableProperty.
        super(new BuddySearchIndexDatabaseHelper(), GlobalData.app());
    }

    @Override
    public int bulkInsert(ContentValues[] contentValues, boolean flag) {
        int successCount = 0;
        if (contentValues != null && contentValues.length > 0) {
            Map<String, ContentValues> valuesMap = new HashMap<>((int) (contentValues.length * 1.5));
            List<String> logicKeyList = new ArrayList<>(contentValues.length);

            for (ContentValues cv : contentValues) {
                long uuid = cv.getAsLong(BuddySearchIndexDatabaseHelper.COLUMN_UUID);
                if (uuid <= 0) {
                    MyLog.e("abandon insert buddysearchindex, uuid<=0");
                    continue;
                }
                String logicKey = cv.getAsString(BuddySearchIndexDatabaseHelper.COLUMN_LOGIC_KEY);
                if (!TextUtils.isEmpty(logicKey)) {
                    valuesMap.put(logicKey, cv);
                    logicKeyList.add(logicKey);
                } else {
                    MyLog.e("abandon insert buddysearchindex, logicKey is empty");
                }
            }

            String tableName = getDatabaseHelper().getFirstTableProperty().getTableName();
            try {
                // The write lock is released in the outer finally whatever happens inside,
                // including a failure to open the database or start the transaction.
                getDatabaseHelper().tryLockWrite();
                SQLiteDatabase db = getWritableDatabase();
                db.beginTransaction();
                try {
                    // Remove existing rows with the same logic keys, in chunks of 200
                    List<String> deleteList = new ArrayList<>(100);
                    for (int index = 0; index < logicKeyList.size(); index++) {
                        deleteList.add(logicKeyList.get(index));
                        if (deleteList.size() == 200 || index == logicKeyList.size() - 1) {
                            String whereClause = DBUtils.getInClauseWithPlaceholders(BuddySearchIndexDatabaseHelper.COLUMN_LOGIC_KEY,
                                    deleteList.size());
                            String[] whereArgs = deleteList.toArray(new String[deleteList.size()]);
                            deleteList.clear();
                            db.delete(tableName, whereClause, whereArgs);
                        }
                    }
                    for (ContentValues value : valuesMap.values()) {
                        // A failing insert is logged and skipped without aborting the batch; it is
                        // simply not counted.
                        try {
                            if (db.insert(
                                    tableName, null, value) > 0) {
                                successCount++;
                            }
                        } catch (SQLException e) {
                            MyLog.e(e);
                        }
                    }

                    // Reached only if the deletes and the insert loop finish without an uncaught
                    // exception. Otherwise endTransaction rolls everything back, deletes included.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    MyLog.e(e);
                } finally {
                    db.endTransaction();
                }
            } finally {
                getDatabaseHelper().tryUnlockWrite();
            }
            MyLog.v("insert buddysearchindex count=" + successCount);
        }

        return successCount;
    }

    @Override
    public int delete(BuddySearchIndexDataObj dataObj) {
        if (dataObj != null) {
            return delete(CRITERIA_LOGIC_KEY, new String[]{String.valueOf(dataObj.getLogicKey())},
                    false);
        }
        return 0;
    }

    @Override
    @Deprecated
    public int delete(String whereClause, String[] whereArgs) {
        return delete(whereClause, whereArgs, false);
    }

    @Override
    @Deprecated
    public int update(BuddySearchIndexDataObj dataObj) {
        return 0;
    }

    @Override
    protected BuddySearchIndexDataObj getDataObject(ContentValues contentValues) {
        return null;
    }

    @Override
    protected BuddySearchIndexDataObj getDataObject(Cursor cursor) {
        return null;
    }

    @Override
    protected List<String> getLogicalPrimaryKeyColunmName() {
        return null;
    }

    /**
     * Each word of the key is matched separately. A uuid is returned only if every word hits it,
     * with the source types of all its hits merged. Result order follows HashMap iteration and is
     * unspecified. Any failure is logged and yields an empty list.
     */
    public List<BuddySearchResult> search(String key) {
        ArrayList<BuddySearchResult> list = new ArrayList<>();

        try {
            int beginLogid = MyLog.psv("BuddySearchIndexDao search key=" + key);
            Map<String, BuddySearchResult> uuidMap = new HashMap<>();
            // After preProcess, whitespace separates words. Trimming first stops a leading space
            // from producing an empty first word. A blank key splits to [""], which is skipped, so
            // the result stays empty.
            key = preProcess(key);
            String[] keys = key.trim().split("\\s+");
            // Maps each word's position to its hit list; entry 0 drives the intersection below.
            Map<Integer, List<BuddySearchResult>> resultMap = new HashMap<>();
            String table = getDatabaseHelper().getFirstTableProperty().getTableName();
            for (int i = 0; i < keys.length; i++) {
                if (!TextUtils.isEmpty(keys[i])) {
                    int id = MyLog.psv("key search use 'match'");
                    // No hits for the first word means no result can match all words
                    if (i == 1 && (resultMap.get(0) == null || resultMap.get(0).isEmpty())) {
                        break;
                    }

                    // With the table name left of MATCH, FTS searches all columns, but the
                    // col:term syntax limits each term to the named column. A word therefore hits
                    // if any of the three text columns matches it. For the word 'ab' the bound
                    // expression is "searchKey:ab OR pinyinName:ab OR polyphone:ab".
                    String criteria = table + " MATCH ?";
                    String matchExpression = BuddySearchIndexDatabaseHelper.COLUMN_SEARCH_KEY + ":" + keys[i]
                            + " OR " + BuddySearchIndexDatabaseHelper.COLUMN_PINYIN_NAME + ":" + keys[i]
                            + " OR " + BuddySearchIndexDatabaseHelper.COLUMN_POLYPHONE + ":" + keys[i];

                    resultMap.put(i, queryBuddySearchResultList(criteria, new String[]{matchExpression}));
                    MyLog.pev(id);
                }
            }
            List<BuddySearchResult> res1 = resultMap.get(0);

            if (res1 != null && !res1.isEmpty()) {
                // Each first-word hit is checked against every other word's list with equals.
                // Where it appears, the source types of all equal hits there are merged into it.
                for (BuddySearchResult item : res1) {
                    // Keep only results found for every search word
                    boolean inAllLists = true;
                    Iterator it = resultMap.values().iterator();
                    while (it.hasNext()) {
                        List arr = (List) it.next();
                        // The first word's own list is skipped by identity.
                        if (arr == res1) {
                            continue;
                        }
                        if (arr != null && arr.contains(item)) {
                            for (int j = 0; j < arr.size(); j++) {
                                BuddySearchResult r = (BuddySearchResult) (arr.get(j));
                                if (item.equals(r)) {
                                    item.addSourceType(r.getSourceType());
                                }
                            }
                            continue;
                        }
                        inAllLists = false;
                        break;
                    }

                    if (!inAllLists) {
                        continue;
                    }

                    // Surviving hits are merged by uuid. If uuid 7 matched through both its
                    // nickname and its remark row, it becomes one result carrying both source
                    // types.
                    StringBuilder sb = new StringBuilder();
                    sb.append(item.getUuid());
                    BuddySearchResult brr = uuidMap.get(sb.toString());
                    if (brr != null) {
                        brr.addSourceType(item.getSourceType());
                        continue;
                    }
                    uuidMap.put(sb.toString(), item);
                }
            }

            resultMap.clear();

            // To list
            list.addAll(uuidMap.values());
            MyLog.pev(beginLogid);
        } catch (Throwable e) {
            MyLog.e(e);
        }
        return list;
    }

    /**
     * 检索关键字预处理，除特殊字符外，所有连续字母数字被隔开
     */
    private static String preProcess(String key) {
        StringBuilder sb = new StringBuilder();
        if (key != null) {
            for (int i = 0; i < key.length(); ) {
                char c = key.charAt(i);
                sb.append(c);
                // 判断是否是连续的字母
                i++;
                if (i < key.length()) {
                    char n = key.charAt(i);
                    // A space follows a letter or digit that precedes anything else, and any other
                    // character that precedes a different one. So runs of letters and digits stay
                    // whole, and a repeated symbol stays together. With '-' counted as a
                    // non-letter, 'ab-cd' becomes 'ab - cd' and 'a--b' becomes 'a -- b'.
                    if (StringUtils.isLetterOrDigit(c) && !StringUtils.isLetterOrDigit(n) || !StringUtils.isLetterOrDigit(c) && c != n) {
                        // 需要分隔，添加一个空格
                        sb.append(" ");
                    }
                }
            }
        }
        return sb.toString();
    }

    private ArrayList<BuddySearchResult> queryBuddySearchResultList(
            String criteria,
            String[] selectionArgs) {
        ArrayList<BuddySearchResult> res = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only the uuid and source type columns are read, in that order, hence getLong(0) and
            // getInt(1). Exceptions here propagate to search's catch.
            cursor = queryCursor(new String[]{BuddySearchIndexDatabaseHelper.COLUMN_UUID, BuddySearchIndexDatabaseHelper.COLUMN_SOURCE_TYPE},
                    criteria, selectionArgs, null, null, null, null);
            // A null cursor or one with no rows gives an empty list; the finally still closes the
            // cursor.
            if (cursor == null || !cursor.moveToFirst()) {
                return res;
            }
            do {
                long uuid = cursor.getLong(0);
                if (uuid <= 0) {
                    // Inside do-while, continue jumps to moveToNext, so the loop still advances
                    // past a row with uuid <= 0.
                    continue;
                }
                res.add(new BuddySearchResult(uuid, cursor.getInt(1)));
            } while (cursor.moveToNext());

        } finally {
            CloseUtils.closeQuietly(cursor);
        }
        return res;
    }

    public void cleanup() {
        // Closes the database held by the CommonDaoImpl base class.
        closeDB();
    }

}
