/*
 * Static entry points for reading and changing download_record rows through the DownloadRecordDao
 * singleton. Single lookups return the first matching DownloadRecord or null, and list queries
 * return the DAO's result as it comes. Id queries collect downloadId values into an array, which
 * is null when nothing matches. Status updates and deletes build a downloadId IN (...) selection
 * with the ids written inline, and updateStatus also stamps completedTime when the new status
 * counts as completed. The later methods are other names for the earlier ones.
 */
package com.kwai.sogame.subbus.game.downloadrecord;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.kwai.chat.components.mydao.util.SqlUtils;
import com.kwai.sogame.combus.downloadmanager.AppDownloadStatusEnum;

import java.util.List;

public class DownloadRecordHelper {


    /**
     * DownloadRecord's Cursor constructor reads every field at the position this returns.
     */
    public static int getColumnIndex(String column) {
        return DownloadRecordDao.getInstance().columnIndex(column);
    }

    /**
     * No order is given, so if several rows share a downloadId, the one returned is whichever the
     * query yields first.
     */
    public static DownloadRecord getByDownloadId(long downloadId) {
        String selection = "downloadId" + " =? ";
        String[] args = new String[]{String.valueOf(downloadId)};


        List<DownloadRecord> list = DownloadRecordDao.getInstance().query(selection, args, null, null, null, null);

        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public static DownloadRecord getByGameIdAndVersion(String gameId, String version, int downloadType) {
        String selection = "version" + " =? AND " + "downloadType" + " =? AND " + "gameId" + " = ?";
        String[] args = new String[]{version, String.valueOf(downloadType), gameId};
        // Descending _ID puts the most recently inserted matching row first, and that row is the
        // one returned.
        String orderBy = BaseColumns._ID + " DESC";

        List<DownloadRecord> list = DownloadRecordDao.getInstance().query(selection, args, null, null, orderBy, null);

        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }


    /**
     * Works like getByGameIdAndVersion but matches engineType instead of gameId, again newest row
     * first.
     */
    public static DownloadRecord getByEngineTypeAndVersion(int engineType, String version, int downloadType) {
        String selection = "version" + " =? AND " + "downloadType" + " =? AND " + "engineType" + " = ?";
        String[] args = new String[]{version, String.valueOf(downloadType), String.valueOf(engineType)};
        String orderBy = BaseColumns._ID + " DESC";

        List<DownloadRecord> list = DownloadRecordDao.getInstance().query(selection, args, null, null, orderBy, null);

        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }


    /**
     * 获取下载类型为0、下载状态为1或2的所有下载记录
     */
    public static List<DownloadRecord> getUnfinishedRecords() {
        // The values are written into the SQL, giving downloadType=0 AND downloadStatus IN (1,2),
        // so no selection args are passed.
        StringBuilder selection = new StringBuilder(20)
                .append("downloadType").append("=").append(0).append(" AND ")
                .append("downloadStatus")
                .append(" IN (")
                .append(1)
                .append(",")
                .append(2)
                .append(")");


        return DownloadRecordDao.getInstance().query(selection.toString(), null, null, null, null, null);
    }

    /**
     * 获取下载类型为0、下载状态为1、2或4的所有下载记录
     */
    public static List<DownloadRecord> getUnfinishedOrPausedRecords() {
        // Builds downloadType=0 AND downloadStatus IN (1,2,4); the capacity 20 is only a starting
        // size and the builder grows past it.
        StringBuilder selection = new StringBuilder(20)
                .append("downloadType").append("=").append(0).append(" AND ")
                .append("downloadStatus")
                .append(" IN (")
                .append(1)
                .append(",")
                .append(2)
                .append(",")
                .append(4)
                .append(")");


        return DownloadRecordDao.getInstance().query(selection.toString(), null, null, null, null, null);
    }


    /**
     * 获取下载状态为1或2的所有记录的downloadId
     */
    public static long[] getUnfinishedDownloadIds() {

        // Unlike getUnfinishedRecords, this does not filter on downloadType; the two args fill the
        // selection that SqlUtils builds for downloadStatus.
        String selection = SqlUtils.buildInSelection("downloadStatus", 2);
        String[] args = new String[]{String.valueOf(1), String.valueOf(2)};

        List<DownloadRecord> records = DownloadRecordDao.getInstance().query(selection, args, null, null, null, null);

        // Callers get null, not an empty array, when no row has status 1 or 2.
        if (records != null && !records.isEmpty()) {

            long[] downloadIdArray = new long[records.size()];
            for (int i = 0; i < downloadIdArray.length; i++) {
                downloadIdArray[i] = records.get(i).getDownloadId();
            }

            return downloadIdArray;
        }

        return null;
    }

    /**
     * 更新下载状态
     *
     * @param downloadId
     * @param downloadStatus
     */
    public static boolean updateStatus(long downloadId, int downloadStatus, int detailReason) {
        // Wrapping the id lets the single case share the batch update path.
        return updateStatus(new long[]{downloadId}, downloadStatus, detailReason);
    }

    /**
     * 更新下载状态，批量downloadId相同状态
     *
     * @param downloadIds
     * @param downloadStatus
     */
    public static boolean updateStatus(long[] downloadIds, int downloadStatus, int detailReason) {


        ContentValues contentValues = new ContentValues();

        contentValues.put("downloadStatus", downloadStatus);
        contentValues.put("detailReason", detailReason);

        // completedTime is set to the current time only for statuses that AppDownloadStatusEnum
        // treats as completed; any other status leaves the stored value as it was.
        if (AppDownloadStatusEnum.isCompleted(downloadStatus)) {
            contentValues.put("completedTime", System.currentTimeMillis());
        }

        int count = 0;

        // A null array skips the update and returns false. The ids are longs written inline, so
        // {5, 7} gives downloadId IN (5,7) and no args are needed.
        if (null != downloadIds) {

            StringBuilder sb = new StringBuilder(256);

            sb.append("downloadId").append(" IN (");
            for (long downloadId : downloadIds) {
                sb.append(downloadId).append(",");
            }

//        去掉最后一个逗号
            if (sb.toString().endsWith(",")) {
                sb.deleteCharAt(sb.length() - 1);
            }


            // An empty array yields downloadId IN (), which SQLite accepts and which matches no
            // rows, so the result is false.
            sb.append(")");

            count = DownloadRecordDao.getInstance().update(contentValues, sb.toString(), null);
        }


        // True when at least one row was updated; ids that have no row are ignored.
        return count > 0;
    }

    public static boolean deleteByIds(long[] downloadIds) {
        return deleteByIds(downloadIds, true);
    }


    public static boolean deleteAll(boolean isNotifyChanged) {
        // _ID != 0 matches every row whose _ID is not 0; the result is true only if at least one
        // row was removed.
        String selection = BaseColumns._ID + "!=0";
        return DownloadRecordDao.getInstance().delete(selection, null, isNotifyChanged) > 0;
    }

    public static boolean deleteByIds(long[] downloadIds, boolean isNotifyChanged) {
        // A null array returns false without touching the database; an empty one builds downloadId
        // IN () and deletes nothing.
        if (downloadIds == null) {
            return false;
        }

        StringBuilder selection = new StringBuilder(256);

        if (downloadIds != null) {
            selection.append("downloadId").append(" IN (");

            for (long id : downloadIds) {
                selection.append(id)
                        .append(",");
            }

            //去掉最后一个逗号
            if (selection.toString().endsWith(",")) {

                selection.deleteCharAt(selection.length() - 1);
            }


            selection.append(")");
        }


        return DownloadRecordDao.getInstance().delete(selection.toString(), null, isNotifyChanged) > 0;
    }

    public static boolean saveRecord(DownloadRecord record) {

        return DownloadRecordDao.getInstance().save(record);
    }

    // The download manager reaches the records under these names as well.
    public static DownloadRecord getRecord(long downloadId) {
        return getByDownloadId(downloadId);
    }

    public static DownloadRecord getRecord(String gameId, String version, int downloadType) {
        return getByGameIdAndVersion(gameId, version, downloadType);
    }

    public static boolean insertRecord(DownloadRecord record) {
        return saveRecord(record);
    }

    public static boolean deleteRecords(long[] downloadIds) {
        return deleteByIds(downloadIds);
    }

    public static boolean clearRecords(boolean isNotifyChanged) {
        return deleteAll(isNotifyChanged);
    }
    /**
     * This overload is chosen when the first argument is an int engine type; getRecord(String,
     * ...) is chosen for a gameId.
     */
    public static DownloadRecord getRecord(int engineType, String version, int downloadType) {
        return getByEngineTypeAndVersion(engineType, version, downloadType);
    }

    /** Every record, games and engines, in any state. */
    public static List<DownloadRecord> getAllRecords() {
        // A null selection, args and order return every row, in whatever order the DAO query
        // yields them.
        return DownloadRecordDao.getInstance().query(null, null, null, null, null, null);
    }

    /** The game downloads (type 0) still pending or running. */
    public static List<DownloadRecord> getGameRecords() {
        return getUnfinishedRecords();
    }

    public static long[] getRunningDownloadIds() {
        return getUnfinishedDownloadIds();
    }
    /** The download ids of the records in the paused state (4). */
    public static long[] getPausedDownloadIds() {
        // A single value, 4, fills the selection. Like getUnfinishedDownloadIds, this spans all
        // download types and returns null rather than an empty array when nothing matches.
        String selection = SqlUtils.buildInSelection("downloadStatus", 1);
        String[] args = new String[]{String.valueOf(4)};
        List<DownloadRecord> records = DownloadRecordDao.getInstance().query(selection, args, null, null, null, null);
        if (records == null || records.isEmpty()) {
            return null;
        }
        long[] downloadIds = new long[records.size()];
        for (int i = 0; i < downloadIds.length; i++) {
            downloadIds[i] = records.get(i).getDownloadId();
        }
        return downloadIds;
    }
}
