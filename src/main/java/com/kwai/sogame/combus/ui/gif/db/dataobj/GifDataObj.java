/*
 * Holds one row of the GIF table and converts it to and from Android ContentValues for the mydao
 * layer. Each field starts at a sentinel: INVALID_STRING for text and -2147389650 for numbers.
 * toContentValues writes only the fields that no longer hold their sentinel. updateByContentValues
 * overwrites only the fields whose column key is present, so partial objects produce partial
 * inserts and updates. Rows read through the Cursor constructor fill all five fields, and equality
 * and hashing rest on targetType plus uniqueUrl only.
 */
package com.kwai.sogame.combus.ui.gif.db.dataobj;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.kwai.chat.components.mydao.ContentValuesable;
import com.kwai.sogame.combus.ui.gif.db.biz.GifBiz;
import com.kwai.sogame.combus.ui.gif.db.dbhelper.GifDBHelper;

public class GifDataObj implements ContentValuesable {

    // -2147389650 marks a numeric field that has not been set
    protected String uniqueUrl = INVALID_STRING;
    protected int targetType = -2147389650;
    protected long priority = -2147389650L;
    protected String originStr = INVALID_STRING;
    protected String thumbStr = INVALID_STRING;

    public GifDataObj() {

    }

    /**
     * Reads each column at the index GifBiz.getColumnIndex returns rather than asking the cursor,
     * so the cursor must carry its columns in the order GifBiz expects.
     */
    public GifDataObj(Cursor cursor) {
        uniqueUrl = cursor.getString(GifBiz.getColumnIndex(GifDBHelper.COLUMN_UNIQUE_URL));
        targetType = cursor.getInt(GifBiz.getColumnIndex(GifDBHelper.COLUMN_TARGET_TYPE));
        priority = cursor.getLong(GifBiz.getColumnIndex(GifDBHelper.COLUMN_PRIORITY));
        originStr = cursor.getString(GifBiz.getColumnIndex(GifDBHelper.COLUMN_ORIGIN));
        thumbStr = cursor.getString(GifBiz.getColumnIndex(GifDBHelper.COLUMN_THUMB));
    }

    /**
     * Any column missing from the map leaves its field at the sentinel, so a later toContentValues
     * omits it. A null map leaves every field unset.
     */
    public GifDataObj(ContentValues contentValues) {
        updateByContentValues(contentValues);
    }


    public String getUniqueUrl() {
        return uniqueUrl;
    }

    public void setUniqueUrl(String uniqueUrl) {
        this.uniqueUrl = uniqueUrl;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public long getPriority() {
        return priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    public String getOriginStr() {
        return originStr;
    }

    public void setOriginStr(String originStr) {
        this.originStr = originStr;
    }

    public String getThumbStr() {
        return thumbStr;
    }

    public void setThumbStr(String thumbStr) {
        this.thumbStr = thumbStr;
    }

    /**
     * 把该数据结构转变为ContentValues
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues(5);
        // Strings are compared by reference, so only a field still holding the INVALID_STRING
        // object itself is skipped. A null passed through a setter is written as a null column
        // value.
        if (uniqueUrl != INVALID_STRING) {
            contentValues.put(GifDBHelper.COLUMN_UNIQUE_URL, uniqueUrl);
        }
        // A number that happens to equal the sentinel is treated as unset and is not written.
        if (targetType != -2147389650) {
            contentValues.put(GifDBHelper.COLUMN_TARGET_TYPE, targetType);
        }
        if (priority != -2147389650L) {
            contentValues.put(GifDBHelper.COLUMN_PRIORITY, priority);
        }
        if (originStr != INVALID_STRING) {
            contentValues.put(GifDBHelper.COLUMN_ORIGIN, originStr);
        }
        if (thumbStr != INVALID_STRING) {
            contentValues.put(GifDBHelper.COLUMN_THUMB, thumbStr);
        }
        return contentValues;
    }

    /**
     * 根据ContentValues更新数据
     *
     * @param contentValues 待用来更新的数据
     */
    @Override
    public void updateByContentValues(ContentValues contentValues) {
        if (contentValues == null) {
            return;
        }

        // Only keys present in the map are copied. For example, a map holding just priority
        // changes priority and keeps every other field.
        if (contentValues.containsKey(GifDBHelper.COLUMN_UNIQUE_URL)) {
            this.uniqueUrl = contentValues.getAsString(GifDBHelper.COLUMN_UNIQUE_URL);
        }
        if (contentValues.containsKey(GifDBHelper.COLUMN_TARGET_TYPE)) {
            this.targetType = contentValues.getAsInteger(GifDBHelper.COLUMN_TARGET_TYPE);
        }
        if (contentValues.containsKey(GifDBHelper.COLUMN_PRIORITY)) {
            this.priority = contentValues.getAsLong(GifDBHelper.COLUMN_PRIORITY);
        }
        if (contentValues.containsKey(GifDBHelper.COLUMN_ORIGIN)) {
            this.originStr = contentValues.getAsString(GifDBHelper.COLUMN_ORIGIN);
        }
        if (contentValues.containsKey(GifDBHelper.COLUMN_THUMB)) {
            this.thumbStr = contentValues.getAsString(GifDBHelper.COLUMN_THUMB);
        }
    }

    /**
     * 实现该方法，以使得List<xxxDataObj>_1.contains(xxxDataObj_2)能够正确地比较两个xxxDataObj
     * 暂时用targetType和uniqueUrl作为唯一标识符
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GifDataObj dataObj = (GifDataObj) o;
        // Two objects match only when both targetType and a non-null uniqueUrl agree; priority,
        // origin and thumb are ignored. An object whose uniqueUrl is null equals no other
        // instance.
        return (targetType == dataObj.targetType && uniqueUrl != null && uniqueUrl.equals(dataObj.uniqueUrl));
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects hash alike. A null or empty
        // uniqueUrl adds nothing beyond the targetType part.
        int result = 17;
        result = 31 * result + (int) (targetType ^ (targetType >>> 32));
        if (!TextUtils.isEmpty(uniqueUrl)) {
            result = 31 * result + (int) (uniqueUrl.hashCode() ^ (uniqueUrl.hashCode() >>> 32));
        }

        return result;
    }
}
