/*
 * Declares the schema of MyGameDownloadRecord.db, schema version 3: one download_record table
 * whose eleven columns match the fields DownloadRecord reads. A new database gets every column
 * from the constructor. onUpgrade adds the columns that later versions introduced.
 */
package com.kwai.sogame.subbus.game.downloadrecord;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.DbSchema;
import com.kwai.chat.components.mydao.Table;
import com.kwai.chat.components.mydao.util.SqlUtils;

public class DownloadRecordDatabase extends DbSchema {

    public DownloadRecordDatabase() {
        Table recordTable = new Table("download_record");
        recordTable.addColumn("downloadId", " INTEGER DEFAULT 0 ");
        recordTable.addColumn("downloadType", " INTEGER DEFAULT 0");
        recordTable.addColumn("engineType", " INTEGER DEFAULT 0");
        recordTable.addColumn("gameId", " TEXT ");
        recordTable.addColumn("version", " TEXT ");
        recordTable.addColumn("url", " TEXT ");
        recordTable.addColumn("downloadStatus", " INTEGER DEFAULT 1");
        recordTable.addColumn("createTime", " INTEGER DEFAULT 0 ");
        recordTable.addColumn("completedTime", " INTEGER DEFAULT 0 ");
        recordTable.addColumn("detailReason", " INTEGER DEFAULT 0 ");
        recordTable.addColumn("md5", " TEXT ");


        addTable(recordTable);
    }

    @Override
    public String getName() {
        return "MyGameDownloadRecord.db";
    }

    @Override
    public int getVersion() {
        // Raising this number needs a matching step in onUpgrade, which brings older databases up
        // to version 3.
        return 3;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The two checks are not exclusive. A version 1 database gets detailReason and then md5; a
        // version 2 database gets only md5.
        if (oldVersion == 1) {
            SqlUtils.addColumn(db, "download_record", "detailReason", " INTEGER DEFAULT 0 ");
        }

        if (oldVersion <= 2) {
            SqlUtils.addColumn(db, "download_record", "md5", " TEXT ");
        }

    }
}
