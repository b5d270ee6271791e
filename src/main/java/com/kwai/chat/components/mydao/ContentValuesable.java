package com.kwai.chat.components.mydao;

import android.content.ContentValues;

/**
 * A data object that is written to and read from a table row through ContentValues.
 */
public interface ContentValuesable {

    /**
     * Marks a text field that was never set: a field holding this very instance (compared by
     * reference) is left out of toContentValues. It reads as empty.
     */
    String INVALID_STRING = new String("");

    ContentValues toContentValues();

    void updateByContentValues(ContentValues values);
}
