/*
 * Builds the SQLite schema for a single "gift" table in the database file Gift.db through the
 * mydao DatabaseHelper base class, with giftId kept unique. The constructor declares the columns
 * in a fixed order. getColumnNameIndex mirrors that order, so the two must be edited together.
 * onUpgrade brings version-1 databases up to version 2 by adding the three columns introduced
 * since.
 */
package com.kwai.sogame.subbus.gift.db;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.constraint.TableUniqueConstraint;
import com.kwai.chat.components.mydao.db.DBUtils;
import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.components.mydao.property.TableProperty;
import com.kwai.sogame.subbus.gift.GiftManager;

public class GiftDatabaseHelper extends DatabaseHelper {

    public GiftDatabaseHelper() {
        TableProperty property = new TableProperty("gift");
        // The table is created as an ordinary table rather than an FTS4 virtual table.
        property.setVirtualTableUsingFts4(false);
        // The order of these calls fixes each column's position, and getColumnNameIndex returns 1
        // to 14 in this same order; adding or moving a column means updating both.
        property.addColumnProperty(COLUMN_GIFTID, " TEXT ");
        property.addColumnProperty(COLUMN_GIFTNAME, " TEXT ");
        property.addColumnProperty(COLUMN_ICONURL, " TEXT ");
        // INTEGER columns default to 0 when an insert omits them, while TEXT columns have no
        // default.
        property.addColumnProperty(COLUMN_COIN, " INTEGER DEFAULT 0 ");
        property.addColumnProperty(COLUMN_TYPE, " INTEGER DEFAULT 0 ");
        property.addColumnProperty(COLUMN_DURATION, " INTEGER DEFAULT 0 ");
        property.addColumnProperty(COLUMN_ANIMURL, " TEXT ");
        property.addColumnProperty(COLUMN_CORNERMARK, " TEXT ");
        property.addColumnProperty(COLUMN_CONTINUITY, " INTEGER DEFAULT 0 ");
        property.addColumnProperty(COLUMN_STATUS, " INTEGER DEFAULT 0 ");
        property.addColumnProperty(COLUMN_SENDSUPPORTMINVERSION, " TEXT ");
        property.addColumnProperty(COLUMN_HIGHWEBPRESOURCE, " TEXT ");
        property.addColumnProperty(COLUMN_NORMALWEBPRESOURCE, " TEXT ");
        property.addColumnProperty(COLUMN_POSITION, " INTEGER DEFAULT 0 ");

        // The unique constraint on giftId allows at most one row per gift id.
        TableUniqueConstraint constraint = new TableUniqueConstraint();
        constraint.addUniqueColumnName(COLUMN_GIFTID);
        property.addTableConstraint(constraint);

        addTableProperty(property);
    }

    @Override
    public String getDatabaseName() {
        return "Gift.db";
    }

    @Override
    public int getDatabaseVersion() {
        // Raising this number triggers onUpgrade on existing installs, which must then add any new
        // columns.
        return 2;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A database created at version 1 lacks the three columns added below. For example,
        // upgrading from 1 to 2 runs this branch, while a fresh install at 2 never calls
        // onUpgrade.
        if (oldVersion <= 1) {
            DBUtils.safeAddColumn(db, "gift", COLUMN_SENDSUPPORTMINVERSION, " TEXT ");
            DBUtils.safeAddColumn(db, "gift", COLUMN_HIGHWEBPRESOURCE, " TEXT ");
            DBUtils.safeAddColumn(db, "gift", COLUMN_NORMALWEBPRESOURCE, " TEXT ");
            // After the schema change, the existing rows have the new columns empty, and the gift
            // version held by GiftManager is reset.
            GiftManager.getInstance().resetGiftVersion();
        }
    }

    public static final String COLUMN_GIFTID = "giftId"; //礼物id
    public static final String COLUMN_GIFTNAME = "giftName";
    public static final String COLUMN_ICONURL = "iconUrl";
    public static final String COLUMN_COIN = "coin";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_ANIMURL = "animUrl";  //动画url
    public static final String COLUMN_CORNERMARK = "cornerMark"; // 礼物角标
    public static final String COLUMN_CONTINUITY = "continuity";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_SENDSUPPORTMINVERSION = "sendSupportMinVersion";
    public static final String COLUMN_HIGHWEBPRESOURCE = "highWebpResource";
    public static final String COLUMN_NORMALWEBPRESOURCE = "normalWebpResource";
    public static final String COLUMN_POSITION = "position";

    /**
     * Maps a column name to its position, with "_id" at 0 and then the constructor's declaration
     * order. For example, "coin" gives 4 and "position" gives 14.
     */
    static int getColumnNameIndex(String columnName) {
        if ("_id".equals(columnName)) {
            return 0;
        } else if (COLUMN_GIFTID.equals(columnName)) {
            return 1;
        } else if (COLUMN_GIFTNAME.equals(columnName)) {
            return 2;
        } else if (COLUMN_ICONURL.equals(columnName)) {
            return 3;
        } else if (COLUMN_COIN.equals(columnName)) {
            return 4;
        } else if (COLUMN_TYPE.equals(columnName)) {
            return 5;
        } else if (COLUMN_DURATION.equals(columnName)) {
            return 6;
        } else if (COLUMN_ANIMURL.equals(columnName)) {
            return 7;
        } else if (COLUMN_CORNERMARK.equals(columnName)) {
            return 8;
        } else if (COLUMN_CONTINUITY.equals(columnName)) {
            return 9;
        } else if (COLUMN_STATUS.equals(columnName)) {
            return 10;
        } else if (COLUMN_SENDSUPPORTMINVERSION.equals(columnName)) {
            return 11;
        } else if (COLUMN_HIGHWEBPRESOURCE.equals(columnName)) {
            return 12;
        } else if (COLUMN_NORMALWEBPRESOURCE.equals(columnName)) {
            return 13;
        } else if (COLUMN_POSITION.equals(columnName)) {
            return 14;
        } else {
            // An unknown name, or null, gives -1 because every equals check fails.
            return -1;
        }
    }

}
