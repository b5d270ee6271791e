/*
 * Declares the SQLite schema for the per-user profile database: one profile table with eighteen
 * columns and an index on userId. The column name constants are the keys ProfileDataObj uses for
 * ContentValues and cursor reads. Fresh installs get the full table from the constructor, while
 * older databases are brought up to date by onUpgrade.
 */
package com.kwai.sogame.combus.relation.profile.db;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.db.DBUtils;
import com.kwai.chat.components.mydao.property.IndexProperty;
import com.kwai.chat.components.mydao.property.TableProperty;
import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;

public class ProfileDatabaseHelper extends UserIdAsDBNamePrefixDatabaseHelper {

    /**
     * Raising this number needs a matching oldVersion block in onUpgrade, or existing databases
     * never get the new columns.
     */
    private static final int DATABASE_VERSION = 8;
    private static final String DATABASE_NAME = "Profile.db";

    private static final String TABLE_NAME = "profile";

    public static final String COLUMN_USER_ID = "userId";
    public static final String COLUMN_NICK_NAME = "nickName";
    public static final String COLUMN_ICON = "icon";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_BIRTHDAY = "birthday";
    public static final String COLUMN_SIGNATURE = "signature";
    public static final String COLUMN_REMARK = "remark";
    public static final String COLUMN_PHONE_NUMBER = "phoneNumber";
    public static final String COLUMN_REGION = "region";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_ACCOUNT_TYPE = "accountType";
    public static final String COLUMN_USER_TITLE = "userTitle";
    public static final String COLUMN_GEO_LOCATION = "geoLocation";
    public static final String COLUMN_BACKGROUND = "background";
    public static final String COLUMN_UPDATE_TIME = "updateTime";
    public static final String COLUMN_MEDAL_IMG = "medalImg";
    public static final String COLUMN_AVATAR_FRAME = "avatarFrame";
    public static final String COLUMN_USER_LEVEL = "userLevel";

    /**
     * The table's full current layout is registered here, and it is also where ProfileDataObj gets
     * its column indexes. Adding, dropping or reordering a column therefore changes every cursor
     * read.
     */
    public ProfileDatabaseHelper() {
        TableProperty table = new TableProperty(TABLE_NAME);
        table.addColumnProperty(COLUMN_USER_ID, " INTEGER DEFAULT 0 ");
        table.addColumnProperty(COLUMN_NICK_NAME, " TEXT ");
        table.addColumnProperty(COLUMN_ICON, " TEXT ");
        table.addColumnProperty(COLUMN_GENDER, " INTEGER DEFAULT 0");
        table.addColumnProperty(COLUMN_BIRTHDAY, " INTEGER DEFAULT 0 ");
        table.addColumnProperty(COLUMN_SIGNATURE, " TEXT ");
        table.addColumnProperty(COLUMN_REMARK, " TEXT ");
        table.addColumnProperty(COLUMN_PHONE_NUMBER, " TEXT ");
        table.addColumnProperty(COLUMN_REGION, " TEXT ");
        table.addColumnProperty(COLUMN_ADDRESS, " TEXT ");
        table.addColumnProperty(COLUMN_ACCOUNT_TYPE, " INTEGER DEFAULT 0 ");
        table.addColumnProperty(COLUMN_USER_TITLE, " TEXT ");
        table.addColumnProperty(COLUMN_GEO_LOCATION, " TEXT ");
        table.addColumnProperty(COLUMN_BACKGROUND, " TEXT ");
        table.addColumnProperty(COLUMN_UPDATE_TIME, " INTEGER DEFAULT 0 ");
        table.addColumnProperty(COLUMN_MEDAL_IMG, " TEXT ");
        table.addColumnProperty(COLUMN_AVATAR_FRAME, " TEXT ");
        table.addColumnProperty(COLUMN_USER_LEVEL, " INTEGER DEFAULT 0 ");

        // A single-column index on userId, the only field ProfileDataObj uses for identity.
        IndexProperty indexProperty = new IndexProperty();
        indexProperty.addIndexColumnName(COLUMN_USER_ID);

        table.addIndexProperty(indexProperty);

        this.addTableProperty(table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 1) {
            DBUtils.safeAddColumn(db, TABLE_NAME, COLUMN_ACCOUNT_TYPE, " INTEGER ");
        }

        if (oldVersion <= 2) {
            DBUtils.safeAddColumn(db, TABLE_NAME, COLUMN_GEO_LOCATION, " TEXT ");
            DBUtils.safeAddColumn(db, TABLE_NAME, COLUMN_BACKGROUND, " TEXT ");
        }

        if (oldVersion <= 3) {
            DBUtils.safeAddColumn(db, TABLE_NAME, COLUMN_UPDATE_TIME, " INTEGER ");
        }

        if (oldVersion <= 4) {
            DBUtils.safeAddColumn(db, TABLE_NAME, COLUMN_USER_TITLE, " TEXT ");
        }

        if (oldVersion <= 5) {
            DBUtils.safeAddColumn(db, TABLE_NAME, COLUMN_MEDAL_IMG, " TEXT ");
        }
        if (oldVersion <= 6) {
            DBUtils.safeAddColumn(db, TABLE_NAME, COLUMN_AVATAR_FRAME, " TEXT ");
        }

        if (oldVersion <= 7) {
            DBUtils.safeAddColumn(db, TABLE_NAME, COLUMN_USER_LEVEL, " INTEGER ");
        }
    }

    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    @Override
    public String getPartDatabaseName() {
        return DATABASE_NAME;
    }

}
