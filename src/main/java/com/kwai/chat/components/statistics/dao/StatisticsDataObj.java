/*
 * Holds one statistics row: id, user, event, value, app version name and statisticsType. Every
 * field starts at a sentinel, the long -2147389650 or the shared INVALID_STRING instance, which
 * marks it as unset. toContentValues writes only the fields that have been set, so a new object
 * inserts without _id and the database assigns one. Objects come from a full cursor row, from
 * partial ContentValues, or from a version name with type 0.
 */
package com.kwai.chat.components.statistics.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mydao.ContentValuesable;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.chat.components.utils.StringUtils;

/**统计数据实体类*/
public class StatisticsDataObj implements ContentValuesable {

	/**
	 * The sentinel literal here must match the one compared in toContentValues; the same holds for
	 * statisticsType below.
	 */
	protected long id = -2147389650L;
	protected String userId = INVALID_STRING;
	protected String eventId = INVALID_STRING;
	protected String value = INVALID_STRING;
	protected String versionName = INVALID_STRING;
	protected int statisticsType = -2147389650;

	/**
	 * Only versionName and statisticsType 0 are set. userId, eventId and value stay unset until
	 * their setters are called.
	 */
	public StatisticsDataObj(String appVersionName) {
		this.versionName = appVersionName;
		this.statisticsType = 0;
	}

	public StatisticsDataObj() {
		this(AndroidUtils.getCurrentVersionName(GlobalData.app()));
	}

	/**
	 * Column indexes come from the DAO's table definition, not from this cursor, so the cursor
	 * must return the table's columns in that order, as a "*" projection does.
	 */
	public StatisticsDataObj(Cursor cursor) {
		this.id = cursor.getLong(StatisticsDao.getInstance().getColumnIndex("_id"));
		this.userId = cursor.getString(StatisticsDao.getInstance().getColumnIndex(StatisticsDatabaseHelper.COLUMN_USER_ID));
		this.eventId = cursor.getString(StatisticsDao.getInstance().getColumnIndex(StatisticsDatabaseHelper.COLUMN_EVENT_ID));
		this.value = cursor.getString(StatisticsDao.getInstance().getColumnIndex(StatisticsDatabaseHelper.COLUMN_VALUE));
		this.versionName = cursor.getString(StatisticsDao.getInstance().getColumnIndex(StatisticsDatabaseHelper.COLUMN_APP_VERSION_NAME));
		this.statisticsType = cursor.getInt(StatisticsDao.getInstance().getColumnIndex(StatisticsDatabaseHelper.COLUMN_STATISTICS_TYPE));
	}

	public StatisticsDataObj(ContentValues values) {
		updateByContentValues(values);
	}

	public long getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getStatisticsType() {
		return statisticsType;
	}

	public void setStatisticsType(int statisticsType) {
		this.statisticsType = statisticsType;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		if (id != -2147389650L) {
			values.put("_id", id);
		}
		// The comparison is by reference, so only the INVALID_STRING instance itself counts as
		// unset. A field explicitly set to null is written as a non-null string by
		// getStringNotNull.
		if (userId != INVALID_STRING) {
			values.put(StatisticsDatabaseHelper.COLUMN_USER_ID, StringUtils.getStringNotNull(userId));
		}
		if (eventId != INVALID_STRING) {
			values.put(StatisticsDatabaseHelper.COLUMN_EVENT_ID, StringUtils.getStringNotNull(eventId));
		}
		if (value != INVALID_STRING) {
			values.put(StatisticsDatabaseHelper.COLUMN_VALUE, StringUtils.getStringNotNull(value));
		}
		if (versionName != INVALID_STRING) {
			values.put(StatisticsDatabaseHelper.COLUMN_APP_VERSION_NAME, StringUtils.getStringNotNull(versionName));
		}
		if (statisticsType != -2147389650) {
			values.put(StatisticsDatabaseHelper.COLUMN_STATISTICS_TYPE, statisticsType);
		}
		return values;
	}

	@Override
	public void updateByContentValues(ContentValues values) {
		// A null map leaves every field unchanged, and so does any key that is missing, so a
		// partial update keeps the current values.
		if (values == null) {
			return;
		}
		if (values.containsKey("_id")) {
			this.id = values.getAsLong("_id").longValue();
		}
		if (values.containsKey(StatisticsDatabaseHelper.COLUMN_USER_ID)) {
			this.userId = values.getAsString(StatisticsDatabaseHelper.COLUMN_USER_ID);
		}
		if (values.containsKey(StatisticsDatabaseHelper.COLUMN_EVENT_ID)) {
			this.eventId = values.getAsString(StatisticsDatabaseHelper.COLUMN_EVENT_ID);
		}
		if (values.containsKey(StatisticsDatabaseHelper.COLUMN_VALUE)) {
			this.value = values.getAsString(StatisticsDatabaseHelper.COLUMN_VALUE);
		}
		if (values.containsKey(StatisticsDatabaseHelper.COLUMN_APP_VERSION_NAME)) {
			this.versionName = values.getAsString(StatisticsDatabaseHelper.COLUMN_APP_VERSION_NAME);
		}
		if (values.containsKey(StatisticsDatabaseHelper.COLUMN_STATISTICS_TYPE)) {
			this.statisticsType = values.getAsInteger(StatisticsDatabaseHelper.COLUMN_STATISTICS_TYPE).intValue();
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() == o.getClass()) return false;

		return false;
	}

	@Override
	public String toString() {
		return "StatisticsDataObj{" +
				"id=" + id +
				", userId='" + userId + '\'' +
				", eventId='" + eventId + '\'' +
				", value='" + value + '\'' +
				", versionName='" + versionName + '\'' +
				", statisticsType=" + statisticsType +
				'}';
	}
}
