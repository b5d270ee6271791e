/*
 * Describes the SQLite schema for the friend search index: one virtual table named search in
 * BuddySearch.db. It holds the owning id, the source type, the logicKey and three text columns
 * that the DAO's MATCH queries search.
 */
package com.kwai.sogame.combus.relation.search.local.buddy.dao;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.DbSchema;
import com.kwai.chat.components.mydao.Table;

/**
 * 好友搜索索引数据库
 */
public class BuddySearchIndexDatabase extends DbSchema {
    @Override
    public int getVersion() {
        return 1;
    }

    /**
     * This does nothing, so raising getVersion alone adds no migration for an existing table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    public BuddySearchIndexDatabase() {
        Table customDbModel = new Table("search");
        // Virtual so the table can be queried with MATCH. It has no primary key, so duplicates are
        // prevented only by the DAO deleting by logicKey before each insert.
        customDbModel.setVirtual(true);

        /**
         * uuid
         */
        customDbModel.addColumn("uuid", " INTEGER DEFAULT 0 ");

        /**
         * 来源类型
         */
        customDbModel.addColumn("sourceType", " INTEGER DEFAULT 0 ");

        /**
         * 逻辑唯一主键 uuid+type
         */
        customDbModel.addColumn("logicKey", " TEXT ");


        /**
         * 原始key
         */
        customDbModel.addColumn("searchKey", " TEXT ");
        /**
         * 对应的拼音
         */
        customDbModel.addColumn("pinyinName", " TEXT ");
        /**
         * 多音字的拼音
         */
        customDbModel.addColumn("polyphone", " TEXT ");

        addTable(customDbModel);
    }

    @Override
    public String getName() {
        return "BuddySearch" + ".db";
    }
}
