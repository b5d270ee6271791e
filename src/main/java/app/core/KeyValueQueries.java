/*
 * Static helpers for a key-value table where each row is addressed by an integer type plus a
 * string key. Every call reaches the database through KvtManager.getDao, so KvtManager.init must
 * have run before the first one. Reads return null or false when nothing matches. Writes go
 * through bulkInsertList with a one-element list or the given list. Deletes report true only when
 * at least one row was removed.
 */
package app.core;

import com.kwai.chat.components.mydao.Record;

import com.kwai.chat.components.mydao.SqlHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.kwai.chat.components.mydao.BaseDao;

public class KeyValueQueries {
    /**
     * Resolves a column index through the schema; KvtItem's cursor constructor uses this for each
     * column it reads.
     */
    public static int getColumnIndex(String columnName) {
        return KvtManager.getDao().getSchema().getColumnIndex(columnName);
    }

    public static boolean removeEvent(Record event) {
        // True for a change event of the key-value table (BaseDao posts a Record tagged with the
        // database name).
        return event != null && KvtManager.getDao().getSchema().getName().equals(event.getTag());
    }

    //精确查找
    public static List< KvtItem > queryByType(int type) {
        return KvtManager.getDao().query(KvtDao.TYPE_WHERE,
                new String[] { String.valueOf(type) }, null, null, null, null);
    }

    /**
     * Returns null, not an empty map, when the type has no rows. The initial capacity is 1.5 times
     * the row count, so 10 rows give 15.
     */
    public static Map< String, KvtItem > queryMapByType(int type) {
        List< KvtItem > list = queryByType(type);
        if (list == null || list.isEmpty()) {
            return null;
        }
        HashMap< String, KvtItem > map = new HashMap< String, KvtItem >((int) (list.size() * 1.5));
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i).getKey(), list.get(i));
        }
        return map;
    }

    //精确查找
    public static KvtItem queryByTypeAndKey(int type, String key) {
        List< KvtItem > list = KvtManager.getDao().query(KvtDao.TYPE_KEY_WHERE,
                new String[] { String.valueOf(type), key }, null, null, null,
                null);
        // Type and key are unique together, so the query yields at most one row and the first
        // element is the match.
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

    public static String getValueByKey(int type, String key) {
        KvtItem item = queryByTypeAndKey(type, key);
        return item != null ? item.getValue() : null;
    }

    public static boolean containsKey(int type, String key) {
        KvtItem item = queryByTypeAndKey(type, key);
        return item != null ? true : false;
    }

    //可以覆写
    public static boolean putValue(int type, String key, String value) {
        // Builds a fresh item and stores it without posting a change event; returns true only when
        // the insert count is positive.
        KvtItem item = new KvtItem(key, value, type);
        int ret = save(item, false);
        return ret > 0 ? true : false;
    }

    public static boolean putValue(int type, String key, String value, boolean notifyEvent) {
        KvtItem item = new KvtItem(key, value, type);
        int ret = save(item, notifyEvent);
        return ret > 0 ? true : false;
    }

    public static boolean deleteByType(int type) {
        return deleteByType(type, false);
    }

    public static boolean deleteByType(int type, boolean notifyEvent) {
        int ret = KvtManager.getDao().delete(KvtDao.TYPE_WHERE,
                new String[] { String.valueOf(type) }, notifyEvent);
        return ret > 0 ? true : false;
    }

    /**
     * Despite the name, it matches on both type and key and never posts an event.
     */
    public static boolean deleteByKey(int type, String key) {
        return deleteByTypeAndKey(type, key, false);
    }

    public static boolean deleteByTypeAndKey(int type, String key, boolean notifyEvent) {
        int ret = KvtManager.getDao().delete(KvtDao.TYPE_KEY_WHERE,
                new String[] { String.valueOf(type), key }, notifyEvent);
        return ret > 0 ? true : false;
    }

    // 目前只支持同一个type删除
    public static boolean deleteByKeys(int type, List< String > keys) {
        return deleteByKeys(type, keys, false);
    }

    /**
     * The type is written into the SQL text as a number, while the keys are bound as selection
     * arguments in list order. They match the IN clause that SqlHelper.inClause builds for
     * keys.size() entries. For example, type 3 with keys a and b gives "type=3 AND " followed by
     * that clause, with arguments a, b. A null or empty list deletes nothing and returns false.
     */
    public static boolean deleteByKeys(int type, List< String > keys, boolean notifyEvent) {
        if (keys == null || keys.isEmpty()) {
            return false;
        }
        String inClause = SqlHelper.inClause(KvtDatabase.COLUMN_KEY, keys.size());
        StringBuilder whereBuilder = new StringBuilder(inClause.length() + 20)
                .append(KvtDatabase.COLUMN_TYPE).append("=").append(type)
                .append(" AND ")
                .append(inClause);
        String[] selectionArgs = keys.toArray(new String[keys.size()]);
        int ret = KvtManager.getDao().delete(whereBuilder.toString(), selectionArgs, notifyEvent);
        return ret > 0 ? true : false;
    }

    public static int saveAll(List< KvtItem > items) {
        return saveAll(items, false);
    }

    public static int saveAll(List< KvtItem > items, boolean notifyEvent) {
        return ((BaseDao) KvtManager.getDao()).bulkInsertList(items, notifyEvent);
    }

    public static int save(KvtItem item) {
        return save(item, false);
    }

    /**
     * A null item is not written and returns 0. Otherwise the item is wrapped in a single-element
     * list so it shares the bulk insert path.
     */
    public static int save(KvtItem item, boolean notifyEvent) {
        if (item != null) {
            ArrayList< KvtItem > list = new ArrayList< KvtItem >();
            list.add(item);
            return ((BaseDao) KvtManager.getDao()).bulkInsertList(list, notifyEvent);
        }
        return 0;
    }

}
