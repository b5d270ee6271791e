/*
 * Holds one gift balance row and moves it between a Cursor row, ContentValues and getters and
 * setters. A field counts as unset when the gift id is null or a number still holds the sentinel.
 * Unset fields are left out of toContentValues, so an update through GiftBalanceDao writes only
 * what the caller set.
 */
package com.kwai.sogame.subbus.gift.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.ContentValuesable;

public class GiftBalanceDataObj implements ContentValuesable {
    private String giftId;
    // -2147389650 marks a value that has not been set
    private int giftNum = -2147389650;
    private long version = -2147389650L;

    public GiftBalanceDataObj() {
    }

    public GiftBalanceDataObj(ContentValues contentValues) {
        updateByContentValues(contentValues);
    }

    /**
     * Positions come from GiftBalanceDatabaseHelper.getColumnNameIndex (giftId 1, giftNum 2,
     * version 3), so the cursor must carry _id, giftId, giftNum and version in that order.
     */
    public GiftBalanceDataObj(Cursor cursor) {
        giftId = cursor.getString(GiftBalanceDatabaseHelper.getColumnNameIndex(GiftBalanceDatabaseHelper.COLUMN_GIFTID));
        giftNum = cursor.getInt(GiftBalanceDatabaseHelper.getColumnNameIndex(GiftBalanceDatabaseHelper.COLUMN_GIFTNUM));
        version = cursor.getLong(GiftBalanceDatabaseHelper.getColumnNameIndex(GiftBalanceDatabaseHelper.COLUMN_VERSION));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        // An object with gift id g7 and giftNum 3 whose version was never set gives {giftId: g7,
        // giftNum: 3}, so an update leaves version as stored. A number exactly equal to the
        // sentinel is never written.
        if (giftId != null) {
            cv.put(GiftBalanceDatabaseHelper.COLUMN_GIFTID, giftId);
        }
        if (giftNum != -2147389650) {
            cv.put(GiftBalanceDatabaseHelper.COLUMN_GIFTNUM, giftNum);
        }
        if (version != -2147389650L) {
            cv.put(GiftBalanceDatabaseHelper.COLUMN_VERSION, version);
        }
        return cv;
    }

    @Override
    public void updateByContentValues(ContentValues cv) {
        // A null map leaves the object unchanged. An absent key keeps the field's current value,
        // so an object built from partial content values keeps its other fields unset.
        if (cv == null) {
            return;
        }

        if (cv.containsKey(GiftBalanceDatabaseHelper.COLUMN_GIFTID)) {
            giftId = cv.getAsString(GiftBalanceDatabaseHelper.COLUMN_GIFTID);
        }
        if (cv.containsKey(GiftBalanceDatabaseHelper.COLUMN_GIFTNUM)) {
            giftNum = cv.getAsInteger(GiftBalanceDatabaseHelper.COLUMN_GIFTNUM);
        }
        if (cv.containsKey(GiftBalanceDatabaseHelper.COLUMN_VERSION)) {
            version = cv.getAsLong(GiftBalanceDatabaseHelper.COLUMN_VERSION);
        }
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    /**
     * Returns the sentinel, not 0, when giftNum was never set or read.
     */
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
