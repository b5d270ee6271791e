/*
 * Data access object for the key-value table, converting between rows and KvtItem. Single-row
 * update and delete match on type and key. The bulk insert collapses duplicate type and key pairs
 * and writes the rest in one transaction with replace-on-conflict, under the schema's write lock.
 * It can also post an EventBus Record listing the stored items.
 */
package app.core;

import com.kwai.chat.components.mydao.Record;

import com.kwai.chat.components.mydao.DbSchema;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.BaseDao;
import com.kwai.chat.components.mydao.BulkDao;
import com.kwai.chat.components.mydao.DbRecord;
import com.kwai.chat.components.mylogger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

class KvtDao extends BulkDao {

	public KvtDao(DbSchema database, Context context) {
		super(database, context);
	}

	protected KvtItem cursorToItem(Cursor cursor) {
		return new KvtItem(cursor);
	}

	protected KvtItem valuesToItem(ContentValues vals) {
		return new KvtItem(vals);
	}

	/**
	 * A null item deletes nothing and returns 0.
	 */
	public int deleteItem(KvtItem item) {
		return item != null ? ((BaseDao) this).delete(KvtDao.TYPE_KEY_WHERE,
				new String[] { String.valueOf(item.getType()), item.getKey() }) :
				0;
	}

	/**
	 * Writes only the columns the item has set, as produced by toContentValues, to the row with
	 * the same type and key.
	 */
	public int updateItem(KvtItem item) {
		return item != null ? update(item.toContentValues(),
				KvtDao.TYPE_KEY_WHERE,
				new String[] { String.valueOf(item.getType()), item.getKey() }) : 0;
	}

	@Override
	public int bulkInsert3(ContentValues[] valuesArray, boolean notifyEvent) {
		int ret = 0;
		if (valuesArray != null && valuesArray.length > 0) {
			int cap = (int) (valuesArray.length * 1.5);
			List< KvtItem > list = new ArrayList< KvtItem >(valuesArray.length);
			Map< String, ContentValues > map = new HashMap< String, ContentValues >(
					cap);

			// entries with the same type and key collapse into one row
			for (ContentValues vals : valuesArray) {
				// A later value replaces an earlier one with the same type and key. For example,
				// two entries for type 1 and key "a" become one insert of the second. The inserts
				// then follow map order, not input order.
				map.put(vals.getAsString(KvtDatabase.COLUMN_TYPE) + "|"
						+ vals.getAsString(KvtDatabase.COLUMN_KEY), vals);
			}
			String tableName = getSchema().getTable().getName();

			try {

				// beginWrite is paired with endWrite in the outer finally, so the schema lock is
				// released even if the transaction fails.
				getSchema().beginWrite();
				SQLiteDatabase db = getDatabase();
				Collection< ContentValues > c = map.values();

				db.beginTransaction();
				try {
					for (ContentValues vals : c) {
						long r = 0;
						try {
							// A failing row is logged and skipped, and the other rows still
							// commit. An error return of -1 is excluded by the r > 0 check below,
							// just like a thrown SQLException, so that row is neither counted nor
							// reported.
							r = db.insertWithOnConflict(tableName, null, vals,
									SQLiteDatabase.CONFLICT_REPLACE);
						} catch (SQLException e) {
							Logger.log(e);
						}

						if (r > 0) {
							ret++;
							list.add(new KvtItem(vals));
						}
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					Logger.log(e);
					// Any other failure leaves the transaction unmarked, so endTransaction rolls
					// it back; the count and list are cleared to match.
					ret = 0;
					list.clear();
				} finally {
					db.endTransaction();
				}

			} finally {
				getSchema().endWrite();
			}

			Logger.log(
					tableName
							+ String.format(", bulkInsert() insert %s data",
							new Object[] { ret }));

			// The posted Record carries the stored items in value slot 1.
			// KeyValueQueries.removeEvent recognizes these events by the schema name.
			if (notifyEvent) {
				Record event = new Record(tableName, getSchema()
						.getName());
				event.setValue(1, list);
				EventBus.getDefault().post(event);
			}
		}
		return ret;
	}

	@Override
	protected List< String > getKeyColumns() {
		return null;
	}

	@Override
	protected DbRecord recordFromValues(ContentValues vals) {
		return valuesToItem(vals);
	}

	@Override
	protected DbRecord recordFromCursor(Cursor cursor) {
		return cursorToItem(cursor);
	}

	@Override
	public int updateRecord(DbRecord item) {
		return updateItem((KvtItem) item);
	}

	@Override
	public int deleteRecord(DbRecord item) {
		return deleteItem((KvtItem) item);
	}

	public static final String TYPE_WHERE = KvtDatabase.COLUMN_TYPE + " =? ";

	public static final String TYPE_KEY_WHERE = KvtDatabase.COLUMN_TYPE + " =? AND "
			+ KvtDatabase.COLUMN_KEY + " =? ";
}
