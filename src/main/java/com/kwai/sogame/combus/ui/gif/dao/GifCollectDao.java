/*
 * Singleton DAO for the GIF collection database. It gives BaseDao the GifCollectDbHelper schema
 * and the app context, and turns rows, whether they come from a Cursor or from ContentValues, into
 * GifCollectEntity records. The private constructor forces every caller through getInstance.
 */
package com.kwai.sogame.combus.ui.gif.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.mydao.BaseDao;
import com.kwai.chat.components.mydao.MyRecord;
import com.kwai.sogame.combus.ui.gif.db.GifCollectDbHelper;
import com.kwai.sogame.combus.ui.gif.entity.GifCollectEntity;

import java.util.ArrayList;
import java.util.List;

public class GifCollectDao extends BaseDao {
    /**
     * Double-checked locking: the volatile instance field lets the unlocked first check see a
     * fully built DAO, and the lock lets only one thread create it.
     */
    public static GifCollectDao getInstance() {
        if (instance == null) {
            synchronized (GifCollectDao.class) {
                if (instance == null) {
                    instance = new GifCollectDao();
                }
            }
        }
        return instance;
    }

    private GifCollectDao() {
        super(new GifCollectDbHelper(), AppContext.getContext());
    }


    @Override
    protected List<String> getIndexColumns() {
        // uniqueUrl and targetType are the two index columns, the same columns the repository
        // filters on.
        List<String> list = new ArrayList<>();
        list.add(GifCollectEntity.UNIQUE_URL);
        list.add(GifCollectEntity.TARGET_TYPE);
        return list;
    }


    @Override
    protected MyRecord toRecord(Cursor cursor) {
        return cursorToEntity(cursor);
    }

    protected GifCollectEntity cursorToEntity(Cursor cursor) {
        return new GifCollectEntity(cursor);
    }

    @Override
    protected MyRecord toRecord(ContentValues contentValues) {
        return valuesToEntity(contentValues);
    }

    protected GifCollectEntity valuesToEntity(ContentValues contentValues) {
        return new GifCollectEntity(contentValues);
    }

    private volatile static GifCollectDao instance;
}
