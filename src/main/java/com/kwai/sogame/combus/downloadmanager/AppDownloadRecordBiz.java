/*
 * Static query and write helpers over the download_record table, each reaching the database
 * through the shared AppDownloadRecordDB instance and its lazily created DAO. Lookups build a
 * WHERE clause either from the CRITERIA constants with bound arguments or by appending integer
 * values straight into the SQL, then return the first row, a list of rows, or an array of download
 * ids. The "downloading" queries select status codes 1 and 2, and the pause queries select status
 * 4. Writers set the status and detail reason (stamping the completion time on success), delete by
 * id list or wholesale, and insert single or bulk records.
 */
package com.kwai.sogame.combus.downloadmanager;

import android.content.ContentValues;

import com.kwai.chat.components.mydao.DaoImpl;
import com.kwai.chat.components.mydao.db.DBUtils;

import java.util.List;

/**
 * App下载管理器Biz
 */
class AppDownloadRecordBiz {

    /**
     * 根据下载文件类型、版本号、下载中路径、下载完成路径获取AppDownloadRecordDataObj
     * @param downloadType 文件类型
     * @param version 版本号
     * @param downloadingPath 下载中路径
     * @param completedPath 下载完成路径
     * @return 对应记录的AppDownloadRecordDataObj对象
     */
    static AppDownloadRecordDataObj getAppDownloadRecordDataObj(int downloadType, String version,
                                                                String downloadingPath, String completedPath) {
        AppDownloadRecordDataObj appDownloadRecordDataObj = null;
        // Ordering by _id DESC puts the newest matching row first, so when several records share
        // type, version and both paths, the latest one is returned; if nothing matches the result
        // stays null.
        List<AppDownloadRecordDataObj> recordDataObjs = AppDownloadRecordDB.getInstance().getDao().queryList(
                AppDownloadRecordDB.CRITERIA_DOWNLOAD_TYPE_AND_VERSION_AND_DOWNLOADING_PATH_AND_COMPLETED_PATH,
                new String[]{String.valueOf(downloadType), version, downloadingPath, completedPath},
                null, null, "_id DESC", null);
        if (recordDataObjs != null && !recordDataObjs.isEmpty()) {
            appDownloadRecordDataObj = recordDataObjs.get(0);
        }
        return appDownloadRecordDataObj;
    }


    /**
     * 根据下载id获取DataObj
     * @param downloadId 下载id
     * @return 对应记录的AppDownloadRecordDataObj对象
     */
    static AppDownloadRecordDataObj getAppDownloadRecordDataObj(long downloadId) {
        AppDownloadRecordDataObj appDownloadRecordDataObj = null;
        // No ORDER BY is given here, so if several rows carry the same download id, which one
        // comes first is up to the database.
        List<AppDownloadRecordDataObj> recordDataObjs
                = AppDownloadRecordDB.getInstance().getDao().queryList(AppDownloadRecordDB.CRITERIA_DOWNLOAD_ID,
                new String[]{String.valueOf(downloadId)}, null, null, null, null);
        if (recordDataObjs != null && !recordDataObjs.isEmpty()) {
            appDownloadRecordDataObj = recordDataObjs.get(0);
        }
        return appDownloadRecordDataObj;
    }

    /**
     * 检查是否正在某个下载路径下载
     * @param downloadingPath 下载中路径
     * @return 是否在下载
     */
    static boolean checkDownloadingPathIsDownloading(String downloadingPath) {
        // True when at least one record on this path has status 1 or 2; records with any other
        // status, including 4, which the pause queries select, do not count.
        return getDownloadingRecordByDownloadingPath(downloadingPath) != null;
    }

