/*
 * One key-value row with a string key, a string value and an integer type, convertible to and from
 * ContentValues and buildable from a Cursor. Fields start at markers that toContentValues treats
 * as unset, so only explicitly assigned columns are written. Equality uses type and key only,
 * matching the table's unique pair.
 */
package app.core;

import com.kwai.chat.components.mydao.Column;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.kwai.chat.components.mydao.DbRecord;

public final class KvtItem implements DbRecord {

    protected String key = NULL_TEXT;
    protected String value = NULL_TEXT;
    /**
     * This exact number marks the type as unset; toContentValues omits the type column while the
     * field holds it.
     */
    protected int type = -2147389650;

    public KvtItem() {
    }

    public KvtItem(ContentValues vals) {
        applyValues(vals);
    }

    /**
     * Column indexes come through KeyValueQueries and therefore KvtManager's DAO, so KvtManager
     * must be initialized before rows are read.
     */
    public KvtItem(Cursor cursor) {
        key = cursor.getString(KeyValueQueries
                .getColumnIndex(KvtDatabase.COLUMN_KEY));
        value = cursor.getString(KeyValueQueries
                .getColumnIndex(KvtDatabase.COLUMN_VALUE));
        type = cursor.getInt(KeyValueQueries
                .getColumnIndex(KvtDatabase.COLUMN_TYPE));
    }

    public KvtItem(String key, String value, int type) {
        this.key = key;
        this.value = value;
        this.type = type;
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
        ContentValues vals = new ContentValues();
        // The check compares by reference, so only the NULL_TEXT instance itself is skipped and
        // any other string is written.
        if (key != NULL_TEXT) {
            vals.put(KvtDatabase.COLUMN_KEY, key);
        }
        if (value != NULL_TEXT) {
            vals.put(KvtDatabase.COLUMN_VALUE, value);
        }
        if (type != -2147389650) {
            vals.put(KvtDatabase.COLUMN_TYPE, type);
        }
        return vals;
    }

    @Override
    public void applyValues(ContentValues cv) {
        // Only columns present in cv are copied, so a partial ContentValues leaves the other
        // fields untouched; a null cv changes nothing.
        if (cv != null) {
            if (cv.containsKey(KvtDatabase.COLUMN_KEY)) {
                key = cv.getAsString(KvtDatabase.COLUMN_KEY);
            }
            if (cv.containsKey(KvtDatabase.COLUMN_VALUE)) {
                value = cv.getAsString(KvtDatabase.COLUMN_VALUE);
            }
            if (cv.containsKey(KvtDatabase.COLUMN_TYPE)) {
                type = cv.getAsInteger(KvtDatabase.COLUMN_TYPE);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        KvtItem kvtItem = (KvtItem) o;

        if (type != kvtItem.type) {
            return false;
        }
        // A null key makes two distinct instances unequal, even when both keys are null.
        if (key == null || !key.equals(kvtItem.key)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (type ^ (type >>> 32));
        // The key contributes only when non-empty, so null and empty keys hash alike.
        if (!TextUtils.isEmpty(key)) {
            result = 31 * result + (key.hashCode() ^ (key.hashCode()
                    >>> 32));
        }
        return result;
    }
}
