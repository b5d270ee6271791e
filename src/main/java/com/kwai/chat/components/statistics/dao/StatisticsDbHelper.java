/*
 * Describes the statistics database to the mydao DbSchema base: its file name, version 2 and a
 * single table. All of the table's columns are TEXT except statisticsType, which is an INTEGER
 * defaulting to 0. onUpgrade brings a version-1 database up to date by adding that column.
 */
package com.kwai.chat.components.statistics.dao;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.DbSchema;
import com.kwai.chat.components.mydao.SqlHelper;
import com.kwai.chat.components.mydao.Table;

class StatisticsDbHelper extends DbSchema {

	private static final String DB_NAME = "MyStatistic.db";

	public static final String TABLE_NAME = "statistic_data";
	/**
	 *用户ID
	 */
	public static final String COLUMN_USER_ID = "userId";
	/**
	 *事件ID
	 */
	public static final String COLUMN_EVENT_ID = "eventId";
	/**
	 * 统计信息值
	 */
	public static final String COLUMN_VALUE = "value";

	/**
	 * 版本号
	 */
	public static final String COLUMN_VERSION_NAME = "versionName";

	/**
	 * 统计信息类型
	 */
	public static final String COLUMN_STATISTICS_TYPE = "statisticsType";

	private static final int DB_VERSION = 2;

	public StatisticsDbHelper() {
		Table table = new Table(TABLE_NAME);
		table.addColumn(COLUMN_USER_ID, " TEXT ");
		table.addColumn(COLUMN_EVENT_ID, " TEXT ");
		table.addColumn(COLUMN_VALUE, " TEXT ");
		table.addColumn(COLUMN_VERSION_NAME, " TEXT ");
		// The same type string is used in onUpgrade, so fresh and upgraded databases end up with
		// an identical column.
		table.addColumn(COLUMN_STATISTICS_TYPE, " INTEGER DEFAULT 0");
		addTable(table);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only a database at version 1 is changed here. Raising DB_VERSION again needs a further
		// branch keyed on oldVersion.
		if (oldVersion == 1) {
			SqlHelper.addColumn(db, TABLE_NAME, COLUMN_STATISTICS_TYPE, " INTEGER DEFAULT 0");
		}
	}

	@Override
	public String getName() {
		return DB_NAME;
	}

	@Override
	public int getVersion() {
		return DB_VERSION;
	}

}
