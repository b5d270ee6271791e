/*
 * Opens kwai_report.db at schema version 1 and creates the single kwai_report table of reports not
 * yet uploaded; its columns mirror ReportData, with has_logged stored as 0 or 1.
 */
package com.kwai.opensdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class ReportDbHelper extends SQLiteOpenHelper {
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS kwai_report (_id INTEGER PRIMARY KEY, action VARCHAR, timestamp INTEGER DEFAULT 0, apn VARCHAR, isp VARCHAR, has_logged INTEGER DEFAULT 0, ext_data VARCHAR)";

    ReportDbHelper(Context context) {
        super(context, "kwai_report.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
