/*
 * Represents one row of the gift table as a DbRecord, created from a Cursor, from ContentValues,
 * or empty and filled by setters. Strings use null and numbers use the sentinel noted below to
 * mean unset, and toContentValues emits only the fields that are set, so an entity can serve as a
 * partial update. applyValues works the other way, overwriting only the fields whose keys are
 * present.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.DbRecord;

/**
 * 礼物条目类
 *
 */
public class GiftEntity implements DbRecord {

    // -2147389650 表示未设置的值
    private String giftId;
    private String giftName;
    private String iconUrl;
    /**
     * coin is a long and is compared with the long form of the sentinel; the int fields use the
     * int form of the same literal.
     */
    private long coin = -2147389650L;
    private int type = -2147389650;
    private int duration = -2147389650;
    private String animUrl;
    private String cornerMark;
    private int continuity = -2147389650;
    private int status = -2147389650;
    private int position = -2147389650;

    public GiftEntity() {

    }

    public GiftEntity(ContentValues values) {
        applyValues(values);
    }

    /**
     * GiftSchema.columnIndex maps each column to a fixed position from 1 (giftId) to 11
     * (position), so the cursor must carry _id and then all eleven columns in GiftSchema's order;
     * with fewer or reordered columns the indexes point at other values.
     */
    public GiftEntity(Cursor cursor) {
        giftId = cursor.getString(GiftSchema.columnIndex(GiftSchema.COLUMN_GIFT_ID));
        giftName = cursor.getString(GiftSchema.columnIndex(GiftSchema.COLUMN_GIFT_NAME));
        iconUrl = cursor.getString(GiftSchema.columnIndex(GiftSchema.COLUMN_ICON_URL));
        coin = cursor.getLong(GiftSchema.columnIndex(GiftSchema.COLUMN_COIN));
        type = cursor.getInt(GiftSchema.columnIndex(GiftSchema.COLUMN_TYPE));
        duration = cursor.getInt(GiftSchema.columnIndex(GiftSchema.COLUMN_DURATION));
        animUrl = cursor.getString(GiftSchema.columnIndex(GiftSchema.COLUMN_ANIM_URL));
        cornerMark = cursor.getString(GiftSchema.columnIndex(GiftSchema.COLUMN_CORNER_MARK));
        continuity = cursor.getInt(GiftSchema.columnIndex(GiftSchema.COLUMN_CONTINUITY));
        status = cursor.getInt(GiftSchema.columnIndex(GiftSchema.COLUMN_STATUS));
        position = cursor.getInt(GiftSchema.columnIndex(GiftSchema.COLUMN_POSITION));
    }

    @Override
    public ContentValues toContentValues() {
        // Example: an entity with giftId "g1", coin 0 and status 2 and nothing else set yields
        // {giftId: "g1", coin: 0, status: 2}; coin 0 is kept because only the sentinel is skipped.
        // Null strings are skipped as well, so this method never writes a NULL into a column.
        ContentValues values = new ContentValues();
        if (giftId != null) {
            values.put(GiftSchema.COLUMN_GIFT_ID, giftId);
        }
        if (giftName != null) {
            values.put(GiftSchema.COLUMN_GIFT_NAME, giftName);
        }
        if (iconUrl != null) {
            values.put(GiftSchema.COLUMN_ICON_URL, iconUrl);
        }
        // Uses the long sentinel; any other value, negative ones included, is written.
        if (coin != -2147389650L) {
            values.put(GiftSchema.COLUMN_COIN, coin);
        }
        if (type != -2147389650) {
            values.put(GiftSchema.COLUMN_TYPE, type);
        }
        if (duration != -2147389650) {
            values.put(GiftSchema.COLUMN_DURATION, duration);
        }
        if (animUrl != null) {
            values.put(GiftSchema.COLUMN_ANIM_URL, animUrl);
        }
        if (cornerMark != null) {
            values.put(GiftSchema.COLUMN_CORNER_MARK, cornerMark);
        }
        if (continuity != -2147389650) {
            values.put(GiftSchema.COLUMN_CONTINUITY, continuity);
        }
        if (status != -2147389650) {
            values.put(GiftSchema.COLUMN_STATUS, status);
        }
        if (position != -2147389650) {
            values.put(GiftSchema.COLUMN_POSITION, position);
        }
        return values;
    }

    @Override
    public void applyValues(ContentValues values) {
        // Null values leave the entity unchanged.
        if (values != null) {
            if (values.containsKey(GiftSchema.COLUMN_GIFT_ID)) {
                giftId = values.getAsString(GiftSchema.COLUMN_GIFT_ID);
            }
            if (values.containsKey(GiftSchema.COLUMN_GIFT_NAME)) {
                giftName = values.getAsString(GiftSchema.COLUMN_GIFT_NAME);
            }
            if (values.containsKey(GiftSchema.COLUMN_ICON_URL)) {
                iconUrl = values.getAsString(GiftSchema.COLUMN_ICON_URL);
            }
            if (values.containsKey(GiftSchema.COLUMN_COIN)) {
                // Present numeric keys must hold non-null values that convert to a number, because
                // getAsLong and getAsInteger results are unboxed into primitive fields here and
                // below.
                coin = values.getAsLong(GiftSchema.COLUMN_COIN);
            }
            if (values.containsKey(GiftSchema.COLUMN_TYPE)) {
                type = values.getAsInteger(GiftSchema.COLUMN_TYPE);
            }
            if (values.containsKey(GiftSchema.COLUMN_DURATION)) {
                duration = values.getAsInteger(GiftSchema.COLUMN_DURATION);
            }
            if (values.containsKey(GiftSchema.COLUMN_ANIM_URL)) {
                animUrl = values.getAsString(GiftSchema.COLUMN_ANIM_URL);
            }
            if (values.containsKey(GiftSchema.COLUMN_CORNER_MARK)) {
                cornerMark = values.getAsString(GiftSchema.COLUMN_CORNER_MARK);
            }
            if (values.containsKey(GiftSchema.COLUMN_CONTINUITY)) {
                continuity = values.getAsInteger(GiftSchema.COLUMN_CONTINUITY);
            }
            if (values.containsKey(GiftSchema.COLUMN_STATUS)) {
                status = values.getAsInteger(GiftSchema.COLUMN_STATUS);
            }
            if (values.containsKey(GiftSchema.COLUMN_POSITION)) {
                position = values.getAsInteger(GiftSchema.COLUMN_POSITION);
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

    /**
     * Passing the sentinel here marks coin unset again, so toContentValues leaves it out; the
     * other numeric setters behave the same way.
     */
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
