/*
 * Record for one collected GIF row, convertible to and from ContentValues for BaseDao and readable
 * from a Cursor. Fields start at sentinel defaults. toContentValues writes only fields that have
 * been set, and fromContentValues overwrites only keys that are present, so a partly filled record
 * gives partial ContentValues. Equality depends on targetType and uniqueUrl.
 */
package com.kwai.sogame.combus.ui.gif.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.kwai.chat.components.mydao.MyRecord;
import com.kwai.sogame.combus.ui.gif.repository.GifCollectRepository;

/**
 * 收藏实体类
 */
public class GifCollectEntity implements MyRecord {

    /**
     * These constants are both the column names in table_gif_collect and the ContentValues keys;
     * ORIGIN_PIC and URL map to the columns "origin" and "thumb".
     */
    public static final String UNIQUE_URL = "uniqueUrl";
    public static final String TARGET_TYPE = "targetType";
    public static final String PRIORITY = "priority";
    public static final String ORIGIN_PIC = "origin";
    public static final String URL = "thumb";

    protected String uniqueUrl = DEFAULT_STRING;
    /**
     * This number only marks an int or long field as unset. toContentValues skips any field still
     * holding it, so a real value equal to it would never be written.
     */
    protected int targetType = -2147389650;
    protected long priority = -2147389650L;
    protected String origin = DEFAULT_STRING; //用于原图
    protected String thumb = DEFAULT_STRING;//用于缩略图

    public GifCollectEntity() {
    }

    public GifCollectEntity(ContentValues values) {
        fromContentValues(values);
    }

    /**
     * Column positions are looked up by name through GifCollectRepository.countWhere, which asks
     * the DAO's schema rather than this cursor.
     */
    public GifCollectEntity(Cursor cursor) {
        uniqueUrl = cursor.getString(GifCollectRepository.countWhere(UNIQUE_URL));
        targetType = cursor.getInt(GifCollectRepository.countWhere(TARGET_TYPE));
        priority = cursor.getLong(GifCollectRepository.countWhere(PRIORITY));
        origin = cursor.getString(GifCollectRepository.countWhere(ORIGIN_PIC));
        thumb = cursor.getString(GifCollectRepository.countWhere(URL));
    }

    public String getUniqueUrl() {
        return uniqueUrl;
    }

    public void setUniqueUrl(String uniqueUrl) {
        this.uniqueUrl = uniqueUrl;
    }



    public void setTargetType(int targetType) {
        this.targetType = targetType;

    }

    public long getPriority() {
        return priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    public void setOrigin(String origin) {
        this.origin = origin;

    }

    public void setThumb(String thumb) {
        this.thumb = thumb;

    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues(5);
        // Strings are compared with DEFAULT_STRING by identity, so only the untouched default
        // instance is skipped; an equal string set explicitly is still written.
        if (uniqueUrl != DEFAULT_STRING) {
            cv.put(UNIQUE_URL, uniqueUrl);
        }
        if (targetType != -2147389650) {
            cv.put(TARGET_TYPE, targetType);
        }
        if (priority != -2147389650L) {
            cv.put(PRIORITY, priority);
        }
        if (origin != DEFAULT_STRING) {
            cv.put(ORIGIN_PIC, origin);
        }
        if (thumb != DEFAULT_STRING) {
            cv.put(URL, thumb);
        }
        return cv;
    }

    @Override
    public void fromContentValues(ContentValues values) {
        if (values == null) {
            return;
        }

        // Absent keys leave the field at its current value, so applying partial values to a
        // default-built entity keeps the sentinels for everything missing.
        if (values.containsKey(UNIQUE_URL)) {
            uniqueUrl = values.getAsString(UNIQUE_URL);
        }
        if (values.containsKey(TARGET_TYPE)) {
            targetType = values.getAsInteger(TARGET_TYPE);
        }
        if (values.containsKey(PRIORITY)) {
            priority = values.getAsLong(PRIORITY);
        }
        if (values.containsKey(ORIGIN_PIC)) {
            origin = values.getAsString(ORIGIN_PIC);
        }
        if (values.containsKey(URL)) {
            thumb = values.getAsString(URL);
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GifCollectEntity that = (GifCollectEntity) o;

        // Two records are equal only with the same targetType and a non-null, equal uniqueUrl; a
        // record whose uniqueUrl is null equals only itself.
        boolean eq = this.targetType == that.targetType;
        return eq && this.uniqueUrl != null && this.uniqueUrl.equals(that.uniqueUrl);

    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (targetType ^ (targetType >>> 32));
        // A null or empty uniqueUrl adds nothing, so such records hash by targetType alone.
        if (!TextUtils.isEmpty(uniqueUrl)) {
            result = 31 * result + (uniqueUrl.hashCode() ^ (uniqueUrl.hashCode() >>> 32));
        }
        return result;
    }



}
