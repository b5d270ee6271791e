/*
 * Stores and queries the friend search index held in the virtual table that
 * BuddySearchIndexDatabase defines. Writes go through bulkInsert: in one transaction it deletes
 * old rows that share a logicKey, then inserts the new rows and counts the successes. search
 * splits the query into tokens with tokenize and runs one MATCH per token over searchKey,
 * pinyinName and polyphone through queryResults. It keeps only rows from the first token's matches
 * that every later token also matched, merged per user id.
 */
package com.kwai.sogame.combus.relation.search.local.buddy.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mydao.BaseDao;
import com.kwai.chat.components.mydao.MyRecord;
import com.kwai.chat.components.mydao.util.SqlUtils;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.sogame.combus.relation.search.local.BuddySearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 好友搜索索引表的数据访问
 */
public class BuddySearchIndexDao extends BaseDao<BuddySearchIndexRecord> {

    private static volatile BuddySearchIndexDao instance;

    @Override
    protected BuddySearchIndexRecord valuesToRecord(ContentValues contentValues) {
        return fromValues(contentValues);
    }

    @Override
    protected BuddySearchIndexRecord cursorToRecord(Cursor cursor) {
        return fromCursor(cursor);
    }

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

    /**
     * getInstance makes sure only one instance, and so one BuddySearchIndexDatabase schema, is
     * built.
     */
    private BuddySearchIndexDao() {
        super(new BuddySearchIndexDatabase(), AppContext.getContext());
    }

    @Override
    protected List<String> getIndexColumns() {
        return null;
    }

