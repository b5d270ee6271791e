/*
 * Declares the single GIF table, whose five columns match the fields of GifDataObj, and reports
 * the database name part and the version to the base helper.
 */
package com.kwai.sogame.combus.ui.gif.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.property.TableProperty;
import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;

public class GifDBHelper extends UserIdAsDBNamePrefixDatabaseHelper {
    public final static String DATABASE_NAME = "GifCollect.db";
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_NAME_GIF_COLLECT = "table_gif_collect";

    public static final String COLUMN_UNIQUE_URL = "uniqueUrl";
    public static final String COLUMN_TARGET_TYPE = "targetType";
    public static final String COLUMN_PRIORITY = "priority";
    public static final String COLUMN_ORIGIN = "origin";
    public static final String COLUMN_THUMB = "thumb";

    /**
     * GifDataObj uses these same constants as ContentValues keys, so renaming one changes the
     * schema and the mapping together.
     */
    public GifDBHelper() {
        TableProperty gifPropertyTable = new TableProperty(TABLE_NAME_GIF_COLLECT);
        gifPropertyTable.addColumnProperty(COLUMN_UNIQUE_URL, " TEXT ");
        gifPropertyTable.addColumnProperty(COLUMN_TARGET_TYPE, " INTEGER ");
        gifPropertyTable.addColumnProperty(COLUMN_PRIORITY, " INTEGER ");
        gifPropertyTable.addColumnProperty(COLUMN_ORIGIN, " TEXT ");
        gifPropertyTable.addColumnProperty(COLUMN_THUMB, " TEXT ");
        addTableProperty(gifPropertyTable);
    }

    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    @Override
    public String getPartDatabaseName() {
        return DATABASE_NAME;
    }

    /**
     * No steps run on a version change, so changing the columns above calls for matching work here
     * together with a new DATABASE_VERSION.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
