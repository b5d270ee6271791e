/*
 * Data access object for monitor records on top of BulkDao: it turns cursor rows and content
 * values into MonitorRecord, matches single records by their _id row id, and adds a transactional
 * bulk insert. One instance is created when the class loads, from the global context, and
 * getInstance returns it for MonitorRecordStore.
 */
package app.core;

import com.kwai.chat.components.mydao.DbSchema;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.BaseDao;
import com.kwai.chat.components.mydao.BulkDao;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;

import java.util.List;

class MonitorDatabase extends BulkDao<MonitorRecord> {
  private static final String ID_CLAUSE = "_id=?";
  private static MonitorDatabase INSTANCE;

  private MonitorDatabase(DbSchema schema, Context context) {
    super(schema, context);
  }

  @Override
  protected MonitorRecord cursorToRecord(Cursor cursor) {
    return new MonitorRecord(cursor);
  }

  @Override
  protected MonitorRecord valuesToRecord(ContentValues values) {
    return new MonitorRecord(values);
  }

  @Override
  public boolean insertRecord(MonitorRecord record) {
    return ((BaseDao) this).insert(record, false);
  }

  @Override
  public int delete(String where, String[] args) {
    return delete(where, args, false);
  }

  @Override
  public int update(ContentValues values, String where, String[] args) {
    return update(values, where, args, false);
  }

  @Override
  public int deleteRecord(MonitorRecord record) {
    // A null record deletes nothing and returns 0; otherwise the row is matched by its row id.
    return record != null ? this.delete("_id=?", new String[]{String.valueOf(record.getRowId())}) : 0;
  }

  @Override
  public int updateRecord(MonitorRecord record) {
    return record != null ? this.update(record.toContentValues(), "_id=?", new String[]{String.valueOf(record.getRowId())}) : 0;
  }

  @Override
  public int bulkInsert(ContentValues[] valuesArray, boolean disableForeignKeys) {
    int inserted = 0;
    if (valuesArray != null && valuesArray.length > 0) {
      String tableName = getDbHelper().getSchema().getTableName();

      try {
        // The helper lock is taken before the transaction and released in the outer finally, so a
        // failure at any step still unlocks.
        getDbHelper().lock();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        try {
          int length = valuesArray.length;

          for (int i = 0; i < length; ++i) {
            ContentValues values = valuesArray[i];
            long rowId = 0L;

            try {
              // 5 = SQLiteDatabase.CONFLICT_REPLACE
              rowId = db.insertWithOnConflict(tableName, null, values, 5);
            } catch (SQLException ignored) {
            }

            // A row that threw or returned -1 is skipped without stopping the batch: for three
            // values where the second throws, the result is 2.
            if (rowId > 0L) {
              ++inserted;
            }
          }

          // Reached only when the loop finishes; endTransaction then commits, and otherwise rolls
          // back.
          db.setTransactionSuccessful();
        } catch (Exception ignored) {
          // The transaction rolls back, so no row from this batch was kept.
          inserted = 0;
        } finally {
          db.endTransaction();
        }
      } finally {
        getDbHelper().unlock();
      }
    }

    return inserted;
  }

  @Override
  protected List<String> getKeyColumns() {
    return null;
  }

  public static MonitorDatabase getInstance() {
    return INSTANCE;
  }

  static {
    // Runs on the first use of the class, so the global context must already be set by then.
    INSTANCE = new MonitorDatabase(new MonitorDatabase2(), KwaiLinkGlobal.getContext());
  }
}
