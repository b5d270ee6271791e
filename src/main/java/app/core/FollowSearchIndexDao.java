/*
 * Gives singleton access to the follow search table. Its search follows the same steps as
 * BuddySearchIndexDao: escape, split into words, run one MATCH query per word over searchKey,
 * pinyinName and polyphone, keep the first word's hits found by every other word, and merge by
 * user id. Writes differ: both bulkInsertList overloads force isReplace to false and insert
 * without deleting old rows first. Rows that conflict on logicKey are left to the ConflictDao base
 * and the table's unique constraint. A Throwable during a search returns the list as it stands.
 */
package app.core;

import com.kwai.chat.components.mydao.Index;

import com.kwai.chat.components.mydao.SqlHelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.kwai.chat.components.mydao.ConflictDao;
import com.kwai.chat.components.mydao.DbRecord;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.relation.search.local.BuddySearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowSearchIndexDao extends ConflictDao<DbRecord> {

    /**
     * volatile, so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile FollowSearchIndexDao instance;

    private static final String LOGIC_KEY_CLAUSE = FollowSearchIndexDatabase.COLUMN_LOGIC_KEY + "=?";

    public static FollowSearchIndexDao getInstance() {
        if (instance == null) {
            synchronized (FollowSearchIndexDao.class) {
                if (instance == null) {
                    instance = new FollowSearchIndexDao();
                }
            }
        }
        return instance;
    }

    private FollowSearchIndexDao() {
        super(new FollowSearchIndexDatabase(), AppContext.getContext());
    }

    /**
     * Both overloads pass false whatever the caller asks, so a call with isReplace true behaves
     * like the plain overload.
     */
    @Override
    public int bulkInsertList(List<DbRecord> records, boolean isReplace) {
        return super.bulkInsertList(records, false);
    }

    @Override
    public int bulkInsertList(List<DbRecord> records) {
        return super.bulkInsertList(records, false);
    }

    @Deprecated
    public int removeItem(FollowSearchIndexItem item) {
        return 0;
    }

    /**
     * Deletes the row whose logicKey equals the item's uuid followed by its source type. A null
     * item deletes nothing and returns 0.
     */
    public int deleteItem(FollowSearchIndexItem item) {
        if (item != null) {
            String key = item.getLogicKey();
            return deleteWhere(LOGIC_KEY_CLAUSE, new String[]{key}, false);
        }
        return 0;
    }

    /**
     * Forwards to the three-argument form with false.
     */
    @Deprecated
    @Override
    public int deleteWhere(String where, String[] selectArgs) {
        return deleteWhere(where, selectArgs, false);
    }

    /**
     * Returns one result per user id whose rows match every word of the key, with the flags of all
     * matching rows combined. An empty key, or one whose first word finds nothing, gives an empty
     * list.
     */
    public List<BuddySearchResult> searchBuddies(String key) {
        ArrayList<BuddySearchResult> list = new ArrayList<BuddySearchResult>();
        try {
            key = SqlHelper.escapeLike(key);

            int id = Logger.startTrace("FollowSearchIndexDao search key=" + key);

            //用于存放结果
            HashMap<String, BuddySearchResult> map = new HashMap<String, BuddySearchResult>();

            //空格分隔
            String[] keywords = spaceSeparate(key).trim().split("\\s+");
            HashMap<Integer, List<BuddySearchResult>> resultLists = new HashMap<Integer, List<BuddySearchResult>>();
            String tableName = getDatabaseHelper().getTable().getTableName();

            for (int i = 0; i < keywords.length; i++) {

                // A blank key splits into one empty word that is skipped, leaving position 0
                // absent and the result empty.
                if (TextUtils.isEmpty(keywords[i])) {
                    continue;
                }

                /**
                 * key not with like
                 */
                int logId2 = Logger.startTrace("key search use 'match'");
                // No further queries run once the first word has found nothing, since the
                // intersection would be empty; the check happens only at i == 1.
                if (i == 1 && (resultLists.get(0) == null || resultLists.get(0).isEmpty())) {
                    break;
                }
                // For the word ab this builds: search MATCH  'searchKey:ab OR pinyinName:ab OR
                // polyphone:ab', with the word inside the quoted literal rather than bound.
                StringBuffer whereClause = new StringBuffer()
                        .append(tableName)  //search
                        .append(" MATCH ")
                        .append(" '")
                        .append(FollowSearchIndexDatabase.COLUMN_SEARCH_KEY)
                        .append(":").append(keywords[i]).append(" OR ")
                        .append(FollowSearchIndexDatabase.COLUMN_PINYIN_NAME)
                        .append(":").append(keywords[i]).append(" OR ")
                        .append(FollowSearchIndexDatabase.COLUMN_POLYPHONE)
                        .append(":").append(keywords[i]).append("'");
                resultLists.put(i, queryResults(whereClause.toString(), null));
                Logger.endTrace(logId2);
            }

            //如果第一次搜索没有结果，则结束
            if (resultLists.get(0) != null && !resultLists.get(0).isEmpty()) {
                // A first-word hit survives only if each other word's list holds an entry equal to
                // it by BuddySearchResult.equals. The flags of every such equal entry are added
                // onto it.
                for (BuddySearchResult first : resultLists.get(0)) {
                    boolean allSearch = true;
                    for (List<BuddySearchResult> otherFlagResults : resultLists.values()) {
                        // Compared by reference, so only the first word's own list is skipped.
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
                        // Survivors are merged under their user id as a string, so rows of one
                        // user from several source types become one result with combined flags.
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

        }
        return list;
    }

    /**
     * Adds a space after an alphanumeric char followed by a non-alphanumeric one, and after a
     * non-alphanumeric char followed by any different char. For example, "x..y" becomes "x .. y",
     * and null gives an empty string.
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
        // Reads only uuid and sourceType and skips rows with uuid <= 0. The cursor is closed in
        // finally even if reading throws.
        ArrayList<BuddySearchResult> list = new ArrayList<BuddySearchResult>();
        Cursor cursor = null;
        try {
            cursor = query(new String[]{FollowSearchIndexDatabase.COLUMN_UUID, FollowSearchIndexDatabase.COLUMN_SOURCE_TYPE}, where, selectionArgs, null, null, null, null);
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

    protected FollowSearchIndexItem fromValues(ContentValues values) {
        return null;
    }

    protected FollowSearchIndexItem fromCursor(Cursor cursor) {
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
        return removeItem((FollowSearchIndexItem) record);
    }

    /**
     * The cast means any DbRecord that is not a FollowSearchIndexItem throws ClassCastException.
     */
    @Override
    public int deleteRecord(DbRecord record) {
        return deleteItem((FollowSearchIndexItem) record);
    }
}
