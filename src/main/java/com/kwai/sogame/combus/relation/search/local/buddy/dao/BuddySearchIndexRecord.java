/*
 * One row of the friend search index, built in memory and turned into ContentValues for insertion.
 * The constructor sets the owning id and the source type, and the setters fill the three search
 * strings. toContentValues writes only the fields that were set, plus a logicKey derived from the
 * id and the type.
 */
package com.kwai.sogame.combus.relation.search.local.buddy.dao;

import android.content.ContentValues;

import com.kwai.chat.components.mydao.MyRecord;

public class BuddySearchIndexRecord implements MyRecord {

    /**
     * 未设置时的无效值为 -2147389650
     */
    protected long uuid = -2147389650L;

    /**
     * 来源类型
     */
    protected int sourceType = -2147389650;

    /**
     * 原始key
     */
    protected String searchKey = null;

    /**
     * 对应的拼音
     */
    protected String pinyinName = null;

    /**
     * 多音字的拼音
     */
    protected String polyphone = null;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public void setPolyphone(String polyphone) {
        this.polyphone = polyphone;
    }

    /**
     * @param uuid        long
     * @param sourceType 来源type
     */
    public BuddySearchIndexRecord(long uuid, int sourceType) {
        this.uuid = uuid;
        this.sourceType = sourceType;
    }

    /**
     * 逻辑主键，对应表中的logicKey字段
     *
     * @return uuid+  sourceType
     */
    public String getLogicKey() {
        // The key is the decimal id followed by the source type, so uuid 1001 with type 4 gives
        // 10014. If either field still holds the unset sentinel, the key is empty and
        // BuddySearchIndexDao.bulkInsert drops the row.
        if (uuid != -2147389650L && sourceType != -2147389650) {
            return uuid + "" + sourceType;
        }
        return "";
    }

    /**
     * 将本类对象转换为ContentValues，以供数据库操作
     *
     * @return ContentValues
     */
    @Override
    public ContentValues toContentValues() {
        // An unset id or type and null strings are left out of the values rather than written as
        // the sentinel or as null, so the schema defaults apply.
        ContentValues cv = new ContentValues(6);

        if (uuid != -2147389650L) {
            cv.put("uuid", uuid);
        }

        if (sourceType != -2147389650) {
            cv.put("sourceType", sourceType);
        }

        // logicKey is always put, even when empty, so bulkInsert can read it and reject the row.
        cv.put("logicKey", getLogicKey());

        if (searchKey != null) {
            cv.put("searchKey", searchKey);
        }

        if (pinyinName != null) {
            cv.put("pinyinName", pinyinName);
        }

        if (polyphone != null) {
            cv.put("polyphone", polyphone);
        }

        return cv;
    }

    @Override
    public void readContentValues(ContentValues values) {

    }

}
