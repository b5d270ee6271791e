/*
 * Static wrapper around the LinkMonitorDao singleton that gives the monitor its table operations:
 * insert, newest-first queries, and deletes and updates by id or by seqId and command. Most
 * methods catch any Throwable, log it and return null or do nothing, so a failed read looks like
 * null and a failed write is silent. getColumnIndex, getAllMonitorData and
 * deleteMonitorDataObjBetween let errors through. It also hands out increasing row ids, seeded
 * from the table's largest _id.
 */
package com.kwai.chat.kwailink.monitor;

import android.content.ContentValues;

import com.kwai.chat.components.mydao.db.DBUtils;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;

import java.util.List;

class LinkMonitorBiz {
    private static final String TAG = "LinkMonitorBiz";

    /**
     * Row cap for one batch read before an upload.
     */
    public static final int MAX_GET_MONITOR_DATA_SIZE = 500;

    /**
     * Last id handed out; a value of -1 or 0 means the counter is not yet seeded.
     */
    private static long sBaseId = -1;

    private synchronized static long initIdGenerator() {
        try {
            // An empty table gives MAX 0, raised to 1, so the first id handed out is 2; a table
            // whose largest _id is 41 gives 42.
            return Math.max(LinkMonitorDao.getInstance().getMaxId(), 1);
        } catch(Throwable e) {
            KwaiLinkLog.e(TAG, e);
        }
        // A failed seed yields 0, so getNewId returns 1; sBaseId is then positive, so it never
        // seeds again.
        return 0;
    }

    public synchronized static long getNewId() {
        if (sBaseId <= 0) {
            sBaseId = initIdGenerator();
        }
        sBaseId++;
        return sBaseId;
    }

    public static int getColumnIndex(String column) {
        return LinkMonitorDao.getInstance().getDatabaseHelper().getColumnIndex(column);
    }

    public static List<LinkMonitorDataObj> getAllMonitorData() {
        // _id!=0 matches every row with a nonzero id.
        return LinkMonitorDao.getInstance().queryList("_id!=0", null, null, null, null, null);
    }

    public static List<LinkMonitorDataObj> getMonitorData(int count) {
        try {
            // Newest rows first, capped at count by the limit argument.
            return LinkMonitorDao.getInstance().queryList("_id!=0", null, null, null, "_id DESC ", String.valueOf(count));
        } catch(Throwable e) {
            KwaiLinkLog.e(TAG, e);
        }
        return null;
    }

    public static LinkMonitorDataObj getMonitorData(long seqId, String command) {
        try {
            // Several rows can share seqId and command; only the newest by _id is returned.
            List<LinkMonitorDataObj> list = LinkMonitorDao.getInstance().queryList("seqId=? AND command =? ",
                    new String[] { String.valueOf(seqId), command }, null, null, "_id DESC ", null);
            if(list != null && !list.isEmpty()) {
                return list.get(0);
            }
        } catch(Throwable e) {
            KwaiLinkLog.e(TAG, e);
        }
        return null;
    }

    public static void deleteMonitorDataObjBetween(long id1, long id2) {

        // Bounds are inclusive and may come in either order: (10, 4) gives _id<=10 AND _id>=4.
        String whereClause = "_id<=" + Math.max(id1, id2) + " AND _id>=" + Math.min(id1, id2);

        LinkMonitorDao.getInstance().delete(whereClause, null, false);
    }

    public static void deleteAllMonitorData() {
        try {
            // A null selection deletes every row.
            LinkMonitorDao.getInstance().delete(null, null, false);
        } catch(Throwable e) {
            KwaiLinkLog.e(TAG, e);
        }
    }

    public static void deleteMonitorData(List<LinkMonitorDataObj> list) {
        if(list == null || list.isEmpty()) return;
        try {
            String[] args = new String[list.size()];
            for(int i = 0; i < list.size(); i++) {
                args[i] = String.valueOf(list.get(i).getId());
            }
            // One placeholder per id, bound from args in list order.
            LinkMonitorDao.getInstance().delete(DBUtils.getInClauseWithPlaceholders("_id", list.size()), args);
        } catch(Throwable e) {
            KwaiLinkLog.e(TAG, e);
        }
    }

    public static void deleteMonitorData(LinkMonitorDataObj obj) {
        if(obj == null) return;
        try {
            LinkMonitorDao.getInstance().delete(obj);
        } catch(Throwable e) {
            KwaiLinkLog.e(TAG, e);
        }
    }

    public static void updateErrorCodeBySeqIdAndCommand(long seqId, String command, int errorCode) {
        try {
            ContentValues values = new ContentValues();
            values.put("errorCode", errorCode);
            LinkMonitorDao.getInstance().update(values, "seqId=? AND command=?", new String[] { String.valueOf(seqId), command });
        } catch(Throwable e) {
            KwaiLinkLog.e(TAG, e);
        }
    }

    public static void insert(LinkMonitorDataObj obj) {
        try {
            LinkMonitorDao.getInstance().insert(obj);
        } catch(Throwable e) {
            KwaiLinkLog.e(TAG, e);
        }
    }
}
