/*
 * Declares GifCollect.db at version 1, with a single table, table_gif_collect, whose five columns
 * are named by the GifCollectEntity constants. Because those constants are the column names,
 * renaming one renames its column. Each type string is passed with its surrounding spaces as
 * given.
 */
package com.kwai.sogame.combus.ui.gif.db;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.DbSchema;
import com.kwai.chat.components.mydao.Table;
import com.kwai.sogame.combus.ui.gif.entity.GifCollectEntity;

public class GifCollectDbHelper extends DbSchema {
    public GifCollectDbHelper() {
        super();

        Table tb1 = new Table("table_gif_collect");
        tb1.addColumn(GifCollectEntity.UNIQUE_URL, " TEXT ");
        tb1.addColumn(GifCollectEntity.TARGET_TYPE, " INTEGER ");
        tb1.addColumn(GifCollectEntity.PRIORITY, " INTEGER ");
        tb1.addColumn(GifCollectEntity.ORIGIN_PIC, " TEXT ");
        tb1.addColumn(GifCollectEntity.URL, " TEXT ");
        addTable(tb1);
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getName() {
        return "GifCollect.db";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
