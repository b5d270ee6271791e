/*
 * Defines the local SQLite store "Feed.db" for feed posts, with one table, feed_data, whose
 * columns mirror FeedItem plus position and extra. The constructor builds the schema and registers
 * it with the base helper, and onDatabaseUpgrade reads it back through getTableSchema. At version
 * 3 an older table is dropped and recreated rather than migrated.
 */
package com.kwai.sogame.subbus.feed.database;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.schema.TableSchema;
import com.kwai.sogame.combus.base.BaseDatabaseHelper;

/**
 * 分包动态数据库
 */
public class FeedDatabaseHelper extends BaseDatabaseHelper {

    @Override
    public int getDbVersion() {
        // Raising this number makes onDatabaseUpgrade run on existing installs, so a schema change
        // here needs a matching upgrade branch.
        return 3;
    }

    @Override
    public String getDbName() {
        return "Feed.db";
    }

    @Override
    public void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade from version 2 or lower to 3 or higher discards all stored feed rows and
        // rebuilds the table from the current schema. Upgrades starting at 3 do nothing.
        if (oldVersion <= 2 && newVersion >= 3) {
            TableSchema table = getTableSchema();
            // Without a schema there is nothing to drop or create, so the old table is left as it
            // is.
            if (null == table) {
                return;
            }
            db.execSQL(table.getDropTableSql());
            db.execSQL(table.getCreateTableSql());
        }
    }

    public FeedDatabaseHelper() {
        TableSchema feedTable = new TableSchema("feed_data");
        // Column names are not all the same as FeedItem field names: for example, cityId holds
        // cityCode and clientSeq holds clientSeqId, so a mapper must use these column strings.
        feedTable.addColumn("feedId", " TEXT ");
        feedTable.addColumn("createTime", " INTEGER DEFAULT 0 ");
        feedTable.addColumn("publishUser", " INTEGER DEFAULT 0 ");
        feedTable.addColumn("feedType", " INTEGER DEFAULT 0 "); //atts parse depend on this
        //city
        feedTable.addColumn("cityId", " TEXT ");
        feedTable.addColumn("cityName", " TEXT ");

        // Coordinates are declared as TEXT, not as numeric columns.
        feedTable.addColumn("longitude", " TEXT ");
        feedTable.addColumn("latitude", " TEXT ");
        //topic
        feedTable.addColumn("topicId", " TEXT ");
        feedTable.addColumn("topicName", " TEXT ");
        feedTable.addColumn("topicType", " INTEGER DEFAULT 0 ");

        feedTable.addColumn("likeCount", " INTEGER DEFAULT 0 ");
        feedTable.addColumn("liked", " INTEGER DEFAULT 0 ");//boolean
        //text
        feedTable.addColumn("text", " TEXT ");
        //client seq id
        feedTable.addColumn("clientSeq", " TEXT ");
        feedTable.addColumn("feedSource", " INTEGER DEFAULT 0 ");
        feedTable.addColumn("scene", " INTEGER DEFAULT 0 ");
        feedTable.addColumn("status", " INTEGER DEFAULT 0 ");
        //attachments
        feedTable.addColumn("attachment", " TEXT ");
        //users who like the feed
        feedTable.addColumn("likeUsers", " TEXT ");
        feedTable.addColumn("position", " INTEGER DEFAULT 0 ");
        //extra
        feedTable.addColumn("extra", " TEXT ");
        setTableSchema(feedTable);
    }
}
