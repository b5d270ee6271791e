/*
 * Declares the gift_balance table in code, with giftId as text and giftNum and version as integers
 * defaulting to 0, unique on giftId, and registers it with the DbSchema base. It also supplies the
 * per-user file name, schema version 1, and the fixed column positions that GiftBalanceEntity uses
 * to read cursors.
 */
package app.core;

import com.kwai.chat.components.mydao.UserScopedDbName;

import com.kwai.chat.components.mydao.UniqueTableConstraint;

import com.kwai.chat.components.mydao.Table;

import com.kwai.chat.components.mydao.DbSchema;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mylogger.Asserts;

/**
 * 用户礼物
 *
 */
public class GiftBalanceSchema  extends DbSchema{
    public static final String COLUMN_GIFT_ID = "giftId";
    public static final String COLUMN_GIFT_NUM = "giftNum";
    public static final String COLUMN_VERSION = "version";

    public GiftBalanceSchema() {
        // The order of the addColumn calls below sets the positions that columnIndex hard-codes,
        // so the two must change together.
        Table table = new Table("gift_balance");
        table.setVirtual(false);
        table.addColumn(COLUMN_GIFT_ID, " TEXT ");
        table.addColumn(COLUMN_GIFT_NUM, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_VERSION, " INTEGER DEFAULT 0 ");

        // Uniqueness on giftId allows at most one row per gift id, which is what lets the DAO
        // update and delete by gift id alone.
        UniqueTableConstraint constraint = new UniqueTableConstraint();
        constraint.addColumn(COLUMN_GIFT_ID);
        table.addConstraint(constraint);
        addTable(table);
    }

    @Override
    public String getName() {
        // Builds the same user-prefixed name as GiftBalanceDatabase.getDatabaseName, with the same
        // check on a user id of 0 or below.
        if (UserScopedDbName.getUserId() <= 0) {
            Asserts.requireTrue(false, "WTF! start access db but getUserId() <= 0!");
        }
        return UserScopedDbName.getUserId() + "GiftBalance.db";
    }

    /**
     * Position 0 is "_id", then the columns follow in constructor order; any unknown name gives
     * -1, e.g. columnIndex("version") is 3.
     */
    static int columnIndex(String columnName) {
        if ("_id".equals(columnName)) {
            return 0;
        }
        if (COLUMN_GIFT_ID.equals(columnName)) {
            return 1;
        }
        if (COLUMN_GIFT_NUM.equals(columnName)) {
            return 2;
        }
        if (COLUMN_VERSION.equals(columnName)) {
            return 3;
        }
        return -1;
    }

    @Override
    public int getVersion() {
        return 1;
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
