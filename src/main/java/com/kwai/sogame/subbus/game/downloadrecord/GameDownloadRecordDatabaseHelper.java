/*
 * Describes the download record table: its file name, schema version, column names and their SQL
 * types and defaults. It upgrades older stored schemas by adding the columns that later versions
 * introduced. The column name constants are the keys used by the DAO criteria,
 * GameDownloadRecordBiz clauses and the data object's ContentValues.
 */
package com.kwai.sogame.subbus.game.downloadrecord;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.db.DBUtils;
import com.kwai.chat.components.mydao.property.TableProperty;
import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;

public class GameDownloadRecordDatabaseHelper extends UserIdAsDBNamePrefixDatabaseHelper {
    private static final String DATABASE_NAME = "MyGameDownloadRecord.db";
    /**
     * onUpgrade runs only when the stored version is lower than this, so adding a column needs
     * both a bump here and a matching upgrade step.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String TABLE_NAME = "download_record";

    public static final String COLUMN_DOWNLOAD_ID = "downloadId";
    public static final String COLUMN_DOWNLOAD_TYPE = "downloadType";
    public static final String COLUMN_ENGINE_TYPE = "engineType";
    public static final String COLUMN_GAME_ID = "gameId";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_DOWNLOAD_STATUS = "downloadStatus";
    public static final String COLUMN_CREATE_TIME = "createTime";
    public static final String COLUMN_COMPLETED_TIME = "completedTime";
    public static final String COLUMN_DETAIL_REASON = "detailReason";
    public static final String COLUMN_MD5 = "md5";

    public GameDownloadRecordDatabaseHelper() {
        // downloadStatus defaults to 1, matching the data object's default, and the other integer
        // columns default to 0.
        TableProperty tableProperty = new TableProperty(TABLE_NAME);
        tableProperty.addColumnProperty(COLUMN_DOWNLOAD_ID, " INTEGER DEFAULT 0 ");  // 下载ID
        tableProperty.addColumnProperty(COLUMN_DOWNLOAD_TYPE, " INTEGER DEFAULT 0"); // 下载类型：游戏 or 引擎
        tableProperty.addColumnProperty(COLUMN_ENGINE_TYPE, " INTEGER DEFAULT 0");   // 引擎类型
        tableProperty.addColumnProperty(COLUMN_GAME_ID, " TEXT ");                   // 游戏ID
        tableProperty.addColumnProperty(COLUMN_VERSION, " TEXT ");                   // 游戏版本号
        tableProperty.addColumnProperty(COLUMN_URL, " TEXT ");                       // 下载链接
        tableProperty.addColumnProperty(COLUMN_DOWNLOAD_STATUS, " INTEGER DEFAULT 1"); // 下载状态
        tableProperty.addColumnProperty(COLUMN_CREATE_TIME, " INTEGER DEFAULT 0 ");  // 创建时间
        tableProperty.addColumnProperty(COLUMN_COMPLETED_TIME, " INTEGER DEFAULT 0 "); // 完成时间
        tableProperty.addColumnProperty(COLUMN_DETAIL_REASON, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_MD5, " TEXT "); // 游戏MD5
        addTableProperty(tableProperty);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 lacked detailReason and md5, and version 2 lacked only md5. A database at
        // version 1 therefore takes both steps, while one at version 2 takes only the second; the
        // checks look at oldVersion alone.
        if (oldVersion == 1) {
            DBUtils.safeAddColumn(db, TABLE_NAME, COLUMN_DETAIL_REASON, " INTEGER DEFAULT 0 ");
        }
        if (oldVersion <= 2) {
            DBUtils.safeAddColumn(db, TABLE_NAME, COLUMN_MD5, " TEXT ");
        }
    }

    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    @Override
    public String getPartDatabaseName() {
        // Returns only the base file name, which is handed to the superclass.
        return DATABASE_NAME;
    }
}
