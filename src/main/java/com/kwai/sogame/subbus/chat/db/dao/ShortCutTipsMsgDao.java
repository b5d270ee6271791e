/*
 * Singleton DAO for shortcut-tip rows kept through their own database helper. Unlike the
 * conversation DAO it declares no logical key. Single-object delete and update match exactly one
 * row by _id, so the object must carry the id of the stored row, and cleanup closes the database.
 */
package com.kwai.sogame.subbus.chat.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mydao.CommonDaoImpl;
import com.kwai.sogame.subbus.chat.db.dataobj.ShortCutTipsDataObj;
import com.kwai.sogame.subbus.chat.db.dbhelper.ShortCutTipsMsgDatabaseHelper;

import java.util.List;

/**
 * 快捷消息提示通信数据库dao
 *
 */
public class ShortCutTipsMsgDao extends CommonDaoImpl<ShortCutTipsDataObj> {
    private static volatile ShortCutTipsMsgDao sInstance;

    public static ShortCutTipsMsgDao getInstance() {
        if (sInstance == null) {
            synchronized (ShortCutTipsMsgDao.class) {
                if (sInstance == null) {
                    sInstance = new ShortCutTipsMsgDao();
                }
            }
        }
        return sInstance;
    }

    private ShortCutTipsMsgDao() {
        super(new ShortCutTipsMsgDatabaseHelper(), GlobalData.app());
    }

    @Override
    public int delete(ShortCutTipsDataObj dataObject) {
        if (dataObject != null) {
            // Only _id is compared; a null object returns 0 and leaves the table unchanged.
            return delete(BaseColumns._ID + " =? ", new String[]{String.valueOf(dataObject.getId())});
        }
        return 0;
    }

    @Override
    public int update(ShortCutTipsDataObj dataObject) {
        if (dataObject != null) {
            // Every column of the object is written into the row with the same _id; a null object
            // returns 0.
            return update(dataObject.toContentValues(), BaseColumns._ID + " =? ", new String[]{String.valueOf(dataObject.getId())});
        }
        return 0;
    }

    @Override
    protected ShortCutTipsDataObj getDataObject(Cursor cursor) {
        return new ShortCutTipsDataObj(cursor);
    }

    @Override
    protected ShortCutTipsDataObj getDataObject(ContentValues values) {
        return new ShortCutTipsDataObj(values);
    }

    @Override
    protected List<String> getLogicalPrimaryKeyColunmName() {
        // No logical key columns; rows are told apart by _id alone.
        return null;
    }

    public void cleanup() {
        closeDB();
    }
}
