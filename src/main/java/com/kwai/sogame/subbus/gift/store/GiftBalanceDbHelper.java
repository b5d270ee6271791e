/*
 * Defines the gift_balance table for the mydao helper and builds its file name from the current
 * user id, so each user id gets its own balance database file.
 */
package com.kwai.sogame.subbus.gift.store;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.constraint.UniqueConstraint;
import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.components.mydao.table.TableDefinition;
import com.kwai.chat.components.debug.Preconditions;
import com.kwai.sogame.combus.base.BaseDatabaseHelper;

public class GiftBalanceDbHelper extends DatabaseHelper {

    @Override
    public int getDatabaseVersion() {
        return 1;
    }

    @Override
    public String getDatabaseName() {
        // A user id of zero or less is reported through Preconditions.check before the name is
        // built; with user id 42 the name is "42GiftBalance.db".
        if (BaseDatabaseHelper.getUserId() <= 0) {
            Preconditions.check(false, "WTF! start access db but getUserId() <= 0!");
        }
        return BaseDatabaseHelper.getUserId() + "GiftBalance.db";
    }

    public GiftBalanceDbHelper() {
        // No auto-increment and a unique constraint on giftId, so each gift has at most one
        // balance row.
        TableDefinition tb = new TableDefinition("gift_balance");
        tb.setAutoIncrement(false);
        tb.addColumn("giftId", " TEXT ");
        tb.addColumn("giftNum", " INTEGER DEFAULT 0 ");
        tb.addColumn("version", " INTEGER DEFAULT 0 ");
        UniqueConstraint u = new UniqueConstraint();
        u.addColumn("giftId");
        tb.setUniqueConstraint(u);
        addTable(tb);
    }

    // cursor position of a column, _id first
    static int columnIndex(String columnName) {
        // Positions follow the constructor's addColumn order after _id, and unknown names return
        // -1; adding or reordering a column in the constructor must be mirrored here.
        if ("_id".equals(columnName)) {
            return 0;
        }
        if ("giftId".equals(columnName)) {
            return 1;
        }
        if ("giftNum".equals(columnName)) {
            return 2;
        }
        if ("version".equals(columnName)) {
            return 3;
        }
        return -1;
    }

    @Override
    public void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        // nothing to migrate
    }
}
