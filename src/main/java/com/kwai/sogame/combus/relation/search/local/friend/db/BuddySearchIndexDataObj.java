/*
 * Carries one search index row (a uuid, a source type and up to three searchable strings) and
 * turns it into ContentValues for the DAO. The logic key derived from uuid and source type is what
 * bulkInsert uses to replace rows and what delete(dataObj) matches on.
 */
package com.kwai.sogame.combus.relation.search.local.friend.db;

import android.content.ContentValues;

import com.kwai.chat.components.mydao.ContentValuesable;

public class BuddySearchIndexDataObj implements ContentValuesable {

    /**
     * Sentinel marking a numeric field as never given; getLogicKey and toContentValues compare
     * against it.
     */
    private static final int UNSET = -2147389650;

    protected long uuid = UNSET;
    protected int sourceType = UNSET;
    /**
     * A null string is left out of the ContentValues, so its column gets no value on insert.
     */
    protected String searchKey = null;
    protected String pinyinName = null;
    protected String polyphone = null;

    public BuddySearchIndexDataObj(long id, int type) {
        uuid = id;
        sourceType = type;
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
     * Concatenates uuid and source type as decimal text: uuid 1001 with type 8 gives "10018".
     * Returns "" when either part is the sentinel, and bulkInsert drops rows with an empty key.
     */
    public String getLogicKey() {
        if (uuid == UNSET || sourceType == UNSET) {
            return "";
        }
        return String.valueOf(uuid)
                + String.valueOf(sourceType);
    }

    /**
     * Does nothing; values are never copied back into this object.
     */
    @Override
    public void updateByContentValues(ContentValues cv) {
    }

    /**
     * Converts this object to column values; unset fields are left out.
     */
    @Override
    public ContentValues toContentValues() {
        // Capacity 6 matches the six table columns.
        ContentValues cv = new ContentValues(6);
        if (uuid != UNSET) {
            cv.put(BuddySearchIndexDatabaseHelper.COLUMN_UUID, uuid);
        }
        if (sourceType != UNSET) {
            cv.put(BuddySearchIndexDatabaseHelper.COLUMN_SOURCE_TYPE, sourceType);
        }
        // The logic key is written even when it is "", so the DAO can see and reject it.
        cv.put(BuddySearchIndexDatabaseHelper.COLUMN_LOGIC_KEY, getLogicKey());
        if (searchKey != null) {
            cv.put(BuddySearchIndexDatabaseHelper.COLUMN_SEARCH_KEY, searchKey);
        }
        if (pinyinName != null) {
            cv.put(BuddySearchIndexDatabaseHelper.COLUMN_PINYIN_NAME, pinyinName);
        }
        if (polyphone != null) {
            cv.put(BuddySearchIndexDatabaseHelper.COLUMN_POLYPHONE, polyphone);
        }
        return cv;
    }
}
