/*
 * Works like GiftBalanceDao, but for the gift table: it converts rows to GiftEntity and keys
 * update and delete on giftId through GiftDatabase.SELECTION_BY_GIFT_ID. The DbRecord hooks cast
 * to GiftEntity, so a record of any other type fails with ClassCastException.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.kwai.chat.components.mydao.ConflictDao;
import com.kwai.chat.components.mydao.DbRecord;

public class GiftDao extends ConflictDao {

    public GiftDao(GiftSchema schema, Context context) {
        super(schema, context);
    }

    public GiftEntity fromCursor(Cursor cursor) {
        return new GiftEntity(cursor);
    }

    public GiftEntity fromValues(ContentValues values) {
        return new GiftEntity(values);
    }

    /**
     * The single argument is the entity's gift id; a row is matched on that column alone.
     */
    public Pair<String, String[]> selectionAndArgs(GiftEntity data) {
        return new Pair<String, String[]>(GiftDatabase.SELECTION_BY_GIFT_ID, new String[]{data.getGiftId()});
    }

    /**
     * Only non-null and non-sentinel fields are written, so an entity with just giftId and status
     * set changes only status on the matching row, with giftId rewritten to the same value.
     */
    public int update(GiftEntity data) {
        Pair<String, String[]> pair = selectionAndArgs(data);
        if (data != null && pair != null) {
            return update(data.toContentValues(), pair.first, pair.second);
        }
        return 0;
    }

    /**
     * With the unique constraint on giftId, at most one row matches; every field other than the id
     * is ignored.
     */
    public int delete(GiftEntity data) {
        Pair<String, String[]> pair = selectionAndArgs(data);
        if (data != null && pair != null) {
            return delete(pair.first, pair.second);
        }
        return 0;
    }

    @Override
    public int updateRecord(DbRecord record) {
        return update((GiftEntity) record);
    }


    @Override
    public int deleteRecord(DbRecord record) {
        return delete((GiftEntity) record);
    }

    @Override
    public DbRecord recordFromValues(ContentValues values) {
        return fromValues(values);
    }

    @Override
    public DbRecord recordFromCursor(Cursor cursor) {
        return fromCursor(cursor);
    }

}
