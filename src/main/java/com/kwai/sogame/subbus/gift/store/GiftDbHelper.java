/*
 * Defines the gift table for the mydao helper and migrates older files. getDatabaseName returns
 * the fixed name Gift.db, so unlike the balance store this one is not split by user id. The
 * constructor declares fourteen columns, and columnIndex mirrors their order for Gift's cursor
 * constructor. upgradeDatabase adds the three columns that version 1 files lack.
 */
package com.kwai.sogame.subbus.gift.store;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.constraint.UniqueConstraint;
import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.components.mydao.util.SqlUtils;
import com.kwai.chat.components.mydao.table.TableDefinition;
import com.kwai.sogame.subbus.gift.GiftManager;

public class GiftDbHelper extends DatabaseHelper {

    @Override
    public int getDatabaseVersion() {
        return 2;
    }

    @Override
    public String getDatabaseName() {
        return "Gift.db";
    }

    public GiftDbHelper() {
        // No auto-increment and giftId unique, matching the annotations on GiftDatabase; under
        // default conflict handling SQLite refuses a second row with an existing giftId.
        TableDefinition tb = new TableDefinition("gift");
        tb.setAutoIncrement(false);
        tb.addColumn("giftId", " TEXT ");
        tb.addColumn("giftName", " TEXT ");
        tb.addColumn("iconUrl", " TEXT ");
        tb.addColumn("coin", " INTEGER DEFAULT 0 ");
        tb.addColumn("type", " INTEGER DEFAULT 0 ");
        tb.addColumn("duration", " INTEGER DEFAULT 0 ");
        tb.addColumn("animUrl", " TEXT ");
        tb.addColumn("cornerMark", " TEXT ");
        tb.addColumn("continuity", " INTEGER DEFAULT 0 ");
        tb.addColumn("status", " INTEGER DEFAULT 0 ");
        tb.addColumn("sendSupportMinVersion", " TEXT ");
        tb.addColumn("highWebpResource", " TEXT ");
        tb.addColumn("normalWebpResource", " TEXT ");
        tb.addColumn("position", " INTEGER DEFAULT 0 ");

        UniqueConstraint u = new UniqueConstraint();
        u.addColumn("giftId");
        tb.setUniqueConstraint(u);
        addTable(tb);
    }

    // cursor position of a column, _id first
    static int columnIndex(String columnName) {
        // Positions follow the constructor's addColumn order after _id, and unknown names return
        // -1, so a new column needs an entry here before Gift can read it.
        if ("_id".equals(columnName)) {
            return 0;
        }
        if ("giftId".equals(columnName)) {
            return 1;
        }
        if ("giftName".equals(columnName)) {
            return 2;
        }
        if ("iconUrl".equals(columnName)) {
            return 3;
        }
        if ("coin".equals(columnName)) {
            return 4;
        }
        if ("type".equals(columnName)) {
            return 5;
        }
        if ("duration".equals(columnName)) {
            return 6;
        }
        if ("animUrl".equals(columnName)) {
            return 7;
        }
        if ("cornerMark".equals(columnName)) {
            return 8;
        }
        if ("continuity".equals(columnName)) {
            return 9;
        }
        if ("status".equals(columnName)) {
            return 10;
        }
        if ("sendSupportMinVersion".equals(columnName)) {
            return 11;
        }
        if ("highWebpResource".equals(columnName)) {
            return 12;
        }
        if ("normalWebpResource".equals(columnName)) {
            return 13;
        }
        if ("position".equals(columnName)) {
            return 14;
        }
        return -1;
    }

    @Override
    public void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The three columns are added only when oldVersion is 1 or lower. An upgrade from 1 to 2
        // adds all three and then resets the gift version, while an upgrade starting at 2 skips
        // the branch.
        if (oldVersion <= 1) {
            // add the webp columns missing in version 1 and reset the stored gift version
            SqlUtils.addColumn(db, "gift", "sendSupportMinVersion", " TEXT ");
            SqlUtils.addColumn(db, "gift", "highWebpResource", " TEXT ");
            SqlUtils.addColumn(db, "gift", "normalWebpResource", " TEXT ");
            // Called only after the three addColumn steps, so the reset follows the schema change.
            GiftManager.getInstance().resetGiftVersion();
        }
    }
}
