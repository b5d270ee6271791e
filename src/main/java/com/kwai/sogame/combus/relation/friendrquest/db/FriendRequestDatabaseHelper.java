/*
 * Defines the SQLite schema for stored friend requests: one friend_request table of eleven columns
 * with an index on userId, kept in a database whose part name is FriendRequest.db. The constructor
 * registers the table description with the base class, and onUpgrade adds the columns that later
 * schema versions introduced. The COLUMN_* constants are the keys FriendRequestDataObj uses for
 * ContentValues and Cursor reads, so renaming one changes the stored column name and breaks
 * existing data.
 */
package com.kwai.sogame.combus.relation.friendrquest.db;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.db.DBUtils;
import com.kwai.chat.components.mydao.property.IndexProperty;
import com.kwai.chat.components.mydao.property.TableProperty;
import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;

public class FriendRequestDatabaseHelper extends UserIdAsDBNamePrefixDatabaseHelper {
    private static final String TABLE_NAME = "friend_request";
    private static final String DATABASE_NAME = "FriendRequest.db";
    /**
     * Version 3 matches the last step in onUpgrade; raising it needs a matching upgrade step for
     * any new column.
     */
    private static final int DATABASE_VERSION = 3;

    public static final String COLUMN_USER_ID = "userId";
    public static final String COLUMN_MESSAGE = "message";
    public static final String COLUMN_PHONE = "phone";
    /**
     * The Java constant says FROM but the stored column is named channel, so raw SQL must use
     * channel.
     */
    public static final String COLUMN_FROM = "channel";//请求的来源：看server请求的值
    public static final String COLUMN_STATUS = "status"; //请求本身的状态
    public static final String COLUMN_SEQ_ID = "seqId";//请求的ID，由Server分配
    public static final String COLUMN_DISCUSSION_ID = "discussionId";
    public static final String COLUMN_PHONE_MD5 = "phoneMd5";
    public static final String COLUMN_CONTACT_NAME = "contactName";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_THIRD_PARTY_NAME = "thirdPartyName";

    public FriendRequestDatabaseHelper() {
        TableProperty requestTable = new TableProperty(TABLE_NAME);
        // Numeric columns default to 0, so inserting a partial ContentValues stores 0 rather than
        // the in-memory sentinel; text columns without a default are stored as NULL.
        requestTable.addColumnProperty(COLUMN_USER_ID, " INTEGER DEFAULT 0 ");
        requestTable.addColumnProperty(COLUMN_MESSAGE, " TEXT ");
        requestTable.addColumnProperty(COLUMN_PHONE, " TEXT ");
        requestTable.addColumnProperty(COLUMN_FROM, " INTEGER DEFAULT 0 ");
        requestTable.addColumnProperty(COLUMN_STATUS, " INTEGER DEFAULT 0 ");
        requestTable.addColumnProperty(COLUMN_SEQ_ID, " INTEGER DEFAULT 0 ");
        requestTable.addColumnProperty(COLUMN_DISCUSSION_ID, " INTEGER DEFAULT 0 ");
        requestTable.addColumnProperty(COLUMN_PHONE_MD5, " TEXT ");
        requestTable.addColumnProperty(COLUMN_CONTACT_NAME, " TEXT ");
        requestTable.addColumnProperty(COLUMN_GENDER, " INTEGER DEFAULT 0 ");
        requestTable.addColumnProperty(COLUMN_THIRD_PARTY_NAME, " TEXT ");

        //索引
        IndexProperty idxRequest = new IndexProperty();
        // Single-column index on userId, the same field FriendRequestDataObj uses for equality.
        idxRequest.addIndexColumnName(COLUMN_USER_ID);
        requestTable.addIndexProperty(idxRequest);

        addTableProperty(requestTable);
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
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps are cumulative and ordered: a database at version 1 runs both, adding gender and
        // then thirdPartyName, while one at version 2 runs only the second.
        if (oldVersion < 2) {
            // The type passed here has no DEFAULT 0, unlike the constructor's definition, so an
            // upgraded database and a new one can differ in this column's default.
            DBUtils.safeAddColumn(db, TABLE_NAME, COLUMN_GENDER, " INTEGER ");
        }
        if (oldVersion < 3) {
            DBUtils.safeAddColumn(db, TABLE_NAME, COLUMN_THIRD_PARTY_NAME, " TEXT ");
        }
    }
}
