package com.kwai.chat.components.mydao;

import android.content.ContentValues;
import android.text.TextUtils;

/**
 * Decides whether {@link BulkDao#bulkInsert} updates a row that is already stored. Mode
 * {@link #MODE_DISABLED} updates none, {@link #MODE_CHANGED} only a row where a new value differs
 * from the stored one, {@link #MODE_ALWAYS} every row.
 */
public class RecordFilter<T extends DbRecord> {

    public static final int MODE_DISABLED = 0;

    public static final int MODE_CHANGED = 1;

    public static final int MODE_ALWAYS = 2;

    private final int mode;

    public RecordFilter(int mode) {
        this.mode = mode;
    }

    public boolean isEnabled() {
        return mode != MODE_DISABLED;
    }

    public boolean shouldUpdate(T storedItem, ContentValues newValues) {
        if (mode == MODE_ALWAYS) {
            return true;
        }
        if (mode != MODE_CHANGED || storedItem == null || newValues == null) {
            return false;
        }
        ContentValues stored = storedItem.toContentValues();
        for (String key : newValues.keySet()) {
            Object newValue = newValues.get(key);
            Object oldValue = stored != null ? stored.get(key) : null;
            if (!TextUtils.equals(newValue == null ? null : String.valueOf(newValue),
                    oldValue == null ? null : String.valueOf(oldValue))) {
                return true;
            }
        }
        return false;
    }
}
