/*
 * Holds one row of the gift table as a DaoEntity and moves it between three forms. It reads a
 * Cursor row by the fixed positions from GiftDbHelper.columnIndex, applies a ContentValues map
 * through updateByContentValues, and builds a ContentValues for writes in toContentValues. Numeric
 * fields start at the marker -2147389650 and text fields start at null, and both mean "not set".
 * toContentValues leaves unset fields out, so a partly filled Gift writes only the columns it was
 * given. GiftDao builds instances from both Cursor rows and ContentValues through the matching
 * constructors.
 */
package com.kwai.sogame.subbus.gift.store;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.DaoEntity;

public class Gift implements DaoEntity {

    /**
     * Row key: GiftDbHelper puts a unique constraint on this column, so the table holds at most
     * one row per giftId.
     */
    private String giftId;
    private String giftName;
    private String iconUrl;
    /**
     * Numeric fields start at -2147389650 rather than 0 so that a real 0 can still be written;
     * toContentValues skips a numeric field only while it equals this marker. coin is a long and
     * holds the widened int value, which is the same value the check in toContentValues compares
     * against.
     */
    private long coin = -2147389650;
    private int type = -2147389650;

    private int duration = -2147389650;
    private String animUrl;
    private String cornerMark;
    private int continuity = -2147389650;

    private int status = -2147389650;
    private String sendSupportMinVersion;
    private String highWebpResource;
    private String normalWebpResource;

    private int position = -2147389650;

    /**
     * Leaves every field unset, so calling toContentValues on a fresh instance returns an empty
     * map.
     */
    public Gift() {

    }

    /**
     * Starts from the unset markers and copies only the keys present in cv; a null cv leaves the
     * object as the no-argument constructor would.
     */
    public Gift(ContentValues cv) {
        updateByContentValues(cv);
    }

    /**
     * Reads every column at the fixed position GiftDbHelper.columnIndex returns, so the cursor's
     * projection must match those positions; a cursor with fewer or reordered columns reads the
     * wrong values. After this constructor every numeric field holds a column value, so
     * toContentValues then emits every numeric column.
     */
    public Gift(Cursor cursor) {
        this.giftId = cursor.getString(GiftDbHelper.columnIndex("giftId"));
        this.giftName = cursor.getString(GiftDbHelper.columnIndex("giftName"));
        this.iconUrl = cursor.getString(GiftDbHelper.columnIndex("iconUrl"));
        this.coin = cursor.getLong(GiftDbHelper.columnIndex("coin"));
        this.type = cursor.getInt(GiftDbHelper.columnIndex("type"));
        this.duration = cursor.getInt(GiftDbHelper.columnIndex("duration"));
        this.animUrl = cursor.getString(GiftDbHelper.columnIndex("animUrl"));
        this.cornerMark = cursor.getString(GiftDbHelper.columnIndex("cornerMark"));
        this.continuity = cursor.getInt(GiftDbHelper.columnIndex("continuity"));
        this.status = cursor.getInt(GiftDbHelper.columnIndex("status"));
        this.sendSupportMinVersion = cursor.getString(GiftDbHelper.columnIndex("sendSupportMinVersion"));
        this.highWebpResource = cursor.getString(GiftDbHelper.columnIndex("highWebpResource"));
        this.normalWebpResource = cursor.getString(GiftDbHelper.columnIndex("normalWebpResource"));
        this.position = cursor.getInt(GiftDbHelper.columnIndex("position"));
    }

