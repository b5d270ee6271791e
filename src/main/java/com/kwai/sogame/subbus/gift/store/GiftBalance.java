/*
 * Holds one row of the gift_balance table (a gift id with its count and version) and converts it
 * to and from Cursor rows and ContentValues in the same way as Gift. The numeric fields start at
 * the marker -2147389650 and giftId starts at null. toContentValues omits fields still holding
 * these values, so GiftBalanceDao.update writes only the columns that were set.
 */
package com.kwai.sogame.subbus.gift.store;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.DaoEntity;

public class GiftBalance implements DaoEntity {

    private String giftId;
    /**
     * version is a long initialised from the int marker; toContentValues compares against the same
     * widened value, so an untouched version is still recognised as unset.
     */
    private int giftNum = -2147389650;
    private long version = -2147389650;

    public GiftBalance() {

    }

    public GiftBalance(ContentValues cv) {
        updateByContentValues(cv);
    }

    /**
     * Reads positions 1 to 3 from GiftBalanceDbHelper.columnIndex, so the cursor must carry _id,
     * giftId, giftNum and version in that order.
     */
    public GiftBalance(Cursor cursor) {
        this.giftId = cursor.getString(GiftBalanceDbHelper.columnIndex("giftId"));
        this.giftNum = cursor.getInt(GiftBalanceDbHelper.columnIndex("giftNum"));
        this.version = cursor.getLong(GiftBalanceDbHelper.columnIndex("version"));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        if (this.giftId != null) {
            cv.put("giftId", this.giftId);
        }
        if (this.giftNum != -2147389650) {
            cv.put("giftNum", this.giftNum);
        }
        if (this.version != -2147389650) {
            cv.put("version", this.version);
        }
        return cv;
    }

    @Override
    public void updateByContentValues(ContentValues values) {
        if (values != null) {
            if (values.containsKey("giftId")) {
                this.giftId = values.getAsString("giftId");
            }
            if (values.containsKey("giftNum")) {
                this.giftNum = values.getAsInteger("giftNum");
            }
            if (values.containsKey("version")) {
                this.version = values.getAsLong("version");
            }
        }
    }

    public String getGiftId() {
        return this.giftId;
    }

    public void setGiftId(String value) {
        this.giftId = value;
    }

    public int getGiftNum() {
        return this.giftNum;
    }

    public void setGiftNum(int value) {
        this.giftNum = value;
    }

    public long getVersion() {
        return this.version;
    }

    public void setVersion(long value) {
        this.version = value;
    }
}
