/*
 * Defines the schema of the feed database: one table, feed_data, with one column per feed field,
 * at schema version 3. getKeySuffix supplies the name Feed.db to the UserScopedDbName base. The
 * constructor registers the table with the base. onUpgrade fetches that table back to drop and
 * re-create it when the stored version is old enough.
 */
package app.core;

import com.kwai.chat.components.mydao.UserScopedDbName;

import com.kwai.chat.components.mydao.Table;

import android.database.sqlite.SQLiteDatabase;

public class FeedDbHelper extends UserScopedDbName {

    public static final String DB_NAME = "Feed.db";
    /**
     * Returned by getVersion. onUpgrade tests oldVersion <= 2 and newVersion >= 3, so a later
     * upgrade that starts from version 3 matches no branch and leaves the table untouched.
     */
    private static final int DB_VERSION = 3;
    public static final String TABLE_NAME = "feed_data";

    public static final String FEED_ID = "feedId";
    public static final String CREATE_TIME = "createTime";
    /**
     * FeedDao builds its where clauses and key columns from PUBLISH_USER, CLIENT_SEQ and SCENE, so
     * renaming any of them changes both the schema and those queries.
     */
    public static final String PUBLISH_USER = "publishUser";
    public static final String FEED_TYPE = "feedType";
    public static final String CITY_ID = "cityId";
    public static final String CITY_NAME = "cityName";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String TOPIC_ID = "topicId";
    public static final String TOPIC_NAME = "topicName";
    public static final String TOPIC_TYPE = "topicType";
    public static final String LIKE_COUNT = "likeCount";
    public static final String LIKED = "liked";
    public static final String TEXT = "text";
    public static final String CLIENT_SEQ = "clientSeq";
    public static final String FEED_SOURCE = "feedSource";
    public static final String SCENE = "scene";
    public static final String STATUS = "status";
    public static final String ATTACHMENT = "attachment";
    public static final String LIKE_USERS = "likeUsers";
    public static final String POSITION = "position";
    public static final String EXTRA = "extra";

    public FeedDbHelper() {
        // Each type string carries its own SQL type. Integer columns default to 0, and text
        // columns without a default hold SQLite NULL when no value is given.
        Table table = new Table(TABLE_NAME);
        table.addColumn(FEED_ID, " TEXT ");
        table.addColumn(CREATE_TIME, " INTEGER DEFAULT 0 ");
        table.addColumn(PUBLISH_USER, " INTEGER DEFAULT 0 ");
        table.addColumn(FEED_TYPE, " INTEGER DEFAULT 0 ");
        table.addColumn(CITY_ID, " TEXT ");
        table.addColumn(CITY_NAME, " TEXT ");
        table.addColumn(LONGITUDE, " TEXT ");
        table.addColumn(LATITUDE, " TEXT ");
        table.addColumn(TOPIC_ID, " TEXT ");
        table.addColumn(TOPIC_NAME, " TEXT ");
        table.addColumn(TOPIC_TYPE, " INTEGER DEFAULT 0 ");
        table.addColumn(LIKE_COUNT, " INTEGER DEFAULT 0 ");
        table.addColumn(LIKED, " INTEGER DEFAULT 0 ");
        table.addColumn(TEXT, " TEXT ");
        // clientSeq is stored as TEXT, so FeedDao binds it directly as a string selection
        // argument.
        table.addColumn(CLIENT_SEQ, " TEXT ");
        table.addColumn(FEED_SOURCE, " INTEGER DEFAULT 0 ");
        table.addColumn(SCENE, " INTEGER DEFAULT 0 ");
        table.addColumn(STATUS, " INTEGER DEFAULT 0 ");
        table.addColumn(ATTACHMENT, " TEXT ");
        table.addColumn(LIKE_USERS, " TEXT ");
        table.addColumn(POSITION, " INTEGER DEFAULT 0 ");
        table.addColumn(EXTRA, " TEXT ");

        // This is the only table added, so getFirstTable in onUpgrade returns it.
        addTable(table);
    }

    @Override
    public int getVersion() {
        return DB_VERSION;
    }

    @Override
    public String getKeySuffix() {
        return DB_NAME;
    }

    // Upgrading from version 2 or older recreates the table
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Going from version 1 or 2 to 3 rebuilds the table. Going from 3 to 4 skips this branch.
        if (oldVersion <= 2 && newVersion >= 3) {
            Table table = getFirstTable();
            // With no registered table, the upgrade does nothing.
            if (table != null) {
                // Dropping the table first means the new column set replaces the old one, and
                // every cached feed row is discarded.
                db.execSQL(table.getDropTableSql());
                db.execSQL(table.getCreateTableSql());
            }
        }
    }
}
