/*
 * Declares ShortcutTipsMsg.db with one shortcuttips_data table of integer fields plus a greeting
 * text, indexed on tipsType. Unlike the other databases here, it builds on DbSchema, Table and
 * Index, so its overrides are getName, getVersion and onUpgrade.
 */
package com.kwai.sogame.subbus.chat.database;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.DbSchema;
import com.kwai.chat.components.mydao.Index;
import com.kwai.chat.components.mydao.Table;

public class ShortcutTipsDatabase extends DbSchema {

    public ShortcutTipsDatabase() {
        super();

        /*
         * 用于标识捷径消息数据
         */
        Table table = new Table("shortcuttips_data");
        table.addColumn("tipsType", " INTEGER DEFAULT 0 ");
        table.addColumn("myGender", " INTEGER DEFAULT 0 ");
        table.addColumn("peerGender", " INTEGER DEFAULT 0 ");
        table.addColumn("gameResult", " INTEGER DEFAULT 0 ");
        table.addColumn("gameMatchType", " INTEGER DEFAULT 0 ");
        table.addColumn("greeting", " TEXT ");

        Index index = new Index();
        index.addColumn("tipsType");
        table.addIndex(index);

        addTable(table);
    }

    @Override
    public String getName() {
        return mDBName;
    }

    @Override
    public int getVersion() {
        return mDBVersion;
    }

    /**
     * Version 1 has no migrations; a schema change needs a higher version and steps here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {

    }

    public static final String mDBName = "ShortcutTipsMsg.db";
    public static final int mDBVersion = 1;
}
