/*
 * Declares the gift table in code and registers it with the DbSchema base. Its eleven columns are
 * text for the id, name, URLs and corner mark and integers defaulting to 0 for the numeric fields,
 * with a unique constraint on giftId. The fixed file name, schema version 1 and the column
 * positions used by GiftEntity's cursor constructor are defined here too.
 */
package app.core;

import com.kwai.chat.components.mydao.UniqueTableConstraint;

import com.kwai.chat.components.mydao.Column;

import com.kwai.chat.components.mydao.Table;

import com.kwai.chat.components.mydao.DbSchema;

import android.database.sqlite.SQLiteDatabase;

/**
 * 所有礼物
 *
 */
public class GiftSchema extends DbSchema{
    public static final String COLUMN_GIFT_ID = "giftId";
    public static final String COLUMN_GIFT_NAME = "giftName";
    public static final String COLUMN_ICON_URL = "iconUrl";
    public static final String COLUMN_COIN = "coin";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_ANIM_URL = "animUrl";
    public static final String COLUMN_CORNER_MARK = "cornerMark";
    public static final String COLUMN_CONTINUITY = "continuity";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_POSITION = "position";

    public GiftSchema() {
        // The order of the addColumn calls sets the positions that columnIndex returns, so adding,
        // removing or reordering a column means updating both.
        Table table = new Table("gift");
        table.setVirtual(false);
        table.addColumn(COLUMN_GIFT_ID, " TEXT ");
        table.addColumn(COLUMN_GIFT_NAME, " TEXT ");
        table.addColumn(COLUMN_ICON_URL, " TEXT ");
        table.addColumn(COLUMN_COIN, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_TYPE, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_DURATION, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_ANIM_URL, " TEXT ");
        table.addColumn(COLUMN_CORNER_MARK, " TEXT ");
        table.addColumn(COLUMN_CONTINUITY, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_STATUS, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_POSITION, " INTEGER DEFAULT 0 ");

        // Uniqueness on giftId allows at most one row per gift id, so GiftDao's update and delete
        // by gift id affect at most one row.
        UniqueTableConstraint constraint = new UniqueTableConstraint();
        constraint.addColumn(COLUMN_GIFT_ID);
        table.addConstraint(constraint);
        addTable(table);
    }

    @Override
    public String getName() {
        // A constant name with no user prefix, so every user on the device shares this file,
        // unlike GiftBalanceSchema.
        return "Gift.db";
    }

    /**
     * Goes through a chain of string comparisons. Example: columnIndex("coin") returns 4, since
     * _id takes 0 and coin is the fourth column added; any name not listed returns -1.
     */
    static int columnIndex(String columnName) {
        if ("_id".equals(columnName)) {
            return 0;
        }
        if (COLUMN_GIFT_ID.equals(columnName)) {
            return 1;
        }
        if (COLUMN_GIFT_NAME.equals(columnName)) {
            return 2;
        }
        if (COLUMN_ICON_URL.equals(columnName)) {
            return 3;
        }
        if (COLUMN_COIN.equals(columnName)) {
            return 4;
        }
        if (COLUMN_TYPE.equals(columnName)) {
            return 5;
        }
        if (COLUMN_DURATION.equals(columnName)) {
            return 6;
        }
        if (COLUMN_ANIM_URL.equals(columnName)) {
            return 7;
        }
        if (COLUMN_CORNER_MARK.equals(columnName)) {
            return 8;
        }
        if (COLUMN_CONTINUITY.equals(columnName)) {
            return 9;
        }
        if (COLUMN_STATUS.equals(columnName)) {
            return 10;
        }
        if (COLUMN_POSITION.equals(columnName)) {
            return 11;
        }
        return -1;
    }

    @Override
    public int getVersion() {
        // Version 1 with an empty onUpgrade, so no upgrade step runs for this table.
        return 1;
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
