/*
 * Builds the where clauses used on the download_record table and runs them through the DAO,
 * fetched from the AppDownloadRecordDatabase singleton on each call. Values go in either as ?
 * placeholders with string arguments or written straight into the SQL text. Statuses 1 and 2 are
 * the pair matched by queryDownloadingByPath, queryAllDownloading and queryDownloadingIds.
 * Single-record lookups return the first row or null, id lookups return null rather than an empty
 * array, and writes report success as a row count above zero.
 */
package com.kwai.sogame.combus.downloadmanager;

import android.content.ContentValues;

import com.kwai.chat.components.mydao.MyDao;
import com.kwai.chat.components.mydao.util.SqlUtils;
import com.kwai.chat.components.mysingleton.SingletonManager;

import java.util.List;

/**
 * 下载记录的一些查询封装
 */
class DownloadRecordQueries {

    /**
     * All four columns must match exactly; if several rows match, the first one the DAO returns is
     * used, and no ordering is given.
     */
    static AppDownloadRecord queryByTypeVersionPaths(int type, String version, String downloadingPath,
                                                     String completedPath) {
        List<AppDownloadRecord> records = SingletonManager.getInstance(
                AppDownloadRecordDatabase.class).getDao().query(
                "downloadType =? AND version = ? AND downloadingPath = ? AND completedPath = ?",
                new String[]{String.valueOf(type), version, downloadingPath, completedPath}, null, null, null, null);
        if (records != null && !records.isEmpty()) {
            return records.get(0);
        }
        return null;
    }

    /**
     * Returns the first row with this id, or null when the DAO returns null or no rows.
     */
    static AppDownloadRecord queryByDownloadId(long downloadId) {
        String where = " downloadId =? ";
        List<AppDownloadRecord> list = SingletonManager.getInstance(AppDownloadRecordDatabase.class)
                .getDao().query(where, new String[]{String.valueOf(downloadId)}, null, null, null, null);
        return (list == null || list.isEmpty()) ? null : list.get(0);
    }

    static AppDownloadRecord queryDownloadingByPath(String downloadingPath) {
        // buildInSelection is given a count of 2, matching the status arguments 1 and 2 that
        // follow the path in the argument array; argument order must follow placeholder order.
        String where = " downloadingPath =?  AND "
                + SqlUtils.buildInSelection("downloadStatus", 2);
        List<AppDownloadRecord> list = SingletonManager.getInstance(AppDownloadRecordDatabase.class)
                .getDao().query(where, new String[]{downloadingPath,
                String.valueOf(1),
                String.valueOf(2)}, null, null, null, null);
        return (list == null || list.isEmpty()) ? null : list.get(0);
    }

    static List<AppDownloadRecord> queryAllDownloading() {
        // Uses the same status filter as queryDownloadingIds, but with 1 and 2 written into the
        // SQL as "downloadStatus IN (1,2)", so no arguments are bound; the DAO's list is returned
        // as is.
        StringBuilder builder = new StringBuilder(20)
          .append("downloadStatus").append(" IN (")
          .append(1).append(",")
          .append(2).append(")");
        return SingletonManager.getInstance(AppDownloadRecordDatabase.class)
          .getDao().query(builder.toString(), null, null, null, null, null);
    }

    static long[] queryDownloadingIds() {
        String where =
                SqlUtils.buildInSelection("downloadStatus", 2);
        List<AppDownloadRecord> list = SingletonManager.getInstance(AppDownloadRecordDatabase.class)
                .getDao().query(where, new String[]{String.valueOf(1),
                String.valueOf(2)}, null, null, null, null);
        // Stays null when nothing matches, so callers get null rather than an empty array.
        long[] ids = null;
        if (list != null && !list.isEmpty()) {
            ids = new long[list.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = list.get(i).getDownloadId();
            }
        }
        return ids;
    }

    static long[] queryPausedIds() {
        // Becomes the where clause "downloadStatus=4".
        return queryIdsByStatus(4);
    }

    static long[] queryIdsByStatus(int status) {
        // The status is appended as an integer literal, so no arguments are bound; for example,
        // status 3 gives "downloadStatus=3".
        String where = new StringBuilder()
                .append("downloadStatus")
                .append("=").append(status).toString();
        List<AppDownloadRecord> list = SingletonManager.getInstance(AppDownloadRecordDatabase.class)
                .getDao().query(where, null, null, null, null, null);
        long[] ids = null;
        if (list != null && !list.isEmpty()) {
            ids = new long[list.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = list.get(i).getDownloadId();
            }
        }
        return ids;
    }

    /**
     * Wraps the single id in an array so it goes through the same IN clause as a batch update.
     */
    static boolean updateStatus(long downloadId, int downloadStatus, int detailReason) {
        return updateStatusForIds(new long[]{downloadId}, downloadStatus, detailReason);
    }

    static boolean updateStatusForIds(long[] ids, int downloadStatus, int detailReason) {
        ContentValues values = new ContentValues();
        values.put("downloadStatus", downloadStatus);
        values.put("detailReason", detailReason);
        // Only a status that AppDownloadStatusEnum counts as completed stamps completedTime with
        // the current wall-clock millis; other statuses leave that column unchanged.
        if (AppDownloadStatusEnum.isCompleted(downloadStatus)) {
            values.put("completedTime", System.currentTimeMillis());
        }
        StringBuilder builder = new StringBuilder(256);
        // A null array updates nothing and returns false.
        if (ids != null) {
            builder.append("downloadId")
                    .append(" IN (");
            for (long id : ids) {
                builder.append(id).append(",");
            }
            // Removes the comma after the last id, so ids {3, 7} become "downloadId IN (3,7)"; an
            // empty array has no comma to remove and gives "downloadId IN ()".
            if (builder.toString().endsWith(",")) {
                builder.deleteCharAt(builder.length() - 1);
            }
            builder.append(")");
            int updateCount = SingletonManager.getInstance(
                    AppDownloadRecordDatabase.class).getDao().update(values,
                    builder.toString(), null, false);
            // True when at least one row changed, so a list of ids with no matching rows gives
            // false.
            return updateCount > 0;
        }
        return false;
    }

    static boolean deleteRecords(long[] ids) {
        // Forwards filterDeleted as true to the DAO's delete.
        return deleteRecordsByIds(ids, true);
    }

    static boolean deleteRecordsByIds(long[] ids,
                                      boolean filterDeleted) {
        StringBuilder builder = new StringBuilder(256);
        // A null array returns false before the DAO is touched; otherwise the id list is built the
        // same way as in updateStatusForIds.
        if (ids != null) {
            builder.append("downloadId")
                    .append(" IN (");
            for (long id : ids) {
                builder.append(id).append(",");
            }
            if (builder.toString().endsWith(",")) {
                builder.deleteCharAt(builder.length() - 1);
            }
            builder.append(")");
        } else {
            return false;
        }
        int deleteCount = SingletonManager.getInstance(
                AppDownloadRecordDatabase.class).getDao().delete(
                builder.toString(), null, filterDeleted);
        return deleteCount > 0;
    }

    static boolean saveRecord(AppDownloadRecord record) {
        // Casts the DAO to raw MyDao to call insert with false as its second argument and returns
        // the DAO's result.
        return ((MyDao) SingletonManager.getInstance(
                AppDownloadRecordDatabase.class).getDao()).insert(record, false);
    }
}
