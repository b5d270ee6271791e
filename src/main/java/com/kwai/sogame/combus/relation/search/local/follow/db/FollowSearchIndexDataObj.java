/*
 * One row of the follow search index, identified by a user id plus a source type. toContentValues
 * writes uuid and sourceType only when they differ from the unset markers, text fields only when
 * non-null, and always writes the logic key built from the two ids, which the table keeps unique
 * and the DAO uses to delete a single row.
 */
package com.kwai.sogame.combus.relation.search.local.follow.db;

import android.content.ContentValues;

import com.kwai.chat.components.mydao.ContentValuesable;

public class FollowSearchIndexDataObj implements ContentValuesable {

    // 未设置时的标记值
    private static final long UNKNOWN_UUID = -2147389650L;
    private static final int UNKNOWN_SOURCE_TYPE = -2147389650;

    protected long uuid = UNKNOWN_UUID;
    protected int sourceType = UNKNOWN_SOURCE_TYPE;
    protected String searchKey = null;
    protected String pinyinName = null; // 拼音
    protected String polyphone = null; // 多音字原始全拼

    public FollowSearchIndexDataObj(long uuid, int sourceType) {
        this.uuid = uuid;
        this.sourceType = sourceType;
    }

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public String getPolyphone() {
        return polyphone;
    }

    public void setPolyphone(String polyphone) {
        this.polyphone = polyphone;
    }


    /**
     * Decimal strings are concatenated with no separator: uuid 123 with sourceType 4 gives "1234".
     */
    public String getLogicKey() {
        if (uuid == UNKNOWN_UUID || sourceType == UNKNOWN_SOURCE_TYPE) {
            return "";
        }

        return String.valueOf(uuid) + String.valueOf(sourceType);
    }

    @Override
    public ContentValues toContentValues() {
        // Initial capacity 6, one per column of the table.
        ContentValues cv = new ContentValues(6);

        if (uuid != UNKNOWN_UUID) {
            cv.put(FollowSearchIndexDatabaseHelper.COLUMN_UUID, uuid);
        }

        if (sourceType != UNKNOWN_SOURCE_TYPE) {
            cv.put(FollowSearchIndexDatabaseHelper.COLUMN_SOURCE_TYPE, sourceType);
        }

        cv.put(FollowSearchIndexDatabaseHelper.COLUMN_LOGIC_KEY, getLogicKey());

        if (searchKey != null) {
            cv.put(FollowSearchIndexDatabaseHelper.COLUMN_SEARCH_KEY, searchKey);
        }

        if (pinyinName != null) {
            cv.put(FollowSearchIndexDatabaseHelper.COLUMN_PINYIN_NAME, pinyinName);
        }

        if (polyphone != null) {
            cv.put(FollowSearchIndexDatabaseHelper.COLUMN_POLYPHONE, polyphone);
        }

        return cv;
    }

    /**
     * Empty, so an object cannot be filled back from ContentValues.
     */
    @Override
    public void updateByContentValues(ContentValues contentValues) {

    }
}