    /**
     * 插入前总会按logicKey删除已存在的数据
     *
     * @param contentValuesList ContentValues[]
     * @param notifyObserver    boolean 此实现中不使用
     * @return int 成功插入的条数
     */
    @Override
    public int bulkInsert(ContentValues[] contentValuesList, boolean notifyObserver) {

        int effect_num = 0;
        if (contentValuesList != null && contentValuesList.length > 0) {

            // The map keyed by logicKey keeps only the last ContentValues per key, so duplicates
            // within one call insert a single row. The list keeps every accepted key, duplicates
            // included, for the delete pass. A capacity of 1.5 times the input stays above the
            // default load-factor threshold, so the map does not rehash.
            HashMap<String, ContentValues> map = new HashMap<>((int) (contentValuesList.length * 1.5));
            List<String> valueKeyList = new ArrayList<>(contentValuesList.length);
            for (ContentValues cv : contentValuesList) {
                // Rows with uuid <= 0 or an empty logicKey are logged and dropped, and they never
                // reach the delete or insert steps.
                long uuid = cv.getAsLong("uuid");

                if (uuid > 0) {
                    String logicKey = cv.getAsString("logicKey");
                    if (!TextUtils.isEmpty(logicKey)) {
                        map.put(logicKey, cv);
                        valueKeyList.add(logicKey);
                    } else {
                        Logger.error("abandon insert buddysearchindex, logicKey is empty");
                    }
                } else {
                    Logger.error("abandon insert buddysearchindex, uuid<=0");
                }
            }
            final String tableName = getTableName();

            try {
                // The helper lock is held for the whole transaction and released in the outer
                // finally, even if opening the database throws.
                getDbHelper().lock();
                final SQLiteDatabase db = getWritableDb();

                db.beginTransaction();
                try {
                    List<String> logicKeyList = new ArrayList<>(100);
                    int k = 0;
                    // Deletes run in batches, flushed at 200 keys or at the last key. For example,
                    // 450 keys give deletes of 200, 200 and 50, each with one placeholder per key.
                    while (k < valueKeyList.size()) {
                        String logicKey = valueKeyList.get(k);
                        logicKeyList.add(logicKey);

                        // 每200条批量删除一次
                        if (logicKeyList.size() == 200 || k == (valueKeyList.size() - 1)) {
                            db.delete(tableName, SqlUtils.buildInClause("logicKey", logicKeyList.size()), logicKeyList.toArray(new String[logicKeyList.size()]));
                            logicKeyList.clear();
                        }
                        k++;
                    }
                    // Inserts happen only after all deletes, so an old row with the same logicKey
                    // cannot survive next to the new one.
                    for (ContentValues cv : map.values()) {
                        try {

                            long insert = db.insert(tableName, null, cv);

                            // SQLiteDatabase.insert returns the new row id, or -1 on failure, so
                            // only positive ids are counted. A row that throws is logged, and the
                            // remaining rows still go in.
                            if (insert > 0) {
                                effect_num++;
                            }
                        } catch (SQLException e) {
                            Logger.exception(e);
                        }
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.exception(e);
                    effect_num = 0;
                } finally {
                    db.endTransaction();
                }
            } finally {

                getDbHelper().unlock();
            }
            Logger.debug("insert buddysearchindex count=" + effect_num);
        }
        return effect_num;
    }

    @Override
    @Deprecated
    public int delete(String whereClause, String[] whereArgs) {
        return delete(whereClause, whereArgs, false);
    }

    public List<BuddySearchResult> search(String key) {
        ArrayList<BuddySearchResult> results = new ArrayList<>();
        try {
            // The key is escaped because each token is concatenated into the MATCH string rather
            // than bound as an argument.
            key = SqlUtils.escapeString(key);
            int traceId = Logger.startTrace("BuddySearchIndexDao search key=" + key);
            HashMap<String, BuddySearchResult> lastResult = new HashMap<>();
            String searchKey = BuddySearchIndexDao.tokenize(key);
            // Splitting on whitespace gives one query per token. An empty query yields a single
            // empty token, which is skipped, so the method returns an empty list.
            String[] keys = searchKey.trim().split("\\s+");
            HashMap<Integer, List<BuddySearchResult>> queryResult = new HashMap<>();
            String table = getTableName();
            for (int i = 0; i < keys.length; i++) {
                if (TextUtils.isEmpty(keys[i])) {
                    continue;
                }
                int roundTraceId = Logger.startTrace("key search use 'match'");

                // 第一轮没有结果时不再继续查询
                if (i == 1 && (queryResult.get(0) == null || queryResult.get(0).isEmpty())) {
                    break;
                }
                StringBuffer buffer = new StringBuffer();
                // For the token ab this builds search MATCH 'searchKey:ab OR pinyinName:ab OR
                // polyphone:ab', so a row matches if any of the three columns holds the token.
                buffer.append(table).append(" MATCH ").append(" '")
                        .append("searchKey").append(":").append(keys[i]).append(" OR ")
                        .append("pinyinName").append(":").append(keys[i]).append(" OR ")
                        .append("polyphone").append(":").append(keys[i]).append("'");
                queryResult.put(i, queryResults(buffer.toString(), null));
                Logger.endTrace(roundTraceId);
            }

            if (queryResult.get(0) == null || queryResult.get(0).isEmpty()) {
                queryResult.clear();
                results.addAll(lastResult.values());
                Logger.endTrace(traceId);
                return results;
            }

            // A first-round row is kept only if every other round's list contains an equal result,
            // and its flags are then widened with those rows' flags. For the query ab 中, a friend
            // matched on ab by nickname and on 中 by remark is kept with both flags. A friend
            // matched only on ab is dropped.
            for (BuddySearchResult searchResult : queryResult.get(0)) {
                boolean needAdd = true;
                for (List<BuddySearchResult> templist : queryResult.values()) {
                    if (templist == queryResult.get(0)) {
                        continue;
                    }
                    if (templist != null && templist.contains(searchResult)) {
                        needAdd = true;
                        for (int k = 0; k < templist.size(); k++) {
                            if (searchResult.equals(templist.get(k))) {
                                searchResult.addFlags(templist.get(k).getFlags());
                            }
                        }
                    } else {
                        needAdd = false;
                        break;
                    }
                }
                if (needAdd) {
                    // Several rows for one user, such as a nickname row and a remark row, collapse
                    // into one result keyed by user id, with their flags merged.
                    BuddySearchResult result = lastResult.get(searchResult.getUserId() + "");
                    if (result != null) {
                        result.addFlags(searchResult.getFlags());
                    } else {
                        lastResult.put(searchResult.getUserId() + "", searchResult);
                    }
                }
            }
            queryResult.clear();
            results.addAll(lastResult.values());
            Logger.endTrace(traceId);
        } catch (Throwable e) {
            Logger.error("BuddySearchIndexDao search failed: " + e);
        }

        return results;
    }

    /**
     * 在字符类别变化或相邻字符不同的位置插入空格，拆分出多个查询词
     */
    private static String tokenize(String text) {

        // A space is added after a Base64 character that is followed by a non-Base64 one, and
        // after a non-Base64 character followed by any different character. If letters and digits
        // count as Base64 characters, ab12中中文 becomes ab12 中中 文: the run ab12 and the repeated 中中
        // each stay whole.
        StringBuilder builder = new StringBuilder();
        if (text != null) {
            int index = 0;

            while (index < text.length()) {
                char current = text.charAt(index);
                builder.append(current);
                ++index;
                if (index < text.length()) {
                    char next = text.charAt(index);
                    if ((Base64Utils.isBase64Char(current) && !Base64Utils.isBase64Char(next)) || (!Base64Utils.isBase64Char(current) && current != next)) {
                        builder.append(" ");
                    }
                }
            }
        }
        return builder.toString();
    }

    private ArrayList<BuddySearchResult> queryResults(String selection, String[] selectionArgs) {
        ArrayList<BuddySearchResult> results = new ArrayList<>();
        Cursor cursor = null;

        try {
            // Only uuid and sourceType are read, at column positions 0 and 1, and rows with uuid
            // <= 0 are skipped.
            cursor = this.query(new String[]{"uuid", "sourceType"}, selection, selectionArgs, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long uid = cursor.getLong(0);
                    if (uid > 0) {
                        results.add(new BuddySearchResult(uid, cursor.getInt(1)));
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // Closes the cursor whether or not reading it throws.
            IoUtils.closeQuietly(cursor);
        }

        return results;
    }

    protected BuddySearchIndexRecord fromValues(ContentValues contentValues) {
        return null;
    }

    protected BuddySearchIndexRecord fromCursor(Cursor cursor) {
        return null;
    }
}
