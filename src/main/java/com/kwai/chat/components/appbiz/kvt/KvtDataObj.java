package com.kwai.chat.components.appbiz.kvt;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.kwai.chat.components.mydao.ContentValuesable;

/**
 * One key-value row of a type. A field never set (INVALID_STRING, or type -1) is left out of
 * toContentValues, so an update writes only what was set.
 */
public class KvtDataObj implements ContentValuesable {

    private String key = INVALID_STRING;
    private String value = INVALID_STRING;
    private int type = -1;

    public KvtDataObj() {
    }

    public KvtDataObj(String key, String value, int type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public KvtDataObj(Cursor cursor) {
        key = cursor.getString(KvtBiz.getColumnIndex(KvtDatabaseHelper.COLUMN_KEY));
        value = cursor.getString(KvtBiz.getColumnIndex(KvtDatabaseHelper.COLUMN_VALUE));
        type = cursor.getInt(KvtBiz.getColumnIndex(KvtDatabaseHelper.COLUMN_TYPE));
    }

    public KvtDataObj(ContentValues values) {
        updateByContentValues(values);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (key != INVALID_STRING) {
            values.put(KvtDatabaseHelper.COLUMN_KEY, key);
        }
        if (value != INVALID_STRING) {
            values.put(KvtDatabaseHelper.COLUMN_VALUE, value);
        }
        if (type != -1) {
            values.put(KvtDatabaseHelper.COLUMN_TYPE, type);
        }
        return values;
    }

    @Override
    public void updateByContentValues(ContentValues values) {
        if (values == null) {
            return;
        }
        if (values.containsKey(KvtDatabaseHelper.COLUMN_KEY)) {
            key = values.getAsString(KvtDatabaseHelper.COLUMN_KEY);
        }
        if (values.containsKey(KvtDatabaseHelper.COLUMN_VALUE)) {
            value = values.getAsString(KvtDatabaseHelper.COLUMN_VALUE);
        }
        if (values.containsKey(KvtDatabaseHelper.COLUMN_TYPE)) {
            Integer t = values.getAsInteger(KvtDatabaseHelper.COLUMN_TYPE);
            type = t != null ? t : -1;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KvtDataObj)) {
            return false;
        }
        KvtDataObj other = (KvtDataObj) o;
        return type == other.type && TextUtils.equals(key, other.key) && TextUtils.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * type + (key != null ? key.hashCode() : 0)) + (value != null ? value.hashCode() : 0);
    }
}
