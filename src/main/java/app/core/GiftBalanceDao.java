/*
 * Maps gift_balance rows to and from GiftBalanceEntity for the ConflictDao base, and keys every
 * update and delete on the gift id. The DbRecord hooks cast each generic record to
 * GiftBalanceEntity and pass it to the typed helpers, so any record handed to them must be of that
 * type.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.kwai.chat.components.mydao.ConflictDao;
import com.kwai.chat.components.mydao.DbRecord;

public class GiftBalanceDao extends ConflictDao {

    public GiftBalanceDao(GiftBalanceSchema schema, Context context) {
        super(schema, context);
    }

    public GiftBalanceEntity fromCursor(Cursor cursor) {
        return new GiftBalanceEntity(cursor);
    }

    public GiftBalanceEntity fromValues(ContentValues values) {
        return new GiftBalanceEntity(values);
    }

    /**
     * The WHERE clause comes from GiftBalanceDatabase and takes the entity's gift id as its only
     * argument, so update and delete both reach only rows with that id.
     */
    public Pair<String, String[]> selectionAndArgs(GiftBalanceEntity data) {
        return new Pair<String, String[]>(GiftBalanceDatabase.SELECTION_BY_GIFT_ID, new String[]{data.getGiftId()});
    }


    /**
     * Only the columns the entity has set (see GiftBalanceEntity.toContentValues) are written to
     * the rows matching its gift id; the result is what the base update returns, or 0 when the
     * branch is skipped.
     */
    public int update(GiftBalanceEntity data) {
        Pair<String, String[]> pair = selectionAndArgs(data);
        if (data != null && pair != null) {
            return update(data.toContentValues(), pair.first, pair.second);
        }
        return 0;
    }

    /**
     * None of the entity's fields except the gift id are used here; the row is matched by id
     * alone.
     */
    public int delete(GiftBalanceEntity data) {
        Pair<String, String[]> pair = selectionAndArgs(data);
        if (data != null && pair != null) {
            return delete(pair.first, pair.second);
        }
        return 0;
    }

    @Override
    public int updateRecord(DbRecord record) {
        // The cast throws ClassCastException for any DbRecord that is not a GiftBalanceEntity.
        return update((GiftBalanceEntity) record);
    }


    @Override
    public int deleteRecord(DbRecord record) {
        return delete((GiftBalanceEntity) record);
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
