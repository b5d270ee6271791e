/*
 * Stores and queries game and engine download records through the GameDownloadRecordDao singleton,
 * using static helpers only. The read methods look up one record by download id, by game
 * id/version/type or by engine type/version/type, and list records by download status. Bulk status
 * updates and deletes build a literal `downloadId IN (...)` clause from an id array. Status writes
 * also stamp the completion time for statuses that AppDownloadStatusEnum reports as completed.
 * getColumnIndex is also used by GameDownloadRecordDataObj when it reads a Cursor, so row parsing
 * goes back through this class to the DAO's database helper.
 */
package com.kwai.sogame.subbus.game.downloadrecord;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.kwai.chat.components.mydao.db.DBUtils;
import com.kwai.sogame.combus.downloadmanager.AppDownloadStatusEnum;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.List;

public class GameDownloadRecordBiz {

    /**
     * Resolves a column position through the DAO's database helper. GameDownloadRecordDataObj's
     * Cursor constructor calls this for every column, so positions follow the helper's column
     * mapping rather than the cursor's own column names.
     */
    public static int getColumnIndex(String columnName) {
        GameDownloadRecordDao dao = GameDownloadRecordDao.getInstance();
        return dao.getDatabaseHelper().getColumnIndex(columnName);
    }

    /**********************************读***********************************/

    public static GameDownloadRecordDataObj getGameDownloadRecordDataObj(long downloadId) {
        // Looks up rows by download id with no ordering, so if several rows share an id the first
        // row the query yields is returned; null when none match.
        GameDownloadRecordDao dao = GameDownloadRecordDao.getInstance();
        List<GameDownloadRecordDataObj> list = dao.queryList(GameDownloadRecordDao.CRITERIA_DOWNLOAD_ID,
                new String[]{String.valueOf(downloadId)}, null, null, null, null);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }

