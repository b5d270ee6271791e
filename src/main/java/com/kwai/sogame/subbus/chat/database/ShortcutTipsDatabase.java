package com.kwai.sogame.subbus.chat.database;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.table.DatabaseTable;
import com.kwai.chat.components.mydao.table.TableIndex;
import com.kwai.sogame.combus.base.BaseDatabaseHelper;

/**
 * Stores shortcut tips rows, indexed by tipsType.
 */
public class ShortcutTipsDatabase extends BaseDatabaseHelper {

    public ShortcutTipsDatabase() {
        super();

        /*
         * 用于标识捷径消息数据
         */
        DatabaseTable table = new DatabaseTable("shortcuttips_data");
        table.addColumn("tipsType", " INTEGER DEFAULT 0 ");
        table.addColumn("myGender", " INTEGER DEFAULT 0 ");
        table.addColumn("peerGender", " INTEGER DEFAULT 0 ");
        table.addColumn("gameResult", " INTEGER DEFAULT 0 ");
        table.addColumn("gameMatchType", " INTEGER DEFAULT 0 ");
        table.addColumn("greeting", " TEXT ");

        // Only tipsType is indexed; queries on the other columns scan the table.
        TableIndex index = new TableIndex();
        index.addIndexColumn("tipsType");
        table.addIndex(index);

        addTable(table);
    }

    @Override
    public String getDatabaseName() {
        return mDBName;
    }

    @Override
    public int getDatabaseVersion() {
        return mDBVersion;
    }

    @Override
    public void onDatabaseUpgrade(SQLiteDatabase db, int oldV, int newV) {

    }

    public static final String mDBName = "ShortcutTipsMsg.db";
    public static final int mDBVersion = 1;
}
