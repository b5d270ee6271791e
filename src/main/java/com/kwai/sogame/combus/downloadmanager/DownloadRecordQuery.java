/*
 * Package-private static helpers that build SQL selections over the download_record rows and run
 * them through the DAO singleton. Single-row lookups return the first row or null, and those that
 * can match several rows order by _id descending to get the newest. Two status sets recur: active
 * means 1, 4 or 2, and unfinished means 1 or 2. Updates and deletes build a downloadId IN (...)
 * clause by appending the ids as literal numbers.
 */
package com.kwai.sogame.combus.downloadmanager;

import android.content.ContentValues;

import com.kwai.chat.components.mydao.util.SqlUtils;

import java.util.List;

class DownloadRecordQuery {
    /**
     * All four fields must match. AppDownloadManager.enqueueDownload uses this to decide whether
     * to resume, reuse or replace a stored row.
     */
    static DownloadRecord queryByTypeVersionPaths(int type, String version,
                                                  String downloadingPath, String completedPath){
        List<DownloadRecord> result = DownloadRecordDao2.getInstance().getDao().query(
                "downloadType =? AND version = ? AND downloadingPath = ? AND completedPath = ?",
                new String[]{String.valueOf(type), version, downloadingPath, completedPath},
                null, null, "_id DESC", null);
        if(result != null && !result.isEmpty()){
            return result.get(0);
        }
        return null;
    }

    /**
     * Has no ordering, so if several rows share the id, which one comes back is up to the
     * database.
     */
    static DownloadRecord queryByDownloadId(long downloadId){
        List<DownloadRecord> result = DownloadRecordDao2.getInstance().getDao().query(
                " downloadId =? ",
                new String[]{String.valueOf(downloadId)}, null, null, null, null);
        if(result != null && !result.isEmpty()){
            return result.get(0);
        }
        return null;
    }

    static DownloadRecord queryByDownloadingPath(final String path){
        List<DownloadRecord> result = DownloadRecordDao2.getInstance().getDao().query(
                " downloadingPath =? ",
                new String[]{path}, null, null,
                "_id DESC", null);

        if(result != null && !result.isEmpty()){
            return result.get(0);
        }
        return null;
    }

    /**
     * The two IN placeholders are bound to statuses 1 and 2, so a paused row (4) on the same path
     * is not reported.
     */
    static DownloadRecord queryUnfinishedByPath(final String path){
        List<DownloadRecord> result = DownloadRecordDao2.getInstance().getDao().query(
                " downloadingPath =?  AND "
                    + SqlUtils.buildInSelection("downloadStatus", 2),
                new String[]{path, String.valueOf(1),
                        String.valueOf(2)}, null, null,
                "_id DESC", null);

        if(result != null && !result.isEmpty()){
            return result.get(0);
        }
        return null;
    }

    /**
     * Includes paused rows (4), unlike queryUnfinishedRecords. It is used to warm the in-memory
     * maps at startup.
     */
    static List<DownloadRecord> queryActiveRecords(){
        StringBuilder where = new StringBuilder(20);
        where.append("downloadStatus")
                .append(" IN (")
                .append(1)
                .append(",")
                .append(4)
                .append(",")
                .append(2)
                .append(")");

        return DownloadRecordDao2.getInstance().getDao().query(where.toString(), null, null, null, null, null);
    }

    /**
     * Only statuses 1 and 2 are included. The progress handler uses this to decide which ids to
     * forward.
     */
    static List<DownloadRecord> queryUnfinishedRecords(){
        StringBuilder where = new StringBuilder(20);
        where.append("downloadStatus")
                .append(" IN (")
                .append(1)
                .append(",")
                .append(2)
                .append(")");

        return DownloadRecordDao2.getInstance().getDao().query(where.toString(), null, null, null, null, null);
    }

