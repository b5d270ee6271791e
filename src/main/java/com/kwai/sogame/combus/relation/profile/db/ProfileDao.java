/*
 * Gives the app one shared access point to the profile database that ProfileTable describes,
 * storing ProfileRecord rows keyed by userId. saveRecord first tries an update by userId and
 * inserts only when no row matched; saveRecords repeats that for a list. queryExpiredUserIds
 * checks a list of ids in batches and finds the stored profiles whose update time is older than a
 * given time.
 */
package com.kwai.sogame.combus.relation.profile.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mydao.BaseDao;
import com.kwai.chat.components.mydao.MyRecord;
import com.kwai.chat.components.mydao.util.SqlUtils;
import com.kwai.chat.components.utils.IoUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileDao extends BaseDao {

  private ProfileDao() {
    super(new ProfileTable(), AppContext.getContext());
  }

  /**
   * Created eagerly when the class loads, so getInstance never returns null.
   */
  private static ProfileDao instance = new ProfileDao();

  public static ProfileDao getInstance() {
    return instance;
  }

  @Override
  protected List<String> getKeyColumns() {
    ArrayList<String> ret = new ArrayList<>();
    ret.add(ProfileRecord.USERID);
    return ret;
  }

  @Override
  protected ProfileRecord fromCursor(Cursor cursor) {
    return recordFromCursor(cursor);
  }

  @Override
  protected ProfileRecord fromContentValues(ContentValues values) {
    return recordFromValues(values);
  }

  @Override
  public boolean saveEntity(MyRecord dao) {
    return saveRecord((ProfileRecord) dao);
  }

  protected ProfileRecord recordFromCursor(Cursor cursor) {
    return new ProfileRecord(cursor);
  }

  protected ProfileRecord recordFromValues(ContentValues values) {
    return new ProfileRecord(values);
  }

  /**
   * Returns false for a null record. The || short-circuits, so insert runs only when the update
   * changed no row.
   */
  public boolean saveRecord(ProfileRecord record) {
    // A stored profile is updated in place (userId is the primary key); a new one is inserted.
    return record != null && (update(record.toContentValues(), ProfileRecord.USERID + "=?",
        new String[]{String.valueOf(record.getUserId())}, true) > 0 || insert(record, true));
  }

  /** Saves each record as saveRecord does and returns how many were written. */
  public int saveRecords(List<ProfileRecord> records) {
    int count = 0;
    // A null list returns 0. Null entries are not counted, because saveRecord returns false for
    // them.
    if (records != null) {
      for (ProfileRecord record : records) {
        if (saveRecord(record)) {
          count++;
        }
      }
    }
    return count;
  }

  // 查询 updateTime 早于 time 的用户 id，每 200 个一批查询
  public List<Long> queryExpiredUserIds(long time, final List<Long> userIds) {
    // Null or empty input returns null, not an empty list, so callers must check for null.
    if (userIds == null || userIds.isEmpty()) {
      return null;
    }
    int requestId = Logger.beginTrace("ProfileDao queryExpireUser");
    final List<Long> expiredList = new ArrayList<>();
    Cursor cursor = null;
    try {
      // One transaction spans all the batches, and the finally block ends it even if a query
      // throws.
      getDatabase().beginTransaction();
      // Only the ids are bound as parameters; the time goes into the clause as a literal number.
      String strTime = ProfileRecord.UPDATETIME + "<" + time;
      int size = userIds.size();
      final List<String> subValues = new ArrayList<>(100);
      for (int i = 0; i < size; i++) {
        subValues.add(String.valueOf(userIds.get(i)));
        // A batch is sent when it reaches 200 ids or at the last id; for example, 450 ids give
        // batches of 200, 200 and 50.
        if (subValues.size() == 200 || i == size - 1) {
          String sql = SqlUtils.buildInClause(ProfileRecord.USERID, subValues.size());
          String[] values = subValues.toArray(new String[subValues.size()]);
          // Cleared only after toArray has copied the batch, so the next batch starts empty.
          subValues.clear();
          final StringBuilder query = new StringBuilder(256);
          query.append(strTime).append(" AND ").append(sql);
          cursor = query(new String[]{ProfileRecord.USERID}, query.toString(), values,
              null, null, null, null);
          // Only ids that have a stored row older than time come back; an id with no stored
          // profile is never reported as expired.
          if (cursor != null && cursor.moveToFirst()) {
            do {
              expiredList.add(cursor.getLong(0));
            } while (cursor.moveToNext());
          }
          IoUtils.closeQuietly(cursor);
        }
      }
    } finally {
      getDatabase().endTransaction();
      // Closes the cursor of a batch that an exception cut short.
      IoUtils.closeQuietly(cursor);
    }
    Logger.endTrace(requestId);
    return expiredList;
  }
}
