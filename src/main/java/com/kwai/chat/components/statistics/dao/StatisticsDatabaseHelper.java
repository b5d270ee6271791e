/*
 * Declares the single statistic_data table in MyStatistic.db, which has four TEXT columns and an
 * INTEGER statisticsType column defaulting to 0, and names the database and its schema version for
 * the DatabaseHelper base class. The column name constants are shared with the DAO, the Biz
 * helpers and the entity.
 */
package com.kwai.chat.components.statistics.dao;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.db.DBUtils;
import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.components.mydao.property.TableProperty;

class StatisticsDatabaseHelper extends DatabaseHelper {

	private static final String DATABASE_NAME = "MyStatistic.db";
	private static final int DATABASE_VERSION = 2;
	public static final String TABLE_NAME = "statistic_data";

	public static final String COLUMN_USER_ID = "userId";
	public static final String COLUMN_EVENT_ID = "eventId";
	public static final String COLUMN_VALUE = "value";
	public static final String COLUMN_APP_VERSION_NAME = "versionName";
	public static final String COLUMN_STATISTICS_TYPE = "statisticsType";

	public StatisticsDatabaseHelper() {
		TableProperty table = new TableProperty(TABLE_NAME);
		table.addColumnProperty(COLUMN_USER_ID, " TEXT ");
		table.addColumnProperty(COLUMN_EVENT_ID, " TEXT ");
		table.addColumnProperty(COLUMN_VALUE, " TEXT ");
		table.addColumnProperty(COLUMN_APP_VERSION_NAME, " TEXT ");
		// With the default of 0, a row inserted without a type is treated as a non-required
		// statistic and is removed by deleteAllNonMustBeSuccessStatisticsData.
		table.addColumnProperty(COLUMN_STATISTICS_TYPE, " INTEGER DEFAULT 0");
		addTableProperty(table);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//版本1的表没有statisticsType列
		if (oldVersion == 1) {
			// The column is added with the same default, so rows that existed before the upgrade
			// read as type 0.
			DBUtils.safeAddColumn(db, TABLE_NAME, COLUMN_STATISTICS_TYPE, " INTEGER DEFAULT 0");
		}
	}

	@Override
	public String getDatabaseName() {
		return DATABASE_NAME;
	}

	@Override
	public int getDatabaseVersion() {
		return DATABASE_VERSION;
	}
}
