/*
 * Declares the local SQLite schema for cached user profiles: one profile table with text and
 * integer columns, indexed on userId, at schema version 5. onUpgrade brings older databases up to
 * that version by adding the columns introduced since. The database file name constant is supplied
 * as the key suffix.
 */
package app.core;

import com.kwai.chat.components.mydao.UserScopedDbName;

import com.kwai.chat.components.mydao.Index;

import com.kwai.chat.components.mydao.Table;

import com.kwai.chat.components.mydao.SqlHelper;

import android.database.sqlite.SQLiteDatabase;

/**
 * 缓存用户的profile信息
 */

public class ProfileDatabase extends UserScopedDbName {

    private static final String databaseName = "Profile.db";
    /**
     * Raising this requires a matching block in onUpgrade and the new column in the constructor,
     * so fresh and upgraded databases end up with the same columns.
     */
    private static final int databaseVersion = 5;

    private static final String tableName = "profile";
    public static final String userIdColumn = "userId";
    public static final String nickNameColumn = "nickName";
    public static final String iconColumn = "icon";
    public static final String genderColumn = "gender";
    public static final String birthdayColumn = "birthday";
    public static final String remarkColumn = "remark";
    public static final String signatureColumn = "signature";
    public static final String phoneNumberColumn = "phoneNumber";
    public static final String regionColumn = "region";
    public static final String addressColumn = "address";
    public static final String accountTypeColumn = "accountType";
    public static final String userTitleColumn = "userTitle";
    public static final String geoLocationColumn = "geoLocation";
    public static final String backgroundColumn = "background";
    public static final String updateTimeColumn = "updateTime";

    /**
     * Describes the table as created on a fresh install. Every column is listed here, including
     * those onUpgrade adds to older databases.
     */
    public ProfileDatabase() {
        Table profileTable = new Table(tableName);
        // Integer columns here default to 0; text columns have no default.
        profileTable.addColumn(userIdColumn, " INTEGER DEFAULT 0 ");
        profileTable.addColumn(nickNameColumn, " TEXT ");
        profileTable.addColumn(iconColumn, " TEXT ");
        profileTable.addColumn(genderColumn, " INTEGER DEFAULT 0");
        profileTable.addColumn(birthdayColumn, " INTEGER DEFAULT 0 ");
        profileTable.addColumn(signatureColumn, " TEXT ");
        profileTable.addColumn(remarkColumn, " TEXT ");
        profileTable.addColumn(phoneNumberColumn, " TEXT ");
        profileTable.addColumn(regionColumn, " TEXT ");
        profileTable.addColumn(addressColumn, " TEXT ");
        profileTable.addColumn(accountTypeColumn, " INTEGER DEFAULT 0 ");
        profileTable.addColumn(userTitleColumn, " TEXT ");
        profileTable.addColumn(geoLocationColumn, " TEXT ");
        profileTable.addColumn(backgroundColumn, " TEXT ");
        profileTable.addColumn(updateTimeColumn, " INTEGER DEFAULT 0 ");

        Index userIdIndex = new Index();
        userIdIndex.addColumn(userIdColumn);
        profileTable.addIndex(userIdIndex);

        addTable(profileTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 1) {
            SqlHelper.addColumn(db, tableName, accountTypeColumn, " INTEGER ");
        }
        if (oldVersion <= 2) {
            SqlHelper.addColumn(db, tableName, geoLocationColumn, " TEXT ");
            SqlHelper.addColumn(db, tableName, backgroundColumn, " TEXT ");
        }
        if (oldVersion <= 3) {
            SqlHelper.addColumn(db, tableName, updateTimeColumn, " INTEGER ");
        }
        if(oldVersion <= 4){
            SqlHelper.addColumn(db,tableName,userTitleColumn," TEXT ");
        }
    }

    @Override
    public int getVersion() {
        return databaseVersion;
    }

    @Override
    public String getKeySuffix() {
        // Returns the database file name constant.
        return databaseName;
    }
}
