/*
 * Tells the MyDao base how to build a DownloadRecord from either a ContentValues or a Cursor row.
 * The overridden createRecord and readRecord forward to the typed factory methods, which call the
 * matching DownloadRecord constructors.
 */
package com.kwai.sogame.combus.downloadmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.kwai.chat.components.mydao.MyDao;
import com.kwai.chat.components.mydao.MyRecord;

public class DownloadRecordDao extends MyDao {
    @Override
    public MyRecord createRecord(ContentValues values) {
        return recordFromValues(values);
    }

    @Override
    public MyRecord readRecord(Cursor cursor) {
        return recordFromCursor(cursor);
    }

    public DownloadRecordDao(DownloadDbHelper helper, Context context) {
        super(helper, context);
    }

    public DownloadRecord recordFromCursor(Cursor cursor) {
        return new DownloadRecord(cursor);
    }

    public DownloadRecord recordFromValues(ContentValues values) {
        return new DownloadRecord(values);
    }
}
