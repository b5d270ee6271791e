package com.kwai.chat.components.appbiz.kvt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.kwai.chat.components.mydao.CommonDaoImpl;
import com.kwai.chat.components.mydao.db.DatabaseHelper;

import java.util.Arrays;
import java.util.List;

/**
 * The rows of the key-value table; a row is identified by its type and key.
 */
class KvtDao extends CommonDaoImpl<KvtDataObj> {

    static final String TYPE_WHERE = KvtDatabaseHelper.COLUMN_TYPE + "=?";

    static final String TYPE_KEY_WHERE = KvtDatabaseHelper.COLUMN_TYPE + "=? AND " + KvtDatabaseHelper.COLUMN_KEY
            + "=?";

    KvtDao(DatabaseHelper databaseHelper, Context context) {
        super(databaseHelper, context);
    }

    @Override
    protected KvtDataObj getDataObject(Cursor cursor) {
        return new KvtDataObj(cursor);
    }

    @Override
    protected KvtDataObj getDataObject(ContentValues contentValues) {
        return new KvtDataObj(contentValues);
    }

    @Override
    protected List<String> getLogicalPrimaryKeyColunmName() {
        return Arrays.asList(KvtDatabaseHelper.COLUMN_TYPE, KvtDatabaseHelper.COLUMN_KEY);
    }

    @Override
    public int delete(KvtDataObj dataObject) {
        return dataObject != null ? delete(TYPE_KEY_WHERE,
                new String[]{String.valueOf(dataObject.getType()), dataObject.getKey()}) : 0;
    }

    @Override
    public int update(KvtDataObj dataObject) {
        return dataObject != null ? update(dataObject.toContentValues(), TYPE_KEY_WHERE,
                new String[]{String.valueOf(dataObject.getType()), dataObject.getKey()}) : 0;
    }
}
