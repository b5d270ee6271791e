/*
 * Holds one gift row of fourteen fields and moves it between a Cursor row, ContentValues and
 * getters and setters. Eight text fields treat null as unset, and six numeric fields use the
 * sentinel. Only set fields reach toContentValues, and updateByContentValues overwrites only
 * fields whose key is present. Together these let GiftDao write just the columns a caller filled
 * in, keyed on giftId.
 */
package com.kwai.sogame.subbus.gift.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.ContentValuesable;

public class GiftDataObj implements ContentValuesable {
    // numeric fields use -2147389650 to mark a value that has not been set
    private String giftId;
    private String giftName;
    private String iconUrl;
    /**
     * The only long field, matching the LONG type given for coin in GiftDB's annotations; its
     * sentinel is the same number with an L suffix.
     */
    private long coin = -2147389650L;
    private int type = -2147389650;
    private int duration = -2147389650;
    private String animUrl;
    private String cornerMark;
    private int continuity = -2147389650;
    private int status = -2147389650;
    private String sendSupportMinVersion;
    private String highWebpResource;
    private String normalWebpResource;

    /**
     * Sort key; GiftDB.CRITERIA_ORDER names this column.
     */
    private int position = -2147389650;

    public GiftDataObj() {
    }

    public GiftDataObj(ContentValues contentValues) {
        updateByContentValues(contentValues);
    }

    /**
     * Every field is read from the row, each at the index GiftDatabaseHelper.getColumnNameIndex
     * gives for its name. The cursor's columns must therefore follow the layout that method
     * assumes.
     */
    public GiftDataObj(Cursor cursor) {
        giftId = cursor.getString(GiftDatabaseHelper.getColumnNameIndex("giftId"));
        giftName = cursor.getString(GiftDatabaseHelper.getColumnNameIndex("giftName"));
        iconUrl = cursor.getString(GiftDatabaseHelper.getColumnNameIndex("iconUrl"));
        coin = cursor.getLong(GiftDatabaseHelper.getColumnNameIndex("coin"));
        type = cursor.getInt(GiftDatabaseHelper.getColumnNameIndex("type"));
        duration = cursor.getInt(GiftDatabaseHelper.getColumnNameIndex("duration"));
        animUrl = cursor.getString(GiftDatabaseHelper.getColumnNameIndex("animUrl"));
        cornerMark = cursor.getString(GiftDatabaseHelper.getColumnNameIndex("cornerMark"));
        continuity = cursor.getInt(GiftDatabaseHelper.getColumnNameIndex("continuity"));
        status = cursor.getInt(GiftDatabaseHelper.getColumnNameIndex("status"));
        sendSupportMinVersion = cursor.getString(GiftDatabaseHelper.getColumnNameIndex("sendSupportMinVersion"));
        highWebpResource = cursor.getString(GiftDatabaseHelper.getColumnNameIndex("highWebpResource"));
        normalWebpResource = cursor.getString(GiftDatabaseHelper.getColumnNameIndex("normalWebpResource"));
        position = cursor.getInt(GiftDatabaseHelper.getColumnNameIndex("position"));
    }

    @Override
    public ContentValues toContentValues() {
        // An object with giftId g7 and status 1 and nothing else set yields {giftId: g7, status:
        // 1}, so an update changes only status on row g7. Through this path a text column cannot
        // be cleared to NULL, and a number equal to the sentinel cannot be stored.
        ContentValues cv = new ContentValues();
        if (giftId != null) {
            cv.put("giftId", giftId);
        }
        if (giftName != null) {
            cv.put("giftName", giftName);
        }
        if (iconUrl != null) {
            cv.put("iconUrl", iconUrl);
        }
        if (coin != -2147389650L) {
            cv.put("coin", coin);
        }
        if (type != -2147389650) {
            cv.put("type", type);
        }
        if (duration != -2147389650) {
            cv.put("duration", duration);
        }
        if (animUrl != null) {
            cv.put("animUrl", animUrl);
        }
        if (cornerMark != null) {
            cv.put("cornerMark", cornerMark);
        }
        if (continuity != -2147389650) {
            cv.put("continuity", continuity);
        }
        if (status != -2147389650) {
            cv.put("status", status);
        }
        if (sendSupportMinVersion != null) {
            cv.put("sendSupportMinVersion", sendSupportMinVersion);
        }

        // The three columns added at database version 2 follow the same rule: an object that never
        // sets them leaves their stored values untouched on update.
        if (highWebpResource != null) {
            cv.put("highWebpResource", highWebpResource);
        }

        if (normalWebpResource != null) {
            cv.put("normalWebpResource", normalWebpResource);
        }

        if (position != -2147389650) {
            cv.put("position", position);
        }

        return cv;
    }

    @Override
    public void updateByContentValues(ContentValues cv) {
        // A null map is ignored. A present key replaces the field and an absent key keeps it, so
        // merging a partial map into a cursor-built object changes only those fields.
        if (cv == null) {
            return;
        }

        if (cv.containsKey("giftId")) {
            giftId = cv.getAsString("giftId");
        }
        if (cv.containsKey("giftName")) {
            giftName = cv.getAsString("giftName");
        }
        if (cv.containsKey("iconUrl")) {
            iconUrl = cv.getAsString("iconUrl");
        }
        if (cv.containsKey("coin")) {
            // getAsLong converts any stored Number, so an Integer 5 put under coin comes back as
            // 5L.
            coin = cv.getAsLong("coin");
        }
        if (cv.containsKey("type")) {
            type = cv.getAsInteger("type");
        }
        if (cv.containsKey("duration")) {
            duration = cv.getAsInteger("duration");
        }
        if (cv.containsKey("animUrl")) {
            animUrl = cv.getAsString("animUrl");
        }
        if (cv.containsKey("cornerMark")) {
            cornerMark = cv.getAsString("cornerMark");
        }
        if (cv.containsKey("continuity")) {
            continuity = cv.getAsInteger("continuity");
        }
        if (cv.containsKey("status")) {
            status = cv.getAsInteger("status");
        }

        if (cv.containsKey("sendSupportMinVersion")) {
            sendSupportMinVersion = cv.getAsString("sendSupportMinVersion");
        }
        if (cv.containsKey("highWebpResource")) {
            highWebpResource = cv.getAsString("highWebpResource");
        }
        if (cv.containsKey("normalWebpResource")) {
            normalWebpResource = cv.getAsString("normalWebpResource");
        }

        if (cv.containsKey("position")) {
            position = cv.getAsInteger("position");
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

    /**
     * The parameter is named icon, but it sets iconUrl, the value written under the iconUrl
     * column.
     */
    public void setIconUrl(String icon) {
        this.iconUrl = icon;
    }

    /**
     * Returns the raw field, so an unset coin comes back as the sentinel rather than 0; the same
     * holds for every numeric getter here.
     */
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

    /**
     * Returns the sentinel when status was never set, which differs from any status value a caller
     * would match with GiftDB.CRITERIA_STATUS_ONSHELF.
     */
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
     * Returns the sentinel, not 0, for an object whose position was never set or read.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
