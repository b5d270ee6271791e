/*
 * Contract for row objects: toContentValues gives the row to write, and applyValues merges new
 * column values into the object, as BulkDao's upsert does.
 */
package com.kwai.chat.components.mydao;

import android.content.ContentValues;

public interface DbRecord {
    public static final byte[] NULL_BLOB = null;
    public static final String NULL_TEXT = null;
    public static final int SENTINEL_VALUE = -2147389650;
    public static final byte[] EMPTY_BLOB = new byte[0];
    public static final String EMPTY_TEXT = "";

    ContentValues toContentValues();

    void applyValues(ContentValues values);
}