        return null;
    }

    public static GameDownloadRecordDataObj getGameDownloadRecordDataObj(String gameId, String version,
                                                                         int downloadType) {
        GameDownloadRecordDao dao = GameDownloadRecordDao.getInstance();
        // Arguments follow the placeholder order of the criteria: version, download type, game id.
        // Ordering by _ID descending makes the most recently inserted matching row the one
        // returned.
        List<GameDownloadRecordDataObj> list =
                dao.queryList(GameDownloadRecordDao.CRITERIA_VERSION_AND_DOWNLOAD_TYPE_GAME_ID,
                        new String[]{version, String.valueOf(downloadType),
                                gameId}, null,
                        null, BaseColumns._ID + " DESC", null);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    public static GameDownloadRecordDataObj getGameDownloadRecordDataObj(int engineType, String version,
                                                                         int downloadType) {
        GameDownloadRecordDao dao = GameDownloadRecordDao.getInstance();
        // Same lookup keyed by engine type instead of game id, with arguments in the order
        // version, download type, engine type; the newest matching row wins again.
        List<GameDownloadRecordDataObj> list =
                dao.queryList(GameDownloadRecordDao.CRITERIA_VERSION_AND_DOWNLOAD_TYPE_AND_ENGINE_TYPE,
                        new String[]{version, String.valueOf(downloadType),
                                String.valueOf(engineType)}, null, null, BaseColumns._ID + " DESC", null);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns 0 when no record exists for this game, version and type, otherwise the stored status
     * of the newest match.
     */
    public static int getDownloadStatus(String gameId, String version, int downloadType) {
        GameDownloadRecordDataObj recordDataObj = GameDownloadRecordBiz.getGameDownloadRecordDataObj(gameId, version
                , downloadType);
        if (recordDataObj != null) {
            return recordDataObj.getDownloadStatus();
        }
        return 0;
    }

    // 游戏下载中的列表
    public static List<GameDownloadRecordDataObj> getGameTypeDownloadingRecordList() {
        // Builds "downloadType=0 AND downloadStatus IN (1,2)" from literal values, so no selection
        // arguments are passed to the query.
        StringBuilder selection = new StringBuilder(20);
        selection.append(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_TYPE).append("=")
                .append(0).append(" AND ");
        selection.append(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_STATUS).append(" IN (")
                .append(1).append(",").append(2).append(")");

        return GameDownloadRecordDao.getInstance().queryList(selection.toString(), null, null, null, null,
                null);
    }

    // 游戏下载中和暂停中的列表
    public static List<GameDownloadRecordDataObj> getGameTypeDownloadingAndPausedRecordList() {
        // Same clause as the method above with status 4 added, giving "downloadType=0 AND
        // downloadStatus IN (1,2,4)".
        StringBuilder selection = new StringBuilder(20);
        selection.append(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_TYPE).append("=")
                .append(0).append(" AND ");
        selection.append(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_STATUS).append(" IN (")
                .append(1).append(",").append(2).append(",")
                .append(4).append(")");
        return GameDownloadRecordDao.getInstance().queryList(selection.toString(), null, null, null, null,
                null);
    }

    public static List<GameDownloadRecordDataObj> getGameDownloadRecordDataObjList(List<GameInfo> games) {
        // A null or empty list returns null rather than an empty list, so callers must null-check
        // the result.
        if (games == null || games.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder(GameDownloadRecordDao.CRITERIA_VERSION_AND_DOWNLOAD_TYPE_GAME_ID
                .length() * games.size() + games.size() * 6);
        // three placeholders per game
        String[] args = new String[games.size() * 3];

        int index = 0;
        // Each game adds one parenthesised copy of the criteria, joined by OR, with download type
        // fixed to 0. The builder starts empty, so no OR precedes the first group. For two games
        // the clause is "(crit) OR (crit)" and args are [v1, "0", id1, v2, "0", id2].
        for (GameInfo game : games) {
            if (sb.length() > 0) {
                sb.append(" OR ");
            }
            sb.append("(");
            sb.append(GameDownloadRecordDao.CRITERIA_VERSION_AND_DOWNLOAD_TYPE_GAME_ID);
            sb.append(")");
            args[index] = game.getGameVersion();
            args[index + 1] = String.valueOf(0);
            args[index + 2] = game.getId();
            index += 3;
        }

        return GameDownloadRecordDao.getInstance().queryList(sb.toString(), args, null, null, null, null);
    }

    public static long[] getGameDownloadingRecordDownloadIds() {
        GameDownloadRecordDao dao = GameDownloadRecordDao.getInstance();

        // Matches statuses 1 and 2 through placeholders for every download type, unlike the
        // game-only lists above. Returns null rather than an empty array when nothing matches.
        List<GameDownloadRecordDataObj> list = dao.queryList(
                DBUtils.getInClauseWithPlaceholders(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_STATUS, 2),
                new String[]{String.valueOf(1),
                        String.valueOf(2)}, null, null, null, null);

        long[] downloadIds = null;
        if (list != null && !list.isEmpty()) {
            downloadIds = new long[list.size()];
            for (int i = 0; i < downloadIds.length; i++) {
                downloadIds[i] = list.get(i).getDownloadId();
            }
        }
        return downloadIds;
    }

    public static long[] getGamePauseRecordDownloadIds() {
        return getGameRecordDownloadIdsByDownloadStatus(4);
    }

    /**
     * The status is concatenated into the clause as an int, so no selection arguments are used;
     * null is returned when no row matches.
     */
    public static long[] getGameRecordDownloadIdsByDownloadStatus(int downloadStatus) {
        GameDownloadRecordDao dao = GameDownloadRecordDao.getInstance();

        List<GameDownloadRecordDataObj> list = dao.queryList(
                GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_STATUS + "=" + downloadStatus,
                null, null, null, null, null);

        long[] downloadIds = null;
        if (list != null && !list.isEmpty()) {
            downloadIds = new long[list.size()];
            for (int i = 0; i < downloadIds.length; i++) {
                downloadIds[i] = list.get(i).getDownloadId();
            }
        }
        return downloadIds;
    }

    public static boolean updateGameDownloadRecordDownloadStatus(long downloadId, int downloadStatus, int detailReason) {
        // Wraps the single id in an array and reuses the bulk overload.
        return updateGameDownloadRecordDownloadStatus(new long[]{downloadId}, downloadStatus, detailReason);
    }

    public static boolean updateGameDownloadRecordDownloadStatus(long[] downloadIds, int downloadStatus,
                                                                 int detailReason) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_STATUS, downloadStatus);
        contentValues.put(GameDownloadRecordDatabaseHelper.COLUMN_DETAIL_REASON, detailReason);
        // completedTime is stamped only for statuses AppDownloadStatusEnum counts as completed.
        // Other statuses leave the stored value unchanged.
        if (AppDownloadStatusEnum.isCompleted(downloadStatus)) {
            contentValues.put(GameDownloadRecordDatabaseHelper.COLUMN_COMPLETED_TIME,
                    System.currentTimeMillis());
        }

        // Ids are written as literals into an IN list; for {5, 7} the loop yields "downloadId IN
        // (5,7," and the trailing comma is dropped before the closing parenthesis. Returns true
        // only if at least one row changed; a null array returns false without touching the
        // database.
        if (downloadIds != null) {
            StringBuilder where = new StringBuilder(256);
            where.append(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_ID);
            where.append(" IN (");
            for (long id : downloadIds) {
                where.append(id);
                where.append(",");
            }
            //去除末尾的","
            if (where.toString().endsWith(",")) {
                where.deleteCharAt(where.length() - 1);
            }
            where.append(")");

            return GameDownloadRecordDao.getInstance().update(contentValues, where.toString(), null) > 0;
        } else {
            return false;
        }
    }

    public static boolean deleteGameDownloadRecordByDownloadIds(long[] downloadIds) {
        // Delegates with notify set to true.
        return deleteGameDownloadRecordByDownloadIds(downloadIds, true);
    }

    public static boolean deleteAllGameDownloadRecord(boolean notify) {
        // Matches every row whose _ID is not 0 and reports true only if at least one row was
        // removed; notify is passed straight to the DAO.
        String where = BaseColumns._ID + "!=0";
        return GameDownloadRecordDao.getInstance().delete(where, null, notify) > 0;
    }

    public static boolean deleteGameDownloadRecordByDownloadIds(long[] downloadIds, boolean notify) {
        if (downloadIds == null) {
            return false;
        }
        StringBuilder where = new StringBuilder(256);
        // Null ids return false above without touching the database.
        if (downloadIds != null) {
            where.append(GameDownloadRecordDatabaseHelper.COLUMN_DOWNLOAD_ID);
            where.append(" IN (");
            // Builds the same literal IN list as the status update, trimming the last comma; the
            // result is true when at least one row was deleted.
            for (long id : downloadIds) {
                where.append(id);
                where.append(",");
            }
            //去除末尾的","
            if (where.toString().endsWith(",")) {
                where.deleteCharAt(where.length() - 1);
            }
            where.append(")");
        }

        return GameDownloadRecordDao.getInstance().delete(where.toString(), null, notify) > 0;
    }

    public static boolean insertGameDownloadRecord(GameDownloadRecordDataObj obj) {
        // The DAO's insert passes true to the base class's two-argument insert.
        return GameDownloadRecordDao.getInstance().insert(obj);
    }

    public static long bulkInsertGameDownloadRecord(List<GameDownloadRecordDataObj> games) {
        // Returns whatever count the DAO's bulkInsert reports.
        return GameDownloadRecordDao.getInstance().bulkInsert(games);
    }
}
