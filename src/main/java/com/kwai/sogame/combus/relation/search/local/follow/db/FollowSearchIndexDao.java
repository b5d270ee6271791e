/*
 * Reads and writes the follow search index, a full-text table in its own database, through a
 * lazily created singleton. Writes always go through the base bulk insert with insertOrReplace
 * false; deletes go by logic key or by a caller's where clause, and update writes nothing. search
 * splits the query into tokens, runs one MATCH per token over three text columns, and keeps only
 * results present in every token's list, merging source types and returning one result per uuid.
 */
package com.kwai.sogame.combus.relation.search.local.follow.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mydao.CommonDependentTableConstraintDaoImpl;
import com.kwai.chat.components.mydao.db.DBUtils;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.relation.search.local.BuddySearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowSearchIndexDao extends CommonDependentTableConstraintDaoImpl<FollowSearchIndexDataObj> {

    private static volatile FollowSearchIndexDao mInstance;

    /**
     * Selection used by delete(object) to remove the single row with that object's logic key.
     */
    private static final String CRITERIA_LOGIC_KEY = FollowSearchIndexDatabaseHelper.COLUMN_LOGIC_KEY
            + "=?";


    public static FollowSearchIndexDao getInstance() {
        if (mInstance == null) {
            synchronized (FollowSearchIndexDao.class) {
                if (mInstance == null) {
                    mInstance = new FollowSearchIndexDao();
                }
            }
        }
        return mInstance;
    }

    private FollowSearchIndexDao() {
        super(new FollowSearchIndexDatabaseHelper(), GlobalData.app());
    }

    /**
     * Both getDataObject overrides return null; search reads rows itself in
     * queryBuddySearchResultList instead.
     */
    @Override
    protected FollowSearchIndexDataObj getDataObject(ContentValues cv) {
        return null;
    }

    @Override
    protected FollowSearchIndexDataObj getDataObject(Cursor c) {
        return null;
    }

    /**
     * The caller's insertOrReplace flag is ignored; false is always passed on.
     */
    @Override
    public int bulkInsert(List<FollowSearchIndexDataObj> models, boolean insertOrReplace) {
        return super.bulkInsert(models, false);
    }

    @Override
    public int bulkInsert(List<FollowSearchIndexDataObj> objList) {
        return super.bulkInsert(objList, false);
    }

    /**
     * Returns 0 without touching the database; rows are changed by deleting and inserting again.
     */
    @Deprecated
    @Override
    public int update(FollowSearchIndexDataObj object) {
        return 0;
    }

    /**
     * A null object deletes nothing and returns 0.
     */
    @Override
    public int delete(FollowSearchIndexDataObj object) {
        return object != null ?
                delete(CRITERIA_LOGIC_KEY, new String[]{object.getLogicKey()}, false)
                : 0;
    }

    @Deprecated
    @Override
    public int delete(String where, String[] whereArgs) {
        return delete(where, whereArgs, false);
    }

    /**
     * 按空白分段逐层搜索，各层结果取交集
     */
    public List<BuddySearchResult> search(String key) {
        List<BuddySearchResult> ret = new ArrayList<>();

        try {
            // The escaped key is what gets tokenized and placed inside the quoted MATCH string
            // below.
            String searchKey = DBUtils.sqliteEscape(key);

            int psvId = MyLog.psv("FollowSearchIndexDao search key=" + searchKey);
            // 最终返回结果
            HashMap<String, BuddySearchResult> finalMap = new HashMap<>();

            // For a key the escape leaves unchanged, "ab--cd" becomes "ab -- cd" and then splits
            // into three tokens: "ab", "--", "cd".
            String preSearchKeys = preProcess(searchKey);
            preSearchKeys = preSearchKeys.trim();

            // After trim, only an empty key yields an empty token; that token is skipped and the
            // method returns an empty list.
            String[] keyArr = preSearchKeys.split("\\s+");

            // 每层存储了bsr的uuid,sourceType,各层相交的结果即最终结果
            HashMap<Integer, List<BuddySearchResult>> intersectionMap
                    = new HashMap<Integer, List<BuddySearchResult>>();

            // 表名
            String tableName = getDatabaseHelper().getFirstTableProperty().getTableName();

            for (int i = 0; i < keyArr.length; i++) {
                if (TextUtils.isEmpty(keyArr[i])) {
                    continue;
                }
                int psvId2 = MyLog.psv("key search use 'match'");

                // 第一层结果为空  直接退出
                if (i == 1) {
                    if (intersectionMap.get(0) == null || intersectionMap.get(0).isEmpty()) {
                        break;
                    }
                }

                // For token "ab" the selection reads: search MATCH 'searchKey:ab OR pinyinName:ab
                // OR polyphone:ab', so a row matches on any of the three columns.
                String matchSql = new StringBuffer()
                        .append(tableName)
                        .append(" MATCH ").append(" '")
                        .append(FollowSearchIndexDatabaseHelper.COLUMN_SEARCH_KEY).append(":").append(keyArr[i])
                        .append(" OR ")
                        .append(FollowSearchIndexDatabaseHelper.COLUMN_PINYIN_NAME).append(":").append(keyArr[i])
                        .append(" OR ")
                        .append(FollowSearchIndexDatabaseHelper.COLUMN_POLYPHONE).append(":").append(keyArr[i])
                        .append("'").toString();

                // 查询key在数据库中对应的数据
                intersectionMap.put(i, queryBuddySearchResultList(matchSql, null));
                MyLog.pev(psvId2);
            }

            // 以第一层结果为基准，与其余各层求交集
            if (intersectionMap.get(0) != null && !intersectionMap.get(0).isEmpty()) {
                // Intersection relies on BuddySearchResult.equals, both in contains and in the
                // loop that copies source types from other layers onto the first-layer entry.
                for (BuddySearchResult bsr : intersectionMap.get(0)) {
                    boolean flag = true;
                    for (List<BuddySearchResult> indexList : intersectionMap.values()) {
                        // 排除第一层
                        if (indexList == intersectionMap.get(0)) {
                            continue;
                        }

                        // 只要存在不在的层，则不满足交集
                        if (indexList == null || !indexList.contains(bsr)) {
                            flag = false;
                            break;
                        }
                        for (int i = 0; i < indexList.size(); i++) {
                            if (bsr.equals(indexList.get(i))) {
                                bsr.addSourceType(indexList.get(i).getSourceType());
                            }
                        }

                    }
                    if (flag) {
                        // Results are keyed by uuid alone; a second first-layer hit for the same
                        // user only adds its source type, so each user appears once.
                        StringBuilder key2 = new StringBuilder();
                        key2.append(bsr.getUuid());
                        BuddySearchResult finalBr = finalMap.get(key2.toString());
                        if (finalBr != null) {
                            finalBr.addSourceType(bsr.getSourceType());
                            continue;
                        }
                        finalMap.put(key2.toString(), bsr);
                    }
                }
            }
            intersectionMap.clear();
            // ret is filled only here; an exception thrown earlier is swallowed below and an empty
            // list is returned.
            ret.addAll(finalMap.values());
            MyLog.pev(psvId);
        } catch (Throwable e) {
        }

        return ret;
    }

    /**
     * Puts a space after a letter/digit followed by any other character, and after a
     * non-letter/digit followed by a different character; "a.b" becomes "a . b", while repeated
     * symbols stay together.
     */
    private static String preProcess(String userKey) {
        StringBuilder obj = new StringBuilder();

        if (userKey != null) {
            for (int i = 0; i < userKey.length(); i++) {
                char curChar = userKey.charAt(i);

                obj.append(curChar);

                if (i + 1 < userKey.length()) {
                    char nextChar = userKey.charAt(i + 1);

                    if ((StringUtils.isLetterOrDigit(curChar) && !StringUtils.isLetterOrDigit(nextChar)) ||
                            (!StringUtils.isLetterOrDigit(curChar) && curChar != nextChar)) {
                        obj.append(" ");
                    }

                }
            }
        }

        return obj.toString();
    }

    /**
     * Reads only uuid and sourceType; the selection is the full MATCH expression, and
     * selectionArgs is null in every call from search.
     */
    private ArrayList<BuddySearchResult> queryBuddySearchResultList(String selection, String[] selectionArgs) {
        ArrayList<BuddySearchResult> list = new ArrayList<>();
        Cursor c = null;
        try {

            String[] projection = {
                    FollowSearchIndexDatabaseHelper.COLUMN_UUID,
                    FollowSearchIndexDatabaseHelper.COLUMN_SOURCE_TYPE
            };

            c = queryCursor(projection, selection, selectionArgs, null, null, null, null);

            // An empty result returns the empty list; the finally block still closes the cursor on
            // that early return.
            if (c == null || !c.moveToFirst()) {
                return list;
            }

            do {
                long uuid = c.getLong(0);
                // Rows with uuid of zero or less, the column default, are left out of the results.
                if (uuid > 0) {
                    int sourceType = c.getInt(1);
                    list.add(new BuddySearchResult(uuid, sourceType));
                }
            } while (c.moveToNext());
        } finally {
            CloseUtils.closeQuietly(c);
        }

        return list;
    }

    /**
     * Closes the database held by the base DAO.
     */
    public void cleanup() {
        closeDB();
    }
}