    @Override
    public ContentValues toContentValues() {
        // Adds a key only for fields that differ from their unset value: text fields are checked
        // against null and numbers against the marker. Example: a new Gift with setGiftId("a") and
        // setCoin(0) gives {giftId="a", coin=0}. A field set back to null or to -2147389650 is
        // left out, so a write through this map never touches that column and cannot clear it to
        // null.
        ContentValues cv = new ContentValues();
        if (this.giftId != null) {
            cv.put("giftId", this.giftId);
        }
        if (this.giftName != null) {
            cv.put("giftName", this.giftName);
        }
        if (this.iconUrl != null) {
            cv.put("iconUrl", this.iconUrl);
        }
        if (this.coin != -2147389650) {
            cv.put("coin", this.coin);
        }
        if (this.type != -2147389650) {
            cv.put("type", this.type);
        }
        if (this.duration != -2147389650) {
            cv.put("duration", this.duration);
        }
        if (this.animUrl != null) {
            cv.put("animUrl", this.animUrl);
        }
        if (this.cornerMark != null) {
            cv.put("cornerMark", this.cornerMark);
        }
        if (this.continuity != -2147389650) {
            cv.put("continuity", this.continuity);
        }
        if (this.status != -2147389650) {
            cv.put("status", this.status);
        }
        if (this.sendSupportMinVersion != null) {
            cv.put("sendSupportMinVersion", this.sendSupportMinVersion);
        }
        if (this.highWebpResource != null) {
            cv.put("highWebpResource", this.highWebpResource);
        }
        if (this.normalWebpResource != null) {
            cv.put("normalWebpResource", this.normalWebpResource);
        }
        if (this.position != -2147389650) {
            cv.put("position", this.position);
        }
        return cv;
    }

    @Override
    public void updateByContentValues(ContentValues values) {
        if (values != null) {
            if (values.containsKey("giftId")) {
                this.giftId = values.getAsString("giftId");
            }
            if (values.containsKey("giftName")) {
                this.giftName = values.getAsString("giftName");
            }
            if (values.containsKey("iconUrl")) {
                this.iconUrl = values.getAsString("iconUrl");
            }
            if (values.containsKey("coin")) {
                // ContentValues.getAsLong also converts a stored Integer or a numeric String, so
                // the map need not hold a Long here.
                this.coin = values.getAsLong("coin");
            }
            if (values.containsKey("type")) {
                this.type = values.getAsInteger("type");
            }
            if (values.containsKey("duration")) {
                this.duration = values.getAsInteger("duration");
            }
            if (values.containsKey("animUrl")) {
                this.animUrl = values.getAsString("animUrl");
            }
            if (values.containsKey("cornerMark")) {
                this.cornerMark = values.getAsString("cornerMark");
            }
            if (values.containsKey("continuity")) {
                this.continuity = values.getAsInteger("continuity");
            }
            if (values.containsKey("status")) {
                this.status = values.getAsInteger("status");
            }
            if (values.containsKey("sendSupportMinVersion")) {
                this.sendSupportMinVersion = values.getAsString("sendSupportMinVersion");
            }
            if (values.containsKey("highWebpResource")) {
                this.highWebpResource = values.getAsString("highWebpResource");
            }
            if (values.containsKey("normalWebpResource")) {
                this.normalWebpResource = values.getAsString("normalWebpResource");
            }
            if (values.containsKey("position")) {
                this.position = values.getAsInteger("position");
            }
        }
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getAnimUrl() {
        return animUrl;
    }

    public void setAnimUrl(String animUrl) {
        this.animUrl = animUrl;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public int getContinuity() {
        return continuity;
    }

    public void setContinuity(int continuity) {
        this.continuity = continuity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSendSupportMinVersion() {
        return sendSupportMinVersion;
    }

    public void setSendSupportMinVersion(String sendSupportMinVersion) {
        this.sendSupportMinVersion = sendSupportMinVersion;
    }

    public String getHighWebpResource() {
        return highWebpResource;
    }

    public void setHighWebpResource(String highWebpResource) {
        this.highWebpResource = highWebpResource;
    }

    public String getNormalWebpResource() {
        return normalWebpResource;
    }

    public void setNormalWebpResource(String normalWebpResource) {
        this.normalWebpResource = normalWebpResource;
    }

    /**
     * The only position accessor; the value reaches storage through toContentValues once it
     * differs from the marker.
     */
    public void setPosition(int position){
        this.position = position;
    }

}
