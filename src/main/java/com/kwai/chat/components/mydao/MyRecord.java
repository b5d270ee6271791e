package com.kwai.chat.components.mydao;

import android.content.ContentValues;

/**
 * A row record. The implementing class reads the values under one of the names below; a caller
 * uses fromContentValues, which reaches the one that is implemented.
 */
public interface MyRecord extends ContentValuesable, DbRecord {

    /** A text field that was never set; compared by reference. */
    String UNSET_VALUE = ContentValuesable.INVALID_STRING;

    String DEFAULT_STRING = ContentValuesable.INVALID_STRING;

    @Override
    default void applyValues(ContentValues values) {
        fromContentValues(values);
    }

    default void fromContentValues(ContentValues values) {
        readContentValues(values);
    }

    default void readContentValues(ContentValues values) {
        setContentValues(values);
    }

    default void setContentValues(ContentValues values) {
        updateFromContentValues(values);
    }

    default void updateFromContentValues(ContentValues values) {
        updateByContentValues(values);
    }

    @Override
    default void updateByContentValues(ContentValues values) {
    }
}
