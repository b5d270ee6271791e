/*
 * Defines the friend request database: one table of eleven columns with an index on userId, the
 * file name, the schema version, and the steps that bring an older file up to that version. The
 * constructor builds the current schema whose column names the DAO and the record class share.
 * onUpgrade adds the columns introduced after the first version.
 */
package app.core;

import com.kwai.chat.components.mydao.UserScopedDbName;

import com.kwai.chat.components.mydao.Index;

import com.kwai.chat.components.mydao.Table;

import com.kwai.chat.components.mydao.SqlHelper;

import android.database.sqlite.SQLiteDatabase;

public class FriendRequestDbHelper extends UserScopedDbName{
    private static final String TABLE_NAME = "friend_request";
    private static final String DATABASE_NAME = "FriendRequest.db";
    /**
     * Raising this number needs a matching guarded step in onUpgrade, or existing files will lack
     * the new column.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * Column names shared with FriendRequestRecord and FriendRequestDao; renaming one here without
     * the others breaks reads and writes.
     */
    public static final String COLUMN_USER_ID           = "userId";
    public static final String COLUMN_MESSAGE           = "message";
    public static final String COLUMN_PHONE             = "phone";
    public static final String COLUMN_CHANNEL           = "channel";
    public static final String COLUMN_STATUS            = "status";
    public static final String COLUMN_SEQ_ID            = "seqId";
    public static final String COLUMN_DISCUSSION_ID     = "discussionId";
    public static final String COLUMN_PHONE_MD5         = "phoneMd5";
    public static final String COLUMN_CONTACT_NAME      = "contactName";
    public static final String COLUMN_GENDER            = "gender";
    public static final String COLUMN_THIRD_PARTY_NAME  = "thirdPartyName";

    /**
     * Builds the full current schema used for new files; integer columns default to 0 and text
     * columns have no default.
     */
    public FriendRequestDbHelper(){
        Table table = new Table(TABLE_NAME);
        table.addColumn(COLUMN_USER_ID, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_MESSAGE, " TEXT ");
        table.addColumn(COLUMN_PHONE, " TEXT ");
        table.addColumn(COLUMN_CHANNEL, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_STATUS, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_SEQ_ID, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_DISCUSSION_ID, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_PHONE_MD5, " TEXT ");
        table.addColumn(COLUMN_CONTACT_NAME, " TEXT ");
        table.addColumn(COLUMN_GENDER, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_THIRD_PARTY_NAME, " TEXT ");

        // Indexes userId, the column matched by the DAO's delete clause and listed as its key
        // column.
        Index index = new Index();
        index.addColumn(COLUMN_USER_ID);
        table.addIndex(index);
        addTable(table);
    }

    /**
     * Returns the database file name as the key suffix.
     */
    @Override
    public String getKeySuffix() {
        return DATABASE_NAME;
    }

    @Override
    public int getVersion() {
        return DATABASE_VERSION;
    }

    /**
     * The steps are cumulative and checked in order: a version 1 file gets gender and then
     * thirdPartyName, a version 2 file gets only thirdPartyName, and a version 3 file gets
     * nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            SqlHelper.addColumn(db, TABLE_NAME, COLUMN_GENDER, " INTEGER ");
        }

        if (oldVersion < 3) {
            SqlHelper.addColumn(db, TABLE_NAME, COLUMN_THIRD_PARTY_NAME, " TEXT ");
        }
    }
}
