/*
 * Holds one statistics row in memory and converts it to and from ContentValues and cursors for the
 * provider and StatisticsQueries. Each field starts at an unset marker: DbRecord.NULL_TEXT for
 * text, or the numeric marker for numbers. toContentValues writes only fields that differ from
 * their marker, so a partly filled record produces a partial insert or update. applyValues works
 * the other way and copies only the keys that are present. The no-argument and version
 * constructors set a version name and statisticsType 0, and every other field stays unset until it
 * is assigned.
 */
package com.kwai.chat.components.statistics.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.DbRecord;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.components.utils.SystemUtils;

import com.kwai.chat.components.clogic.base.AppContext;

public class StatisticsRecord implements DbRecord{

    // -2147389650 marks a numeric field as unset
    protected long id = -2147389650L;

    /**
     * toContentValues compares this field with != against NULL_TEXT. The field therefore counts as
     * unset only while it holds that very object, and assigning any other string object marks it
     * set.
     */
    protected String userId = DbRecord.NULL_TEXT;

    protected String eventId = DbRecord.NULL_TEXT;

    protected String value = DbRecord.NULL_TEXT;

    protected String versionName = DbRecord.NULL_TEXT;

    /**
     * Uses the same unset marker as id. Both version constructors replace it with 0, so records
     * built that way always write a type.
     */
    protected int statisticsType = -2147389650;

    public StatisticsRecord(ContentValues values) {
        applyValues(values);
    }

    /**
     * Each column is looked up by name through the DAO, so the cursor must contain all six table
     * columns. StatisticsQueries requests the "*" projection for this.
     */
    public StatisticsRecord(Cursor cursor) {
        id = cursor.getLong(StatisticsDao.getInstance().getColumnIndex(""));
        userId = cursor.getString(StatisticsDao.getInstance().getColumnIndex(StatisticsDbHelper.COLUMN_USER_ID));
        eventId = cursor.getString(StatisticsDao.getInstance().getColumnIndex(StatisticsDbHelper.COLUMN_EVENT_ID));
        value = cursor.getString(StatisticsDao.getInstance().getColumnIndex(StatisticsDbHelper.COLUMN_VALUE));
        versionName = cursor.getString(StatisticsDao.getInstance().getColumnIndex(StatisticsDbHelper.COLUMN_VERSION_NAME));
        statisticsType = cursor.getInt(StatisticsDao.getInstance().getColumnIndex(StatisticsDbHelper.COLUMN_STATISTICS_TYPE));
    }

    /**
     * Reads the version name of the running app through AppContext, so AppContext must already
     * hold a context when this runs.
     */
    public StatisticsRecord(){
        this(SystemUtils.getVersionName(AppContext.getContext()));
    }

    /**
     * statisticsType starts at 0, matching the column default, while id, userId, eventId and value
     * stay at their unset markers.
     */
    public StatisticsRecord(String versionName) {
        this.versionName = versionName;
        this.statisticsType = 0;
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
        ContentValues cvs = new ContentValues();
        if (id != -2147389650L) {
            cvs.put("", id);
        }
        if (userId != DbRecord.NULL_TEXT) {
            cvs.put(StatisticsDbHelper.COLUMN_USER_ID, StringUtils.nullToEmpty(userId));
        }
        if (eventId != DbRecord.NULL_TEXT) {
            cvs.put(StatisticsDbHelper.COLUMN_EVENT_ID, StringUtils.nullToEmpty(eventId));
        }
        if (value != DbRecord.NULL_TEXT) {
            cvs.put(StatisticsDbHelper.COLUMN_VALUE, StringUtils.nullToEmpty(value));
        }
        if (versionName != DbRecord.NULL_TEXT) {
            cvs.put(StatisticsDbHelper.COLUMN_VERSION_NAME, StringUtils.nullToEmpty(versionName));
        }
        // For example, new StatisticsRecord("1.0") followed only by setEventId("e") yields
        // versionName "1.0", eventId "e" and statisticsType 0, and nothing else.
        if (statisticsType != -2147389650){
            cvs.put(StatisticsDbHelper.COLUMN_STATISTICS_TYPE, statisticsType);
        }
        return cvs;
    }

    @Override
    public void applyValues(ContentValues cvs) {
        // A null argument leaves the record untouched. Absent keys keep their current values, so
        // an update can be layered onto fields that are already set.
        if (cvs != null) {
            if (cvs.containsKey("")) {
                this.id = cvs.getAsLong("");
            }
            if (cvs.containsKey(StatisticsDbHelper.COLUMN_USER_ID)) {
                this.userId = cvs.getAsString(StatisticsDbHelper.COLUMN_USER_ID);
            }
            if (cvs.containsKey(StatisticsDbHelper.COLUMN_EVENT_ID)) {
                this.eventId = cvs.getAsString(StatisticsDbHelper.COLUMN_EVENT_ID);
            }
            if (cvs.containsKey(StatisticsDbHelper.COLUMN_VALUE)) {
                this.value = cvs.getAsString(StatisticsDbHelper.COLUMN_VALUE);
            }
            if (cvs.containsKey(StatisticsDbHelper.COLUMN_VERSION_NAME)) {
                this.versionName = cvs.getAsString(StatisticsDbHelper.COLUMN_VERSION_NAME);
            }
            if (cvs.containsKey(StatisticsDbHelper.COLUMN_STATISTICS_TYPE)) {
                // getAsInteger returns null for a key that is present but holds null or a value
                // that cannot be converted. Unboxing that null into the int field throws a
                // NullPointerException.
                this.statisticsType = cvs.getAsInteger(StatisticsDbHelper.COLUMN_STATISTICS_TYPE);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() == o.getClass()) {
            return false;
        }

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
