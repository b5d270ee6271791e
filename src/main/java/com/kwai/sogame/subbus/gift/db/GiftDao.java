/*
 * Adapts the shared DAO base to GiftDataObj: cursor rows and content values become objects, and
 * single-object update and delete are keyed on the object's gift id.
 */
package com.kwai.sogame.subbus.gift.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.kwai.chat.components.mydao.CommonDependentTableConstraintDaoImpl;

public class GiftDao extends CommonDependentTableConstraintDaoImpl<GiftDataObj> {

    public GiftDao(GiftDatabaseHelper databaseHelper, Context context) {
        super(databaseHelper, context);
    }

    @Override
    public GiftDataObj getDataObject(Cursor cursor) {
        return new GiftDataObj(cursor);
    }

    @Override
    public GiftDataObj getDataObject(ContentValues contentValues) {
        return new GiftDataObj(contentValues);
    }

    @Override
    public int update(GiftDataObj data) {
        // Null data returns 0 without touching the database. Otherwise the object's set columns
        // are written to the row matching its gift id, and the base update's result is returned.
        Pair<String, String[]> pair = data != null ? getSelectionAndArgs(data) : null;
        return (data != null && pair != null) ? super.update(data.toContentValues(),
                pair.first, pair.second) : 0;
    }

    @Override
    public int delete(GiftDataObj data) {
        // Same null guard as update; otherwise the row with this gift id is deleted and the base
        // result returned.
        Pair<String, String[]> pair = data != null ? getSelectionAndArgs(data) : null;
        return (data != null && pair != null) ? super.delete(pair.first,
                pair.second) : 0;
    }

    public Pair<String, String[]> getSelectionAndArgs(GiftDataObj data) {
        // Gives the same pair as GiftDB.getSelectionAndArgs without going through the GiftDB
        // singleton.
        return new Pair<>(GiftDB.CRITERIA_GIFT_ID, new String[]{data.getGiftId()});
    }

}
