/*
 * Static helpers over the MonitorDatabase singleton for the monitor reporter: saving, querying,
 * updating and deleting monitor records, plus a sequence counter seeded from the table. Most
 * methods log and swallow any failure, returning null or nothing, so callers see no database
 * errors; nextSeqId, countRecords, queryAll and deleteRange let them through.
 */
package app.core;

import android.content.ContentValues;

import com.kwai.chat.components.mydao.BaseDao;
import com.kwai.chat.components.mydao.util.SqlUtils;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

import java.util.List;

class MonitorRecordStore {
  public static final int MAX_BATCH_SIZE = 500;
  private static final String LOG_TAG = "LinkMonitorBiz";
  /**
   * -1 means not yet loaded; nextSeqId seeds it from the table on first use.
   */
  private static long lastSeqId = -1;


  private static synchronized long loadMaxSeqId() {
    long m = MonitorDatabase.getInstance().getMaxId();
    return Math.max(m, 1);
  }

  public static synchronized long nextSeqId() {
    // Seeds from the largest id in the table, at least 1, then increments: with a max id of 41 the
    // calls return 42, 43 and so on; if it reports 0 or less the first id is 2.
    if (lastSeqId <= 0) {
      lastSeqId = loadMaxSeqId();
    }
    lastSeqId = lastSeqId + 1;
    return lastSeqId;
  }


  public static int countRecords(String whereClause) {
    return MonitorDatabase.getInstance().count(whereClause, null);
  }

  public static List<MonitorRecord> queryAll() {
    return MonitorDatabase.getInstance().query("_id!=0", null, null, null, null, null);
  }


  /**
   * Newest first by _id and capped at limit rows; a database error gives null rather than an
   * exception.
   */
  public static List<MonitorRecord> queryLatest(int limit) {
    try {
      return MonitorDatabase.getInstance().query("_id!=0", null, null, null, "_id DESC ", String.valueOf(limit));
    } catch (Throwable t) {
      KwaiLinkLogger.logError("LinkMonitorBiz", t);
      return null;
    }

  }

  public static MonitorRecord findRecord(long seqId, String command) {
    try {
      // Several rows can share a seqId and command; sorting by _id descending makes the newest one
      // win.
      List<MonitorRecord> res = MonitorDatabase.getInstance().query("seqId=? AND command =? ", new String[]{String.valueOf(seqId), command}, null, null, "_id DESC ", null);
      if (res != null && !res.isEmpty()) {
        return res.get(0);
      }
    } catch (Throwable t) {
      KwaiLinkLogger.logError("LinkMonitorBiz", t);
    }

    return null;
  }

  public static void deleteRange(long beginRowId, long endRowId) {
    // The bounds may come in either order: deleteRange(9, 5) builds "_id<=9 AND _id>=5", both ends
    // included.
    String whereClause = "_id<=" + Math.max(beginRowId, endRowId) + " AND _id>=" + Math.min(beginRowId, endRowId);
    MonitorDatabase.getInstance().delete(whereClause, null, false);
  }

  public static void deleteAll() {
    try {
      MonitorDatabase mydao = MonitorDatabase.getInstance();
      ((BaseDao) mydao).deleteAll(false);
    } catch (Throwable t) {
      KwaiLinkLogger.logError("LinkMonitorBiz", t);
    }
  }

  public static void deleteByIds(List<MonitorRecord> records) {
    if (records != null && !records.isEmpty()) {
      try {
        String[] whereArgs = new String[records.size()];

        for (int i = 0; i < records.size(); ++i) {
          whereArgs[i] = String.valueOf(records.get(i).getRowId());
        }

        // One placeholder per record in the IN clause, bound to the row ids gathered above.
        MonitorDatabase.getInstance().delete(SqlUtils.inClause("_id", records.size()), whereArgs);
      } catch (Throwable t) {
        KwaiLinkLogger.logError("LinkMonitorBiz", t);
      }
    }
  }

  public static void deleteRecord(MonitorRecord record) {
    if (record != null) {
      try {
        MonitorDatabase.getInstance().deleteRecord(record);
      } catch (Throwable t) {
        KwaiLinkLogger.logError("LinkMonitorBiz", t);
      }
    }
  }

  public static void updateErrorCode(long seqId, String command, int errorCode) {
    try {
      ContentValues values = new ContentValues();
      values.put("errorCode", errorCode);
      MonitorDatabase.getInstance().update(values, "seqId=? AND command=?", new String[]{String.valueOf(seqId), command});
    } catch (Throwable t) {
      KwaiLinkLogger.logError("LinkMonitorBiz", t);
    }
  }

  public static void saveRecord(MonitorRecord record) {
    try {
      MonitorDatabase.getInstance().insertRecord(record);
    } catch (Throwable t) {
      KwaiLinkLogger.logError("LinkMonitorBiz", t);
    }
  }

}
