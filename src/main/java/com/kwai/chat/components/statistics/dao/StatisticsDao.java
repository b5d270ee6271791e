/*
 * Provides a single data-access object over StatisticsDatabaseHelper, created eagerly when the
 * class loads, with GlobalData.app() as its context. The overrides route insert, delete, update
 * and bulkInsert to their variants with notification set to false. Delete and update by object do
 * nothing and return 0. bulkInsert writes every row inside one transaction while holding the
 * helper's write lock. StatisticsDataObj calls getColumnIndex to read cursor rows.
 */
package com.kwai.chat.components.statistics.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mydao.CommonDaoImpl;
import com.kwai.chat.components.mydao.db.DatabaseHelper;

import java.util.List;

class StatisticsDao extends CommonDaoImpl<StatisticsDataObj> {

	/**
	 * Built in a static initializer, so GlobalData.app() must already be set when this class is
	 * first touched.
	 */
	private static StatisticsDao sInstance = new StatisticsDao(new StatisticsDatabaseHelper(), GlobalData.app());

	public static StatisticsDao getInstance() {
		return sInstance;
	}

	private StatisticsDao(DatabaseHelper dbHelper, Context context) {
		super(dbHelper, context);
	}

	@Override
	protected StatisticsDataObj getDataObject(Cursor cursor) {
		return new StatisticsDataObj(cursor);
	}

	@Override
	protected StatisticsDataObj getDataObject(ContentValues values) {
		return new StatisticsDataObj(values);
	}

	@Override
	protected List<String> getLogicalPrimaryKeyColunmName() {
		return null;
	}

	@Override
	public boolean insert(StatisticsDataObj dataObject) {
		return insert(dataObject, false);
	}

	@Override
	public int delete(StatisticsDataObj dataObject) {
		return 0;
	}

	@Override
	public int update(StatisticsDataObj dataObject) {
		return 0;
	}

	@Override
	public int delete(String selection, String[] selectionArgs) {
		return delete(selection, selectionArgs, false);
	}

	@Override
	public int update(ContentValues values, String selection, String[] selectionArgs) {
		return update(values, selection, selectionArgs, false);
	}

	@Override
	public int bulkInsert(ContentValues[] valuesList) {
		return bulkInsert(valuesList, false);
	}

	@Override
	public int bulkInsert(ContentValues[] valuesList, boolean isNotify) {
		// A null or empty array returns 0 before the lock is taken.
		if (valuesList == null || valuesList.length <= 0) {
			return 0;
		}
		int insertSuccessCount = 0;
		// Inserts go into the first table the helper declares, which is statistic_data.
		String tableName = getDatabaseHelper().getFirstTableProperty().getTableName();
		try {
			// The lock is taken before the database is opened and released in the outer finally,
			// even if opening or the transaction fails.
			getDatabaseHelper().tryLockWrite();
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			try {
				for (ContentValues values : valuesList) {
					long insertKey = 0;
					try {
						// CONFLICT_REPLACE overwrites a row with the same _id. A row's
						// SQLException is caught here, so one bad row does not stop the rest of
						// the batch.
						insertKey = db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
					} catch (SQLException ignored) {
					}
					//失败不算
					if (insertKey > 0) {
						// insertWithOnConflict returns -1 on failure, so only rows that were
						// really inserted are counted.
						insertSuccessCount++;
					}
				}
				// If any other exception escapes the loop first, endTransaction runs without this
				// call and every insert in the batch is rolled back.
				db.setTransactionSuccessful();
			} catch (Exception ignored) {
			} finally {
				db.endTransaction();
			}
		} finally {
			getDatabaseHelper().tryUnlockWrite();
		}
		return insertSuccessCount;
	}

	public int getColumnIndex(String tag) {
		return getDatabaseHelper().getColumnIndex(tag);
	}
}