    /**
     * 根据下载中路径获取DataObj
     * @param downloadingPath 下载中路径
     * @return 对应记录的DataObj
     */
    static AppDownloadRecordDataObj getRecordByDownloadingPath(String downloadingPath) {
        AppDownloadRecordDataObj recordDataObj = null;
        // Unlike getDownloadingRecordByDownloadingPath, no status filter is applied, so the newest
        // record for the path is returned whatever its status.
        List<AppDownloadRecordDataObj> recordDataObjs = AppDownloadRecordDB.getInstance()
                .getDao().queryList(
                        AppDownloadRecordDB.CRITERIA_DOWNLOADING_LOCAL_PATH,
                        new String[]{downloadingPath}, null, null, "_id DESC", null);
        if (recordDataObjs != null && !recordDataObjs.isEmpty()) {
            recordDataObj = recordDataObjs.get(0);
        }
        return recordDataObj;
    }

    /**
     * 根据下载中路径获取DataObj
     * @param downloadingPath 下载中路径
     * @return 正在下载的记录DataObj
     */
    static AppDownloadRecordDataObj getDownloadingRecordByDownloadingPath(String downloadingPath) {
        AppDownloadRecordDataObj recordDataObj = null;
        // The three arguments bind in order: the path fills the downloadingPath placeholder, then
        // 1 and 2 fill the two placeholders requested from DBUtils, so the path must stay first.
        List<AppDownloadRecordDataObj> recordDataObjs = AppDownloadRecordDB.getInstance()
                .getDao().queryList(
                        AppDownloadRecordDB.CRITERIA_DOWNLOADING_LOCAL_PATH + " AND "
                        + DBUtils.getInClauseWithPlaceholders("downloadStatus", 2),
                        new String[]{downloadingPath, String.valueOf(1),
                                String.valueOf(2)},
                        null, null, "_id DESC", null);
        if (recordDataObjs != null && !recordDataObjs.isEmpty()) {
            recordDataObj = recordDataObjs.get(0);
        }
        return recordDataObj;
    }

    /**
     * 根据下载任务类型获取正在下载的记录列表
     * @param downloadType 下载任务类型
     * @return 该类型正在下载的记录列表
     */
    static List<AppDownloadRecordDataObj> getDownloadingRecordListByDownloadType(int downloadType) {
        // Values are integers appended directly into the SQL, so no selection arguments are
        // passed; for type 3 the clause is "downloadType=3 AND downloadStatus IN (1,2)". The
        // capacity of 20 is only a starting size and the builder grows past it.
        StringBuilder sb = new StringBuilder(20);
        sb.append("downloadType").append("=").append(downloadType).append(" AND ");
        sb.append("downloadStatus").append(" IN (");
        sb.append(1).append(",");
        sb.append(2).append(")");

        return AppDownloadRecordDB.getInstance().getDao().queryList(sb.toString(), null, null, null, null, null);
    }

    /**
     * 获取所有正在下载和暂停的记录列表
     * @return 所有正在下载和暂停的记录列表
     */
    static List<AppDownloadRecordDataObj> getDownloadingAndPauseRecordList() {
        // Builds "downloadStatus IN (1,4,2)", covering the two downloading codes plus 4, the
        // status the pause queries select; the order inside IN does not affect the result.
        StringBuilder sb = new StringBuilder(20);
        sb.append("downloadStatus").append(" IN (");
        sb.append(1).append(",");
        sb.append(4).append(",");
        sb.append(2).append(")");

        return AppDownloadRecordDB.getInstance().getDao().queryList(sb.toString(), null, null, null, null, null);
    }

    /**
     * 获取所有正在下载的记录列表
     * @return 所有正在下载的记录列表
     */
    static List<AppDownloadRecordDataObj> getDownloadingRecordList() {
        // Selects the same statuses as getDownloadingRecordDownloadIds, but as literal SQL rather
        // than placeholders, and returns whole records instead of ids.
        StringBuilder sb = new StringBuilder(20);
        sb.append("downloadStatus").append(" IN (");
        sb.append(1).append(",");
        sb.append(2).append(")");

        return AppDownloadRecordDB.getInstance().getDao().queryList(sb.toString(), null, null, null, null, null);
    }

