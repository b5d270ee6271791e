/*
 * Declares the per-user store for preset shortcut tip messages. The constructor builds the
 * shortcuttips_data table with five integer filter columns and a greeting text column, indexes it
 * by tips type, and registers it. The overrides report ShortcutTipsMsg.db at version 1 with no
 * upgrade steps.
 */
package com.kwai.sogame.subbus.chat.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.property.IndexProperty;
import com.kwai.chat.components.mydao.property.TableProperty;
import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;

/**
 * 聊天的预设消息 组队的预设消息
 *
 */


public class ShortCutTipsMsgDatabaseHelper extends UserIdAsDBNamePrefixDatabaseHelper {

    public static final String COLUMN_TIPS_TYPE = "tipsType";
    public static final String COLUMN_MY_GENDER = "myGender";
    public static final String COLUMN_PEER_GENDER = "peerGender";
    public static final String COLUMN_GAME_RESULT = "gameResult";
    public static final String COLUMN_GAME_MATCH_TYPE = "gameMatchType";
    public static final String COLUMN_GREETING = "greeting";

    private static final String TABLE_NAME = "shortcuttips_data";
    private static final String DATABASE_NAME = "ShortcutTipsMsg.db";
    private static final int DATABASE_VERSION = 1;

    public ShortCutTipsMsgDatabaseHelper() {
        TableProperty tableProperty = new TableProperty(TABLE_NAME);
        tableProperty.addColumnProperty(COLUMN_TIPS_TYPE, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_MY_GENDER, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_PEER_GENDER, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_GAME_RESULT, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_GAME_MATCH_TYPE, " INTEGER DEFAULT 0 ");
        // Greeting is the only non-integer column and has no default, so rows inserted without it
        // hold NULL.
        tableProperty.addColumnProperty(COLUMN_GREETING, " TEXT ");

        // Despite the variable name, this index covers tipsType alone.
        IndexProperty targetIndex = new IndexProperty();
        targetIndex.addIndexColumnName(COLUMN_TIPS_TYPE);
        tableProperty.addIndexProperty(targetIndex);

        addTableProperty(tableProperty);
    }

    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    @Override
    public String getPartDatabaseName() {
        return DATABASE_NAME;
    }

    /**
     * Empty while the version is 1, so no migration runs; new columns need a version bump and a
     * step here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
