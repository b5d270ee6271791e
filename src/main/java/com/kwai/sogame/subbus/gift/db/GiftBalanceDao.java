/*
 * Adapts the shared DAO base to GiftBalanceDataObj: cursor rows and content values become objects,
 * and single-object update and delete become statements keyed on the object's gift id.
 */
package com.kwai.sogame.subbus.gift.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.kwai.chat.components.mydao.CommonDependentTableConstraintDaoImpl;

public class GiftBalanceDao extends CommonDependentTableConstraintDaoImpl<GiftBalanceDataObj> {

    public GiftBalanceDao(GiftBalanceDatabaseHelper databaseHelper, Context context) {
        super(databaseHelper, context);
    }

    @Override
    public GiftBalanceDataObj getDataObject(Cursor cursor) {
        return new GiftBalanceDataObj(cursor);
    }

    @Override
    public GiftBalanceDataObj getDataObject(ContentValues contentValues) {
        return new GiftBalanceDataObj(contentValues);
    }

    @Override
    public int update(GiftBalanceDataObj data) {
        // Null data returns 0 with no database call. Otherwise only the columns the object has set
        // are written to the row whose giftId matches, and the base update's result is returned.
        Pair<String, String[]> pair = data != null ? getSelectionAndArgs(data) : null;
        return (data != null && pair != null) ? super.update(data.toContentValues(),
                pair.first, pair.second) : 0;
    }

    @Override
    public int delete(GiftBalanceDataObj data) {
        // Same null guard as update; otherwise the row with the object's gift id is deleted.
        Pair<String, String[]> pair = data != null ? getSelectionAndArgs(data) : null;
        return (data != null && pair != null) ? super.delete(pair.first,
                pair.second) : 0;
    }

    public Pair<String, String[]> getSelectionAndArgs(GiftBalanceDataObj data) {
        // Gives the same pair as GiftBalanceDB.getSelectionAndArgs without going through the
        // singleton.
        return new Pair<String, String[]>(GiftBalanceDB.CRITERIA_GIFT_ID,
                new String[]{data.getGiftId()});
    }

}