    /**
     * 获取所有正在下载的记录的下载Id
     * @return 下载Id列表
     */
    static long[] getDownloadingRecordDownloadIds() {
        // Stays null, not an empty array, when nothing matches; the same holds for the other
        // id-array methods below, so callers must check for null before iterating.
        long[] downloadIds = null;
        List<AppDownloadRecordDataObj> recordDataObjs = AppDownloadRecordDB.getInstance().getDao().queryList(
                DBUtils.getInClauseWithPlaceholders("downloadStatus", 2),
                new String[]{String.valueOf(1),
                        String.valueOf(2)},
                null, null, null, null);
        if (recordDataObjs != null && !recordDataObjs.isEmpty()) {
            downloadIds = new long[recordDataObjs.size()];
            // Ids are copied in the order the DAO returns rows; no ordering is requested.
            for (int i = 0; i < downloadIds.length; i++) {
                downloadIds[i] = recordDataObjs.get(i).getDownloadId();
            }
        }
        return downloadIds;
    }

    /**
     * 获取所有暂停中的下载Id
     * @return 下载Id列表
     */
    static long[] getPauseRecordDownloadIds() {
        // Delegates with status 4, so the result is null when no record has that status.
        return getRecordDownloadIdsByDownloadStatus(4);
    }

    /**
     * 根据DownloadType获取所有暂停中的下载Id
     * @param downloadType 下载任务类型
     * @return 所有暂停中的下载Id
     */
    static long[] getPauseRecordDownloadIdsByDownloadType(int downloadType) {
        long[] downloadIds = null;
        // Both values are inlined, so for type 5 the clause becomes "downloadStatus=4 AND
        // downloadType=5".
        String where = "downloadStatus" + "=" + 4;
        where = where + " AND " + "downloadType" + "=" + downloadType;
        List<AppDownloadRecordDataObj> recordDataObjs = AppDownloadRecordDB.getInstance().getDao().queryList(
                where, null, null, null, null, null);
        if (recordDataObjs != null && !recordDataObjs.isEmpty()) {
            downloadIds = new long[recordDataObjs.size()];
            for (int i = 0; i < downloadIds.length; i++) {
                downloadIds[i] = recordDataObjs.get(i).getDownloadId();
            }
        }
        return downloadIds;
    }

    /**
     * 根据下载状态获取DownloadId列表
     * @param downloadStatus 下载状态
     * @return DownloadId列表
     */
    static long[] getRecordDownloadIdsByDownloadStatus(int downloadStatus) {
        long[] downloadIds = null;
        // Any status code is accepted and inlined without arguments; for example, 4 yields
        // "downloadStatus=4".
        String where = "downloadStatus" + "=" + downloadStatus;
        List<AppDownloadRecordDataObj> recordDataObjs = AppDownloadRecordDB.getInstance().getDao().queryList(
                where, null, null, null, null, null);
        if (recordDataObjs != null && !recordDataObjs.isEmpty()) {
            downloadIds = new long[recordDataObjs.size()];
            for (int i = 0; i < downloadIds.length; i++) {
                downloadIds[i] = recordDataObjs.get(i).getDownloadId();
            }
        }
        return downloadIds;
    }

    /**
     * 更新某下载id的下载状态
     * @param downloadId 下载id
     * @param downloadStatus 下载状态
     * @param detailReason 如果失败，会失败原因
     * @return 是否更新成功
     */
    static boolean updateRecordDownloadStatus(long downloadId, int downloadStatus, int detailReason) {
        // Wraps the single id in a one-element array so both overloads share one UPDATE path.
        return updateRecordDownloadStatus(new long[]{downloadId}, downloadStatus, detailReason);
    }

