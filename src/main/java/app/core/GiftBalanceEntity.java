/*
 * Represents one gift_balance row as a DbRecord, created from a Cursor on a row, from
 * ContentValues, or empty and filled by setters. Numeric fields start at the sentinel noted below,
 * and toContentValues leaves out every field still at the sentinel or null, so a write touches
 * only the columns that were set.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.DbRecord;

/**
 * 礼物条目类
 *
 */
public class GiftBalanceEntity implements DbRecord {

    // -2147389650 表示未设置的值
    private String giftId;
    /**
     * Using a sentinel rather than 0 lets a count of zero that was set still be written.
     */
    private int giftNum = -2147389650;
    private long version = -2147389650L;

    public GiftBalanceEntity() {

    }

    public GiftBalanceEntity(ContentValues values) {
        applyValues(values);
    }

    /**
     * Reads by the fixed positions from GiftBalanceSchema.columnIndex (giftId 1, giftNum 2,
     * version 3), so the cursor must hold _id first and then the columns in table order.
     */
    public GiftBalanceEntity(Cursor cursor) {
        giftId = cursor.getString(GiftBalanceSchema.columnIndex(GiftBalanceSchema.COLUMN_GIFT_ID));
        giftNum = cursor.getInt(GiftBalanceSchema.columnIndex(GiftBalanceSchema.COLUMN_GIFT_NUM));
        version = cursor.getLong(GiftBalanceSchema.columnIndex(GiftBalanceSchema.COLUMN_VERSION));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (giftId != null) {
            values.put(GiftBalanceSchema.COLUMN_GIFT_ID, giftId);
        }
        // Example: an entity with only setGiftId("a") and setGiftNum(5) produces {giftId: "a",
        // giftNum: 5}; version is left out, so an update keeps the stored version.
        if (giftNum != -2147389650) {
            values.put(GiftBalanceSchema.COLUMN_GIFT_NUM, giftNum);
        }
        if (version != -2147389650L) {
            values.put(GiftBalanceSchema.COLUMN_VERSION, version);
        }
        return values;
    }

    @Override
    public void applyValues(ContentValues values) {
        // Only keys present in values overwrite fields, others keep their sentinel or earlier
        // value; a present numeric key must hold a non-null number, because it is unboxed into an
        // int or long.
        if (values != null) {
            if (values.containsKey(GiftBalanceSchema.COLUMN_GIFT_ID)) {
                giftId = values.getAsString(GiftBalanceSchema.COLUMN_GIFT_ID);
            }
            if (values.containsKey(GiftBalanceSchema.COLUMN_GIFT_NUM)) {
                giftNum = values.getAsInteger(GiftBalanceSchema.COLUMN_GIFT_NUM);
            }
            if (values.containsKey(GiftBalanceSchema.COLUMN_VERSION)) {
                version = values.getAsLong(GiftBalanceSchema.COLUMN_VERSION);
            }
        }
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

}
