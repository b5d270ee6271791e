/*
 * Defines the schema of the single feed_data table used to cache feed items, and reports the
 * database name part and version to its base helper. The constructor registers every column with
 * its SQLite type and default. When an upgrade crosses from version 2 or lower to 3 or higher,
 * onUpgrade drops and recreates the table.
 */
package com.kwai.sogame.subbus.feed.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.property.TableProperty;
import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;

public class FeedDatabaseHelper extends UserIdAsDBNamePrefixDatabaseHelper {

    /**
     * Returned as the name part by getPartDatabaseName.
     */
    private static final String DATABASE_NAME = "Feed.db";
    /**
     * Passed to the base helper through getDatabaseVersion. A value above the stored version leads
     * to onUpgrade being called.
     */
    private static final int DATABASE_VERSION = 3;

    private static final String TABLE_NAME_FEED= "feed_data";

    public static final String COLUMN_FEED_ID = "feedId";
    public static final String COLUMN_CREATE_TIME = "createTime";
    public static final String COLUMN_PUBLISH_USER = "publishUser";
    public static final String COLUMN_FEED_TYPE = "feedType"; //信息流类型
    public static final String COLUMN_CITY_CODE = "cityId";
    public static final String COLUMN_CITY_NAME = "cityName";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_TOPIC_ID = "topicId";
    public static final String COLUMN_TOPIC_NAME = "topicName";
    public static final String COLUMN_TOPIC_TYPE = "topicType";
    public static final String COLUMN_LIKE_COUNT = "likeCount";
    public static final String COLUMN_LIKED = "liked";
    public static final String COLUMN_TEXT = "text";
    /**
     * Together with publishUser and scene, this column forms the logical key that FeedDao uses to
     * match rows.
     */
    public static final String COLUMN_CLIENT_SEQ = "clientSeq";
    public static final String COLUMN_FEED_SOURCE = "feedSource"; //信息流来源

    public static final String COLUMN_SCENE = "scene"; // 场景
    public static final String COLUMN_STATUS = "status";//信息流数据状态
    public static final String COLUMN_ATTACHMENT = "attachment"; //信息流内容

    // ---------------------- feed列表 扩展字段  start ------------------
    public static final String COLUMN_LIKE_USERS = "likeUsers";
    /**
     * Stores the item's place in a feed list, defaulting to 0.
     */
    public static final String COLUMN_POSITION = "position";
    // ---------------------- feed列表 扩展字段 end ------------------

    // 扩展字段
    public static final String COLUMN_EXTRA = "extra";

    /**
     * Integer columns default to 0, while text columns have no default and may hold null.
     * Longitude and latitude are kept as TEXT. The column order here is the order in which the
     * properties are added to the table.
     */
    public FeedDatabaseHelper() {
        TableProperty tp = new TableProperty(TABLE_NAME_FEED);
        tp.addColumnProperty(COLUMN_FEED_ID, " TEXT ");
        tp.addColumnProperty(COLUMN_CREATE_TIME, " INTEGER DEFAULT 0 ");
        tp.addColumnProperty(COLUMN_PUBLISH_USER, " INTEGER DEFAULT 0 ");
        tp.addColumnProperty(COLUMN_FEED_TYPE, " INTEGER DEFAULT 0 ");
        tp.addColumnProperty(COLUMN_CITY_CODE, " TEXT ");
        tp.addColumnProperty(COLUMN_CITY_NAME, " TEXT ");
        tp.addColumnProperty(COLUMN_LONGITUDE, " TEXT ");
        tp.addColumnProperty(COLUMN_LATITUDE, " TEXT ");
        tp.addColumnProperty(COLUMN_TOPIC_ID, " TEXT ");
        tp.addColumnProperty(COLUMN_TOPIC_NAME, " TEXT ");
        tp.addColumnProperty(COLUMN_TOPIC_TYPE, " INTEGER DEFAULT 0 ");
        tp.addColumnProperty(COLUMN_LIKE_COUNT, " INTEGER DEFAULT 0 ");
        tp.addColumnProperty(COLUMN_LIKED, " INTEGER DEFAULT 0 ");
        tp.addColumnProperty(COLUMN_TEXT, " TEXT ");
        tp.addColumnProperty(COLUMN_CLIENT_SEQ, " TEXT ");
        tp.addColumnProperty(COLUMN_FEED_SOURCE, " INTEGER DEFAULT 0 ");
        tp.addColumnProperty(COLUMN_SCENE, " INTEGER DEFAULT 0 ");
        tp.addColumnProperty(COLUMN_STATUS, " INTEGER DEFAULT 0 ");
        tp.addColumnProperty(COLUMN_ATTACHMENT, " TEXT ");
        tp.addColumnProperty(COLUMN_LIKE_USERS, " TEXT ");
        tp.addColumnProperty(COLUMN_POSITION, " INTEGER DEFAULT 0 ");
        tp.addColumnProperty(COLUMN_EXTRA, " TEXT ");

        // Registers the table as this helper's first table property, which onUpgrade later
        // retrieves with getFirstTableProperty.
        addTableProperty(tp);
    }

    @Override
    public String getPartDatabaseName() {
        return DATABASE_NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade from 2 to 3 matches this check, so the table is dropped and rebuilt and every
        // cached row is lost. An upgrade starting at 3 runs no SQL here.
        if (oldVersion <= 2 && newVersion >= 3) {
            TableProperty tp = getFirstTableProperty();
            // With no registered table, no SQL is run.
            if (tp != null) {
                sqLiteDatabase.execSQL(tp.getDropTableSql());
                // The table is recreated from the current column list, so the new schema matches
                // the constructor.
                sqLiteDatabase.execSQL(tp.getCreateTableSql());
            }
        }
    }
}