    /**
     * 更新一组下载id的下载状态
     * @param downloadIds 下载id列表
     * @param downloadStatus 状态
     * @param detailReason 如果失败，会失败原因
     * @return 是否更新成功
     */
    static boolean updateRecordDownloadStatus(long[] downloadIds, int downloadStatus, int detailReason) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("downloadStatus", downloadStatus);
        // detailReason is written on every call, so any update replaces the stored reason with
        // whatever value the caller passes.
        contentValues.put("detailReason", detailReason);
        // completedTime is set to the current wall-clock milliseconds only for statuses that
        // AppDownloadStatusEnum counts as success; other updates leave the stored completion time
        // unchanged.
        if (AppDownloadStatusEnum.isDownloadSuccess(downloadStatus)) {
            contentValues.put("completedTime", System.currentTimeMillis());
        }

        // A null array never reaches the database and reports false.
        if (downloadIds != null) {
            StringBuilder sb = new StringBuilder(256);
            sb.append("downloadId").append(" IN (");
            for (long downloadId : downloadIds) {
                sb.append(downloadId).append(",");
            }
            // Removes the comma left after the last id, so ids 7 and 9 give "downloadId IN (7,9)".
            if (sb.toString().endsWith(",")) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(")");
            // Returns true only if at least one row changed, so ids with no stored record yield
            // false.
            return AppDownloadRecordDB.getInstance().getDao().update(contentValues, sb.toString(), null, false) > 0;
        }

        return false;
    }

    /**
     * 根据downloadId删除记录
     * @param downloadIds 下载ID列表
     * @return 是否删除成功
     */
    static boolean deleteAppDownloadRecordByDownloadIds(long[] downloadIds) {
        // Uses notify = true for the DAO delete.
        return deleteAppDownloadRecordByDownloadIds(downloadIds, true);
    }

    /**
     * 删除所有记录
     * @param notify 是否通知
     * @return 是否成功
     */
    static boolean deleteAllAppDownloadRecord(boolean notify) {
        // The "_id!=0" condition matches every row whose _id is not 0; the result is false when no
        // row was deleted, for example on an already empty table.
        return AppDownloadRecordDB.getInstance().getDao().delete("_id" + "!=0", null, notify) > 0;
    }

    /**
     * 根据downloadId删除记录
     * @param downloadIds 下载ID列表
     * @param notify 是否通知
     * @return 是否删除成功
     */
    static boolean deleteAppDownloadRecordByDownloadIds(long[] downloadIds, boolean notify) {
        // Null ids return false without touching the database.
        if (downloadIds == null) {
            return false;
        }
        // The clause is built the same way as in updateRecordDownloadStatus; for example, ids 7
        // and 9 give "downloadId IN (7,9)".
        StringBuilder sb = new StringBuilder(256);
        if (downloadIds != null) {
            sb.append("downloadId").append(" IN (");
            for (long downloadId : downloadIds) {
                sb.append(downloadId).append(",");
            }
            if (sb.toString().endsWith(",")) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(")");
        }
        // notify is handed to the DAO delete as given, and true is returned only if at least one
        // row was removed.
        return AppDownloadRecordDB.getInstance().getDao().delete(sb.toString(), null, notify) > 0;
    }

    /**
     * 插入AppDownloadRecordDataObj
     * @param appDownloadRecordDataObj dataObj
     * @return 是否插入成功
     */
    static boolean insertAppDownloadRecord(AppDownloadRecordDataObj appDownloadRecordDataObj) {
        return AppDownloadRecordDB.getInstance().getDao().insert(appDownloadRecordDataObj, false);
    }

    /**
     * 插入一组AppDownloadRecordDataObj
     * @param appDownloadRecordDataObjs dataObj集合
     * @return insert多少行
     */
    static long bulkInsertAppDownloadRecord(List<AppDownloadRecordDataObj> appDownloadRecordDataObjs) {
        // The DAO is cast to DaoImpl to reach bulkInsert; the cast throws ClassCastException if
        // getDao returns a DAO of any other type. The result is the number of rows inserted.
        return ((DaoImpl) AppDownloadRecordDB.getInstance().getDao()).bulkInsert(appDownloadRecordDataObjs, false);
    }
}
