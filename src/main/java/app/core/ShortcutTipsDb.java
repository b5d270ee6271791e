/*
 * Declares the shortcuttips_data table with five integer columns defaulting to 0, a text greeting
 * column and an index on tipsType. It sits at database version 1 under the key suffix
 * ShortcutTipsMsg.db. The column names are the ones ShortcutTips reads and writes.
 */
package app.core;

import com.kwai.chat.components.mydao.UserScopedDbName;

import com.kwai.chat.components.mydao.Index;

import com.kwai.chat.components.mydao.Table;

import android.database.sqlite.SQLiteDatabase;

/**
 * 游戏快捷语配置
 */
public class ShortcutTipsDb extends UserScopedDbName {
    public static final String TIPS_TYPE_COLUMN = "tipsType";
    public static final String MY_GENDER_COLUMN = "myGender";
    public static final String PEER_GENDER_COLUMN = "peerGender";
    public static final String GAME_RESULT_COLUMN = "gameResult";
    public static final String GAME_MATCH_TYPE_COLUMN = "gameMatchType";
    public static final String GREETING_COLUMN = "greeting";

    private static final String TABLE_NAME = "shortcuttips_data";
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "ShortcutTipsMsg.db";

    public ShortcutTipsDb() {
        Table table = new Table(TABLE_NAME);

        table.addColumn(TIPS_TYPE_COLUMN, " INTEGER DEFAULT 0 ");
        table.addColumn(MY_GENDER_COLUMN, " INTEGER DEFAULT 0 ");
        table.addColumn(PEER_GENDER_COLUMN, " INTEGER DEFAULT 0 ");
        table.addColumn(GAME_RESULT_COLUMN, " INTEGER DEFAULT 0 ");
        table.addColumn(GAME_MATCH_TYPE_COLUMN, " INTEGER DEFAULT 0 ");
        table.addColumn(GREETING_COLUMN, " TEXT ");

        // Only tipsType is indexed; the gender, result and match columns are matched without an
        // index.
        Index kvTypeIndex = new Index();
        kvTypeIndex.addColumn(TIPS_TYPE_COLUMN);
        table.addIndex(kvTypeIndex);

        addTable(table);
    }

    @Override
    public int getDbVersion() {
        return DB_VERSION;
    }

    @Override
    public String getKeySuffix() {
        return DB_NAME;
    }

    /**
     * Version 1 defines no upgrade steps.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