    /**
     * Covers the same statuses as queryUnfinishedRecords but returns ids only. It returns null
     * rather than an empty array when none exist, and pauseDownloads ignores null.
     */
    static long[] queryActiveDownloadIds(){
        List<DownloadRecord> activeRecords = DownloadRecordDao2.getInstance().getDao().query(
                SqlUtils.buildInSelection("downloadStatus", 2),
                new String[]{String.valueOf(1),
                        String.valueOf(2)},
                null, null, null, null);
        if(activeRecords != null && !activeRecords.isEmpty()){
            long[] downloadIds = new long[activeRecords.size()];
            for (int i = 0; i < downloadIds.length; i++) {
                downloadIds[i] = activeRecords.get(i).getDownloadId();
            }
            return downloadIds;
        }else{
            return null;
        }
    }

    /**
     * The ids of the paused downloads (state 4); null, not an empty array, when there are none.
     */
    static long[] queryPausedIds(){
        List<DownloadRecord> pausedRecords = DownloadRecordDao2.getInstance().getDao().query(
                DownloadRecordTable.COLUMN_DOWNLOAD_STATUS + "=?", new String[]{String.valueOf(4)},
                null, null, null, null);
        if(pausedRecords != null && !pausedRecords.isEmpty()){
            long[] downloadIds = new long[pausedRecords.size()];
            for (int i = 0; i < downloadIds.length; i++) {
                downloadIds[i] = pausedRecords.get(i).getDownloadId();
            }
            return downloadIds;
        }else{
            return null;
        }
    }

    /**
     * Wraps the single id in an array for the batch form.
     */
    static boolean updateStatus(final long downloadId, int downloadStatus, int detailReason){
       return updateStatus(new long[]{downloadId}, downloadStatus,detailReason);
    }

    /**
     * Ids {5, 7} build the selection downloadId IN (5,7). completedTime is stamped only when the
     * new status is 8. Returns true when at least one row changed, and false for a null id array.
     */
    static boolean updateStatus(long[] downloadId, int downloadStatus, int detailReason){
        ContentValues updateColumnValues = new ContentValues();
        updateColumnValues.put("downloadStatus", downloadStatus);
        updateColumnValues.put("detailReason", detailReason);
        if(AppDownloadStatusEnum.isCompleted(downloadStatus)){
            updateColumnValues.put("completedTime", System.currentTimeMillis());
        }
        if(downloadId != null){
            StringBuilder where = new StringBuilder(256);
            where.append("downloadId")
                    .append(" IN (");
            for (long anId : downloadId) {
                where.append(anId).append(",");
            }
            // Checking for the trailing comma first means an empty id array does not strip the
            // opening parenthesis.
            if(where.toString().endsWith(",")){
                where.deleteCharAt(where.length() - 1);
            }
            where.append(")");

            return DownloadRecordDao2.getInstance().getDao().update(updateColumnValues, where.toString(), null,
                    false) > 0;
        }
        return false;
    }

    /**
     * Deletes inside a transaction by default.
     */
    static boolean deleteDownloads(final long[] downloadId){
        return deleteDownloads(downloadId, true);
    }

    /**
     * Removes every row whose _id is not 0, and reports whether any row was deleted.
     */
    static boolean deleteAllRecords(boolean useTran){
        return DownloadRecordDao2.getInstance().getDao().delete("_id!=0",
                null, useTran) > 0;
    }

    /**
     * A null array returns false without touching the database. Otherwise the IN clause is built
     * the same way as in updateStatus.
     */
    static boolean deleteDownloads(final long[] downloadId, boolean useTran){
        if(downloadId == null){
            return false;
        }
        StringBuilder where = new StringBuilder(256);
        if(downloadId != null){
            where.append("downloadId")
                    .append(" IN (");
            for (long anId : downloadId) {
                where.append(anId).append(",");
            }
            if(where.toString().endsWith(",")){
                where.deleteCharAt(where.length() - 1);
            }
            where.append(")");

        }
        return DownloadRecordDao2.getInstance().getDao().delete(where.toString(),
                null, useTran) > 0;
    }

    /**
     * Inserts without a transaction and returns the DAO's result unchanged.
     */
    static boolean insertRecord(DownloadRecord record){
        return DownloadRecordDao2.getInstance().getDao().insert(record, false);
    }


}
