/*
 * Describes the gift_balance schema to the DatabaseHelper base: three columns, a uniqueness rule
 * on giftId, a per-user file name and version 1. Its static getColumnNameIndex maps column names
 * to the fixed cursor positions that GiftBalanceDataObj reads.
 */
package com.kwai.sogame.subbus.gift.db;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.constraint.TableUniqueConstraint;
import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.components.mydao.property.TableProperty;
import com.kwai.chat.components.mylogger.MyAssert;
import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;

public class GiftBalanceDatabaseHelper extends DatabaseHelper {

    public static final String COLUMN_GIFTID = "giftId";
    public static final String COLUMN_GIFTNUM = "giftNum";
    public static final String COLUMN_VERSION = "version";

    public GiftBalanceDatabaseHelper() {
        super();

        // A plain table rather than FTS4; giftNum and version fall back to 0 when an insert leaves
        // them out.
        TableProperty tp = new TableProperty("gift_balance");
        tp.setVirtualTableUsingFts4(false);
        tp.addColumnProperty(COLUMN_GIFTID, " TEXT ");
        tp.addColumnProperty(COLUMN_GIFTNUM, " INTEGER DEFAULT 0 ");
        tp.addColumnProperty(COLUMN_VERSION, " INTEGER DEFAULT 0 ");

        // Unique giftId allows at most one balance row per gift, so update and delete by gift id
        // touch a single row.
        TableUniqueConstraint uc = new TableUniqueConstraint();
        uc.addUniqueColumnName(COLUMN_GIFTID);
        tp.addTableConstraint(uc);

        addTableProperty(tp);
    }

    @Override
    public String getDatabaseName() {
        // Same naming as GiftBalanceDB.getDatabaseName: the user id prefix followed by
        // GiftBalance.db.
        if (UserIdAsDBNamePrefixDatabaseHelper.getUserIdPrefix() <= 0) {
            MyAssert.forceAssert(false, "WTF! start access db but getUserId() <= 0!");
        }

        return UserIdAsDBNamePrefixDatabaseHelper.getUserIdPrefix() + "GiftBalance.db";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public int getDatabaseVersion() {
        return 1;
    }

    static int getColumnNameIndex(String name) {
        // Position 0 is _id, followed by the three columns in the order they were added above; any
        // other name gives -1.
        if ("_id".equals(name)) {
            return 0;
        }
        if (COLUMN_GIFTID.equals(name)) {
            return 1;
        }
        if (COLUMN_GIFTNUM.equals(name)) {
            return 2;
        }
        if (COLUMN_VERSION.equals(name)) {
            return 3;
        }
        return -1;
    }

}
